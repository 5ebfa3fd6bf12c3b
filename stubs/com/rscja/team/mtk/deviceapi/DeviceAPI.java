// Stand-in for the MTK UHF reader module (native bridge): a device answering from the simulated field
// device.uhf.TagField, and keeping the inventory duty cycle it is given.
package com.rscja.team.mtk.deviceapi;

import device.uhf.TagField;

public class DeviceAPI {
    private static final DeviceAPI instance = new DeviceAPI();
    private int pwmWork;
    private int pwmWait;

    public static DeviceAPI getInstance() {
        return instance;
    }

    /** Continuous inventory works `work` and rests `wait` (seconds) in turn. */
    public synchronized int UHFSetPwm(int work, int wait) {
        pwmWork = work;
        pwmWait = wait;
        return 0;
    }

    /** {work, wait} last set by UHFSetPwm. */
    public synchronized int[] UHFGetPwm() {
        return new int[]{pwmWork, pwmWait};
    }

    /** The selected tag's EPC (6 bytes), TID (8 bytes) and USER (8 bytes), or null when no tag matches. */
    public synchronized byte[] UHFAuthenticateCommon(int keyId, int filterBank, int filterAddr, byte[] filterData, int filterDataLen,
                                                     int jtKeyID, byte[] password) {
        TagField.Tag tag = TagField.select(filterBank, filterAddr, filterDataLen, TagField.hex(filterData));
        if (tag == null) {
            return null;
        }
        byte[] result = new byte[22];
        copy(tag.epc, result, 0, 6);
        copy(tag.tid, result, 6, 8);
        copy(tag.user, result, 14, 8);
        return result;
    }

    /** Writes blockSize words of writeData at word blockOffset of the selected tag's bank. */
    public synchronized int UHFWriteScreenBlock(byte[] accessPwd, byte filterBank, int filterAddr, int filterDataLen, byte[] filterData,
                                                byte bank, int blockOffset, int blockSize, byte[] writeData) {
        if (writeData == null || blockSize <= 0 || writeData.length < blockSize * 2) {
            return 2;
        }
        TagField.Tag tag = TagField.select(filterBank, filterAddr, filterDataLen, TagField.hex(filterData));
        if (tag == null) {
            return 1;
        }
        return tag.write(bank, blockOffset, TagField.hex(writeData).substring(0, blockSize * 4)) ? 0 : 3;
    }

    private static void copy(String hex, byte[] to, int at, int len) {
        byte[] bytes = TagField.bytes(hex);
        System.arraycopy(bytes, 0, to, at, Math.min(len, bytes.length));
    }
}
