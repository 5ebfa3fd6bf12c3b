// Stand-in for the Chainway SDK's IBarcodeUtility: settings of the keyboard-helper scanner service.
package com.rscja.deviceapi.interfaces;

import android.content.Context;

import com.rscja.barcode.BarcodeUtility;

public interface IBarcodeUtility {
    void enableContinuousScan(Context context, boolean enable);

    void setContinuousScanTimeOut(Context context, int timeOut);

    void setContinuousScanIntervalTime(Context context, int time);

    void enablePlaySuccessSound(Context context, boolean enable);

    void enablePlayFailureSound(Context context, boolean enable);

    void enableVibrate(Context context, boolean enable);

    void enableEnter(Context context, boolean enable);

    void enableTAB(Context context, boolean enable);

    void setPrefix(Context context, String prefix);

    void setSuffix(Context context, String suffix);

    void interceptTrimLeft(Context context, int interceptTrimLeft);

    void interceptTrimRight(Context context, int interceptTrimRight);

    void filterCharacter(Context context, String value);

    void setOutputMode(Context context, int outputMode);

    void setBarcodeEncodingFormat(Context context, int format);

    void startScan(Context context, BarcodeUtility.ModuleType type);

    void stopScan(Context context, BarcodeUtility.ModuleType type);

    void setReleaseScan(Context context, boolean isRelease);

    void setParam_zebra(Context context, int paramNum, int paramVal);

    void setScanResultBroadcast(Context context, String action, String printName);

    void setScanFailureBroadcast(Context context, boolean enable);

    void setScanOutTime(Context context, int timeout);

    void open(Context context, BarcodeUtility.ModuleType type);

    void close(Context context, BarcodeUtility.ModuleType type);

    void openKeyboardHelper(Context context);

    void closeKeyboardHelper(Context context);
}
