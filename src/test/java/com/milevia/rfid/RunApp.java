/*
 * Runs the FirstScreen test through JUnitCore from main, prints each failure's trace, and exits
 * with 0 on success or 1 otherwise. The test starts the shop server through Shop and builds
 * MainActivity with no stored user. It then builds the next activity MainActivity started as
 * LoginActivity, enters admin credentials, and waits until that activity finishes. A second
 * MainActivity is built from the login's next intent. Once its menu grid has items, the test
 * prints the version title, the reader status and every menu entry.
 */
package com.milevia.rfid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.milevia.rfid.home.MainActivity;
import com.milevia.rfid.home.ui.login.LoginActivity;
import com.milevia.rfid.model.STMenuItem;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way it runs here: the stand-in shop server, then the launcher activity (MainActivity) under
 * Robolectric. It signs in on the login screen MainActivity opens, as a user would, and prints what each screen shows.
 * Run: see README.md.
 */
public class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(FirstScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class FirstScreen {
        @Test
        public void launch() {
            // The shop server must be running before any activity sends requests; Shop.start also
            // stores its address in the milevia.server property, which is printed on the next
            // line.
            Shop.start();
            System.out.println("stand-in server: " + System.getProperty("milevia.server"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Reads the intent MainActivity fired during setup without running it, so the login
            // screen can be built from that same intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            System.out.println("MainActivity with no user_id opens: " + next.getComponent().getShortClassName());

            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.username)).setText("admin");
            ((EditText) login.findViewById(R.id.password)).setText("123456");
            login.findViewById(R.id.login).performClick();
            // The login answer arrives on the main looper, so Shop.await idles the looper until
            // the login activity calls finish.
            Shop.await(login::isFinishing);
            System.out.println("signed in as admin");

            // This MainActivity is built from the intent the login started, after the session was
            // stored.
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            GridView menu = main.findViewById(R.id.menulist);
            // The menu is filled from a server answer, so printing before the adapter has items
            // would list nothing.
            Shop.await(() -> menu.getAdapter().getCount() > 0);
            System.out.println(((TextView) main.findViewById(R.id.versionTitle)).getText());
            System.out.println("Zebra: " + ((TextView) main.findViewById(R.id.scanner_status)).getText());
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                STMenuItem item = (STMenuItem) menu.getAdapter().getItem(i);
                System.out.println("  [" + item.getText() + "] " + item.getAction());
            }
        }
    }
}
