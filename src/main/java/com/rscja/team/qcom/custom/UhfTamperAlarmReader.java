/*
 * Extends the base UHF reader with a tamper-alarm inventory mode, in which tags are read with one
 * extra user-area word and decoded by a custom frame parser. A tamperAlarmMode flag decides
 * whether inventorySingleTag and readTagFromBuffer use that parser or the base behaviour. Only
 * setEPCAndTamperAlarmMode sets the flag, and setEPCMode and free clear it. Single reads parse a
 * char frame taken straight from the device, while buffered reads fill a reused byte buffer and
 * copy it into a reused char buffer before parsing.
 */
package com.rscja.team.qcom.custom;

import android.util.Log;

import com.rscja.custom.interfaces.IRFIDWithUHFUARTUAE;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UhfReaderBase;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.Arrays;

public class UhfTamperAlarmReader extends UhfReaderBase implements IRFIDWithUHFUARTUAE {

    private static final String TAG = StringUtility.TAG_PREFIX + "UHFUARTUAE";

    private static UhfTamperAlarmReader instance;
    private boolean tamperAlarmMode = false;
    /**
     * Reused on every buffered read, so buffered reads must not overlap; readTagFromBuffer is
     * synchronized.
     */
    private byte[] rawBuffer = new byte[512];
    private char[] charBuffer = new char[512];


    protected UhfTamperAlarmReader() throws ConfigurationException {
    }

    /**
     * 获得唯一实例 （单例模式保证应用中只有一个类的实例）
     *
     * @return 返回唯一实例
     * @throws ConfigurationException
     */
    public static synchronized UhfTamperAlarmReader getInstance() throws ConfigurationException {
        if (instance == null) {
            synchronized (UhfTamperAlarmReader.class) {
                if (instance == null) {
                    instance = new UhfTamperAlarmReader();
                }
            }
        }
        return instance;
    }

    @Override
    public UHFTAGInfo ParseEPCAndTamperAlarm(char[] rawBuffer) {
        UHFTAGInfo info = new UHFTAGInfo();
        // Frame layout: index 0 holds a status, index 2 the PC+EPC length, PC sits at 3-4, the EPC
        // runs from 5 up to epcEnd, and a user-length byte follows. With rawBuffer[2] = 14, epcEnd
        // is 17, the EPC spans 5-16 and the user length is at 17.
        int epcEnd = rawBuffer[2] + 3;   // pc+epc区域结束位置
        int userPointer = epcEnd + 1;    // user长度域之后
        int userEnd = rawBuffer[epcEnd] + userPointer;
        int rssiPointer;
        int antennaPointer;
        int antennaEnd;
        // A user length of 0 or 1 counts as no user data. With a user length of 2, userEnd is 20,
        // RSSI is at 20-21 and the antenna at 22-23. Otherwise RSSI starts at userPointer.
        if (userEnd - userPointer > 1) {
            //用户数据
            char[] userDataBuffer = Arrays.copyOfRange(rawBuffer, userPointer, userEnd);
            info.setUser(StringUtility.chars2HexString(userDataBuffer, userDataBuffer.length));
            antennaPointer = userEnd + 2;
            antennaEnd = antennaPointer + 2;
            rssiPointer = userEnd;
        } else {
            info.setUser("");
            antennaPointer = userPointer + 2;
            antennaEnd = antennaPointer + 2;
            rssiPointer = userPointer;
        }

        //天线
        char[] antennaDatas = Arrays.copyOfRange(rawBuffer, antennaPointer, antennaEnd);
        char[] rssiDatas = Arrays.copyOfRange(rawBuffer, rssiPointer, antennaPointer);
        // pc
        char[] pcDatas = Arrays.copyOfRange(rawBuffer, 3, 5);
        char[] epcDatas = Arrays.copyOfRange(rawBuffer, 5, epcEnd);

        // The antenna number is two bytes, low byte first.
        String ant = "" + ((antennaDatas[1] & 0xFF) << 8 | antennaDatas[0] & 0xFF);
        String rssiHex = StringUtility.chars2HexString(rssiDatas, rssiDatas.length);
        String pc = StringUtility.chars2HexString(pcDatas, pcDatas.length);
        String epc = StringUtility.chars2HexString(epcDatas, epcDatas.length);
        // Raw 0xFC18 (64536) gives (65535 - 64536) / 10 = 99.9, shown as -99.90. Values not
        // strictly between 0 and 200 become N/A.
        float temp = (0xffff - Integer.parseInt(rssiHex, 16)) / 10.0F;
        String rssiStr;
        if (temp < 200.0F && temp > 0.0F) {
            DecimalFormat df = new DecimalFormat("##0.00");
            rssiStr = "-" + df.format(temp);
        } else {
            rssiStr = "N/A";
        }

        info.setAnt(ant);
        info.setRssi(rssiStr);
        info.setPc(pc);
        info.setEPC(epc);
        return info;

    }

