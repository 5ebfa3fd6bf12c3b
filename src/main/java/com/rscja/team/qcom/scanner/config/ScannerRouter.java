/*
 * Implements IScanner by forwarding each call to one of two singleton implementations, a legacy
 * one and a modern one. The initial target is picked by the Android SDK level. Most methods first
 * run checkScannerVersion: while the legacy target is active, it reads the scanner service version
 * name from system settings once and switches to the modern target if the major number is 7 or
 * more. Nine methods (scan-key blocking, scan on release, last image, parameters, the three UHF
 * calls, continuous mode and virtual button) always go straight to the modern implementation. The
 * router itself is a lazily created, process-wide singleton.
 */
package com.rscja.team.qcom.scanner.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.rscja.deviceapi.entity.ScannerParameterEntity;
import com.rscja.scanner.IScanner;
import com.rscja.scanner.OnUhfWorkStateListener;

public class ScannerRouter implements IScanner {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed router.
     */
    private static volatile ScannerRouter instance;
    private IScanner legacyScanner; // old scanner service impl
    private IScanner modernScanner; // new scanner service impl
    /**
     * Holds either legacyScanner or modernScanner. The shown code only ever moves it from legacy
     * to modern, never back.
     */
    private IScanner activeScanner; // current scanner impl
    String logTag = "DeviceAPI_ScannerUtil";
    /**
     * Cleared after the first check that has a non-null context. A null context leaves it set, so
     * a later call retries.
     */
    private boolean versionCheckPending = true;
    private ScannerRouter() {
        // Both implementations are fetched up front because the nine modern-only methods need
        // modernScanner even when legacy is active.
        this.legacyScanner = LegacyScannerImpl.getInstance();
        this.modernScanner = ModernScannerImpl.getInstance();
        this.activeScanner = null;
        // SDK_INT 28 (P) or higher starts on the modern target; for example, 27 starts on legacy
        // and relies on the settings check to switch.
        if (isModernSdk()) {
            this.activeScanner = modernScanner;
        } else {
            this.activeScanner = legacyScanner;
        }
    }

