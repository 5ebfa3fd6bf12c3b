package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevia.rfid.R;
import com.milevia.rfid.Shop;
import com.milevia.rfid.model.OrderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import device.uhf.TagField;

@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {

    @Before
    public void setUp() throws Exception {
        Shop.restart();
        ShadowBuild.setManufacturer("CHAINWAY");
        TagField.clear();
        Shop.signIn(RuntimeEnvironment.getApplication());
    }

    /** The menu's 盘点 entry opens the list of the server's inventory orders. */
    @Test
    public void menuEntryListsInventoryOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menu = main.findViewById(R.id.menulist);
        Shop.await(() -> menu.getAdapter().getCount() == 6);
        menu.performItemClick(null, 3, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InventoryOrderListActivity.class.getName(), next.getComponent().getClassName());

        InventoryOrderListActivity list = Robolectric.buildActivity(InventoryOrderListActivity.class, next).setup().get();
        ListView orders = list.findViewById(R.id.orderList);
        Shop.await(() -> orders.getAdapter().getCount() == 2);
        OrderItem first = (OrderItem) orders.getAdapter().getItem(0);
        OrderItem second = (OrderItem) orders.getAdapter().getItem(1);
        assertEquals("3 已完成 1", first.getOrderId() + " " + first.getStatus() + " " + first.getCode_count());
        assertEquals("2 正常 3", second.getOrderId() + " " + second.getStatus() + " " + second.getCode_count());
        TextView status = orders.getAdapter().getView(1, null, orders).findViewById(R.id.status);
        assertEquals("正常", status.getText().toString());
    }

    /** add_order: every spinner holds the server's options, dates are picked, 创建 makes the order the list then shows. */
    @Test
    public void newOrderIsCreatedFromTheChoices() {
        ActivityController<InventoryOrderListActivity> list = Robolectric.buildActivity(InventoryOrderListActivity.class).setup();
        ListView orders = list.get().findViewById(R.id.orderList);
        Shop.await(() -> orders.getAdapter().getCount() == 2);
        list.get().findViewById(R.id.add_order).performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(CreateOrder.class.getName(), next.getComponent().getClassName());
        CreateOrder create = Robolectric.buildActivity(CreateOrder.class, next).setup().get();

        int[] ids = {R.id.from_department1_id, R.id.product_type, R.id.b_customer_id, R.id.type1, R.id.main_stone_type,
                R.id.type2, R.id.metal, R.id.stone_type1, R.id.shape, R.id.color, R.id.position_id};
        String[] options = {"总店销售部,仓储部", "成品,石料", "金辉珠宝供应链,瑞石宝石行", "黄金,K金,铂金", "钻石,红宝石",
                "吊坠,戒指,项链,耳饰,手镯", "足金,18K,Pt950", "钻石,红宝石", "圆形,椭圆形", "D色,鸽血红",
                "总店,一楼,一号柜,A1层,A2层,二号柜,B1层,保险柜,保险柜一层"};
        for (int i = 0; i < ids.length; i++) {
            SpinnerAdapter adapter = ((Spinner) create.findViewById(ids[i])).getAdapter();
            Shop.await(() -> adapter.getCount() > 1);
            StringBuilder items = new StringBuilder();
            for (int j = 0; j < adapter.getCount(); j++) {
                items.append(j == 0 ? "" : ",").append(adapter.getItem(j));
            }
            assertEquals("请选择," + options[i], items.toString());
        }
        // 总店销售部、成品、金辉珠宝供应链、黄金、吊坠、足金、总店：只有 P1001 在库且符合
        int[] choices = {1, 1, 1, 1, 0, 1, 1, 0, 0, 0, 1};
        for (int i = 0; i < ids.length; i++) {
            ((Spinner) create.findViewById(ids[i])).setSelection(choices[i]);
            Shop.await(() -> true);
        }
        TextView startDate = create.findViewById(R.id.start_date);
        startDate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        date.updateDate(2024, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.await(() -> !time.isShowing());
        assertEquals("2024-5-1 9:30", startDate.getText().toString());

        create.findViewById(R.id.do_add_order).performClick();
        Shop.await(create::isFinishing);
        assertEquals("盘点单创建成功", ShadowToast.getTextOfLatestToast());
        list.pause().resume();
        Shop.await(() -> orders.getAdapter().getCount() == 3);
        OrderItem made = (OrderItem) orders.getAdapter().getItem(0);
        assertEquals("4 正常 1 金辉珠宝供应链",
                made.getOrderId() + " " + made.getStatus() + " " + made.getCode_count() + " " + made.getB_customer_name());
    }
}
