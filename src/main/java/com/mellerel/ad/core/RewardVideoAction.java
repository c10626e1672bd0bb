/*
 * Loads and shows rewarded video ads through TTAdNative and reports each step through SdkApi: load
 * request, load success, show, click, and play result. Outcomes go to a RewardVideoListener,
 * always through AppHelper.runOnUiThread. A loaded ad is cached in AdManager by codeId. The show
 * path asks AdManager whether an ad is cached and lets AdManager show it. The combined entry point
 * loads first and, with playWhenLoaded, shows the ad once the SDK reports it cached, then removes
 * the cache entry. Both load and show first require AppHelper.isActivated, and on failure they
 * notify the listener. Reward details from onRewardVerify are held on this object until onAdClose
 * delivers them.
 */
package com.mellerel.ad.core;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mellerel.ad.api.SdkApi;
import com.mellerel.ad.open.AdResult;
import com.mellerel.ad.open.RewardVideoListener;
import com.mellerel.ad.utils.AppUtils;
import com.mellerel.ad.utils.LogUtils;

public class RewardVideoAction {
    private static final String TAG = LogUtils.buildTag("RewardVideoAction");
    /**
     * Reward details from the latest onRewardVerify; they are instance fields, so every load made
     * through the same instance writes to the same three values.
     */
    private String rewardName;
    private int rewardAmount;
    private boolean rewardVerify;
    /**
     * Set by onRewardVerify and cleared by onAdClose. onAdClose reports a finished play only when
     * this is true, so a close without a verify callback produces no onPlayFinished.
     */
    private boolean rewardVerified = false;

