/*
 * Wraps libGDX Preferences so that both the entry names and the values pass through Cryptor, with
 * every value stored as an encrypted string. The type name is appended to the key before
 * encryption, so the same key saved as an Integer and as a Boolean lands in two separate entries.
 * Cryptor.setKey must run first, and lookups depend on the same text always encrypting to the same
 * output.
 */
package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.Preferences;

public class CryptedPreferences {
    private Preferences prefs;

    public CryptedPreferences(Preferences prefs) {
        this.prefs = prefs;
    }

    public void putString(String key, String value) {
        prefs.putString(Cryptor.encrypt(key + "String"), Cryptor.encrypt(value));
    }

    public void putInteger(String key, int value) {
        prefs.putString(Cryptor.encrypt(key + "Integer"), Cryptor.encrypt(String.valueOf(value)));
    }

    public void putBoolean(String key, boolean value) {
        prefs.putString(Cryptor.encrypt(key + "Boolean"), Cryptor.encrypt(String.valueOf(value)));
    }

    public String getString(String key, String defValue) {
        return Cryptor.decrypt(prefs.getString(Cryptor.encrypt(key + "String"), Cryptor.encrypt(defValue)));
    }

    public int getInteger(String key, int defValue) {
        String val = Cryptor.decrypt(prefs.getString(Cryptor.encrypt(key + "Integer"), Cryptor.encrypt(String.valueOf(defValue))));
        // If decryption gives null, Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(val);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String val = Cryptor.decrypt(prefs.getString(Cryptor.encrypt(key + "Boolean"), Cryptor.encrypt(String.valueOf(defValue))));
        // Boolean.parseBoolean returns false for null or for any text other than "true", ignoring
        // case.
        return Boolean.parseBoolean(val);
    }

    public void flush() {
        prefs.flush();
    }
}
