/*
 * Turns a successful activation response into an ActivationData holding the text at data.content.
 * ResponseParser.parse checks the status code first and calls parseData only when it equals
 * ErrorMessages.CODE_SUCCESS.
 */
package com.mellerel.ad.api.net;

import android.content.Context;

import com.mellerel.ad.bean.ActivationData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活响应解析：data.content 为激活码
 */
public class ActivationParser extends ResponseParser<ActivationData> {

    public ActivationParser(Context context, int requestType, ParserCallback<ActivationData> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected ActivationData parseData(JSONObject json) throws JSONException {
        ActivationData data = new ActivationData();
        // getJSONObject and getString throw JSONException when data or content is missing, and
        // ResponseParser then reports CODE_JSON_PARSE_ERROR instead of success.
        data.setContent(json.getJSONObject("data").getString("content"));
        return data;
    }
}
