/*
 * Turns strings into Base64 text of their AES encryption and back, using one static key shared by
 * all callers. setKey must run before encrypt or decrypt, and any exception in either method
 * yields null instead of propagating.
 */
package com.velrerex.droneAdventure.utils;

import com.badlogic.gdx.utils.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Cryptor {
    private static SecretKeySpec secretKey;

    public static void setKey(String myKey) {
        MessageDigest sha = null;
        try {
            byte[] key = myKey.getBytes("UTF-8");
            sha = MessageDigest.getInstance("SHA-1");
            // SHA-1 gives 20 bytes, and keeping the first 16 yields a 128-bit AES key whatever the
            // length of the passphrase.
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16);
            secretKey = new SecretKeySpec(key, "AES");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static String encrypt(String strToEncrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // ECB mode uses no IV, so equal inputs give equal outputs; PKCS5 pads to 16-byte
            // blocks, so a 5-byte string becomes 16 bytes and then 24 Base64 characters.
            return new String(Base64Coder.encode(cipher.doFinal(strToEncrypt.getBytes("UTF-8"))));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64Coder.decode(strToDecrypt)));
        } catch (Exception e) {
            return null;
        }
    }
}
