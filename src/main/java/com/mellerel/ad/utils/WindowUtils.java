/*
 * Hides the status and navigation bars of a window in sticky immersive mode, where the bars come
 * back only briefly after a swipe; a null window is ignored.
 */
package com.mellerel.ad.utils;

import android.view.View;
import android.view.Window;

/** Window setup helpers. */
public final class WindowUtils {

    private WindowUtils() {
    }

    @SuppressWarnings("deprecation")
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
