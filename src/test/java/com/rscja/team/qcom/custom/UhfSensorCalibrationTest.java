/*
 * Checks UhfSensorCalibration on a simulated temperature tag that holds a temperature, a sensor
 * code, an on-chip RSSI, a temperature code and an antenna. Each inventory call queues a reading
 * that is parsed into TempTagInfo and taken once. The tests also check the single-value code reads
 * and a calibration write read back, and that bad arguments or an empty field give null or false.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rscja.custom.entity.TempTagInfo;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UhfSensorCalibrationTest {
    private UhfSensorCalibration reader;
    private TagField.Tag tag;

    @Before
    public void setUp() {
        TagField.clear();
        tag = TagField.add(new TagField.Tag("E28011700000020A1B2C3D4E", "E2801170200052ABCDEF0123"));
        tag.temperature = -18f;
        tag.sensorCode = 0x0ABC;
        tag.onChipRssi = 0x001F;
        tag.temperatureCode = 0x0321;
        tag.ant = 2;
        reader = UhfSensorCalibration.getInstance();
        reader.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void inventoryOfTemperatureTagsParsesEachTag() {
        assertTrue(reader.inventoryTempTag(1, 1));
        TempTagInfo info = reader.uhfGetTempTagReceived();
        // The TID is cut to its first 16 hex characters, the temperature -18f is shown as "-18",
        // and each code is shown as four hex digits.
        assertEquals(Arrays.asList(tag.epc, "E2801170200052AB", "-18", "001F", "0ABC", "0321", 2),
                Arrays.asList(info.getEpc(), info.getTid(), info.getTemperature(), info.getOnChipRssi(), info.getSensorCode(),
                        info.getTemperatureCode(), info.getAntenna()));
        // Each received reading is taken once, so a second call finds nothing.
        assertNull(reader.uhfGetTempTagReceived());

        assertTrue(reader.inventoryTempTag_OnChipRSSI_TempeCode(1, 1));
        info = reader.uhfGetTempTagReceived_OnChipRSSI_TempeCode();
        assertEquals(Arrays.asList(tag.epc, "-18", "001F", "0321", 2), Arrays.asList(info.getEpc(), info.getTemperature(),
                info.getOnChipRssi(), info.getTemperatureCode(), info.getAntenna()));
        // A new inventory picks up the changed temperature, shown as "25".
        tag.temperature = 25f;
        assertTrue(reader.inventoryTempTag(1, 1));
        assertEquals("25", reader.uhfGetTempTagReceived().getTemperature());
        assertTrue(reader.inventoryTempTag_OnChipRSSI_TempeCode(1, 1));
        assertEquals("25", reader.uhfGetTempTagReceived_OnChipRSSI_TempeCode().getTemperature());

        TagField.clear();
        // With no tag in the field, the inventory fails and nothing is received.
        assertFalse(reader.inventoryTempTag(1, 1));
        assertNull(reader.uhfGetTempTagReceived());
    }

    @Test
    public void readsCodesAndReadsBackCalibrationData() {
        assertEquals("0ABC", reader.readSensorCode("00000000", 3, 1));
        assertEquals("001F", reader.readOnChipRSSI("00000000", 3, 1));
        assertEquals("0321", reader.readTempertureCode("00000000", 3, 1));
        // The combined read gives the on-chip RSSI followed by the temperature code.
        assertEquals("001F0321", reader.readOnChipRSSIAndTempCode("00000000", 3, 1));

        assertTrue(reader.writeCalibrationData("00000000", 3, 1, "0102030405060708"));
        // Eight bytes written as calibration data read back the same.
        assertEquals("0102030405060708", reader.readCalibrationData("00000000", 3, 1));

        assertNull(reader.readCalibrationData("0000", 3, 1));  // password not 4 bytes
        assertNull(reader.readSensorCode("000", 3, 1));        // not hex bytes
        // Two bytes of calibration data are refused.
        assertFalse(reader.writeCalibrationData("00000000", 3, 1, "0102"));
        TagField.clear();
        assertNull(reader.readSensorCode("00000000", 3, 1));
        // With the field empty, both the read and the write fail.
        assertFalse(reader.writeCalibrationData("00000000", 3, 1, "0102030405060708"));
    }
}
