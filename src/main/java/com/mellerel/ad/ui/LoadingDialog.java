/*
 * Dialog bound to an Activity that shows a loading view. LoadingManager creates it only through
 * LoadingDialogBuilder, which applies the sa_style_loading theme and the sa_loading layout, both
 * named through ResourceUtils. The builder blocks closing by outside touch or the back key, so
 * closing is left to code such as LoadingManager.hide.
 */
package com.mellerel.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.mellerel.ad.utils.ResourceUtils;

public class LoadingDialog extends Dialog {

    /**
     * Kept false so the back key cannot close a loading dialog; it goes away only when dismissed
     * in code.
     */
    private static final boolean CANCELABLE_DEFAULT = false;

    public LoadingDialog(Activity context) {
        super(context);
    }

    public LoadingDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(Activity context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // 如果dialog正在显示, 会直接return
        super.show();
    }

    public static class LoadingDialogBuilder {
        private Activity activity;

        public LoadingDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public LoadingDialogBuilder setMessage(String message) {
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog loadingDialog = new LoadingDialog(activity, ResourceUtils.getStyleId(activity, "sa_style_loading"));
            // Inflated with a null parent, because setContentView then attaches it to the dialog's
            // window.
            View progressView = ResourceUtils.inflateLayout(activity, "sa_loading", null);
            loadingDialog.setContentView(progressView);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(CANCELABLE_DEFAULT);
            return loadingDialog;
        }

    }
}
