/*
 * Drives the ad SDK through its public calls with an Activity, against the test server and a
 * reward-video class whose next playback outcome is set through TTRewardVideoAd.setNextPlay. Each
 * test starts from newProcess, builds a plain Activity and calls onCreate with it. tearDown
 * restores the manifest sign key and a complete playback, since tests change both. Recorder
 * collects init and ad callbacks as strings in order, and waitUntil polls them, or the activation
 * flag, while running the main looper. The server's answer list, read from a mark, shows which
 * requests ids were answered.
 */
package com.mellerel.ad.open;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mellerel.ad.SdkTestSupport;
import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.core.AppHelper;
import com.mellerel.ad.core.DataManager;
import com.mellerel.ad.core.SDKConfigs;
import com.mellerel.ad.provider.SuperAdProvider;
import com.mellerel.ad.server.SdkServer;
import com.mellerel.ad.ui.LoadingDialog;
import com.mellerel.ad.ui.LoadingManager;
import com.mellerel.ad.utils.SpStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad SDK through its public calls, against the ad network and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SuperAdSdkTest {

    /**
     * The ad code id used for loading and showing; it also appears in the expected AdResult text.
     */
    private static final String CODE_ID = "945049025";

    /**
     * JUnit builds a new test object for each test, so getInstance is called once per test.
     */
    private final SuperAdSdk sdk = SuperAdSdk.getInstance();
    private SdkServer server;
    private Application app;
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Each test calls onCreate on its own Activity before any init or ad call.
        sdk.onCreate(activity);
    }

    @After
    public void tearDown() {
        SdkTestSupport.registerApp(server, null);
        // Restores complete playback, which the tests expect unless they set another outcome.
        TTRewardVideoAd.setNextPlay(TTRewardVideoAd.PLAY_COMPLETE);
    }

    @Test
    public void initActivatesOnceSavesConfigsAndSucceeds() throws Exception {
        // The mark is taken before init, so the counts below include activation as well as both
        // inits.
        int mark = server.getAnswers().size();
        assertEquals(Collections.singletonList("success"), init(activity).events);
        SdkTestSupport.waitUntil(() -> AppHelper.isActivated(app));

        GlobalData data = DataManager.getInstance().getGlobalData(app);
        assertEquals("2001", data.getAppId());
        assertEquals("game", data.getSuperAppId());
        assertEquals("7", data.getPacketId());
        assertEquals("5001", data.getInitData().getTtAppId());
        assertTrue(data.isInitSuccess());

        init(activity);
        List<Integer> answers = answersSince(mark);
        // A second init does not activate again: activation (100001) is answered once, while init
        // (100002) is answered for each call.
        assertEquals(1, Collections.frequency(answers, 100001));
        assertEquals(2, Collections.frequency(answers, 100002));
    }

    @Test
    public void initFailureShowsDialogToExitOrToReconnect() throws Exception {
        // With a wrong sign key, init fails and opens a dialog here instead of calling onFail. Its
        // left button kills the process.
        SdkTestSupport.registerApp(server, "another key");
        Recorder recorder = new Recorder();
        sdk.init(activity, configs(), recorder);
        Dialog exitDialog = failDialog(null);
        assertEquals("初始化失败，请检查网络后重新连接", text(exitDialog, "sa_content_tv"));
        exitDialog.findViewById(id("sa_left_btn")).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A second failed init must open a new dialog, so failDialog waits for one other than the
        // first. The recorder stays empty while that dialog is up.
        sdk.init(activity, configs(), recorder);
        Dialog dialog = failDialog(exitDialog);
        assertEquals("重新连接", text(dialog, "sa_right_btn"));
        assertTrue(recorder.events.isEmpty());
        // Restoring the key before pressing reconnect lets the retried init succeed. The dialog
        // closes and the same recorder gets exactly one success.
        SdkTestSupport.registerApp(server, null);
        dialog.findViewById(id("sa_right_btn")).performClick();
        SdkTestSupport.waitUntil(() -> !recorder.events.isEmpty());
        assertEquals(Collections.singletonList("success"), recorder.events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingShowsWhileInitRunsWhenConfigured() throws Exception {
        // showInitLoading is private on the SDKConfigs instance, so it is set by reflection and
        // reset in finally, because newProcess does not reset SDKConfigs.
        Field showInitLoading = SDKConfigs.class.getDeclaredField("showInitLoading");
        showInitLoading.setAccessible(true);
        showInitLoading.set(SDKConfigs.getInstance(app), true);
        try {
            Recorder recorder = new Recorder();
            sdk.init(activity, configs(), recorder);
            Dialog loading = ShadowDialog.getLatestDialog();
            // The loading dialog must be the newest dialog right after init starts, and must be
            // closed once the init result arrives.
            assertTrue(loading instanceof LoadingDialog && loading.isShowing());
            SdkTestSupport.waitUntil(() -> !recorder.events.isEmpty());
            assertFalse(loading.isShowing());

            // From another thread, a hide that follows the show still dismisses it.
            Thread worker = new Thread(() -> {
                LoadingManager.getInstance().showLoading(activity);
                LoadingManager.getInstance().hide();
            });
            worker.start();
            worker.join();
            // Idling lets any work the worker posted to the main looper run before the dialog is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            showInitLoading.set(SDKConfigs.getInstance(app), false);
        }
    }

    @Test
    public void loadedAdIsShownOnceAndEveryEventIsReported() throws Exception {
        init(activity);
        SdkTestSupport.waitUntil(() -> AppHelper.isActivated(app));
        // The mark is taken after init, so only requests made by the ad calls are counted below.
        int mark = server.getAnswers().size();
        Recorder recorder = new Recorder();

        sdk.loadRewardVideo(activity, CODE_ID, "user1", false, false, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.contains("loaded"));
        assertTrue(sdk.isRewardVideoLoaded(activity, CODE_ID));

        // A clicked playback still ends as a finished play with a verified reward of 1.
        TTRewardVideoAd.setNextPlay(TTRewardVideoAd.PLAY_CLICK);
        sdk.showRewardVideo(activity, CODE_ID, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.size() == 2);
        assertEquals("finished:AdResult{codeId='945049025', rewardName='reward', rewardAmount=1, rewardVerify=true}",
                recorder.events.get(1));
        // The three-argument show plays only a cached ad. Showing used up the cache, so the second
        // call finds nothing and reports playFailed.
        assertFalse(sdk.isRewardVideoLoaded(activity, CODE_ID));

        sdk.showRewardVideo(activity, CODE_ID, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.size() == 3);
        assertEquals("playFailed", recorder.events.get(2));
        // The ad calls lead to five answers, 100003 to 100007, which can come in any order, so
        // they are compared after sorting.
        SdkTestSupport.waitUntil(() -> answersSince(mark).size() == 5);
        assertEquals(Arrays.asList(100003, 100004, 100005, 100006, 100007), sorted(answersSince(mark)));
    }

    @Test
    public void showLoadsAndPlaysWhenNothingIsCached() throws Exception {
        init(activity);
        SdkTestSupport.waitUntil(() -> AppHelper.isActivated(app));

        // The five-argument show loads first and then plays, so every outcome begins with loaded.
        // Skip and error end as skipped and playFailed.
        assertEquals(Arrays.asList("loaded", "finished:AdResult{codeId='945049025', rewardName='reward', "
                + "rewardAmount=1, rewardVerify=true}"), showAndPlay(TTRewardVideoAd.PLAY_COMPLETE, 2));
        assertEquals(Arrays.asList("loaded", "skipped"), showAndPlay(TTRewardVideoAd.PLAY_SKIP, 2));
        assertEquals(Arrays.asList("loaded", "playFailed"), showAndPlay(TTRewardVideoAd.PLAY_ERROR, 2));
        // Nothing remains cached after these shows.
        assertFalse(sdk.isRewardVideoLoaded(activity, CODE_ID));
    }

    @Test
    public void adCallsFailBeforeInitBeforeActivationAndForAnUnknownSlot() throws Exception {
        Recorder recorder = new Recorder();
        // Before init, both show and load report playFailed, and the not-initialised toast
        // appears.
        sdk.showRewardVideo(activity, CODE_ID, recorder);
        sdk.loadRewardVideo(activity, CODE_ID, "user1", false, false, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.size() == 2);
        assertEquals(Arrays.asList("playFailed", "playFailed"), recorder.events);
        assertEquals("广告SDK尚未初始化", ShadowToast.getTextOfLatestToast());

        init(activity);
        SdkTestSupport.waitUntil(() -> AppHelper.isActivated(app));
        // get_box is a name, not a code id; the SDK does not map it and reports loadFailed.
        sdk.loadRewardVideo(activity, "get_box", "user1", false, false, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.size() == 3);
        assertEquals("loadFailed", recorder.events.get(2));

        // Emptying the stored activation value makes the next load fail even for a known slot.
        SpStore.getInstance(app).putString("MelleRelActivation", "");
        sdk.loadRewardVideo(activity, CODE_ID, "user1", false, false, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.size() == 4);
        assertEquals("loadFailed", recorder.events.get(3));
    }

    @Test
    public void cachedAdStaysWhenTheActivityIsGone() throws Exception {
        init(activity);
        SdkTestSupport.waitUntil(() -> AppHelper.isActivated(app));
        Recorder recorder = new Recorder();
        sdk.loadRewardVideo(activity, CODE_ID, "user1", false, false, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.contains("loaded"));

        // After finish, show reports playFailed but leaves the ad cached; an empty code id is not
        // reported as loaded.
        activity.finish();
        sdk.showRewardVideo(activity, CODE_ID, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.size() == 2);
        assertEquals("playFailed", recorder.events.get(1));
        assertTrue(sdk.isRewardVideoLoaded(activity, CODE_ID));
        assertFalse(sdk.isRewardVideoLoaded(activity, ""));
    }

    @Test
    public void initStateSurvivesRecreationOfTheMainActivity() throws Exception {
        init(activity);
        SdkTestSupport.waitUntil(() -> AppHelper.isActivated(app));
        Bundle state = new Bundle();
        // The state is saved from the Activity that ran init. After newProcess and onCreate with
        // the application, an Activity recreated from that state can load without a new init.
        controller.saveInstanceState(state);

        SdkTestSupport.newProcess();
        sdk.onCreate(app);
        Activity recreated = Robolectric.buildActivity(Activity.class).setup(state).get();
        Recorder recorder = new Recorder();
        sdk.loadRewardVideo(recreated, CODE_ID, "user1", false, false, recorder);
        SdkTestSupport.waitUntil(() -> !recorder.events.isEmpty());
        assertEquals("loaded", recorder.events.get(0));
    }

    @Test
    public void fileUriIsAContentUriUnderTheSdkAuthority() {
        // The file becomes a content URI under the SDK's file provider authority, not a file URI.
        Uri uri = SuperAdProvider.getFileUri(app, new File(app.getFilesDir(), "ad.apk"));
        assertEquals("content", uri.getScheme());
        assertEquals("com.zalvazo.xxmxd.ewan.superad.fileprovider", uri.getAuthority());
    }

    /**
     * Sets the outcome, then uses the five-argument show, which loads when nothing is cached;
     * returns once the given number of events has arrived.
     */
    private List<String> showAndPlay(int play, int events) throws Exception {
        TTRewardVideoAd.setNextPlay(play);
        Recorder recorder = new Recorder();
        sdk.showRewardVideo(activity, CODE_ID, "user1", true, recorder);
        SdkTestSupport.waitUntil(() -> recorder.events.size() == events);
        return recorder.events;
    }

    /**
     * Returns after the first callback only; activation may still be running, which is why tests
     * then wait for isActivated.
     */
    private Recorder init(Activity context) throws Exception {
        Recorder recorder = new Recorder();
        sdk.init(context, configs(), recorder);
        SdkTestSupport.waitUntil(() -> !recorder.events.isEmpty());
        return recorder;
    }

    private static InitConfigs configs() {
        InitConfigs configs = new InitConfigs();
        configs.setSuperAppId("game");
        configs.setPacketId("7");
        return configs;
    }

    /**
     * Answers given after the mark; tests take the mark before the calls they check.
     */
    private List<Integer> answersSince(int mark) {
        List<Integer> answers = server.getAnswers();
        return answers.subList(mark, answers.size());
    }

    private static List<Integer> sorted(List<Integer> list) {
        List<Integer> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    /**
     * Waits until the newest dialog differs from the given one, null for the first, so a dialog
     * from an earlier init is not taken for the new one.
     */
    private static Dialog failDialog(Dialog previous) throws Exception {
        SdkTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Resolves a view id by name from the app's resources at run time.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    /** Records what the SDK answers, in order. */
    public static class Recorder implements RewardVideoListener, Callback<InitResult> {
        /**
         * Synchronized because waitUntil reads the list on the test thread while callbacks may add
         * to it from other threads.
         */
        public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onSuccess(InitResult result) {
            events.add("success");
        }

        @Override
        public void onFail(int errorCode, String errorMessage) {
            events.add("fail:" + errorCode + ":" + errorMessage);
        }

        @Override
        public void onSkipped() {
            events.add("skipped");
        }

        @Override
        public void onPlayFinished(AdResult adResult) {
            // AdResult's toString gives the exact text the tests compare against.
            events.add("finished:" + adResult);
        }

        @Override
        public void onPlayFailed() {
            events.add("playFailed");
        }

        @Override
        public void onLoadFailed() {
            events.add("loadFailed");
        }

        @Override
        public void onLoaded() {
            events.add("loaded");
        }
    }
}
