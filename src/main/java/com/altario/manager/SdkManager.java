package com.altario.manager;

import android.content.Context;
import android.util.Log;

/**
 * Entry point the login pages report to once a login has finished.
 */
public class SdkManager {

    private static final String TAG = "SdkManager";

    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the user logged in with this source.
     *
     * @param isSwitchAccount true when the login comes from switching account
     * @param loginSource     source code of the login, kept by SessionManager
     */
    public void onLoginSuccess(Context ctx, boolean isSwitchAccount, int loginSource) {
        SessionManager.getInstance().setLoggedIn(ctx, loginSource);
        Log.i(TAG, "onLoginSuccess: loginSource=" + loginSource
                + ", isSwitchAccount=" + isSwitchAccount);
    }
}
