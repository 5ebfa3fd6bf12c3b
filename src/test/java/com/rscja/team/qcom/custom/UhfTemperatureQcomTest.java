/*
 * Drives UhfTemperatureQcom against a simulated TagField of three tags and checks what it reports.
 * The checks cover a temperature inventory delivered through a callback, temperature, voltage and
 * state reads filtered by EPC, and starting and stopping logging. setUp empties the field and adds
 * the same three tags before every test. That matters because the tests change warm.state or clear
 * the field outright. Every filter here is 96 bits long, the length of the 24-hex-digit EPCs.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rscja.custom.UHFTemperatureTagsAPI;
import com.rscja.custom.UHFTemperatureTagsAPI.TagState;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class UhfTemperatureQcomTest {
    private UhfTemperatureQcom reader;
    private TagField.Tag warm;
    private TagField.Tag cold;

    @Before
    public void setUp() {
        // TagField is used only through static methods, so its tags outlive a test; clearing first
        // keeps tags from an earlier test out of this one.
        TagField.clear();
        // USER words 0-1: 10-bit temperature (quarters, low byte first), then 15-bit sensor data
        warm = TagField.add(new TagField.Tag("E28011700000020A1B2C3D4E", "E2801170200052ABCDEF0123"));
        // Worked through the layout above: "6600" read low byte first is 0x0066 = 102 quarters,
        // and 102 / 4 = 25.5; "3412" read the same way gives 0x1234.
        warm.user = "66003412";  // 25.5 °C, sensor 0x1234
        warm.temperature = 25.5f;
        warm.voltage = 3.1f;
        warm.reserved = "1122334400000000";
        cold = TagField.add(new TagField.Tag("300833B2DDD9014000000001", "E2801170200052ABCDEF0999"));
        // "EB03" read low byte first is 0x03EB = 1003, which as a signed 10-bit value is 1003 -
        // 1024 = -21 quarters, so -21 / 4 = -5.25; "0100" gives sensor data 1.
        cold.user = "EB030100";  // -5.25 °C, sensor 1
        TagField.add(new TagField.Tag("300833B2DDD9014000000002", "E2801170200052ABCDEF0777"));  // no USER memory
        reader = UhfTemperatureQcom.getInstance();
        // init runs again before every test on the instance that getInstance returns, with the
        // Robolectric application as its context.
        reader.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void inventoryReportsEachTagsTemperatureFromUserMemory() throws Exception {
        assertTrue(reader.setEPCAndTemperatureMode());
        // The test polls this map while inventory runs, so it is a concurrent map; keying by EPC
        // means repeated reports of one tag count once toward the three expected.
        Map<String, UHFTemperatureTagsAPI.TemperatureTagInfo> seen = new ConcurrentHashMap<>();
        // The cast gives the lambda its target type, so each report arrives as a
        // TemperatureTagInfo and is stored under its EPC.
        reader.setInventoryCallback((UHFTemperatureTagsAPI.IUHFInventoryTempCallback) tag -> seen.put(tag.getUhfTagInfo().getEPC(), tag));
        assertTrue(reader.startInventoryTag());
        // Polls every 10 ms for at most 200 rounds, about 2 s, and stops early once all three EPCs
        // have been reported.
        for (int i = 0; i < 200 && seen.size() < 3; i++) {
            Thread.sleep(10);
        }
        // Inventory is told to stop before the results are read, so the map is checked after the
        // inventory run ends.
        reader.stopInventory();
        UHFTemperatureTagsAPI.TemperatureTagInfo w = seen.get(warm.epc);
        // Comparing one list checks all four fields in a single assertion; the expected TID is the
        // second string passed to warm's Tag.
        assertEquals(Arrays.asList(true, 25.5f, 0x1234, warm.tid), Arrays.asList(w.isHasTemperature(), w.getTemperature(),
                w.getSensorData(), w.getUhfTagInfo().getTid()));
        assertEquals(-5.25f, seen.get(cold.epc).getTemperature(), 0);
        assertFalse(seen.get("300833B2DDD9014000000002").isHasTemperature());
    }

    @Test
    public void readsTemperatureVoltageAndStateOfTheSelectedTag() {
        float[] v = new float[1];
        // 96 bits is 24 hex digits, exactly the length of warm's EPC, so the filter selects warm
        // and v[0] receives 25.5.
        assertTrue(reader.readTagTemp(1, TagField.EPC, 96, warm.epc, v));
        assertEquals(25.5f, v[0], 0);
        assertFalse(reader.readTagTemp(1, TagField.EPC, 96, "E280117000000000000000FF", v));  // no such tag
        // "E280" is 4 hex digits, or 16 bits, fewer than the 96 the call asks to match, so the
        // read fails.
        assertFalse(reader.readTagTemp(1, TagField.EPC, 96, "E280", v));  // filter shorter than 96 bits

        // Asking for 3 readings of warm gives three temperatures, and getEpcLength reports 12, the
        // byte length of a 96-bit EPC (96 / 8).
        UHFTemperatureTagsAPI.MultiTemperatureInfo multi = reader.readMultipleTemperature(1, TagField.EPC, 96, warm.epc, 3, 10);
        assertEquals(3, multi.getCount());
        assertEquals(12, multi.getEpcLength());
        assertArrayEquals(new float[]{25.5f, 25.5f, 25.5f}, multi.getTemperatures(), 0);
        // The overload without a filter also returns three readings when asked for 3.
        assertEquals(3, reader.readMultipleTemperature(3, 10).getCount());

        // With no filter given, the test expects the voltage that was set on warm.
        assertTrue(reader.readTagVoltage(v));
        assertEquals(3.1f, v[0], 0);
        assertTrue(reader.initRegFile(0, 0, 96, warm.epc));
        // "AB" is only 8 bits against the 96 requested, so initRegFile refuses it.
        assertFalse(reader.initRegFile(0, 0, 96, "AB"));

        // setUp leaves warm.state unset, and the method reports no state as null rather than as an
        // empty list.
        assertNull(reader.checkTagState());
        warm.state = 0x100 | 0x800;
        // The bits 0x100 and 0x800 are expected to come back as these two states, in this order.
        assertEquals(Arrays.asList(TagState.BATTERY_VOLTAGE_HIGH, TagState.TEMPERATURE_PROCESS_INTERRUPTED), reader.checkTagState());
    }

    @Test
    public void loggingStartsAndStopsOnlyWithTheKillPassword() {
        // After startLogging, the state list holds only MEASURING_TEMPERATURE.
        assertTrue(reader.startLogging(30f, -10f, 1, 1));
        assertEquals(Arrays.asList(TagState.MEASURING_TEMPERATURE), reader.checkTagState());
        assertFalse(reader.stopLogging("00000000"));
        assertFalse(reader.stopLogging("1122"));
        // "11223344" matches the first 32 bits of warm.reserved, where EPC Gen2 reserved memory
        // keeps the kill password; the 16-bit "1122" just before it is refused.
        assertTrue(reader.stopLogging("11223344"));
        // Once logging stops, the measuring state is gone and the result is null again.
        assertNull(reader.checkTagState());

        TagField.clear();
        // With the field empty there is no tag to start logging on, and the unfiltered multi read
        // returns null rather than a result with count 0.
        assertFalse(reader.startLogging(30f, -10f, 1, 1));
        assertNull(reader.readMultipleTemperature(3, 10));
    }
}
