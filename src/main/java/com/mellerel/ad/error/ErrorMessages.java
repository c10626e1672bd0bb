/*
 * Defines the numeric result codes used by the request layer and turns a code into a localized
 * message by mapping it to a string resource name.
 */
package com.mellerel.ad.error;

import android.content.Context;

import com.mellerel.ad.utils.ResourceUtils;

public class ErrorMessages {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_ERROR = -100;

    public static final int CODE_RECEIVE_NULL_DATA = 1000;
    public static final int CODE_NETWORK_ERROR = 2000;
    public static final int CODE_REQUEST_FAIL = 2001;
    public static final int CODE_JSON_PARSE_ERROR = 2002;
    public static final int CODE_REQUEST_PARAM_ERROR = 2003;

    public static String getErrorMessage(Context ctx, int code) {
        // Looks the string up through the application context; ctx must not be null.
        Context context = ctx.getApplicationContext();
        String key = getErrorKey(code);
        return ResourceUtils.getString(context, key);
    }

    private static String getErrorKey(int code) {
        switch (code) {
            case CODE_RECEIVE_NULL_DATA:
                return "sa_string_error_receive_null_data";
            case CODE_NETWORK_ERROR:
                return "sa_string_error_network_disconnected";
            case CODE_REQUEST_FAIL:
                return "sa_string_error_request_fail";
            case CODE_JSON_PARSE_ERROR:
                return "sa_string_error_json_parse";
            case CODE_REQUEST_PARAM_ERROR:
                return "sa_string_error_request_param";
            // Any unmapped code, including CODE_SUCCESS and CODE_ERROR, falls back to the
            // unknown-error text; for example, -100 gives sa_string_error_unknown.
            default:
                return "sa_string_error_unknown";
        }
    }

}
