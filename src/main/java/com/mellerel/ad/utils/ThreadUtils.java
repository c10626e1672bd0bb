/*
 * Sleeps without a checked exception; an interrupt ends the sleep early and sets the thread's
 * interrupt flag again.
 */
package com.mellerel.ad.utils;

/** Thread helpers. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
