/*
 * Drives ISO 15693 tags through a USB channel: each operation builds a command frame, sends it
 * with sendAndReceive and checks the reply. Every frame starts with an operation byte and a flag
 * byte; for flags other than 0, 1, 4, 5 and 8 the tag's 8-byte UID follows, then any
 * operation-specific fields. A reply counts as success when its second byte, and for most
 * operations its third byte, is zero, and any payload starts at index 3. request15693 finds a tag
 * and records its type, UID, AFI and DSFID, and the other public methods pick a flag from that
 * recorded type. After writing AFI or DSFID, the code reads the system info back and compares the
 * stored value.
 */
package com.rscja.team.qcom.r1.hf15693;

import com.rscja.deviceapi.entity.HF15693RequestEntity;
import com.rscja.deviceapi.interfaces.IHF15693;
import com.rscja.team.qcom.usb.UsbChannel;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

/**
 * Implements IHF15693 on top of a single UsbChannel; the public methods hold no state of their own
 * apart from that channel.
 */
public class Hf15693Reader extends BaseReader
        implements IHF15693 {
    private static final String TAG = "HF15693";
    /**
     * Shared by every command method; it is set once in the constructor and each frame is one
     * synchronous sendAndReceive on it.
     */
    private UsbChannel transport;

    public Hf15693Reader(UsbChannel usbChannel) {
        this.transport = usbChannel;
    }

    /**
     * Returns true only if the write reply reports success and a later system-info read shows the
     * same DSFID at payload index 9; either failure gives false.
     */
    private boolean sendWriteDsfid(int nFlag, byte[] uidDatas, int uidLength, int dsfid) {
        byte[] cmdBuffer = new byte[256];
        // Flags above 10 are rejected before anything is sent, and the same check appears in every
        // frame builder here.
        if (nFlag > 10) {
            return false;
        }
        int cmdLength = 0;
        int i = 0;
        // The first byte is the operation code, and each builder in this class uses a different
        // one.
        cmdBuffer[i++] = -87;
        cmdBuffer[i++] = (byte) nFlag;
        // Flags other than 0, 1, 4, 5 and 8 address the tag by its 8-byte UID
        if ((nFlag != 0) && (nFlag != 1) && (nFlag != 4) && (nFlag != 5) && (nFlag != 8)) {
            if (uidLength != 8) {
                return false;
            }
            for (cmdLength = 0; cmdLength < uidLength; cmdLength++) {
                cmdBuffer[i++] = uidDatas[cmdLength];
            }
        }
        // The DSFID byte comes last, whether or not a UID was inserted.
        cmdBuffer[i++] = (byte) dsfid;
        cmdLength = i;
        // Trims the 256-byte scratch buffer to the bytes actually written; for flag 0 this is 3
        // bytes (operation, flag, DSFID).
        byte[] cmd = Arrays.copyOf(cmdBuffer, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd);
        if ((rec != null) && (rec[1] == 0) && (rec[2] == 0)) {
            // Verify the write by reading the DSFID back from the system info
            byte[] systemInfo = getSystemInfo(nFlag, uidDatas);
            if ((systemInfo != null) && (systemInfo[9] == dsfid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a frame of just the operation and flag bytes (plus the UID for UID-addressed flags);
     * success means the second and third reply bytes are zero, and nothing is read back.
     */
    private boolean sendLockDsfid(int nFlag, byte[] uidDatas, int uidLength) {
        byte[] cmdBuffer = new byte[256];
        if (nFlag > 10) {
            return false;
        }
        int cmdLength = 0;
        int i = 0;
        cmdBuffer[i++] = -86;
        cmdBuffer[i++] = (byte) nFlag;
        if ((nFlag != 0) && (nFlag != 1) && (nFlag != 4) && (nFlag != 5) && (nFlag != 8)) {
            if (uidLength != 8) {
                return false;
            }
            for (cmdLength = 0; cmdLength < uidLength; cmdLength++) {
                cmdBuffer[i++] = uidDatas[cmdLength];
            }
        }
        cmdLength = i;
        byte[] cmd = Arrays.copyOf(cmdBuffer, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd);
        if ((rec != null) && (rec[1] == 0) && (rec[2] == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Writes the AFI, then confirms it by reading the system info and comparing payload index 10,
     * the same index request15693 reads the AFI from.
     */
    private boolean sendWriteAfi(int nFlag, byte[] uidDatas, int uidLength, int afi) {
        byte[] cmdBuffer = new byte[256];
        if (nFlag > 10) {
            return false;
        }
        int cmdLength = 0;
        int i = 0;
        cmdBuffer[i++] = -89;
        cmdBuffer[i++] = (byte) nFlag;
        if ((nFlag != 0) && (nFlag != 1) && (nFlag != 4) && (nFlag != 5) && (nFlag != 8)) {
            if (uidLength != 8) {
                return false;
            }
            for (cmdLength = 0; cmdLength < uidLength; cmdLength++) {
                cmdBuffer[i++] = uidDatas[cmdLength];
            }
            cmdBuffer[i++] = (byte) afi;
        } else {
            cmdBuffer[i++] = (byte) afi;
        }
        cmdLength = i;
        byte[] cmd = Arrays.copyOf(cmdBuffer, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd);
        // Only the second reply byte is checked here before the read-back; the read-back
        // comparison then decides the result.
        if ((rec != null) && (rec[1] == 0)) {
            LogUtility_qcom.myLogDebug(TAG, "HF15693WriteAFI ==> GetSystemInfo!");
            byte[] sysInfo = getSystemInfo(nFlag, uidDatas);
            if (sysInfo != null) {
                LogUtility_qcom.myLogDebug(TAG, "HF15693WriteAFI ==> sysInfo=" + StringUtility.bytesHexString(sysInfo));
            }
            if ((sysInfo != null) && (sysInfo[10] == afi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the reply payload after its 3 header bytes, or null if the flag is above 10, a
     * UID-addressed flag has no 8-byte UID, or the reply is missing or not successful.
     */
    private byte[] readBlock(int nFlag, byte[] uidDatas, int uidLength, int blockAddr, int blockNum) {
        byte[] cmdBuffer = new byte[256];
        if (nFlag > 10) {
            return null;
        }
        int cmdLength = 0;
        int i = 0;
        cmdBuffer[i++] = -94;
        cmdBuffer[i++] = (byte) nFlag;
        if ((nFlag != 0) && (nFlag != 1) && (nFlag != 4) && (nFlag != 5) && (nFlag != 8)) {
            if (uidLength != 8) {
                return null;
            }
            for (cmdLength = 0; cmdLength < uidLength; cmdLength++) {
                cmdBuffer[i++] = uidDatas[cmdLength];
            }
            // For UID-addressed flags the address is one byte, so addresses above 255 keep only
            // their low 8 bits.
            cmdBuffer[i++] = (byte) blockAddr;
            cmdBuffer[i++] = (byte) blockNum;
        } else if (nFlag == 8) {
            // Flag 8 uses a two-byte block address
            cmdBuffer[i++] = (byte) blockAddr;
            // The address goes low byte first; for address 300 the bytes are 44 then 1.
            cmdBuffer[i++] = (byte) (blockAddr >> 8);
            cmdBuffer[i++] = (byte) blockNum;
        } else {
            cmdBuffer[i++] = (byte) blockAddr;
            cmdBuffer[i++] = (byte) blockNum;
        }
        cmdLength = i;
        byte[] cmd = Arrays.copyOf(cmdBuffer, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd);
        if ((rec != null) && (rec[1] == 0) && (rec[2] == 0)) {
            return Arrays.copyOfRange(rec, 3, rec.length);
        }
        LogUtility_qcom.myLogDebug(TAG, "HF15693Read fail!");
        return null;
    }

    /**
     * Returns 0 on success, -1 for a flag above 10 or a failed reply, and -2 when a UID-addressed
     * flag has no 8-byte UID; dl, the number of data bytes appended, is fixed before the header is
     * built.
     */
    private int writeBlock(int nFlag, byte[] uidDatas, int uidLength, int blockAddr, int blockNum, byte[] data, int dataLength) {
        byte[] cmdBuffer = new byte[256];
        if (nFlag > 10) {
            return -1;
        }
        int dl = (byte) dataLength;

        int cmdLength = 0;
        int i = 0;
        cmdBuffer[i++] = -93;
        cmdBuffer[i++] = (byte) nFlag;
        // Number of data bytes to send, based on 4-byte blocks
        if (dataLength % 4 == 0) {
            // Worked examples: dataLength 8, blockNum 1 gives dl 4. dataLength 6, blockNum 3
            // exceeds 6/4+1 = 2, so dl = 6+2 = 8. dataLength 6, blockNum 1 gives dl 4. When
            // dataLength is a multiple of 4 and blockNum exceeds dataLength/4, dl keeps the value
            // dataLength.
            if (blockNum <= dataLength / 4) {
                dl = (byte) (4 * blockNum);
            }
        } else if (blockNum > dataLength / 4 + 1) {
            dl = (byte) (dataLength + (4 - (dataLength % 4)));
        } else {
            dl = (byte) (4 * blockNum);
        }
        if ((nFlag != 0) && (nFlag != 1) && (nFlag != 4) && (nFlag != 5) && (nFlag != 8)) {
            if (uidLength != 8) {
                return -2;
            }
            for (cmdLength = 0; cmdLength < uidLength; cmdLength++) {
                cmdBuffer[i++] = uidDatas[cmdLength];
            }
            cmdBuffer[i++] = (byte) blockAddr;
            cmdBuffer[i++] = (byte) blockNum;
        } else if (nFlag == 8) {
            cmdBuffer[i++] = (byte) blockAddr;
            cmdBuffer[i++] = (byte) (blockAddr >> 8);
            cmdBuffer[i++] = (byte) blockNum;
        } else {
            cmdBuffer[i++] = (byte) blockAddr;
            cmdBuffer[i++] = (byte) blockNum;
        }
        cmdLength = i;
        // Data bytes follow the address fields; positions past the end of data are padded with
        // zeros, so a 2-byte buffer written as one block goes out as the 2 bytes plus 2 zeros.
        for (int k = 0; k < dl; k++) {
            cmdBuffer[cmdLength++] = k < data.length ? data[k] : 0;
        }
        byte[] cmd = Arrays.copyOf(cmdBuffer, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd);
        if ((rec != null) && (rec[1] == 0) && (rec[2] == 0)) {
            return 0;
        }
        LogUtility_qcom.myLogDebug(TAG, "HF15693Write fail!");
        return -1;
    }

    /**
     * Same frame layout and success test as sendLockDsfid, but with its own operation byte.
     */
    private boolean sendLockAfi(int nFlag, byte[] uidDatas, int uidLength) {
        byte[] cmdBuffer = new byte[256];
        if (nFlag > 10) {
            return false;
        }
        int cmdLength = 0;
        int i = 0;
        cmdBuffer[i++] = -88;
        cmdBuffer[i++] = (byte) nFlag;
        if ((nFlag != 0) && (nFlag != 1) && (nFlag != 4) && (nFlag != 5) && (nFlag != 8)) {
            if (uidLength != 8) {
                return false;
            }
            for (cmdLength = 0; cmdLength < uidLength; cmdLength++) {
                cmdBuffer[i++] = uidDatas[cmdLength];
            }
        }
        cmdLength = i;
        byte[] cmd = Arrays.copyOf(cmdBuffer, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd);
        if ((rec != null) && (rec[1] == 0) && (rec[2] == 0)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean lockAFI() {
        // Uses flag 0 with no UID.
        return sendLockAfi(0, null, 0);
    }

    @Override
    public boolean lockDsfid() {
        // Uses flag 0 with no UID.
        return sendLockDsfid(0, null, 0);
    }

    @Override
    public byte[] read(HF15693RequestEntity entity, int blockNumber) {
        byte[] uid = entity.getUid();
        if (entity.getType() == HF15693RequestEntity.TagType.EM4033) {
            return null;
        }
        if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K) {
            return readBlock(0, uid, uid.length, blockNumber, 1);
        }
        return readBlock(0, uid, uid.length, blockNumber, 1);
    }

    @Override
    public boolean write(HF15693RequestEntity entity, int blockNumber, byte[] wbuf) {
        byte[] uid = entity.getUid();
        int result = -1;
        if (entity.getType() == HF15693RequestEntity.TagType.ICODE2) {
            result = writeBlock(0, uid, 0, blockNumber, 1, wbuf, (byte) wbuf.length);
        } else if (entity.getType() == HF15693RequestEntity.TagType.TI2048) {
            result = writeBlock(4, uid, 0, blockNumber, 1, wbuf, (byte) wbuf.length);
        } else if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K) {
            result = writeBlock(0, uid, 0, blockNumber, 1, wbuf, (byte) wbuf.length);
        } else {
            result = writeBlock(0, uid, 0, blockNumber, 1, wbuf, (byte) wbuf.length);
        }
        if (result == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean writeAFI(HF15693RequestEntity entity, byte afi) {
        if (entity.getType() == HF15693RequestEntity.TagType.ICODE2) {
            return sendWriteAfi(0, null, 0, afi);
        }
        if (entity.getType() == HF15693RequestEntity.TagType.TI2048) {
            return sendWriteAfi(4, null, 0, afi);
        }
        if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K) {
            return sendWriteAfi(0, null, 0, afi);
        }
        return sendWriteAfi(0, null, 0, afi);
    }

    @Override
    public boolean writeDsfid(HF15693RequestEntity entity, byte dsfid) {
        if (entity.getType() == HF15693RequestEntity.TagType.ICODE2) {
            return sendWriteDsfid(0, null, 0, dsfid);
        }
        if (entity.getType() == HF15693RequestEntity.TagType.TI2048) {
            return sendWriteDsfid(4, null, 0, dsfid);
        }
        if (entity.getType() == HF15693RequestEntity.TagType.STLRIS64K) {
            return sendWriteDsfid(0, null, 0, dsfid);
        }
        return sendWriteDsfid(0, null, 0, dsfid);
    }

    /**
     * Returns the reply payload after its 3 header bytes; within it, index 9 holds the DSFID and
     * index 10 the AFI as this class reads them. uidDatas is read only for UID-addressed flags, so
     * null is accepted for flags 0, 1, 4, 5 and 8.
     */
    public byte[] getSystemInfo(int nFlag, byte[] uidDatas) {
        byte[] cmdBuff = new byte[512];
        if (nFlag > 10) {
            return null;
        }
        int cmdLength = 0;
        int i = 0;
        cmdBuff[i++] = -85;
        cmdBuff[i++] = (byte) nFlag;
        if ((nFlag != 0) && (nFlag != 1) && (nFlag != 4) && (nFlag != 5) && (nFlag != 8)) {
            if (uidDatas.length != 8) {
                return null;
            }
            for (cmdLength = 0; cmdLength < uidDatas.length; cmdLength++) {
                cmdBuff[i++] = uidDatas[cmdLength];
            }
        }
        cmdLength = i;
        byte[] cmd = Arrays.copyOf(cmdBuff, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd);
        if ((rec != null) && (rec[1] == 0) && (rec[2] == 0)) {
            return Arrays.copyOfRange(rec, 3, rec.length);
        }
        LogUtility_qcom.myLogDebug(TAG, "GetSystemInfo fail!");
        return null;
    }

    @Override
    public HF15693RequestEntity request15693() {
        byte[] cmd = new byte[4];
        int cmdLength = 0;
        int i = 0;
        cmd[i++] = (byte) 160;
        cmd[i++] = 1;
        cmd[i++] = 0;
        cmdLength = i;
        byte[] cmd2 = Arrays.copyOf(cmd, cmdLength);
        byte[] rec = transport.sendAndReceive(cmd2);
        if ((rec != null) && (rec[1] == 0)) {
            // Drops the first 2 reply bytes; the UID is then tmp[2] to tmp[9], and the code
            // expects at least 10 bytes to be left.
            byte[] tmp = Arrays.copyOfRange(rec, 2, rec.length);
            byte[] uid = new byte[8];
            for (int k = 0; k < uid.length; k++) {
                uid[k] = tmp[k + 2];
            }
            HF15693RequestEntity.Builder builder = new HF15693RequestEntity.Builder();
            HF15693RequestEntity.TagType type = HF15693RequestEntity.TagType.UNKNOWN;
            if (tmp.length > 8) {
                // The type code is read from tmp[8], which is also uid[6]; codes 2, 7, 4 and 22
                // map to the four known types, and any other code or a short reply leaves the type
                // as UNKNOWN.
                switch (tmp[8]) {
                    case 2:
                        type = HF15693RequestEntity.TagType.STLRIS64K;
                        break;
                    case 7:
                        type = HF15693RequestEntity.TagType.TI2048;
                        break;
                    case 4:
                        type = HF15693RequestEntity.TagType.ICODE2;
                        break;
                    case 22:
                        type = HF15693RequestEntity.TagType.EM4033;
                        break;
                }

            }
            builder.setTagType(type);
            builder.setUid(uid);

            // EM4033 entities are returned with only the type and UID, and no system-info query is
            // made for them.
            if (type == HF15693RequestEntity.TagType.EM4033) {
                return builder.build();
            }
            byte[] sysInfo;
            // STLRIS64K tags are queried with flag 8 and all others with flag 0; neither flag
            // needs a UID, so null is passed.
            if (type == HF15693RequestEntity.TagType.STLRIS64K) {
                sysInfo = getSystemInfo(8, null);
            } else {
                sysInfo = getSystemInfo(0, null);
            }
            // AFI and DSFID are set only when the payload reaches index 10; otherwise the builder
            // keeps whatever defaults it has.
            if ((sysInfo != null) && (sysInfo.length > 10)) {
                builder.setAfi(sysInfo[10]);
                builder.setDsfid(sysInfo[9]);
            }

            return builder.build();
        }

        LogUtility_qcom.myLogDebug(TAG, "HF15693Inventory fail!");

        return null;
    }
}
