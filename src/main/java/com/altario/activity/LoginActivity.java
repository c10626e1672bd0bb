package com.altario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Login page, opened when an automatic login fails or the user switches account.
 */
public class LoginActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        // A non-Activity context can only start an activity in a new task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }
}
