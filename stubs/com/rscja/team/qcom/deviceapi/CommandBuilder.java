// Stand-in for the Chainway SDK's CommandBuilder: builds BLE reader command frames and parses their tag payloads.
package com.rscja.team.qcom.deviceapi;

import com.rscja.deviceapi.UhfProtocolParser;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.team.qcom.frame.ble.ReaderFrame;

import java.util.List;

/**
 * Command frame: [0xC8 0x8C][length hi, lo (whole frame)][command][data][XOR of length..data][0x0D 0x0A].
 * Tag payloads: [remain hi][remain lo][count] then count x [len][PC EPC (TID) (USER) RSSI(2) (ANT)], as
 * UhfProtocolParser reads them; a 0xE3 frame has one more leading byte.
 */
public class CommandBuilder {
    public static final int CMD_START_INVENTORY = 0x82;
    public static final int CMD_STOP_INVENTORY = 0x8C;
    public static final int CMD_READ_TAG = 0xE0;

    public CommandBuilder() {
    }

    public byte[] getStartInventoryTagSendData() {
        return buildFrame(CMD_START_INVENTORY, new byte[0]);
    }

    public byte[] getStopInventorySendData() {
        return buildFrame(CMD_STOP_INVENTORY, new byte[0]);
    }

    public byte[] getReadTagSendData() {
        return buildFrame(CMD_READ_TAG, new byte[0]);
    }

    public List<UHFTAGInfo> parseReadTagDataEPC_TID_USER(byte[] data) {
        return UhfProtocolParser.parseReadTagDataEpcTidUser(data);
    }

    public List<UHFTAGInfo> parseReadTagData_EPC(byte[] data) {
        return UhfProtocolParser.parseReadTagDataEpc(data);
    }

    public List<UHFTAGInfo> parseReadTagFrame(ReaderFrame frame) {
        com.rscja.team.qcom.uhf.protocol.ReaderFrame readerFrame = new com.rscja.team.qcom.uhf.protocol.ReaderFrame();
        readerFrame.cmd = frame.command;
        readerFrame.data = frame.data;
        return UhfProtocolParser.parseReaderFrameTags(readerFrame);
    }

    private static byte[] buildFrame(int cmd, byte[] data) {
        int len = 8 + data.length;
        byte[] frame = new byte[len];
        frame[0] = (byte) 0xC8;
        frame[1] = (byte) 0x8C;
        frame[2] = (byte) (len >> 8);
        frame[3] = (byte) len;
        frame[4] = (byte) cmd;
        System.arraycopy(data, 0, frame, 5, data.length);
        byte bcc = 0;
        for (int i = 2; i < 5 + data.length; i++) {
            bcc ^= frame[i];
        }
        frame[len - 3] = bcc;
        frame[len - 2] = 0x0D;
        frame[len - 1] = 0x0A;
        return frame;
    }
}
