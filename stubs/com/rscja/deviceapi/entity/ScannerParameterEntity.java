// Stand-in for the Chainway SDK's ScannerParameterEntity: the keyboard-helper scanner settings (+Builder).
package com.rscja.deviceapi.entity;

public class ScannerParameterEntity {
    private boolean releaseScanKeyStopScan;
    private boolean vibrate;
    private boolean successSound;
    private boolean scanFailureSound;
    private boolean enter;
    private boolean tab;
    private int outputMode;
    private String barcodeBroadcastAction;
    private String barcodeBroadcastDataKey;
    private String suffix;
    private String prefix;
    private int startIndex;
    private int endIndex;
    private String filterChars;
    private int barcodeFormat;
    private boolean barcodeContinuousScan;
    private int barcodeContinuousScanIntervalTime;
    private int barcodeContinuousScanTimeOut;
    private boolean scanFailureBroadcast;
    private boolean scanOnRelease;
    private boolean barcode2D;
    private boolean scannerEnable;

    private ScannerParameterEntity() {
    }

    public boolean isReleaseScanKeyStopScan() {
        return releaseScanKeyStopScan;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isSuccessSound() {
        return successSound;
    }

    public boolean isScanFailureSound() {
        return scanFailureSound;
    }

    public boolean isEnter() {
        return enter;
    }

    public boolean isTab() {
        return tab;
    }

    public int getOutputMode() {
        return outputMode;
    }

    public String getBarcodeBroadcastAction() {
        return barcodeBroadcastAction;
    }

    public String getBarcodeBroadcastDataKey() {
        return barcodeBroadcastDataKey;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getFilterChars() {
        return filterChars;
    }

    public int getBarcodeFormat() {
        return barcodeFormat;
    }

    public boolean isBarcodeContinuousScan() {
        return barcodeContinuousScan;
    }

    public int getBarcodeContinuousScanIntervalTime() {
        return barcodeContinuousScanIntervalTime;
    }

    public int getBarcodeContinuousScanTimeOut() {
        return barcodeContinuousScanTimeOut;
    }

    public boolean isScanFailureBroadcast() {
        return scanFailureBroadcast;
    }

    public boolean isScanOnRelease() {
        return scanOnRelease;
    }

    public boolean isBarcode2D() {
        return barcode2D;
    }

    public boolean isScannerEnable() {
        return scannerEnable;
    }

    public static class Builder {
        private final ScannerParameterEntity entity = new ScannerParameterEntity();

        public Builder() {
        }

        public Builder setReleaseScanKeyStopScan(boolean releaseScanKeyStopScan) {
            entity.releaseScanKeyStopScan = releaseScanKeyStopScan;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            entity.vibrate = vibrate;
            return this;
        }

        public Builder setSuccessSound(boolean successSound) {
            entity.successSound = successSound;
            return this;
        }

        public Builder setScanFailureSound(boolean scanFailureSound) {
            entity.scanFailureSound = scanFailureSound;
            return this;
        }

        public Builder setEnter(boolean enter) {
            entity.enter = enter;
            return this;
        }

        public Builder setTab(boolean tab) {
            entity.tab = tab;
            return this;
        }

        public Builder setOutputMode(int outputMode) {
            entity.outputMode = outputMode;
            return this;
        }

        public Builder setBarcodeBroadcastAction(String barcodeBroadcastAction) {
            entity.barcodeBroadcastAction = barcodeBroadcastAction;
            return this;
        }

        public Builder setBarcodeBroadcastDataKey(String barcodeBroadcastDataKey) {
            entity.barcodeBroadcastDataKey = barcodeBroadcastDataKey;
            return this;
        }

        public Builder setSuffix(String suffix) {
            entity.suffix = suffix;
            return this;
        }

        public Builder setPrefix(String prefix) {
            entity.prefix = prefix;
            return this;
        }

        public Builder setStartIndex(int startIndex) {
            entity.startIndex = startIndex;
            return this;
        }

        public Builder setEndIndex(int endIndex) {
            entity.endIndex = endIndex;
            return this;
        }

        public Builder setFilterChars(String filterChars) {
            entity.filterChars = filterChars;
            return this;
        }

        public Builder setBarcodeFormat(int barcodeFormat) {
            entity.barcodeFormat = barcodeFormat;
            return this;
        }

        public Builder setBarcodeContinuousScan(boolean barcodeContinuousScan) {
            entity.barcodeContinuousScan = barcodeContinuousScan;
            return this;
        }

        public Builder setBarcodeContinuousScanIntervalTime(int barcodeContinuousScanIntervalTime) {
            entity.barcodeContinuousScanIntervalTime = barcodeContinuousScanIntervalTime;
            return this;
        }

        public Builder setBarcodeContinuousScanTimeOut(int barcodeContinuousScanTimeOut) {
            entity.barcodeContinuousScanTimeOut = barcodeContinuousScanTimeOut;
            return this;
        }

        public Builder setScanFailureBroadcast(boolean scanFailureBroadcast) {
            entity.scanFailureBroadcast = scanFailureBroadcast;
            return this;
        }

        public Builder setScanOnRelease(boolean scanOnRelease) {
            entity.scanOnRelease = scanOnRelease;
            return this;
        }

        public Builder setBarcode2D(boolean barcode2D) {
            entity.barcode2D = barcode2D;
            return this;
        }

        public Builder setScannerEnable(boolean scannerEnable) {
            entity.scannerEnable = scannerEnable;
            return this;
        }

        public ScannerParameterEntity build() {
            return entity;
        }
    }
}
