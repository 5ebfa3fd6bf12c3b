/*
 * Drives BindTagActivity on a device reporting the CHAINWAY manufacturer and checks that a barcode
 * scan fills the code box and looks up the product. A scan can start from the scan button or from
 * the trigger key 293. setUp starts and signs in to the local shop, resets the fake ScannerService
 * and grants the decoder permission, all before the activity is built. The scanned helper fakes
 * decoder output as a broadcast, waits for the product name and then checks the code box.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.milevia.rfid.common.BarcodeTools;
import com.rscja.barcode.BarcodeFactory;
import com.rscja.team.qcom.barcode.keyboard.KeyboardEmulator2DDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

import device.scanner.ScannerService;

@RunWith(RobolectricTestRunner.class)
public class ScanBarcodeTest {
    private ActivityController<BindTagActivity> controller;
    private BindTagActivity activity;

    @Before
    public void setUp() throws Exception {
        Shop.start();
        Shop.signIn(RuntimeEnvironment.getApplication());
        ShadowBuild.setManufacturer("CHAINWAY");
        // The scanner's scanning state is asserted below, so it is reset here to stop an earlier
        // test leaking into this one.
        ScannerService.reset();
        // 扫码服务持有解码器接收器要求的权限
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.rscja.scanner.barcode");
        controller = Robolectric.buildActivity(BindTagActivity.class).setup();
        activity = controller.get();
    }

    // 离开界面：关闭解码器（进程内单例），下一个界面重新打开它
    @After
    public void tearDown() {
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends the barcode in the "data" extra of "com.scanner.broadcast", then polls until the name
     * field matches. For example, "P1002" must show "18K金钻石戒指" and leave "P1002" in the code box.
     */
    private void scanned(String barcode, String expectedName) {
        activity.sendBroadcast(new Intent("com.scanner.broadcast").putExtra("data", barcode));
        Shop.await(() -> text(R.id.name).equals(expectedName));
        assertEquals(barcode, text(R.id.code));
    }

    @Test
    public void scannedBarcodeFillsTheCodeBoxAndLooksItUp() throws Exception {
        // barcodeDecoder is private, so it is read by reflection; setAccessible must come before
        // get() or the read throws IllegalAccessException.
        Field decoder = BarcodeTools.class.getDeclaredField("barcodeDecoder");
        decoder.setAccessible(true);
        assertTrue(decoder.get(activity.barcodeTools) instanceof KeyboardEmulator2DDecoder);
        // SecurityActivity 取到的也是这个解码器
        assertSame(decoder.get(activity.barcodeTools), BarcodeFactory.getInstance().getBarcodeDecoder());

        activity.findViewById(R.id.scanqrcode).performClick();
        assertTrue(ScannerService.isScanning());
        scanned("P1002", "18K金钻石戒指");
        assertEquals("A1层/一号柜/一楼/总店", text(R.id.position));
        // A second click on the same button stops scanning and puts the button label back.
        activity.findViewById(R.id.scanqrcode).performClick();
        assertEquals("扫描条形码", text(R.id.scanqrcode));
        assertFalse(ScannerService.isScanning());

        // 条码框为空时扳机键扫码
        ((EditText) activity.findViewById(R.id.code)).setText("");
        // Key down on 293 starts a scan and the key up below ends it, so the scan runs only while
        // the trigger is held.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 293));
        assertTrue(ScannerService.isScanning());
        scanned("P1005", "足金手镯");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 293));
        assertFalse(ScannerService.isScanning());
    }
}
