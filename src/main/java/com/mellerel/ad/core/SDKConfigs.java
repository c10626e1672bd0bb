/*
 * Reads the SDK settings once through PrefUtils under fixed SUPER_AD_* keys and exposes them
 * through getters, with no setters. The first getInstance call fills every field it reads. Later
 * calls return that same object and ignore their context, so stored values that change afterwards
 * are not picked up. AppHelper.getMainActivityName reads mainActivityName from here before it
 * falls back to a name saved at runtime.
 */
package com.mellerel.ad.core;

import android.content.Context;

import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.PrefUtils;

public class SDKConfigs {
    private static final String TAG = LogUtils.buildTag("SDKConfigs");
    private boolean showRWPermission;
    private boolean showPhonePermission;
    private boolean showInitLoading;
    private boolean showInitFailDialog;
    /**
     * Class name of the main activity as configured; AppHelper compares it with activity class
     * names, so it must be the fully qualified name.
     */
    private String mainActivityName;
    private long loadTimeout;
    private String appId;
    private String signKey;
    private String ttAppId;
    private int titleBarStyle;
    private boolean useTextureView;
    private boolean showNotification;
    private boolean canUseLocation;
    private boolean canUsePhoneState;
    private boolean canUseWifiState;
    private boolean canUseRWPermission;
    private boolean supportMultiProcess;

    public boolean isShowRWPermission() {
        return showRWPermission;
    }

    public boolean isShowPhonePermission() {
        return showPhonePermission;
    }

    public boolean isShowInitLoading() {
        return showInitLoading;
    }

    public boolean isShowInitFailDialog() {
        return showInitFailDialog;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public int getTitleBarStyle() {
        return titleBarStyle;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public boolean isCanUseRWPermission() {
        return canUseRWPermission;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    /**
     * Prints signKey as *** when it is set and null when it is missing, so the debug log in
     * getInstance shows whether a key exists but not the key itself.
     */
    @Override
    public String toString() {
        return "SDKConfigs{" +
                "showRWPermission=" + showRWPermission +
                ", showPhonePermission=" + showPhonePermission +
                ", showInitLoading=" + showInitLoading +
                ", showInitFailDialog=" + showInitFailDialog +
                ", mainActivityName='" + mainActivityName + '\'' +
                ", appId='" + appId + '\'' +
                ", signKey='" + (signKey == null ? null : "***") + '\'' +
                ", ttAppId='" + ttAppId + '\'' +
                ", titleBarStyle=" + titleBarStyle +
                ", useTextureView=" + useTextureView +
                ", showNotification=" + showNotification +
                ", canUseLocation=" + canUseLocation +
                ", canUsePhoneState=" + canUsePhoneState +
                ", canUseWifiState=" + canUseWifiState +
                ", canUseRWPermission=" + canUseRWPermission +
                ", supportMultiProcess=" + supportMultiProcess +
                '}';
    }

    /**
     * Null until the first getInstance call and never replaced after that.
     */
    private static SDKConfigs instance;

    /**
     * A null context falls back to AppHelper.getContext, which is only usable after AppHelper.init
     * has run.
     */
    public static SDKConfigs getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                context = AppHelper.getContext();
            }
            instance = new SDKConfigs();
            // When a key is absent the defaults apply: the RW permission, phone permission and
            // init loading prompts start off, while the init fail dialog and the notification
            // start on; the four capability flags start on, texture view and multi-process start
            // off, and the title bar style starts at 0.
            instance.showRWPermission = PrefUtils.getBoolean(context, "SUPER_AD_SHOW_RW_PERMISSION", false);
            instance.showPhonePermission = PrefUtils.getBoolean(context, "SUPER_AD_SHOW_PHONE_PERMISSION", false);
            instance.showInitLoading = PrefUtils.getBoolean(context, "SUPER_AD_SHOW_INIT_LOADING", false);
            instance.showInitFailDialog = PrefUtils.getBoolean(context, "SUPER_AD_SHOW_INIT_FAIL_DIALOG", true);
            // String settings are read without a default, so a missing mainActivityName makes
            // AppHelper fall back to the runtime-saved name.
            instance.mainActivityName = PrefUtils.getString(context, "SUPER_AD_MAIN_ACTIVITY_NAME");
            instance.appId = PrefUtils.getString(context, "SUPER_AD_APP_ID");
            instance.signKey = PrefUtils.getString(context, "SUPER_AD_SIGN_KEY");
            instance.ttAppId = PrefUtils.getString(context, "SUPER_AD_TT_APP_ID");
            instance.titleBarStyle = PrefUtils.getInt(context, "SUPER_AD_TITLE_BAR_STYLE", 0);
            instance.useTextureView = PrefUtils.getBoolean(context, "SUPER_AD_USE_TEXTURE_VIEW", false);
            instance.showNotification = PrefUtils.getBoolean(context, "SUPER_AD_SHOW_NOTIFICATION", true);
            instance.canUseLocation = PrefUtils.getBoolean(context, "SUPER_AD_USE_LOCATION", true);
            instance.canUsePhoneState = PrefUtils.getBoolean(context, "SUPER_AD_USE_PHONE_STATE", true);
            instance.canUseWifiState = PrefUtils.getBoolean(context, "SUPER_AD_USE_WIFI_STATE", true);
            instance.canUseRWPermission = PrefUtils.getBoolean(context, "SUPER_AD_USE_RW_PERMISSION", true);
            instance.supportMultiProcess = PrefUtils.getBoolean(context, "SUPER_AD_SUPPORT_MULTI_PROCESS", false);
            LogUtils.d(TAG, "SDKConfigs: " + instance);
        }
        return instance;
    }
}
