/*
 * Wraps the base UHF reader so that, once a reserved-area inventory mode is set, each tag returned
 * by inventorySingleTag or readTagFromBuffer has its user-area hex string cut into an EPC-area
 * part and a reserved part. The two word-count fields are the shared state.
 * setEPCAndTidReservedModeEx stores them when the device accepts the mode, every other mode setter
 * shown resets them to zero, and splitUserArea reads them for each returned tag. While both counts
 * are zero, tags pass through unchanged.
 */
package com.rscja.team.qcom.custom;

import com.rscja.custom.interfaces.IRFIDWithUHFShuangYingDianZi;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UhfReaderBase;
import com.rscja.utility.StringUtility;

/**
 * 将用户区数据拆分为EPC区和保留区数据的UHF读写器
 */
public class UhfReservedAreaInventory extends UhfReaderBase implements IRFIDWithUHFShuangYingDianZi {

    private static UhfReservedAreaInventory instance;
    /**
     * Word counts read by splitUserArea; zero means that part is not split out.
     */
    private int epcWordCount = 0;
    private int reservedWordCount = 0;

    protected UhfReservedAreaInventory() throws ConfigurationException {
        super();
    }

    /**
     * 获得唯一实例 （单例模式保证应用中只有一个类的实例）
     *
     * @return 返回唯一实例
     * @throws ConfigurationException
     */
    public static synchronized UhfReservedAreaInventory getInstance() throws ConfigurationException {
        if (instance == null) {
            synchronized (UhfReservedAreaInventory.class) {
                if (instance == null) {
                    instance = new UhfReservedAreaInventory();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized UHFTAGInfo inventorySingleTag() {
        UHFTAGInfo info = super.inventorySingleTag();
        // Splitting runs after the base read, so a null result, or any tag read while no split is
        // configured, is returned as is.
        return splitUserArea(info);
    }

    @Override
    public synchronized UHFTAGInfo readTagFromBuffer() {
        UHFTAGInfo info = super.readTagFromBuffer();
        return splitUserArea(info);
    }

    /**
     * 设置盘存模式为EPC模式+TID模式<br/>
     *
     * @return true 返回成功，false 返回失败
     */
    @Override
    public synchronized boolean setEPCAndTIDMode() {
        boolean flag = super.setEPCAndTIDMode();
        // Switching to a mode without reserved splitting clears the counts, so later tags keep
        // their user data whole.
        epcWordCount = 0;
        reservedWordCount = 0;
        return flag;
    }

    @Override
    public boolean setEPCAndTIDUserModeEx(int area, int wordAddress, int len, int accessMemType, int accessMemLen) {
        boolean flag = super.setEPCAndTIDUserModeEx(area, wordAddress, len, accessMemType, accessMemLen);
        epcWordCount = 0;
        reservedWordCount = 0;
        return flag;
    }

    @Override
    public boolean setEPCAndTidReservedModeEx(String accessPwd, int epcWordCount, int epcWordAddSize, int reserverdOffset, int reservedWordSize) {
        if (epcWordAddSize <= 0 || reservedWordSize <= 0) {
            throw new IllegalArgumentException("INVALID_PARAMETERS !");
        } else {
            if (StringUtility.isEmpty(accessPwd) || !StringUtility.isHexNumberRex(accessPwd)) {
                throw new IllegalArgumentException("accessPwd INVALID_PARAMETERS !");
            } else {
                char[] validateOldPwdArr = StringUtility.hexString2Chars(accessPwd);
                // Packs the first four decoded chars into one int, big-endian: chars 0x12, 0x34,
                // 0x56, 0x78 give 0x12345678. Any chars after the fourth are ignored.
                int ape = (validateOldPwdArr[0] << 24) | (validateOldPwdArr[1] << 16) | (validateOldPwdArr[2] << 8) | validateOldPwdArr[3];
                int rssi = 0;
                int epc = 1;
                // A return of 0 means the device accepted the mode, and only then are the counts
                // stored. They come from epcWordAddSize and reservedWordSize, not from the
                // epcWordCount parameter. On failure the earlier counts stay in effect.
                if (super.getDeviceAPI().UHFSetInventoryMode(rssi, ape, epc, epcWordCount, epcWordAddSize, 0, reserverdOffset, reservedWordSize) == 0) {
                    this.epcWordCount = epcWordAddSize;
                    this.reservedWordCount = reservedWordSize;
                    return true;
                } else {
                    return false;
                }

            }
        }
    }

    @Override
    public boolean setEPCAndTidReservedModeEx(int epcWordCount, int epcWordAddSize, int reserverdOffset, int reservedWordSize) {
        // Delegates with a fixed default access password.
        return setEPCAndTidReservedModeEx("00000000", epcWordCount, epcWordAddSize, reserverdOffset, reservedWordSize);
    }

    @Override
    public boolean setEPCAndUserReservedModeEx(int area, int wordAddress, int len, int accessMemType, int accessMemLen) {
        boolean flag = super.setEPCAndUserReservedModeEx(area, wordAddress, len, accessMemType, accessMemLen);
        epcWordCount = 0;
        reservedWordCount = 0;
        return flag;
    }

    /**
     * 设置盘存模式为EPC模式<br/>
     *
     * @return true 返回成功，false 返回失败
     */
    @Override
    public synchronized boolean setEPCMode() {
        boolean flag = super.setEPCMode();
        epcWordCount = 0;
        reservedWordCount = 0;
        return flag;

    }

    /**
     * Each word is four hex characters. With 2 EPC words and 1 reserved word, user must hold at
     * least 12 characters. Characters 0-7 go to the epcArea extra data, 8-11 become the reserved
     * field, and user is set to null, so any characters beyond the counted words are dropped. A
     * null user, or one shorter than required, leaves the tag untouched.
     */
    private UHFTAGInfo splitUserArea(UHFTAGInfo info) {
        if (info != null && (epcWordCount > 0 || reservedWordCount > 0)) {
            String user = info.getUser();
            if (user != null && user.length() >= epcWordCount * 4 + reservedWordCount * 4) {
                if (epcWordCount > 0 && reservedWordCount > 0) {
                    info.setExtraData("epcArea", user.substring(0, epcWordCount * 4));
                    info.setReserved(user.substring(epcWordCount * 4, epcWordCount * 4 + reservedWordCount * 4));
                    info.setUser(null);
                } else if (epcWordCount > 0) {
                    info.setExtraData("epcArea", user.substring(0, epcWordCount * 4));
                    info.setUser(null);
                } else if (reservedWordCount > 0) {
                    info.setReserved(user.substring(0, reservedWordCount * 4));
                    info.setUser(null);
                }
            }
        }

        return info;
    }
}
