/*
 * Drives Hf15693Reader over a UsbChannel built from a UID, AFI, DSFID and a block limit. It checks
 * that inventory reports those values, that writes land in blocks and read back, and that the AFI
 * and DSFID locks block later writes. The second test records every command handed to the channel,
 * to show which getSystemInfo calls never reach it.
 */
package com.rscja.team.qcom.r1.hf15693;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rscja.deviceapi.entity.HF15693RequestEntity;
import com.rscja.team.qcom.usb.UsbChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Hf15693ReaderTest {
    // LSB first: serial, then manufacturer 0x04 (NXP, ICODE2), then 0xE0
    private static final byte[] UID = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x04, (byte) 0xE0};

    @Test
    public void inventoryReadWriteAndLocks() {
        // The channel starts with AFI 0x07, DSFID 0x3C and 28 as its last argument; block 28 is
        // refused further down while blocks 5 and 6 work.
        Hf15693Reader reader = new Hf15693Reader(new UsbChannel(UID, (byte) 0x07, (byte) 0x3C, 28));

        HF15693RequestEntity tag = reader.request15693();
        assertArrayEquals(UID, tag.getUid());
        assertEquals(HF15693RequestEntity.TagType.ICODE2, tag.getType());
        assertEquals(0x07, tag.getAfi());
        assertEquals(0x3C, tag.getDsfid());

        byte[] data = {(byte) 0xDE, (byte) 0xAD, (byte) 0xBE, (byte) 0xEF};
        assertTrue(reader.write(tag, 5, data));
        assertArrayEquals(data, reader.read(tag, 5));
        // A block that was never written reads back as four zero bytes, the same length as a full
        // write.
        assertArrayEquals(new byte[4], reader.read(tag, 6));
        assertTrue(reader.write(tag, 6, new byte[]{1, 2}));  // half a block: the rest is written as zeros
        assertArrayEquals(new byte[]{1, 2, 0, 0}, reader.read(tag, 6));
        assertNull(reader.read(tag, 28));
        // Writes to block 28 fail, just as reads do.
        assertFalse(reader.write(tag, 28, data));

        assertTrue(reader.writeAFI(tag, (byte) 0x90));
        assertTrue(reader.writeDsfid(tag, (byte) 0x5A));
        // A fresh inventory shows the new AFI and DSFID, so the writes persist in the channel.
        HF15693RequestEntity again = reader.request15693();
        assertEquals((byte) 0x90, again.getAfi());
        assertEquals(0x5A, again.getDsfid());

        assertTrue(reader.lockAFI());
        // A second lock of the AFI fails.
        assertFalse(reader.lockAFI());
        assertFalse(reader.writeAFI(tag, (byte) 0x01));
        // Locking the AFI leaves the DSFID writable until lockDsfid is called.
        assertTrue(reader.writeDsfid(tag, (byte) 0x01));
        assertTrue(reader.lockDsfid());
        assertFalse(reader.writeDsfid(tag, (byte) 0x02));
        // The values read back are the last ones written before each lock: AFI 0x90 and DSFID
        // 0x01.
        HF15693RequestEntity locked = reader.request15693();
        assertEquals((byte) 0x90, locked.getAfi());
        assertEquals(0x01, locked.getDsfid());
    }

    @Test
    public void addressedFlagsNeedAnEightByteUid() {
        final List<byte[]> sent = new ArrayList<>();
        // The subclass records each command before passing it on, so sent lists everything that
        // reached the channel.
        Hf15693Reader reader = new Hf15693Reader(new UsbChannel(UID, (byte) 0, (byte) 0x3C, 8) {
            @Override
            public synchronized byte[] sendAndReceive(byte[] cmd) {
                sent.add(cmd);
                return super.sendAndReceive(cmd);
            }
        });
        assertNull(reader.getSystemInfo(2, new byte[]{0x11, 0x22, 0x33, 0x44}));
        assertNull(reader.getSystemInfo(11, UID));
        assertEquals(0, sent.size());
        // Index 9 of the reply holds the DSFID the channel was built with, and the one command
        // sent is 10 bytes, two more than the 8-byte UID.
        assertEquals(0x3C, reader.getSystemInfo(2, UID)[9]);
        assertEquals(10, sent.get(0).length);
    }
}
