/*
 * Shared request pipeline. execute checks connectivity, builds the parameter query string and
 * encrypts it with getSignKey, posts it to getUrl, decrypts the reply with getCryptKey and passes
 * the text to the parser from createParser, whose callbacks lead to notifySuccess or notifyError.
 * Each failure maps to an ErrorMessages code: no network, an IOException while sending, an empty
 * decrypted reply (which also covers a failed decrypt), or any other exception. Subclasses supply
 * the parser and tag and may override keys, URL and the notify methods to add caching and retries.
 */
package com.mellerel.ad.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.mellerel.ad.api.ApiUrls;
import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.api.net.ResponseParser;
import com.mellerel.ad.core.DataManager;
import com.mellerel.ad.error.ErrorMessages;
import com.mellerel.ad.utils.CryptoUtils;
import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.NetworkUtils;
import com.mellerel.ad.utils.SecureUtils;
import com.mellerel.ad.utils.ToastUtils;
import com.mellerel.ad.utils.http.HttpClient;
import com.mellerel.ad.utils.http.HttpRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求基类。
 * <p>
 * 封装了 SDK 与服务器通信的通用流程，包括参数加密、
 * 网络请求发送、响应解密、错误回调等公共逻辑。
 * 子类需实现 {@link #createParser()} 方法以提供对应的响应解析策略。
 *
 * @param <T> 解析成功后的数据类型
 */
public abstract class RequestBase<T> {

    protected Context appContext;

    /** 请求结果回调 */
    protected ResultCallback<T> callback;

    /** 当前请求的协议/代码类型，用于区分不同接口 */
    protected int requestType;

    public RequestBase(Context context, int requestType, ResultCallback<T> result) {
        // Keeps the application context rather than the given one, so a queued request does not
        // hold on to an Activity.
        appContext = context.getApplicationContext();
        callback = result;
        this.requestType = requestType;
    }

    /** 执行请求流程：参数加密 -> 网络发送 -> 响应解密 -> 回调结果 */
    public void execute(Map<String, String> params) {
        // Fails before building anything. failWithCode goes through notifyError, so subclass
        // retries also run when offline; for example, ActivationRequest resends once without a
        // network.
        if (!isNetworkAvailable()) {
            failWithCode(ErrorMessages.CODE_NETWORK_ERROR);
            return;
        }

        try {
            // The body is built before getUrl is called, so InitRequest saves its chosen address
            // only after body building has succeeded.
            String body = buildSignedBody(params);
            String url = getUrl();
            LogUtils.v(getTag(), requestType + ": url: %s", url);

            HttpRequest request = buildRequest(body, url);
            String decrypted;
            try {
                String encrypted = HttpClient.send(request);
                // decrypt catches its own errors and returns an empty string, so a bad reply is
                // caught by the empty check below, not by this catch.
                decrypted = decrypt(encrypted, getCryptKey());
            } catch (IOException e) {
                LogUtils.e(getTag(), requestType + ": onResponse error ", e);
                failWithCode(ErrorMessages.CODE_REQUEST_FAIL);
                return;
            }

            if (TextUtils.isEmpty(decrypted)) {
                failWithCode(ErrorMessages.CODE_RECEIVE_NULL_DATA);
                return;
            }

            // Any exception thrown during parsing, including one thrown from a callback, is caught
            // below and reported as CODE_REQUEST_PARAM_ERROR.
            handleResponse(decrypted);
        } catch (Exception ex) {
            LogUtils.e(getTag(), requestType + ": request error ", ex);
            failWithCode(ErrorMessages.CODE_REQUEST_PARAM_ERROR);
        }
    }

    /** 构建 HTTP 请求 */
    protected HttpRequest buildRequest(String body, String url) {
        return new HttpRequest(url, body);
    }

    /** 委托给 {@link ResponseParser} 进行具体解析 */
    protected void handleResponse(String response) {
        ResponseParser<T> parser = createParser();
        parser.parse(response);
    }

    /** 解析成功回调（子类可覆写以执行额外操作） */
    protected void notifySuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /** 通过错误码构建失败信息并回调 */
    protected void failWithCode(int code) {
        // The message is looked up here, and notifyError falls back to the same lookup if it comes
        // back empty.
        String message = ErrorMessages.getErrorMessage(appContext, code);
        notifyError(code, message);
    }

    /** 失败回调（子类可覆写） */
    protected void notifyError(int code, String message) {
        if (callback != null) {
            // An empty message is replaced with the ErrorMessages text for the code.
            callback.onError(code, TextUtils.isEmpty(message) ? ErrorMessages.getErrorMessage(appContext, code) : message);
        }
    }

    /** 构建请求体：将参数转为查询字符串并加密 */
    protected String buildSignedBody(Map<String, String> params) throws UnsupportedEncodingException {
        String queryStr = toQueryString(params);
        LogUtils.v(getTag(), requestType + ": Before : %s", queryStr);
        // encrypt returns an empty string on failure, so the request is still sent, with an empty
        // body.
        String encrypted = encrypt(queryStr, getSignKey());
        LogUtils.i(getTag(), requestType + ": After : %s", encrypted);
        return encrypted;
    }

    /** 获取请求地址 */
    protected String getUrl() {
        return ApiUrls.getProtocolUrl(appContext, requestType);
    }

    /** 获取签名密钥（用于参数加密） */
    protected String getSignKey() {
        // By default the key is the content of the InitData that InitRequest stored on success;
        // CommonRequest relies on this default.
        return DataManager.getInstance().getGlobalData(appContext).getInitData().getContent();
    }

    /** 获取解密密钥（用于响应解密） */
    protected String getCryptKey() {
        return DataManager.getInstance().getGlobalData(appContext).getInitData().getContent();
    }

    /** 将键值对 Map 转换为 URL 查询字符串格式 */
    protected String toQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        // A null or empty map gives an empty query string.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder queryBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys are written as they are and only values are URL-encoded; for example, {a="x y",
            // b=null} becomes "a=x+y&b=".
            queryBuilder.append(entry.getKey()).append("=");
            if (!TextUtils.isEmpty(entry.getValue())) {
                queryBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            queryBuilder.append("&");
        }
        if (queryBuilder.length() > 0) {
            // Removes the trailing "&" left after the last entry.
            queryBuilder.deleteCharAt(queryBuilder.length() - 1);
        }
        return queryBuilder.toString();
    }

    /** 加密请求参数：根据 {@link #isEncryptionEnabled()} 选择加密方式，失败时返回空字符串 */
    protected String encrypt(String src, String key) {
        try {
            // isEncryptionEnabled returns false unless a subclass overrides it, so requests are
            // encrypted with CryptoUtils by default.
            if (isEncryptionEnabled()) {
                return SecureUtils.encryptWithKey(src, key);
            } else {
                return CryptoUtils.encrypt(src, key);
            }
        } catch (Exception e) {
            LogUtils.e(getTag(), requestType + ": enc error: ", e);
        }
        return "";
    }

    /** 解密响应数据，失败时返回空字符串 */
    protected String decrypt(String src, String key) {
        try {
            // Decryption always uses CryptoUtils, whatever isEncryptionEnabled returns.
            return CryptoUtils.decrypt(src, key);
        } catch (Exception e) {
            LogUtils.e(getTag(), requestType + ": dec error: src=" + src, e);
        }
        return "";
    }

    /** 检查网络连通性 */
    protected boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(appContext);
    }

    /** 数据测试模式：提示用户后返回 true */
    protected boolean handleTestMode() {
        ToastUtils.show(appContext, getTag() + ": \u6570\u636e\u6d4b\u8bd5\u6a21\u5f0f,\u5207\u8bb0\u5173\u6389!");
        return true;
    }

    /** 创建响应解析器，由子类提供对应的解析实现 */
    protected abstract ResponseParser<T> createParser();

    /** 请求标识（用于日志输出），子类提供各自 TAG */
    protected abstract String getTag();

    /** 是否使用 SecureUtils 加密请求参数 */
    protected boolean isEncryptionEnabled() {
        // Default false selects CryptoUtils for the request body in encrypt.
        return false;
    }
}
