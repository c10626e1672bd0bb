package com.mellerel.ad.utils;

/** Alternative request encryption. */
public final class SecureUtils {

    private SecureUtils() {
    }

    public static String encryptWithKey(String src, String key) throws Exception {
        // Only reached when a request overrides isEncryptionEnabled(), which none does, so this
        // simply delegates to CryptoUtils.
        return CryptoUtils.encrypt(src, key);
    }
}
