/*
 * Checks that UhfReservedAreaInventory, in its EPC/TID/reserved mode, splits each read into the
 * EPC area and the reserved words. This holds for single reads and for buffered reads. The tests
 * also check that a read is left whole when the reserved words are missing, that plain EPC and TID
 * mode reports no reserved data, and that bad arguments are refused.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UhfReservedAreaInventoryTest {
    private UhfReservedAreaInventory reader;
    private TagField.Tag tag;

    @Before
    public void setUp() throws Exception {
        TagField.clear();
        tag = TagField.add(new TagField.Tag("E28011700000020A1B2C3D4E", "E2801170200052ABCDEF0123"));
        tag.reserved = "11168646C93209CC";  // kill password, access password
        reader = UhfReservedAreaInventory.getInstance();
        reader.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void reservedModeSplitsEachReadIntoEpcAreaAndReservedWords() throws Exception {
        // EPC words 4-5 after the first 4, and reserved words 2-3 (the access password)
        assertTrue(reader.setEPCAndTidReservedModeEx(4, 2, 2, 2));
        UHFTAGInfo info = reader.inventorySingleTag();
        assertEquals(Arrays.asList(tag.epc, tag.tid, "1B2C3D4E", "A1B2C3D4", null),
                Arrays.asList(info.getEPC(), info.getTid(), info.getExtraData("epcArea"), info.getReserved(), info.getUser()));

        assertTrue(reader.startInventoryTag());
        UHFTAGInfo buffered = null;
        // Tries the buffer at most 50 times, with no pause between tries.
        for (int i = 0; i < 50 && buffered == null; i++) {
            buffered = reader.readTagFromBuffer();
        }
        reader.stopInventory();
        assertEquals("A1B2C3D4", buffered.getReserved());

        tag.reserved = "1122";  // the reserved words are not there: the read is left whole
        // With only one reserved word present, the EPC area 1B2C3D4E is reported as USER data.
        assertEquals("1B2C3D4E", reader.inventorySingleTag().getUser());

        assertTrue(reader.setEPCAndTIDMode());
        info = reader.inventorySingleTag();
        // In EPC and TID mode, no reserved data is attached.
        assertNull(info.getReserved());
        assertEquals(tag.tid, info.getTid());
    }

    @Test
    public void badArgumentsAreRefused() {
        // A password with a non-hex character and an empty password are both refused with
        // IllegalArgumentException.
        for (String pwd : new String[]{"0000000G", ""}) {
            try {
                reader.setEPCAndTidReservedModeEx(pwd, 4, 2, 2, 2);
                fail("accepted password " + pwd);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // An EPC length of zero words is refused in the same way.
            reader.setEPCAndTidReservedModeEx(4, 0, 2, 2);
            fail("accepted no EPC words");
        } catch (IllegalArgumentException expected) {
        }
    }
}
