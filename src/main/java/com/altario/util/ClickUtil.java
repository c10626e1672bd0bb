package com.altario.util;

import android.os.SystemClock;

/**
 * Filters out repeated taps.
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    /**
     * Time of the last accepted click. -1 until the first one, so that click is never fast.
     */
    private static long lastClickTime = -1;

    /**
     * True when less than 500 ms passed since the last accepted click. Otherwise the click is
     * accepted: its time is recorded and false is returned.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
