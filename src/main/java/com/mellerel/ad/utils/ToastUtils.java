package com.mellerel.ad.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short toasts on the main thread. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context ctx, final String text) {
        if (ctx == null) {
            return;
        }
        Context appContext = ctx.getApplicationContext();
        final Context context = appContext != null ? appContext : ctx;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (AppUtils.isMainThread()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
