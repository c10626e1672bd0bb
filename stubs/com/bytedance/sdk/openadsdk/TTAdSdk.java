/*
 * Stand-in for the ByteDance ad SDK's entry point TTAdSdk (outside code that can't be had here): keeps the config and hands out the ad manager.
 * The real network is not rebuilt; see RewardVideoAdNative for how loads are answered.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig config;
    private static Context appContext;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