    @Override
    public boolean free() {
        tamperAlarmMode = false;
        return super.free();
    }

    @Override
    public synchronized UHFTAGInfo inventorySingleTag() {
        if (tamperAlarmMode)
            return readTagEPCAndTamperAlarm(true);
        else return super.inventorySingleTag();
    }

    @Override
    public UHFTAGInfo readTagEPCAndTamperAlarm(boolean isSingle) {
        if (isSingle) {
            char[] rawBuffer = getDeviceAPI().UHFInventorySingleEPCTIDUSER();
            // Only a frame whose first char is 0 is parsed; any other frame yields null.
            if (rawBuffer != null && rawBuffer[0] == 0x00) {
                return ParseEPCAndTamperAlarm(rawBuffer);
            }
        } else {
            // Zeroing first keeps bytes from an earlier, longer frame out of the fixed-offset
            // parse.
            for (int i = 0; i < this.rawBuffer.length; i++) {
                this.rawBuffer[i] = 0;
            }
            int datasize = getDeviceAPI().UHFGetReceived_EX2(this.rawBuffer);
            if (datasize != -1 && this.rawBuffer[0] == 0) {
                // The whole buffer is copied, not just datasize bytes, so the parser gets the same
                // char form as on the single-read path.
                for (int i = 0; i < this.rawBuffer.length; i++) {
                    charBuffer[i] = (char) this.rawBuffer[i];
                }
                return ParseEPCAndTamperAlarm(charBuffer);
            }
        }
        return null;
    }

    @Override
    public synchronized UHFTAGInfo readTagFromBuffer() {
        if (tamperAlarmMode) {
            return readTagEPCAndTamperAlarm(false);
        } else return super.readTagFromBuffer();
    }

    @Override
    public synchronized boolean setEPCAndTamperAlarm() {
        int cmdtype = 0x03;
        int wordAddress = 0x20;
        int wordCnt = 1;
        int isClearBeforeRead = 0;

        // Reads one word at word address 0x20, with command type 0x03 and no clear before reading.
        // The flag is not set here, so reads keep base parsing until setEPCAndTamperAlarmMode
        // succeeds.
        int data_code = getDeviceAPI().UHFSetEPCUserMode((char) cmdtype, wordAddress, wordCnt, isClearBeforeRead);
        if (data_code == 0) {
            return true;
        } else {
            Log.e(TAG, "setEPCAndTamperAlarm() err :" + data_code);
            return false;
        }
    }

    @Override
    public synchronized boolean setEPCAndTamperAlarmMode() {
        if (setEPCAndTamperAlarm()) {
            tamperAlarmMode = true;
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean setEPCMode() {
        // The flag is cleared only if the base call succeeds, so a failed switch keeps the tamper
        // parser.
        if (super.setEPCMode()) {
            tamperAlarmMode = false;
            return true;
        }
        return false;
    }

}
