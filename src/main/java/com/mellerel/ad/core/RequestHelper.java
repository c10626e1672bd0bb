/*
 * Wraps the activation and init calls to SdkApi so that their results reach the caller on the UI
 * thread. A success is forwarded unchanged. An error keeps its code and gets a localized message
 * from ErrorMessages when the server sent none. A null callback is accepted, and the result is
 * then dropped.
 */
package com.mellerel.ad.core;

import android.content.Context;
import android.text.TextUtils;

import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.api.SdkApi;
import com.mellerel.ad.bean.ActivationData;
import com.mellerel.ad.bean.InitData;
import com.mellerel.ad.error.ErrorMessages;

public class RequestHelper {

    /**
     * {@link SdkApi#activate(Context, ResultCallback)}
     */
    public static void requestActivation(Context ctx, final ResultCallback<ActivationData> callback) {
        SdkApi.activate(ctx, new ResultCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData result) {
                handleActivation(result);
            }

            // SdkCore.init passes a null callback to requestActivation, so on that path the
            // activation result is dropped.
            public void handleActivation(ActivationData data) {
                dispatchSuccess(callback, data);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(callback, code, msg);
            }
        });
    }

    /**
     * {@link SdkApi#fetchInit(Context, ResultCallback)}
     */
    public static void requestInit(Context ctx, final ResultCallback<InitData> callback) {
        SdkApi.fetchInit(ctx, new ResultCallback<InitData>() {
            @Override
            public void onSuccess(InitData result) {
                handleInit(result);
            }

            public void handleInit(InitData data) {
                dispatchSuccess(callback, data);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(callback, code, msg);
            }
        });
    }

    private static <T> void dispatchSuccess(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    /**
     * The raw ResultCallback type lets one helper serve both the ActivationData and the InitData
     * callbacks, since only onError is called.
     */
    private static void dispatchError(final ResultCallback callback, final int code, final String msg) {
        if (callback != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty server message is replaced by the resource text for the
                    // code. For example, code 2000 with an empty message gives the
                    // sa_string_error_network_disconnected string.
                    String hint = (TextUtils.isEmpty(msg)) ?
                            ErrorMessages.getErrorMessage(AppHelper.getContext(), code) : msg;
                    callback.onError(code, hint);
                }
            });
        }
    }

}
