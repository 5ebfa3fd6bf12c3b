/*
 * Checks sign-in and sign-out against the local shop server. A signed-out main screen sends the
 * user to login, and a good login stores user_id and session_id and returns to a main screen that
 * loads six menu items. Empty fields are refused without a request, and a wrong password shows the
 * server's message. A stored but expired session sends the user back to login, and exit clears the
 * session. setUp clears shared preferences so each test starts signed out. lastStarted drains
 * Robolectric's queue of started intents, so calling it also discards earlier starts.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.milevia.rfid.common.SharePreferenceUtils;
import com.milevia.rfid.home.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in from the main screen, its refusals, an expired session and log out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Shop.start();
        // Wipes any stored user_id and session_id so each test begins signed out.
        SharePreferenceUtils.clear(app);
    }

    /**
     * Opens a fresh login screen, fills both fields and clicks login; the caller then waits for
     * the outcome.
     */
    private static LoginActivity login(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /**
     * Reads every queued started intent and keeps the last one. It returns null if nothing was
     * started and leaves the queue empty either way.
     */
    static Intent lastStarted(Activity activity) {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Idles the main looper for half a second, long enough for any answer of the local server to arrive. */
    static void settle() {
        // The deadline uses wall-clock time, so the wait lasts a real 500 ms rather than
        // Robolectric's paused clock.
        long end = System.currentTimeMillis() + 500;
        Shop.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void signInFromTheMainScreenStoresTheSessionAndLoadsTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored session, the main screen's first start is the login screen.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        settle();
        // Drains intents started while settling so the queue holds nothing from the first main
        // screen.
        lastStarted(main);

        LoginActivity login = login("admin", "123456");
        Shop.await(login::isFinishing);
        assertEquals("1", SharePreferenceUtils.get(app, "user_id", ""));
        // The stored session keeps the server's cookie form, name and value, here starting with
        // "RFIDSESSID=".
        assertTrue(((String) SharePreferenceUtils.get(app, "session_id", "")).startsWith("RFIDSESSID="));
        Intent toMain = lastStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        GridView menu = again.findViewById(R.id.menulist);
        Shop.await(() -> menu.getAdapter().getCount() == 6);
        // With a session stored, the new main screen starts nothing, so no redirect back to login
        // happens.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void emptyNameOrPasswordIsRefusedAndNothingIsPosted() {
        // Each refused login shows one toast, which gives the two counted below; the hidden
        // spinner and empty session show nothing was posted.
        LoginActivity noName = login("", "123456");
        LoginActivity noPass = login("admin", "");
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, noName.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, noPass.findViewById(R.id.loading).getVisibility());
        assertEquals("", SharePreferenceUtils.get(app, "session_id", ""));
    }

    @Test
    public void agreementAndPrivacyOpenInTheWebViewThatCloseHides() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView page = login.findViewById(R.id.login_webview);
        login.findViewById(R.id.agreement).performClick();
        // Both pages load from the server base URL given in the milevia.server system property.
        assertEquals(System.getProperty("milevia.server") + "/rfid/agreement", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        login.findViewById(R.id.closewebview2).performClick();
        assertEquals(View.GONE, page.getVisibility());
        login.findViewById(R.id.privacy2).performClick();
        assertEquals(System.getProperty("milevia.server") + "/rfid/privacy", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = login("admin", "654321");
        Shop.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("失败:用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
        assertEquals("", SharePreferenceUtils.get(app, "user_id", ""));
    }

    @Test
    public void anAnswerWithCode0OpensLoginSayingNotSignedIn() {
        // A stale session is stored so the main screen sends a request that the server answers as
        // not signed in.
        SharePreferenceUtils.put(app, "user_id", "1");
        SharePreferenceUtils.put(app, "session_id", "RFIDSESSID=expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("未登录:未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), lastStarted(main).getComponent().getClassName());
    }

    @Test
    public void exitClearsTheSessionAndOpensLogin() throws Exception {
        Shop.signIn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the login redirect that may have been queued, so the next lastStarted sees only
        // the start caused by exit.
        lastStarted(main);
        main.findViewById(R.id.exit).performClick();
        assertEquals("", SharePreferenceUtils.get(app, "session_id", ""));
        assertEquals(LoginActivity.class.getName(), lastStarted(main).getComponent().getClassName());
    }
}
