/*
 * Public entry point of the SDK. It is a lazily created singleton whose every ISuperAd method
 * forwards its arguments unchanged to SdkCore.getInstance() and returns SdkCore's result where
 * there is one. It keeps no state of its own besides the instance, so caching, loading and
 * callbacks all live in SdkCore.
 */
package com.mellerel.ad.open;

import android.app.Activity;
import android.content.Context;

import com.mellerel.ad.core.SdkCore;

/**
 * SDK对外接口实现类
 */

public class SuperAdSdk implements ISuperAd {

    /**
     * Created by the first getInstance call and returned on every later one.
     */
    private static SuperAdSdk instance;

    private SuperAdSdk() {
    }

    public static SuperAdSdk getInstance() {
        if (instance == null) {
            instance = new SuperAdSdk();
        }

        return instance;
    }

    @Override
    public void onCreate(Context context) {
        SdkCore.getInstance().onCreate(context);
    }

    @Override
    public void init(Context context, InitConfigs initConfig, Callback<InitResult> initCallback) {
        SdkCore.getInstance().init(context, initConfig, initCallback);
    }

    @Override
    public boolean isRewardVideoLoaded(Context context, String rewardCodeId) {
        return SdkCore.getInstance().isRewardVideoLoaded(context, rewardCodeId);
    }

    @Override
    public void showRewardVideo(Activity activity, String rewardCodeId, RewardVideoListener videoListener) {
        SdkCore.getInstance().showRewardVideo(activity, rewardCodeId, videoListener);
    }

    @Override
    public void showRewardVideo(Activity activity, String rewardCodeId, String userId, boolean landscape, RewardVideoListener videoListener) {
        SdkCore.getInstance().showRewardVideo(activity, rewardCodeId, userId, landscape, videoListener);
    }

    /**
     * playWhenLoaded is passed straight through; SdkCore decides whether playback starts after
     * loading.
     */
    @Override
    public void loadRewardVideo(Activity activity, String rewardCodeId, String userId, boolean landscape, boolean playWhenLoaded, RewardVideoListener videoListener) {
        SdkCore.getInstance().loadRewardVideo(activity, rewardCodeId, userId, landscape, playWhenLoaded, videoListener);
    }

}
