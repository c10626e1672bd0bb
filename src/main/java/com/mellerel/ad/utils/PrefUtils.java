/*
 * Reads typed values from the application's manifest meta-data. getValue fetches the raw Bundle
 * entry, and the typed getters convert it or fall back to the given default. A null context or
 * key, or a missing entry, gives the default.
 */
package com.mellerel.ad.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads values from the application's manifest meta-data. */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        Object value = getValue(ctx, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Also accepts the exact strings "true" and "false". Any other value, such as "TRUE" or a
        // number, returns def.
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        return def;
    }

    public static String getString(Context ctx, String key) {
        return getString(ctx, key, null);
    }

    public static String getString(Context ctx, String key, String def) {
        Object value = getValue(ctx, key);
        // Any stored type is turned into text, e.g. an integer 5 becomes "5".
        return value != null ? String.valueOf(value) : def;
    }

    public static int getInt(Context ctx, String key, int def) {
        Object value = getValue(ctx, key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // A string value is trimmed and parsed, e.g. " 42 " gives 42, while "4.2" returns def.
        // Floats and other types also return def.
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    @SuppressWarnings("deprecation")
    private static Object getValue(Context ctx, String key) {
        if (ctx == null || key == null) {
            return null;
        }
        try {
            Bundle metaData = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none.
            return metaData != null ? metaData.get(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
