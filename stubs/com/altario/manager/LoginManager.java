package com.altario.manager;

import android.content.Context;
import android.text.TextUtils;

import com.altario.bean.TokenData;
import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.bean.UserData;
import com.mellerel.ad.core.AppHelper;
import com.mellerel.ad.utils.HashUtils;

import java.util.UUID;

/**
 * Stand-in for the sign-in service (outside code that can't be had here): answers logins locally.
 * Every answer is posted to the main looper 500 ms after the call, as a network answer would come.
 * An accepted login is kept: its token in TokenData and its account and openId in SessionManager.
 */
public class LoginManager {

    private static final long ANSWER_DELAY_MS = 500;

    private static final int CODE_EMPTY_INPUT = 1001;
    private static final int CODE_TOKEN_EXPIRED = 1002;

    private static volatile boolean switchingAccount;

    /**
     * @param isAutoLogin accepted and ignored here
     */
    public static void loginWithPassword(Context context, final String account,
                                         final String password, boolean isAutoLogin,
                                         final ResultCallback callback) {
        final Context appContext = toAppContext(context);
        answerLater(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    callback.onError(CODE_EMPTY_INPUT, "账号或密码不能为空");
                    return;
                }
                acceptLogin(appContext, account, UUID.randomUUID().toString(), callback);
            }
        });
    }

    /**
     * @param isAutoLogin accepted and ignored here
     */
    public static void loginWithPhone(Context context, final String phone, final String code,
                                      boolean isAutoLogin, final ResultCallback callback) {
        final Context appContext = toAppContext(context);
        answerLater(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    callback.onError(CODE_EMPTY_INPUT, "手机号或验证码不能为空");
                    return;
                }
                acceptLogin(appContext, phone, UUID.randomUUID().toString(), callback);
            }
        });
    }

    /**
     * Only the token TokenData keeps is accepted. The login is for the account it belongs to and
     * the token stays the same.
     *
     * @param isAutoLogin accepted and ignored here
     */
    public static void loginWithToken(Context context, final String token, boolean isAutoLogin,
                                      final ResultCallback callback) {
        final Context appContext = toAppContext(context);
        answerLater(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token) || !token.equals(TokenData.getToken(appContext))) {
                    callback.onError(CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
                    return;
                }
                acceptLogin(appContext, TokenData.getAccount(appContext), token, callback);
            }
        });
    }

    public static void setSwitchingAccount(boolean switching) {
        switchingAccount = switching;
    }

    @SuppressWarnings("unchecked")
    private static void acceptLogin(Context context, String account, String token,
                                    ResultCallback callback) {
        String openId = openIdOf(account);
        // An answer that arrives while the account is being switched is not kept.
        if (!switchingAccount) {
            TokenData.save(context, account, token);
            SessionManager.getInstance().saveLogin(context, account, openId);
        }

        UserData userData = new UserData();
        userData.setOpenId(openId);
        callback.onSuccess(userData);
    }

    private static void answerLater(Runnable answer) {
        // A new login ends an account switch.
        switchingAccount = false;
        AppHelper.postOnUiThreadDelayed(answer, ANSWER_DELAY_MS);
    }

    /**
     * The application context, so a pending answer does not hold the calling page.
     */
    private static Context toAppContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    /**
     * A stable openId for the account: "u" and the first 12 hex digits of its MD5.
     */
    private static String openIdOf(String account) {
        return "u" + HashUtils.hash(String.valueOf(account)).substring(0, 12);
    }
}
