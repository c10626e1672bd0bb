/*
 * Connects the Unity game to the SuperPlatform SDK. onCreate reads the app id, sign key, packet id
 * and optional ad IDs from manifest meta-data, forwards creation to the SDK and starts
 * initialization, whose outcome GetInitResult exposes through initCode. The overrides of
 * SdkActivity's hooks (login, account switch, role data, payment, reward video and logout) turn
 * JSON strings from the game into SDK calls. Each SDK listener reports back through the inherited
 * Send* and ShowRewardVideoResult helpers. Lifecycle, intent, permission and focus events go to
 * the SDK after the superclass handles them, and both logout paths end in ExitGame, which stops
 * the process.
 */
package com.zalvazo.xxmxd.ewan;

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
     * Credentials passed to InitInfo in InitSdk. They are static, so the values read in onCreate
     * stay for the whole process.
     */
    public static String APP_ID = "YOUR_APP_ID";
    /**
     * OP_TYPE values read by SendUserInfo. Only login, create role, level up and exit role are
     * reported, each with its own CollectInfo type number (1, 2, 3, 4). Switch role and enter
     * server are dropped.
     */
    public static final int COLLECT_DATA_TYPE_CREATE_ROLE = 3;
    public static final int COLLECT_DATA_TYPE_ENTER_SERVER = 2;
    public static final int COLLECT_DATA_TYPE_EXIT_ROLE = 5;
    public static final int COLLECT_DATA_TYPE_LEVEL_UP = 4;
    public static final int COLLECT_DATA_TYPE_LOGIN_ROLE = 0;
    public static final int COLLECT_DATA_TYPE_SWITCH_ROLE = 1;
    public static String PACKET_ID = "228878";
    public static String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Built-in ad IDs, indexed by the slot numbers GetAdCodeId resolves. Meta-data ad IDs read in
     * onCreate, when there is at least one, replace the whole list, so slots then follow meta-data
     * order.
     */
    private static String[] AD_CODE_IDS = new String[]{
            "945049025", // 0.全技能
            "945049022", // 1.变身技能
            "945049020", // 2.技能升级
            "945049019", // 3.额外生命
            "945049018", // 4.故事爽点
            "945049017", // 5.悬赏任务
            "945055793", // 6.充能
            "945055794", // 7.分解
            "945055795", // 8.重铸卷军
            "945055796", // 9.开箱子
            "945056172", // 10.回复体力
            "945058226", // 11.竞技场变身
            "945058227", // 12.竞技场
            "945058228"  // 13.竞技场复活
    };

    /**
     * Pixel margins for the notch area, filled by CacluTopHeight. They stay 0 until an insets pass
     * reports a cutout with bounding rects, or until the status bar height is read below Android
     * 9.
     */
    public int screenTopMargin = 0;
    public int screenBottomMargin = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show it.
     */
    private long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass onCreate runs first, so its DeviceUtil setup logs under the base tag
        // before mSdkTag is replaced below.
        super.onCreate(savedInstanceState);

        mSdkTag = "EwanSdk";
        mChannel = "1";

        try
        {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo( getPackageName(),
                            PackageManager.GET_META_DATA );
            // Each value is joined to an empty string, so a missing key becomes the text "null"
            // rather than a null reference.
            APP_ID = "" + appInfo.metaData.get( "SUPER_APP_ID" );
            SIGN_KEY = "" + appInfo.metaData.get( "SUPER_SIGN_KEY" );
            PACKET_ID = "" + appInfo.metaData.get( "SUPER_PACKET_ID" );
            Log.i(mSdkTag, "SUPER_APP_ID:" + APP_ID);
            // 统计连续编号的广告位，直到第一个缺失的编号
            for ( int i = 0 ; ; ++ i ) {
                if ( appInfo.metaData.get( "SUPER_AD_CODE_ID_" + (i+1) ) == null ) {
                    String[] code_ids = new String[i];
                    for ( int j = 0; j < i ; ++ j ) {
                        code_ids[j] = "" + appInfo.metaData.get("SUPER_AD_CODE_ID_" + (j+1));
                    }
                    // If SUPER_AD_CODE_ID_1 is missing, i is 0 and the built-in list is kept.
                    if ( i > 0 ) {
                        AD_CODE_IDS = code_ids;
                        Log.i(mSdkTag, "" + code_ids.length + ":" + code_ids + ":" + code_ids[0]);
                    }
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mSdkTag, "read app meta failed");
            e.printStackTrace();
        }

        // The tag was set just above, so this always holds. The SDK gets its onCreate before init
        // is requested.
        if ( mSdkTag.equals("EwanSdk")) {
            SuperPlatform.getInstance().onCreate(this);
            InitSdk();
        }
    }

    /**
     * 计算刘海区域高度
     */
    private void CacluTopHeight()
    {
        // On Android 9 and later the margins are set only later, when the decor view receives
        // insets, so they can still be 0 right after this method returns.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener()
            {
                @Override
                public WindowInsets onApplyWindowInsets( View v, WindowInsets insets ) {
                    Log.e( "notch", "onApplyWindowInsets" );

                    if ( insets == null ) {
                        // Every branch returns the insets unchanged; the listener only reads them.
                        return insets;
                    }

                    //从API28提供新的方法来帮助开发者来查看全面屏手机是否为刘海屏，同时提供“真正全面屏”如何适配刘海屏

                    DisplayCutout cutout = insets.getDisplayCutout();
                    if ( cutout == null ) {
                        Log.e( "notch", "cutout==null, is not notch screen" );
                    } else {
                        List<Rect> rects = cutout.getBoundingRects();
                        if ( rects == null || rects.size() == 0 ) {
                            Log.e( "notch", "rects==null || rects.size()==0, is not notch screen" );
                        } else {
                            Log.e( "notch", "rect size:" + rects.size() );
                            for ( Rect rect : rects ) {
                                Log.e( "notch", "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() +    //刘海屏的高度
                                                             ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() +
                                                             ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() +
                                                             ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight() +
                                                             ", cutout.rects:" + rect );
                            }

                            // Only the safe insets are kept; the bounding rects above are just
                            // logged.
                            screenTopMargin = cutout.getSafeInsetTop();
                            screenBottomMargin = cutout.getSafeInsetBottom();
                        }

                    }

                    return insets;
                }
            });
        } else {
            // android 9 以下使用状态栏高度
            screenTopMargin = getStatusBarHeight( getResources() );
            screenBottomMargin = 0;
        }
    }

    public int getStatusBarHeight( Resources resources )
    {
        // 获得状态栏高度
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The dimen is looked up by name in the platform's android package, and the result is in
        // pixels.
        return resources.getDimensionPixelSize(resourceId);

    }

    public int GetInitResult()
    {
        return initCode;
    }

    /**
     * Init state read by GetInitResult: 0 while the SDK call is pending, 1 after onSuccess, -1
     * after onFail.
     */
    int initCode = 0;
    /**
     * Called from onCreate. The outcome is only stored, plus a toast on failure; nothing is sent
     * to Unity here.
     */
    public void InitSdk()
    {
        InitInfo info = new InitInfo();
        info.setAppId(APP_ID);
        info.setSignKey(SIGN_KEY);
        info.setPacketId(PACKET_ID);
        SuperPlatform.getInstance().init( this, info, new SuperInitListener() {
            @Override
            public void onSuccess() {
                initCode = 1;
                Log.i(mSdkTag, "init sdk success");
            }

            @Override
            public void onFail( String msg ) {
                showToast( "初始化失败！" );
                Log.e(mSdkTag, msg);
                initCode = -1;
            }
        });
    }

    @Override
    public void SendUserInfo( String data )
    {
        try {
            JSONObject json = new JSONObject(data);
            Log.d(mSdkTag, "SendUserInfo:" + data);
            // A missing or non-numeric OP_TYPE, like malformed JSON, throws JSONException, so
            // nothing is reported.
            switch (json.getInt("OP_TYPE")) {
                case COLLECT_DATA_TYPE_LOGIN_ROLE:
                {
                    // Missing fields fall back to defaults instead of failing: zone id "1", level
                    // 0 and empty text elsewhere. Each case repeats the same reads.
                    String serverID   = json.optString("ZONE_ID", "1");
                    String serverName = json.optString("ZONE_NAME", "");
                    String userId     = json.optString("ROLE_ID", "");
                    String roleName   = json.optString("ROLE_NAME", "");
                    int roleLv   = json.optInt("ROLE_LEVEL", 0);
                    String party      = json.optString("extend", "");
                    Map<String, String> m = new HashMap<String, String>();
                    CollectInfo collectInfo = new CollectInfo(
                            1,
                            serverID, serverName, userId, roleName, roleLv, party, m);
                    SuperPlatform.getInstance().collectData(this, collectInfo);
                }
                    break;
                case COLLECT_DATA_TYPE_CREATE_ROLE:
                {
                    String serverID   = json.optString("ZONE_ID", "1");
                    String serverName = json.optString("ZONE_NAME", "");
                    String userId     = json.optString("ROLE_ID", "");
                    String roleName   = json.optString("ROLE_NAME", "");
                    int roleLv   = json.optInt("ROLE_LEVEL", 0);
                    String party      = json.optString("extend", "");
                    Map<String, String> m = new HashMap<String, String>();
                    CollectInfo collectInfo = new CollectInfo(
                            2,
                            serverID, serverName, userId, roleName, roleLv, party, m);
                    SuperPlatform.getInstance().collectData(this, collectInfo);
                }
                    break;
                case COLLECT_DATA_TYPE_LEVEL_UP:
                {
                    String serverID   = json.optString("ZONE_ID", "1");
                    String serverName = json.optString("ZONE_NAME", "");
                    String userId     = json.optString("ROLE_ID", "");
                    String roleName   = json.optString("ROLE_NAME", "");
                    int roleLv   = json.optInt("ROLE_LEVEL", 0);
                    String party      = json.optString("extend", "");
                    Map<String, String> m = new HashMap<String, String>();
                    // Level-up reports add the current time in milliseconds as lvuptime in the
                    // extra map. The other types send an empty map.
                    m.put("lvuptime", String.valueOf(System.currentTimeMillis()));
                    CollectInfo collectInfo = new CollectInfo(
                            3,
                            serverID, serverName, userId, roleName, roleLv, party, m);
                    SuperPlatform.getInstance().collectData(this, collectInfo);
                }
                    break;
                case COLLECT_DATA_TYPE_EXIT_ROLE:
                {
                    String serverID   = json.optString("ZONE_ID", "1");
                    String serverName = json.optString("ZONE_NAME", "");
                    String userId     = json.optString("ROLE_ID", "");
                    String roleName   = json.optString("ROLE_NAME", "");
                    int roleLv   = json.optInt("ROLE_LEVEL", 0);
                    String party      = json.optString("extend", "");
                    Map<String, String> m = new HashMap<String, String>();
                    CollectInfo collectInfo = new CollectInfo(
                            4,
                            serverID, serverName, userId, roleName, roleLv, party, m);
                    SuperPlatform.getInstance().collectData(this, collectInfo);
                }
                    break;
                // Enter server (2), switch role (1) and any unknown type end here without an SDK
                // call.
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RegistOrLogin()
    {
        // Every listener outcome reaches Unity as an OnLogin message, except the switch notice,
        // which sends OnLogout instead.
        SuperPlatform.getInstance().login( this, new SuperLoginListener() {
            @Override
            public void onLoginSuccess( SuperLogin login ) {
                Log.i(mSdkTag, "登入成功,openid = " + login.getOpenId());
                Log.i(mSdkTag, "AreaId = " + login.getAreaId());
                Log.i(mSdkTag, "tpuid = " + SuperPlatform.getInstance().getTpUid());
                // UserId comes from SuperPlatform's getTpUid rather than the login object, and
                // appId echoes the credential read in onCreate.
                JSONObject json = new JSONObject();
                try {
                    json.put("Success", true);
                    json.put("Token", login.getToken());
                    json.put("UserId", SuperPlatform.getInstance().getTpUid());
                    json.put("areaId", login.getAreaId());
                    json.put("sdksign", login.getSign());
                    json.put("isAuthenticated", login.isAuthenticated());
                    json.put("openId", login.getOpenId());
                    json.put("appId", APP_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendLoginResult(json.toString());
            }

            @Override
            public void onLoginFail( String msg ) {
                Log.e(mSdkTag, msg);
                // Fail and cancel send the same shape, Success false plus ErrMsg, and differ only
                // in the message text.
                JSONObject json = new JSONObject();
                try {
                    json.put("ErrMsg", msg);
                    json.put("Success", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendLoginResult(json.toString());
            }

            @Override
            public void onLoginCancel() {
                Log.i(mSdkTag, "login cancel");
                JSONObject json = new JSONObject();
                try {
                    json.put("ErrMsg", "login cancel");
                    json.put("Success", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendLoginResult(json.toString());
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                Log.i(mSdkTag, "游戏弹出登入页面");
                // The SDK asks the game to return to its login screen, so Unity is told the user
                // logged out.
                SendLogout();
            }

            @Override
            public void onSwitchAccountSuccess(SuperLogin login) {
                Log.i(mSdkTag, "切换成功,openid = " + login.getOpenId());
                Log.i(mSdkTag, "AreaId = " + login.getAreaId());
                Log.i(mSdkTag, "TpUid = " + SuperPlatform.getInstance().getTpUid());

                // Switch success goes through OnLogin with different key names from a normal
                // login: lowercase token, uid instead of UserId, errcode 0 and no Success key.
                JSONObject json = new JSONObject();
                try {
                    json.put("areaId", login.getAreaId());
                    json.put("token",  login.getToken());
                    json.put("sdksign", login.getSign());
                    json.put("isAuthenticated", login.isAuthenticated());
                    json.put("openId",   login.getOpenId());
                    json.put("uid",      SuperPlatform.getInstance().getTpUid());
                    json.put("appId",    APP_ID);
                    json.put("errcode",  0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendLoginResult(json.toString());
            }
        } );
    }

    @Override
    public void SwitchAccount()
    {
        // No listener is passed here, so any result can only come through the listener registered
        // in RegistOrLogin.
        SuperPlatform.getInstance().switchAccount( this );
    }

    public void BackPressed()
    {
        // Two presses within 2000 ms start logout. A press at 10000 ms shows the hint and stores
        // that time. A second press at 11500 ms gives a gap of 1500, not over 2000, and calls
        // Logout. A second press at 12500 ms would show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText( getApplicationContext(), "再按一次退出游戏", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }
        else {
            Logout();
        }
    }

    @Override
    public void Logout()
    {
        // The SDK picks one of two exits: onGamePopExitDialog asks the player first, while
        // onGameExit leaves at once. Both send OnLogout before ExitGame, because the process ends
        // right after.
        SuperPlatform.getInstance().logout( this, new SuperLogoutListener() {
            @Override
            public void onGamePopExitDialog() {
                // The dialog is not cancelable, so only its two buttons close it.
                new AlertDialog.Builder(MainActivity.this).setTitle("" )
                        .setCancelable(false).setMessage("您确定要退出游戏吗?")
                        .setPositiveButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        SendLogout();
                                        ExitGame();
                                    }
                                } )
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick( DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                } ).create().show();
            }

            @Override
            public void onGameExit() {
                SendLogout();
                ExitGame();
            }
        });
    }

    @Override
    public void ExitGame()
    {
        // The SDK exit and finish run before System.exit(0), which stops the whole process, so
        // nothing after it runs.
        SuperPlatform.getInstance().exit( this );
        finish();
        System.exit(0);
    }

    @Override
    public void Pay( String data )
    {
        PayInfo info = new PayInfo();
        try {
            Log.i(mSdkTag, data);
            JSONObject json = new JSONObject(data);
            // payAmount arrives in hundredths of the price unit: 600 becomes 6.0 before setPrice.
            float payAmount = (float)json.getDouble( "payAmount" ) * 0.01f;
            String productName = json.getString("productName");
            // All five keys are required; if any one is missing, the read throws and the catch
            // below reports failure.
            long payCount = json.getInt("payCount");
            String serverId = json.getString("serverId");
            String orderParam = json.getString("orderParam");
            info.setPrice( payAmount ); // 金额
            info.setServerId( serverId );
            info.setProductName( productName ); // (元宝)名称
            info.setProductNumber( payCount ); // 个数
            info.setCutsomInfo( orderParam );
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure reports OnPay failure with the exception text and never calls the
            // SDK.
            SendPayResult( false, e.getMessage() );
            return;
        }
        SuperPlatform.getInstance().pay( this, info, new SuperPayListener() {
            @Override
            public void onComplete() {
                Log.i( mSdkTag, "支付完成" );
                // onComplete reports success with an empty message; cancel sends the fixed text
                // cancel.
                SendPayResult( true, "" );
            }

            @Override
            public void onCancel() {
                Log.i( mSdkTag, "取消支付");
                SendPayResult( false, "cancel" );
            }

            @Override
            public void onFail( String msg ) {
                Log.i( mSdkTag, "支付失败" );
                SendPayResult( false, msg );
            }
        });
    }

    /**
     * Resolves a game ad name or slot number to an ad ID. "get_box" maps to slot 9 and returns
     * AD_CODE_IDS[9], and "3" parses to slot 3. Text that is neither returns null. A slot outside
     * the array returns the input unchanged, so "20" returns "20". Names keep their fixed slots
     * even after meta-data has replaced the list, so with 5 meta-data IDs "get_box" returns
     * "get_box" itself.
     */
    public String GetAdCodeId( String codeId )
    {
        String adCodeId = codeId;
        int adCodePosId = -1;
        switch (codeId) {
            case "get_allskill":        adCodePosId = 0; break;
            case "get_changeskill":     adCodePosId = 1; break;
            case "get_skillup":         adCodePosId = 2; break;
            case "get_extrlife":        adCodePosId = 3; break;
            case "get_story":           adCodePosId = 4; break;
            case "get_mission":         adCodePosId = 5; break;
            case "get_getenergy":       adCodePosId = 6; break;
            case "get_disassemble":     adCodePosId = 7; break;
            case "get_reforge":         adCodePosId = 8; break;
            case "get_box":             adCodePosId = 9; break;
            case "get_recovery":        adCodePosId = 10; break;
            case "get_arenamoreskill":  adCodePosId = 11; break;
            case "get_arenastory":      adCodePosId = 12; break;
            case "get_arenarevive":     adCodePosId = 13; break;
        }
        if ( adCodePosId == -1 ) {
            try {
                adCodePosId = Integer.parseInt(codeId);
            } catch (NumberFormatException e) {
                // show not found ad code
                Log.e(mSdkTag, "Not Found AdCodeId:" + codeId );
                return null;
            }
        }
        if ( adCodePosId >= 0 && adCodePosId < AD_CODE_IDS.length ) {
            adCodeId = AD_CODE_IDS[adCodePosId];
        }
        Log.i( mSdkTag, "adCode=" + adCodeId);
        return adCodeId;
    }

    @Override
    public void ShowRewardVideo( String data )
    {
        // A null result returns without calling ShowRewardVideoResult, so Unity gets no reply for
        // an unknown name.
        String adCodeId = GetAdCodeId(data);
        if ( adCodeId == null ) {
            return;
        }
        // Result codes sent to Unity: 1 loaded, -1 load failed, 0 finished, -2 play failed, 2
        // skipped. Each callback sends its own code, so one request may report a load code before
        // the play code.
        SuperPlatform.getInstance().showRewardVideo( this, adCodeId, new RewardVideoListener() {
            /**
             *  在缓存成功后回调
             **/
            @Override
            public void onLoaded() {
                Log.d( mSdkTag, "onLoaded" );
                ShowRewardVideoResult(1);
            }

            /**
             * 缓存视频失败回调此方法
             */
            @Override
            public void onLoadFailed() {
                Log.d( mSdkTag, "onLoadFailed" );
                ShowRewardVideoResult(-1);
            }

            /**
             * 视频播放完成回调此方法
             *
             * @param superAdResult 广告返回的结果
             */
            @Override
            public void onPlayFinished( AdResult superAdResult ) {
                Log.d( mSdkTag, "onPlayFinished: " + superAdResult );
                ShowRewardVideoResult(0);
            }

            /**
             * 视频播放失败回调此方法
             */
            @Override
            public void onPlayFailed() {
                Log.w( mSdkTag, "onPlayFailed");
                ShowRewardVideoResult(-2);
            }

            /**
             * 视频播放跳过回调此方法
             */
            @Override
            public void onSkipped() {
                Log.w( mSdkTag, "onSkipped");
                ShowRewardVideoResult(2);
            }
        } );
    }

    @Override
    protected void onStart()
    {
        // Each lifecycle forward below calls super first, then the SDK with the same arguments.
        super.onStart();
        SuperPlatform.getInstance().onStart( this );
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        SuperPlatform.getInstance().onRestart( this );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SuperPlatform.getInstance().onResume( this );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SuperPlatform.getInstance().onPause( this );
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        SuperPlatform.getInstance().onStop( this );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SuperPlatform.getInstance().onDestroy( this );
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        SuperPlatform.getInstance().onNewIntent( this, intent );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the other forwards, this one passes no activity to the SDK.
        SuperPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        SuperPlatform.getInstance().onRequestPermissionsResult( this, requestCode, permissions, grantResults );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus )
    {
        super.onWindowFocusChanged( hasFocus );
        SuperPlatform.getInstance().onWindowFocusChanged( hasFocus );
    }

}
