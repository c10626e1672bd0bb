/*
 * Entry point behind ISuperAd: onCreate sets up the helpers and the ad SDK, init runs the init
 * sequence, and the reward-video calls are gated on a successful init. init saves configuration
 * into DataManager, requests permissions, then fires activation and the init request. Only a
 * successful init response sets the in-memory initSuccess flag. The lifecycle callbacks registered
 * in onCreate save that flag into the main activity's instance state and restore it when the
 * activity is recreated. The callbacks it invokes are posted to the UI thread.
 */
package com.mellerel.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.bean.InitData;
import com.mellerel.ad.open.Callback;
import com.mellerel.ad.open.ISuperAd;
import com.mellerel.ad.open.InitConfigs;
import com.mellerel.ad.open.InitResult;
import com.mellerel.ad.open.RewardVideoListener;
import com.mellerel.ad.open.SimpleCallback;
import com.mellerel.ad.ui.LoadingManager;
import com.mellerel.ad.ui.SDKDialog;
import com.mellerel.ad.utils.AppUtils;
import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.ResourceUtils;
import com.mellerel.ad.utils.ToastUtils;
import com.mellerel.ad.utils.permission.PermissionResult;

import java.util.List;

public class SdkCore implements Application.ActivityLifecycleCallbacks, ISuperAd {

    private static final String TAG = LogUtils.buildTag("Core");

    private static SdkCore instance;
    private Activity activity;
    /**
     * Gates every show and load call. A successful init response sets it true, and it is restored
     * from the main activity's saved state.
     */
    private boolean initSuccess;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(Context ctx) {
        Log.d(TAG, "onCreate() called with: ctx = [" + ctx + "]");
        // AppHelper and LogUtils are set up first because later steps, including AdManager.init's
        // context fallback, read AppHelper's context.
        AppHelper.init(ctx);
        LogUtils.init(ctx);

        // Registering here lets onActivitySaveInstanceState and onActivityCreated carry the init
        // flag across activity recreation.
        Application application = (Application) ctx.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);

