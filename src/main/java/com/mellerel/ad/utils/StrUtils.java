/*
 * Offers a null-safe emptiness check and a shortcut that writes a string through the shared
 * SpStore, committing synchronously.
 */
package com.mellerel.ad.utils;

import android.content.Context;

/** String helpers. */
public final class StrUtils {

    private StrUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static void putString(Context ctx, String key, String value) {
        SpStore.getInstance(ctx).putString(key, value);
    }
}
