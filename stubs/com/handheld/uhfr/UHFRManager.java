// Stand-in for the handheld (alps) UHF SDK's UHFRManager (com.handheld.uhfr, not served): the reader module (a
// device); it inventories the simulated field device.uhf.TagField.
package com.handheld.uhfr;

import com.uhf.api.cls.Reader;

import java.util.ArrayList;
import java.util.List;

import device.uhf.TagField;

public class UHFRManager {
    private volatile boolean reading;
    private int readPower = 30;
    private int writePower = 30;

    private UHFRManager() {
    }

    public static UHFRManager getInstance() {
        return new UHFRManager();
    }

    public boolean close() {
        reading = false;
        return true;
    }

    public boolean asyncStartReading() {
        reading = true;
        return true;
    }

    public boolean asyncStopReading() {
        reading = false;
        return true;
    }

    public List<Reader.TAGINFO> tagInventoryRealTime() {
        List<Reader.TAGINFO> list = new ArrayList<>();
        if (!reading) {
            return list;
        }
        for (TagField.Tag tag : TagField.tags()) {
            Reader.TAGINFO info = new Reader.TAGINFO();
            info.EpcId = hexToBytes(tag.epc);
            info.Tid = hexToBytes(tag.tid);
            info.RSSI = tag.rssi;
            info.AntennaID = tag.ant;
            list.add(info);
        }
        return list;
    }

    public int[] getPower() {
        return new int[]{readPower, writePower};
    }

    public Reader.READER_ERR setPower(int readPower, int writePower) {
        this.readPower = readPower;
        this.writePower = writePower;
        return Reader.READER_ERR.MT_OK_ERR;
    }

    private static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
