/*
 * Accepts responses that carry no payload: ResponseParser.parse checks the code, and parseData
 * returns null, so onSuccess receives null.
 */
package com.mellerel.ad.api.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * 通用响应解析（上报等）：成功时没有数据
 */
public class CommonParser extends ResponseParser<Void> {

    public CommonParser(Context context, int requestType, ParserCallback<Void> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected Void parseData(JSONObject json) {
        // The data field is never read, so a success response without it still succeeds.
        return null;
    }
}
