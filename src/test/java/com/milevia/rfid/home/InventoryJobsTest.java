package com.milevia.rfid.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowBuild;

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
}
