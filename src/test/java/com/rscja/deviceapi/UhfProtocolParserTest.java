/*
 * Checks UhfProtocolParser against hand-built reader frames. Tags are parsed as EPC only or as PC,
 * EPC, TID, user and RSSI, and reader frames are parsed by command. It also checks antenna parsing
 * and bit mask building. The frame helper builds the layout the parsers read: a two-byte count of
 * remaining tags, a tag count byte, then each item with a length byte in front. Each parsed tag's
 * index is that two-byte remain value.
 */
package com.rscja.deviceapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.team.qcom.uhf.protocol.ReaderFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UhfProtocolParserTest {
    private static final String EPC1 = "E28011700000020A1B2C3D4E";
    private static final String EPC2 = "300833B2DDD9014000000001";
    private static final String TID1 = "E2801170200052ABCDEF0123";

    /**
     * Turns each pair of hex characters into one byte; an odd trailing character is dropped
     * because the length is halved.
     */
    private static byte[] hex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** [remain(2)][count] then [len][bytes] per item */
    private static byte[] frame(int remain, String... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so these two writes give
        // remain big-endian; 5 becomes 00 05.
        out.write(remain >> 8);
        out.write(remain);
        out.write(items.length);
        for (String item : items) {
            out.write(item.length() / 2);
            out.write(hex(item), 0, item.length() / 2);
        }
        return out.toByteArray();
    }

    @Test
    public void parsesEpcFrames() {
        ArrayList<UHFTAGInfo> tags = UhfProtocolParser.parseReadTagDataEpc(frame(5, EPC1, EPC2));
        assertEquals(2, tags.size());
        assertEquals(EPC1, tags.get(0).getEPC());
        assertEquals(EPC2, tags.get(1).getEPC());
        // Index 5 comes from the frame's remain field, not from the tag's position.
        assertEquals(5, tags.get(1).getIndex());
        // Remain 7 with a count of zero still gives one tag with index 7, while a single byte is
        // too short and gives null.
        assertEquals(7, UhfProtocolParser.parseReadTagDataEpc(new byte[]{0, 7, 0}).get(0).getIndex());
        assertNull(UhfProtocolParser.parseReadTagDataEpc(new byte[]{0}));
    }

    @Test
    public void parsesEpcTidUserFrames() {
        // PC 3000 = 6 words of EPC; RSSI FDD4 = -55.5 dBm
        ArrayList<UHFTAGInfo> tags = UhfProtocolParser.parseReadTagDataEpcTidUser(
                frame(2, "3000" + EPC1 + TID1 + "12345678" + "FDD4", "3000" + EPC2 + "FE0B"));
        assertEquals(2, tags.size());
        UHFTAGInfo full = tags.get(0);
        assertEquals(Arrays.asList("3000", EPC1, TID1, "12345678", "-55.50", 2),
                Arrays.asList(full.getPc(), full.getEPC(), full.getTid(), full.getUser(), full.getRssi(), full.getIndex()));
        UHFTAGInfo epcOnly = tags.get(1);
        // The second item has only PC, EPC and RSSI, so TID and user come back null.
        assertEquals(Arrays.asList(EPC2, null, null, "-50.00"),
                Arrays.asList(epcOnly.getEPC(), epcOnly.getTid(), epcOnly.getUser(), epcOnly.getRssi()));
    }

    @Test
    public void parsesReaderFramesAndTheirAntenna() {
        // For command 0xE3 the body is copied one byte in, so the parser skips a leading byte
        // before the tag frame.
        ReaderFrame frame = new ReaderFrame();
        frame.cmd = 0xE3;
        byte[] body = frame(3, "3000" + EPC1 + TID1 + "FDD4");
        frame.data = new byte[body.length + 1];
        System.arraycopy(body, 0, frame.data, 1, body.length);
        List<UHFTAGInfo> tags = UhfProtocolParser.parseReaderFrameTags(frame);
        assertEquals(Arrays.asList(EPC1, TID1, "-55.50", 3),
                Arrays.asList(tags.get(0).getEPC(), tags.get(0).getTid(), tags.get(0).getRssi(), tags.get(0).getIndex()));

        // For command 0x01 the data {0, 9} gives one tag with index 9, and a single byte gives
        // null.
        frame.cmd = 0x01;
        frame.data = new byte[]{0, 9};
        assertEquals(9, UhfProtocolParser.parseReaderFrameTags(frame).get(0).getIndex());
        frame.data = new byte[]{0};
        assertNull(UhfProtocolParser.parseReaderFrameTags(frame));

        // With the antenna flag true, the last byte, 04, is read as the antenna, and the two bytes
        // before the RSSI become user data.
        UHFTAGInfo withAnt = UhfProtocolParser.parseTagInfo(hex("3000" + EPC2 + TID1 + "ABCD" + "FDD4" + "04"), true);
        assertEquals(Arrays.asList("ABCD", "-55.50", "4"), Arrays.asList(withAnt.getUser(), withAnt.getRssi(), withAnt.getAnt()));
    }

    @Test
    public void buildsBitMask() {
        assertEquals("0A0280", UhfProtocolParser.buildBitMask(new ArrayList<>(Arrays.asList(16, 32)), 16));
        assertEquals("000C03", UhfProtocolParser.buildBitMask(new ArrayList<>(Arrays.asList(80)), 48));
        // Only 16-bit and 48-bit masks are shown to be accepted here. A 24-bit one must throw
        // IllegalArgumentException, and reaching the AssertionError fails the test.
        try {
            UhfProtocolParser.buildBitMask(new ArrayList<>(Arrays.asList(16)), 24);
            throw new AssertionError("24-bit mask accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
