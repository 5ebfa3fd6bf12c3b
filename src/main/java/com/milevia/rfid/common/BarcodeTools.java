/*
 * Wraps the handheld scan engine. The constructor opens the decoder and installs a single decode
 * callback, start() stores the listener and begins a scan, stop() ends the scan and close()
 * releases the decoder. Each decode result is reposted to the activity's UI thread. There a
 * successful result passes the barcode text to the listener, and any other result code becomes a
 * Fail map with "code" and "msg". Results that arrive before start() has set a listener are
 * dropped.
 */
package com.milevia.rfid.common;

import android.app.Activity;

import com.milevia.rfid.model.BarcodeDataSuccessListener;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeFactory;
import com.rscja.deviceapi.entity.BarcodeEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 条码扫描：打开扫码头，把扫到的条码在界面线程交给监听器
 */
public class BarcodeTools {
    Activity activity;
    BarcodeDecoder barcodeDecoder;
    BarcodeDataSuccessListener listener;

    public BarcodeTools(Activity activity) {
        this.activity = activity;
        barcodeDecoder = BarcodeFactory.getInstance().getBarcodeDecoder();
        barcodeDecoder.open(activity);
        barcodeDecoder.setDecodeCallback(new BarcodeDecoder.DecodeCallback() {
            @Override
            public void onDecodeComplete(final BarcodeEntity barcodeEntity) {
                // The listener is read once into a local, so the UI-thread runnable uses the
                // listener that was current at decode time even if start() replaces it meanwhile.
                final BarcodeDataSuccessListener l = listener;
                if (l == null) return;
                BarcodeTools.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (barcodeEntity.getResultCode() == BarcodeDecoder.DECODE_SUCCESS) {
                            l.Success(barcodeEntity.getBarcodeData());
                        } else {
                            Map result = new HashMap();
                            result.put("code", barcodeEntity.getResultCode());
                            result.put("msg", "扫码失败");
                            l.Fail(result);
                        }
                    }
                });
            }
        });
    }

    public void start(BarcodeDataSuccessListener listener) {
        this.listener = listener;
        barcodeDecoder.startScan();
    }

    public void stop() {
        barcodeDecoder.stopScan();
    }

    public void close() {
        barcodeDecoder.close();
    }
}
