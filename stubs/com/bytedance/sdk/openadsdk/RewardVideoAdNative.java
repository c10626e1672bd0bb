/*
 * Stand-in for the ad network SDK's ad loader (outside code that can't be had here): answers loads on the main looper.
 * After TTAdSdk.init with an app id, a code id made only of digits loads (onRewardVideoAdLoad, then onRewardVideoCached); any other id gets onError(40006).
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class RewardVideoAdNative implements TTAdNative {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        final String codeId = adSlot == null ? null : adSlot.getCodeId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!TTAdSdk.isInitialized()) {
                    listener.onError(40000, "sdk not initialized");
                } else if (codeId != null && codeId.matches("[0-9]+")) {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                } else {
                    listener.onError(40006, "invalid code id: " + codeId);
                }
            }
        });
    }
}
