/*
 * Static helpers about the running app: a main-thread check, the app label and version read from
 * PackageManager, and a way to end the app. The label and version lookups catch every exception
 * and fall back to an empty string or 0, so callers get a value instead of an error.
 */
package com.mellerel.ad.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import java.util.List;

/** App-level helpers: thread check, app name and version, exit. */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isMainThread() {
        // Compares loopers. A thread that never prepared a looper gets null from myLooper and so
        // reads as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getAppName(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            CharSequence label = pm.getApplicationLabel(ctx.getApplicationInfo());
            return label != null ? label.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGameVersion(Context ctx) {
        try {
            String versionName = getPackageInfo(ctx).versionName;
            return versionName != null ? versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static int getGameVersionId(Context ctx) {
        try {
            // Returns the deprecated int versionCode from the app's own PackageInfo. Any failure,
            // including a null context, returns 0.
            return getPackageInfo(ctx).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Finishes and removes each task of this app, then kills its own process. With a null context,
     * or no ActivityManager, only the kill runs.
     */
    public static void exitGame(Context ctx) {
        if (ctx != null) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                if (tasks != null) {
                    for (ActivityManager.AppTask task : tasks) {
                        task.finishAndRemoveTask();
                    }
                }
            }
        }
        // Runs whatever happened to the task cleanup, so code after a call to exitGame should not
        // be relied on.
        Process.killProcess(Process.myPid());
    }

    private static PackageInfo getPackageInfo(Context ctx) throws PackageManager.NameNotFoundException {
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }
}
