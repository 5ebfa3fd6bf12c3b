// Stand-in for the Chainway SDK's BarcodeDecoder: the 2D barcode decoder API and its callbacks.
package com.rscja.barcode;

import android.content.Context;

import com.rscja.deviceapi.entity.BarcodeEntity;

public abstract class BarcodeDecoder {
    /** Result code of a successful decode (the old broadcast protocol gives 1 when data is present). */
    public static final int DECODE_SUCCESS = 1;
    private boolean open = false;

    public interface DecodeCallback {
        void onDecodeComplete(BarcodeEntity barcodeEntity);
    }

    public interface IBarcodeImageCallback {
        void onBarcodeImage(byte[] data);
    }

    public abstract void close();

    public abstract boolean open(Context context);

    public abstract boolean startScan();

    public abstract void stopScan();

    public abstract void setTimeOut(int timeOut);

    public abstract void setDecodeCallback(DecodeCallback callback);

    public abstract boolean setParameter(int paramNum, int paramVal);

    public abstract void getLastDecImage(IBarcodeImageCallback callback);

    public abstract int getParameter(int param);

    protected void setOpen(boolean open) {
        this.open = open;
    }
}
