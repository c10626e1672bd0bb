/*
 * Produces lowercase hex digests of UTF-8 text: hash uses MD5, signHash SHA-256, and keyHash MD5
 * of the key behind a fixed prefix. digest is package-visible so CryptoUtils can take the raw MD5
 * bytes for its key.
 */
package com.mellerel.ad.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 / SHA-256 hex digests of UTF-8 text. */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        return hex(digest("MD5", text));
    }

    public static String signHash(String text) {
        return hex(digest("SHA-256", text));
    }

    public static String keyHash(String key) {
        // A null key is hashed as the prefix alone.
        return hash("superad:" + (key == null ? "" : key));
    }

    static byte[] digest(String algorithm, String text) {
        try {
            // text must be non-null, since getBytes on null throws NullPointerException.
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm + " not available", e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two digits, high nibble first, e.g. 0x0A becomes "0a". Masking with
            // 0xF keeps negative bytes in the 0 to 15 range.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
