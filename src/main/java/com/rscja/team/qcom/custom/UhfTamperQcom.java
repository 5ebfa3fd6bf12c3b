/*
 * Decodes tamper-tag frames that the UHF reader has already received into TamperTagInfo objects,
 * and switches the reader's report mode. A single lazily created instance owns one 1024-byte
 * receive buffer. readTamperTagFromBuffer clears that buffer and fills it through
 * UHFGetReceived_EX2. It then parses the PC, EPC, a length-prefixed data block, RSSI and antenna
 * fields in that order. Both public methods are synchronized, so one parse cannot be overwritten
 * by another call on the same instance.
 */
package com.rscja.team.qcom.custom;

import android.util.Log;

import com.rscja.custom.interfaces.IUHFTamperAPI;
import com.rscja.custom.tamper.TamperTagInfo;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UhfUartBaseQcom;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.Arrays;

public class UhfTamperQcom extends UhfUartBaseQcom implements IUHFTamperAPI {
    private static UhfTamperQcom instance;
    private String logTag = "UHFTamperAPI_qcom";

    private UhfTamperQcom() throws ConfigurationException {
    }

    /**
     * If the constructor throws, the exception is only printed and null is returned, so the next
     * call tries to create the instance again.
     */
    public synchronized static UhfTamperQcom getInstance() {
        if (instance == null) {
            synchronized (UhfTemperatureQcom.class) {
                if (instance == null) {
                    try {
                        instance = new UhfTamperQcom();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    private byte[] buffer = new byte[1024];

    @Override
    public synchronized TamperTagInfo readTamperTagFromBuffer() {

        // Zeroing the buffer makes any byte past the received count read as 0 rather than as
        // leftover data from an earlier, longer frame.
        for (int j = 0; j < buffer.length; j++)
            buffer[j] = (byte) 0x00;

        int num = getDeviceAPI().UHFGetReceived_EX2(buffer);

        if (num <= 0)
            return null;

        if (LogUtility_qcom.isDebug())
            LogUtility_qcom.myLogDebug(logTag, "data=" + StringUtility.bytesHexString(buffer, num));

        TamperTagInfo tagRet = new TamperTagInfo();

        UHFTAGInfo uhftagInfo = new UHFTAGInfo();
        tagRet.setUhfTagInfo(uhftagInfo);

        // Layout: [PC+EPC length][PC(2)][EPC][data length(2)][data][RSSI(2)][antenna(2)]
        int received = Math.min(num, buffer.length);
        // The first byte counts the PC and EPC bytes, which start at offset 1. For example, 0x0E
        // gives 15, so the EPC occupies bytes 3 to 14. The check rejects a frame without a full PC
        // and a frame without the two-byte data-length field.
        int epcEndPos = (buffer[0] & 0xFF) + 1;
        if (epcEndPos < 3 || epcEndPos + 2 > received)
            return null;
        int dataStartPos = epcEndPos + 2;
        // The data length is big-endian: bytes 00 0C give 12 data bytes.
        int dataEndPos = dataStartPos + (((buffer[epcEndPos] & 0xFF) << 8) | (buffer[epcEndPos + 1] & 0xFF));
        if (dataEndPos > received)
            return null;
        int nRssiPos;
        byte[] lResultbyte;
        //TID
        if ((dataEndPos - dataStartPos) > 0) {
            lResultbyte = Arrays.copyOfRange(buffer, dataStartPos, dataEndPos);
            // A data block of exactly two bytes is stored as a status code, and no TID is set.
            if(lResultbyte.length==2){
                //错误码模式
                tagRet.setStatusCode(StringUtility.bytesHexString(lResultbyte, lResultbyte.length));
            }else {

                // TidLength counts 16-bit words. With 6 words, a 16-byte block splits into a
                // 12-byte TID and 4 user bytes.
                int tidByteLen = TidLength * 2;
                if( lResultbyte.length>tidByteLen){
                    byte[] userBytes = Arrays.copyOfRange(lResultbyte, tidByteLen, lResultbyte.length);
                    uhftagInfo.setUser(StringUtility.bytesHexString(userBytes, userBytes.length));
                }
                uhftagInfo.setTid(StringUtility.bytesHexString(lResultbyte, Math.min(tidByteLen, lResultbyte.length)));
            }
            nRssiPos = dataEndPos;
        } else {
            // When there is no data block, RSSI follows the length field directly.
            uhftagInfo.setTid("");
            nRssiPos = dataStartPos;
        }
        int antPos = nRssiPos + 2;

        lResultbyte = Arrays.copyOfRange(buffer, antPos, antPos + 2);
        // The antenna number is little-endian: bytes 01 00 give "1".
        String NewAnt = Integer.toString(((lResultbyte[1] & 0xFF) << 8) | ((lResultbyte[0] & 0xFF)));

        lResultbyte = Arrays.copyOfRange(buffer, nRssiPos, antPos);
        String NewRssi = StringUtility.bytesHexString(lResultbyte, lResultbyte.length);


        //PC:Protocol Control
        lResultbyte = Arrays.copyOfRange(buffer, 1, 3);
        String NewPc = StringUtility.bytesHexString(lResultbyte, lResultbyte.length);


        //EPC
        lResultbyte = Arrays.copyOfRange(buffer, 3, epcEndPos);
        String NewEpc = StringUtility.bytesHexString(lResultbyte, lResultbyte.length);

        // RSSI is stored as 65535 minus tenths of a dB. For example, hex FC18 is 64536, which
        // gives 99.9 and the string "-99.90". Results of 0 or less, or 200 or more, become "N/A".
        float rssi = (float) (65535 - Integer.parseInt(NewRssi, 16)) / 10.0f;
        if (rssi >= 200.0f || rssi <= 0.0f) {
            NewRssi = "N/A";
        } else {
            NewRssi = "-" + new DecimalFormat("##0.00").format(rssi);
        }


        uhftagInfo.setAnt(NewAnt);
        uhftagInfo.setRssi(NewRssi);
        uhftagInfo.setPc(NewPc);
        uhftagInfo.setEPC(NewEpc);
        // lResultbyte still holds the EPC slice from the step above.
        uhftagInfo.setEpcBytes(lResultbyte);

        return tagRet;
    }

    @Override
    public synchronized boolean setEPCAndTamperMode() {
        int err = getDeviceAPI().UHFSetEPCUserMode((char) 0x03, 0, 0, 0);
        // Mode 0x03 counts as set only when the device returns error code 0.
        if (err == 0)
            return true;

        Log.e(logTag, "setEPCAndTIDUserMode() err :" + err);

        return false;
    }

}
