package com.altario.activity;

import android.content.Context;

import com.mellerel.ad.core.AppHelper;

/**
 * Login page, opened when an automatic login fails or the user switches account.
 */
public class LoginActivity extends BaseActivity {

    public static void launch(Context context) {
        AppHelper.startActivity(context, LoginActivity.class);
    }
}
