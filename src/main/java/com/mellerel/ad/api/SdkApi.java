/*
 * Entry point for the SDK's server calls: activation, init, and five ad-event reports. Each public
 * method builds a sorted parameter map on the caller's thread with buildCommonParams, adds
 * protocol-specific keys, then queues a new request object on the ThreadPool executor, where
 * RequestBase.execute encrypts, sends and parses. Activation and init also carry a sign derived
 * from the app id and sign key. Reports carry the ad ids plus fixed ad type and platform values.
 * Results reach the ResultCallback through the request object, except for the already-activated
 * shortcut in activate, which answers before anything is queued.
 */
package com.mellerel.ad.api;

import android.content.Context;

import com.mellerel.ad.api.request.ActivationRequest;
import com.mellerel.ad.api.request.CommonRequest;
import com.mellerel.ad.api.request.InitRequest;
import com.mellerel.ad.bean.ActivationData;
import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.bean.InitData;
import com.mellerel.ad.core.AppHelper;
import com.mellerel.ad.core.DataManager;
import com.mellerel.ad.utils.AppUtils;
import com.mellerel.ad.utils.DeviceUtils;
import com.mellerel.ad.utils.HashUtils;
import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.OsUtils;
import com.mellerel.ad.utils.SpStore;
import com.mellerel.ad.utils.ThreadPool;

import java.util.Map;
import java.util.TreeMap;

/**
 * SDK 网络请求 API 统一入口。
 * <p>
 * 该类封装了 SDK 与服务器通信的所有网络请求接口，
 * 包括设备激活、SDK 初始化以及广告数据上报等功能。
 * 所有请求均在内部工作线程中异步执行。
 * </p>
 */
public class SdkApi {

    // 公共请求参数的 Key 定义
    private static final String SDK_VERSION_ID_KEY = "sdkversionid";
    /**
     * These strings are the parameter names sent to the server; because the map is a TreeMap,
     * renaming a key also changes its position in the encoded body.
     */
    private static final String SDK_VERSION_KEY = "sdkversion";
    private static final String GAME_VERSION_ID_KEY = "gameversionid";
    private static final String GAME_VERSION_KEY = "gameversion";
    private static final String SYS_VERSION_ID_KEY = "sysversionid";
    private static final String SYS_VERSION_KEY = "sysversion";
    private static final String TARGET_SDK_VERSION_KEY = "targetsdkversion";
    private static final String APP_NAME_KEY = "appname";
    private static final String PACKAGE_NAME_KEY = "packagename";
    private static final String CONNECT_TYPE_KEY = "connecttype";
    private static final String RESOLUTION_KEY = "resolution";
    private static final String KEY_LANGUAGE = "language";
    private static final String DEVICE_CODE_KEY = "devicecode";
    private static final String IMEI_KEY = "imei";
    private static final String IMSI_KEY = "imsi";
    private static final String MAC_KEY = "mac";
    private static final String MODEL_KEY = "model";
    private static final String IOS_FLAG_KEY = "iosflag";
    private static final String APP_ID_KEY = "appid";
    private static final String SIGN_KEY = "sign";

    // 其他请求参数的 Key 定义
    private static final String OPEN_ID_KEY = "openid";
    private static final String OAID_KEY = "oaid";
    private static final String AD_TYPE_KEY = "adtype";
    private static final String AD_PLAT_KEY = "adplat";
    private static final String CODE_BIT_KEY = "codebit";
    private static final String CHANNEL_ID_KEY = "channelid";
    private static final String STATUS_KEY = "status";
    private static final String AD_PLAT_APP_ID_KEY = "adplatappid";
    private static final String PROTOCOL_KEY = "protocol";
    private static final String PACKET_ID_KEY = "packetid";
    private static final String PLAT_KEY = "plat";

    private static final String TAG = LogUtils.buildTag("SDKApi");

