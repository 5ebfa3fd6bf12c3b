/*
 * Checks two readers that report a tag's tamper word, the USER word at 0x20: 0000 means closed and
 * 0001 means opened. UhfTamperQcom returns it through TamperTagInfo from its buffer.
 * UhfTamperAlarmReader returns it as the USER data, only in tamper-alarm mode and with no TID.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rscja.custom.tamper.TamperTagInfo;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UhfTamperReadersTest {
    /**
     * new char[] is filled with '\0', so replacing those gives 0x20 * 4 = 128 zeros, which is
     * words 0 to 0x1F ahead of the tamper word.
     */
    private static final String WORDS_0_TO_1F = new String(new char[0x20 * 4]).replace('\0', '0');
    private TagField.Tag closed;
    private TagField.Tag opened;

    @Before
    public void setUp() {
        TagField.clear();
        // tamper word: USER word 0x20, 0000 closed, 0001 opened
        closed = TagField.add(new TagField.Tag("E28011700000020A1B2C3D4E", "E2801170200052ABCDEF0123"));
        closed.user = WORDS_0_TO_1F + "0000";
        opened = TagField.add(new TagField.Tag("300833B2DDD9014000000001", "E2801170200052ABCDEF0999"));
        opened.user = WORDS_0_TO_1F + "0001";
        // The opened tag's RSSI -61 is reported as "-61.00" and its antenna as "3"; the closed tag
        // keeps the values the field gives by default.
        opened.rssi = -61;
        opened.ant = 3;
    }

    private static java.util.List<Object> describe(UHFTAGInfo info, String user) {
        return Arrays.asList(info.getEPC(), info.getTid(), user, info.getRssi(), info.getAnt());
    }

    @Test
    public void tamperQcomReportsEachTagsTamperWord() throws Exception {
        UhfTamperQcom reader = UhfTamperQcom.getInstance();
        reader.init(RuntimeEnvironment.getApplication());
        assertTrue(reader.setEPCAndTamperMode());
        assertTrue(reader.startInventoryTag());
        Map<String, UHFTAGInfo> seen = new HashMap<>();
        // Reads the buffer at most 50 times, with no pause, until both EPCs are seen.
        for (int i = 0; i < 50 && seen.size() < 2; i++) {
            TamperTagInfo info = reader.readTamperTagFromBuffer();
            if (info != null) {
                seen.put(info.getUhfTagInfo().getEPC(), info.getUhfTagInfo());
            }
        }
        reader.stopInventory();
        UHFTAGInfo o = seen.get(opened.epc);
        assertEquals(Arrays.asList(opened.epc, opened.tid, "0001", "-61.00", "3"),
                describe(o, o.getUser().substring(o.getUser().length() - 4)));
        UHFTAGInfo c = seen.get(closed.epc);
        assertEquals("0000", c.getUser().substring(c.getUser().length() - 4));
        assertNull(reader.readTamperTagFromBuffer());  // inventory stopped
    }

    @Test
    public void tamperAlarmReaderReportsTheTamperWordOnlyInTamperAlarmMode() throws Exception {
        UhfTamperAlarmReader reader = UhfTamperAlarmReader.getInstance();
        reader.init(RuntimeEnvironment.getApplication());
        assertTrue(reader.setEPCAndTamperAlarmMode());
        UHFTAGInfo single = reader.inventorySingleTag();
        // The single read returns the closed tag, which was added first: no TID, the tamper word
        // alone as USER data, RSSI "-55.00" and antenna "1".
        assertEquals(Arrays.asList(closed.epc, null, "0000", "-55.00", "1"), describe(single, single.getUser()));

        assertTrue(reader.startInventoryTag());
        Map<String, UHFTAGInfo> seen = new HashMap<>();
        for (int i = 0; i < 50 && seen.size() < 2; i++) {
            UHFTAGInfo info = reader.readTagFromBuffer();
            if (info != null) {
                seen.put(info.getEPC(), info);
            }
        }
        reader.stopInventory();
        UHFTAGInfo o = seen.get(opened.epc);
        assertEquals(Arrays.asList(opened.epc, null, "0001", "-61.00", "3"), describe(o, o.getUser()));

        assertTrue(reader.setEPCMode());  // plain EPC inventory: no tamper word
        // In plain EPC mode no USER data is attached.
        assertNull(reader.inventorySingleTag().getUser());
        TagField.clear();
        assertTrue(reader.setEPCAndTamperAlarmMode());
        // With the field empty, the single read returns null.
        assertNull(reader.inventorySingleTag());
    }
}
