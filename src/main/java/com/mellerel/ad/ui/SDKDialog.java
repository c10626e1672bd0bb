/*
 * Shows simple message dialogs for the SDK. A family of static showX helpers funnels into
 * showTitledMessage or showTitledTwoButtons. Those check that the Activity is alive, then, on the
 * UI thread, fill an SDKDialogBuilder and show the SDKDialog it creates. Each dialog has a title
 * that defaults to the sa_tips string, optional content, and one or two buttons. The notFocusable
 * flag changes only how show adds the window.
 */
package com.mellerel.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mellerel.ad.core.AppHelper;
import com.mellerel.ad.utils.StrUtils;
import com.mellerel.ad.utils.WindowUtils;
import com.mellerel.ad.utils.ResourceUtils;

public class SDKDialog extends Dialog {

    /**
     * Read only in show; it stays false unless set, which keeps the plain super.show path.
     */
    private boolean notFocusable;

    public SDKDialog(Context context) {
        super(context);
    }

    public SDKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setNotFocusable(boolean notFocusable) {
        this.notFocusable = notFocusable;
    }

    @Override
    public void show() {
        // The window is added without focus, WindowUtils.setupWindow runs on it, and only then is
        // the flag cleared so the window can take focus.
        if (notFocusable) {
            // 以FLAG_NOT_FOCUSABLE显示dialog, 显示出dialog后再清除此flag
            Window window = getWindow();
            // getWindow can return null; in that case no flag is set, but the dialog is still
            // shown.
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            super.show();
            WindowUtils.setupWindow(getWindow());

            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } else {
            super.show();
        }
    }

    public static void showMessage(final Context context, final CharSequence msg, final DialogInterface.OnClickListener ok) {
        // One button labelled with the sa_sure string, plus the default title.
        showMessageWithButton(context, msg, ResourceUtils.getString(context, "sa_sure"), ok);
    }

    public static void showMessageWithButton(final Context context, final CharSequence msg, final String okText,
                                             final DialogInterface.OnClickListener ok) {
        // Null title, so showTitledMessage substitutes the sa_tips string.
        showTitledMessage(context, null, msg, okText, ok);
    }


