/*
 * Puts UHF RFID readers from two SDKs behind one set of methods and chooses the branch from
 * Build.MANUFACTURER. Two branches drive mReader, an RFIDWithUHFUART, and the third drives
 * mUhfrManager, a UHFRManager; only the handle for the matched branch is set up. The constructor
 * clears the "security" scan list in Config.scan_data and starts the device. From then on, every
 * operation switches on device_type. Scans are guarded by IsInventing so that StartScan and
 * StopScan pair up. Scanned tags go to ProcessScannedData and, in two branches, to the caller's
 * ScanDataListener as TagInfo objects.
 */
package com.milevia.rfid.common;

import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.handheld.uhfr.UHFRManager;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.deviceapi.interfaces.IUHFLocationCallback;
import com.rscja.team.mtk.deviceapi.DeviceAPI;
import com.milevia.rfid.R;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.LocationSuccessListener;
import com.milevia.rfid.model.ScanDataListener;
import com.milevia.rfid.model.TagInfo;
import com.uhf.api.cls.Reader;

import java.util.ArrayList;
import java.util.List;

public class RFIDTools {
    //RFID模块，用于操作RFID相关操作
    public RFIDWithUHFUART mReader;

    ApplicationActivity activty;
    BeepTools beepTools;
    /**
     * True between a StartScan and the next StopScan. A second StartScan while it is true does
     * nothing, and StopScan does nothing while it is false.
     */
    Boolean IsInventing = false;
    Handler handler = null;//寻卡任务变量
    /**
     * Starts as "CHAINWAY" and is replaced by Build.MANUFACTURER in StartDevice and StopDevice.
     * Every dispatch switch compares it case-sensitively against exactly three labels.
     */
    String device_type = "CHAINWAY";

    /**
     * 初始化RFID模块
     */
    public RFIDTools(ApplicationActivity activty) {
        this.activty = activty;
        beepTools = new BeepTools();
        // Each new RFIDTools puts a fresh empty list under "security", replacing whatever was
        // stored there before.
        Config.scan_data.put("security", new ArrayList<>());
        // Must run before any other method, because StartDevice sets device_type and the reader
        // handle that every later switch depends on.
        StartDevice();
    }

