/*
 * Drives temperature-sensing UHF tags through a singleton reader: register init, temperature and
 * voltage reads, state checks, and starting or stopping logging. Each full method checks its input
 * the same way. A positive bit count needs a hex string holding at least that many bits rounded up
 * to bytes; otherwise the count is set to 0 and "00" is sent. The short overloads fill in defaults
 * and call the full ones. Device status codes become booleans, lists or result objects, and
 * inventory results are decoded from user memory through a wrapped callback.
 */
package com.rscja.team.qcom.custom;

import com.rscja.custom.UHFTemperatureTagsAPI;
import com.rscja.custom.interfaces.IUHFTemperatureTagsAPI;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.team.qcom.deviceapi.UhfReaderBaseQcom;
import com.rscja.utility.StringUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UhfTemperatureQcom extends UhfReaderBaseQcom implements IUHFTemperatureTagsAPI {
    private static UhfTemperatureQcom instance;

    private UhfTemperatureQcom() throws ConfigurationException {
    }

    /**
     * Lazy creation as in the other reader singletons. A ConfigurationException prints its trace
     * and leaves the instance null.
     */
    public synchronized static UhfTemperatureQcom getInstance() {
        if (instance == null) {
            synchronized (UhfTemperatureQcom.class) {
                if (instance == null) {
                    try {
                        instance = new UhfTemperatureQcom();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public boolean initRegFile(int initActn, int userPtr, int len, String pwdHexStr) {

        if (len > 0) {
            if (StringUtility.isEmpty(pwdHexStr))
                return false;

            // For example, len 20 gives 2 + 1 = 3 bytes, so pwdHexStr needs at least 6 characters
            // after spaces are removed. Only the length is checked here, not whether the
            // characters are hex.
            int kLen = len / 8;
            if (len % 8 != 0)
                kLen += 1;

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen)
                return false;
        } else {
            len = 0;
            pwdHexStr = "00";
        }

        byte[] kbytes = StringUtility.hexStringToBytes(pwdHexStr);

        int err = getDeviceAPI().UHFInitRegFile((char) initActn, userPtr, len, kbytes);
        if (err == 0)
            return true;
        else
            return false;
    }


    /**
     * 读取同一个标签多个关联Temp值
     *
     * @param multiCount Temp点数
     * @param multiDelay Temp数据与数据之间的延时
     */
    @Override
    public UHFTemperatureTagsAPI.MultiTemperatureInfo readMultipleTemperature(int multiCount, int multiDelay) {
        // Passing ptr 0 makes the full overload ignore the null string and send "00".
        return readMultipleTemperature(0, 0, 0, null, multiCount, multiDelay);
    }

    @Override
    public boolean setEPCAndTemperatureMode() {
        int err = getDeviceAPI().UHFSetEPCUserMode((char) 0x03, 0, 0, 0);
        if (err == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean readTagVoltage(float[] vresult) {
        // ptr 0 lets a null password through; the full method replaces it with "00".
        return readTagVoltage(0, 0, 0, null, vresult);
    }

    @Override
    public List<UHFTemperatureTagsAPI.TagState> checkTagState() {
        // Uses rtype 0x1 with no filter bits; the other defaulted overloads below do the same.
        return checkTagState(0x1, 0, 0, "00");
    }

    @Override
    public boolean startLogging(float hightemp, float lowtemp, int powerdelays, int recordtype) {
        return startLogging(0x1, 0, 0, "00", hightemp, lowtemp, powerdelays, recordtype);
    }

    @Override
    public boolean stopLogging(String killPwd) {
        return stopLogging(0x1, 0, 0, "00", killPwd);
    }

    @Override
    public UHFTemperatureTagsAPI.MultiTemperatureInfo readMultipleTemperature(int rtype, int mbank, int ptr, String pwdHexStr, int mCount, int readTmpTime) {
        int len;
        if (ptr > 0) {
            // ptr is taken as the bit length sent to the device and is not sent itself. For
            // example, ptr 32 gives len 32, which needs 4 bytes, or 8 hex digits.
            len = ptr;
            ptr = 0;

            if (StringUtility.isEmpty(pwdHexStr))
                return null;

            int kLen = len / 8;
            if (len % 8 != 0) {
                kLen += 1;
            }

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen) {
                return null;
            }
        } else {
            pwdHexStr = "00";
            len = 0;
        }

        byte[] kbytes = StringUtility.hexStringToBytes(pwdHexStr);
        int[] EpcLen = new int[1];
        int[] mCountActual = new int[1];
        // A fixed 50-slot buffer that the device fills. mCountActual reports how many slots hold
        // readings.
        float[] mtemp = new float[50];

        int err = getDeviceAPI().UHFReadMultiTemp(rtype, mbank, len, kbytes, mCount, readTmpTime, EpcLen, mCountActual, mtemp);
        if (err != 0) {
            return null;
        }

        // Keeps only the readings the device reports. The count from mCountActual also goes into
        // the result.
        float[] mTempReal = Arrays.copyOf(mtemp, mCountActual[0]);
        UHFTemperatureTagsAPI.MultiTemperatureInfo ret = new UHFTemperatureTagsAPI.MultiTemperatureInfo();
        ret.setCount(mCountActual[0]);
        ret.setEpcLength(EpcLen[0]);
        ret.setTemperatures(mTempReal);
        return ret;
    }

    @Override
    public boolean readTagTemp(int rtype, int mbank, int ptr, String pwdHexStr, float[] vresult) {
        if (ptr > 0) {
            if (StringUtility.isEmpty(pwdHexStr))
                return false;

            int kLen = ptr / 8;
            if (ptr % 8 != 0)
                kLen += 1;

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen)
                return false;
        } else {
            ptr = 0;
            pwdHexStr = "00";
        }

        // A null or empty array is swapped for a local 10-element buffer so the device has
        // somewhere to write. The return value still reflects the device status.
        if (vresult == null || vresult.length == 0) {
            vresult = new float[10];
        }

        byte[] kbytes = StringUtility.hexStringToBytes(pwdHexStr);
        int err = getDeviceAPI().UHFReadTagTemp((char) rtype, mbank, ptr, kbytes, vresult);
        if (err == 0)
            return true;
        else
            return false;
    }

    /**
     * The client callback, read by the wrapper each time a tag arrives.
     */
    private UHFTemperatureTagsAPI.IUHFInventoryTempCallback inventoryCallback;

    @Override
    public void setInventoryCallback(UHFTemperatureTagsAPI.IUHFInventoryTempCallback callback) {
        // The field is stored before the wrapper is registered. Because the wrapper reads the
        // field on each tag, replacing the field changes where later tags go.
        this.inventoryCallback = callback;
        // This resolves to the base-class overload that takes a plain IUHFInventoryCallback.
        setInventoryCallback(new IUHFInventoryCallback() {
            @Override
            public void callback(UHFTAGInfo uhftagInfo) {
                UHFTemperatureTagsAPI.IUHFInventoryTempCallback inventoryCallback = UhfTemperatureQcom.this.inventoryCallback;
                if (inventoryCallback != null) {

                    if (uhftagInfo == null)
                        return;

                    UHFTemperatureTagsAPI.TemperatureTagInfo tag = new UHFTemperatureTagsAPI.TemperatureTagInfo();
                    tag.setUhfTagInfo(uhftagInfo);

                    // Tags with no user data are still delivered, with hasTemperature false; fewer
                    // than 4 decoded bytes are handled the same way.
                    if (uhftagInfo.getUser() == null || uhftagInfo.getUser().length() == 0) {
                        tag.setHasTemperature(false);
                        inventoryCallback.callback(tag);
                        return;
                    }

                    byte[] data = StringUtility.hexString2Bytes(uhftagInfo.getUser());
                    if (data == null || data.length < 4) {
                        tag.setHasTemperature(false);
                        inventoryCallback.callback(tag);
                        return;
                    }
                    int res = 0;
                    // The raw 10-bit temperature is the low 2 bits of data[1] above data[0]. For
                    // example, data[0]=0x64 and data[1]=0x01 give 0x164 = 356, which converts to
                    // 89.0.
                    int res1 = ((data[1] & 0x03) << 8) | (data[0] & 0xff);
                    tag.setHasTemperature(true);
                    tag.setTemperature(convert10BitFloat(res1));

                    // Sensor data is data[3] masked to 7 bits, placed above data[2]. For example,
                    // data[2]=0x10 and data[3]=0x81 give (0x01 << 8) | 0x10 = 272.
                    res = (byte) ((data[3] & 0xff) & 0x7f);
                    res = (res << 8) | (data[2] & 0xff);
                    tag.setSensorData(res);
                    // The raw user hex is removed from the tag info once it has been decoded into
                    // the temperature fields.
                    uhftagInfo.setUser(null);

                    inventoryCallback.callback(tag);
                }
            }
        });
    }

    // 10-bit reading: upper 8 bits are the signed integer part, lower 2 bits are quarters
    private float convert10BitFloat(int rawValue) {
        float result;
        // The byte cast makes the integer part signed. For example, raw 1021 (0x3FD) gives 255,
        // which becomes -1 as a byte, plus 1 × 0.25, so the result is -0.75.
        float integer = (byte) (rawValue >> 2);
        float fractional = (float) ((rawValue & 0x03) * 0.25);
        if (integer >= 0) {
            result = integer + fractional;
        } else {
            result = integer + fractional;
        }
        return result;
    }

    @Override
    public List<UHFTemperatureTagsAPI.TagState> checkTagState(int rtype, int mbank, int ptr, String pwdHexStr) {

        if (ptr > 0) {
            if (StringUtility.isEmpty(pwdHexStr))
                return null;

            int kLen = ptr / 8;
            if (ptr % 8 != 0)
                kLen += 1;

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen)
                return null;
        } else {
            ptr = 0;
            pwdHexStr = "00";
        }

        List<UHFTemperatureTagsAPI.TagState> TagStates = null;
        byte[] kbytes = StringUtility.hexStringToBytes(pwdHexStr);
        // The result is read as a bit mask. Zero or a negative value skips decoding, and the
        // method returns null.
        int errVal = getDeviceAPI().UHFCheckOpMode(rtype, mbank, ptr, kbytes);
        if (errVal > 0) {
            TagStates = new ArrayList<UHFTemperatureTagsAPI.TagState>();
            // Bits 0x1 through 0x80 are tested but add no state.
            if ((errVal & 0x1) == 0x1) {

            }
            if ((errVal & 0x2) == 0x2) {

            }
            if ((errVal & 0x4) == 0x4) {

            }
            if ((errVal & 0x8) == 0x8) {

            }
            if ((errVal & 0x10) == 0x10) {

            }
            if ((errVal & 0x20) == 0x20) {

            }
            if ((errVal & 0x40) == 0x40) {

            }
            if ((errVal & 0x80) == 0x80) {

            }
            // Only bits 0x100, 0x200, 0x800 and 0x1000 add states. For example, 0x1100 gives
            // BATTERY_VOLTAGE_HIGH followed by MEASURING_TEMPERATURE.
            if ((errVal & 0x100) == 0x100) {
                TagStates.add(UHFTemperatureTagsAPI.TagState.BATTERY_VOLTAGE_HIGH);
            }
            if ((errVal & 0x200) == 0x200) {
                TagStates.add(UHFTemperatureTagsAPI.TagState.LIGHT_INTENSITY_HIGH);
            }
            if ((errVal & 0x800) == 0x800) {
                TagStates.add(UHFTemperatureTagsAPI.TagState.TEMPERATURE_PROCESS_INTERRUPTED);
            }
            if ((errVal & 0x1000) == 0x1000) {
                TagStates.add(UHFTemperatureTagsAPI.TagState.MEASURING_TEMPERATURE);
            }

            // An empty list becomes null, so callers get null both when no known flag is set and
            // when the mask is not positive.
            if (TagStates.size() == 0) {
                TagStates = null;
            }
        }

        return TagStates;
    }

    @Override
    public boolean startLogging(int rtype, int mbank, int ptr, String pwdHexStr, float hightemp, float lowtemp, int powerdelays, int recordtype) {

        if (ptr > 0) {
            if (StringUtility.isEmpty(pwdHexStr))
                return false;

            int kLen = ptr / 8;
            if (ptr % 8 != 0)
                kLen += 1;

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen)
                return false;
        } else {
            ptr = 0;
            pwdHexStr = "00";
        }

        byte[] kbytes = StringUtility.hexStringToBytes(pwdHexStr);
        int err = getDeviceAPI().UHFStartLogging(rtype, mbank, ptr, kbytes, hightemp, lowtemp, powerdelays, recordtype);
        if (err == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean stopLogging(int rtype, int mbank, int ptr, String pwdHexStr, String killPwd) {
        // The kill password is checked for hex format before the filter data, and an invalid one
        // fails at once.
        if (StringUtility.isEmpty(killPwd) || !StringUtility.isHexNumberRex(killPwd))
            return false;

        if (ptr > 0) {
            if (StringUtility.isEmpty(pwdHexStr))
                return false;

            int kLen = ptr / 8;
            if (ptr % 8 != 0)
                kLen += 1;

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen)
                return false;
        } else {
            ptr = 0;
            pwdHexStr = "00";
        }

        byte[] kbytes = StringUtility.hexStringToBytes(pwdHexStr);
        byte[] kpwds = StringUtility.hexStringToBytes(killPwd);
        // At least 4 bytes are needed to build the 32-bit value below.
        if (kpwds == null || kpwds.length < 4)
            return false;
        // The bytes are joined little-endian: 12 34 56 78 becomes 0x78563412.
        long err = ((kpwds[3] & 0xff) << 24) | ((kpwds[2] & 0xff) << 16) | ((kpwds[1] & 0xff) << 8) | ((kpwds[0] & 0xff));
        int errval = getDeviceAPI().UHFStopLogging(rtype, mbank, ptr, kbytes, err);

        if (errval == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean readTagVoltage(int rtype, int mbank, int ptr, String pwdHexStr, float[] vresult) {

        if (ptr > 0) {
            if (StringUtility.isEmpty(pwdHexStr))
                return false;

            int kLen = ptr / 8;
            if (ptr % 8 != 0)
                kLen += 1;

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen)
                return false;
        } else {
            ptr = 0;
            pwdHexStr = "00";
        }

        byte[] kbytes = StringUtility.hexStringToBytes(pwdHexStr);
        // vresult is passed as given; unlike readTagTemp, a null or empty array is not replaced.
        int result = getDeviceAPI().UHFReadTagVoltage(rtype, mbank, ptr, kbytes, vresult);
        if (result == 0)
            return true;
        else
            return false;
    }
}
