/*
 * Reports the platform's API level and release name from Build.VERSION, and the app's target API
 * level from its ApplicationInfo. The last needs a non-null context.
 */
package com.mellerel.ad.utils;

import android.content.Context;
import android.os.Build;

/** Platform version helpers. */
public final class OsUtils {

    private OsUtils() {
    }

    public static int getSysVersionId() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getTargetSdkVersion(Context ctx) {
        return ctx.getApplicationInfo().targetSdkVersion;
    }
}
