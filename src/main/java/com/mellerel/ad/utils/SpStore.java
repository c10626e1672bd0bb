/*
 * Keeps a single process-wide store over one SharedPreferences file, created on the first
 * getInstance from the application context. put writes primitives and strings under their own
 * type, stores any other Serializable as Base64 text of Java serialization, and removes the key
 * for null; getObject reverses that encoding. Writes use commit, so they block until the file is
 * written.
 */
package com.mellerel.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Key-value store over the "super_ad_store" SharedPreferences. */
public final class SpStore {

    private static final String TAG = LogUtils.buildTag("SpStore");
    private static final String NAME = "super_ad_store";

    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process;
     * later contexts passed in are ignored.
     */
    private static SpStore instance;

    private final SharedPreferences prefs;

    private SpStore(Context appContext) {
        prefs = appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpStore getInstance(Context ctx) {
        if (instance == null) {
            // The application context avoids holding an activity. If it is null, the given context
            // is used instead.
            Context appContext = ctx.getApplicationContext();
            instance = new SpStore(appContext != null ? appContext : ctx);
        }
        return instance;
    }

    /**
     * Returns the stored value cast to T, or the first def when the key is absent, or null with no
     * def. The cast is unchecked, so a wrong T fails only where the caller uses the result; e.g.
     * reading a stored Integer as a String throws ClassCastException there.
     */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public final <T> T get(String key, T... def) {
        Object value = prefs.getAll().get(key);
        if (value != null) {
            return (T) value;
        }
        return (def != null && def.length > 0) ? def[0] : null;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // null means delete, so put(key, null) and a missing key read the same.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Serializable) {
            String text = serialize((Serializable) value);
            if (text == null) {
                // If serialization fails, nothing is written and any previous value stays.
                return;
            }
            editor.putString(key, text);
        } else {
            throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public Object getObject(String key) {
        try {
            String text = prefs.getString(key, null);
            if (text == null || text.length() == 0) {
                return null;
            }
            // Only values stored by the Serializable branch can be read here. A plain string or a
            // non-string value raises an exception, which the catch below turns into null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getObject failed: " + key, e);
            return null;
        }
    }

    public String getString(String key) {
        // Missing keys read as "" rather than null.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private static String serialize(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream, so the byte array holds the full data before
            // encoding.
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e(TAG, "serialize failed: " + value.getClass().getName(), e);
            return null;
        }
    }
}
