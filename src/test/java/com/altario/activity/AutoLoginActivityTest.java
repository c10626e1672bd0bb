/*
 * Tests the auto-login page as it runs under Robolectric. Each test launches the page through its
 * public launch method, builds the Activity from the started intent, and moves the main looper
 * clock to reach the sign-in answer and the end of the page's stay. setUp calls
 * SdkTestSupport.newProcess before each test. Timing assertions rest on two delays, the sign-in
 * answer at 500 ms and the page's 2 s stay, so a successful page closes after 1.5 s but by 2.6 s.
 */
package com.altario.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altario.bean.TokenData;
import com.altario.manager.SessionManager;
import com.mellerel.ad.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auto-login page as it runs, against the sign-in stand-in (it answers after 500 ms). */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void passwordLoginShowsTheAccountStaysTwoSecondsThenEntersTheGame() {
        AutoLoginActivity page = open("alice", "secret", AutoLoginActivity.LOGIN_TYPE_PASSWORD).get();
        assertEquals("正在登录账号：alice", accountText(page));

        // At 1.5 s the sign-in has answered but the stay has not ended, so the page is open and no
        // login source is stored yet; 1.1 s more reaches 2.6 s.
        idle(1500);
        assertFalse(page.isFinishing());
        assertEquals(-1, SessionManager.getInstance().getLoginSource(app));
        idle(1100);
        assertTrue(page.isFinishing());
        // A password login records source 3.
        assertEquals(3, SessionManager.getInstance().getLoginSource(app));
    }

    @Test
    public void loginSourceFollowsTheTypeAndATouristWithoutTokenUsesThePassword() {
        List<Integer> sources = new ArrayList<>();
        open("13800000000", "1234", AutoLoginActivity.LOGIN_TYPE_PHONE);
        idle(2600);
        sources.add(SessionManager.getInstance().getLoginSource(app));

        AutoLoginActivity tourist = open("guest", "pw", AutoLoginActivity.LOGIN_TYPE_TOURIST).get();
        assertEquals("欢迎回来，游客", accountText(tourist));
        idle(2600);
        sources.add(SessionManager.getInstance().getLoginSource(app));
        assertTrue(TokenData.hasToken(app, "guest"));

        open("guest", "", AutoLoginActivity.LOGIN_TYPE_TOURIST);
        idle(2600);
        sources.add(SessionManager.getInstance().getLoginSource(app));
        // Phone gives 4 and tourist gives 6; the third open passes an empty token for guest after
        // the second stored one, and it still records 6.
        assertEquals(Arrays.asList(4, 6, 6), sources);
    }

    @Test
    public void failedLoginToastsOpensTheLoginPageAndCloses() {
        AutoLoginActivity page = open("alice", "", AutoLoginActivity.LOGIN_TYPE_PASSWORD).get();
        // 600 ms is past the 500 ms answer, so the failure has been handled.
        idle(600);
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // open already consumed the page's own launch intent, so this is the intent the page
        // started.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals(-1, SessionManager.getInstance().getLoginSource(app));
    }

    @Test
    public void switchAccountClearsTheSessionAndDropsALateSuccess() {
        open("alice", "secret", AutoLoginActivity.LOGIN_TYPE_PASSWORD);
        idle(2600);

        // A tourist open with an empty token for alice, whom the first open logged in.
        AutoLoginActivity waiting = open("alice", "", AutoLoginActivity.LOGIN_TYPE_TOURIST).get();
        idle(600);
        // Switching at 600 ms, after the answer but within the stay, ends the session and removes
        // alice's token.
        clickSwitch(waiting);
        assertTrue(waiting.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(-1, SessionManager.getInstance().getLoginSource(app));
        assertFalse(TokenData.hasToken(app, "alice"));

        idle(1000);
        AutoLoginActivity early = open("bob", "secret", AutoLoginActivity.LOGIN_TYPE_PASSWORD).get();
        // Switching before the 500 ms answer; 3 s later the late success must have left no session
        // and no account.
        clickSwitch(early);
        idle(3000);
        assertEquals(-1, SessionManager.getInstance().getLoginSource(app));
        assertNull(SessionManager.getInstance().getAccount(app));
    }

    @Test
    public void pageKeepsItsStateIgnoresBackAndFastClicks() {
        ActivityController<AutoLoginActivity> controller = open("alice", "secret", AutoLoginActivity.LOGIN_TYPE_PHONE);
        // Recreated right after opening, the new instance must still show the account and close on
        // the original schedule.
        controller.recreate();
        AutoLoginActivity page = controller.get();
        assertEquals("正在登录账号：alice", accountText(page));
        // Back is ignored during the wait.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        idle(2600);
        assertTrue(page.isFinishing());
        assertEquals(4, SessionManager.getInstance().getLoginSource(app));

        // The second page is clicked right after a click on the first, so the click counts as fast
        // and is ignored, and the second page stays open.
        clickSwitch(open("alice", "secret", AutoLoginActivity.LOGIN_TYPE_PASSWORD).get());
        AutoLoginActivity second = open("alice", "secret", AutoLoginActivity.LOGIN_TYPE_PASSWORD).get();
        clickSwitch(second);
        assertFalse(second.isFinishing());
    }

    private ActivityController<AutoLoginActivity> open(String account, String passwordOrToken, int type) {
        AutoLoginActivity.launch(app, account, passwordOrToken, type);
        // setup runs create, start and resume, so the views are ready for the assertions.
        return Robolectric.buildActivity(AutoLoginActivity.class, nextStarted()).setup();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle(long millis) {
        // Delayed work runs only as this moves the clock, never in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String accountText(AutoLoginActivity page) {
        return ((TextView) page.findViewById(id("my_account_tv"))).getText().toString();
    }

    private void clickSwitch(AutoLoginActivity page) {
        page.findViewById(id("my_switch_account_btn")).performClick();
    }
}
