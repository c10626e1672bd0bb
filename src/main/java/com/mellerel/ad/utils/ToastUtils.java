/*
 * Shows a short toast from any thread by posting it through AppHelper.runOnUiThread; a null
 * context shows nothing.
 */
package com.mellerel.ad.utils;

import android.content.Context;
import android.widget.Toast;

import com.mellerel.ad.core.AppHelper;

/** Shows short toasts on the main thread. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context ctx, final String text) {
        if (ctx == null) {
            return;
        }
        // The runnable captures only this context, so with an application context it keeps no
        // reference to the one passed in; ctx itself is used if getApplicationContext returns
        // null.
        Context appContext = ctx.getApplicationContext();
        final Context context = appContext != null ? appContext : ctx;
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
