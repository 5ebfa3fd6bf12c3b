/*
 * Shows inventory orders in a list. onResume requests the first 50 orders of type "inventory"
 * through DataSendTask. The success callback then refills orderItemList in place and notifies the
 * adapter, which holds that same list. Tapping a row opens InventoryCodeActivity with the order's
 * pid and status, and the add button opens CreateOrder.
 */
package com.milevia.rfid.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.InventoryOrderListAdapter;
import com.milevia.rfid.model.OrderItem;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 盘点单列表
public class InventoryOrderListActivity extends ApplicationActivity {
    InventoryOrderListAdapter adapter;
    /**
     * The adapter keeps this exact list object, so it must be cleared and refilled rather than
     * reassigned for the view to see changes.
     */
    List<OrderItem> orderItemList;
    Button addOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_list);
        addOrder = findViewById(R.id.add_order);
        orderItemList = new ArrayList<>();
        adapter = new InventoryOrderListAdapter(this, R.layout.order_list_item, orderItemList);
        ListView listView = findViewById(R.id.orderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), InventoryCodeActivity.class);
                // SINGLE_TOP reuses an instance already at the top of the stack instead of
                // stacking a duplicate.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // position indexes orderItemList directly. This matches the rows shown because the
                // adapter renders the same list and no header views are added.
                intent.putExtra("pid", orderItemList.get(position).getOrderId());
                intent.putExtra("status", orderItemList.get(position).getStatus());
                startActivity(intent);
            }
        });
        addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CreateOrder.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from CreateOrder or
        // from an order screen.
        RefreshInventoryOrderList("1", "50");
    }

    /**
     * page and pagesize are sent as form strings, so ("1", "50") asks for the first page of 50
     * orders.
     */
    public void RefreshInventoryOrderList(String page, String pagesize) {
        Map<String, String> form_param = new HashMap<>();
        form_param.put("order_type", "inventory");
        form_param.put("simpletime", "1");
        form_param.put("if_list", "1");
        form_param.put("page", page);
        form_param.put("pagesize", pagesize);
        DataSendTask dataSendTask = new DataSendTask(this, form_param, Config.inventory_order_list_url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                // Expects the response shape {"data": {"data": [row, ...]}}, where each row is a
                // map of order fields.
                ArrayList<Map> ES = (ArrayList) ((Map) result.get("data")).get("data");
                // The list is cleared only on success, and Fail does nothing, so a failed request
                // leaves the previous rows visible.
                orderItemList.clear();
                for (Map row : ES) {
                    OrderItem item = new OrderItem();
                    item.setOrderId(Text(row, "pid"));
                    item.setCreateDate(Text(row, "create_date"));
                    item.setUser_name(Text(row, "user_name"));
                    item.setCode_count(Text(row, "code_count"));
                    item.setB_customer_name(Text(row, "b_customer_name"));
                    item.setStatus(Text(row, "status"));
                    orderItemList.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Fail(Map result) {
            }
        });
        dataSendTask.requestPost();
    }

    /**
     * A missing or null field becomes "", so the adapter never receives null text. Any other value
     * is converted with toString().
     */
    private static String Text(Map row, String key) {
        return row.get(key) != null ? row.get(key).toString() : "";
    }
}
