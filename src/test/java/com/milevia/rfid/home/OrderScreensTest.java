/*
 * Exercises the sale-order screens: the order list reached from the menu, the dynamic order form
 * with its computed amounts, the scanned-code page with delete and rescan, the code detail form
 * and the image preview dialog. Each test calls Shop.restart, signs in and drops queued tags.
 * Helpers move between screens by building the activity each screen started after checking its
 * class. Form inputs are found by their label text in FormBox rows. Work driven by time, such as
 * scanning and image loading, is awaited while the clock advances 500 ms a step.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.model.STMenuItem;
import com.milevia.rfid.model.SendSuccessListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import device.uhf.TagField;

/** Sale orders — list, form, scanned codes, code details, image preview — against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    @Before
    public void setUp() throws Exception {
        Shop.restart();
        Shop.signIn(RuntimeEnvironment.getApplication());
        // The manufacturer is fixed before any screen is built.
        ShadowBuild.setManufacturer("CHAINWAY");
        // Tags left by an earlier test are dropped, so scans read only this test's tags.
        TagField.clear();
    }

    // 主菜单点 action 对应的菜单项
    private static MainActivity tapMenu(String action) {
        // A new main screen is built, and its menu is awaited before entries are searched by
        // action.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.menulist);
        Shop.await(() -> menu.getAdapter().getCount() > 0);
        // Every entry whose action matches is clicked. With one match, one screen is started, and
        // the caller reads it through next().
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((STMenuItem) menu.getAdapter().getItem(i)).getAction().equals(action)) {
                menu.performItemClick(null, i, i);
            }
        }
        return main;
    }

    private static ActivityController<OrderListActivity> openSaleOrders() {
        // Waits for at least one order, so callers can read the rows at once.
        ActivityController<OrderListActivity> list = next(tapMenu("sale-product"), OrderListActivity.class);
        Shop.await(() -> rows(list.get()).getAdapter().getCount() > 0);
        return list;
    }

    private static ListView rows(Activity activity) {
        // Order lists use orderList, and every other screen here is treated as a code page with
        // code_list_view.
        return activity.findViewById(activity instanceof OrderListActivity ? R.id.orderList : R.id.code_list_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the intent that from started, asserts its target class, and builds that activity
        // with setup(). The returned controller lets tests pause, restart or destroy it later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    // 动态表单里标题为 label 的输入框
    private static EditText input(Activity form, String label) {
        // Each FormBox row holds a label at child 0 and an EditText at child 1. The method returns
        // the first input whose label equals label, or null while that row is not built, which
        // tests use as a readiness check.
        ViewGroup box = form.findViewById(R.id.FormBox);
        for (int i = 0; i < box.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) box.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(label)) {
                return (EditText) row.getChildAt(1);
            }
        }
        return null;
    }

    private static void confirm() {
        // Clicks the positive button of the most recent dialog and idles the main looper, so its
        // handler runs before the next assertion.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 扫描页靠定时器发送数据、Picasso 分批交付图片，等待时推进时钟
    private static void awaitTimed(BooleanSupplier condition) {
        Shop.await(() -> {
            // The clock moves before each check, so a condition that is already true still costs
            // one 500 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void orderListShowsTheServersOrdersAndOpensTheForm() {
        OrderListActivity list = openSaleOrders().get();
        ListView rows = rows(list);
        // The server holds one sale order. Its row shows receivable 8600.00, paid 6000.00 and owed
        // 2600.00, that is 8600 − 6000.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("1", text(row, R.id.order_id));
        assertEquals("管理员", text(row, R.id.user_name));
        assertEquals("张女士", text(row, R.id.b_customer_name));
        assertEquals("1", text(row, R.id.code_count));
        assertEquals("8600.00", text(row, R.id.amount));
        assertEquals("6000.00", text(row, R.id.actual_amount));
        assertEquals("2600.00", text(row, R.id.owe_amount));

        // Tapping a row opens the form for that order, with pid 1 and the menu's action passed as
        // extras.
        rows.performItemClick(row, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("pid"));
        assertEquals("sale-product", open.getStringExtra("action"));

        // The add button opens the same form with the action but without a pid.
        list.findViewById(R.id.add_order).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getStringExtra("pid"));
        assertEquals("sale-product", add.getStringExtra("action"));
    }

    @Test
    public void orderFormFillsRecomputesAndSaves() {
        ActivityController<OrderListActivity> list = openSaleOrders();
        ListView rows = rows(list.get());
        rows.performItemClick(null, 0, 0);
        // The list is paused and stopped as the form covers it, so the later restart and resume
        // make it reload.
        list.pause().stop();
        OrderInfoActivity form = next(list.get(), OrderInfoActivity.class).get();
        // The form is ready once the customer name has loaded from the server.
        Shop.await(() -> "张女士".equals(input(form, "客户姓名").getText().toString()));
        ViewGroup box = form.findViewById(R.id.FormBox);
        // This order's form has five labelled rows.
        assertEquals(5, box.getChildCount());
        assertEquals("8600.00", input(form, "应收金额").getText().toString());
        assertEquals("2600.00", input(form, "欠款金额").getText().toString());

        EditText paid = input(form, "实收金额");
        // With 8000 paid, the owed amount becomes 8600 − 8000 = 600.00.
        Shop.await(() -> {  // 计算规则可能稍后才到：再输入一次，直到欠款按规则重算
            paid.setText("8000");
            return "600.00".equals(input(form, "欠款金额").getText().toString());
        });
        input(form, "客户姓名").setText("李先生");
        Button save = form.findViewById(R.id.do_add_order);
        save.performClick();
        // An owed amount above zero adds a debt warning to the confirm title; with nothing owed,
        // the plain title of the next test appears.
        assertEquals("订单存在欠款，确认保存吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        confirm();
        Shop.await(() -> "订单保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The form finishes only after the save succeeds.
        assertTrue(form.isFinishing());

        list.restart().resume();
        Shop.await(() -> "600.00".equals(text(rows.getAdapter().getView(0, null, rows), R.id.owe_amount)));
        // Paid shows 8000 as typed, while owed is formatted as 600.00.
        assertEquals("8000", text(rows.getAdapter().getView(0, null, rows), R.id.actual_amount));
        assertEquals("李先生", text(rows.getAdapter().getView(0, null, rows), R.id.b_customer_name));
    }

    @Test
    public void refusedSaveShowsTheServersMessage() {
        OrderListActivity list = openSaleOrders().get();
        list.findViewById(R.id.add_order).performClick();
        OrderInfoActivity form = next(list, OrderInfoActivity.class).get();
        // A new order's form is ready once the owed input exists, and its receivable starts at 0.
        Shop.await(() -> input(form, "欠款金额") != null);
        assertEquals("0", input(form, "应收金额").getText().toString());
        Button save = form.findViewById(R.id.do_add_order);
        save.performClick();
        // Nothing is owed, so the confirm title has no debt warning.
        assertEquals("确认保存吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        confirm();
        // The server refuses an empty customer name, and its message follows the 失败: prefix in the
        // toast.
        Shop.await(() -> "失败:客户姓名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal, the save button is clickable again with its label restored, and the
        // form stays open.
        assertTrue(save.isClickable());
        assertEquals("保存", save.getText().toString());
        assertFalse(form.isFinishing());
    }

    private static void field(String epc) {
        // Queues a tag whose second value is a fixed prefix plus the EPC from index 16; for
        // example, an EPC ending 1B2C3D01 gives E20034121B2C3D01.
        TagField.add(new TagField.Tag(epc, "E2003412" + epc.substring(16)));
    }

    @Test
    public void scannedCodesAreListedDeletedAndSummedIntoTheForm() {
        // Six tags are queued: three saleable products, one already sold, one stone and one
        // unknown. Only the three saleable ones should be listed.
        field("E28011700000020A1B2C3D01");  // P1001 2680.00
        field("E28011700000020A1B2C3D03");  // P1003 12800.00
        field("E28011700000020A1B2C3D05");  // P1005 9600.00
        field("E28011700000020A1B2C3D02");  // P1002，已售（无库存）
        field("E2801170200012345678ABCD");  // S2001，石料
        field("E28011700000099999999999");  // 不认识的标签
        ActivityController<OrderListActivity> list = openSaleOrders();
        list.get().findViewById(R.id.add_order).performClick();
        ActivityController<OrderInfoActivity> form = next(list.get(), OrderInfoActivity.class);
        Shop.await(() -> input(form.get(), "客户姓名") != null);
        // The name is filled before leaving the form, so the later save is not refused for an
        // empty name.
        input(form.get(), "客户姓名").setText("李先生");
        form.get().findViewById(R.id.viewProduct).performClick();
        // The form is paused and stopped while the code page covers it, then restarted later to
        // pick up the codes.
        form.pause().stop();
        ActivityController<OrderCodeActivity> codes = next(form.get(), OrderCodeActivity.class);
        OrderCodeActivity page = codes.get();
        ListView rows = rows(page);
        TextView count = page.findViewById(R.id.order_code_count);
        TextView sum = page.findViewById(R.id.order_need_pay);

        // The first auto_scan click starts reading, and the second stops it once three codes are
        // listed.
        page.findViewById(R.id.auto_scan).performClick();
        awaitTimed(() -> "3".equals(count.getText().toString()));
        page.findViewById(R.id.auto_scan).performClick();
        // The sum of the three listed prices is 2680.00 + 12800.00 + 9600.00 = 25080.0.
        awaitTimed(() -> "25080.0".equals(sum.getText().toString()));
        Shop.assertOnScreen(page, R.id.auto_scan, R.id.reset_scan_data, R.id.delete_checked, R.id.fb);
        View first = rows.getAdapter().getView(0, null, rows);
        View second = rows.getAdapter().getView(1, null, rows);
        // Rows are numbered from 1 in scan order.
        assertEquals("1", text(first, R.id.no));
        assertEquals("P1001", text(first, R.id.code));
        assertEquals("2680.00", text(first, R.id.order_need_pay));
        assertEquals("2", text(second, R.id.no));
        assertEquals("P1003", text(second, R.id.code));

        // Checking P1003 and deleting it leaves count 2 and sum 25080.0 − 12800.00 = 12280.0.
        second.findViewById(R.id.checkBox).performClick();
        page.findViewById(R.id.delete_checked).performClick();
        assertEquals("2", count.getText().toString());
        assertEquals("12280.0", sum.getText().toString());
        assertEquals(2, rows.getAdapter().getCount());

        // A trigger read brings P1003 back; it is appended as row 3 rather than put back in its
        // old place.
        page.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keydown", true));
        awaitTimed(() -> "3".equals(count.getText().toString()));
        page.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keyCode", 134));
        assertEquals("P1003", text(rows.getAdapter().getView(2, null, rows), R.id.code));
        assertEquals("3", text(rows.getAdapter().getView(2, null, rows), R.id.no));

        // fb returns to the form after confirmation.
        page.findViewById(R.id.fb).performClick();
        confirm();
        assertTrue(page.isFinishing());
        codes.pause().stop().destroy();
        form.restart().resume();
        // The form shows the page's sum as receivable and, with nothing paid, the same amount as
        // owed, formatted with two decimals.
        assertEquals("25080.0", input(form.get(), "应收金额").getText().toString());
        assertEquals("25080.00", input(form.get(), "欠款金额").getText().toString());

        form.get().findViewById(R.id.do_add_order).performClick();
        confirm();
        Shop.await(() -> "订单保存成功".equals(ShadowToast.getTextOfLatestToast()));
        list.restart().resume();
        ListView orders = rows(list.get());
        // The saved order is listed first, with its three codes and the summed amount.
        Shop.await(() -> orders.getAdapter().getCount() == 2);
        View saved = orders.getAdapter().getView(0, null, orders);
        assertEquals("3", text(saved, R.id.code_count));
        assertEquals("25080.0", text(saved, R.id.amount));
    }

    // 订单 1 的表单点“查看产品”：列出服务器上该单的货品
    private static OrderCodeActivity openProductsOfOrder1() {
        // Opens order 1's form and then its product page, which lists the one product stored with
        // that order.
        ActivityController<OrderListActivity> list = openSaleOrders();
        rows(list.get()).performItemClick(null, 0, 0);
        OrderInfoActivity form = next(list.get(), OrderInfoActivity.class).get();
        form.findViewById(R.id.viewProduct).performClick();
        OrderCodeActivity page = next(form, OrderCodeActivity.class).get();
        Shop.await(() -> rows(page).getAdapter().getCount() == 1);
        return page;
    }

    @Test
    public void codeDetailsShowTheRowAndSaveIt() {
        OrderCodeActivity page = openProductsOfOrder1();
        ListView rows = rows(page);
        // The row's info button opens the detail form for that code.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.view_code_info).performClick();
        OrderCodeInfoActivity info = next(page, OrderCodeInfoActivity.class).get();
        // The detail form is ready once the code input shows P1002; the other inputs come from the
        // same response.
        Shop.await(() -> input(info, "条码") != null && "P1002".equals(input(info, "条码").getText().toString()));
        assertEquals("18K金钻石戒指", input(info, "品名").getText().toString());
        assertEquals("3.10", input(info, "重量").getText().toString());
        assertEquals("8600.00", input(info, "售价").getText().toString());

        Button save = info.findViewById(R.id.do_add_order);
        // An unknown code is refused with the server's message, and the button is left ready for
        // another try.
        input(info, "条码").setText("P9999");
        save.performClick();
        Shop.await(() -> "失败:未找到产品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存", save.getText().toString());
        assertTrue(save.isClickable());

        // With the real code and a new price, the save succeeds and the form closes.
        input(info, "条码").setText("P1002");
        input(info, "售价").setText("8800");
        save.performClick();
        Shop.await(() -> "订单保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.isFinishing());

        // 按条码向服务器查询该货品
        Map[] found = new Map[1];
        // The lookup posts the code to the order query endpoint. The callback stores the first row
        // of data.data in found[0], a one-element array because the anonymous class can only
        // capture effectively final locals.
        DataSendTask lookup = new DataSendTask(page, Collections.singletonMap("code", "P1002"), Config.order_data_query);
        lookup.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map data) {
                found[0] = (Map) ((List) ((Map) data.get("data")).get("data")).get(0);
            }

            @Override
            public void Fail(Map data) {
            }
        });
        lookup.requestPost();
        Shop.await(() -> found[0] != null);
        // The stored price is the 8800 entered above, returned as text.
        assertEquals("8800", found[0].get("price"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // 旧图形模式下解码器对任何字节都给 100x100 的假图
    public void imagePreviewLoadsTheItemsImage() throws Exception {
        // Picasso 换成记下地址、再照常联网加载的实例（已有实例时 setSingletonInstance 会拒绝，测试共用一个 JVM）
        List<String> asked = new CopyOnWriteArrayList<>();
        // The handler records every URI Picasso is asked to load and returns false, so the
        // built-in handlers still do the loading and load here is never called.
        Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                asked.add(data.uri.toString());
                return false;
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                throw new UnsupportedOperationException();
            }
        }).build();
        // The private static field is overwritten by reflection, so later singleton lookups return
        // this instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);

        OrderCodeActivity page = openProductsOfOrder1();
        ListView rows = rows(page);
        // The row's image button opens a preview dialog whose view is the ImageView being loaded.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.view_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("预览", shadowOf(dialog).getTitle());
        // The clock advances while waiting, so Picasso can deliver the image.
        awaitTimed(() -> showsServersImage((ImageView) shadowOf(dialog).getView()));

        // 盘点单 2 的“待盘”：P1001 的图片按钮与点行都显示服务器的图片；P1004 没有图片，用默认图片地址
        InventoryOrderListActivity inventories = next(tapMenu("rfidinventory"), InventoryOrderListActivity.class).get();
        ListView orders = inventories.findViewById(R.id.orderList);
        // There are two inventory orders, with order 2 at row 1.
        Shop.await(() -> orders.getAdapter().getCount() == 2);
        orders.performItemClick(null, 1, 1);  // 新单在前：第二行是盘点单 2（正常）
        InventoryCodeActivity counting = next(inventories, InventoryCodeActivity.class).get();
        ViewGroup pager = counting.findViewById(R.id.in_viewpager);
        ListView[] waiting = new ListView[1];
        // The pending tab is the pager page whose list has three rows; the pages are searched on
        // every poll until one matches.
        Shop.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView tab = pager.getChildAt(i).findViewById(R.id.inventory_code_list_view);
                if (tab.getAdapter().getCount() == 3) waiting[0] = tab;
            }
            return waiting[0] != null;
        });
        View p1001 = waiting[0].getAdapter().getView(0, null, waiting[0]);
        assertEquals("P1001", text(p1001, R.id.code));
        // P1001's image button and a tap on its row both show the server's 240x160 image, once in
        // a dialog and once in img1.
        p1001.findViewById(R.id.imgviewbutton).performClick();
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        awaitTimed(() -> showsServersImage((ImageView) shadowOf(preview).getView()));
        waiting[0].performItemClick(null, 0, 0);
        Shop.await(() -> showsServersImage(counting.findViewById(R.id.img1)));

        // P1004 has no image, so its preview asks Picasso for the default image address instead.
        View p1004 = waiting[0].getAdapter().getView(2, null, waiting[0]);
        assertEquals("P1004", text(p1004, R.id.code));
        p1004.findViewById(R.id.imgviewbutton).performClick();
        assertEquals("预览", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Only the request is checked here, through the recorded addresses.
        Shop.await(() -> asked.contains("https://images.example/png/default.png"));
    }

    // 显示的是服务器给的占位图（240x160）
    private static boolean showsServersImage(ImageView view) {
        // True only for a BitmapDrawable of exactly 240 by 160 pixels; any other drawable or size
        // fails the check.
        Drawable shown = view.getDrawable();
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 240
                && ((BitmapDrawable) shown).getBitmap().getHeight() == 160;
    }
}
