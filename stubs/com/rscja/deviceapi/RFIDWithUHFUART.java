// Stand-in for the Chainway UHF SDK's RFIDWithUHFUART, the app's UHF reader handle: the UART reader base plus
// power, tag memory read/write and tag location.
package com.rscja.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.interfaces.IUHFLocationCallback;
import com.rscja.team.qcom.deviceapi.UhfReaderBase;
import com.rscja.utility.StringUtility;

import device.uhf.TagField;

public class RFIDWithUHFUART extends UhfReaderBase {
    private static RFIDWithUHFUART instance;
    private volatile boolean locating = false;

    private RFIDWithUHFUART() {
    }

    public static synchronized RFIDWithUHFUART getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    @Override
    public synchronized boolean free() {
        stopLocation();
        return super.free();
    }

    public boolean setPower(int power) {
        return getDeviceAPI().UHFSetPower(power) == 0;
    }

    public int getPower() {
        return getDeviceAPI().UHFGetPower();
    }

    /**
     * 读标签数据
     *
     * @param bank EPC-1 TID-2 USER-3
     * @param ptr  起始地址（字）
     * @param cnt  长度（字）
     * @return 16进制数据，失败返回null
     */
    public String readData(String accessPwd, int bank, int ptr, int cnt) {
        // This stub drops accessPwd and reads with no filter; the Chainway SDK sends the access
        // password to the tag.
        return getDeviceAPI().UHFReadData(TagField.EPC, 0, 0, null, bank, ptr, cnt);
    }

    /**
     * 读过滤选中的标签的数据
     *
     * @param filterBank 过滤的区域 EPC-1 TID-2 USER-3
     * @param filterPtr  过滤数据在该区的起始位
     * @param filterCnt  过滤的位数
     * @param filterData 过滤数据
     */
    public String readData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData, int bank, int ptr, int cnt) {
        if (filterCnt > 0 && !StringUtility.isHexNumberRex(filterData)) {
            return null;
        }
        return getDeviceAPI().UHFReadData(filterBank, filterPtr, filterCnt, filterData, bank, ptr, cnt);
    }

    public boolean writeData(String accessPwd, int bank, int ptr, int cnt, String data) {
        if (!StringUtility.isHexNumberRex(data) || data.length() != cnt * 4) {
            return false;
        }
        // The password is ignored here as well, so writes go ahead as if no access password were
        // set.
        return getDeviceAPI().UHFWriteData(TagField.EPC, 0, 0, null, bank, ptr, data) == 0;
    }

    /** 写EPC，同时按EPC长度改写PC */
    public boolean writeDataToEpc(String accessPwd, String epc) {
        if (!StringUtility.isHexNumberRex(epc) || epc.length() % 4 != 0) {
            return false;
        }
        String pc = String.format("%04X", (epc.length() / 4) << 11);
        return writeData(accessPwd, TagField.EPC, 1, epc.length() / 4 + 1, pc + epc);
    }

    /** 定位标签：定位期间每100ms报告一次该标签的信号值（0-100），直到stopLocation */
    public boolean startLocation(Context context, final String epc, final int bank, final int ptr, final IUHFLocationCallback callback) {
        if (!StringUtility.isHexNumberRex(epc) || callback == null || locating) {
            return false;
        }
        locating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (locating) {
                    int value = getDeviceAPI().UHFGetLocationValue(bank, ptr, epc.length() * 4, epc);
                    if (value >= 0 && locating) {
                        callback.getLocationValue(value, true);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "UhfLocation").start();
        return true;
    }

    public boolean stopLocation() {
        locating = false;
        return true;
    }
}