    public static ScannerRouter getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building a router.
        if (instance == null) {
            synchronized (ScannerRouter.class) {
                if (instance == null) {
                    instance = new ScannerRouter();
                }
            }
        }
        return instance;
    }

    private static boolean isModernSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
    /**
     * Once called, checkScannerVersion returns at its first test on every later call, so the
     * settings lookup never runs again.
     */
    public void useModernScanner() {
        Log.d(this.logTag, "setScanner70");
        this.activeScanner = this.modernScanner;
    }

    @Override
    public void close(Context context) {
        // The check runs before delegating, so the first call on the legacy route may switch the
        // target before it is used.
        this.checkScannerVersion(context);
        this.activeScanner.close(context);
    }

    @Override
    public void disableFunction(Context context, int iFunction) {
        this.checkScannerVersion(context);
        this.activeScanner.disableFunction(context, iFunction);
    }

    @Override
    public void enableAuxiliaryLight(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.enableAuxiliaryLight(context, isEnable);
    }

    @Override
    public void enableBarcodeNotRepeat(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.enableBarcodeNotRepeat(context, isEnable);
    }

    @Override
    public void enableBlockScankey(Context context, boolean isEnable) {
        // Skips the version check and always uses the modern implementation, even while legacy is
        // active.
        this.modernScanner.enableBlockScankey(context, isEnable);
    }

    @Override
    public void enableEnter(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.enableEnter(context, isEnable);
    }

    @Override
    public void enableFunction(Context context, int iFunction) {
        this.checkScannerVersion(context);
        this.activeScanner.enableFunction(context, iFunction);
    }

    @Override
    public void enablePlayFailureSound(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.enablePlayFailureSound(context, isEnable);
    }

    @Override
    public void enablePlaySuccessSound(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.enablePlaySuccessSound(context, isEnable);
    }

    @Override
    public void enableScanOnRelease(Context context, boolean isEnable) {
        this.modernScanner.enableScanOnRelease(context, isEnable);
    }

    @Override
    public void enableTAB(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.enableTAB(context, isEnable);
    }

    @Override
    public void enableVibrate(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.enableVibrate(context, isEnable);
    }

    @Override
    public void filterCharacter(Context context, String value) {
        this.checkScannerVersion(context);
        this.activeScanner.filterCharacter(context, value);
    }

    @Override
    public void getLastDecImage(Context context) {
        this.modernScanner.getLastDecImage(context);
    }

    @Override
    public ScannerParameterEntity getScannerParameter(Context context) {
        // Parameters always come from the modern implementation, whichever target is active.
        return this.modernScanner.getScannerParameter(context);
    }

    @Override
    public void interceptTrimLeft(Context context, int iLeftTrimNum) {
        this.checkScannerVersion(context);
        this.activeScanner.interceptTrimLeft(context, iLeftTrimNum);
    }

    @Override
    public void interceptTrimRight(Context context, int iRightTrimNum) {
        this.checkScannerVersion(context);
        this.activeScanner.interceptTrimRight(context, iRightTrimNum);
    }

    @Override
    public boolean isUhfWorking(Context context) {
        // Goes to the modern implementation without a version check.
        return this.modernScanner.isUhfWorking(context);
    }

    @Override
    public void open(Context context) {
        this.checkScannerVersion(context);
        this.activeScanner.open(context);
    }

    @Override
    public void resetScan(Context context) {
        this.checkScannerVersion(context);
        this.activeScanner.resetScan(context);
    }

    @Override
    public void setBarcodeContinuousMode(Context context, int value) {
        // Goes to the modern implementation without a version check, like the other UHF and
        // continuous-mode calls.
        this.modernScanner.setBarcodeContinuousMode(context, value);
    }

    @Override
    public void setBarcodeEncodingFormat(Context context, int iCodeType) {
        this.checkScannerVersion(context);
        this.activeScanner.setBarcodeEncodingFormat(context, iCodeType);
    }

    @Override
    public void setContinuousScan(Context context, boolean model) {
        this.checkScannerVersion(context);
        this.activeScanner.setContinuousScan(context, model);
    }

    @Override
    public void setContinuousScanIntervalTime(Context context, int time) {
        this.checkScannerVersion(context);
        this.activeScanner.setContinuousScanIntervalTime(context, time);
    }

    @Override
    public void setContinuousScanIntervalTimeRFID(Context context, int time) {
        this.checkScannerVersion(context);
        this.activeScanner.setContinuousScanIntervalTimeRFID(context, time);
    }

    @Override
    public void setContinuousScanRFID(Context context, boolean model) {
        this.checkScannerVersion(context);
        this.activeScanner.setContinuousScanRFID(context, model);
    }

    @Override
    public void setContinuousScanTimeOut(Context context, int time) {
        this.checkScannerVersion(context);
        this.activeScanner.setContinuousScanTimeOut(context, time);
    }

    @Override
    public void setContinuousScanTimeOutRFID(Context context, int time) {
        this.checkScannerVersion(context);
        this.activeScanner.setContinuousScanTimeOutRFID(context, time);
    }

    @Override
    public void setGroupSeparator(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.setGroupSeparator(context, isEnable);
    }

    @Override
    public void setOnUhfWorkStateListener(Context context, OnUhfWorkStateListener stateListener) {
        this.modernScanner.setOnUhfWorkStateListener(context, stateListener);
    }

    @Override
    public void setOutputMode(Context context, int iOutputMode) {
        this.checkScannerVersion(context);
        this.activeScanner.setOutputMode(context, iOutputMode);
    }

    @Override
    public void setParam_zebra(Context context, int key, int length) {
        this.checkScannerVersion(context);
        this.activeScanner.setParam_zebra(context, key, length);
    }

    @Override
    public void setPrefix(Context context, String value) {
        this.checkScannerVersion(context);
        this.activeScanner.setPrefix(context, value);
    }

    @Override
    public void setRFIDEncodingFormat(Context context, int iCodeType) {
        this.checkScannerVersion(context);
        this.activeScanner.setRFIDEncodingFormat(context, iCodeType);
    }

    @Override
    public void setReleaseScan(Context context, boolean bReleaseScan) {
        this.checkScannerVersion(context);
        this.activeScanner.setReleaseScan(context, bReleaseScan);
    }

    @Override
    public void setScanFailureBroadcast(Context context, boolean isEnable) {
        this.checkScannerVersion(context);
        this.activeScanner.setScanFailureBroadcast(context, isEnable);
    }

    @Override
    public void setScanKey(Context context, int iScanKey, int[] keycodes) {
        this.checkScannerVersion(context);
        this.activeScanner.setScanKey(context, iScanKey, keycodes);
    }

    @Override
    public void setScanOutTime(Context context, int seconds) {
        this.checkScannerVersion(context);
        this.activeScanner.setScanOutTime(context, seconds);
    }

    @Override
    public void setScanResultBroadcast(Context context, String action, String key) {
        this.checkScannerVersion(context);
        this.activeScanner.setScanResultBroadcast(context, action, key);
    }

    @Override
    public void setScanResultBroadcastRFID(Context context, String action, String key) {
        this.checkScannerVersion(context);
        this.activeScanner.setScanResultBroadcastRFID(context, action, key);
    }

    @Override
    public void setSuffix(Context context, String value) {
        this.checkScannerVersion(context);
        this.activeScanner.setSuffix(context, value);
    }

    @Override
    public void setUHFMode(Context context, int mode) {
        this.modernScanner.setUHFMode(context, mode);
    }

    @Override
    public void setUHFPower(Context context, int power) {
        this.checkScannerVersion(context);
        this.activeScanner.setUHFPower(context, power);
    }

    @Override
    public void setVirtualScanButton(Context context, int key) {
        this.modernScanner.setVirtualScanButton(context, key);
    }

    @Override
    public void startScan(Context context, int iScanKey) {
        this.checkScannerVersion(context);
        this.activeScanner.startScan(context, iScanKey);
    }

    @Override
    public void stopScan(Context context, int iScanKey) {
        this.checkScannerVersion(context);
        this.activeScanner.stopScan(context, iScanKey);
    }

    private void checkScannerVersion(Context context) {
        // Fast path: once the modern target is active there is nothing left to decide.
        if (this.activeScanner == this.modernScanner) {
            return;
        }
        Log.d(this.logTag, "iScanner != newActionUtility");
        // The settings lookup happens at most once per router, not on every call.
        if (!versionCheckPending) {
            return;
        }
        // Without a context the settings cannot be read, so the call continues on the current
        // target and the check stays pending.
        if(context != null) {
            try {
                // getString returns null when the setting is absent; getInt falls back to 0 when
                // it is absent.
                String strName = Settings.System.getString(context.getContentResolver(), "Scanner_versionName");
                int strCode = Settings.System.getInt(context.getContentResolver(), "Scanner_versionCode", 0);
                Log.d(this.logTag, "strName=" + strName + " code=" + strCode);
                // Only the text before the first dot counts as the major number. For example,
                // "7.0.3" splits to ["7","0","3"] and 7 >= 7 switches to modern, while "6.9" gives
                // 6 and stays on legacy.
                if (strName != null && strName.contains(".")) {
                    if (strName.length() >= 2) {
                        String[] strAry = strName.split("\\.");
                        // A non-numeric major part such as ".5" (empty first piece) makes parseInt
                        // throw. The catch logs it and the target stays legacy.
                        int subVal = Integer.parseInt(strAry[0]);
                        if (subVal >= 7) {
                            this.useModernScanner();
                        }
                    }

                }
            } catch (Exception ex) {
                Log.d(this.logTag, "setScanner ex=" + ex.toString());
            }
            // Cleared whether the lookup switched, did nothing, or threw, so a failed parse is
            // never retried.
            this.versionCheckPending = false;
        }
    }
}
