/*
 * Runs the same tests on both game activity builds through a parameterized runner. It calls the
 * Unity-facing methods by name through reflection, so one test body fits both classes, and each
 * subclass counts ExitGame calls. setUp resets the process, builds the activity, and waits until
 * its init result is set and the app is activated. Messages sent to Unity are read from
 * UnityPlayer and split into function name and JSON at the first '|'. The SuperPlatform
 * singleton's answers for login, switch, logout and pay are set per test to drive each outcome.
 */
package com.zalvazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mellerel.ad.SdkTestSupport;
import com.mellerel.ad.core.AppHelper;
import com.mellerel.ad.core.PermissionHelper;
import com.mellerel.ad.utils.SpStore;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.ewan.mellerel.open.CollectInfo;
import cn.ewan.mellerel.open.PayInfo;
import cn.ewan.mellerel.open.SuperPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What Unity calls on the game activity, for both builds (ewan and yuesheng4). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameActivityTest {

    /** The ewan build; ExitGame only counts, as the real one ends the JVM with System.exit. */
    public static class EwanGame extends com.zalvazo.xxmxd.ewan.MainActivity {
        /**
         * Counts ExitGame calls; read back through exits().
         */
        int exits;

        @Override
        public void ExitGame() {
            exits++;
        }
    }

    /** The yuesheng4 build; ExitGame only counts. */
    public static class Yuesheng4Game extends com.zalvazo.rzzj.gsbzds.yuesheng4.MainActivity {
        int exits;

        @Override
        public void ExitGame() {
            exits++;
        }
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> builds() {
        // Each entry is the single constructor argument, and "{0}" names each run after its class.
        return Arrays.asList(new Object[]{EwanGame.class}, new Object[]{Yuesheng4Game.class});
    }

    private final Class<? extends Activity> build;
    private Activity game;
    private SuperPlatform platform;

    public GameActivityTest(Class<? extends Activity> build) {
        this.build = build;
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.newProcess();
        platform = SuperPlatform.getInstance();
        game = Robolectric.buildActivity(build).setup().get();
        // Waits until GetInitResult leaves 0 and the app is activated, so every test starts from a
        // finished init.
        SdkTestSupport.waitUntil(() -> (Integer) call("GetInitResult") != 0 && AppHelper.isActivated(game));
    }

    @After
    public void tearDown() {
        TTRewardVideoAd.setNextPlay(TTRewardVideoAd.PLAY_COMPLETE);
    }

    @Test
    public void startInitialisesTheAdSdkWithTheManifestIds() throws Exception {
        assertEquals(1, call("GetInitResult"));
        // APP_ID and PACKET_ID are public static fields of the build's superclass, so they are
        // read from there.
        assertEquals("1001", build.getSuperclass().getField("APP_ID").get(null));
        assertEquals("228878", build.getSuperclass().getField("PACKET_ID").get(null));
    }

    @Test
    public void startWithoutAdIdsInTheManifestKeepsTheAdIdsItHad() throws Exception {
        // The slot's code id is removed from the manifest meta-data before a second activity is
        // built. get_box still maps to the id it had.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.remove("SUPER_AD_CODE_ID_1");
        game = Robolectric.buildActivity(build).setup().get();
        assertEquals("945055796", call("GetAdCodeId", "get_box"));
    }

    @Test
    public void loginAnswersEveryOutcomeThroughOnLogin() throws Exception {
        // With the platform's default answer the first login succeeds; the other two use the fail
        // and cancel answers.
        call("RegistOrLogin");
        platform.setLoginAnswer(SuperPlatform.ANSWER_FAIL);
        call("RegistOrLogin");
        platform.setLoginAnswer(SuperPlatform.ANSWER_CANCEL);
        call("RegistOrLogin");

        List<String> sent = sdkCalls();
        JSONObject success = json(sent.get(0), "OnLogin");
        assertTrue(success.getBoolean("Success"));
        // The success message carries the platform's user id and the manifest app id.
        assertEquals(platform.getTpUid(), success.getString("UserId"));
        assertEquals("1001", success.getString("appId"));
        assertEquals("{\"ErrMsg\":\"登录失败\",\"Success\":false}", json(sent.get(1), "OnLogin").toString());
        assertEquals("{\"ErrMsg\":\"login cancel\",\"Success\":false}", json(sent.get(2), "OnLogin").toString());
    }

    @Test
    public void switchAccountAnswersOnLoginOrOnLogout() throws Exception {
        call("RegistOrLogin");
        // The first switch is answered through OnLogin with errcode 0. Once the platform is set to
        // notify the game, the switch is answered with OnLogout instead.
        call("SwitchAccount");
        platform.setSwitchNotifiesGame(true);
        call("SwitchAccount");

        List<String> sent = sdkCalls();
        JSONObject switched = json(sent.get(1), "OnLogin");
        assertEquals(0, switched.getInt("errcode"));
        assertEquals(platform.getTpUid(), switched.getString("uid"));
        assertEquals("{\"IsSuccess\":true,\"AutoCallLogin\":false}", json(sent.get(2), "OnLogout").toString());
    }

    @Test
    public void exitDialogLogsOutAndExitsOnlyWhenConfirmed() throws Exception {
        call("Logout");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出游戏吗?", shadowOf(dialog).getMessage().toString());
        // Declining only closes the dialog; no SDKCall message is sent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertEquals(Collections.emptyList(), sdkCalls());

        // The first back press shows a toast and opens no new dialog; the second one opens a new
        // exit dialog.
        call("BackPressed");
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == dialog);
        call("BackPressed");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("OnLogout|{\"IsSuccess\":true,\"AutoCallLogin\":false}"), sdkCalls());
        // Confirming sends OnLogout and calls ExitGame once.
        assertEquals(1, exits());

        // With logout set to exit directly, the call alone sends one more message and exits again.
        platform.setLogoutExitsDirectly(true);
        call("Logout");
        assertEquals(2, sdkCalls().size());
        assertEquals(2, exits());
    }

    @Test
    public void payPassesTheOrderInYuanAndAnswersOnPay() throws Exception {
        // payAmount 600 becomes a price of 6.0, so the amount is divided by 100 to get yuan.
        String order = "{\"payAmount\":600,\"productName\":\"元宝\",\"payCount\":60,\"serverId\":\"s1\",\"orderParam\":\"o-1\"}";
        call("Pay", order);
        PayInfo info = platform.getLastPayInfo();
        assertEquals(6.0f, info.getPrice(), 0.0001f);
        assertEquals(Arrays.asList("元宝", 60L, "s1", "o-1"),
                Arrays.asList(info.getProductName(), info.getProductNumber(), info.getServerId(), info.getCutsomInfo()));
        platform.setPayAnswer(SuperPlatform.PAY_PAID);
        call("Pay", order);
        platform.setPayAnswer(SuperPlatform.PAY_CANCEL);
        call("Pay", order);
        info = platform.getLastPayInfo();
        // An order without productName does not reach the platform: the last pay info stays the
        // same object, and OnPay carries the JSON error text.
        call("Pay", "{\"payAmount\":600}");
        assertTrue(platform.getLastPayInfo() == info);

        // Each answer sets both IsSuccess and IsSucess. The first order gets the platform's
        // default answer, which is reported as unpaid.
        assertEquals(Arrays.asList("OnPay|{\"IsSuccess\":false,\"IsSucess\":false,\"Msg\":\"未支付\"}",
                "OnPay|{\"IsSuccess\":true,\"IsSucess\":true,\"Msg\":\"\"}",
                "OnPay|{\"IsSuccess\":false,\"IsSucess\":false,\"Msg\":\"cancel\"}",
                "OnPay|{\"IsSuccess\":false,\"IsSucess\":false,\"Msg\":\"No value for productName\"}"), sdkCalls());
    }

    @Test
    public void userInfoIsCollectedForLoginCreateLevelUpAndExitOnly() throws Exception {
        List<String> collected = new ArrayList<>();
        // For OP_TYPE 0 to 5, 0 is collected as type 1, 1 and 2 are skipped, and 3, 4 and 5 become
        // types 2, 3 and 4. Only the type 3 entry carries lvuptime.
        for (int opType : new int[]{0, 1, 2, 3, 4, 5}) {
            CollectInfo before = platform.getLastCollectInfo();
            call("SendUserInfo", "{\"OP_TYPE\":" + opType + ",\"ZONE_ID\":\"9\",\"ROLE_ID\":\"r1\",\"ROLE_LEVEL\":12}");
            CollectInfo info = platform.getLastCollectInfo();
            collected.add(info == before ? "none" : info.getType() + ":" + info.getServerId() + ":" + info.getRoleId()
                    + ":" + info.getRoleLevel() + ":" + info.getExtra().containsKey("lvuptime"));
        }
        CollectInfo last = platform.getLastCollectInfo();
        // Without OP_TYPE nothing is collected.
        call("SendUserInfo", "{\"ZONE_ID\":\"9\"}");
        assertEquals(Arrays.asList("1:9:r1:12:false", "none", "none", "2:9:r1:12:false", "3:9:r1:12:true",
                "4:9:r1:12:false"), collected);
        assertTrue(platform.getLastCollectInfo() == last);
    }

    @Test
    public void rewardVideoResultsReachUnityForEveryOutcome() throws Exception {
        // Every played case first sends errcode 1, then 0 for complete, 2 for skip and -2 for an
        // error. get_box and slot 9 both play.
        assertEquals(Arrays.asList(1, 0), show("get_box", TTRewardVideoAd.PLAY_COMPLETE, 2));
        assertEquals(Arrays.asList(1, 0), show("9", TTRewardVideoAd.PLAY_COMPLETE, 2));
        assertEquals(Arrays.asList(1, 2), show("get_story", TTRewardVideoAd.PLAY_SKIP, 2));
        assertEquals(Arrays.asList(1, -2), show("get_mission", TTRewardVideoAd.PLAY_ERROR, 2));
        // An unknown name sends no result, so the wait for zero messages ends at once.
        assertEquals(Collections.emptyList(), show("get_nothing", TTRewardVideoAd.PLAY_COMPLETE, 0));
        // Clearing the activation value leaves a single -1 result.
        SpStore.getInstance(game).putString("MelleRelActivation", "");
        assertEquals(Collections.singletonList(-1), show("get_box", TTRewardVideoAd.PLAY_COMPLETE, 1));
    }

    @Test
    public void adCodeIdMapsNamesAndSlotsAndPassesTheRestThrough() throws Exception {
        List<Object> ids = new ArrayList<>();
        // Names and some slot numbers map to code ids. 14, -1 and a code id come back unchanged,
        // while an unknown name and a number beyond int range give null.
        for (String name : new String[]{"get_allskill", "get_box", "get_arenarevive", "0", "13", "14", "-1", "945049025",
                "get_unknown", "9999999999"}) {
            ids.add(call("GetAdCodeId", name));
        }
        assertEquals(Arrays.asList("945049025", "945055796", "945058228", "945049025", "945058228", "14", "-1",
                "945049025", null, null), ids);
    }

    @Test
    public void gettersAndInitDescribeThePlatformBuild() throws Exception {
        JSONObject info = new JSONObject((String) call("GetPackageInfo"));
        // GetPakageInfo returns the same JSON as GetPackageInfo.
        assertEquals(call("GetPackageInfo"), call("GetPakageInfo"));
        assertEquals("EwanSdk", info.getString("sdkTag"));
        assertEquals("1", info.getString("channel"));
        assertEquals("EwanSdk", call("GetSDKTag"));
        assertEquals("1", call("GetChannel"));
        // Init answers Unity at once with OnInit success.
        call("Init");
        assertEquals(Collections.singletonList("OnInit|{\"IsSuccess\":true}"), sdkCalls());
    }

    @Test
    public void permissionAnswersReachTheAdSdkThroughThePlatform() throws Exception {
        List<Boolean> granted = new ArrayList<>();
        // The grant goes through the activity's onRequestPermissionsResult, with the request code
        // and permissions the helper asked for, and must reach the helper's callback.
        PermissionHelper.requestExternalStorage(game, false, false, granted::add);
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(game).getLastRequestedPermission().requestCode;
        game.onRequestPermissionsResult(requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        SdkTestSupport.waitUntil(() -> !granted.isEmpty());
        assertEquals(Collections.singletonList(true), granted);
    }

    private List<Integer> show(String name, int play, int results) throws Exception {
        // Clearing first means only this show's results are counted.
        UnityPlayer.clearSentMessages();
        TTRewardVideoAd.setNextPlay(play);
        call("ShowRewardVideo", name);
        List<Integer> codes = new ArrayList<>();
        // Waits for at least the expected count, then reads every result sent so far.
        SdkTestSupport.waitUntil(() -> SdkTestSupport.sentTo("ShowRewardVideoResult").size() >= results);
        for (String message : SdkTestSupport.sentTo("ShowRewardVideoResult")) {
            codes.add(new JSONObject(message).getInt("errcode"));
        }
        return codes;
    }

    private Object call(String name, String... args) throws Exception {
        // Each Unity-facing method called here takes no argument or one String, so the argument
        // count picks the signature. getMethod also finds public inherited methods.
        Method method = build.getMethod(name, args.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class});
        return method.invoke(game, (Object[]) args);
    }

    private int exits() {
        // The parameter decides the subclass, so anything that is not EwanGame is Yuesheng4Game.
        return (game instanceof EwanGame) ? ((EwanGame) game).exits : ((Yuesheng4Game) game).exits;
    }

    private static List<String> sdkCalls() {
        return SdkTestSupport.sentTo("SDKCall");
    }

    private static JSONObject json(String message, String function) throws Exception {
        // Messages have the form function|json; the part before the first '|' must be the expected
        // function.
        assertEquals(function, message.substring(0, message.indexOf('|')));
        return new JSONObject(message.substring(message.indexOf('|') + 1));
    }
}
