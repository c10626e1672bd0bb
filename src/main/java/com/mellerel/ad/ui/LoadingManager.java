/*
 * Holds one loading dialog for the process. showLoading asks hide to dismiss the current dialog,
 * then builds and shows a new one. The loadingDialog field is read and written only inside
 * Runnables given to AppHelper.runOnUiThread.
 */
package com.mellerel.ad.ui;

import android.app.Activity;

import com.mellerel.ad.core.AppHelper;

/**
 * 加载框管理
 */

public class LoadingManager {
    /**
     * volatile makes the double-checked getInstance publish a fully built instance.
     */
    private static volatile LoadingManager instance;

    private LoadingDialog loadingDialog;

    private LoadingManager() {}

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                // double check
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void showLoading(final Activity activity) {
        // Runs before the Activity check, so a null or finishing Activity still clears the old
        // dialog instead of leaving it showing with no reference.
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity).setMessage(null).build();
                loadingDialog.show();
            }
        });
    }

    public void hide() {
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, after a show posted from another thread has run.
                if (loadingDialog == null) {
                    return;
                }
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
