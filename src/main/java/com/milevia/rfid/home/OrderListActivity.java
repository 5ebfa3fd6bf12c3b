/*
 * Lists the orders whose operate and product types come from the "action" extra, reloading the
 * first 50 on every resume. Tapping a row opens OrderInfoActivity with that order's pid. The add
 * button opens it without a pid, so it starts with an empty form. Each response row is copied into
 * an OrderItem, with missing fields stored as "". CreateOrder posts an empty form to the create
 * endpoint and reloads the list on success.
 */
package com.milevia.rfid.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.OrderItem;
import com.milevia.rfid.model.OrderListAdapter;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends ApplicationActivity {
    OrderListAdapter adapter;
    final static String TAG = "RFID_SAMPLE";
    List<OrderItem> orderItemList;
    String action;
    Button addOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        addOrder = findViewById(R.id.add_order);
        // This same list instance is shared with the adapter; refreshes clear and refill it in
        // place so that notifyDataSetChanged shows the new rows.
        orderItemList = new ArrayList<>();
        adapter = new OrderListAdapter(this, R.layout.order_list_item, orderItemList);
        ListView listView = findViewById(R.id.orderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), OrderInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("action",action);
                // Passing pid makes the info screen load this order; the add button omits it so
                // the form starts empty.
                intent.putExtra("pid", orderItemList.get(position).getOrderId());
                startActivity(intent);
            }
        });

        addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OrderInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("action",action);
                startActivity(intent);
            }
        });
    }

    public void onResume(){
        super.onResume();
        // Runs on every resume, including the return from OrderInfoActivity after a save, so saved
        // changes appear; only the first 50 orders are fetched.
        RefreshInventoryOrderList("1", "50");
    }

    public void RefreshInventoryOrderList(String page, String pagesize) {
        Map<String, String> form_param = new HashMap<>();
        // Splits action the same way as OrderInfoActivity, e.g. "x-y" gives order_type "x" and
        // product_type "y", while "x" alone sends no product_type.
        if (!"".equals(action) && action != null) {
            form_param.put("order_type", action.split("-")[0]);
            if(action.split("-").length > 1) {
                form_param.put("product_type", action.split("-")[1]);
            }
        }
        form_param.put("simpletime", "1");
        form_param.put("if_list", "1");
        form_param.put("page", page);
        form_param.put("pagesize", pagesize);
        DataSendTask dataSendTask = new DataSendTask(this, form_param, Config.inventory_order_list_url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                ArrayList ES = (ArrayList) ((Map) result.get("data")).get("data");
                // Cleared only on a successful response, so a failed refresh keeps the previous
                // rows on screen.
                orderItemList.clear();
                for(int i = 0; i< ES.size(); i++ ){
                    OrderItem item = new OrderItem();
                    // Every field is converted with toString, and null becomes "", so the adapter
                    // always receives strings.
                    item.setActual_amount(((Map) ES.get(i)).get("actual_amount") != null ? ((Map) ES.get(i)).get("actual_amount").toString():"");
                    item.setCode_count(((Map) ES.get(i)).get("code_count") != null ? ((Map) ES.get(i)).get("code_count").toString():"");
                    item.setOrderId(((Map) ES.get(i)).get("pid") != null ? ((Map) ES.get(i)).get("pid").toString():"");
                    item.setCreateDate(((Map) ES.get(i)).get("create_date") != null ? ((Map) ES.get(i)).get("create_date").toString():"");
                    item.setAmount(((Map) ES.get(i)).get("amount") != null ? ((Map) ES.get(i)).get("amount").toString():"");
                    item.setOwe_amount(((Map) ES.get(i)).get("owe_amount") != null ? ((Map) ES.get(i)).get("owe_amount").toString():"");
                    item.setB_customer_name(((Map) ES.get(i)).get("b_customer_name") != null ? ((Map) ES.get(i)).get("b_customer_name").toString():"");
                    item.setFrom_department_title(((Map) ES.get(i)).get("from_department_title") != null ? ((Map) ES.get(i)).get("from_department_title").toString():"");
                    item.setUser_name(((Map) ES.get(i)).get("user_name") != null ? ((Map) ES.get(i)).get("user_name").toString():"");
                    item.setAction_title(((Map) ES.get(i)).get("action_title") != null ? ((Map) ES.get(i)).get("action_title").toString():"");
                    item.setAccount_type_title(((Map) ES.get(i)).get("account_type_title") != null ? ((Map) ES.get(i)).get("account_type_title").toString():"");
                    item.setOrder_type_title(((Map) ES.get(i)).get("order_type_title") != null ? ((Map) ES.get(i)).get("order_type_title").toString():"");
                    item.setProduct_type_title(((Map) ES.get(i)).get("product_type_title") != null ? ((Map) ES.get(i)).get("product_type_title").toString():"");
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
     * Sends an empty form to the order-create endpoint; the server's answer decides what is
     * created.
     */
    public void CreateOrder() {
        HashMap<String, String> orderForm = new HashMap<>();
        DataSendTask dataSendTask = new DataSendTask(this, orderForm, Config.order_create_url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                // Reloads the first page so the new order shows up, then restores the add button.
                RefreshInventoryOrderList("1", "50");
                addOrder.setText(R.string.add_order);
                addOrder.setClickable(true);
                Toast.makeText(OrderListActivity.this, "盘点单创建成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Fail(Map result) {
                addOrder.setText(R.string.add_order);
            }
        });
        dataSendTask.requestPost();
    }
}
