/*
 * Runs two MTK reader classes against the simulated TagField, which setUp fills with two tags with
 * known EPC, TID and user memory. The M775 authenticator returns the first tag when unfiltered, or
 * the tag whose EPC matches a 48-bit filter at bit 0x20. The Foxconn writer puts a screen block
 * into user memory, on the filtered tag or on the first tag when unfiltered. Bad passwords,
 * non-hex data and short filters are refused.
 */
package com.rscja.team.mtk.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rscja.custom.M775Authenticate;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MtkReadersTest {
    private TagField.Tag first;
    private TagField.Tag second;

    @Before
    public void setUp() {
        // Empties the field so only these two tags exist, in a known order.
        TagField.clear();
        // M775 tags: 6-byte EPC (PC 1800)
        first = TagField.add(new TagField.Tag("A1A2A3A4A5A6", "E2CA2EE5F826B34C"));
        first.user = "0102030405060708";
        second = TagField.add(new TagField.Tag("B1B2B3B4B5B6", "E2640EFA0F485256"));
        second.user = "1112131415161718";
    }

    @Test
    public void m775AuthenticatesTheSelectedTag() {
        M775Authenticate_mtk reader = M775Authenticate_mtk.getInstance();
        reader.init(RuntimeEnvironment.getApplication());
        // With no filter, the first tag in the field is the one returned.
        M775Authenticate.UHFAuthenticate auth = reader.UHFAuthenticate();
        assertEquals(Arrays.asList(first.epc, first.tid, first.user), Arrays.asList(auth.getEpc(), auth.getTid(), auth.getUser()));
        auth = reader.UHFAuthenticate(TagField.EPC, 0x20, 48, second.epc);
        assertEquals(Arrays.asList(second.epc, second.tid, second.user), Arrays.asList(auth.getEpc(), auth.getTid(), auth.getUser()));

        assertNull(reader.UHFAuthenticate(TagField.EPC, 0x20, 48, "C1C2C3C4C5C6"));  // no such tag
        // A 4-character filter holds 16 bits, short of the 48 asked for, so no tag is selected.
        assertNull(reader.UHFAuthenticate(TagField.EPC, 0x20, 48, "B1B2"));          // filter shorter than 48 bits
        assertFalse(reader.setInventoryMessageMode());
    }

    @Test
    public void foxconnScreenBlockLandsInTheSelectedTagsUserMemory() {
        UHFUartFoxconn_mtk writer = UHFUartFoxconn_mtk.getInstance();
        writer.init(RuntimeEnvironment.getApplication());
        // Offsets and lengths count 16-bit words of four hex characters. Word 1 of
        // "1112131415161718" starts at character 4, so "ABCD" gives "1112ABCD15161718".
        assertTrue(writer.writeScreenBlockData("00000000", TagField.EPC, 0x20, 48, second.epc, 1, 1, "ABCD"));
        assertEquals("1112ABCD15161718", second.user);
        assertEquals("0102030405060708", first.user);
        // Without a filter the write lands on the first tag. Word 3 covers characters 12 to 16,
        // which become EEEE.
        assertTrue(writer.writeScreenBlockData("00000000", 3, 1, "EEEEFFFF"));
        assertEquals("010203040506EEEE", first.user.substring(0, 16));

        // A non-hex password, non-hex data and a 2-character filter each make the write return
        // false, and the last leaves the second tag's user memory as it was.
        assertFalse(writer.writeScreenBlockData("zz", 0, 1, "ABCD"));
        assertFalse(writer.writeScreenBlockData("00000000", 0, 1, "AB-D"));
        assertFalse(writer.writeScreenBlockData("00000000", TagField.EPC, 0x20, 48, "B1", 0, 1, "ABCD"));
        assertEquals("1112ABCD15161718", second.user);
    }
}