    /**
     * 初始化设备，启动设备
     */
    public void StartDevice() {
        //判断当前设备是否支持，支持则启动，否则提示不支持当前设备。
        device_type = Build.MANUFACTURER;
        // A switch on a null String throws a NullPointerException, so a null manufacturer is
        // caught here first.
        if (device_type == null) {
            Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
        } else {
            switch (device_type) {
                case "CHAINWAY"://恒锋信天翁
                    StartChainwayDevice();
                    break;
                case "ZEBRA"://斑马
                    StartZebraDevice();
                    break;
                case "alps"://微元
                    StartWyuanDevice();
                    break;
                default:
                    Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 启动恒锋信天翁的相关设备
     */
    public void StartChainwayDevice() {
        try {
            // If getInstance throws, its message is toasted and init is skipped. mReader then
            // stays null and later calls that reach it will fail.
            mReader = RFIDWithUHFUART.getInstance();
        } catch (Exception ex) {
            Tools.toastMessage(activty, ex.getMessage());
            return;
        }

        if (mReader != null) {
            mReader.init(activty);
        }
    }

    /**
     * 启动微远的相关设备
     */
    public void StartWyuanDevice() {
        // This branch only obtains the manager. No init call is made, unlike the mReader branches.
        mUhfrManager = UHFRManager.getInstance();
    }

    /**
     * 启动斑马的相关设备
     */
    public void StartZebraDevice() {
        if (mReader != null) {
            mReader.init(activty);
        }
        // This callback passes only the EPC to ProcessScannedData. The ScanDataListener given to
        // StartScan is never reached in this branch.
        mReader.setInventoryCallback(new IUHFInventoryCallback() {
            @Override
            public void callback(UHFTAGInfo uhftagInfo) {
                ProcessScannedData(uhftagInfo.getEPC());
            }
        });
    }

    /**
     * 释放由init方法初始化的设备
     */
    public void StopDevice() {
        //判断当前设备是否支持，支持则停止，否则提示不支持当前设备。
        device_type = Build.MANUFACTURER;
        if (device_type == null) {
            Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
        } else {
            switch (device_type) {
                case "CHAINWAY":
                    mReader.free();
                    break;
                case "ZEBRA":
                    mReader.free();
                    break;
                case "alps":
                    if (mUhfrManager != null) {
                        mUhfrManager.close();
                    }
                    break;
                default:
                    Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public UHFRManager mUhfrManager;

    /**
     * 启动标签扫描
     */
    public void StartScan(int pwm, int cycle, ScanDataListener scanDataListener) {
        if (!IsInventing) {
            IsInventing = true;
            switch (device_type) {
                case "CHAINWAY":
                    StartChainwayScan(pwm, cycle, scanDataListener);
                    break;
                case "ZEBRA":
                    StartZebraScan(pwm, cycle, scanDataListener);
                    break;
                case "alps":
                    StartWyuanScan(pwm, cycle, scanDataListener);
                    break;
            }
        }
    }

    /**
     * 恒风信天翁启动扫描
     */
    public void StartChainwayScan(int pwm, int cycle, ScanDataListener scanDataListener) {
        // A cycle of 0 or less skips the PWM call and keeps the module's current setting; pwm is
        // only applied when cycle is positive.
        if (cycle > 0) {
            DeviceAPI.getInstance().UHFSetPwm(pwm, cycle);
        }
        // For each tag, ProcessScannedData runs before the caller's listener, and both see the
        // same EPC. The callback is registered before inventory starts, so tags from the start of
        // the run reach it.
        mReader.setInventoryCallback(new IUHFInventoryCallback() {
            @Override
            public void callback(UHFTAGInfo uhftagInfo) {
                TagInfo tagInfo = new TagInfo();
                tagInfo.ConvertFrom(uhftagInfo);
                ProcessScannedData(uhftagInfo.getEPC());
                scanDataListener.Success(tagInfo);
            }
        });
        mReader.startInventoryTag();

    }

    /**
     * 微远启动扫描
     */
    public void StartWyuanScan(int pwm, int cycle, ScanDataListener scanDataListener) {
        // pwm and cycle are not used in this branch. Reading starts asynchronously, and a
        // background thread polls tagInventoryRealTime every 10 ms. The listener is therefore
        // called on that thread, not the UI thread.
        mUhfrManager.asyncStartReading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep becomes a RuntimeException, which ends the
                        // polling thread.
                        throw new RuntimeException(e);
                    }
                    List<Reader.TAGINFO> taglistI = mUhfrManager.tagInventoryRealTime();
                    for (int i = 0; i < taglistI.size(); i++) {
                        TagInfo tagInfo = new TagInfo();
                        tagInfo.ConvertFrom(taglistI.get(i));
                        ProcessScannedData(taglistI.get(i).EpcId.toString());
                        scanDataListener.Success(tagInfo);
                    }
                }
            }
        }).start();
    }

    /**
     * 斑马启动寻卡
     */
    public void StartZebraScan(int pwm, int cycle, ScanDataListener scanDataListener) {
        // Unlike the previous branch, PWM is set here without checking cycle. No ScanDataListener
        // is registered, so tags reach only the callback from StartZebraDevice.
        DeviceAPI.getInstance().UHFSetPwm(pwm, cycle);
        mReader.startInventoryTag();
    }

    /**
     * 停止扫描
     */
    public void StopScan() {
        // IsInventing is cleared before the device-specific stop, so a repeated StopScan is a
        // no-op.
        if (IsInventing) {
            IsInventing = false;
            switch (device_type) {
                case "CHAINWAY":
                    StopChainwayScan();
                    break;
                case "ZEBRA":
                    StopZebraScan();
                    break;
                case "alps":
                    StopWyuanScan();
                    break;
            }
            IsInventing = false;
        }
    }

    /**
     * 停止恒风信天翁的扫描
     */
    public void StopChainwayScan() {
        if (mReader != null) {
            mReader.stopInventory();
        }
    }

    public void StopWyuanScan() {
        if (mUhfrManager != null) {
            mUhfrManager.asyncStopReading();
        }
    }

    /**
     * 停止斑马的扫描
     */
    public void StopZebraScan() {
        if (mReader != null) {
            mReader.stopInventory();
        }
    }

    /**
     * 启动标签定位
     */
    public void startLocation(String epc, LocationSuccessListener locationSuccessListener) {

        // No default case, so an unmatched device_type starts no location and shows no message.
        switch (device_type) {
            case "CHAINWAY":
                StartChainwayLocation(epc, locationSuccessListener);
                break;
            case "ZEBRA":
                StartZebraScanLocation(epc, locationSuccessListener);
                break;
            case "alps":
                StartWyuanScanLocation(epc, locationSuccessListener);
                break;
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Only the first branch has a location to stop; the other two start none, so they do
        // nothing here.
        switch (device_type) {
            case "CHAINWAY":
                mReader.stopLocation();
                break;
            case "alps":
                break;
            case "ZEBRA":
                break;
            default:
                Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void StartChainwayLocation(String epc, LocationSuccessListener locationSuccessListener) {
        // Bank 1 is the EPC bank, using the numbering documented on ReadTagData. The epc string is
        // the tag being located, and the activity is passed as context.
        mReader.startLocation(activty, epc, 1, 0x20, new IUHFLocationCallback() {
            @Override
            public void getLocationValue(int value, boolean valid) {
                // A beep sounds on every callback, whatever the valid flag says. The raw value is
                // forwarded unchanged.
                beepTools.DoBeep();
                locationSuccessListener.Success(value);

            }
        });
    }

    public void StartZebraScanLocation(String epc, LocationSuccessListener locationSuccessListener) {
        Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
    }

    public void StartWyuanScanLocation(String epc, LocationSuccessListener locationSuccessListener) {
        Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
    }

    public int GetPower() {
        switch (device_type) {
            case "alps":
                // getPower returns an array here and its first element is returned. A null array
                // yields 0.
                return mUhfrManager.getPower() != null ? mUhfrManager.getPower()[0] : 0;
            case "CHAINWAY":
                return mReader.getPower();
            case "ZEBRA":
                return mReader.getPower();
            default:
                Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                return 0;
        }
    }

    public boolean SetPower(int pow) {
        switch (device_type) {
            case "alps":
                // setPower takes two values. The second is copied from the current getPower()[1],
                // or 0 when that is null, so only the first value changes. The call succeeds only
                // when the result equals MT_OK_ERR.
                if (mUhfrManager.setPower(pow, mUhfrManager.getPower() != null ? mUhfrManager.getPower()[1] : 0).equals(Reader.READER_ERR.MT_OK_ERR)) {
                    return true;
                } else {
                    return false;
                }
            case "CHAINWAY":
                return mReader.setPower(pow);
            case "ZEBRA":
                return mReader.setPower(pow);
            default:
                Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                return false;
        }
    }

    /**
     * 释放设备
     */
    public void ReleaseDevice() {
        // Frees mReader directly, without checking device_type.
        mReader.free();
    }

    /**
     * 读取标签数据
     *
     * @param accessPwd 密码（访问密码）
     * @param bank      标签区域
     *                  EPC-1
     *                  TID-2
     *                  USER-3
     * @param ptr       开始读取的地址、块号
     * @param cnt       读取长度 WORD (2 Bytes)
     *                  <p>
     *                  return： String：返回读取的16进制字符串，null为读取失败
     *                  读取失败的原因：请用getLastError函数
     */
    public String ReadTagData(String accessPwd, int bank, int ptr, int cnt) {
        // The mUhfrManager branch returns "" without a toast. An mReader failure returns null (per
        // the doc above), so callers can see either "" or null when no data is read.
        switch (device_type) {
            case "CHAINWAY":
                return mReader.readData(accessPwd, bank, ptr, cnt);
            case "alps":
                return "";
            default:
                Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                return "";
        }
    }

    /**
     * 读取标签数据
     *
     * @param accessPwd  密码（访问密码）
     * @param filterBank 锁定标签的区域
     *                   EPC-1
     *                   TID-2
     *                   USER-3
     * @param filterPtr  锁定标签的起始位
     * @param filterCnt  锁定标签数据的bit长度
     * @param filterData 锁定标签的数据
     * @param bank       读取的标签区域
     * @param ptr        开始读取的地址、块号
     * @param cnt        读取长度 WORD (2 Bytes)
     *                   return： String：返回读取的16进制字符串，null为读取失败
     *                   读取失败的原因：请用getLastError函数
     */
    public String ReadTagData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData, int bank, int ptr, int cnt) {
        switch (device_type) {
            case "CHAINWAY":
                return mReader.readData(accessPwd, filterBank, filterPtr, filterCnt, filterData, bank, ptr, cnt);
            case "alps":
                Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                return "";
            default:
                Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                return "";
        }
    }

    /**
     * Delegates straight to mReader whatever device_type is.
     */
    public Boolean WriteDataToEpc(String accessPwd, String EPC) {
        return mReader.writeDataToEpc(accessPwd, EPC);
    }

    public Boolean WriteData(String accessPwd, int bank, int ptr, int cnt, String data) {
        return mReader.writeData(accessPwd, bank, ptr, cnt, data);
    }

    /**
     * 读取指定TID标签的保留区数据
     *
     * @param tid 指定标签的TID
     */
    public String ReadLedTagData(String tid) {
        // Filters on bank 2 (TID) from bit 0 over 96 bits matching tid, then reads bank 0 at word
        // 4 for 1 word. One word is 2 bytes, so a successful read is 4 hex characters.
        return ReadTagData("000000", 2, 0, 96, tid, 0, 4, 1);
    }

    /**
     * 不指定EPC读取标签数据
     */
    public String ReadAllLedTagData() {
        // The same read as ReadLedTagData (bank 0, word 4, one word) but with no TID filter.
        return ReadTagData("000000", 0, 4, 1);
    }


    /**
     * Only the first branch changes the inventory mode; the other two supported types do nothing.
     */
    public void SetEPCAndTIDMode() {
        switch (device_type) {
            case "CHAINWAY":
                mReader.setEPCAndTIDMode();
                break;
            case "ZEBRA":
                break;
            case "alps":
                break;
            default:
                Toast.makeText(activty, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 处理扫描结果
     *
     * @param epc 标签EPC
     */
    public void ProcessScannedData(String epc) {

    }
}
