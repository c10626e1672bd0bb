/*
 * Shows a waiting screen that logs in again with stored credentials, then reports success to the
 * SDK and closes itself. The launch helper packs the account, secret and login type into the
 * intent; onCreate reads them back (or from saved state), fills the account label and starts one
 * of three login calls through LoginManager. Each success callback goes through onLoginSucceeded,
 * which keeps the screen up for at least two seconds counted from startTime, using a
 * CountDownTimer when the server answers sooner. A login error or the switch-account button sends
 * the user to LoginActivity instead; isCancelled and delayTimer are shared so that a switch made
 * while waiting stops the pending finish.
 */
package com.altario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altario.bean.TokenData;
import com.mellerel.ad.bean.UserData;
import com.mellerel.ad.api.ResultCallback;
import com.mellerel.ad.core.AppHelper;
import com.altario.manager.LoginManager;
import com.altario.manager.SdkManager;
import com.altario.manager.SessionManager;
import com.altario.util.ClickUtil;

/**
 * 自动登录等待页面，自动登录成功之后再进入游戏
 */
public class AutoLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 登录类型：密码登录
     */
    public static final int LOGIN_TYPE_PASSWORD = 0;
    /**
     * 登录类型：手机号验证码登录
     */
    public static final int LOGIN_TYPE_PHONE = 1;
    /**
     * 登录类型：游客登录
     */
    public static final int LOGIN_TYPE_TOURIST = 2;

    /**
     * Holds the account name or the phone number, depending on loginType.
     */
    private String account;

    /**
     * 账号登录为密码
     * 手机号登录为验证码
     * 游客登陆为token
     */
    private String passwordOrToken;

    /**
     * 登录类型
     */
    private int loginType;

    /**
     * These keys are used for both the intent extras and the saved instance Bundle, so launch,
     * restoreState and onSaveInstanceState must stay in step.
     */
    private static final String KEY_ACCOUNT_OR_PHONE = "account_or_phone";
    private static final String KEY_PASSWORD_OR_TOKEN = "password_or_token";
    private static final String KEY_LOGIN_TYPE = "login_type";
    /**
     * 最短登录耗时
     */
    private static final long MIN_LOGIN_DURATION_MS = 2000;

    private TextView accountTextView;  //显示当前登录的账号
    private Button switchAccountButton;   //点击切换账号

    /**
     * 登录延迟定时器
     */
    private CountDownTimer delayTimer;

    /**
     * 点击切换账号后置位，登录回调中不再进入游戏
     */
    private volatile boolean isCancelled;

    /**
     * 记录登录前的时间戳，如果时间超过默认耗时则立即进行登录结果
     */
    private long startTime;

    /**
     * type should be one of the LOGIN_TYPE constants, because startAutoLogin's switch starts no
     * login for any other value.
     */
    public static void launch(Context context, String account, String passwordOrToken, int type) {
        Intent starter = new Intent(context, AutoLoginActivity.class);
        starter.putExtra(KEY_ACCOUNT_OR_PHONE, account);
        starter.putExtra(KEY_PASSWORD_OR_TOKEN, passwordOrToken);
        starter.putExtra(KEY_LOGIN_TYPE, type);
        AppHelper.startActivity(context, starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("my_activity_auto_login"));

        // Credentials must be loaded before startAutoLogin, which reads them; when the activity is
        // recreated they come from the saved Bundle rather than the original intent.
        restoreState(savedInstanceState);

        // Views must be bound before startAutoLogin writes to accountTextView.
        initViews();

        startAutoLogin();
    }

    /**
     * A non-null Bundle means the activity is being recreated, so its saved values take priority
     * over the intent; a missing type extra defaults to password login. isCancelled is reset so
     * that a fresh instance can finish its login.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            account = savedInstanceState.getString(KEY_ACCOUNT_OR_PHONE);
            passwordOrToken = savedInstanceState.getString(KEY_PASSWORD_OR_TOKEN);
            loginType = savedInstanceState.getInt(KEY_LOGIN_TYPE);
        } else {
            account = getIntent().getStringExtra(KEY_ACCOUNT_OR_PHONE);
            passwordOrToken = getIntent().getStringExtra(KEY_PASSWORD_OR_TOKEN);
            loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_PASSWORD);
        }
        isCancelled = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_ACCOUNT_OR_PHONE, account);
        outState.putString(KEY_PASSWORD_OR_TOKEN, passwordOrToken);
        outState.putInt(KEY_LOGIN_TYPE, loginType);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        accountTextView = (TextView) findViewByName("my_account_tv");
        switchAccountButton = (Button) findViewByName("my_switch_account_btn");
        switchAccountButton.setOnClickListener(this);
    }

    private void startAutoLogin() {
        if (loginType == LOGIN_TYPE_TOURIST) {
            accountTextView.setText(getString("my_welcome_back_tourist"));
        } else {
            accountTextView.setText(formatString("my_auto_login_account", account));
        }

        // Marks when the login request starts; onLoginSucceeded measures the elapsed time from
        // here.
        startTime = System.currentTimeMillis();
        switch (loginType) {
            case LOGIN_TYPE_PASSWORD:
                loginWithPassword();
                break;
            case LOGIN_TYPE_PHONE:
                loginWithPhone();
                break;
            case LOGIN_TYPE_TOURIST:
                loginWithToken();
        }
    }

    /**
     * 通过保存的 token 登录
     */
    private void loginWithToken() {
        // If no token is stored for this account, it falls back to password login and uses
        // passwordOrToken as the password.
        if (!TokenData.hasToken(this, account)) {
            // 本地已经不存在通过该账号登录得来的 token 了
            loginWithPassword();
            return;
        }

        LoginManager.loginWithToken(this, TokenData.getToken(this), true, new ResultCallback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                onLoginSucceeded(userData);
            }

            @Override
            public void onError(int code, String msg) {
                // A page that is already finishing does not toast or open LoginActivity again.
                if (isFinishing()) {
                    return;
                }

                showToast(msg);
                LoginActivity.launch(AutoLoginActivity.this);
                finishPage();
            }
        });
    }

    private void loginWithPassword() {
        LoginManager.loginWithPassword(this, account, passwordOrToken, true, new ResultCallback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                onLoginSucceeded(userData);
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinishing()) {
                    return;
                }

                showToast(msg);
                LoginActivity.launch(AutoLoginActivity.this);
                finishPage();
            }
        });
    }

    private void loginWithPhone() {
        LoginManager.loginWithPhone(this, account, passwordOrToken, true, new ResultCallback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                onLoginSucceeded(userData);
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinishing()) {
                    return;
                }

                showToast(msg);
                LoginActivity.launch(AutoLoginActivity.this);
                finishPage();
            }
        });
    }

    /**
     * A result is dropped if the page is closing or the user switched accounts. Example: the
     * server replies after 600 ms, so costTime is 600 and the timer waits the remaining 1400 ms; a
     * reply at 2500 ms finishes at once.
     */
    private void onLoginSucceeded(final UserData userData) {
        if (isFinishing() || isCancelled) {
            return;
        }

        long costTime = System.currentTimeMillis() - startTime;
        if (costTime >= MIN_LOGIN_DURATION_MS) {
            finishLogin(userData);
        } else {
            scheduleLoginFinish(userData, costTime);
        }
    }

    private void scheduleLoginFinish(final UserData userData, long costTime) {
        // Only onFinish does any work; onTick is empty, so the 500 ms interval affects nothing
        // visible.
        delayTimer = new CountDownTimer(MIN_LOGIN_DURATION_MS - costTime, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finishLogin(userData);
            }
        };
        delayTimer.start();
    }

    private void finishLogin(UserData userData) {
        // Checked again because switchAccount can set isCancelled after onLoginSucceeded has
        // scheduled the delay.
        if (isCancelled) {
            return;
        }

        // Stops the switch button from starting switchAccount once success is being reported.
        switchAccountButton.setClickable(false);
        // Reports the login with a source code chosen by login type.
        SdkManager.getInstance().onLoginSuccess(getApplicationContext(), false, getLoginSourceCode());
        finishPage();
    }

    /**
     * 按登录类型返回登录来源码
     */
    private int getLoginSourceCode() {
        // Password and any unrecognized type keep 3, phone maps to 4 and tourist to 6. The default
        // label shares the password case's break.
        int code = 3;
        switch (loginType) {
            case AutoLoginActivity.LOGIN_TYPE_PASSWORD:
                // fall through
            default:
                break;
            case AutoLoginActivity.LOGIN_TYPE_PHONE:
                code = 4;
                break;
            case AutoLoginActivity.LOGIN_TYPE_TOURIST:
                code = 6;
                break;
        }

        return code;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, as ClickUtil decides, so one switch is not started twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (v.equals(switchAccountButton)) {
            switchAccount();
        }
    }

    private void switchAccount() {
        // isCancelled is set and the timer cancelled before the session is cleared, so a login
        // result that arrives later is dropped in onLoginSucceeded or finishLogin.
        LoginManager.setSwitchingAccount(true);
        isCancelled = true;
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        SessionManager.getInstance().clearSession(this);
        LoginActivity.launch(this);
        finishPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending delay so onFinish cannot run finishLogin after the page is
        // destroyed; the field is also cleared.
        try {
            if (delayTimer != null) {
                delayTimer.cancel();
                delayTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty override keeps the back key from leaving this screen. The user leaves only through
     * success, an error or switching accounts.
     */
    @Override
    public void onBackPressed() {
    }
}
