package com.mellerel.ad.open;

import android.app.Activity;
import android.content.Context;

/**
 * SDK对外接口
 */

public interface ISuperAd {

    /**
     * Separate from init. In SuperAdSdk it only forwards the context to SdkCore.onCreate.
     */
    void onCreate(Context context);

    /**
     * 初始化SDK
     *
     * @param context      Context
     * @param initConfig   初始化配置
     * @param initCallback 初始化结果回调
     */
    void init(Context context, InitConfigs initConfig, Callback<InitResult> initCallback);

    /**
     * 广告数据缓存状态
     *
     * @param context     Context
     * @param rewardCodeId 激励视频 codeId
     * @return 是否已有缓存
     */
    boolean isRewardVideoLoaded(Context context, String rewardCodeId);

    /**
     * Short form without userId or landscape. The overload below adds both.
     */
    void showRewardVideo(Activity activity, String rewardCodeId, RewardVideoListener videoListener);

    /**
     * Same as above, plus the user id and current orientation.
     */
    void showRewardVideo(Activity activity, String rewardCodeId, String userId, boolean landscape, RewardVideoListener videoListener);

    /**
     * 加载激励广告
     *
     * @param activity      Activity
     * @param rewardCodeId     激励视频 codeId
     * @param userId        用户ID
     * @param landscape     当前是否为横屏
     * @param playWhenLoaded 加载完成后是否立即播放
     * @param videoListener 播放监听
     */
    void loadRewardVideo(Activity activity, String rewardCodeId, String userId, boolean landscape, boolean playWhenLoaded, RewardVideoListener videoListener);
}
