/*
 * Checks KeyboardEmulator2DDecoder end to end against the ScannerService double. Opening the
 * decoder sets up the scanner to send results as broadcasts. Result broadcasts in two extra
 * layouts become BarcodeEntity callbacks, and a cancel broadcast does not. The test also checks
 * the accepted scan timeouts, that stop and close reach the service, and that nothing is delivered
 * after close.
 */
package com.rscja.team.qcom.barcode.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeFactory;
import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.entity.BarcodeEntity;

import device.scanner.ScannerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardEmulator2DDecoderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The key under which the service double records whether the 2D module is open.
     */
    private final String module = "function" + BarcodeUtility.ModuleType.BARCODE_2D.getValue();

    // The scanner service holds the permission the decoder's receivers ask of senders; here the test sends.
    private void send(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.rscja.scanner.barcode");
        context.sendBroadcast(intent);
        // Running the main looper until idle delivers the broadcast to the receivers before send
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void decodesScannerBroadcastsWhileOpen() {
        ScannerService.reset();
        // The factory's decoder is the same object as the decoder singleton.
        KeyboardEmulator2DDecoder decoder = (KeyboardEmulator2DDecoder) BarcodeFactory.getInstance().getBarcodeDecoder();
        assertSame(KeyboardEmulator2DDecoder.getInstance(), decoder);
        // With a null context, open fails.
        assertFalse(decoder.open(null));

        assertTrue(decoder.open(context));
        // Opening sets results to go out as "com.scanner.broadcast" with the "data" extra, output
        // mode 2, failure broadcasts on and Enter off, and it opens the 2D module.
        assertEquals(Arrays.asList("com.scanner.broadcast", "data"), ScannerService.get("setScanResultBroadcast"));
        assertEquals(true, ScannerService.get(module));
        assertEquals(2, ScannerService.get("setOutputMode"));
        assertEquals(true, ScannerService.get("setScanFailureBroadcast"));
        assertEquals(false, ScannerService.get("enableEnter"));
        assertTrue(decoder.startScan());
        assertTrue(ScannerService.isScanning());

        List<BarcodeEntity> results = new ArrayList<>();
        decoder.setDecodeCallback(results::add);
        // The newer layout: status, result code, string and byte data, decode time, symbology code
        // and name, each read into the entity.
        send(new Intent("com.scanner.broadcast").putExtra("resultStatus", "ok")
                .putExtra("barcodeResultCode", BarcodeDecoder.DECODE_SUCCESS).putExtra("barcodeStringData", "6901234567892")
                .putExtra("barcodeByteData", "6901234567892".getBytes()).putExtra("barcodeDecodeTime", 35)
                .putExtra("barcodeCode", 11).putExtra("barcodeNAME", "EAN13"));
        // The older layout (data, dataBytes, SCAN_STATE, DecodeTime, CODE_TYPE) is decoded as
        // well, with the result code taken as success.
        send(new Intent("com.scanner.broadcast").putExtra("data", "R-1024").putExtra("dataBytes", "R-1024".getBytes())
                .putExtra("SCAN_STATE", "ok").putExtra("DecodeTime", 20).putExtra("CODE_TYPE", "CODE128"));
        // A "cancel" status produces no callback, so two results remain.
        send(new Intent("com.scanner.broadcast").putExtra("resultStatus", "cancel"));

        assertEquals(2, results.size());
        BarcodeEntity first = results.get(0);
        assertEquals("6901234567892", first.getBarcodeData());
        assertArrayEquals("6901234567892".getBytes(), first.getBarcodeBytesData());
        assertEquals("EAN13", first.getBarcodeName());
        assertEquals(11, first.getBarcodeSymbology());
        assertEquals(35, first.getDecodeTime());
        assertEquals(BarcodeDecoder.DECODE_SUCCESS, first.getResultCode());
        BarcodeEntity old = results.get(1);
        assertEquals("R-1024", old.getBarcodeData());
        assertArrayEquals("R-1024".getBytes(), old.getBarcodeBytesData());
        assertEquals("CODE128", old.getBarcodeName());
        assertEquals(20, old.getDecodeTime());
        assertEquals(BarcodeDecoder.DECODE_SUCCESS, old.getResultCode());

        decoder.setTimeOut(5);
        assertEquals(5, ScannerService.get("setScanOutTime"));
        // A timeout of 5 reaches the service, while 0 and 11 are refused with
        // IllegalArgumentException.
        for (int bad : new int[]{0, 11}) {
            try {
                decoder.setTimeOut(bad);
                fail("timeout " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }

        decoder.stopScan();
        assertFalse(ScannerService.isScanning());
        decoder.close();
        assertEquals(false, ScannerService.get(module));
        // After close the receiver no longer delivers, so the count stays at two.
        send(new Intent("com.scanner.broadcast").putExtra("data", "AFTER-CLOSE"));
        assertEquals(2, results.size());
    }
}
