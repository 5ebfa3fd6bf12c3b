/*
 * Checks that RFIDTools, built on a fresh activity with the Build manufacturer set by each test,
 * scans the two tags placed in TagField and reports each EPC with its TID. A ScanDataListener
 * collects the reported tags into a concurrent map keyed by EPC, because tags may arrive off the
 * test thread. awaitBothTags polls that map for about five seconds. One test also reads a chosen
 * tag's TID through ReadTagData; the other checks that a power value set on the reader is read
 * back.
 */
package com.milevia.rfid.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milevia.rfid.Shop;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.ScanDataListener;
import com.milevia.rfid.model.TagInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import device.uhf.TagField;

/** RFIDTools as the screens create it, on a Chainway handheld and on an alps one, against the simulated field. */
@RunWith(RobolectricTestRunner.class)
public class RFIDToolsTest {
    private static final String EPC1 = "E28011700000020A1B2C3D01";
    private static final String TID1 = "E2801170200000000000AA01";
    private static final String EPC2 = "E28011700000020A1B2C3D02";
    private static final String TID2 = "E2801170200000000000AA02";

    /**
     * Keying by EPC makes repeated reads of one tag keep a single entry, so the map size counts
     * distinct tags.
     */
    private final Map<String, TagInfo> heard = new ConcurrentHashMap<>();
    private final ScanDataListener listener = new ScanDataListener() {
        @Override
        public void Success(TagInfo tag) {
            heard.put(tag.getEpc(), tag);
        }

        @Override
        public void Fail(Map data) {
        }
    };

    @Before
    public void setUp() {
        Shop.start();
        // TagField is static, so it is cleared before each test and refilled with exactly these
        // two tags.
        TagField.clear();
        TagField.add(new TagField.Tag(EPC1, TID1));
        TagField.add(new TagField.Tag(EPC2, TID2));
    }

    private static RFIDTools tools(String manufacturer) {
        // The manufacturer value is set before RFIDTools is constructed on a freshly built
        // activity.
        ShadowBuild.setManufacturer(manufacturer);
        return new RFIDTools(Robolectric.buildActivity(ApplicationActivity.class).setup().get());
    }

    private void awaitBothTags() throws InterruptedException {
        // Polls every 20 ms for at most 250 rounds, about 5 s, then requires exactly two distinct
        // EPCs.
        for (int i = 0; i < 250 && heard.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, heard.size());
    }

    @Test
    public void chainwayScanDeliversEpcAndTidAndReadsTheSelectedTag() throws Exception {
        RFIDTools tools = tools("CHAINWAY");
        tools.SetEPCAndTIDMode();
        tools.StartScan(0, 0, listener);
        try {
            awaitBothTags();
        } finally {
            // StopScan runs in finally, so a timed-out wait does not leave scanning running into
            // the next test.
            tools.StopScan();
        }
        assertEquals(TID1, heard.get(EPC1).getTid());
        assertEquals(TID2, heard.get(EPC2).getTid());
        // With EPC2 as the selection value the read must return TID2, so a read that reached the
        // first tag instead would fail.
        assertEquals(TID2, tools.ReadTagData("00000000", TagField.EPC, 32, 96, EPC2, TagField.TID, 0, 6));
    }

    @Test
    public void alpsScanDeliversHexEpcAndPowerRoundTrips() throws Exception {
        RFIDTools tools = tools("alps");
        tools.StartScan(0, 0, listener);
        try {
            awaitBothTags();
        } finally {
            tools.StopScan();
        }
        assertEquals(TID1, heard.get(EPC1).getTid());
        // SetPower must report success, and GetPower must then return the same 18.
        assertTrue(tools.SetPower(18));
        assertEquals(18, tools.GetPower());
    }
}
