/*
 * Handles each logins entry in turn. It launches the page, builds the started Activity from the
 * recorded intent and prints the account text. It then optionally takes one step, moves the clock
 * 3 s further, and prints any new toast, each Activity the page started, the session and whether
 * the page finished. Nothing resets the application or SessionManager between entries, so each
 * login sees the session left by the one before.
 */
package start;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altario.activity.AutoLoginActivity;
import com.altario.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the auto-login page through AutoLoginActivity.launch under Robolectric (its host here),
 * once for each login given, in one process, and prints what the page shows, what followed and
 * whether the page closed.
 * <p>
 * -Dlogins="account passwordOrToken password|phone|tourist [switch|recreate|back]; ..." ("-" for an
 * empty password); the optional step is taken 1 s after the page opens, during its 2 s wait.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginStart {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Entries split on ';' and words on whitespace; each entry needs at least three words, or
        // words[2] throws.
        for (String login : System.getProperty("logins", "alice secret password").split(";")) {
            String[] words = login.trim().split("\\s+");
            // An unknown type word gives -1, e.g. "phone" gives 1.
            int type = Arrays.asList("password", "phone", "tourist").indexOf(words[2]);
            System.out.println("== " + login.trim());
            AutoLoginActivity.launch(app, words[0], words[1].equals("-") ? "" : words[1], type);
            // launch only records an intent; the Activity is built here from that intent and taken
            // through setup, which also consumes the intent from the started list.
            ActivityController<AutoLoginActivity> page =
                    Robolectric.buildActivity(AutoLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            // The view id is looked up by name at run time.
            int id = app.getResources().getIdentifier("my_account_tv", "id", app.getPackageName());
            System.out.println("page shows: " + ((TextView) page.get().findViewById(id)).getText());
            // The count is taken now, so only toasts shown after the page opened are reported.
            int toasts = ShadowToast.shownToastCount();
            idle(1000);
            if (words.length > 3) {
                System.out.println("step: " + words[3]);
                if (words[3].equals("switch")) {
                    int button = app.getResources().getIdentifier("my_switch_account_btn", "id", app.getPackageName());
                    page.get().findViewById(button).performClick();
                } else if (words[3].equals("recreate")) {
                    page.recreate();
                    System.out.println("page shows: " + ((TextView) page.get().findViewById(id)).getText());
                } else {
                    // Any step word other than switch or recreate presses back.
                    page.get().onBackPressed();
                }
                System.out.println("page closed after the step: " + page.get().isFinishing());
            }
            // With the 1 s before, the clock has now moved 4 s, past the page's wait.
            idle(3000);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Drains every intent started since the page was built, leaving the list empty for the
            // next entry.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("opened: " + next.getComponent().getShortClassName());
            }
            SessionManager session = SessionManager.getInstance();
            System.out.println("session: account " + session.getAccount(app) + ", login source "
                    + session.getLoginSource(app) + " (-1: not logged in)");
            System.out.println("page closed: " + page.get().isFinishing());
        }
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs each task due by then, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
