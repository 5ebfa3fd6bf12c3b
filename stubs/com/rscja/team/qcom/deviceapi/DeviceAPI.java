// Stand-in for the qcom UHF reader module (the native API behind getDeviceAPI()): a device answering from the
// simulated field device.uhf.TagField. Each char of a char[] buffer holds one byte.
package com.rscja.team.qcom.deviceapi;

import device.uhf.TagField;
import device.uhf.TagField.Tag;

import java.util.LinkedList;

/**
 * Every reply is built from TagField and from static state shared by all instances, so settings
 * made through one reader object show in every other. The SDK class instead passes each call to
 * the UHF module through native code.
 */
public class DeviceAPI {
    private static final int OK = 0;
    private static final int NO_TAG = 1;
    private static final int BAD_PARAMETER = 2;
    private static final int MEMORY_OVERRUN = 3;
    private static final int BAD_PASSWORD = 6;

    // 模块状态，所有读写器对象共用
    private static int power = 30;
    private static boolean withTid;
    // 盘点时读入数据域的区域：(bank, 字地址, 字数，0为到区末尾)…
    private static int[] areas = new int[0];
    private static boolean inventorying;
    private static final LinkedList<Tag> round = new LinkedList<>();
    private static final LinkedList<Tag> tempRound = new LinkedList<>();

    // UHFGetReceived_EX2 的帧格式：true 为 [PC+EPC长度]…[数据长度(2)][TID+数据]，false 为 [状态][0][PC+EPC长度]…[数据长度][数据]
    private final boolean lengthFirst;

    DeviceAPI(boolean lengthFirst) {
        this.lengthFirst = lengthFirst;
    }

    // ---- power, inventory mode ----

    public synchronized int UHFSetPower(int power) {
        if (power < 1 || power > 30) {
            return BAD_PARAMETER;
        }
        // In this stub the power is only stored and handed back by UHFGetPower; no reply depends
        // on it. On a real module it sets the RF output power, which changes which tags answer.
        DeviceAPI.power = power;
        return OK;
    }

    public synchronized int UHFGetPower() {
        return power;
    }

    /** Inventory reports EPC, plus the TID and the given areas (bank, word address, word count) when tid is set. */
    public synchronized int UHFSetInventoryData(boolean tid, int... areas) {
        withTid = tid;
        DeviceAPI.areas = areas;
        return OK;
    }

    public synchronized int UHFSetEPCUserMode(char cmdType, int wordAddress, int wordCount, int isClearBeforeRead) {
        return UHFSetInventoryData(true, TagField.USER, wordAddress, wordCount);
    }

    public synchronized int UHFSetInventoryMode(int rssi, int accessPwd, int epc, int epcWordCount, int epcWordAddSize, int unused,
                                                int reservedOffset, int reservedWordSize) {
        return UHFSetInventoryData(true, TagField.EPC, 2 + epcWordCount, epcWordAddSize, TagField.RESERVED, reservedOffset, reservedWordSize);
    }

    // ---- inventory ----

    /** One tag: [PC][EPC]([TID(12)][data])[RSSI(2)][ant(1)] into out; its length, or -1 when no tag answers. */
    public synchronized int UHFInventorySingle(byte[] out) {
        Tag tag = TagField.select(TagField.EPC, 0, 0, null);
        return tag == null ? -1 : put(record(tag), out);
    }

    public synchronized int UHFStartInventory() {
        inventorying = true;
        round.clear();
        return OK;
    }

    public synchronized int UHFStopInventory() {
        inventorying = false;
        round.clear();
        return OK;
    }

    /** The next tag of continuous inventory, as UHFInventorySingle; -1 between rounds or when stopped. */
    public synchronized int UHFGetReceived(byte[] out) {
        Tag tag = next();
        return tag == null ? -1 : put(record(tag), out);
    }

    public synchronized int UHFGetReceived_EX2(byte[] buffer) {
        Tag tag = next();
        if (tag == null) {
            return -1;
        }
        return put(lengthFirst ? lengthFirstRecord(tag) : statusFirstRecord(tag), buffer);
    }

    public synchronized char[] UHFInventorySingleEPCTIDUSER() {
        Tag tag = TagField.select(TagField.EPC, 0, 0, null);
        return tag == null ? new char[]{NO_TAG} : chars(statusFirstRecord(tag));
    }

    /** Signal strength 0..100 of the tag the filter selects, or -1 when it is not in the field. */
    public synchronized int UHFGetLocationValue(int bank, int bitPtr, int bitLen, String data) {
        Tag tag = TagField.select(bank, bitPtr, bitLen, data);
        return tag == null ? -1 : Math.max(0, Math.min(100, (tag.rssi + 80) * 2));
    }

    // ---- memory ----

    /** cnt words of bank from word ptr of the tag the filter selects, as hex; null when none or past the end. */
    public synchronized String UHFReadData(int filterBank, int filterPtr, int filterBits, String filterData, int bank, int ptr, int cnt) {
        Tag tag = TagField.select(filterBank, filterPtr, filterBits, filterData);
        return tag == null || cnt <= 0 ? null : tag.read(bank, ptr, cnt);
    }