        AdManager.getInstance().init(ctx);
    }

    @Override
    public void init(Context ctx, InitConfigs configs, final Callback<InitResult> callback) {
        LogUtils.debug(TAG, "init() called with: ctx = ["
                + ctx + "], configs = [" + configs + "], callback = [" + callback + "]");
        // A null config throws at once, before anything is saved or requested.
        if (configs == null) {
            throw new RuntimeException("InitConfig is null");
        }
        // An Activity context is kept and passed to AppHelper.saveMainActivityName; the lifecycle
        // callbacks act only on activities that AppHelper.isMainActivity accepts.
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
            AppHelper.saveMainActivityName(activity);
        }
        // Config is stored synchronously, before the asynchronous permission step starts.
        saveInitConfigs(ctx, configs);

        PermissionHelper.requestRequiredPermissions(ctx, new SimpleCallback<List<PermissionResult>>() {

            @Override
            public void callback(List<PermissionResult> result) {
                onPermissionResult(result);
            }

            public void onPermissionResult(List<PermissionResult> result) {
                // Runs whatever the permission results were. Activation is fired without a
                // callback, and init starts without waiting for it.
                RequestHelper.requestActivation(ctx, null);
                startInit(ctx, callback);
            }
        });
    }

    private void startInit(final Context ctx,
                           final Callback<InitResult> callback) {
        // Read once here and reused on the error path; a retry from the fail dialog reads it again
        // through a new startInit call.
        final SDKConfigs configs = SDKConfigs.getInstance(AppHelper.getContext());
        // The loading view needs an Activity, so inits started with an application context run
        // without it.
        if (ctx instanceof Activity && configs.isShowInitLoading()) {
            LoadingManager.getInstance().showLoading((Activity) ctx);
        }
        RequestHelper.requestInit(ctx, new ResultCallback<InitData>() {
            @Override
            public void onSuccess(InitData result) {
                onInitSuccess(result);
            }

            public void onInitSuccess(InitData data) {
                // Only the in-memory flag is set; DataManager's persisted init flag and InitData
                // are not touched on this path.
                LoadingManager.getInstance().hide();
                initSuccess = true;
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "init onSuccess");
                            callback.onSuccess(new InitResult());
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, final String message) {
                LoadingManager.getInstance().hide();
                // With an Activity and the fail-dialog option on, the callback is not told of the
                // failure. The dialog either exits the game or retries, and a retry that succeeds
                // later calls onSuccess.
                if (ctx instanceof Activity && configs.isShowInitFailDialog()) {
                    showInitFailDialog((Activity) ctx, callback);
                } else if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.w(TAG, "init onFail: code = " + code + ", msg = " + message);
                            callback.onFail(code, message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Exit dismisses the dialog and calls AppUtils.exitGame. Reconnect dismisses it and re-runs
     * startInit with the same activity and callback, which can show the dialog again if init fails
     * again.
     */
    private void showInitFailDialog(final Activity activity, final Callback<InitResult> callback) {
        String tip = ResourceUtils.getString(activity, "sa_init_fail_tip");
        String exit = ResourceUtils.getString(activity, "sa_exit_game");
        String reconnect = ResourceUtils.getString(activity, "sa_reconnect");
        SDKDialog.showTwoButtonMessage(activity, tip,
                exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtils.exitGame(AppHelper.getContext());
                    }
                },
                reconnect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startInit(activity, callback);
                    }
                });
    }

    @Override
    public boolean isRewardVideoLoaded(Context ctx, String codeId) {
        // Answers from AdManager's cache, without the init check that the show and load calls
        // apply.
        return AdManager.getInstance().isRewardVideoLoaded(codeId);
    }

    @Override
    public void showRewardVideo(Activity activity, String codeId, RewardVideoListener listener) {
        // Before init succeeds, the call is refused with a toast and a log line, and the listener
        // gets onPlayFailed on the UI thread.
        if (!isInitialized()) {
            String tip = ResourceUtils.getString(AppHelper.getContext(), "sa_not_init");
            Log.w(TAG, "showRewardVideo failed: " + tip);
            ToastUtils.show(AppHelper.getContext(), tip);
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
        // Each call builds a fresh RewardVideoAction, so this class shares nothing between calls
        // through it.
        RewardVideoAction videoAction = new RewardVideoAction();
        videoAction.showRewardVideo(activity, codeId, listener);
    }

    @Override
    public void showRewardVideo(Activity activity,
                                String codeId,
                                String userId,
                                boolean landscape,
                                RewardVideoListener listener) {
        if (!isInitialized()) {
            String tip = ResourceUtils.getString(AppHelper.getContext(), "sa_not_init");
            Log.w(TAG, "showRewardVideo failed: " + tip);
            ToastUtils.show(AppHelper.getContext(), tip);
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
        RewardVideoAction videoAction = new RewardVideoAction();
        videoAction.showRewardVideo(activity, codeId, userId, landscape, listener);
    }

    @Override
    public void loadRewardVideo(Activity activity,
                                String codeId,
                                String userId,
                                boolean landscape,
                                boolean playWhenLoaded,
                                RewardVideoListener listener) {
        // Loading is refused the same way, so preloading has to wait until the init callback
        // reports success.
        if (!isInitialized()) {
            String tip = ResourceUtils.getString(AppHelper.getContext(), "sa_not_init");
            Log.w(TAG, "loadRewardVideo failed: " + tip);
            ToastUtils.show(AppHelper.getContext(), tip);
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
        RewardVideoAction videoAction = new RewardVideoAction();
        videoAction.loadRewardVideo(activity, codeId, userId, landscape, playWhenLoaded, listener);
    }

    // ---------- data

    private void saveInitConfigs(Context ctx, InitConfigs configs) {
        // The cached and stored GlobalData are wiped first, so values from an earlier init,
        // including the user and InitData, do not survive a new init.
        DataManager.getInstance().resetCache(ctx);
        SDKConfigs config = SDKConfigs.getInstance(ctx);
        GlobalData data = DataManager.getInstance().getGlobalData(ctx);
        // App id, sign key and ad app id come from SDKConfigs; the other fields come from the
        // caller's InitConfigs.
        data.setAppId(config.getAppId());
        data.setSignKey(config.getSignKey());
        data.setTtAppId(config.getTtAppId());

        data.setSuperAppId(configs.getSuperAppId());
        data.setPacketId(configs.getPacketId());
        data.setChannelId(configs.getChannelId());
        data.setOaId(configs.getOaId());
        data.setLandscape(configs.isLandscape());
        data.setDebug(configs.isDebug());
        // Persisted in one write, after every field is set.
        DataManager.getInstance().saveGlobalData(ctx);

        // A debug config shows a fixed warning toast on every init.
        if (data.isDebug()) {
            ToastUtils.show(ctx, "请注意，您使用的是示例测试环境");
        }
    }

    private boolean isInitialized() {
        return initSuccess;
    }

    // ------------- lifecycle

    private static final String KEY_IS_INIT = "SUPER_AD_IS_INIT_SUCCESS";

    @Override
    public void onActivityCreated(@NonNull Activity act, @Nullable Bundle savedInstanceState) {
        boolean isMainActivity = AppHelper.isMainActivity(act);
        // Only the main activity restores, and only when it is recreated with saved state that
        // contains the key.
        if (isMainActivity && savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_IS_INIT)) {
                this.initSuccess = savedInstanceState.getBoolean(KEY_IS_INIT);
                LogUtils.debug(TAG, "restore state: isInitSuccess = " + initSuccess + ", activity: " + act);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity act, @NonNull Bundle outState) {
        // The key is written only after init has succeeded, so a recreated activity either
        // restores true or leaves the flag as it is.
        if (initSuccess && AppHelper.isMainActivity(act)) {
            outState.putBoolean(KEY_IS_INIT, initSuccess);
            LogUtils.debug(TAG, "save state: isInitSuccess = " + initSuccess + ", activity: " + act);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

}
