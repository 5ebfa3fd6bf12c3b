/*
 * Two readers built on UhfBase are initialized in turn to show that each init sends a power-off
 * broadcast. The broadcast disconnects any other reader and stops its inventory, while the reader
 * that sent it ignores it. The field is cleared before the test, and the main looper is run to
 * deliver the broadcasts.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.rscja.deviceapi.interfaces.ConnectionStatus;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UhfBase's power-off receiver, driven through two reader objects (each has its own apiId). */
@RunWith(RobolectricTestRunner.class)
public class UhfBaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TagField.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initFreesTheOtherReaderButNotItself() throws Exception {
        UhfReservedAreaInventory first = new UhfReservedAreaInventory();
        // SystemClock.sleep under Robolectric advances the simulated clock between the two
        // constructions.
        SystemClock.sleep(5);
        UhfTamperAlarmReader second = new UhfTamperAlarmReader();

        first.init(app);
        first.init(app);  // its own power-off broadcast reaches its receiver and is ignored
        idle();
        assertEquals(ConnectionStatus.CONNECTED, first.getConnectStatus());
        assertTrue(first.startInventoryTag());

        // The second init's power-off broadcast reaches the first reader once the looper runs; it
        // disconnects the first reader and stops its inventory.
        second.init(app);
        idle();
        assertEquals(ConnectionStatus.DISCONNECTED, first.getConnectStatus());
        assertFalse(first.isInventorying());
        assertEquals(ConnectionStatus.CONNECTED, second.getConnectStatus());
    }
}
