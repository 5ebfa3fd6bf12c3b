/*
 * Drives UhfBleReader over FakeLink, a fake BLE link that queues one tag frame for each read-tag
 * command sent while an inventory is running. The tests check the contents of the delivered tags,
 * including the link's address as extra data. They also check that stopInventory and a
 * DISCONNECTED status each stop the polling, and that a new start after CONNECTED works again.
 */
package com.rscja.team.qcom.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.IBluetoothData;
import com.rscja.team.qcom.deviceapi.CommandBuilder;
import com.rscja.team.qcom.frame.ble.ReaderFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class UhfBleReaderTest {
    private static final String EPC = "E2000017221101441890ABCD";
    private static final String TID = "E2801130200020A1B2C3D4E5";

    /** A BLE reader with one tag in its field: it answers each read-tag command with a tag frame while it inventories. */
    static class FakeLink implements IBluetoothData {
        /**
         * Tag frames wait here until the reader polls them through getTagCmd.
         */
        final ConcurrentLinkedQueue<ReaderFrame> frames = new ConcurrentLinkedQueue<>();
        volatile boolean inventorying = false;
        volatile int reads = 0;
        volatile int stops = 0;

        @Override
        public boolean send(byte[] data) {
            // Only byte 4 of the outgoing frame is read as the command code, masked to an unsigned
            // value.
            int cmd = data[4] & 0xFF;
            if (cmd == CommandBuilder.CMD_START_INVENTORY) {
                inventorying = true;
            } else if (cmd == CommandBuilder.CMD_READ_TAG) {
                reads++;
                if (inventorying) {
                    // One frame is queued for each read sent while inventorying, so tags keep
                    // arriving for as long as the reader keeps polling.
                    frames.add(new ReaderFrame(0xE1, tagPayload()));
                }
            }
            return true;
        }

        @Override
        public byte[] sendAndReceive(byte[] cmd, int timeoutMs) {
            // A stop arrives through sendAndReceive; it is counted, ends the inventory and is
            // answered with a single zero byte.
            if ((cmd[4] & 0xFF) == CommandBuilder.CMD_STOP_INVENTORY) {
                stops++;
                inventorying = false;
                return new byte[]{0};
            }
            // Any other command sent through sendAndReceive gets a null reply.
            return null;
        }

        @Override
        public ReaderFrame getTagCmd() {
            return frames.poll();
        }

        @Override
        public boolean isSupportRssi() {
            return true;
        }

        @Override
        public String getBluetoothDeviceAddress() {
            // The reader copies this address into each tag's "address" extra data.
            return "00:15:83:AA:BB:CC";
        }
    }

    // [remain 0 0][count 1][len][PC 3000][EPC 12][TID 12][RSSI FDD6 = -55.3][ANT 1]
    static byte[] tagPayload() {
        String tag = "3000" + EPC + TID + "FDD6" + "01";
        // The tag part is (4+24+24+4+2)/2 = 29 bytes, so the length byte is "1D" and the header is
        // "0000011D".
        return hex("000001" + String.format("%02X", tag.length() / 2) + tag);
    }

    static byte[] hex(String s) {
        // Two hex characters make each byte; with an odd length, the last character is dropped.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static void waitFor(List<UHFTAGInfo> tags, int count) throws InterruptedException {
        // Polls every 10 ms for at most 200 rounds, about 2 seconds, and returns without failing;
        // the assertion after it decides.
        for (int i = 0; i < 200 && tags.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void inventoryDeliversTagsWithTheReaderAddressUntilStopped() throws Exception {
        FakeLink link = new FakeLink();
        UhfBleReader reader = new UhfBleReader();
        reader.setBluetoothData(link);
        List<UHFTAGInfo> tags = Collections.synchronizedList(new ArrayList<>());
        reader.setInventoryCallback(tags::add);

        assertTrue(reader.startInventoryTag());
        assertTrue(reader.isInventorying());
        waitFor(tags, 3);
        assertTrue(tags.size() >= 3);
        UHFTAGInfo tag = tags.get(0);
        assertEquals(EPC, tag.getEPC());
        assertEquals(TID, tag.getTid());
        assertEquals("-55.30", tag.getRssi());
        assertEquals("00:15:83:AA:BB:CC", tag.getExtraData("address"));

        assertTrue(reader.stopInventory());
        assertFalse(reader.isInventorying());
        assertEquals(1, link.stops);
        // The first pause lets deliveries already under way finish; the count must then stay the
        // same over the next 300 ms, which shows that polling has stopped.
        Thread.sleep(100);
        int delivered = tags.size();
        Thread.sleep(300);
        assertEquals(delivered, tags.size());
        // Ends with a disconnect status, which the second test shows stops the reads.
        reader.getStatus(ConnectionStatus.DISCONNECTED, null);
    }

    @Test
    public void disconnectStopsTheInventoryUntilItIsStartedAgain() throws Exception {
        FakeLink link = new FakeLink();
        UhfBleReader reader = new UhfBleReader();
        reader.setBluetoothData(link);
        List<UHFTAGInfo> tags = Collections.synchronizedList(new ArrayList<>());
        reader.setInventoryCallback(tags::add);

        assertTrue(reader.startInventoryTag());
        waitFor(tags, 1);
        assertFalse(tags.isEmpty());

        // A disconnect stops the reads sent to the link, so the read count stays the same over the
        // 300 ms that follow.
        reader.getStatus(ConnectionStatus.DISCONNECTED, null);
        Thread.sleep(100);
        int reads = link.reads;
        Thread.sleep(300);
        assertEquals(reads, link.reads);

        tags.clear();
        // After a CONNECTED status, a new start delivers tags again.
        reader.getStatus(ConnectionStatus.CONNECTED, null);
        assertTrue(reader.startInventoryTag());
        waitFor(tags, 1);
        assertFalse(tags.isEmpty());
        reader.getStatus(ConnectionStatus.DISCONNECTED, null);
    }
}
