/*
 * Edit screen for one order code that builds a form from server-defined fields and saves the
 * filled form as an order. onCreate fires two requests back to back: one for calculation rules
 * and, when Config.CurrentMenu has a records_param, one for the field list. Nothing here orders
 * their replies. The rules reply recalculates Config.EditingCodeItem's origin data, and the field
 * reply lays out the form and fills it from that same origin data. UpdateOrder reads the form
 * through formManage and posts it with the action split into operation and product types.
 */
package com.milevia.rfid.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.common.FormManage;
import com.milevia.rfid.common.GsonUtil;
import com.milevia.rfid.common.Tools;
import com.milevia.rfid.model.ElementItem;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderCodeInfoActivity extends AppCompatActivity {
    Button do_add_order,orderExit,viewProduct;
    String code, action;
    HashMap<String, String> order_params;
    FormManage formManage = new FormManage();
    /**
     * EleList accumulates every field list received; EleListSon holds only the latest reply and is
     * what gets laid out.
     */
    ArrayList<ElementItem> EleList = new ArrayList<>();
    ArrayList<ElementItem> EleListSon = new ArrayList<>();
    /**
     * Replaced wholesale by each rules reply and handed to formManage.
     */
    private ArrayList<Map> calculateRules = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_code_info);
        do_add_order = findViewById(R.id.do_add_order);
        orderExit = findViewById(R.id.orderExit);
        Intent intent = getIntent();
        // code and action come from the starting intent; action is split on '-' into an operation
        // part and an optional product part below.
        this.code = intent.getStringExtra("code");
        this.action = intent.getStringExtra("action");

        GetCalculateRules();
        if (!"".equals(Config.CurrentMenu.getRecords_param()) &&
                Config.CurrentMenu.getRecords_param() != null && !Config.CurrentMenu.getRecords_param().equals(null)) {
            // Page 1 with a page size of 100000 asks for the whole field list in a single reply.
            GetElementList(Config.CurrentMenu.getRecords_param(), "1", "100000");
        }
        do_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is relabelled and made unclickable until a reply arrives, and both
                // callbacks make it clickable again.
                OrderCodeInfoActivity.this.do_add_order.setText(R.string.updating);
                OrderCodeInfoActivity.this.do_add_order.setClickable(false);
                OrderCodeInfoActivity.this.UpdateOrder();
            }
        });
        orderExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCodeInfoActivity.this.finish();
            }
        });
    }

    public void UpdateOrder() {
        // orderData carries the form fields at top level plus action and operate_data; the form is
        // read a second time for the single entry in rows.
        Map orderData = formManage.GetAllData();
        orderData.put("action", this.action);
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        rows.add(formManage.GetAllData());
        Map<String, Object> operate_data = new HashMap<>();
        // Example: action "sale-shoe" gives operate_type "sale" and product_type "shoe", while
        // action "sale" gives operate_type "sale" and an empty product_type.
        operate_data.put("product_type", this.action.split("-").length > 1 ? this.action.split("-")[1] : "");
        operate_data.put("operate_type", this.action.split("-")[0]);
        operate_data.put("rows", rows);
        orderData.put("operate_data", operate_data);

        HashMap<String, String> params = new HashMap<>();
        // The whole order travels as one JSON string under the data parameter.
        params.put("data", GsonUtil.BeanToJson(orderData));
        DataSendTask task = new DataSendTask(OrderCodeInfoActivity.this,
                params, Config.order_create_url, "JSON");
        task.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map resp) {
                OrderCodeInfoActivity.this.do_add_order.setText(R.string.add_order);
                OrderCodeInfoActivity.this.do_add_order.setClickable(true);
                Toast.makeText(OrderCodeInfoActivity.this,
                        "订单保存成功", Toast.LENGTH_SHORT).show();
                OrderCodeInfoActivity.this.finish();
            }

            @Override
            public void Fail(Map resp) {
                // On failure the screen stays open and the button returns under the update_order
                // label, ready for another try.
                OrderCodeInfoActivity.this.do_add_order.setText(R.string.update_order);
                OrderCodeInfoActivity.this.do_add_order.setClickable(true);
            }
        });
        task.requestPost();
    }

    public void GetElementList(String page_box_name, String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("if_detail", "1");
        params.put("page_box_name", page_box_name);
        params.put("page", page);
        params.put("pagesize", pageSize);

        DataSendTask task = new DataSendTask(OrderCodeInfoActivity.this,
                params, Config.page_box_item_list_url);

        task.setDataSendSuccess(new SendSuccessListener() {

            @Override
            public void Success(Map resp) {
                OrderCodeInfoActivity.this.EleListSon.clear();
                // Field definitions sit two levels deep in the reply, under data and then data
                // again.
                ArrayList<Map> menus = (ArrayList) ((Map) resp.get("data")).get("data");
                for (int i = 0; i < menus.size(); i++) {
                    OrderCodeInfoActivity.this.EleListSon.add(
                            new ElementItem(menus.get(i)));
                }
                OrderCodeInfoActivity.this.EleList.addAll(OrderCodeInfoActivity.this.EleListSon);
                // Views are built on the UI thread, and values are set only after the fields are
                // added so the form has them to fill.
                runOnUiThread(new Runnable() {
                    public void run() {
                        OrderCodeInfoActivity.this.formManage.AddElementListToLayout(
                                OrderCodeInfoActivity.this, R.id.FormBox, OrderCodeInfoActivity.this.EleListSon);
                        // Fills from Config.EditingCodeItem's origin data, which the rules reply
                        // may already have recalculated.
                        OrderCodeInfoActivity.this.formManage.SetData(Config.EditingCodeItem.getOriginData());
                    }
                });

            }

            @Override
            public void Fail(Map resp) {

            }
        });
        task.requestPost();
    }
    public void GetCalculateRules() {
        Map<String, String> params = new HashMap<>();
        params.put("if_detail", "1");
        // Without an action neither type filter is sent, so the request asks for rules without an
        // order or product type.
        if (!"".equals(this.action) && this.action != null) {
            if (this.action.split("-").length > 0) {
                params.put("order_type", this.action.split("-")[0]);
            }
            if (this.action.split("-").length > 1) {
                params.put("product_type", this.action.split("-")[1]);
            }
        }
        params.put("page", "1");
        params.put("pagesize", "10000");

        DataSendTask task = new DataSendTask(OrderCodeInfoActivity.this,
                params, Config.calculate_rule_list_url);
        task.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map resp) {
                OrderCodeInfoActivity.this.calculateRules.clear();
                // The rules list is read from data.data of the reply and passed on to formManage.
                OrderCodeInfoActivity.this.calculateRules = (ArrayList) ((Map) resp.get("data")).get("data");
                OrderCodeInfoActivity.this.formManage.SetCalculateRules(OrderCodeInfoActivity.this.calculateRules);
                // With an item being edited, its origin data is rerun through the rules; if the
                // field reply has already filled the form, the form is not refilled here.
                if (Config.EditingCodeItem != null) {
                    Config.EditingCodeItem.setOriginData(Tools.CalculateData(
                            "", Config.EditingCodeItem.getOriginData(), OrderCodeInfoActivity.this.calculateRules));
                }
            }

            @Override
            public void Fail(Map resp) {

            }
        });
        task.requestPost();
    }
}
