/*
 * Checks the signal-finding screen against a restarted shop server, with admin signed in and one
 * tag in the field. P1003's tag is not in the field, so starting a find leaves the signal label
 * empty. P1001's tag is present, so its signal label must follow changes to the tag's rssi and
 * stay the same once finding stops.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;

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

import device.uhf.TagField;

@RunWith(RobolectricTestRunner.class)
public class FindTagBySignalActivityTest {
    private ActivityController<FindTagBySignalActivity> controller;
    private FindTagBySignalActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server and sign-in before each test, because lookups need a session and the seed
        // bindings.
        Shop.restart();
        Shop.signIn(RuntimeEnvironment.getApplication());
        ShadowBuild.setManufacturer("CHAINWAY");
        TagField.clear();
        controller = Robolectric.buildActivity(FindTagBySignalActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void lookUp(String code, String name, String position) {
        ((EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.searchstock).performClick();
        Shop.await(() -> text(R.id.name).equals(name));
        assertEquals(position, text(R.id.position));
    }

    /**
     * Sleeps, then idles the main looper, so signal updates posted meanwhile are applied before
     * the next assertion.
     */
    private void idleFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        Shop.await(() -> true);
    }

    @Test
    public void showsTheSignalOfTheItemsTagUntilStopped() throws Exception {
        TagField.Tag tag = TagField.add(new TagField.Tag("E28011700000020A1B2C3D01", "E2003412013AFF0000000001"));

        // 标签不在场内：没有信号
        lookUp("P1003", "18K金红宝石项链", "A2层/一号柜/一楼/总店");
        activity.findViewById(R.id.startFind).performClick();
        idleFor(500);
        // No tag answered, so the label keeps its initial empty text.
        assertEquals("", text(R.id.signal));
        activity.findViewById(R.id.startFind).performClick();

        lookUp("P1001", "足金福字吊坠", "A1层/一号柜/一楼/总店");
        activity.findViewById(R.id.startFind).performClick();
        assertEquals("停止查找", text(R.id.startFind));
        // The label follows the tag's rssi: the field's initial reading shows 50, and after rssi
        // is set to -40 it shows 80.
        Shop.await(() -> text(R.id.signal).equals("50"));
        tag.rssi = -40;
        Shop.await(() -> text(R.id.signal).equals("80"));
        activity.findViewById(R.id.startFind).performClick();
        assertEquals("开始查找", text(R.id.startFind));
        idleFor(300);
        // After stopping, the rssi change to -60 must not reach the label, which keeps 80.
        tag.rssi = -60;
        idleFor(500);
        assertEquals("80", text(R.id.signal));
    }
}
