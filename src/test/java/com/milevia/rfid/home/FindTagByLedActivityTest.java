/*
 * Checks the LED find screen, which reads the looked-up item's tag about once a second. Reads are
 * counted by capturing System.out and counting printed 找到条码信息:2222 lines, where 2222 is the
 * reserved-data suffix given to S2001's tag. The other LED tag, with suffix 1111, must never be
 * read. The test covers a trigger press before any lookup, a button-driven run, stopping, trigger
 * press and release, and a code changed after the lookup.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import device.uhf.TagField;

@RunWith(RobolectricTestRunner.class)
public class FindTagByLedActivityTest {
    private ActivityController<FindTagByLedActivity> controller;
    private FindTagByLedActivity activity;
    /**
     * Keeps the real stdout so tearDown can restore it after setUp redirects printing into
     * printed.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        Shop.restart();
        Shop.signIn(RuntimeEnvironment.getApplication());
        ShadowBuild.setManufacturer("CHAINWAY");
        TagField.clear();
        // 另一枚 LED 标签在前，S2001 的标签（TID 即其标签编码）在后；保留区第4字各不相同
        TagField.add(new TagField.Tag("300833B2DDD9014000000001", "E28011702000999999990000")).reserved += "1111";
        TagField.add(new TagField.Tag("300833B2DDD9014000000002", "E2801170200012345678ABCD")).reserved += "2222";
        controller = Robolectric.buildActivity(FindTagByLedActivity.class).setup();
        activity = controller.get();
        // 每次读灯，界面把读到的数据打印为“找到条码信息:…”
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        controller.destroy();
    }

    private int reads() {
        // Splitting with limit -1 keeps trailing empty parts, so n matches give n + 1 parts; for
        // example, two reads give 3 parts and a count of 2.
        return printed.toString().split("找到条码信息:2222", -1).length - 1;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lightsTheItemsTagOnceASecondUntilStopped() throws Exception {
        EditText code = activity.findViewById(R.id.code);
        code.setText("S2001");
        // 未查询就扣扳机：提示先查询，不读灯
        activity.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keydown", true));
        Shop.await(() -> "请先查询条码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, reads());
        activity.findViewById(R.id.searchstock).performClick();
        Shop.await(() -> text(R.id.position).equals("保险柜一层/保险柜/一楼/总店"));

        activity.findViewById(R.id.startFind).performClick();
        assertEquals("点亮中", text(R.id.startFind));
        // 2.5 s of lighting must give between 2 and 4 reads, which allows for timing around the
        // once-a-second pace.
        Thread.sleep(2500);
        int lit = reads();
        assertTrue("reads: " + lit, lit >= 2 && lit <= 4);
        activity.findViewById(R.id.startFind).performClick();
        assertEquals("点亮条码", text(R.id.startFind));
        // After stopping, 1.5 s more must add no reads, and the other tag's data must never have
        // been printed.
        int stopped = reads();
        Thread.sleep(1500);
        assertEquals(stopped, reads());
        assertEquals(-1, printed.toString().indexOf("找到条码信息:1111"));

        // 扳机：按下读一次；点亮中松开则停止
        activity.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keydown", true));
        // A single trigger-down outside lighting reads exactly once.
        Shop.await(() -> reads() == stopped + 1);
        activity.findViewById(R.id.startFind).performClick();
        Shop.await(() -> reads() >= stopped + 2);
        // Releasing the trigger, keyCode 134, while the button's lighting runs must stop it, which
        // shows as no new reads during the next 1.5 s.
        activity.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keydown", false).putExtra("keyCode", 134));
        Shop.await(() -> true);
        int released = reads();
        Thread.sleep(1500);
        assertEquals(released, reads());

        // 查询后改了条码：不点亮上次查到的标签
        code.setText("P1001");
        activity.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keydown", true));
        Shop.await(() -> true);
        assertEquals(released, reads());
    }
}
