/*
 * Drives the inventory-count screens end to end under Robolectric: the order list reached from the
 * main menu, the create-order form, the counting screen with its three tabs, and the summary
 * table. Before each test, Shop.restart and Shop.signIn run, queued tags are dropped and order 2's
 * scan data is cleared. Each test then builds every activity from the intent the previous screen
 * started. Tags are queued with TagField.add before a scan starts, and the assertions follow the
 * screen as it picks them up once scanning begins by button, broadcast or key. The helpers read
 * tab pages, count fields and totals as joined strings, so one assertion checks a whole line.
 */
package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.model.OrderItem;
import com.rscja.deviceapi.RFIDWithUHFUART;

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

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import device.uhf.TagField;

@RunWith(RobolectricTestRunner.class)
public class InventoryScreensTest {

    @Before
    public void setUp() throws Exception {
        // Shop.restart runs first so each test starts from the same server data that the lists
        // below depend on, such as order 2 with three pending codes.
        Shop.restart();
        // The manufacturer is set before any activity is built, so every screen created in the
        // test sees the same Build.MANUFACTURER.
        ShadowBuild.setManufacturer("CHAINWAY");
        // Tags queued by an earlier test are dropped, so a scan reads only what this test adds.
        TagField.clear();
        // Config keeps scan data in static fields that outlive a test (origin_scan_data is read
        // statically further down), so order 2's data is cleared and a counting screen for it
        // starts with nothing scanned.
        Config.ClearScanData("2");
        // Sign-in comes after the restart and uses the fresh data; every screen below loads its
        // lists after it.
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    /** The menu's 盘点 entry opens the list of the server's inventory orders. */
    @Test
    public void menuEntryListsInventoryOrders() {
        // setup() runs create, start and resume, so the menu request is sent; the wait then lasts
        // until all six entries are in the grid.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.menulist);
        Shop.await(() -> menu.getAdapter().getCount() == 6);
        // Position 3 is the inventory entry in the server's menu order; MainMenuTest shows the
        // fourth entry opening the same screen.
        menu.performItemClick(null, 3, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InventoryOrderListActivity.class.getName(), next.getComponent().getClassName());

        // The list is built from the exact intent the menu started, so any extras the menu set
        // reach the list screen.
        InventoryOrderListActivity list = Robolectric.buildActivity(InventoryOrderListActivity.class, next).setup().get();
        ListView orders = list.findViewById(R.id.orderList);
        // Two orders come back, newest first: order 3 at index 0 and order 2 at index 1.
        Shop.await(() -> orders.getAdapter().getCount() == 2);
        OrderItem first = (OrderItem) orders.getAdapter().getItem(0);
        OrderItem second = (OrderItem) orders.getAdapter().getItem(1);
        // Id, status and code count are joined so one assertion checks all three: order 3 is
        // finished with one code, and order 2 is open with three.
        assertEquals("3 已完成 1", first.getOrderId() + " " + first.getStatus() + " " + first.getCode_count());
        assertEquals("2 正常 3", second.getOrderId() + " " + second.getStatus() + " " + second.getCode_count());
        // Row 1 is inflated through the adapter, so the bound status text is checked as well as
        // the model field.
        TextView status = orders.getAdapter().getView(1, null, orders).findViewById(R.id.status);
        assertEquals("正常", status.getText().toString());
    }

    /** add_order: every spinner holds the server's options, dates are picked, 创建 makes the order the list then shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // 屏幕检查按真实字体量高度（旧图形模式的假字体每行 41 px）
    public void newOrderIsCreatedFromTheChoices() {
        // The controller is kept so the list can be paused and resumed after the new order is
        // created; the resume makes it load the third order.
        ActivityController<InventoryOrderListActivity> list = Robolectric.buildActivity(InventoryOrderListActivity.class).setup();
        ListView orders = list.get().findViewById(R.id.orderList);
        Shop.await(() -> orders.getAdapter().getCount() == 2);
        list.get().findViewById(R.id.add_order).performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(CreateOrder.class.getName(), next.getComponent().getClassName());
        CreateOrder create = Robolectric.buildActivity(CreateOrder.class, next).setup().get();

        // ids and options are parallel arrays: options[i] is the comma-joined list expected in
        // spinner ids[i], after the placeholder at index 0.
        int[] ids = {R.id.from_department1_id, R.id.product_type, R.id.b_customer_id, R.id.type1, R.id.main_stone_type,
                R.id.type2, R.id.metal, R.id.stone_type1, R.id.shape, R.id.color, R.id.position_id};
        String[] options = {"总店销售部,仓储部", "成品,石料", "金辉珠宝供应链,瑞石宝石行", "黄金,K金,铂金", "钻石,红宝石",
                "吊坠,戒指,项链,耳饰,手镯", "足金,18K,Pt950", "钻石,红宝石", "圆形,椭圆形", "D色,鸽血红",
                "总店,一楼,一号柜,A1层,A2层,二号柜,B1层,保险柜,保险柜一层"};
        // Each spinner's options arrive later, so the loop waits until its adapter holds more than
        // the placeholder. The joined items must then equal the placeholder followed by
        // options[i]; for index 1 (product_type) that is the placeholder, then 成品,石料.
        for (int i = 0; i < ids.length; i++) {
            Spinner spinner = create.findViewById(ids[i]);
            SpinnerAdapter adapter = spinner.getAdapter();
            Shop.await(() -> adapter.getCount() > 1);
            assertEquals(adapter.getCount(), spinner.getCount());
            StringBuilder items = new StringBuilder();
            for (int j = 0; j < adapter.getCount(); j++) {
                // A comma goes before every item except the first, so items a, b and c join as
                // a,b,c.
                items.append(j == 0 ? "" : ",").append(adapter.getItem(j));
            }
            assertEquals("请选择," + options[i], items.toString());
        }
        // 空的 FormBox 不占高度：其后的分隔线、标题、下拉框和日期时间都在屏幕上
        ViewGroup form = (ViewGroup) create.findViewById(R.id.FormBox).getParent();
        // The FormBox's index in its parent gives the first sibling to check, and every later
        // child's id is passed. For example, if FormBox is child 2 of 8, children 3 to 7 must be
        // on screen.
        Shop.assertOnScreen(create, IntStream.range(form.indexOfChild(create.findViewById(R.id.FormBox)) + 1,
                form.getChildCount()).map(i -> form.getChildAt(i).getId()).toArray());
        // 总店销售部、成品、金辉珠宝供应链、黄金、吊坠、足金、总店：只有 P1001 在库且符合
        int[] choices = {1, 1, 1, 1, 0, 1, 1, 0, 0, 0, 1};
        for (int i = 0; i < ids.length; i++) {
            ((Spinner) create.findViewById(ids[i])).setSelection(choices[i]);
            Shop.await(() -> true); // 选择在界面刷新时通知
        }
        TextView startDate = create.findViewById(R.id.start_date);
        // Tapping the start date opens a date picker, and accepting it opens a time picker; the
        // field shows both values.
        startDate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from zero, so month 4 is May and the field reads 2024-5-1.
        date.updateDate(2024, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker appears only after the date is accepted, so the test waits for it to
        // become the latest dialog before casting.
        Shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field text is asserted only after the time dialog has closed.
        Shop.await(() -> !time.isShowing());
        assertEquals("2024-5-1 9:30", startDate.getText().toString());

        create.findViewById(R.id.do_add_order).performClick();
        // The form finishes once the server accepts the order, and the toast confirms it.
        Shop.await(create::isFinishing);
        assertEquals("盘点单创建成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list makes it request the orders again; there are now three.
        list.pause().resume();
        Shop.await(() -> orders.getAdapter().getCount() == 3);
        // The new order is first because the list shows newest first. It has id 4, is open, and
        // holds one code (only P1001 matches the choices) with the chosen supplier's name.
        OrderItem made = (OrderItem) orders.getAdapter().getItem(0);
        assertEquals("4 正常 1 金辉珠宝供应链",
                made.getOrderId() + " " + made.getStatus() + " " + made.getCode_count() + " " + made.getB_customer_name());
    }

    /** 类别 chosen and set back to 请选择 takes every type; the 石料类别 choice selects the stones of that category. */
    @Test
    public void stoneCategoryWithNoTypeMakesAStoneOrder() {
        // The form is opened directly, without the list, because only the create call is under
        // test.
        CreateOrder create = Robolectric.buildActivity(CreateOrder.class).setup().get();
        Spinner type = create.findViewById(R.id.product_type);
        Spinner stone = create.findViewById(R.id.stone_type1);
        // Both spinners need the placeholder plus two options before position 2 can be chosen.
        Shop.await(() -> type.getAdapter().getCount() == 3 && stone.getAdapter().getCount() == 3);
        // Each pair is a spinner id and a position, applied in order: product type to its second
        // option, then back to the placeholder, then the first stone type. Choosing a type and
        // then clearing it checks that the cleared state still lets the order be created.
        for (int[] choice : new int[][]{{R.id.product_type, 2}, {R.id.product_type, 0}, {R.id.stone_type1, 1}}) {
            ((Spinner) create.findViewById(choice[0])).setSelection(choice[1]);
            Shop.await(() -> true);
        }
        create.findViewById(R.id.do_add_order).performClick();
        Shop.await(create::isFinishing);
        assertEquals("盘点单创建成功", ShadowToast.getTextOfLatestToast());
    }

    /** A 正常 order: the tabs show the server's lists; scanned tags are uploaded once and move between the tabs. */
    @Test
    public void countingUploadsScannedTagsAndEndsTheOrder() {
        // The list controller is kept so the list can be resumed after the counting screen closes,
        // which shows order 2's new status.
        ActivityController<InventoryOrderListActivity> list = Robolectric.buildActivity(InventoryOrderListActivity.class).setup();
        ListView orders = list.get().findViewById(R.id.orderList);
        Shop.await(() -> orders.getAdapter().getCount() == 2);
        // Row 1 is order 2, the open order with three codes.
        orders.performItemClick(null, 1, 1);
        // The controller is kept so the counting screen can be taken through pause, stop and
        // destroy before the list resumes.
        ActivityController<InventoryCodeActivity> countingScreen = Robolectric.buildActivity(InventoryCodeActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        InventoryCodeActivity counting = countingScreen.get();
        // counts joins the counted, pending and outside-list figures; before any scan, all three
        // codes of order 2 are pending.
        Shop.await(() -> counts(counting).equals("0/3/0"));
        // The pending tab's totals bar shows count, weight, price and stock for the three pending
        // items.
        assertEquals("3 14.4 18680.00 3", totals(page(counting, 1)));
        // Before scanning, P1004 is the third pending row.
        assertEquals("P1004", codeAt(page(counting, 1), 2));
        Shop.assertOnScreen(counting, R.id.auto_scan, R.id.reset_scan_data, R.id.view_summary, R.id.fb);

        // Three tags are queued. Two are order codes, and the third turns out to be S2001, which
        // is outside the order.
        TagField.add(new TagField.Tag("E28011700000020A1B2C3D01", "E2003412000000000000A001"));
        TagField.add(new TagField.Tag("E28011700000020A1B2C3D03", "E2003412000000000000A003"));
        TagField.add(new TagField.Tag("E2801170200012345678ABCD", "E2003412000000000000A006"));
        // auto_scan toggles continuous reading, and the same button stops it further down.
        counting.findViewById(R.id.auto_scan).performClick();
        TextView scanNum = counting.findViewById(R.id.scan_num);
        // scan_num reads scanned/sent. The scanned part reaches 3 first, and then the upload moves
        // the codes between tabs. awaitTimed advances the clock so the screen's timers run.
        awaitTimed(() -> scanNum.getText().toString().startsWith("扫到:3/"));
        // After the upload, two codes are counted, P1004 stays pending and S2001 is outside the
        // list: 2/1/1.
        awaitTimed(() -> counts(counting).equals("2/1/1"));
        assertEquals("扫到:3/发送:3", scanNum.getText().toString());
        // The upload toast begins with the number of codes sent, 3.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发送数据：3,"));
        assertEquals("P1004", codeAt(page(counting, 1), 0));
        assertEquals("S2001", codeAt(page(counting, 2), 0));
        // The counted tab now holds two items. Compared with the earlier pending totals, P1004
        // accounts for the difference: 14.4 − 12.0 = 2.4 weight and 18680.00 − 15480.00 = 3200.00
        // price.
        assertEquals("2 12.0 15480.00 2", totals(page(counting, 0)));

        // 停下后用扳机再扫：同一标签再读到也不再发送
        counting.findViewById(R.id.auto_scan).performClick();
        // The second auto_scan click stops the reader, so the trigger below starts a new read.
        assertFalse(RFIDWithUHFUART.getInstance().isInventorying());
        // The toast count is saved so that the later check can show that no upload toast followed
        // the repeated reads.
        int toasts = ShadowToast.shownToastCount();
        // A FUN_KEY broadcast with keydown true starts reading, as a trigger press does.
        counting.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keydown", true));
        Shop.await(() -> RFIDWithUHFUART.getInstance().isInventorying());
        // Seven seconds pass on the clock while reading, which gives the screen's timers many
        // chances to send the same three tags again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // A FUN_KEY broadcast carrying keyCode 134 instead of keydown stops the reading.
        counting.sendBroadcast(new Intent("android.rfid.FUN_KEY").putExtra("keyCode", 134));
        Shop.await(() -> !RFIDWithUHFUART.getInstance().isInventorying());
        // The toast count and the scanned/sent line are unchanged, so the three tags read again
        // were neither counted twice nor resent.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("扫到:3/发送:3", scanNum.getText().toString());

        // Tapping a counted row shows its image in img1.
        ListView done = page(counting, 0).findViewById(R.id.inventory_code_list_view);
        done.performItemClick(null, 0, 0);
        ImageView image = counting.findViewById(R.id.img1);
        Shop.await(() -> image.getVisibility() == View.VISIBLE);

        // The reset is asserted at once, with no wait, so the click clears the line before it
        // returns.
        counting.findViewById(R.id.reset_scan_data).performClick();
        assertEquals("扫到:0/发送:0", scanNum.getText().toString());

        // fb ends the order after its confirm dialog, and the screen then finishes.
        counting.findViewById(R.id.fb).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.await(counting::isFinishing);
        // The counting screen is taken through pause, stop and destroy, as when the user leaves
        // it, before the list resumes.
        countingScreen.pause().stop().destroy();
        list.pause().resume();
        // Order 2 at row 1 now reads as finished.
        Shop.await(() -> "已完成".equals(((OrderItem) orders.getAdapter().getItem(1)).getStatus()));

        // 已完成的单：不显示结束按钮，扫到的标签不上传
        orders.performItemClick(null, 1, 1);
        InventoryCodeActivity finished = Robolectric.buildActivity(InventoryCodeActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // The end button is hidden for a finished order.
        assertEquals(View.GONE, finished.findViewById(R.id.fb).getVisibility());
        // Reopening shows the earlier result, 2/1/1, again.
        Shop.await(() -> counts(finished).equals("2/1/1"));
        // Holding key 280 down starts a read on this screen until the matching key-up below.
        finished.onKeyDown(280, new KeyEvent(KeyEvent.ACTION_DOWN, 280));
        // 屏幕的定时器先不走：读头线程与定时器同时改"有新数据"标志时会丢一次刷新
        Shop.await(() -> Config.origin_scan_data.get(Config.inventing_pid).size() == 3);
        TextView finishedNum = finished.findViewById(R.id.scan_num);
        // Reading on a finished order gives this toast instead of an upload.
        awaitTimed(() -> "该订单已完成,不能继续盘点".equals(ShadowToast.getTextOfLatestToast()));
        finished.onKeyUp(280, new KeyEvent(KeyEvent.ACTION_UP, 280));
        // After the key is released, the line shows three scanned and none sent.
        awaitTimed(() -> "扫到:3/发送:0".equals(finishedNum.getText().toString()));
    }

    /** view_summary: the 盘点汇总表 has a row per group whose 盘平/盘亏/盘盈 add up to the counting screen's tabs. */
    @Test
    public void summaryMatchesTheCounting() {
        // The counting screen is opened directly with the pid and status extras for order 2.
        Intent open = new Intent().putExtra("pid", "2").putExtra("status", "正常");
        InventoryCodeActivity counting = Robolectric.buildActivity(InventoryCodeActivity.class, open).setup().get();
        // P1001 is an order code and S2001 lies outside the order, so the expected counts are one
        // counted, two pending and one outside (1/2/1).
        TagField.add(new TagField.Tag("E28011700000020A1B2C3D01", "E2003412000000000000A001"));
        TagField.add(new TagField.Tag("E2801170200012345678ABCD", "E2003412000000000000A006"));
        // Key 293 down starts reading, and the key-up after the wait stops it.
        counting.onKeyDown(293, new KeyEvent(KeyEvent.ACTION_DOWN, 293));
        awaitTimed(() -> counts(counting).equals("1/2/1"));
        counting.onKeyUp(293, new KeyEvent(KeyEvent.ACTION_UP, 293));

        counting.findViewById(R.id.view_summary).performClick();
        Intent next = shadowOf(counting).getNextStartedActivity();
        assertEquals(InventoryOrderSummaryActivity.class.getName(), next.getComponent().getClassName());
        InventoryOrderSummaryActivity summary = Robolectric.buildActivity(InventoryOrderSummaryActivity.class, next).setup().get();
        ViewGroup table = summary.findViewById(R.id.inventory_summary_table);
        // The table holds a title child and one child with the rows; the wait ends when both
        // exist.
        Shop.await(() -> table.getChildCount() == 2);
        assertEquals("盘点汇总表", ((TextView) table.getChildAt(0)).getText().toString());
        // Child 0 of rows is the header, and data rows start at 1.
        ViewGroup rows = (ViewGroup) table.getChildAt(1);
        StringBuilder shown = new StringBuilder();
        int[] sums = new int[3];
        // For each data row, the name (column 6) and the counted, shortage and surplus figures
        // (columns 8 to 10) are joined, and the figures are added into sums[0], sums[1] and
        // sums[2].
        for (int r = 1; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            shown.append(cell(row, 6)).append(' ').append(cell(row, 8)).append('/').append(cell(row, 9)).append('/')
                    .append(cell(row, 10)).append(';');
            for (int k = 0; k < 3; k++) {
                sums[k] += Integer.parseInt(cell(row, 8 + k));
            }
        }
        // Column 8 of the header is the counted column, which matches sums[0].
        assertEquals("盘平(已盘)", cell((ViewGroup) rows.getChildAt(0), 8));
        // There are four groups: the counted P1001 item, two pending items and the outside stone,
        // giving 1/0/0, 0/1/0, 0/1/0 and 0/0/1.
        assertEquals("足金福字吊坠 1/0/0;18K金红宝石项链 0/1/0;铂金耳钉 0/1/0;钻石裸石1.01ct 0/0/1;", shown.toString());
        // The column sums 1, 2 and 1 must equal the counting screen's 1/2/1.
        assertEquals(counts(counting), sums[0] + "/" + sums[1] + "/" + sums[2]);
    }

    /**
     * Reads the text of the child at the given column index in a summary row; that child must be a
     * TextView.
     */
    private static String cell(ViewGroup row, int column) {
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    /**
     * Joins the counted, pending and outside counts from the three count fields, for example
     * 2/1/1.
     */
    private static String counts(InventoryCodeActivity a) {
        return ((TextView) a.findViewById(R.id.ypcount)).getText() + "/" + ((TextView) a.findViewById(R.id.pkcount)).getText()
                + "/" + ((TextView) a.findViewById(R.id.pycount)).getText();
    }

    /** The page of tab i (已盘, 待盘, 清单外), opened by tapping its tab; pages lie side by side, a pager's width apart. */
    private static View page(InventoryCodeActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tl_tab)).getTabAt(i).select();
        // One second of clock lets the tab selection move the pager before its pages are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = a.findViewById(R.id.in_viewpager);
        // Pages are matched by their left edge, not by child order: tab 2 is the child whose left
        // equals 2 × the pager width.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == i * pager.getWidth()) return pager.getChildAt(c);
        }
        // If no child sits at that offset, the test fails here.
        throw new AssertionError("no page " + i);
    }

    /**
     * Joins count, weight, price and stock from a tab's totals bar, for example 3 14.4 18680.00 3.
     */
    private static String totals(View page) {
        return ((TextView) page.findViewById(R.id.count)).getText() + " " + ((TextView) page.findViewById(R.id.weight)).getText()
                + " " + ((TextView) page.findViewById(R.id.price)).getText() + " " + ((TextView) page.findViewById(R.id.sum_stock)).getText();
    }

    /**
     * Inflates the given row through the adapter and reads its code text, so rows not laid out on
     * screen can be read too.
     */
    private static String codeAt(View page, int row) {
        ListView rows = page.findViewById(R.id.inventory_code_list_view);
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.code)).getText().toString();
    }

    /** Waits while the app's timers run (the clock moves 200 ms a step). */
    private static void awaitTimed(BooleanSupplier condition) {
        // Each poll first runs 200 ms of main-looper time and then checks, so timer-driven updates
        // happen between checks; a condition already true still costs one step.
        Shop.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }
}
