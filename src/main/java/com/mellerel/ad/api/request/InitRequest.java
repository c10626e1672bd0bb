/*
 * Sends the init request. On success, it stores the returned InitData in GlobalData, marks init as
 * done and persists it; RequestBase's default sign and crypt keys are read from that data. The URL
 * index is loaded from the init_url_index store key and is passed to ApiUrls.getInitUrl as
 * useBackup when it equals 1; after the first failure it is toggled and the request is resent
 * once. getUrl also saves the chosen address as the global init URL, which report requests later
 * resolve through ApiUrls.getProtocolUrl.
 */
package com.mellerel.ad.api.request;

import android.content.Context;

import com.mellerel.ad.api.ApiUrls;
import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.api.net.InitParser;
import com.mellerel.ad.api.net.ParserCallback;
import com.mellerel.ad.api.net.ResponseParser;
import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.bean.InitData;
import com.mellerel.ad.core.DataManager;
import com.mellerel.ad.utils.HashUtils;
import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.SpStore;

import java.util.Map;

/**
 * SDK 初始化请求。
 *
 * 向服务器发送应用基本信息以完成 SDK 初始化。失败时切换地址索引后重试一次。
 */
public class InitRequest extends RequestBase<InitData> {

    private Map<String, String> map;
    private int urlIndex;
    private int failCount;

    private static final String TAG = LogUtils.buildTag("InitApi");

    public InitRequest(Context context, int code, ResultCallback<InitData> callback) {
        super(context, code, callback);
        initUrlIndex();
    }

    private void initUrlIndex() {
        // The {0} default means the index starts at 0 when nothing is stored.
        urlIndex = SpStore.getInstance(appContext).get("init_url_index", new Integer[]{0});
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> map) {
        LogUtils.d(TAG, "\u7b2c" + (failCount + 1) + "\u6b21\u521d\u59cb\u5316");
        this.map = map;
        super.execute(map);
    }

    @Override
    protected ResponseParser<InitData> createParser() {
        return new InitParser(appContext, requestType, new ParserCallback<InitData>() {
            @Override
            public void onSuccess(InitData result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(InitData response) {
        // The data and success flag are set before saveGlobalData so the persisted copy includes
        // them, and before super.notifySuccess so the callback sees init as complete.
        DataManager.getInstance().getGlobalData(appContext).setInitData(response);
        DataManager.getInstance().getGlobalData(appContext).setInitSuccess(true);
        DataManager.getInstance().saveGlobalData(appContext);
        super.notifySuccess(response);
    }

    @Override
    protected void notifyError(int code, String message) {
        failCount++;
        // For example, the first failure makes failCount 1, moves the index from 0 to 1 and
        // resends. A second failure resets the counter and reports the error, so there are two
        // attempts at most.
        if (failCount < 2) {
            LogUtils.e(TAG, "\u7b2c%d\u6b21\u521d\u59cb\u5316\u5931\u8d25, code=%d, msg=%s", failCount, code, message);
            rotateUrlIndex();
            execute(map);
        } else {
            LogUtils.e(TAG, "\u7b2c%d\u6b21\u521d\u59cb\u5316\u5931\u8d25,\u4e0d\u518d\u5c1d\u8bd5, code=%d, msg=%s", failCount, code, message);
            failCount = 0;
            super.notifyError(code, message);
        }
    }

    @Override
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(appContext);
        String url = buildUrl(urlIndex);
        // Recorded each time a URL is built, before any response arrives, so the saved init URL is
        // the last address tried even if that request then fails.
        globalData.setInitUrl(url);
        DataManager.getInstance().saveGlobalData(appContext);
        return url + "?requestid=" + globalData.getAppId();
    }

    @Override
    protected String getSignKey() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(appContext);
        String gameKey = globalData.getSignKey();
        return HashUtils.keyHash(gameKey);
    }

    @Override
    protected String getCryptKey() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(appContext);
        String gameKey = globalData.getSignKey();
        return HashUtils.keyHash(gameKey);
    }

    private String buildUrl(int index) {
        boolean isDebug = DataManager.getInstance().getGlobalData(appContext).isDebug();
        return ApiUrls.getInitUrl(appContext, isDebug, index == 1);
    }

    private void rotateUrlIndex() {
        // Wraps between 0 and 1: 0 becomes 1 and 1 becomes 0. A larger stored value such as 5
        // becomes 6 and then 0.
        urlIndex++;
        if (urlIndex > 1) {
            urlIndex = 0;
        }
    }
}
