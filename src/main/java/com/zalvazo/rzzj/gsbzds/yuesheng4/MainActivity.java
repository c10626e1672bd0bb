/*
 * Bridges a Unity game to the SuperPlatform SDK for init, login, account switching, role data
 * reporting, payment, reward video ads and exit. Unity calls the public methods, which turn JSON
 * strings into SDK requests. SDK listener callbacks send results back through the SdkActivity
 * helpers (SendLoginResult, SendPayResult, ShowRewardVideoResult, SendLogout). onCreate must read
 * the app and ad IDs from manifest meta-data before InitSdk, because InitSdk passes the static ID
 * fields to the SDK. Each activity lifecycle event is forwarded to the SDK after the base class
 * handles it.
 */
package com.zalvazo.rzzj.gsbzds.yuesheng4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import cn.ewan.mellerel.open.CollectInfo;
import cn.ewan.mellerel.open.InitInfo;
import cn.ewan.mellerel.open.PayInfo;
import cn.ewan.mellerel.open.SuperInitListener;
import cn.ewan.mellerel.open.SuperLogin;
import cn.ewan.mellerel.open.SuperLoginListener;
import cn.ewan.mellerel.open.SuperLogoutListener;
import cn.ewan.mellerel.open.SuperPayListener;
import cn.ewan.mellerel.open.SuperPlatform;
import com.mellerel.ad.open.AdResult;
import com.mellerel.ad.open.RewardVideoListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SdkActivity {

    /**
     * These IDs are overwritten in onCreate from manifest meta-data. InitSdk reads them, and the
     * login callbacks also put APP_ID into the result JSON.
     */
    public static String APP_ID = "YOUR_APP_ID";//游戏ID
    public static String SIGN_KEY = "YOUR_SIGN_KEY"; //游戏签名密钥
    public static String PACKET_ID = "YOUR_PACKET_ID"; //游戏包编号

    /**
     * Slots 0 to 13 line up with the ad names resolved in GetAdCodeId. For example, "get_box"
     * selects slot 9.
     */
    private static String[] AD_CODE_IDS = new String[]{ //默认广告位ID，可被meta-data中的配置覆盖
            "YOUR_AD_CODE_ID_1",
            "YOUR_AD_CODE_ID_2",
            "YOUR_AD_CODE_ID_3",
            "YOUR_AD_CODE_ID_4",
            "YOUR_AD_CODE_ID_5",
            "YOUR_AD_CODE_ID_6",
            "YOUR_AD_CODE_ID_7",
            "YOUR_AD_CODE_ID_8",
            "YOUR_AD_CODE_ID_9",
            "YOUR_AD_CODE_ID_10",
            "YOUR_AD_CODE_ID_11",
            "YOUR_AD_CODE_ID_12",
            "YOUR_AD_CODE_ID_13",
            "YOUR_AD_CODE_ID_14",
    };

    /**
     * Values Unity sends as OP_TYPE to SendUserInfo. SendUserInfo maps them to a different
     * numbering for the SDK. SWITCH_ROLE (1) and ENTER_SERVER (2) have no case there, so nothing
     * is reported for them.
     */
    public static final int COLLECT_DATA_TYPE_LOGIN_ROLE = 0;
    public static final int COLLECT_DATA_TYPE_SWITCH_ROLE = 1;
    public static final int COLLECT_DATA_TYPE_ENTER_SERVER = 2;
    public static final int COLLECT_DATA_TYPE_CREATE_ROLE = 3;
    public static final int COLLECT_DATA_TYPE_LEVEL_UP = 4;
    public static final int COLLECT_DATA_TYPE_EXIT_ROLE = 5;

    /**
     * Safe-area insets in pixels, written only by CacluTopHeight. They stay 0 until that method
     * has run or, on Android P and later, until the insets listener has fired.
     */
    public int screenTopMargin = 0;
    public int screenBottomMargin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, while mSdkTag still holds the base value. Log lines from
        // SdkActivity's DeviceUtil setup are therefore tagged with that value, not "EwanSdk".
        super.onCreate(savedInstanceState);

        mSdkTag = "EwanSdk";
        // Returned to Unity by GetChannel and included in GetPackageInfo.
        mChannel = "1";

        //初始相关ID
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The "" + value concatenation turns an absent key into the text "null" instead of a
            // null reference.
            APP_ID = "" + applicationInfo.metaData.get("SUPER_APP_ID");
            SIGN_KEY = "" + applicationInfo.metaData.get("SUPER_SIGN_KEY");
            PACKET_ID = "" + applicationInfo.metaData.get("SUPER_PACKET_ID");
            Log.i(mSdkTag, "SUPER_APP_ID:"+ APP_ID);

            // Counts consecutive keys SUPER_AD_CODE_ID_1, _2, … and stops at the first one
            // missing. With keys 1, 2, 3 and 5, count is 3 and key 5 is ignored.
            int count = 0;
            while(applicationInfo.metaData.get("SUPER_AD_CODE_ID_" + (count + 1)) != null){
                count++;
            }
            // When no numbered ad keys exist, the default AD_CODE_IDS array is kept. Otherwise it
            // is replaced whole, so its length becomes count.
            if(count > 0){
                String[] adCodes = new String[count];
                for(int i =0; i < count; i++){
                    adCodes[i] = "" + applicationInfo.metaData.get("SUPER_AD_CODE_ID_" + (i+1));
                }
                AD_CODE_IDS = adCodes;
                Log.i(mSdkTag, AD_CODE_IDS.length + ":" + AD_CODE_IDS + ":" + AD_CODE_IDS[0]);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mSdkTag, "read app meta failed");
            e.printStackTrace();
        }


        // The SDK's onCreate hook runs before InitSdk, and init uses the IDs just read from
        // meta-data.
        if(mSdkTag.equals("EwanSdk")){
            SuperPlatform.getInstance().onCreate(this);
            InitSdk();
        }
    }

    /**
     * On API 28 and later, the margins are set later from the window insets callback, and only
     * when the display cutout reports bounding rects. On older versions they are set at once: the
     * top margin to the status bar height and the bottom margin to 0.
     */
    private void CacluTopHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {    // 28 Android P版本
            //刘海屏幕
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    Log.e("notch", "onApplyWindowInsets");
                    if (insets != null) {
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout == null) {
                            Log.e("notch", "cutout==null, is not notch screen");
                        } else {
                            List<Rect> rects = cutout.getBoundingRects();
                            if (rects == null || rects.size() == 0) {
                                Log.e("notch", "rects==null || rects.size()==0, is not notch screen");
                            } else {
                                Log.e("notch", "rect size:" + rects.size());
                                for (Rect rect : rects
                                ) {
                                    Log.e("notch", "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop()
                                            + ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom()
                                            + ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft()
                                            + ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight()
                                            + ", cutout.rects:" + rect
                                    );
                                }

                                //刘海上高度
                                screenTopMargin = cutout.getSafeInsetTop();
                                //刘海下高度
                                screenBottomMargin = cutout.getSafeInsetBottom();
                            }
                        }
                    }

                    // The insets are returned unchanged, so the decor view's normal inset handling
                    // still applies after the margins are recorded.
                    return insets;
                }
            });
        } else {
            //普通屏幕
            screenTopMargin = getStatusBarHeight(getResources());
            screenBottomMargin = 0;
        }
    }

    public int getStatusBarHeight(Resources resources) {
        // Looks up the platform dimension named status_bar_height by name in the "android" package
        // and converts it to pixels for this device's density.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }


    /**
     * Init state for Unity to poll through GetInitResult: 0 while the SDK init callback has not
     * arrived, 1 after onSuccess, -1 after onFail.
     */
    int initCode = 0;

    public int GetInitResult(){
        return initCode;
    }

    /**
     * Builds InitInfo from the static ID fields. The result arrives only through the listener,
     * which updates initCode, so callers must poll GetInitResult instead of relying on a return
     * value.
     */
    public void InitSdk(){
        final InitInfo info = new InitInfo();
        info.setAppId(APP_ID);
        info.setSignKey(SIGN_KEY);
        info.setPacketId(PACKET_ID);

        SuperPlatform.getInstance().init(this, info, new SuperInitListener() {
            @Override
            public void onSuccess() {
                /**
                 * 初始化成功
                 */
                initCode = 1;
                Log.i(mSdkTag, "init sdk success");

            }
            @Override
            public void onFail(String message) {
                /**
                 *  初始化失败
                 */
                showToast("初始化失败！");
                Log.e(mSdkTag, message);
                initCode = -1;
            }
        });
    }


    @Override
    public void SendUserInfo(String jsonStr) {
        try {
            JSONObject jsonData = new JSONObject(jsonStr);
            Log.d(mSdkTag, "SendUserInfo:" + jsonStr);
            // OP_TYPE is required: getInt throws JSONException when it is missing, and that
            // JSONException is caught below, so no data is sent. The other fields fall back to the
            // defaults given, such as zone "1" and level 0.
            int OP_TYPE = jsonData.getInt("OP_TYPE");
            String ZONE_ID = jsonData.optString("ZONE_ID", "1");  //区服
            String ZONE_NAME = jsonData.optString("ZONE_NAME", ""); //区服名称
            String ROLE_ID = jsonData.optString("ROLE_ID", "");
            String ROLE_NAME = jsonData.optString("ROLE_NAME", "");
            int ROLE_LEVEL = jsonData.optInt("ROLE_LEVEL", 0);
            String extend = jsonData.optString("extend", "");
			Map<String,String> dataMap = new HashMap<String, String>();



            CollectInfo info = null;
            // Maps the game's constants to the SDK's collect type: login 0→1, create 3→2, level up
            // 4→3, exit 5→4. For any other OP_TYPE, info stays null and the report is skipped.
            switch (OP_TYPE) {
                case COLLECT_DATA_TYPE_LOGIN_ROLE:
                    info = new CollectInfo(1, ZONE_ID, ZONE_NAME, ROLE_ID, ROLE_NAME, ROLE_LEVEL, extend, dataMap);
                    break;
                case COLLECT_DATA_TYPE_CREATE_ROLE:
                    info = new CollectInfo(2, ZONE_ID, ZONE_NAME, ROLE_ID, ROLE_NAME, ROLE_LEVEL, extend, dataMap);
                    break;
                case COLLECT_DATA_TYPE_LEVEL_UP:
					// Only the level-up report carries extra data: the current time in epoch
					// milliseconds under "lvuptime". The other cases pass the empty map.
					dataMap.put("lvuptime", String.valueOf(System.currentTimeMillis()));
                    info = new CollectInfo(3, ZONE_ID, ZONE_NAME, ROLE_ID, ROLE_NAME, ROLE_LEVEL, extend, dataMap);
                    break;
                case COLLECT_DATA_TYPE_EXIT_ROLE:
                    info = new CollectInfo(4, ZONE_ID, ZONE_NAME, ROLE_ID, ROLE_NAME, ROLE_LEVEL, extend, dataMap);
                    break;
            }

            if(info != null){
                SuperPlatform.getInstance().collectData(this, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void RegistOrLogin() {
        // Every outcome ends in a message to Unity. Success, failure, cancel and switch success
        // all go through SendLoginResult to "OnLogin", and an SDK switch notice goes out as a
        // logout.
        SuperPlatform.getInstance().login(this, new SuperLoginListener() {

            /**
             * 登录成功
             *
             * @param superLogin 登录成功信息
             */
            @Override
            public void onLoginSuccess(SuperLogin superLogin) {
                Log.i(mSdkTag, "登入成功,openid = " + superLogin.getOpenId());
                Log.i(mSdkTag, "AreaId = " + superLogin.getAreaId());
                Log.i(mSdkTag, "tpuid = " + SuperPlatform.getInstance().getTpUid());
                JSONObject object = new JSONObject();
                try {
                    // The initial-login payload uses the keys Success, Token, UserId, areaId,
                    // sdksign, isAuthenticated, openId and appId. The Unity side parses these.
                    object.put("Success",true);
                    object.put("Token", superLogin.getToken());
                    object.put("UserId",SuperPlatform.getInstance().getTpUid());
                    object.put("areaId",superLogin.getAreaId());
                    object.put("sdksign",superLogin.getSign());
                    object.put("isAuthenticated", superLogin.isAuthenticated());
                    object.put("openId", superLogin.getOpenId());
                    object.put("appId", MainActivity.APP_ID);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                SendLoginResult(object.toString());
            }

            /**
             * 登录失败
             *
             * @param errorMsg 登录失败信息
             */
            @Override
            public void onLoginFail(String errorMsg) {
                Log.e(mSdkTag, errorMsg);
                // Failure and cancel share one shape: Success false plus ErrMsg. Cancel uses the
                // fixed text "login cancel".
                JSONObject object = new JSONObject();
                try {
                    object.put("ErrMsg",errorMsg);
                    object.put("Success", false);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                SendLoginResult(object.toString());
            }

            /**
             * 登录过程中用户取消
             */
            @Override
            public void onLoginCancel() {

                Log.i(mSdkTag, "login cancel");
                JSONObject object = new JSONObject();
                try {
                    object.put("ErrMsg", "login cancel");
                    object.put("Success",false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendLoginResult(object.toString());
            }

            /**
             * SDK通知游戏切换账号，游戏登出并回到登录页面
             */
            @Override
            public void onNoticeGameToSwitchAccount() {
                Log.i(mSdkTag, "游戏弹出登入页面");
                // Unity is told about a logout with AutoCallLogin false. It is then up to the game
                // to show its login page.
                SendLogout();
            }

            /***
             * 切换账号成功
             *
             * @param login 登录信息
             */
            @Override
            public void onSwitchAccountSuccess(SuperLogin login) {
                Log.i(mSdkTag, "切换成功,openid = " + login.getOpenId());
                Log.i(mSdkTag, "AreaId = " + login.getAreaId());
                Log.i(mSdkTag, "TpUid = " + SuperPlatform.getInstance().getTpUid());
                // This payload uses other key names than the first login: token, uid, errcode 0,
                // and no Success field. It is still sent as "OnLogin", so the Unity handler must
                // accept both shapes.
                JSONObject object = new JSONObject();
                try {
                    object.put("areaId",login.getAreaId());
                    object.put("token",login.getToken());
                    object.put("sdksign",login.getSign());
                    object.put("isAuthenticated", login.isAuthenticated());
                    object.put("openId", login.getOpenId());
                    object.put("uid",SuperPlatform.getInstance().getTpUid());
                    object.put("appId", MainActivity.APP_ID);
                    object.put("errcode", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendLoginResult(object.toString());
            }
        });
    }

    @Override
    public void SwitchAccount() {
        // The result comes back through the onSwitchAccountSuccess callback registered in
        // RegistOrLogin, not from this call.
        SuperPlatform.getInstance().switchAccount(this);
    }

    private long exitTime = 0;
    /**
     * Two presses within 2000 ms trigger Logout. For example, a press at t=10000 shows the toast
     * and stores 10000; a press at t=11500 differs by 1500, so Logout runs. A press at t=12500
     * would differ by 2500, so it would only show the toast again. This exitTime is separate from
     * the private one in SdkActivity.
     */
    public void BackPressed(){
        if(System.currentTimeMillis() - exitTime > 2000){
            Toast.makeText(getApplicationContext(), "再按一次退出游戏", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }else{
            Logout();
        }
    }

    @Override
    public void Logout() {
        // The SDK decides how the exit happens. It either asks the game to show its own confirm
        // dialog or reports that exit was confirmed on its side. Both paths send the logout to
        // Unity before ExitGame.
        SuperPlatform.getInstance().logout(MainActivity.this, new SuperLogoutListener() {
            @Override
            public void onGamePopExitDialog() {
                // 弹出游戏退出确认框
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("")
                        .setCancelable(false)
                        .setMessage("您确定要退出游戏吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SendLogout();
                                ExitGame();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                    }
                }).create().show();
            }

            @Override
            public void onGameExit() {
                SendLogout();
                ExitGame();
            }
        });
    }

   @Override
    public void ExitGame() {
       // The SDK exit hook runs before finish() and the process shutdown. System.exit(0) ends the
       // whole process, so nothing after this runs.
       SuperPlatform.getInstance().exit(this);
       finish();

        System.exit(0);
    }

    @Override
    public void Pay(String jsonStr) {
        //发货参数赋值
        PayInfo info = new PayInfo();

        try
        {
            Log.i(mSdkTag, jsonStr);
            JSONObject jsonData = new JSONObject(jsonStr);
            // payAmount is given in fen. Any missing key throws JSONException, and that exception
            // reports a failed payment to Unity without calling the SDK.
            double payAmount =  jsonData.getDouble("payAmount");//支付金额(分)
            String productName = jsonData.getString("productName");
            int payCount = jsonData.getInt("payCount");//数量
            String serverId  = jsonData.getString("serverId");//区服ID
            String customInfo = jsonData.getString("orderParam");//订单参考信息

            // Converts fen to yuan in float math. For example, payAmount 648 becomes 6.48, within
            // float precision.
            info.setPrice((float)payAmount * 0.01f); // 以元为单位
            info.setServerId(serverId);
            info.setProductName(productName);
            info.setProductNumber(payCount);
            info.setCutsomInfo(customInfo);

        }catch (JSONException e){
            e.printStackTrace();
            SendPayResult(false, e.getMessage());
            return;
        }

        // Each pay outcome maps to one SendPayResult: complete → success with empty message,
        // cancel → failure with "cancel", fail → failure with the SDK's text.
        SuperPlatform.getInstance().pay(this, info, new SuperPayListener() {
            @Override
            public void onComplete() {
                Log.i(mSdkTag, "支付完成");
                SendPayResult(true, "");
            }

            @Override
            public void onCancel() {
                Log.i(mSdkTag, "取消支付");
                SendPayResult(false, "cancel");
            }

            @Override
            public void onFail(String s) {
                Log.i(mSdkTag, "支付失败");
                SendPayResult(false, s);
            }
        });
    }

    /**
     * Resolves a name to an entry of AD_CODE_IDS. Known names map to slots 0 to 13, and other text
     * is parsed as a slot number. For example, "3" gives AD_CODE_IDS[3]. Text that is not a number
     * returns null. A number outside the array, such as "20" when there are 14 slots, returns the
     * input string itself as the ID.
     */
    public String GetAdCodeId(String adCodeName){
        String adCodeId = adCodeName;
        int codeIndex = -1;
        //广告名对应到广告位下标，其余按数字下标解析
        switch (adCodeName){
            case "get_allskill": codeIndex = 0; break;
            case "get_changeskill": codeIndex = 1; break;
            case "get_skillup": codeIndex = 2; break;
            case "get_extrlife": codeIndex = 3; break;
            case "get_story": codeIndex = 4; break;
            case "get_mission": codeIndex = 5; break;
            case "get_getenergy": codeIndex = 6; break;
            case "get_disassemble": codeIndex = 7; break;
            case "get_reforge": codeIndex = 8; break;
            case "get_box": codeIndex = 9; break;
            case "get_recovery": codeIndex = 10; break;
            case "get_arenamoreskill": codeIndex = 11; break;
            case "get_arenastory": codeIndex = 12; break;
            case "get_arenarevive": codeIndex = 13; break;
        }
        if(codeIndex == -1){
            try{
                codeIndex = Integer.parseInt(adCodeName);
            }catch(NumberFormatException e){
                Log.e(mSdkTag, "Not Found AdCodeId:" + adCodeName);
                return null;
            }
        }

        if(codeIndex >= 0 && codeIndex < AD_CODE_IDS.length){
            adCodeId = AD_CODE_IDS[codeIndex];
        }
        Log.i(mSdkTag, "adCode=" + adCodeId);
        return adCodeId;
    }

    @Override
    public void ShowRewardVideo(String adCodeName) {
        String adCodeId = GetAdCodeId(adCodeName);
        // With an unknown name nothing is shown and Unity gets no ShowRewardVideoResult callback.
        if(adCodeId == null)
            return;

        // Result codes sent to Unity: 1 loaded, -1 load failed, 0 played to the end, -2 play
        // failed, 2 skipped.
        SuperPlatform.getInstance().showRewardVideo(this, adCodeId, new RewardVideoListener() {
            @Override
            public void onLoaded() {
                Log.d(mSdkTag, "onLoaded");
                ShowRewardVideoResult(1);
            }

            @Override
            public void onLoadFailed() {
                Log.d(mSdkTag, "onLoadFailed");
                ShowRewardVideoResult(-1);
            }

            @Override
            public void onPlayFinished(AdResult superAdResult) {
                Log.d(mSdkTag, "onPlayFinished: " + superAdResult);
                ShowRewardVideoResult(0);
            }

            @Override
            public void onPlayFailed() {
                Log.w(mSdkTag, "onPlayFailed");
                ShowRewardVideoResult(-2);
            }

            @Override
            public void onSkipped() {
                Log.w(mSdkTag, "onSkipped");
                ShowRewardVideoResult(2);
            }
        });
    }

    /**
     * Each lifecycle and system callback below calls the base implementation first, then passes
     * the same event to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SuperPlatform.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperPlatform.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperPlatform.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperPlatform.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperPlatform.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SuperPlatform.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperPlatform.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the other forwards, this one does not pass the activity to the SDK.
        SuperPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuperPlatform.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SuperPlatform.getInstance().onWindowFocusChanged(hasFocus);
    }
}
