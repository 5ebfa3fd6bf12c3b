/*
 * Checks that KeyboardParamReader turns an XML file under external storage into a
 * ScannerParameterEntity. With no file it gives null. After the test writes one element per
 * setting, each getter returns the value written: booleans from true or false, and numbers parsed
 * from the element text. ScannerRouter is expected to return settings from the same file.
 */
package com.rscja.team.qcom.scanner.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.rscja.deviceapi.entity.ScannerParameterEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class KeyboardParamReaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsKeyboardHelperParamXml() throws Exception {
        // This runs before the file is written, so the reader is expected to return null when the
        // file does not exist.
        assertNull(new KeyboardParamReader().getScannerParameter(context));

        // The path is Scanner/data/KeyboardHelperParam.xml, relative to
        // Environment.getExternalStorageDirectory.
        File file = new File(Environment.getExternalStorageDirectory(), "Scanner/data/KeyboardHelperParam.xml");
        // mkdirs returns false when the folders already exist, so the isDirectory check keeps the
        // assertion true in that case.
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        // The element names must match what the reader looks up, spelled exactly as here; for
        // example, ReleaseScanKeySotpScan feeds isReleaseScanKeyStopScan and Scanner_Enable feeds
        // isScannerEnable.
        String xml = "<?xml version='1.0' encoding='utf-8'?>\n<root>\n"
                + "<ReleaseScanKeySotpScan>true</ReleaseScanKeySotpScan><Vibrate>true</Vibrate>"
                + "<SuccessSound>false</SuccessSound><ScanFailureSound>true</ScanFailureSound>"
                + "<Enter>true</Enter><Tab>false</Tab><OutputMode>2</OutputMode>"
                + "<BarcodeBroadcastAction>com.scanner.broadcast</BarcodeBroadcastAction>"
                + "<BarcodeBroadcastDataKey>data</BarcodeBroadcastDataKey><Suffix>#</Suffix><Prefix>$</Prefix>"
                + "<StartIndex>1</StartIndex><EndIndex>3</EndIndex><FilterChars>-</FilterChars>"
                + "<BarcodeFormat>4</BarcodeFormat><BarcodeContinuousScan>true</BarcodeContinuousScan>"
                + "<BarcodeContinuousScanIntervalTime>150</BarcodeContinuousScanIntervalTime>"
                + "<BarcodeContinuousScanTimeOut>60</BarcodeContinuousScanTimeOut>"
                + "<ScanFailureBroadcast>true</ScanFailureBroadcast><ScanOnRelease>false</ScanOnRelease>"
                + "<Barcode2D>true</Barcode2D><Scanner_Enable>true</Scanner_Enable><GS1Parsing>true</GS1Parsing>\n"
                + "</root>\n";
        // Try-with-resources closes the stream, so the whole file is on disk before the reader
        // opens it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }

        // A new reader is created after the write, so it reads the file that now exists.
        ScannerParameterEntity p = new KeyboardParamReader().getScannerParameter(context);
        assertTrue(p.isReleaseScanKeyStopScan());
        assertTrue(p.isVibrate());
        assertFalse(p.isSuccessSound());
        assertTrue(p.isScanFailureSound());
        assertTrue(p.isEnter());
        assertFalse(p.isTab());
        // The text "2" in OutputMode is read as the number 2, and StartIndex, EndIndex,
        // BarcodeFormat and the continuous-scan interval and timeout are parsed the same way.
        assertEquals(2, p.getOutputMode());
        assertEquals("com.scanner.broadcast", p.getBarcodeBroadcastAction());
        assertEquals("data", p.getBarcodeBroadcastDataKey());
        assertEquals("#", p.getSuffix());
        assertEquals("$", p.getPrefix());
        assertEquals(1, p.getStartIndex());
        assertEquals(3, p.getEndIndex());
        assertEquals("-", p.getFilterChars());
        assertEquals(4, p.getBarcodeFormat());
        assertTrue(p.isBarcodeContinuousScan());
        assertEquals(150, p.getBarcodeContinuousScanIntervalTime());
        assertEquals(60, p.getBarcodeContinuousScanTimeOut());
        assertTrue(p.isScanFailureBroadcast());
        assertFalse(p.isScanOnRelease());
        assertTrue(p.isBarcode2D());
        assertTrue(p.isScannerEnable());
        // The router is expected to read the same file, shown here by the timeout of 60.
        assertEquals(60, ScannerRouter.getInstance().getScannerParameter(context).getBarcodeContinuousScanTimeOut());
    }
}
