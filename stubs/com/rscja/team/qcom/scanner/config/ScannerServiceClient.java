// Stand-in for the Chainway SDK's scanner-service client under Legacy/ModernScannerImpl: calls reach ScannerService.
package com.rscja.team.qcom.scanner.config;

import android.content.Context;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.OnUhfWorkStateListener;

import device.scanner.ScannerService;

/**
 * Every method ignores its Context and only records the value in ScannerService, keyed by this
 * client's name. The SDK client uses the Context to reach the scanner service on the device.
 */
abstract class ScannerServiceClient implements IScanner {
    private final String name;

    ScannerServiceClient(String name) {
        this.name = name;
    }

    @Override
    public void close(Context context) {
        ScannerService.put(name, "keyboardHelper", false);
    }

    @Override
    public void disableFunction(Context context, int iFunction) {
        ScannerService.put(name, "function" + iFunction, false);
    }

    @Override
    public void enableAuxiliaryLight(Context context, boolean isEnable) {
        ScannerService.put(name, "enableAuxiliaryLight", isEnable);
    }

    @Override
    public void enableBarcodeNotRepeat(Context context, boolean isEnable) {
        ScannerService.put(name, "enableBarcodeNotRepeat", isEnable);
    }

    @Override
    public void enableBlockScankey(Context context, boolean isEnable) {
        ScannerService.put(name, "enableBlockScankey", isEnable);
    }

    @Override
    public void enableEnter(Context context, boolean isEnable) {
        ScannerService.put(name, "enableEnter", isEnable);
    }

    @Override
    public void enableFunction(Context context, int iFunction) {
        ScannerService.put(name, "function" + iFunction, true);
    }

    @Override
    public void enablePlayFailureSound(Context context, boolean isEnable) {
        ScannerService.put(name, "enablePlayFailureSound", isEnable);
    }

    @Override
    public void enablePlaySuccessSound(Context context, boolean isEnable) {
        ScannerService.put(name, "enablePlaySuccessSound", isEnable);
    }

    @Override
    public void enableScanOnRelease(Context context, boolean isEnable) {
        ScannerService.put(name, "enableScanOnRelease", isEnable);
    }

    @Override
    public void enableTAB(Context context, boolean isEnable) {
        ScannerService.put(name, "enableTAB", isEnable);
    }

    @Override
    public void enableVibrate(Context context, boolean isEnable) {
        ScannerService.put(name, "enableVibrate", isEnable);
    }

    @Override
    public void filterCharacter(Context context, String value) {
        ScannerService.put(name, "filterCharacter", value);
    }

    @Override
    public void getLastDecImage(Context context) {
        ScannerService.put(name, "getLastDecImage", true);
    }

    @Override
    public ScannerParameterEntity getScannerParameter(Context context) {
        return new KeyboardParamReader().getScannerParameter(context);
    }

    @Override
    public void interceptTrimLeft(Context context, int iLeftTrimNum) {
        ScannerService.put(name, "interceptTrimLeft", iLeftTrimNum);
    }

    @Override
    public void interceptTrimRight(Context context, int iRightTrimNum) {
        ScannerService.put(name, "interceptTrimRight", iRightTrimNum);
    }

    @Override
    public boolean isUhfWorking(Context context) {
        return Boolean.TRUE.equals(ScannerService.get("uhfWorking"));
    }

    @Override
    public void open(Context context) {
        ScannerService.put(name, "keyboardHelper", true);
    }

    @Override
    public void resetScan(Context context) {
        ScannerService.setScanning(name, false);
    }

    @Override
    public void setBarcodeContinuousMode(Context context, int value) {
        ScannerService.put(name, "setBarcodeContinuousMode", value);
    }

    @Override
    public void setBarcodeEncodingFormat(Context context, int iCodeType) {
        ScannerService.put(name, "setBarcodeEncodingFormat", iCodeType);
    }

    @Override
    public void setContinuousScan(Context context, boolean model) {
        ScannerService.put(name, "setContinuousScan", model);
    }

    @Override
    public void setContinuousScanIntervalTime(Context context, int time) {
        ScannerService.put(name, "setContinuousScanIntervalTime", time);
    }

    @Override
    public void setContinuousScanIntervalTimeRFID(Context context, int time) {
        ScannerService.put(name, "setContinuousScanIntervalTimeRFID", time);
    }

    @Override
    public void setContinuousScanRFID(Context context, boolean model) {
        ScannerService.put(name, "setContinuousScanRFID", model);
    }

    @Override
    public void setContinuousScanTimeOut(Context context, int time) {
        ScannerService.put(name, "setContinuousScanTimeOut", time);
    }

    @Override
    public void setContinuousScanTimeOutRFID(Context context, int time) {
        ScannerService.put(name, "setContinuousScanTimeOutRFID", time);
    }

    @Override
    public void setGroupSeparator(Context context, boolean isEnable) {
        ScannerService.put(name, "setGroupSeparator", isEnable);
    }

    @Override
    public void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener stateListener) {
        ScannerService.put(name, "setOnUhfWorkStateListener", stateListener);
    }

    @Override
    public void setOutputMode(Context context, int iOutputMode) {
        ScannerService.put(name, "setOutputMode", iOutputMode);
    }

    @Override
    public void setParam_zebra(Context context, int key, int value) {
        ScannerService.put(name, "setParam_zebra", key, value);
    }

    @Override
    public void setPrefix(Context context, String value) {
        ScannerService.put(name, "setPrefix", value);
    }

    @Override
    public void setRFIDEncodingFormat(Context context, int iCodeType) {
        ScannerService.put(name, "setRFIDEncodingFormat", iCodeType);
    }

    @Override
    public void setReleaseScan(Context context, boolean bReleaseScan) {
        ScannerService.put(name, "setReleaseScan", bReleaseScan);
    }

    @Override
    public void setScanFailureBroadcast(Context context, boolean isEnable) {
        ScannerService.put(name, "setScanFailureBroadcast", isEnable);
    }

    @Override
    public void setScanKey(Context context, int iScanKey, int[] keycodes) {
        ScannerService.put(name, "setScanKey", iScanKey, keycodes);
    }

    @Override
    public void setScanOutTime(Context context, int seconds) {
        ScannerService.put(name, "setScanOutTime", seconds);
    }

    @Override
    public void setScanResultBroadcast(Context context, String action, String key) {
        ScannerService.put(name, "setScanResultBroadcast", action, key);
    }

    @Override
    public void setScanResultBroadcastRFID(Context context, String action, String key) {
        ScannerService.put(name, "setScanResultBroadcastRFID", action, key);
    }

    @Override
    public void setSuffix(Context context, String value) {
        ScannerService.put(name, "setSuffix", value);
    }

    @Override
    public void setUHFMode(Context context, int mode) {
        ScannerService.put(name, "setUHFMode", mode);
    }

    @Override
    public void setUHFPower(Context context, int power) {
        ScannerService.put(name, "setUHFPower", power);
    }

    @Override
    public void setVirtualScanButton(Context context, int key) {
        ScannerService.put(name, "setVirtualScanButton", key);
    }

    @Override
    public void startScan(Context context, int iScanKey) {
        ScannerService.setScanning(name, true);
    }

    @Override
    public void stopScan(Context context, int iScanKey) {
        ScannerService.setScanning(name, false);
    }
}
