package com.altario.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.altario.bean.TokenData;

/**
 * The saved login: account, openId and, once the user is in the game, the login source.
 */
public class SessionManager {

    private static final String PREFS_NAME = "altario_session";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_LOGIN_SOURCE = "login_source";

    /**
     * Login source stored while the kept login is not logged in.
     */
    private static final int NOT_LOGGED_IN = -1;

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the account and openId of a login the server accepted. The user is not yet logged in.
     */
    public void saveLogin(Context context, String account, String openId) {
        getPrefs(context).edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_OPEN_ID, openId)
                .putInt(KEY_LOGIN_SOURCE, NOT_LOGGED_IN)
                .apply();
    }

    /**
     * Marks the kept login as logged in with this source.
     */
    public void setLoggedIn(Context context, int loginSource) {
        getPrefs(context).edit().putInt(KEY_LOGIN_SOURCE, loginSource).apply();
    }

    /**
     * Returns the source of the current login, or -1 when not logged in.
     */
    public int getLoginSource(Context context) {
        return getPrefs(context).getInt(KEY_LOGIN_SOURCE, NOT_LOGGED_IN);
    }

    /**
     * Returns the kept account, or null when there is none.
     */
    public String getAccount(Context context) {
        return getPrefs(context).getString(KEY_ACCOUNT, null);
    }

    /**
     * Forgets the saved login, including its token.
     */
    public void clearSession(Context context) {
        getPrefs(context).edit().clear().apply();
        TokenData.clear(context);
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
