// Stand-in for the Chainway SDK's BarcodeUtility: scanner-service settings, passed to ScannerBarcodeUtility.
package com.rscja.barcode;

import android.content.Context;

import com.rscja.deviceapi.interfaces.IBarcodeUtility;
import com.rscja.team.qcom.barcode.ScannerBarcodeUtility;

public class BarcodeUtility {
    private static final BarcodeUtility INSTANCE = new BarcodeUtility();
    private final IBarcodeUtility utility = ScannerBarcodeUtility.getInstance();

    public enum ModuleType {
        BARCODE_2D(2);

        private final int value;

        ModuleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private BarcodeUtility() {
    }

    public static BarcodeUtility getInstance() {
        return INSTANCE;
    }

    public void open(Context context, ModuleType type) {
        utility.open(context, type);
    }

    public void close(Context context, ModuleType type) {
        utility.close(context, type);
    }

    public void startScan(Context context, ModuleType type) {
        utility.startScan(context, type);
    }

    public void stopScan(Context context, ModuleType type) {
        utility.stopScan(context, type);
    }

    public void setReleaseScan(Context context, boolean enable) {
        utility.setReleaseScan(context, enable);
    }

    public void enablePlaySuccessSound(Context context, boolean enable) {
        utility.enablePlaySuccessSound(context, enable);
    }

    public void enablePlayFailureSound(Context context, boolean enable) {
        utility.enablePlayFailureSound(context, enable);
    }

    public void enableVibrate(Context context, boolean enable) {
        utility.enableVibrate(context, enable);
    }

    public void enableEnter(Context context, boolean enable) {
        utility.enableEnter(context, enable);
    }

    public void enableTAB(Context context, boolean enable) {
        utility.enableTAB(context, enable);
    }

    public void enableContinuousScan(Context context, boolean enable) {
        utility.enableContinuousScan(context, enable);
    }

    public void setBarcodeEncodingFormat(Context context, int format) {
        utility.setBarcodeEncodingFormat(context, format);
    }

    public void setScanResultBroadcast(Context context, String action, String extraKey) {
        utility.setScanResultBroadcast(context, action, extraKey);
    }

    public void setScanFailureBroadcast(Context context, boolean enable) {
        utility.setScanFailureBroadcast(context, enable);
    }

    public void setOutputMode(Context context, int mode) {
        utility.setOutputMode(context, mode);
    }

    public void setPrefix(Context context, String prefix) {
        utility.setPrefix(context, prefix);
    }

    public void setSuffix(Context context, String suffix) {
        utility.setSuffix(context, suffix);
    }

    public void interceptTrimLeft(Context context, int num) {
        utility.interceptTrimLeft(context, num);
    }

    public void interceptTrimRight(Context context, int num) {
        utility.interceptTrimRight(context, num);
    }

    public void filterCharacter(Context context, String chars) {
        utility.filterCharacter(context, chars);
    }

    public void setScanOutTime(Context context, int seconds) {
        utility.setScanOutTime(context, seconds);
    }

    public void setParam_zebra(Context context, int paramNum, int paramVal) {
        utility.setParam_zebra(context, paramNum, paramVal);
    }
}
