/*
 * Checks the signed-in main screen: its title, the six menu entries and the screen each one opens,
 * the reader status line, and the version check against the server. setUp clears stored
 * preferences and the static reader and menu fields before signing in. tearDown detaches the
 * reader and restores Config.current_version, because these statics outlive a test. Each test
 * opens MainActivity through open(), which returns only after the server's menu has filled the
 * grid.
 */
package com.milevia.rfid.home;

import static com.milevia.rfid.home.SignInTest.lastStarted;
import static com.milevia.rfid.home.SignInTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.SharePreferenceUtils;
import com.milevia.rfid.home.RFID.RFIDController;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.Readers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen of a signed-in user: title, the server's menu and its screens, the Zebra line, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Expected data of the VIEW intent that the update button starts.
     */
    private static final String UPDATE_URL = "https://downloads.example/rfid/app-release.apk";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One reader object, attached only in the connection test and detached after every test.
     */
    private final RFIDReader zebra = new RFIDReader("RFD8500", 80);

    @Before
    public void setUp() throws Exception {
        Shop.start();
        // Stored preferences are cleared before sign-in, so sign-in starts from an empty store.
        SharePreferenceUtils.clear(app);
        Shop.signIn(app);
        // Static state from earlier tests is reset: no connected reader and no current menu entry.
        // The menu test then expects a click to set the entry.
        RFIDController.mConnectedReader = null;
        Config.CurrentMenu = null;
    }

    @After
    public void tearDown() {
        // The reader is detached after every test, so the next test starts with none attached.
        Readers.detach(zebra);
        RFIDController.mConnectedReader = null;
        // The version goes back to 1.0 because the update test lowers it, and a lower value would
        // show the update dialog in later tests.
        Config.current_version = 1.0;
    }

    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.menulist);
        // The grid fills later, so the method waits until it has entries and callers can read them
        // at once.
        Shop.await(() -> menu.getAdapter().getCount() > 0);
        return main;
    }

    @Test
    public void menuShowsTheServersEntriesAndOpensTheirScreens() {
        MainActivity main = open();
        assertEquals("RFID盘点客户端V1.0", ((TextView) main.findViewById(R.id.versionTitle)).getText().toString());
        GridView menu = main.findViewById(R.id.menulist);
        // texts and screens are parallel: entry i must show texts[i] and start screens[i].
        String[] texts = {"绑定标签", "亮灯找货", "寻卡", "盘点", "防盗", "成品销售"};
        Class<?>[] screens = {BindTagActivity.class, FindTagByLedActivity.class, FindTagBySignalActivity.class,
                InventoryOrderListActivity.class, SecurityActivity.class, OrderListActivity.class};
        assertEquals(texts.length, menu.getAdapter().getCount());
        lastStarted(main);
        Intent opened = null;
        // Each entry's bound view is checked and the entry is then clicked. The last click, on the
        // sales entry, leaves opened and Config.CurrentMenu set for the assertions after the loop.
        for (int i = 0; i < texts.length; i++) {
            TextView item = menu.getAdapter().getView(i, null, menu).findViewById(R.id.name);
            assertEquals(texts[i], item.getText().toString());
            menu.performItemClick(null, i, i);
            opened = lastStarted(main);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        // The sales entry passes its action string as an extra.
        assertEquals("sale-product", opened.getStringExtra("action"));
        assertEquals("成品销售", Config.CurrentMenu.getText());
    }

    @Test
    public void zebraLineSaysWhetherAZebraReaderIsConnected() {
        MainActivity main = open();
        // With no reader attached, the line says not connected and the handler agrees.
        assertEquals("未连接斑马读写器", ((TextView) main.findViewById(R.id.scanner_status)).getText().toString());
        assertFalse(new RFIDHandler().isReaderConnected());

        // After the reader is attached, a new screen is opened so its status line is set with the
        // reader present; the line names the reader model.
        Readers.attach(zebra);
        main = open();
        assertEquals("已连接: RFD8500", ((TextView) main.findViewById(R.id.scanner_status)).getText().toString());
        assertTrue(new RFIDHandler().isReaderConnected());
    }

    @Test
    public void newerServerVersionOffersTheUpdatePage() {
        // A browser activity with an https VIEW filter is registered so the update intent resolves
        // to an activity.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // A client version below the server's makes the update dialog appear.
        Config.current_version = 0.9;

        MainActivity main = open();
        // The dialog appears only after the version request returns, so the test waits for it.
        Shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新提醒", shadowOf(dialog).getTitle().toString());
        assertEquals("RFID盘点客户端新版本：修复盘点上传问题", shadowOf(dialog).getMessage().toString());
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        lastStarted(main);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler start the VIEW intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = lastStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(UPDATE_URL, view.getDataString());
    }

    @Test
    public void sameServerVersionShowsNoDialog() {
        // At the default version 1.0, settle is called before the check, and no dialog may have
        // been shown.
        open();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
