/*
 * Sends the activation request, adding result caching and one resend on top of RequestBase.
 * execute remembers the parameters so that notifyError can resend them directly on the same thread
 * after the first failure; a second failure resets the counter and passes the error on. On
 * success, the response content is saved under the MelleRelActivation key before the caller is
 * notified, which is the value SdkApi.activate later returns without a request. Both the sign key
 * and the crypt key are keyHash of the global sign key.
 */
package com.mellerel.ad.api.request;

import android.content.Context;

import com.mellerel.ad.api.ApiUrls;
import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.api.net.ActivationParser;
import com.mellerel.ad.api.net.ParserCallback;
import com.mellerel.ad.api.net.ResponseParser;
import com.mellerel.ad.bean.ActivationData;
import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.core.DataManager;
import com.mellerel.ad.utils.HashUtils;
import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.SpStore;

import java.util.Map;

/**
 * 设备激活请求。
 *
 * 向服务器发送设备基本信息以完成激活流程。激活成功后会缓存激活信息，
 * 若激活失败会自动重试一次。
 */
public class ActivationRequest extends RequestBase<ActivationData> {

    private Map<String, String> map;
    private int retryIndex;
    /**
     * Counts failures of this instance; it starts at 0 and goes back to 0 after the final failure
     * is reported.
     */
    private int failCount;

    private static final String TAG = LogUtils.buildTag("ActivationApi");

    public ActivationRequest(Context context, int code, ResultCallback<ActivationData> callback) {
        super(context, code, callback);
        resetState();
    }

    private void resetState() {
        retryIndex = 0;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> map) {
        LogUtils.d(TAG, "\u7b2c" + (failCount + 1) + "\u6b21\u6fc0\u6d3b");
        // Kept so that notifyError can call execute again with identical parameters.
        this.map = map;
        super.execute(map);
    }

    @Override
    protected ResponseParser<ActivationData> createParser() {
        return new ActivationParser(appContext, requestType, new ParserCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(ActivationData response) {
        // Stored before super.notifySuccess, so the cached content is already in place when the
        // callback runs.
        SpStore.getInstance(appContext).put("MelleRelActivation", response.getContent());
        super.notifySuccess(response);
    }

    @Override
    protected void notifyError(int code, String message) {
        failCount++;
        // For example, the first failure makes failCount 1, and 1 < 2, so it resends at once. A
        // second failure makes it 2, resets it and delivers the error, so there are at most two
        // attempts.
        if (failCount < 2) {
            LogUtils.e(TAG, "\u7b2c%d\u6b21\u6fc0\u6d3b\u5931\u8d25, code=%d, msg=%s", failCount, code, message);
            // The resend runs inside this call, so the second attempt nests within the first one's
            // error handling, with no delay.
            execute(map);
        } else {
            LogUtils.e(TAG, "\u7b2c%d\u6b21\u6fc0\u6d3b\u5931\u8d25,\u4e0d\u518d\u5c1d\u8bd5, code=%d, msg=%s", failCount, code, message);
            failCount = 0;
            super.notifyError(code, message);
        }
    }

    @Override
    protected String getSignKey() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(appContext);
        String gameKey = globalData.getSignKey();
        // The sign and crypt keys are the same hash here, instead of the init data content that
        // RequestBase uses by default.
        return HashUtils.keyHash(gameKey);
    }

    @Override
    protected String getCryptKey() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(appContext);
        String gameKey = globalData.getSignKey();
        return HashUtils.keyHash(gameKey);
    }

    @Override
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(appContext);
        // The result is the activation address followed by "?requestid=" and the app id.
        return buildUrl(retryIndex) + "?requestid=" + globalData.getAppId();
    }

    private String buildUrl(int index) {
        boolean isDebug = DataManager.getInstance().getGlobalData(appContext).isDebug();
        return ApiUrls.getActivateUrl(appContext, isDebug, false);
    }
}
