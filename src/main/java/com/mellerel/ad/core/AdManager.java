/*
 * Wraps the TTAdSdk: it initializes the SDK with a config built from SDKConfigs, creates the ad
 * loader lazily, and keeps loaded reward videos keyed by code id. cacheRewardVideo stores an ad
 * and showRewardVideo removes it before showing, so each cached entry is used by one show. Ad
 * shows and listener failure calls are posted to the UI thread. Its entry points are
 * package-private, so classes in this package such as SdkCore drive it.
 */
package com.mellerel.ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mellerel.ad.open.RewardVideoListener;
import com.mellerel.ad.utils.AppUtils;
import com.mellerel.ad.utils.DeviceUtils;
import com.mellerel.ad.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager {

    private static final String TAG = LogUtils.buildTag("AdManager");

    private static AdManager instance;

    private TTAdNative adNative;

    private ConcurrentHashMap<String, TTRewardVideoAd> rewardVideoAds;

    private AdManager() {
    }

    static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to AppHelper.getContext() when ctx is null; SdkCore.onCreate calls this only
     * after AppHelper.init has run.
     */
    void init(Context ctx) {
        LogUtils.debug(TAG, "init");
        Context context = (ctx == null) ? AppHelper.getContext() : ctx;
        TTAdSdk.init(context, createConfig(context));
    }

    // -------------- config

    private static TTAdConfig createConfig(Context context) {
        // The app id, privacy switches, title bar style and notification choice all come from
        // SDKConfigs. Lock-screen pages are always disallowed, and debug output follows
        // LogUtils.isDebug().
        SDKConfigs config = SDKConfigs.getInstance(context);
        return new TTAdConfig.Builder()
                .appId(config.getTtAppId())
                .useTextureView(config.isUseTextureView())
                .appName(AppUtils.getAppName(context))
                .titleBarTheme(toTitleBarTheme(config.getTitleBarStyle()))
                .allowShowNotify(config.isShowNotification())
                .allowShowPageWhenScreenLock(false)
                .debug(LogUtils.isDebug())
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(config.isSupportMultiProcess())
                .needClearTaskReset()
                .customController(createCustomController(context, config))
                .build();
    }

    /**
     * Answers the ad SDK's privacy queries by reading SDKConfigs on each call and supplies the
     * IMEI through DeviceUtils; write-external access follows the RW permission setting.
     */
    private static TTCustomController createCustomController(Context context, final SDKConfigs config) {
        return new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return config.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return config.isCanUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return DeviceUtils.getImei(context);
            }

            @Override
            public boolean isCanUseWifiState() {
                return config.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return config.isCanUseRWPermission();
            }
        };
    }

    // ------------- AdNative

    TTAdNative getAdNative() {
        // Built once, on first use, from AppHelper's context after the ad SDK's permission
        // request; later calls reuse the same loader.
        if (adNative == null) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(AppHelper.getContext());
            adNative = TTAdSdk.getAdManager().createAdNative(AppHelper.getContext());
        }
        return adNative;
    }

    // ------------- reward video

    private Map<String, TTRewardVideoAd> getRewardVideoMap() {
        if (rewardVideoAds == null) {
            rewardVideoAds = new ConcurrentHashMap<>();
        }
        return rewardVideoAds;
    }

    boolean isRewardVideoLoaded(String codeId) {
        LogUtils.debug(TAG, "isRewardVideoLoaded() called with: codeId = [" + codeId + "]");
        // A null or empty code id returns false before the map is touched, because
        // ConcurrentHashMap.get throws on a null key.
        return !TextUtils.isEmpty(codeId) && getRewardVideoMap().get(codeId) != null;
    }

    void cacheRewardVideo(String codeId, TTRewardVideoAd ad) {
        // A null ad is dropped because ConcurrentHashMap rejects null values.
        if (ad == null) {
            return;
        }
        // ConcurrentHashMap throws NullPointerException on a null key, so codeId must be non-null
        // here; a second ad for the same id replaces the first.
        getRewardVideoMap().put(codeId, ad);
    }

    void removeRewardVideo(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        getRewardVideoMap().remove(codeId);
    }

    void showRewardVideo(Activity activity, String codeId, RewardVideoListener listener) {
        // A dead activity or an empty code id fails at once: the listener is told on the UI
        // thread, and any cached ad for that id stays cached.
        if (!AppHelper.isActivityAlive(activity) || TextUtils.isEmpty(codeId)) {
            Log.w(TAG, "showRewardVideo failed: activity is invalid || codeId is null");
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
        // Uses remove rather than get, so the ad leaves the cache before it plays; a second call
        // for the same id gets onPlayFailed until another ad is cached.
        final TTRewardVideoAd rewardVideoAd = getRewardVideoMap().remove(codeId);
        if (rewardVideoAd != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAd.showRewardVideoAd(activity);
                }
            });
        } else {
            Log.w(TAG, "showRewardVideo failed: no ad");
            if (listener != null) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPlayFailed();
                    }
                });
            }
        }
    }

    // ------------ utils

    // maps the configured title bar style to the ad SDK's theme value
    private static int toTitleBarTheme(int titleBarStyle) {
        // Example: style 1 gives 1, style 2 gives -1, and any other style, including 0, gives 0.
        switch (titleBarStyle) {
            case 1:
                return 1;
            case 2:
                return -1;
            default:
                return 0;
        }
    }

}
