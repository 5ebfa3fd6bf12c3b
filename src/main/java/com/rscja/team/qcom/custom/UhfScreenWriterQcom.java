/*
 * Writes block data to a tag through a singleton UART UHF reader. Both overloads end in the full
 * method, which checks the hex password, the write data and the filter, then turns the strings
 * into byte arrays for one device call. The short overload passes filter bank 1 with zero filter
 * bits, so no filter bytes are needed. A device status of 0 is reported as true and any other
 * status as false.
 */
package com.rscja.team.qcom.custom;

import com.rscja.custom.interfaces.IUHFUartFoxconn;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UhfUartBaseQcom;
import com.rscja.utility.StringUtility;

public class UhfScreenWriterQcom extends UhfUartBaseQcom implements IUHFUartFoxconn {
    private static UhfScreenWriterQcom instance;

    private UhfScreenWriterQcom() throws ConfigurationException {
    }

    /**
     * Creates the instance lazily. If the constructor throws ConfigurationException, the stack
     * trace is printed and null is returned; the field stays null, so the next call tries again.
     */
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
    public boolean writeScreenBlockData(String accessPassword, int blockOffset, int blockSize, String writeData) {

        // A filter length of 0 makes the full overload send "00" as filter data whatever is passed
        // here.
        return writeScreenBlockData(accessPassword, 1, 0, 0, "00", blockOffset, blockSize, writeData);
    }

    @Override
    public boolean writeScreenBlockData(String accessPassword, int filterBank, int filterAddr, int filterDatabitsLen, String filterData, int blockOffset, int blockSize, String writeData) {
        if (StringUtility.isEmpty(accessPassword) || !StringUtility.isHexNumberRex(accessPassword))
            return false;

        if (StringUtility.isEmpty(writeData) || !StringUtility.isHexNumberRex(writeData))
            return false;

        if (filterDatabitsLen > 0) {

            if (StringUtility.isEmpty(filterData))
                return false;

            // Rounds the filter bit count up to whole bytes. For example, 12 bits gives 1 + 1 = 2
            // bytes, so filterData needs at least 4 hex digits once spaces are removed.
            int filterByteLen = filterDatabitsLen / 8;
            if (filterDatabitsLen % 8 != 0)
                filterByteLen += 1;

            if (filterData.replace(" ", "").length() / 2 < filterByteLen)
                return false;
        } else {
            // Zero or negative lengths become 0, and "00" gives the byte conversion a non-empty
            // string.
            filterDatabitsLen = 0;
            filterData = "00";
        }

        byte[] accessPwdBytes = StringUtility.hexString2Bytes(accessPassword);
        byte[] filterDataBytes = StringUtility.hexString2Bytes(filterData);
        byte[] writeDataBytes = StringUtility.hexString2Bytes(writeData);

        // The memory bank is always sent as 3, and filterBank is cut to a byte.
        int err = getDeviceAPI().UHFWriteScreenBlock(accessPwdBytes, (byte) filterBank, filterAddr, filterDatabitsLen, filterDataBytes, (byte) 3, blockOffset, blockSize, writeDataBytes);
        if (err == 0)
            return true;
        else
            return false;
    }

}
