/*
 * Resolves the server address for each request type. getActivateUrl and getInitUrl prefer a
 * non-empty address stored in preferences under SUPER_AD_API_URL, and otherwise choose the debug
 * or production constant by the isDebug flag. getProtocolUrl instead returns the init URL held in
 * the shared GlobalData, which InitRequest.getUrl writes each time it builds an init request. The
 * protocol codes 100001 to 100007 are the requestType values the request classes carry and send as
 * the protocol parameter.
 */
package com.mellerel.ad.api;

import android.content.Context;
import android.text.TextUtils;

import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.core.DataManager;
import com.mellerel.ad.utils.PrefUtils;

/**
 * API 接口地址的统一配置与获取入口。
 * <p>
 * 根据当前运行模式（调试/正式）与协议类型返回对应的接口地址。
 * </p>
 */
public class ApiUrls {

    /** 开发模式标识 */
    public static final int MODE_DEV = 0;

    /** 生产模式标识 */
    public static final int MODE_PROD = 1;

    // 开发模式接口地址
    private static final String DEV_INIT_URL = "https://dev-api.example/adSdkInterface/init";
    /**
     * Holds the same address as DEV_INIT_URL, so in debug mode activation and init requests reach
     * one endpoint.
     */
    private static final String DEV_ACTIVATE_URL = "https://dev-api.example/adSdkInterface/init";
    private static final String DEV_COMMON_URL = "https://dev-api.example/adSdkInterface/init";

    // 生产模式接口地址
    private static final String PROD_INTERFACE_URL = "https://api.example/interface";
    private static final String PROD_ACTIVATE_URL = "https://api.example/interface";
    private static final String PROD_COMMON_URL = "https://api.example/interface";

    /** manifest meta-data 中可选的服务器地址，存在时替换下面的固定地址 */
    private static final String API_URL_KEY = "SUPER_AD_API_URL";

    /** 协议类型：激活 */
    static final int PROTOCOL_ACTIVATE = 100001;
    /** 协议类型：初始化 */
    static final int PROTOCOL_INIT = 100002;
    /** 协议类型：上报加载请求 */
    static final int PROTOCOL_REPORT_LOAD_REQUEST = 100003;
    /** 协议类型：上报加载成功 */
    static final int PROTOCOL_REPORT_LOAD_SUCCESS = 100004;
    /** 协议类型：上报展示 */
    static final int PROTOCOL_REPORT_SHOW = 100005;
    /** 协议类型：上报播放结果 */
    static final int PROTOCOL_REPORT_PLAY_RESULT = 100006;
    /** 协议类型：上报点击 */
    static final int PROTOCOL_REPORT_CLICK = 100007;

    /**
     * 根据协议类型获取对应的请求地址（即保存的 init url）。
     * <p>
     * 激活/初始化/上报协议均使用保存的 initUrl，其余协议返回空字符串。
     * </p>
     */
    public static String getProtocolUrl(Context context, int protocolType) {
        // The global data is read before the switch, so it is loaded even for codes that end up
        // with an empty result.
        GlobalData global = DataManager.getInstance().getGlobalData(context);
        switch (protocolType) {
            case PROTOCOL_ACTIVATE:
            case PROTOCOL_INIT:
            case PROTOCOL_REPORT_LOAD_REQUEST:
            case PROTOCOL_REPORT_LOAD_SUCCESS:
            case PROTOCOL_REPORT_SHOW:
            case PROTOCOL_REPORT_PLAY_RESULT:
            case PROTOCOL_REPORT_CLICK:
                // All seven known codes share the init URL last saved on the global data; for
                // example, protocol 100003 resolves to exactly the address the most recent init
                // request used.
                return global.getInitUrl();
            default:
                // Codes outside 100001..100007 get an empty String rather than null, so string
                // concatenation by callers cannot hit a null.
                return "";
        }
    }

    /**
     * 获取激活接口地址。
     *
     * @param context    Context 上下文
     * @param isDebug    是否为调试模式
     * @param useBackup  是否使用备用地址
     * @return 激活接口地址
     */
    public static String getActivateUrl(Context context, boolean isDebug, boolean useBackup) {
        // A configured address wins over both fixed ones.
        String configured = PrefUtils.getString(context, API_URL_KEY);
        // TextUtils.isEmpty treats null and empty alike, so a missing preference falls through to
        // the fixed addresses.
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        if (isDebug) {
            return DEV_ACTIVATE_URL;
        }
        return PROD_ACTIVATE_URL;
    }

    /**
     * 判断给定协议是否为激活或初始化协议。
     */
    public static boolean isLegacyProtocol(int protocolType) {
        // Only the activation and init codes count; the five report codes and any unknown code
        // return false.
        switch (protocolType) {
            case PROTOCOL_ACTIVATE:
            case PROTOCOL_INIT:
                return true;
            default:
                return false;
        }
    }

    /**
     * 获取初始化接口地址。
     *
     * @param context    Context 上下文
     * @param isDebug    是否为调试模式
     * @param useBackup  是否使用备用地址
     * @return 初始化接口地址
     */
    public static String getInitUrl(Context context, boolean isDebug, boolean useBackup) {
        // Same precedence as getActivateUrl: one configured address overrides both the activation
        // and the init constants.
        String configured = PrefUtils.getString(context, API_URL_KEY);
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        if (isDebug) {
            return DEV_INIT_URL;
        }
        return PROD_INTERFACE_URL;
    }
}
