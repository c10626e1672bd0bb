package start;

import android.app.Activity;
import android.os.Looper;

import com.mellerel.ad.SdkTestSupport;
import com.mellerel.ad.open.AdResult;
import com.mellerel.ad.open.Callback;
import com.mellerel.ad.open.InitConfigs;
import com.mellerel.ad.open.InitResult;
import com.mellerel.ad.open.RewardVideoListener;
import com.mellerel.ad.open.SuperAdSdk;
import com.mellerel.ad.provider.SuperAdProvider;
import com.mellerel.ad.server.SdkServer;
import com.mellerel.ad.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK used as a library, under Robolectric (its host here) with the SDK's server stand-in up:
 * a plain Activity plays the game's part and makes each public call through SuperAdSdk.getInstance(),
 * printing the call and every callback that follows.
 * <p>
 * -DcodeIds="id id ..." (default "945000222 not-a-slot"): the reward-video slots to load and show.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    private final SuperAdSdk sdk = SuperAdSdk.getInstance();
    private final AtomicInteger answers = new AtomicInteger();
    private CharSequence lastToast;
    private SdkServer server;
    private int served;

    @Test
    public void run() throws Exception {
        server = SdkServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.registerApp(server, null);
        Printer printer = new Printer();

        System.out.println("== onCreate");
        sdk.onCreate(activity);
        call("showRewardVideo 945000222 (before init)", () -> sdk.showRewardVideo(activity, "945000222", printer));

        InitConfigs configs = new InitConfigs();
        configs.setSuperAppId(PrefUtils.getString(activity, "SUPER_APP_ID"));
        configs.setPacketId(PrefUtils.getString(activity, "SUPER_PACKET_ID"));
        call("init", () -> sdk.init(activity, configs, printer));

        for (String codeId : System.getProperty("codeIds", "945000222 not-a-slot").trim().split("\\s+")) {
            System.out.println("== isRewardVideoLoaded " + codeId + ": " + sdk.isRewardVideoLoaded(activity, codeId));
            call("loadRewardVideo " + codeId, () -> sdk.loadRewardVideo(activity, codeId, "user1", false, false, printer));
            System.out.println("== isRewardVideoLoaded " + codeId + ": " + sdk.isRewardVideoLoaded(activity, codeId));
            call("showRewardVideo " + codeId, () -> sdk.showRewardVideo(activity, codeId, printer));
        }

        System.out.println("== getFileUri: "
                + SuperAdProvider.getFileUri(activity, new File(activity.getFilesDir(), "ad.apk")));
        System.out.println("== getFileUri: "
                + SuperAdProvider.getFileUri(activity, new File(activity.getCacheDir(), "video/ad.mp4")));
    }

    /**
     * Prints and makes a call, then runs the main looper, and waits for other threads, until its
     * callback has arrived and the server has had no request for a while (10 s at most).
     */
    private void call(String name, Runnable call) throws InterruptedException {
        System.out.println("== " + name);
        int before = answers.get();
        call.run();
        int quiet = 0;
        for (int i = 0; i < 1000 && (answers.get() == before || quiet < 20); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && toast != lastToast) {
                System.out.println("toast: " + toast);
                lastToast = toast;
            }
            int requests = server.getAnswers().size();
            quiet = (requests == served) ? quiet + 1 : 0;
            served = requests;
            Thread.sleep(10);
        }
        if (answers.get() == before) {
            System.out.println("(no callback in 10 s)");
        }
    }

    /** Prints each callback of init and of the reward videos. */
    private class Printer implements Callback<InitResult>, RewardVideoListener {
        private void print(String callback) {
            System.out.println(callback);
            answers.incrementAndGet();
        }

        @Override
        public void onSuccess(InitResult result) {
            print("onSuccess");
        }

        @Override
        public void onFail(int errorCode, String errorMessage) {
            print("onFail(" + errorCode + ", " + errorMessage + ")");
        }

        @Override
        public void onSkipped() {
            print("onSkipped");
        }

        @Override
        public void onPlayFinished(AdResult adResult) {
            print("onPlayFinished " + adResult);
        }

        @Override
        public void onPlayFailed() {
            print("onPlayFailed");
        }

        @Override
        public void onLoadFailed() {
            print("onLoadFailed");
        }

        @Override
        public void onLoaded() {
            print("onLoaded");
        }
    }
}
