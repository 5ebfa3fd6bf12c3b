/*
 * Adds sensor-tag commands to the base UHF reader: temperature inventories, password-protected
 * reads of calibration data, on-chip RSSI, sensor code and temperature code, and calibration
 * writes. Each command hex-decodes the password, encodes the timeout through encodeDelayParam and
 * passes both to the device API. Reads treat a first reply char of 0 as success and take their
 * payload from index 2 on. The two uhfGetTempTagReceived methods walk one raw reply record with a
 * running pointer to fill a TempTagInfo.
 */
package com.rscja.team.qcom.custom;

import com.rscja.custom.entity.TempTagInfo;
import com.rscja.custom.interfaces.IRFIDWithUHFJieCe;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UhfReaderBase;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

public class UhfSensorCalibration extends UhfReaderBase implements IRFIDWithUHFJieCe {

    private static UhfSensorCalibration instance;

    private UhfSensorCalibration() throws ConfigurationException {
    }

    /**
     * Returns null if the constructor throws ConfigurationException; a later call tries again.
     */
    public static synchronized UhfSensorCalibration getInstance() {
        if (instance == null) {
            synchronized (UhfSensorCalibration.class) {
                if (instance == null) {
                    try {
                        instance = new UhfSensorCalibration();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public boolean inventoryTempTag(int mem, int timeout) {
        char[] timeoutChars = encodeDelayParam(timeout);
        // Succeeds only when the device call returns 0.
        return getDeviceAPI().UHFInventoryTempTag((char) mem, timeoutChars) == 0;
    }

    @Override
    public boolean inventoryTempTag_OnChipRSSI_TempeCode(int mem, int timeout) {
        char[] timeoutChars = encodeDelayParam(timeout);
        return getDeviceAPI().UHFInventoryTempTag2((char)mem, timeoutChars) == 0;
    }

    @Override
    public String readCalibrationData(String password, int mem, int timeout) {
        // A null or empty password, or one that hexString2Chars turns into null, returns null
        // without contacting the device.
        if (password == null || password.length() == 0) return null;
        char[] passwordChars = StringUtility.hexString2Chars(password);
        if(passwordChars == null) return null;
        char[] timeoutChars = encodeDelayParam(timeout);
        char[] retBuff = getDeviceAPI().UHFGetCalibrationData(passwordChars, (char) mem, timeoutChars);
        // retBuff[0] is the status, with 0 meaning success; index 1 is skipped, and the 8 chars at
        // indices 2-9 become a 16-character hex string.
        if(retBuff != null && retBuff[0] == 0){
            char[] data = new char[8];
            for(int i = 0; i < 8; i++) data[i] = retBuff[i + 2];
            return StringUtility.chars2HexString(data, 8);
        }
        return null;
    }

    @Override
    public String readOnChipRSSI(String password, int mem, int timeout) {
        if(password == null || password.length() == 0) return null;
        char[] passwordChars = StringUtility.hexString2Chars(password);
        if(passwordChars == null) return null;
        char[] timeoutChars = encodeDelayParam(timeout);
        char[] retBuff = getDeviceAPI().UHFGetOnChipRSSI(passwordChars, (char) mem, timeoutChars);
        // Same reply layout as readCalibrationData but with a 2-char payload at indices 2-3,
        // returned as 4 hex characters.
        if(retBuff != null && retBuff[0] == 0){
            char[] data = new char[2];
            data[0] = retBuff[2];
            data[1] = retBuff[3];
            return StringUtility.chars2HexString(data, 2);
        }
        return null;
    }

    @Override
    public String readOnChipRSSIAndTempCode(String password, int mem,int timeout) {
        if(password == null || password.length() == 0) return null;
        char[] passwordChars = StringUtility.hexString2Chars(password);
        if(passwordChars == null) return null;
        char[] timeoutChars = encodeDelayParam(timeout);
        char[] retBuff = getDeviceAPI().UHFGetOnChipRSSIAndTempCode(passwordChars, (char)mem, timeoutChars);
        // Here the payload is 4 chars at indices 2-5, returned as 8 hex characters.
        if(retBuff != null && retBuff[0] == 0){
            char[] data = new char[4];
            data[0] = retBuff[2];
            data[1] = retBuff[3];
            data[2] = retBuff[4];
            data[3] = retBuff[5];
            return StringUtility.chars2HexString(data, 4);
        }
        return null;
    }

    @Override
    public String readSensorCode(String password, int mem, int timeout) {
        if(password == null || password.length() == 0) return null;
        char[] passwordChars = StringUtility.hexString2Chars(password);
        if(passwordChars == null) return null;
        char[] timeoutChars = encodeDelayParam(timeout);
        char[] retBuff = getDeviceAPI().UHFGetSensorCode(passwordChars, (char) mem, timeoutChars);
        if(retBuff != null && retBuff[0] == 0){
            char[] data = new char[2];
            data[0] = retBuff[2];
            data[1] = retBuff[3];
            return StringUtility.chars2HexString(data, 2);
        }
        return null;
    }

    @Override
    public String readTempertureCode(String password, int area, int timeout) {
        if(password == null || password.length() == 0) return null;
        char[] passwordChars = StringUtility.hexString2Chars(password);
        if(passwordChars == null) return null;
        char[] timeoutChars = encodeDelayParam(timeout);
        char[] retBuff = getDeviceAPI().UHFGetTempertureCode(passwordChars, (char) area, timeoutChars);
        if(retBuff != null && retBuff[0] == 0){
            char[] data = new char[2];
            data[0] = retBuff[2];
            data[1] = retBuff[3];
            return StringUtility.chars2HexString(data, 2);
        }
        return null;
    }

    @Override
    public boolean writeCalibrationData(String password, int mem, int timeout, String data) {
        // Both password and data must be non-empty, otherwise false is returned without contacting
        // the device.
        if(password == null || password.length() == 0 || data == null || data.length() == 0) return false;
        char[] passwordChars = StringUtility.hexString2Chars(password);
        if(passwordChars == null) return false;
        char[] dataChars = StringUtility.hexString2Chars(data);
        char[] timeoutChars = encodeDelayParam(timeout);
        return getDeviceAPI().UHFWriteCalibrationData(passwordChars, (char) mem, timeoutChars, dataChars) == 0;
    }

    @Override
    public TempTagInfo uhfGetTempTagReceived() {
        // The device fills this 150-char buffer with one record; a return of 0 or less means no
        // record and yields null.
        char[] rawBuffer = new char[150];
        int nret = getDeviceAPI().UHFGetTempTagReceived(rawBuffer);
        if(nret <= 0){
            return null;
        }

        int pointer = 0;
        // The first char is the length of the PC+EPC area that follows. For example, length 14
        // puts PC at indices 1-2, EPC at 3-14 and the user-size char at 15.
        int length = rawBuffer[pointer];
        pointer += 1 + length;    // length域 + pc/epc区域

        int userSizeByte = rawBuffer[pointer];
        if(userSizeByte > 0)
            pointer += 1;   // user长度域

        int userPointer = pointer;
        pointer += userSizeByte;
        // When the user size is 0, this step skips the size char itself, so the next field starts
        // at 16 in the example above. When the size is n > 0, the size char was already skipped,
        // so the next field starts n + 2 chars after it, e.g. 15 + 2 + 4 = 21 for n = 4.
        pointer += 1;

        // After the user area come fixed-size fields in order: TID 8, sensor code 2, on-chip RSSI
        // 2, temperature code 2 and temperature 2, then one antenna char.
        int tidPointer = pointer;  // TID域
        pointer += 8;

        int sensorCodePointer = pointer;
        pointer += 2;

        int onChipRssiPointer = pointer;
        pointer += 2;

        int tempCodePointer = pointer;
        pointer += 2;

        int temperaturePointer = pointer;  // 温度域
        pointer += 2;

        int antennaIDPointer = pointer; // 天线ID

        // The EPC drops the two PC chars: chars 1..length are copied, then indices 2..length-1 of
        // that copy are kept, giving length - 2 chars (12 for length 14).
        char[] epcDatas = new char[length - 2];
        // 跳过2字节pc
        epcDatas = Arrays.copyOfRange(Arrays.copyOfRange(rawBuffer, 1, length + 1), 2, length);

        if(userSizeByte > 0){
            Arrays.copyOfRange(rawBuffer, userPointer, userPointer + userSizeByte);
        }
        char[] tidDatas = Arrays.copyOfRange(rawBuffer, tidPointer, tidPointer + 8);
        char[] onChipRssiDatas = Arrays.copyOfRange(rawBuffer, onChipRssiPointer, onChipRssiPointer + 2);
        char[] tempCodeDatas = Arrays.copyOfRange(rawBuffer, tempCodePointer, tempCodePointer + 2);
        char[] sensorCodeDatas = Arrays.copyOfRange(rawBuffer, sensorCodePointer, sensorCodePointer + 2);

        char[] temperatureDatas = Arrays.copyOfRange(rawBuffer, temperaturePointer, temperaturePointer + 2);

        char[] tempAntennaID = Arrays.copyOfRange(rawBuffer, antennaIDPointer, antennaIDPointer + 1);

        TempTagInfo tagInfo = new TempTagInfo();
        tagInfo.setAntenna(tempAntennaID[0]);
        tagInfo.setTid(StringUtility.chars2HexString(tidDatas, tidDatas.length));
        tagInfo.setEpc(StringUtility.chars2HexString(epcDatas, epcDatas.length));
        // The temperature is a big-endian signed 16-bit value in tenths, and integer division
        // truncates toward zero. For example, 0x00,0xFB = 251 gives "25", and 0xFF,0x38 = -200
        // gives "-20".
        int temperature = (short) (((temperatureDatas[0] & 0xFF) << 8) | (temperatureDatas[1] & 0xFF));
        tagInfo.setTemperature("" + temperature / 10);
        tagInfo.setOnChipRssi(StringUtility.chars2HexString(onChipRssiDatas, onChipRssiDatas.length));
        tagInfo.setSensorCode(StringUtility.chars2HexString(sensorCodeDatas, sensorCodeDatas.length));
        tagInfo.setTemperatureCode(StringUtility.chars2HexString(tempCodeDatas, tempCodeDatas.length));


        return tagInfo;
    }

    /**
     * Walks the record the same way as uhfGetTempTagReceived, but this record has no TID or sensor
     * code. After the user area come on-chip RSSI 2, temperature code 2 and temperature 2, then
     * one antenna char, so only EPC, RSSI, temperature code, temperature and antenna are set.
     */
    @Override
    public TempTagInfo uhfGetTempTagReceived_OnChipRSSI_TempeCode() {
        char[] rawBuffer = new char[150];
        int nret = getDeviceAPI().UHFGetTempTagReceived2(rawBuffer);
        if (nret <= 0) {
            return null;
        }

        int pointer = 0;
        int length = rawBuffer[pointer];
        pointer += 1 + length;    // length域 + pc/epc区域

        int userSizeByte = rawBuffer[pointer];
        if (userSizeByte > 0)
            pointer += 1;   // user长度域

        int userPointer = pointer;
        pointer += userSizeByte;
        pointer += 1;

        int onChipRssiPointer = pointer;
        pointer += 2;

        int tempCodePointer = pointer;
        pointer += 2;

        int temperaturePointer = pointer;  // 温度域
        pointer += 2;

        int antennaIDPointer = pointer;  // 天线ID

        char[] epcDatas = new char[length - 2];
        // 跳过2字节pc
        epcDatas = Arrays.copyOfRange(Arrays.copyOfRange(rawBuffer, 1, length + 1), 2, length);

        if (userSizeByte > 0) {
            Arrays.copyOfRange(rawBuffer, userPointer, userPointer + userSizeByte);
        }
        char[] tempCodeDatas = Arrays.copyOfRange(rawBuffer, tempCodePointer, tempCodePointer + 2);

        char[] onChipRssiDatas = Arrays.copyOfRange(rawBuffer, onChipRssiPointer, onChipRssiPointer + 2);

        char[] temperatureDatas = Arrays.copyOfRange(rawBuffer, temperaturePointer, temperaturePointer + 2);

        char[] tempAntennaID = Arrays.copyOfRange(rawBuffer, antennaIDPointer, antennaIDPointer + 1);

        TempTagInfo tagInfo = new TempTagInfo();
        tagInfo.setEpc(StringUtility.chars2HexString(epcDatas, epcDatas.length));
        tagInfo.setOnChipRssi(StringUtility.chars2HexString(onChipRssiDatas, onChipRssiDatas.length));
        tagInfo.setTemperatureCode(StringUtility.chars2HexString(tempCodeDatas, tempCodeDatas.length));
        int temperature = (short) (((temperatureDatas[0] & 0xFF) << 8) | (temperatureDatas[1] & 0xFF));
        tagInfo.setTemperature("" + temperature / 10);
        tagInfo.setAntenna(tempAntennaID[0]);


        return tagInfo;
    }

    /**
     * Multiplies the timeout by 100 and splits the product into two big-endian byte chars. For
     * example, timeout 5 gives 500 = 0x01F4, which becomes {0x01, 0xF4}. Only the low 16 bits are
     * kept, so products above 65535 wrap.
     */
    private char[] encodeDelayParam(int timeout) {
        char[] timeoutChars = new char[2];
        int tempParam = 100 * timeout;
        timeoutChars[0] =  (char)((tempParam >> 8) & 0xFF);
        timeoutChars[1] =  (char)(tempParam & 0xFF);
        return timeoutChars;
    }

}
