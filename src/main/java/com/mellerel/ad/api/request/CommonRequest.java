/*
 * Sends the report protocols, whose parser produces no data (Void). With the default constructor,
 * any failure goes straight to the callback. With isRetry set, execute keeps the parameters and
 * notifyError sleeps one second and resends, up to three attempts in total, blocking the running
 * thread during each wait. The URL and keys come from RequestBase's defaults: the saved init URL
 * and the init data content.
 */
package com.mellerel.ad.api.request;

import android.content.Context;

import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.api.net.CommonParser;
import com.mellerel.ad.api.net.ParserCallback;
import com.mellerel.ad.api.net.ResponseParser;
import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.ThreadUtils;

import java.util.Map;

/**
 * 通用请求（广告上报等）。
 * <p>
 * 继承 {@link RequestBase}，用于不需要特殊参数的通用 API 接口调用。
 * 支持可选的失败重试机制（延迟 1 秒后重试，最多请求 3 次）。
 * </p>
 */
public class CommonRequest extends RequestBase<Void> {

    private static final String TAG = LogUtils.buildTag("CommonApi");
    private boolean isRetry;
    private int failCount;
    private Map<String, String> map;

    public CommonRequest(Context context, int code, ResultCallback<Void> callback) {
        this(context, code, false, callback);
    }

    public CommonRequest(Context context, int code, boolean isRetry, ResultCallback<Void> callback) {
        super(context, code, callback);
        this.isRetry = isRetry;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> map) {
        if (isRetry) {
            LogUtils.d(TAG, "\u7b2c" + (failCount + 1) + "\u6b21\u8bf7\u6c42");
            // The map is stored only when retrying, because only the retry path reads it back.
            this.map = map;
        }
        super.execute(map);
    }

    @Override
    protected ResponseParser<Void> createParser() {
        return new CommonParser(appContext, requestType, new ParserCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifySuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                notifyError(code, msg);
            }
        });
    }

    @Override
    protected void notifyError(int code, String message) {
        if (isRetry) {
            failCount++;
            // For example, failures 1 and 2 each sleep 1000 ms and resend. The third makes
            // failCount 3, resets it to 0 and falls through to super.notifyError.
            if (failCount < 3) {
                LogUtils.e(TAG, "\u7b2c%d\u6b21\u8bf7\u6c42\u5931\u8d25, code=%d, msg=%s", failCount, code, message);
                // For SdkApi calls this blocks an executor thread, not the caller.
                ThreadUtils.sleep(1000L);
                execute(map);
                return;
            } else {
                LogUtils.e(TAG, "\u7b2c%d\u6b21\u8bf7\u6c42\u5931\u8d25,\u4e0d\u518d\u5c1d\u8bd5, code=%d, msg=%s", failCount, code, message);
                failCount = 0;
            }
        }
        super.notifyError(code, message);
    }
}
