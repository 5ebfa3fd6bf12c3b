/*
 * Checks the anti-theft gate screen end to end, reached from item 4 of the main menu. A tag whose
 * item is still in stock sounds the alarm, while a sold item's tag stays silent. The reader can be
 * started by the FUN_KEY broadcast or by the start button. Scanning must survive a pause and
 * resume, and no alarms may follow once the screen closes. setUp clears the simulated tag field
 * and any running warning, so tones and tags from earlier tests do not count. awaitTimed advances
 * the main looper clock in 200 ms steps so the gate's timers fire.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.milevia.rfid.common.BeepTools;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.team.mtk.deviceapi.DeviceAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import device.uhf.TagField;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @Before
    public void setUp() throws Exception {
        Shop.restart();
        ShadowBuild.setManufacturer("CHAINWAY");
        TagField.clear();
        // Stops any warning left sounding by a previous test before this one counts alarm tones.
        new BeepTools().StopWarn();
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * 防盗: an in-stock item's tag raises the alarm, another does not; the trigger runs the reader on the bars' cycle,
     * also after the screen pauses, and the screen pauses twice and closes while scanning.
     */
    @Test
    public void gateAlarmsOnInStockItemsOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.menulist);
        Shop.await(() -> menu.getAdapter().getCount() == 6);
        // Position 4 of the six-item menu opens SecurityActivity, as the next assertion checks.
        menu.performItemClick(null, 4, 4);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), next.getComponent().getClassName());

        TagField.add(new TagField.Tag("E28011700000020A1B2C3D02", "E2003412000000000000A002")); // P1002，已售出
        ActivityController<SecurityActivity> screen = Robolectric.buildActivity(SecurityActivity.class, next).setup();
        SecurityActivity gate = screen.get();
        // The stock toast shows the screen has loaded its stock, which the alarm check relies on.
        Shop.await(() -> "库存更新：总库存为：5".equals(ShadowToast.getTextOfLatestToast()));
        Button start = gate.findViewById(R.id.startScan);
        TextView warn = gate.findViewById(R.id.warn_code_text);
        screen.pause().resume();  // 熄屏再亮屏后扳机照常
        // A FUN_KEY broadcast with keydown=true acts as the handheld's trigger and starts
        // scanning.
        gate.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keydown", true));
        Shop.await(() -> start.getText().toString().equals("停止扫描"));
        // A one-element array lets the lambda change the counter. Ten polls of 200 ms give about 2
        // s of app time, during which the sold tag must raise no warning.
        int[] steps = {0};
        awaitTimed(() -> ++steps[0] == 10);
        assertEquals("", warn.getText().toString());

        TagField.add(new TagField.Tag("E28011700000020A1B2C3D01", "E2003412000000000000A001")); // P1001，在库
        awaitTimed(() -> warn.getText().toString().equals("检测到珠宝被带出！！！！条码号：[P1001]"));
        assertEquals(1, alarms());
        // A FUN_KEY broadcast carrying keyCode 134 stops the scan.
        gate.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keyCode", 134));
        Shop.await(() -> start.getText().toString().equals("开始扫描"));
        assertFalse(RFIDWithUHFUART.getInstance().isInventorying());

        ((SeekBar) gate.findViewById(R.id.worktime)).setProgress(5);
        ((SeekBar) gate.findViewById(R.id.waittime)).setProgress(2);
        assertEquals("扫描时间(5秒)：", ((TextView) gate.findViewById(R.id.worktimeTitle)).getText().toString());
        start.performClick();
        assertTrue(RFIDWithUHFUART.getInstance().isInventorying());
        assertArrayEquals(new int[]{5, 2}, DeviceAPI.getInstance().UHFGetPwm());
        awaitTimed(() -> alarms() == 2);
        start.performClick();
        assertFalse(RFIDWithUHFUART.getInstance().isInventorying());
        assertEquals("开始扫描", start.getText().toString());

        start.performClick();  // 扫描中关闭界面：定时检查随之停止，不再报警
        // A third alarm proves the scan is running when the screen is torn down.
        awaitTimed(() -> alarms() == 3);
        screen.pause().resume().pause().stop().destroy();
        // Five seconds of app time pass after destroy; the count staying at 3 shows the timed
        // check ended with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, alarms());
    }

    /**
     * Counts only emergency ringback tones, so other beeps the app plays do not count as alarms.
     */
    private static long alarms() {
        return ShadowToneGenerator.getPlayedTones().stream()
                .filter(t -> t.type() == ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK).count();
    }

    /** Waits while the app's timers run (the clock moves 200 ms a step). */
    private static void awaitTimed(BooleanSupplier condition) {
        // Each poll first moves the main looper clock 200 ms and then tests the condition, so app
        // timers advance in step with the wait.
        Shop.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }
}
