/*
 * Exercises CryptedPreferences over a real Lwjgl3Preferences file named SecSaves in a temporary
 * folder. Cryptor's key is static and set before each test, so a test that changes it relies on
 * the next @Before to reset it.
 */
package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CryptedPreferencesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Lwjgl3Preferences store;

    @Before
    public void open() {
        store = new Lwjgl3Preferences(new Lwjgl3FileHandle(tmp.getRoot().getAbsolutePath() + "/SecSaves", Files.FileType.Absolute));
        Cryptor.setKey("device-a" + "example-salt");
    }

    @Test
    public void eachTypeComesBackAfterAFlushAndIsStoredEncrypted() {
        CryptedPreferences prefs = new CryptedPreferences(store);
        prefs.putString("name", "Hornet");
        prefs.putInteger("cache", 1525);
        prefs.putBoolean("ship2", true);
        prefs.flush();

        // A new Lwjgl3Preferences on the same file reads back what flush wrote, so these values
        // come from disk rather than from the first object.
        CryptedPreferences reread = new CryptedPreferences(new Lwjgl3Preferences(
                new Lwjgl3FileHandle(tmp.getRoot().getAbsolutePath() + "/SecSaves", Files.FileType.Absolute)));
        assertEquals("Hornet", reread.getString("name", ""));
        assertEquals(1525, reread.getInteger("cache", 0));
        assertTrue(reread.getBoolean("ship2", false));
        // On the raw store, neither the name joined with its type nor the number itself may appear
        // in plain text.
        assertFalse(store.get().containsKey("cacheInteger"));
        assertFalse(store.get().containsValue("1525"));
    }

    @Test
    public void aMissingKeyGivesTheDefaultAndTypesAreKeptApart() {
        CryptedPreferences prefs = new CryptedPreferences(store);
        prefs.putInteger("level3", 700);
        assertEquals(5, prefs.getInteger("level4", 5));
        // level3 holds an int, yet getString gives the default: each type reads only its own
        // entries.
        assertEquals("none", prefs.getString("level3", "none"));
        assertTrue(prefs.getBoolean("level_solved3", true));
    }

    @Test
    public void anotherDeviceKeyReadsNothingBack() {
        CryptedPreferences prefs = new CryptedPreferences(store);
        prefs.putInteger("cache", 900);
        // After a key change the stored value reads as missing and the default 0 comes back, with
        // no exception.
        Cryptor.setKey("device-b" + "example-salt");
        assertEquals(0, prefs.getInteger("cache", 0));
    }
}