    /**
     * 执行设备激活请求。<br>
     * 向服务器发送设备基本信息以完成激活流程。
     * <p>
     * 若设备已激活则直接回调本地缓存的激活数据。
     * </p>
     *
     * @param context  Context 上下文
     * @param listener 请求结果回调
     */
    public static void activate(final Context context, final ResultCallback<ActivationData> listener) {
        // This path runs synchronously on the caller's thread with no network call. It returns the
        // content ActivationRequest stored under "MelleRelActivation", with an empty-string
        // default.
        if (AppHelper.isActivated(context)) {
            LogUtils.i(TAG, "activate: \u8bbe\u5907\u5df2\u6fc0\u6d3b,\u65e0\u9700\u518d\u6b21\u6fc0\u6d3b");
            if (listener != null) {
                ActivationData result = new ActivationData();
                result.setContent(SpStore.getInstance(context).get("MelleRelActivation", new String[]{""}));
                listener.onSuccess(result);
            }
            // Returning here creates no request object, so ActivationRequest's retry and caching
            // never run on this path.
            return;
        }

        // Parameters are gathered before queuing, so device and global values are read on the
        // caller's thread, and the runnable captures the finished map.
        final Map<String, String> params = buildCommonParams(context);
        params.put(PROTOCOL_KEY, String.valueOf(ApiUrls.PROTOCOL_ACTIVATE));
        // Only activate and fetchInit add a sign; the report calls send none.
        params.put(SIGN_KEY, buildSign(context));

        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ActivationRequest api = new ActivationRequest(context, ApiUrls.PROTOCOL_ACTIVATE, listener);
                api.execute(params);
            }
        });
    }

    /**
     * 执行 SDK 初始化请求。<br>
     * 向服务器发送应用基本信息以完成 SDK 初始化。
     *
     * @param context  Context 上下文
     * @param listener 请求结果回调
     */
    public static void fetchInit(final Context context, final ResultCallback<InitData> listener) {
        // Same parameter steps as activate but without the activation shortcut, so every call goes
        // to the network.
        final Map<String, String> params = buildCommonParams(context);
        params.put(PROTOCOL_KEY, String.valueOf(ApiUrls.PROTOCOL_INIT));
        params.put(SIGN_KEY, buildSign(context));

        runOnWorker(new Runnable() {
            @Override
            public void run() {
                InitRequest api = new InitRequest(context, ApiUrls.PROTOCOL_INIT, listener);
                api.execute(params);
            }
        });
    }

    /**
     * 上报广告监测 3 事件。
     */
    public static void reportLoadRequest(final Context context, final String planId, final String adId, final ResultCallback<Void> callback) {
        // addAdParams fills and returns the same map that buildCommonParams created.
        final Map<String, String> params = addAdParams(context, adId, planId, buildCommonParams(context));
        params.put(PROTOCOL_KEY, String.valueOf(ApiUrls.PROTOCOL_REPORT_LOAD_REQUEST));

        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // The three-argument constructor sets isRetry to false, so a failed report reaches
                // the callback once, with no resend.
                CommonRequest api = new CommonRequest(context, ApiUrls.PROTOCOL_REPORT_LOAD_REQUEST, callback);
                api.execute(params);
            }
        });
    }

    /**
     * 上报广告监测 4 事件。
     */
    public static void reportLoadSuccess(final Context context, final String planId, final String adId, final ResultCallback<Void> callback) {
        final Map<String, String> params = addAdParams(context, adId, planId, buildCommonParams(context));
        params.put(PROTOCOL_KEY, String.valueOf(ApiUrls.PROTOCOL_REPORT_LOAD_SUCCESS));

        runOnWorker(new Runnable() {
            @Override
            public void run() {
                CommonRequest api = new CommonRequest(context, ApiUrls.PROTOCOL_REPORT_LOAD_SUCCESS, callback);
                api.execute(params);
            }
        });
    }

    /**
     * 上报广告监测 5 事件。
     */
    public static void reportShow(final Context context, final String planId, final String adId, final ResultCallback<Void> callback) {
        final Map<String, String> params = addAdParams(context, adId, planId, buildCommonParams(context));
        params.put(PROTOCOL_KEY, String.valueOf(ApiUrls.PROTOCOL_REPORT_SHOW));

        runOnWorker(new Runnable() {
            @Override
            public void run() {
                CommonRequest api = new CommonRequest(context, ApiUrls.PROTOCOL_REPORT_SHOW, callback);
                api.execute(params);
            }
        });
    }

    /**
     * 上报广告监测 6 事件（带状态参数）。
     */
    public static void reportPlayResult(final Context context, final String planId, final String adId, int status, final ResultCallback<Void> callback) {
        final Map<String, String> params = addAdParams(context, adId, planId, buildCommonParams(context));
        params.put(PROTOCOL_KEY, String.valueOf(ApiUrls.PROTOCOL_REPORT_PLAY_RESULT));
        // Only the play-result report adds the status parameter, on top of the shared ad
        // parameters.
        params.put(STATUS_KEY, String.valueOf(status));

        runOnWorker(new Runnable() {
            @Override
            public void run() {
                CommonRequest api = new CommonRequest(context, ApiUrls.PROTOCOL_REPORT_PLAY_RESULT, callback);
                api.execute(params);
            }
        });
    }

    /**
     * 上报广告监测 7 事件。
     */
    public static void reportClick(final Context context, final String planId, final String adId, final ResultCallback<Void> callback) {
        final Map<String, String> params = addAdParams(context, adId, planId, buildCommonParams(context));
        params.put(PROTOCOL_KEY, String.valueOf(ApiUrls.PROTOCOL_REPORT_CLICK));

        runOnWorker(new Runnable() {
            @Override
            public void run() {
                CommonRequest api = new CommonRequest(context, ApiUrls.PROTOCOL_REPORT_CLICK, callback);
                api.execute(params);
            }
        });
    }

    /** 构建签名参数：对 appId|signKey 做哈希 */
    private static String buildSign(Context context) {
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        // For example, app id "a1" and sign key "k" give "a1|k", which HashUtils.signHash turns
        // into the sign value.
        String signStr = global.getAppId() + "|" + global.getSignKey();
        return HashUtils.signHash(signStr);
    }

    /** 添加广告相关参数 */
    private static Map<String, String> addAdParams(Context context, String adId, String planId, Map<String, String> params) {
        // Note the parameter order: adId comes before planId here, the reverse of the public
        // report methods. adId goes to openid and planId to codebit.
        params.put(OPEN_ID_KEY, adId);
        params.put(CODE_BIT_KEY, planId);
        // adtype and adplat are fixed at "1" and "3" for every report.
        params.put(AD_TYPE_KEY, "1");
        params.put(AD_PLAT_KEY, "3");
        return params;
    }

    /**
     * 构建公共请求参数并按字典序排列。
     * <p>
     * 包含渠道信息、应用信息、设备信息、版本信息、广告信息等字段。
     * </p>
     */
    private static Map<String, String> buildCommonParams(Context context) {
        // TreeMap keeps keys in natural String order, so toQueryString emits them sorted, for
        // example adplat before appid before channelid, whatever order the puts run in.
        Map<String, String> treeMap = new TreeMap<>();

        // 渠道和应用核心信息
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        treeMap.put(CHANNEL_ID_KEY, String.valueOf(global.getChannelId()));
        treeMap.put(APP_ID_KEY, global.getAppId());
        treeMap.put(PACKET_ID_KEY, global.getPacketId());

        // 设备标识信息
        treeMap.put(DEVICE_CODE_KEY, DeviceUtils.getDeviceCode(context));
        treeMap.put(IMEI_KEY, DeviceUtils.getImei(context));
        treeMap.put(IMSI_KEY, DeviceUtils.getImsi(context));
        treeMap.put(MAC_KEY, DeviceUtils.getMac(context));

        // SDK 与系统版本信息
        treeMap.put(SDK_VERSION_ID_KEY, String.valueOf(100));
        treeMap.put(SDK_VERSION_KEY, "1.0.0");
        treeMap.put(SYS_VERSION_ID_KEY, String.valueOf(OsUtils.getSysVersionId()));
        treeMap.put(SYS_VERSION_KEY, OsUtils.getSysVersion());

        // 应用版本与名称
        treeMap.put(GAME_VERSION_KEY, AppUtils.getGameVersion(context));
        treeMap.put(GAME_VERSION_ID_KEY, String.valueOf(AppUtils.getGameVersionId(context)));
        treeMap.put(APP_NAME_KEY, AppUtils.getAppName(context));
        treeMap.put(PACKAGE_NAME_KEY, context.getPackageName());

        // 语言、网络、设备型号、分辨率、平台等
        treeMap.put(KEY_LANGUAGE, DeviceUtils.getLanguage());
        treeMap.put(CONNECT_TYPE_KEY, DeviceUtils.getConnectType(context));
        treeMap.put(MODEL_KEY, DeviceUtils.getModel());
        treeMap.put(RESOLUTION_KEY, DeviceUtils.getResolution(context));
        treeMap.put(PLAT_KEY, DeviceUtils.getPlatform());
        // iosflag is always sent as "0".
        treeMap.put(IOS_FLAG_KEY, "0");
        treeMap.put(TARGET_SDK_VERSION_KEY, String.valueOf(OsUtils.getTargetSdkVersion(context)));

        // OAID 与广告平台应用 ID
        treeMap.put(OAID_KEY, global.getOaId());
        treeMap.put(AD_PLAT_APP_ID_KEY, global.getTtAppId());

        return treeMap;
    }

    /** 在工作线程中执行请求任务 */
    private static void runOnWorker(Runnable task) {
        // Always passes true, so every request runs on the ThreadPool executor rather than on the
        // caller's thread.
        runTask(task, true);
    }

    /**
     * 统一任务执行入口。
     *
     * @param task     待执行的任务
     * @param isAsync  是否在线程池中异步执行
     */
    private static void runTask(Runnable task, boolean isAsync) {
        // A null task is dropped with no callback.
        if (task == null) {
            return;
        }
        if (isAsync) {
            ThreadPool.getExecutor().execute(task);
        } else {
            task.run();
        }
    }
}
