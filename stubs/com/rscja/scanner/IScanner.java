// Stand-in for the Chainway SDK's IScanner: the client of the keyboard-helper scanner service.
package com.rscja.scanner;

import android.content.Context;

import com.rscja.deviceapi.entity.ScannerParameterEntity;

public interface IScanner {
    void close(Context context);

    void disableFunction(Context context, int iFunction);

    void enableAuxiliaryLight(Context context, boolean isEnable);

    void enableBarcodeNotRepeat(Context context, boolean isEnable);

    void enableBlockScankey(Context context, boolean isEnable);

    void enableEnter(Context context, boolean isEnable);

    void enableFunction(Context context, int iFunction);

    void enablePlayFailureSound(Context context, boolean isEnable);

    void enablePlaySuccessSound(Context context, boolean isEnable);

    void enableScanOnRelease(Context context, boolean isEnable);

    void enableTAB(Context context, boolean isEnable);

    void enableVibrate(Context context, boolean isEnable);

    void filterCharacter(Context context, String value);

    void getLastDecImage(Context context);

    ScannerParameterEntity getScannerParameter(Context context);

    void interceptTrimLeft(Context context, int iLeftTrimNum);

    void interceptTrimRight(Context context, int iRightTrimNum);

    boolean isUhfWorking(Context context);

    void open(Context context);

    void resetScan(Context context);

    void setBarcodeContinuousMode(Context context, int value);

    void setBarcodeEncodingFormat(Context context, int iCodeType);

    void setContinuousScan(Context context, boolean model);

    void setContinuousScanIntervalTime(Context context, int time);

    void setContinuousScanIntervalTimeRFID(Context context, int time);

    void setContinuousScanRFID(Context context, boolean model);

    void setContinuousScanTimeOut(Context context, int time);

    void setContinuousScanTimeOutRFID(Context context, int time);

    void setGroupSeparator(Context context, boolean isEnable);

    void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener stateListener);

    void setOutputMode(Context context, int iOutputMode);

    void setParam_zebra(Context context, int key, int value);

    void setPrefix(Context context, String value);

    void setRFIDEncodingFormat(Context context, int iCodeType);

    void setReleaseScan(Context context, boolean bReleaseScan);

    void setScanFailureBroadcast(Context context, boolean isEnable);

    void setScanKey(Context context, int iScanKey, int[] keycodes);

    void setScanOutTime(Context context, int seconds);

    void setScanResultBroadcast(Context context, String action, String key);

    void setScanResultBroadcastRFID(Context context, String action, String key);

    void setSuffix(Context context, String value);

    void setUHFMode(Context context, int mode);

    void setUHFPower(Context context, int power);

    void setVirtualScanButton(Context context, int key);

    void startScan(Context context, int iScanKey);

    void stopScan(Context context, int iScanKey);
}
