package com.altario.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The token kept by the last login that gave one, together with the account it belongs to.
 */
public class TokenData {

    private static final String PREFS_NAME = "altario_token";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    /**
     * True when the saved token belongs to this account and is not empty.
     */
    public static boolean hasToken(Context context, String account) {
        SharedPreferences prefs = getPrefs(context);
        return account != null && account.equals(prefs.getString(KEY_ACCOUNT, null))
                && !TextUtils.isEmpty(prefs.getString(KEY_TOKEN, null));
    }

    /**
     * Returns the saved token, or null when there is none.
     */
    public static String getToken(Context context) {
        return getPrefs(context).getString(KEY_TOKEN, null);
    }

    /**
     * Returns the account the saved token belongs to, or null when there is none.
     */
    public static String getAccount(Context context) {
        return getPrefs(context).getString(KEY_ACCOUNT, null);
    }

    /**
     * Replaces the saved token and its account.
     */
    public static void save(Context context, String account, String token) {
        getPrefs(context).edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_TOKEN, token)
                .apply();
    }

    /**
     * Forgets the saved token and its account.
     */
    public static void clear(Context context) {
        getPrefs(context).edit().clear().apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
