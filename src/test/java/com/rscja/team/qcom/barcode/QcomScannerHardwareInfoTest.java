/*
 * Checks which barcode engine name and manufacturer QcomScannerHardwareInfo reports for a given
 * platform, model and SDK level. The helper overwrites the Build static fields by reflection, and
 * a fresh info object is built after each change. After every test, restore puts back the values
 * captured when the test instance was created.
 */
package com.rscja.team.qcom.barcode;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.rscja.barcode.Barcode2DSHardwareInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

// The /proc and /sys files the engine is read from don't exist here: these are the answers without them.
@RunWith(RobolectricTestRunner.class)
public class QcomScannerHardwareInfoTest {
    /**
     * Captured when JUnit creates the test instance, before any test changes Build, so restore can
     * write the real values back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private final String hardware = Build.HARDWARE;
    private final String model = Build.MODEL;

    @After
    public void restore() {
        // Without this, the overwritten static fields could carry into later tests that read
        // Build.
        device(hardware, model, sdk);
    }

    private static void device(String hardware, String model, int sdk) {
        ReflectionHelpers.setStaticField(Build.class, "HARDWARE", hardware);
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static void assertEngine(String name, String manufacturer) {
        QcomScannerHardwareInfo info = new QcomScannerHardwareInfo();
        assertEquals(name, info.getEngineName());
        assertEquals(manufacturer, info.getManufactor());
        // The extras text is empty in every case checked here.
        assertEquals("", info.getEngineExtrasInfo());
    }

    @Test
    public void engineFollowsPlatformModelAndSdk() {
        // An mt6765 C61 at SDK 23 and a qcom C72 at SDK 25 or 30 all give SE4710 from Zebra.
        device("mt6765", "C61", 23);
        assertEngine("SE4710", "Zebra");
        device("qcom", "C72", 25);
        assertEngine("SE4710", "Zebra");
        device("qcom", "C72", 30);
        assertEngine("SE4710", "Zebra");
        // A qcom platform alone is not enough: the MSM8909 and C4000 models at SDK 23 give UNKNOWN
        // for both values.
        device("qcom", "MSM8909", 23);
        assertEngine(Barcode2DSHardwareInfo.UNKNOWN, Barcode2DSHardwareInfo.UNKNOWN);
        device("qcom", "C4000", 23);
        assertEngine(Barcode2DSHardwareInfo.UNKNOWN, Barcode2DSHardwareInfo.UNKNOWN);
    }
}
