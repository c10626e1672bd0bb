/*
 * Encrypts and decrypts text with AES in CBC mode. encrypt draws a fresh random 16-byte IV, places
 * it before the ciphertext and Base64-encodes the whole; decrypt splits that layout back apart.
 * Both derive a 128-bit AES key from the MD5 digest of the key string, so both sides must use the
 * same string.
 */
package com.mellerel.ad.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding with a random IV prepended, as Base64 (NO_WRAP) text. */
public final class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private CryptoUtils() {
    }

    public static String encrypt(String src, String key) throws Exception {
        if (src == null || key == null) {
            throw new IllegalArgumentException("src and key must not be null");
        }
        // A new IV on each call means the same text and key give a different output every time.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        // Layout: bytes 0 to 15 are the IV and the rest is ciphertext. For example, 20 UTF-8 bytes
        // pad to 32, so out is 48 bytes.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String src, String key) throws Exception {
        if (src == null || key == null) {
            throw new IllegalArgumentException("src and key must not be null");
        }
        byte[] data = Base64.decode(src, Base64.NO_WRAP);
        // The IV plus at least one block is needed; 16 bytes or fewer cannot hold any ciphertext.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
        // Decrypts from offset 16 to the end. A wrong key or damaged data typically fails here
        // with a padding exception, which is thrown to the caller.
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) {
        byte[] md5 = HashUtils.digest("MD5", key);
        // MD5 already yields 16 bytes, so copyOf keeps exactly the AES-128 key length.
        return new SecretKeySpec(Arrays.copyOf(md5, 16), "AES");
    }
}
