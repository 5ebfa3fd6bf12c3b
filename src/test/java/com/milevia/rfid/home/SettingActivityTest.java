/*
 * Checks that the power bar on the settings screen sets the reader's power and that a reopened
 * screen shows the new value. setUp records the reader's power before the test and tearDown puts
 * it back, so later tests see the reader unchanged.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.rscja.deviceapi.RFIDWithUHFUART;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** Reader settings on a Chainway handheld: the power bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Power read before the test, used as the expected starting value and restored in tearDown.
     */
    private int power;

    @Before
    public void setUp() {
        Shop.start();
        ShadowBuild.setManufacturer("CHAINWAY");
        power = RFIDWithUHFUART.getInstance().getPower();
    }

    @After
    public void tearDown() {
        RFIDWithUHFUART.getInstance().setPower(power);
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void movingThePowerBarSetsTheReadersPower() {
        SettingActivity settings = open();
        TextView shown = settings.findViewById(R.id.power);
        SeekBar bar = settings.findViewById(R.id.powerset);
        assertEquals(String.valueOf(power), shown.getText().toString());
        assertEquals(power, bar.getProgress());

        // Picks a value that differs from the current one: 25 if the power is 20, else 20.
        int wanted = power == 20 ? 25 : 20;
        bar.setProgress(wanted);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly to act
        // out the end of a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("设置功率成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(wanted), shown.getText().toString());

        // A freshly opened screen must also show the new power.
        assertEquals(String.valueOf(wanted), ((TextView) open().findViewById(R.id.power)).getText().toString());
    }
}
