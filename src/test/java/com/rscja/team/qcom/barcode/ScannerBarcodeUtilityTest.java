/*
 * Checks that ScannerBarcodeUtility passes each setting, open, close and scan call through to the
 * ScannerService double. The double records each call under a key named after the method, notes
 * which client served it and whether a scan is running. The tests also check that calls with a
 * null context record nothing. Below SDK 28, ScannerRouter uses the legacy client until the
 * Scanner_versionName setting reports a version 7.
 */
package com.rscja.team.qcom.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.rscja.barcode.BarcodeUtility;
import com.rscja.team.qcom.scanner.config.ScannerRouter;

import device.scanner.ScannerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScannerBarcodeUtilityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private static final BarcodeUtility.ModuleType BARCODE_2D = BarcodeUtility.ModuleType.BARCODE_2D;

    @Before
    public void reset() {
        // The utility is a shared singleton and the service keeps what it recorded, so the record
        // is cleared before each test to keep values from an earlier test out of the asserts.
        ScannerService.reset();
    }

    @Test
    public void everySettingAndScanReachesTheScannerService() {
        ScannerBarcodeUtility u = ScannerBarcodeUtility.getInstance();
        u.enableContinuousScan(context, true);
        u.setContinuousScanTimeOut(context, 30);
        u.setContinuousScanIntervalTime(context, 200);
        u.enablePlaySuccessSound(context, true);
        u.enablePlayFailureSound(context, false);
        u.enableVibrate(context, true);
        u.enableEnter(context, true);
        u.enableTAB(context, false);
        u.setPrefix(context, "<");
        u.setSuffix(context, ">");
        u.interceptTrimLeft(context, 1);
        u.interceptTrimRight(context, 2);
        u.filterCharacter(context, "-");
        u.setOutputMode(context, 2);
        u.setBarcodeEncodingFormat(context, 3);
        u.setReleaseScan(context, true);
        // A call with two arguments is recorded as a list of both, in call order: here [7, 9].
        u.setParam_zebra(context, 7, 9);
        u.setScanResultBroadcast(context, "a.b.SCAN", "code");
        u.setScanFailureBroadcast(context, true);
        u.setScanOutTime(context, 5);
        // Opening a module is recorded under "function" plus the module type's value, set true;
        // closing it sets the same key false.
        u.open(context, BARCODE_2D);
        u.openKeyboardHelper(context);

        assertEquals(true, ScannerService.get("setContinuousScan"));
        assertEquals(30, ScannerService.get("setContinuousScanTimeOut"));
        assertEquals(200, ScannerService.get("setContinuousScanIntervalTime"));
        assertEquals(true, ScannerService.get("enablePlaySuccessSound"));
        assertEquals(false, ScannerService.get("enablePlayFailureSound"));
        assertEquals(true, ScannerService.get("enableVibrate"));
        assertEquals(true, ScannerService.get("enableEnter"));
        assertEquals(false, ScannerService.get("enableTAB"));
        assertEquals("<", ScannerService.get("setPrefix"));
        assertEquals(">", ScannerService.get("setSuffix"));
        assertEquals(1, ScannerService.get("interceptTrimLeft"));
        assertEquals(2, ScannerService.get("interceptTrimRight"));
        assertEquals("-", ScannerService.get("filterCharacter"));
        assertEquals(2, ScannerService.get("setOutputMode"));
        assertEquals(3, ScannerService.get("setBarcodeEncodingFormat"));
        assertEquals(true, ScannerService.get("setReleaseScan"));
        assertEquals(Arrays.asList(7, 9), ScannerService.get("setParam_zebra"));
        assertEquals(Arrays.asList("a.b.SCAN", "code"), ScannerService.get("setScanResultBroadcast"));
        assertEquals(true, ScannerService.get("setScanFailureBroadcast"));
        assertEquals(5, ScannerService.get("setScanOutTime"));
        assertEquals(true, ScannerService.get("function" + BARCODE_2D.getValue()));
        assertEquals(true, ScannerService.get("keyboardHelper"));
        // At the default SDK level the calls were served by the modern client.
        assertEquals("modern", ScannerService.client());

        u.startScan(context, BARCODE_2D);
        assertTrue(ScannerService.isScanning());
        u.stopScan(context, BARCODE_2D);
        assertFalse(ScannerService.isScanning());
        u.close(context, BARCODE_2D);
        u.closeKeyboardHelper(context);
        assertEquals(false, ScannerService.get("function" + BARCODE_2D.getValue()));
        assertEquals(false, ScannerService.get("keyboardHelper"));
    }

    @Test
    public void nullContextIsIgnored() {
        ScannerBarcodeUtility u = ScannerBarcodeUtility.getInstance();
        // Each of these calls has a null context, so none of them reaches the service: no key is
        // set, no scan starts and no client is recorded.
        u.setPrefix(null, "<");
        u.enableEnter(null, true);
        u.open(null, BARCODE_2D);
        u.startScan(null, BARCODE_2D);
        assertNull(ScannerService.get("setPrefix"));
        assertNull(ScannerService.get("enableEnter"));
        assertNull(ScannerService.get("function" + BARCODE_2D.getValue()));
        assertFalse(ScannerService.isScanning());
        assertNull(ScannerService.client());
    }

    @Test
    public void belowSdk28TheLegacyServiceIsUsedUntilItReportsVersion7() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is lowered to 27 only for this test; the finally block restores it so
        // other tests run at the default level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            // A new router is constructed for each case rather than using the singleton, so it
            // sees the SDK level and setting in force at that moment.
            ScannerRouter old = ReflectionHelpers.callConstructor(ScannerRouter.class);
            old.setPrefix(context, "L");
            assertEquals("legacy", ScannerService.client());
            // Even on the router that used the legacy client, getLastDecImage is served by the
            // modern client.
            old.getLastDecImage(context);
            assertEquals("modern", ScannerService.client());

            // Once the scanner reports version 7.1.2, a router built afterwards uses the modern
            // client even at SDK 27.
            Settings.System.putString(context.getContentResolver(), "Scanner_versionName", "7.1.2");
            ScannerRouter upgraded = ReflectionHelpers.callConstructor(ScannerRouter.class);
            upgraded.setPrefix(context, "M");
            assertEquals("modern", ScannerService.client());
            assertEquals("M", ScannerService.get("setPrefix"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
