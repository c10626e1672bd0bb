/*
 * Wraps android.util.Log behind a static debug flag. The debug, info and verbose level methods
 * write only when init found the app debuggable, while the error methods always write. Until init
 * runs with a context the flag stays false, so only errors appear.
 */
package com.mellerel.ad.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/** Logging helpers: debug output only for debuggable apps, errors always. */
public final class LogUtils {

    /**
     * volatile, so a value set by init on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean debug;

    private LogUtils() {
    }

    public static String buildTag(String name) {
        return "SuperAd-" + name;
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Reads the manifest's debuggable flag; a null context leaves the previous value
            // unchanged.
            debug = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf logs a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (debug) {
            Log.d(tag, format(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (debug) {
            Log.i(tag, format(format, args));
        }
    }

    public static void v(String tag, String format, Object... args) {
        if (debug) {
            Log.v(tag, format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    private static String format(String format, Object... args) {
        // Without args the text is used as is, so a message containing % is not treated as a
        // format; e.g. e(tag, "100% done") logs unchanged.
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        // String.format throws when the format and the arguments do not match.
        return String.format(format, args);
    }
}
