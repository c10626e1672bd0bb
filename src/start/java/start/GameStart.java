/*
 * Starts the activity named by a property and registers the app with the SDK server. After startup
 * and after each call it runs settle, which pumps the main looper until output stops. Each call is
 * split into a method name and an optional string argument and invoked by reflection on the
 * controller's current instance, so after a recreate the new instance receives later calls. The
 * fields sent, lastToast and lastDialog remember what was already printed, so printNews reports
 * only what is new.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellerel.ad.SdkTestSupport;
import com.mellerel.ad.server.SdkServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a game activity under Robolectric (its host here), with the ad SDK's server stand-in up,
 * then makes the calls Unity makes on it and prints what each returns and every message sent back
 * through UnityPlayer.UnitySendMessage, with the toasts and dialogs that showed.
 * <p>
 * -Dactivity=class name (default com.zalvazo.xxmxd.ewan.MainActivity);
 * -Dcalls="Method [text argument]; ..." ("recreate" recreates the activity, as the host does on a
 * configuration change).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * Count of UnityPlayer messages already seen; only growth in that count is news.
     */
    private int sent;
    private CharSequence lastToast;
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        String name = System.getProperty("activity", "com.zalvazo.xxmxd.ewan.MainActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type);
        // Registration comes after building but before setup, so it precedes the activity's
        // onCreate.
        SdkTestSupport.registerApp(server, null);
        System.out.println("== start " + name);
        controller.setup();
        settle();
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            // Splits at the first space: "Pay {"a":1}" gives method Pay and argument {"a":1},
            // while "Logout" gives no argument.
            int space = call.indexOf(' ');
            String method = (space < 0) ? call : call.substring(0, space);
            String arg = (space < 0) ? null : call.substring(space + 1).trim();
            System.out.println("== " + call);
            if (method.equals("recreate")) {
                controller.recreate();
            } else {
                invoke(controller.get(), method, arg);
            }
            settle();
        }
    }

    private static void invoke(Activity activity, String name, String arg) throws Exception {
        for (Method method : activity.getClass().getMethods()) {
            // Matches on name and parameter count only and takes the first public method found; a
            // one-parameter method gets the argument as a String.
            if (method.getName().equals(name) && method.getParameterTypes().length == (arg == null ? 0 : 1)) {
                Object result = (arg == null) ? method.invoke(activity) : method.invoke(activity, arg);
                if (method.getReturnType() != void.class) {
                    System.out.println("returned: " + result);
                }
                return;
            }
        }
        // For example, NoSuchMethodException("Pay(String)") when no public one-parameter Pay
        // exists.
        throw new NoSuchMethodException(name + (arg == null ? "()" : "(String)"));
    }

    /** Runs the main looper until nothing more arrives for a while (work on other threads included). */
    private void settle() throws InterruptedException {
        int quiet = 0;
        // Stops after 10 quiet rounds in a row, about 250 ms, or after 400 rounds, about 10 s of
        // sleeping.
        for (int i = 0; i < 400 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = printNews() ? 0 : quiet + 1;
            // The real sleep lets other threads post work to the main looper before the next idle.
            Thread.sleep(25);
        }
    }

    private boolean printNews() {
        boolean news = false;
        // UnityPlayer prints each message itself.
        int messages = UnityPlayer.getSentMessages().size();
        if (messages > sent) {
            sent = messages;
            news = true;
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared by identity, so the same toast object is not printed twice.
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + toast);
            lastToast = toast;
            news = true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing and was not printed before; its texts are gathered from
        // the whole window tree.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            StringBuilder texts = new StringBuilder();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog:" + texts);
            lastDialog = dialog;
            news = true;
        }
        return news;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Depth-first, so texts come out in view order; a hidden or empty TextView is skipped, but
        // a visible one inside a hidden parent is still printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
