/*
 * Stand-in for the ad network SDK's TTAdManager (outside code that can't be had here): asks no permission and builds the ad loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public void requestPermissionIfNecessary(Context context) {
        // The stand-in network needs no permission.
    }

    public TTAdNative createAdNative(Context context) {
        return new RewardVideoAdNative();
    }
}
