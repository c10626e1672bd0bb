/*
 * Stand-in for the game platform SDK's SuperPlatform (outside code that can't be had here): sign-in, billing, data collection and ads for the game.
 * Ads go on to the project's own ad SDK (SuperAdSdk). Sign-in answers a guest, payment is not made, collected data is printed.
 * A test may choose other answers with the set...Answer / set... hooks; listeners are answered on the calling thread.
 */
package cn.ewan.mellerel.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.mellerel.ad.open.Callback;
import com.mellerel.ad.open.InitConfigs;
import com.mellerel.ad.open.InitResult;
import com.mellerel.ad.open.RewardVideoListener;
import com.mellerel.ad.open.SuperAdSdk;
import com.mellerel.ad.utils.HashUtils;
import com.mellerel.ad.utils.permission.PermissionManager;

import java.util.UUID;

/**
 * One lazily created instance keeps every test setting and the last order and collected event
 * across calls. Login stores its listener, so switchAccount does nothing until login has run once;
 * each guest sign-in, from login or switch, counts up the id, e.g. guest_1 then guest_2, and sets
 * tpUid, which stays empty before the first and is passed to showRewardVideo. Without hooks set,
 * pay answers onFail and logout asks the game to show its exit dialog. Orientation counts as
 * portrait when the activity is null.
 */
public class SuperPlatform {

    public static final int ANSWER_SUCCESS = 0;
    public static final int ANSWER_FAIL = 1;
    public static final int ANSWER_CANCEL = 2;

    public static final int PAY_UNPAID = 0;
    public static final int PAY_PAID = 1;
    public static final int PAY_CANCEL = 2;

    private static SuperPlatform instance;

    private SuperLoginListener loginListener;
    private String tpUid = "";
    private int guestCount;

    private int loginAnswer = ANSWER_SUCCESS;
    private boolean switchNotifiesGame;
    private boolean logoutExitsDirectly;
    private int payAnswer = PAY_UNPAID;
    private PayInfo lastPayInfo;
    private CollectInfo lastCollectInfo;

    private SuperPlatform() {
    }

    public static SuperPlatform getInstance() {
        if (instance == null) {
            instance = new SuperPlatform();
        }
        return instance;
    }

    // ------------- test hooks

    public void setLoginAnswer(int answer) {
        loginAnswer = answer;
    }

    public void setSwitchNotifiesGame(boolean notifies) {
        switchNotifiesGame = notifies;
    }

    public void setLogoutExitsDirectly(boolean exitsDirectly) {
        logoutExitsDirectly = exitsDirectly;
    }

    public void setPayAnswer(int answer) {
        payAnswer = answer;
    }

    public PayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public CollectInfo getLastCollectInfo() {
        return lastCollectInfo;
    }

    // ------------- ads, handed on to the project's ad SDK

    public void onCreate(Activity activity) {
        SuperAdSdk.getInstance().onCreate(activity);
    }

    public void init(Activity activity, InitInfo info, final SuperInitListener listener) {
        InitConfigs configs = new InitConfigs();
        configs.setSuperAppId(info.getAppId());
        configs.setPacketId(info.getPacketId());
        configs.setLandscape(isLandscape(activity));
        SuperAdSdk.getInstance().init(activity, configs, new Callback<InitResult>() {
            @Override
            public void onSuccess(InitResult result) {
                listener.onSuccess();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }

    public void showRewardVideo(Activity activity, String codeId, RewardVideoListener listener) {
        SuperAdSdk.getInstance().showRewardVideo(activity, codeId, getTpUid(), isLandscape(activity), listener);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ------------- account

    public void login(Activity activity, SuperLoginListener listener) {
        loginListener = listener;
        if (loginAnswer == ANSWER_FAIL) {
            listener.onLoginFail("登录失败");
        } else if (loginAnswer == ANSWER_CANCEL) {
            listener.onLoginCancel();
        } else {
            listener.onLoginSuccess(newGuest());
        }
    }

    public void switchAccount(Activity activity) {
        if (loginListener == null) {
            return;
        }
        if (switchNotifiesGame) {
            loginListener.onNoticeGameToSwitchAccount();
        } else {
            loginListener.onSwitchAccountSuccess(newGuest());
        }
    }

    public String getTpUid() {
        return tpUid;
    }

    public void logout(Activity activity, SuperLogoutListener listener) {
        if (logoutExitsDirectly) {
            listener.onGameExit();
        } else {
            listener.onGamePopExitDialog();
        }
    }

    // ------------- billing and data

    public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
        lastPayInfo = info;
        if (payAnswer == PAY_PAID) {
            listener.onComplete();
        } else if (payAnswer == PAY_CANCEL) {
            listener.onCancel();
        } else {
            listener.onFail("未支付");
        }
    }

    public void collectData(Activity activity, CollectInfo collectInfo) {
        lastCollectInfo = collectInfo;
        System.out.println("collectData: " + collectInfo);
    }

    // ------------- lifecycle: nothing to do

    public void exit(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    // ------------- helpers

    private SuperLogin newGuest() {
        guestCount++;
        tpUid = "guest_" + guestCount;
        String token = UUID.randomUUID().toString();
        return new SuperLogin(tpUid, token, "1", HashUtils.hash(tpUid + token), false);
    }

    private static boolean isLandscape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
