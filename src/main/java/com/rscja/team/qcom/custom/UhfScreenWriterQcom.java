package com.rscja.team.qcom.custom;

import com.rscja.custom.interfaces.IUHFUartFoxconn;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UhfUartBaseQcom;
import com.rscja.utility.StringUtility;

public class UhfScreenWriterQcom extends UhfUartBaseQcom implements IUHFUartFoxconn {
    private static UhfScreenWriterQcom instance;

    private UhfScreenWriterQcom() throws ConfigurationException {
    }

    public synchronized static UhfScreenWriterQcom getInstance() {
        if (instance == null) {
            synchronized (UhfScreenWriterQcom.class) {
                if (instance == null) {
                    try {
                        instance = new UhfScreenWriterQcom();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public boolean writeScreenBlockData(String epcHexStr, int writtenSize, int ptr, String dataHexStr) {

        return writeScreenBlockData(epcHexStr, 1, 0, 0, "00", writtenSize, ptr, dataHexStr);
    }

    @Override
    public boolean writeScreenBlockData(String epcHexStr, int start, int readType, int len, String pwdHexStr, int writtenSize, int ptr, String dataHexStr) {
        if (StringUtility.isEmpty(epcHexStr) || !StringUtility.isHexNumberRex(epcHexStr))
            return false;

        if (StringUtility.isEmpty(dataHexStr) || !StringUtility.isHexNumberRex(dataHexStr))
            return false;

        if (len > 0) {

            if (StringUtility.isEmpty(pwdHexStr))
                return false;

            int kLen = len / 8;
            if (len % 8 != 0)
                kLen += 1;

            if (pwdHexStr.replace(" ", "").length() / 2 < kLen)
                return false;
        } else {
            len = 0;
            pwdHexStr = "00";
        }

        byte[] epcbytes = StringUtility.hexString2Bytes(epcHexStr);
        byte[] kbytes = StringUtility.hexString2Bytes(pwdHexStr);
        byte[] databytes = StringUtility.hexString2Bytes(dataHexStr);

        int err = getDeviceAPI().UHFWriteScreenBlock(epcbytes, (byte) start, readType, len, kbytes, (byte) 3, writtenSize, ptr, databytes);
        if (err == 0)
            return true;
        else
            return false;
    }

}