    public static void showTitledMessage(final Context context, final String title, final CharSequence msg,
                                         final String okText, final DialogInterface.OnClickListener ok) {
        // context must be an Activity; the cast throws ClassCastException for any other Context
        // before any dialog work starts.
        if (!AppHelper.isActivityAlive((Activity) context)) {
            return;
        }

        // The alive check above runs on the calling thread. Building and showing the dialog are
        // handed to AppHelper.runOnUiThread.
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDialogBuilder dialog = new SDKDialogBuilder(context);
                // The title falls back to sa_tips when null or empty; create applies the same
                // fallback.
                dialog.setTitle(StrUtils.isEmpty(title) ? ResourceUtils.getString(context, "sa_tips") : title);
                dialog.setContent(msg);
                // Not cancelable, and create also blocks outside touch, so the back key cannot
                // close this dialog.
                dialog.setCancelable(false);
                // A single button always goes on the right; the left one stays hidden because
                // leftText is never set.
                dialog.setRightButton(okText, ok);
                dialog.create().show();
            }
        });
    }

    /**
     * leftText goes on the left button and rightText on the right.
     */
    public static void showTwoButtonMessage(final Context context, final CharSequence msg, final String leftText, final DialogInterface.OnClickListener leftListener,
                                            final String rightText, final DialogInterface.OnClickListener rightListener) {
        // A null title here gives the default sa_tips title.
        showTitledTwoButtons(context, null, msg, leftText, leftListener, rightText, rightListener);
    }
    /**
     * 展示一个带两个按钮并且不能被用户取消, title为默认title
     */
    public static void showConfirmCancel(final Context context, final CharSequence msg, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        // Cancel text goes on the left, whose listener gets BUTTON_NEGATIVE; sure text goes on the
        // right, with BUTTON_POSITIVE.
        showTitledTwoButtons(context, null, msg, ResourceUtils.getString(context, "sa_cancel"), leftListener, ResourceUtils.getString(context, "sa_sure"), rightListener);
    }

    public static void showTitledTwoButtons(final Context context, final String title, final CharSequence msg,
                                            final String leftText, final DialogInterface.OnClickListener leftListener,
                                            final String rightText, final DialogInterface.OnClickListener rightListener) {
        // Same Activity precondition and alive check as showTitledMessage.
        if (!AppHelper.isActivityAlive((Activity) context)) {
            return;
        }

        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDialogBuilder dialog = new SDKDialogBuilder(context);
                dialog.setTitle(StrUtils.isEmpty(title) ? ResourceUtils.getString(context, "sa_tips") : title);
                dialog.setContent(msg);
                dialog.setCancelable(false);
                // An empty leftText skips the left button, which create then hides, leaving a
                // one-button dialog.
                if (!TextUtils.isEmpty(leftText)) {
                    dialog.setLeftButton(leftText, leftListener);
                }
                dialog.setRightButton(rightText, rightListener);
                dialog.create().show();
            }
        });
    }

    /**
     * Collects the dialog settings and builds the view in create. In this file it is filled and
     * created only inside a Runnable given to AppHelper.runOnUiThread.
     */
    private static class SDKDialogBuilder {
        private Context context;
        private String title;
        private CharSequence content;
        private boolean cancelable;
        /**
         * False unless setNotFocusable is called; create copies it onto the dialog.
         */
        private boolean notFocusable;
        private String leftText;
        private DialogInterface.OnClickListener leftListener;
        private String rightText;
        private DialogInterface.OnClickListener rightListener;

        public SDKDialogBuilder(Context context) {
            this.context = context;
        }

        public SDKDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SDKDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public SDKDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置FLAG_NOT_FOCUSABLE
         */
        public SDKDialogBuilder setNotFocusable(boolean notFocusable) {
            this.notFocusable = notFocusable;
            return this;
        }

        public SDKDialogBuilder setRightButton(String text, DialogInterface.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public SDKDialogBuilder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public SDKDialog create() {
            // The theme is looked up by the sa_style_dialog name, then sa_dialog is inflated with
            // no parent as the content.
            final SDKDialog dialog = new SDKDialog(context, ResourceUtils.getStyleId(context, "sa_style_dialog"));

            View contentView = ResourceUtils.inflateLayout(context, "sa_dialog", null);
            dialog.setContentView(contentView);
            // The casts throw ClassCastException if any of these ids names a view that is not a
            // TextView.
            TextView contentTv = (TextView) ResourceUtils.findView(contentView, "sa_content_tv");
            TextView titleTv = (TextView) ResourceUtils.findView(contentView, "sa_title_tv");
            titleTv.setText(TextUtils.isEmpty(title) ? ResourceUtils.getString(context, "sa_tips") : title);

            TextView leftTv = (TextView) ResourceUtils.findView(contentView, "sa_left_btn");
            TextView rightTv = (TextView) ResourceUtils.findView(contentView, "sa_right_btn");

            // Empty right text hides the button. With a null listener the button still shows but
            // has no click handler, so clicking it does nothing.
            if (!TextUtils.isEmpty(rightText)) {
                rightTv.setText(rightText);
                if (rightListener != null) {
                    rightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click only forwards to the listener with BUTTON_POSITIVE;
                            // dismissing the dialog is the listener's job.
                            rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                rightTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(leftText)) {
                leftTv.setText(leftText);
                if (leftListener != null) {
                    leftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The left button reports BUTTON_NEGATIVE, following the Android
                            // dialog convention.
                            leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                leftTv.setVisibility(View.GONE);
            }

            // Empty content leaves whatever text the layout already has; the scrolling movement
            // method lets long messages scroll inside the TextView.
            if (!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
                contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            // Touch outside never cancels; back-key cancel follows the builder flag, which the
            // helpers always set to false.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.setNotFocusable(notFocusable);

            return dialog;
        }
    }
}
