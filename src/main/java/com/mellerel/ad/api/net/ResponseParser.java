/*
 * Base for the response parsers. parse reads the JSON text and sends a non-success code with its
 * msg to onError. It hands success responses to the subclass's parseData and reports any
 * JSONException, from either step, as CODE_JSON_PARSE_ERROR with the localized message.
 */
package com.mellerel.ad.api.net;

import android.content.Context;

import com.mellerel.ad.error.ErrorMessages;
import com.mellerel.ad.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器响应解析基类。
 * <p>
 * 解密后的响应为 {"code":200,"msg":"...","data":{...}}：code 为 200 时交给子类解析 data，
 * 否则回调服务器给出的错误码和信息；JSON 格式错误回调 {@link ErrorMessages#CODE_JSON_PARSE_ERROR}。
 *
 * @param <T> 解析成功后的数据类型
 */
public abstract class ResponseParser<T> {

    private static final String TAG = LogUtils.buildTag("ResponseParser");

    protected Context context;
    protected int requestType;
    private ParserCallback<T> callback;

    public ResponseParser(Context context, int requestType, ParserCallback<T> callback) {
        this.context = context;
        this.requestType = requestType;
        this.callback = callback;
    }

    public void parse(String response) {
        T result;
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws when code is missing or not a number, so such a response takes the
            // parse-error path rather than the server-error path.
            int code = json.getInt("code");
            if (code != ErrorMessages.CODE_SUCCESS) {
                // optString gives an empty string when msg is absent, so onError always gets a
                // non-null message here.
                callback.onError(code, json.optString("msg"));
                return;
            }
            result = parseData(json);
        } catch (JSONException e) {
            // Logs the whole response text, prefixed by the request type, through the error
            // logger, which writes even when debug output is off.
            LogUtils.e(TAG, requestType + ": parse error: " + response, e);
            callback.onError(ErrorMessages.CODE_JSON_PARSE_ERROR,
                    ErrorMessages.getErrorMessage(context, ErrorMessages.CODE_JSON_PARSE_ERROR));
            return;
        }
        // Outside the try, so a fault in the callback is not reported as a parse error.
        callback.onSuccess(result);
    }

    /** 解析成功响应中的数据 */
    protected abstract T parseData(JSONObject json) throws JSONException;
}