    public synchronized int UHFWriteData(int filterBank, int filterPtr, int filterBits, String filterData, int bank, int ptr, String data) {
        Tag tag = TagField.select(filterBank, filterPtr, filterBits, filterData);
        if (tag == null) {
            return NO_TAG;
        }
        return tag.write(bank, ptr, data) ? OK : MEMORY_OVERRUN;
    }

    public synchronized int UHFWriteScreenBlock(byte[] accessPwd, byte filterBank, int filterAddr, int filterBits, byte[] filterData,
                                                byte bank, int blockOffset, int blockSize, byte[] data) {
        if (data == null || blockSize <= 0 || data.length < blockSize * 2) {
            return BAD_PARAMETER;
        }
        return UHFWriteData(filterBank, filterAddr, filterBits, TagField.hex(filterData), bank, blockOffset,
                TagField.hex(data).substring(0, blockSize * 4));
    }

    // ---- sensor-calibration (temperature) tags ----

    public synchronized int UHFInventoryTempTag(char mem, char[] timeout) {
        tempRound.clear();
        tempRound.addAll(TagField.tags());
        return tempRound.isEmpty() ? NO_TAG : OK;
    }

    public synchronized int UHFInventoryTempTag2(char mem, char[] timeout) {
        return UHFInventoryTempTag(mem, timeout);
    }

    /** [len][PC+EPC][0][TID(8)][sensor code][on-chip RSSI][temperature code][temperature][ant]; 0 when none is left. */
    public synchronized int UHFGetTempTagReceived(char[] rawBuffer) {
        Tag tag = tempRound.poll();
        if (tag == null) {
            return 0;
        }
        String tid = (tag.tid + "0000000000000000").substring(0, 16);
        return put(tempHeader(tag) + tid + word(tag.sensorCode) + word(tag.onChipRssi) + tempTail(tag), rawBuffer);
    }

    /** [len][PC+EPC][0][on-chip RSSI][temperature code][temperature][ant]; 0 when none is left. */
    public synchronized int UHFGetTempTagReceived2(char[] rawBuffer) {
        Tag tag = tempRound.poll();
        return tag == null ? 0 : put(tempHeader(tag) + word(tag.onChipRssi) + tempTail(tag), rawBuffer);
    }

    public synchronized char[] UHFGetCalibrationData(char[] pwd, char mem, char[] timeout) {
        return reply(pwd, tag -> tag.calibration);
    }

    public synchronized char[] UHFGetOnChipRSSI(char[] pwd, char mem, char[] timeout) {
        return reply(pwd, tag -> word(tag.onChipRssi));
    }

    public synchronized char[] UHFGetOnChipRSSIAndTempCode(char[] pwd, char mem, char[] timeout) {
        return reply(pwd, tag -> word(tag.onChipRssi) + word(tag.temperatureCode));
    }

    public synchronized char[] UHFGetSensorCode(char[] pwd, char mem, char[] timeout) {
        return reply(pwd, tag -> word(tag.sensorCode));
    }

    public synchronized char[] UHFGetTempertureCode(char[] pwd, char area, char[] timeout) {
        return reply(pwd, tag -> word(tag.temperatureCode));
    }

    public synchronized int UHFWriteCalibrationData(char[] pwd, char mem, char[] timeout, char[] data) {
        Tag tag = TagField.select(TagField.EPC, 0, 0, null);
        if (pwd == null || pwd.length != 4 || data == null || data.length != 8) {
            return BAD_PARAMETER;
        }
        if (tag == null) {
            return NO_TAG;
        }
        tag.calibration = TagField.hex(bytes(data));
        return OK;
    }

    // ---- temperature tags (filter: bank mbank from the start of its data, len bits, data pwd) ----

    public synchronized int UHFInitRegFile(char initActn, int userPtr, int len, byte[] pwd) {
        return selectTemp(TagField.EPC, len, pwd) == null ? NO_TAG : OK;
    }

    public synchronized int UHFReadMultiTemp(int rtype, int mbank, int len, byte[] pwd, int mCount, int readTmpTime,
                                             int[] epcLen, int[] count, float[] temps) {
        Tag tag = selectTemp(mbank, len, pwd);
        if (tag == null) {
            return NO_TAG;
        }
        count[0] = Math.max(0, Math.min(mCount, temps.length));
        for (int i = 0; i < count[0]; i++) {
            temps[i] = tag.temperature;
        }
        epcLen[0] = tag.epc.length() / 2;
        return OK;
    }

    public synchronized int UHFReadTagTemp(char rtype, int mbank, int ptr, byte[] pwd, float[] vresult) {
        Tag tag = selectTemp(mbank, ptr, pwd);
        if (tag == null) {
            return NO_TAG;
        }
        vresult[0] = tag.temperature;
        return OK;
    }

