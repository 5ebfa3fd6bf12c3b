package com.milevia.rfid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.milevia.rfid.common.SharePreferenceUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.ShopServer;

/** Test support: the stand-in shop server the app talks to, a signed-in session, and waiting for its answers. */
public final class Shop {
    /**
     * One server per class loader, which means one per Robolectric sandbox.
     */
    private static ShopServer server;

    private Shop() {
    }

    /** Starts the stand-in server once per sandbox (one per graphics mode) and points the app's server setting at it. */
    public static synchronized void start() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        // Set on every call, so each sandbox's app points at its own server even though the
        // property is JVM-wide.
        System.setProperty("milevia.server", server.address());
    }

    /** Starts the server again on the same port with fresh seed data (sessions are lost). */
    public static synchronized void restart() {
        // start() comes first so there is a server to stop. Reusing its port keeps the address in
        // the property valid.
        start();
        int port = server.port();
        server.stop();
        server = ShopServer.start(port);
    }

    /** Signs in as admin through the server's login endpoint and keeps user_id and the session as the app does. */
    public static void signIn(Context context) throws Exception {
        start();
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("milevia.server")
                + "/rfid/login_url").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write("username=admin&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        Map<?, ?> answer = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8),
                Map.class);
        String cookie = http.getHeaderField("Set-Cookie");
        // Keeps only the cookie's name=value part, up to the first ';'. A header without ';' makes
        // substring throw.
        SharePreferenceUtils.put(context, "session_id", cookie.substring(0, cookie.indexOf(';')));
        // user_id is taken from data.user_id in the JSON answer. If it is a JSON number, Gson
        // stores it as a Double.
        SharePreferenceUtils.put(context, "user_id", ((Map<?, ?>) answer.get("data")).get("user_id"));
    }

    /** Runs the main looper, where the app's server answers arrive, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep is about 10 s, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            // Idle before checking. A condition already true after queued work passes at once, so
            // await(() -> true) simply drains the looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lays the activity's decor view out on a 720x1280 screen: each view has a height and lies on the screen. */
    public static void assertOnScreen(Activity activity, int... ids) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to the full 720x1280, whatever its content asks for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        int[] at = new int[2];
        for (int id : ids) {
            View view = activity.findViewById(id);
            view.getLocationInWindow(at);
            String name = activity.getResources().getResourceEntryName(id);
            assertTrue(name + " is 0 px high", view.getHeight() > 0);
            // The view must fit entirely on screen. For example, a 100 px view at y=1200 fails
            // because 1300 > 1280.
            assertTrue(name + " lies off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= 720 && at[1] + view.getHeight() <= 1280);
        }
    }
}
