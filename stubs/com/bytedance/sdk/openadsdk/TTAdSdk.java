/*
 * Stand-in for the ad network SDK's entry point TTAdSdk (outside code that can't be had here): keeps the config and hands out the ad manager.
 * The real network is not rebuilt; see RewardVideoAdNative for how loads are answered.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Loads are answered only after init with an app id. */
    static boolean isInitialized() {
        return config != null && config.getAppId() != null && !config.getAppId().isEmpty();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
