/*
 * Reads the init response's data object into an InitData, taking content and ttappid.
 * ResponseParser.parse calls it only after the code check passes.
 */
package com.mellerel.ad.api.net;

import android.content.Context;

import com.mellerel.ad.bean.InitData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化响应解析：data.content 为之后上报使用的密钥，data.ttappid 为广告平台应用 ID
 */
public class InitParser extends ResponseParser<InitData> {

    public InitParser(Context context, int requestType, ParserCallback<InitData> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected InitData parseData(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        InitData initData = new InitData();
        // content is required, so a missing one becomes a parse error. optString turns a missing
        // ttappid into an empty string rather than a failure.
        initData.setContent(data.getString("content"));
        initData.setTtAppId(data.optString("ttappid"));
        return initData;
    }
}
