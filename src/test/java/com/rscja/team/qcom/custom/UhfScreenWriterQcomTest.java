/*
 * Checks UhfScreenWriterQcom's block writes into USER memory on the simulated field. An unmasked
 * write lands on the first tag, and a write with an EPC mask lands only on the matching tag. The
 * tests also check that bad hex or a short mask is refused without changing either tag.
 */
package com.rscja.team.qcom.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.uhf.TagField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UhfScreenWriterQcomTest {
    private UhfScreenWriterQcom writer;
    private TagField.Tag first;
    private TagField.Tag second;

    @Before
    public void setUp() {
        TagField.clear();
        first = TagField.add(new TagField.Tag("E28011700000020A1B2C3D4E", "E2801170200052ABCDEF0123"));
        first.user = "0000000000000000";
        second = TagField.add(new TagField.Tag("300833B2DDD9014000000001", "E2801170200052ABCDEF0999"));
        second.user = "0000000000000000";
        writer = UhfScreenWriterQcom.getInstance();
        writer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void blockLandsInTheSelectedTagsUserMemory() {
        assertTrue(writer.writeScreenBlockData("00000000", 1, 2, "AABBCCDD"));  // word 1, 2 words
        // Four zero words with two words written from word 1 give 0000 AABBCCDD 0000.
        assertEquals("0000AABBCCDD0000", first.user);
        // The EPC-bank mask carries the second tag's EPC, so words 2 and 3 of that tag's USER
        // memory change and the first tag stays as it was.
        assertTrue(writer.writeScreenBlockData("00000000", TagField.EPC, 0x20, 96, second.epc, 2, 2, "11223344"));
        assertEquals("0000000011223344", second.user);
        assertEquals("0000AABBCCDD0000", first.user);
        // A mask that matches no tag in the field makes the write fail.
        assertFalse(writer.writeScreenBlockData("00000000", TagField.EPC, 0x20, 96, "300833B2DDD90140000000FF", 0, 2, "11223344"));
    }

    @Test
    public void badHexIsRefusedBeforeTheReaderIsAsked() {
        // A password with 'G', data with 'X' and a 4-character mask are each refused, and both
        // USER memories stay all zeros.
        assertFalse(writer.writeScreenBlockData("0000000G", 0, 2, "11223344"));
        assertFalse(writer.writeScreenBlockData("00000000", 0, 2, "1122XX44"));
        assertFalse(writer.writeScreenBlockData("00000000", TagField.EPC, 0x20, 96, "3008", 0, 2, "11223344"));
        assertEquals("0000000000000000", first.user);
        assertEquals("0000000000000000", second.user);
    }
}