    /**
     * Fails with onPlayFailed when the app is not activated or AdManager has no cached ad for
     * codeId; otherwise AdManager shows the ad, and no SdkApi report is made here.
     */
    void showRewardVideo(final Activity activity, final String codeId, final RewardVideoListener listener) {
        LogUtils.d(TAG, "showRewardVideo() called with: activity = [" + activity + "], codeId = [" + codeId + "], listener = [" + listener + "]");
        if (!AppHelper.isActivated(activity)) {
            Log.w(TAG, "showRewardVideo failed: Activity is invalid");
            if (listener != null) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPlayFailed();
                    }
                });
            }
            return;
        }
        if (!AdManager.getInstance().isRewardVideoLoaded(codeId)) {
            Log.w(TAG, "showRewardVideo failed: No loaded video");
            if (listener != null) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPlayFailed();
                    }
                });
            }
            return;
        }
        AdManager.getInstance().showRewardVideo(activity, codeId, listener);
    }

    /**
     * A cached ad is shown right away; otherwise the ad is loaded with playWhenLoaded true, so the
     * listener first gets onLoaded and the ad then plays.
     */
    void showRewardVideo(final Activity activity, final String codeId, final String openId, boolean isHorizontal, final RewardVideoListener listener) {
        LogUtils.d(TAG, "showRewardVideo() called with: activity = [" + activity + "], codeId = [" + codeId + "], openId = [" + openId + "], isLandscape = [" + isHorizontal + "], listener = [" + listener + "]");
        if (AdManager.getInstance().isRewardVideoLoaded(codeId)) {
            showRewardVideo(activity, codeId, listener);
        } else {
            loadRewardVideo(activity, codeId, openId, isHorizontal, true, listener);
        }
    }

    /**
     * A load fails with onLoadFailed either at the activation check, before any SdkApi report, or
     * later through the SDK's onError; playWhenLoaded decides whether the ad is shown as soon as
     * it is cached or left cached for showRewardVideo.
     */
    void loadRewardVideo(final Activity activity, final String codeId, final String openId, boolean isHorizontal, final boolean playWhenLoaded, final RewardVideoListener listener) {
        LogUtils.d(TAG, String.format("loadRewardVideo() called with: activity = [%s], codeId = [%s], openId = [%s], isLandscape = [%s], playWhenLoaded = [%s], listener = [%s]", activity, codeId, openId, isHorizontal, playWhenLoaded, listener));
        if (!AppHelper.isActivated(activity)) {
            Log.w(TAG, "loadRewardVideo failed: Activity is invalid");
            if (listener != null) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFailed();
                    }
                });
            }
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setUserID(openId)//用户id
                .setOrientation(isHorizontal ? 2 : 1) //横屏为 2，竖屏为 1
                .build();
        //请求广告
        SdkApi.reportLoadRequest(AppHelper.getContext(), codeId, openId, null);
        // Every call to the app's listener from these callbacks goes through runOnUiThread, so the
        // app receives it on the main thread whatever thread the SDK uses.
        AdManager.getInstance().getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Set in onRewardVideoAdLoad and shown in onRewardVideoCached, so the show step
            // depends on the load callback having run first.
            private TTRewardVideoAd rewardVideoAd;

            @Override
            public void onError(int code, String message) {
                // An error reports nothing to SdkApi; only the listener hears about it.
                Log.w(TAG, "loadRewardVideoAd onError: code = " + code + ", msg = " + message);
                if (listener != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadFailed();
                        }
                    });
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d(TAG, "loadRewardVideoAd onRewardVideoAdLoad: " + ad);
                // Each load keeps its own ad, so onRewardVideoCached shows the ad this load got.
                rewardVideoAd = ad;
                SdkApi.reportLoadSuccess(AppHelper.getContext(), codeId, openId, null);
                // The cache entry is what isRewardVideoLoaded and the show path look up by
                // codeId.
                AdManager.getInstance().cacheRewardVideo(codeId, rewardVideoAd);
                // 广告生命周期回调
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d(TAG, "onAdShow");
                        // reportShow and reportClick only report; the listener is not told of
                        // shows or clicks.
                        SdkApi.reportShow(AppHelper.getContext(), codeId, openId, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d(TAG, "onAdVideoBarClick");
                        SdkApi.reportClick(AppHelper.getContext(), codeId, openId, null);
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d(TAG, "onAdClose");
                        // The flag is cleared before the listener is notified, so a later close
                        // with no new verify sends nothing; the AdResult passes rewardVerify as
                        // the SDK gave it, even when it is false.
                        if (rewardVerified) {
                            rewardVerified = false;
                            if (listener != null) {
                                AppHelper.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onPlayFinished(new AdResult(codeId, rewardName, rewardAmount, rewardVerify));
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(TAG, "onVideoComplete");
                        // Play results are reported as 1 here, 2 from onVideoError and 3 from
                        // onSkippedVideo.
                        SdkApi.reportPlayResult(AppHelper.getContext(), codeId, openId, 1, null);
                    }

                    @Override
                    public void onVideoError() {
                        Log.w(TAG, "onVideoError");
                        SdkApi.reportPlayResult(AppHelper.getContext(), codeId, openId, 2, null);
                        // A video error both reports and fails the play; a close that follows
                        // still sends onPlayFinished if a verify came before it.
                        if (listener != null) {
                            AppHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onPlayFailed();
                                }
                            });
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.debugFormat(TAG, "onRewardVerify codeId = %s, rewardVerify = %b, rewardAmount = %d, rewardName = %s", codeId, rewardVerify, rewardAmount, rewardName);
                        // Only records the reward; the listener learns of it in onAdClose. The
                        // flag is set even when rewardVerify is false, so the close still produces
                        // onPlayFinished.
                        rewardVerified = true;
                        RewardVideoAction.this.rewardVerify = rewardVerify;
                        RewardVideoAction.this.rewardAmount = rewardAmount;
                        RewardVideoAction.this.rewardName = rewardName;
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d(TAG, "onSkippedVideo");
                        SdkApi.reportPlayResult(AppHelper.getContext(), codeId, openId, 3, null);
                        // A skip reports onSkipped to the listener, separate from any
                        // onPlayFinished a later close may send.
                        if (listener != null) {
                            AppHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSkipped();
                                }
                            });
                        }
                    }
                });
                // Download progress is only logged; nothing is reported or forwarded.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.d(TAG, "onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.debugFormat(TAG, "onDownloadActive fileName:%s, appName:%s", fileName, appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.debugFormat(TAG, "onDownloadPaused fileName:%s, appName:%s", fileName, appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.debugFormat(TAG, "onDownloadFailed fileName:%s, appName:%s", fileName, appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.debugFormat(TAG, "onDownloadFinished fileName:%s, appName:%s", fileName, appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.debugFormat(TAG, "onInstalled fileName:%s, appName:%s", fileName, appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d(TAG, "loadRewardVideoAd onRewardVideoCached");
                // onLoaded runs inline or is posted before the show step, and both go through the
                // same main handler, so in either case the listener sees onLoaded before the show
                // is called.
                if (listener != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded();
                        }
                    });
                }
                // Without playWhenLoaded the ad stays cached for a later showRewardVideo; with it,
                // the show runs on the main thread and the codeId entry is removed only after
                // showRewardVideoAd is called.
                if (playWhenLoaded) {
                    if (AppUtils.isMainThread()) {
                        //展示激励视频广告
                        rewardVideoAd.showRewardVideoAd(activity);
                        AdManager.getInstance().removeRewardVideo(codeId);
                    } else {
                        AppHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //展示激励视频广告
                                rewardVideoAd.showRewardVideoAd(activity);
                                AdManager.getInstance().removeRewardVideo(codeId);
                            }
                        });
                    }
                }
            }
        });
    }
}