    public synchronized int UHFReadTagVoltage(int rtype, int mbank, int ptr, byte[] pwd, float[] vresult) {
        Tag tag = selectTemp(mbank, ptr, pwd);
        if (tag == null) {
            return NO_TAG;
        }
        vresult[0] = tag.voltage;
        return OK;
    }

    /** The tag's status bits, or -1 when no tag answers. */
    public synchronized int UHFCheckOpMode(int rtype, int mbank, int ptr, byte[] pwd) {
        Tag tag = selectTemp(mbank, ptr, pwd);
        return tag == null ? -1 : tag.state;
    }

    public synchronized int UHFStartLogging(int rtype, int mbank, int ptr, byte[] pwd, float highTemp, float lowTemp,
                                            int powerDelays, int recordType) {
        Tag tag = selectTemp(mbank, ptr, pwd);
        if (tag == null) {
            return NO_TAG;
        }
        tag.state |= 0x1000;
        return OK;
    }

    /** Stops logging when killPwd (its 4 bytes little-endian) is the tag's kill password (reserved words 0-1). */
    public synchronized int UHFStopLogging(int rtype, int mbank, int ptr, byte[] pwd, long killPwd) {
        Tag tag = selectTemp(mbank, ptr, pwd);
        if (tag == null) {
            return NO_TAG;
        }
        byte[] k = TagField.bytes(tag.reserved.substring(0, 8));
        long kill = ((k[3] & 0xff) << 24) | ((k[2] & 0xff) << 16) | ((k[1] & 0xff) << 8) | (k[0] & 0xff);
        if (kill != killPwd) {
            return BAD_PASSWORD;
        }
        tag.state &= ~0x1000;
        return OK;
    }

    // ---- helpers ----

    private static Tag next() {
        if (!inventorying) {
            return null;
        }
        if (round.isEmpty()) {
            // 一轮结束，下次调用开始新的一轮
            round.addAll(TagField.tags());
            return null;
        }
        return round.poll();
    }

    private static Tag selectTemp(int mbank, int bits, byte[] data) {
        return TagField.select(mbank, mbank == TagField.EPC ? 0x20 : 0, bits, TagField.hex(data));
    }

    private interface Field {
        String of(Tag tag);
    }

    /** [status][length][data…] for the first tag; the password must be 4 bytes. */
    private static char[] reply(char[] pwd, Field field) {
        Tag tag = TagField.select(TagField.EPC, 0, 0, null);
        if (pwd == null || pwd.length != 4) {
            return new char[]{BAD_PARAMETER};
        }
        if (tag == null) {
            return new char[]{NO_TAG};
        }
        String data = field.of(tag);
        return chars(String.format("00%02X", data.length() / 2) + data);
    }

    private static String data(Tag tag) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 2 < areas.length; i += 3) {
            String s = tag.read(areas[i], areas[i + 1], areas[i + 2]);
            sb.append(s == null ? "" : s);
        }
        return sb.toString();
    }

    private static String tid(Tag tag) {
        return (tag.tid + "000000000000000000000000").substring(0, 24);
    }

    private static String rssi(Tag tag) {
        return word(65535 + tag.rssi * 10);
    }

    private static String word(int v) {
        return String.format("%04X", v & 0xFFFF);
    }

    private static String record(Tag tag) {
        return tag.pc() + tag.epc + (withTid ? tid(tag) + data(tag) : "") + rssi(tag) + String.format("%02X", tag.ant & 0xFF);
    }

    private static String statusFirstRecord(Tag tag) {
        String data = data(tag);
        return String.format("0000%02X", tag.epc.length() / 2 + 2) + tag.pc() + tag.epc
                + String.format("%02X", data.length() / 2) + data + rssi(tag) + antLE(tag);
    }

    private static String lengthFirstRecord(Tag tag) {
        String data = tid(tag) + data(tag);
        return String.format("%02X", tag.epc.length() / 2 + 2) + tag.pc() + tag.epc
                + word(data.length() / 2) + data + rssi(tag) + antLE(tag);
    }

    private static String antLE(Tag tag) {
        return String.format("%02X%02X", tag.ant & 0xFF, (tag.ant >> 8) & 0xFF);
    }

    private static String tempHeader(Tag tag) {
        return String.format("%02X", tag.epc.length() / 2 + 2) + tag.pc() + tag.epc + "00";
    }

    private static String tempTail(Tag tag) {
        return word(tag.temperatureCode) + word(Math.round(tag.temperature * 10)) + String.format("%02X", tag.ant & 0xFF);
    }

    private static int put(String hex, byte[] out) {
        byte[] bytes = TagField.bytes(hex);
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        return bytes.length;
    }

    private static int put(String hex, char[] out) {
        char[] chars = chars(hex);
        System.arraycopy(chars, 0, out, 0, chars.length);
        return chars.length;
    }

    private static char[] chars(String hex) {
        byte[] bytes = TagField.bytes(hex);
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xFF);
        }
        return chars;
    }

    private static byte[] bytes(char[] chars) {
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }
}
