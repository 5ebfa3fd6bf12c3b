/*
 * Builds an order form whose fields come from the server, fills it with an existing order when a
 * pid is given, and posts it together with the scanned codes to the order-create endpoint.
 * onCreate resets the shared order state in Config and derives the page box names from the current
 * menu. It then calls GetElementList, whose success callback renders the fields and only then
 * starts GetOrderInfo (when pid is set) and GetCalculateRules. The product button opens
 * OrderCodeActivity. On return, onResume recomputes "amount" from Config.orderCodeList. Saving
 * asks for confirmation and then runs UpdateOrder, which reads the same form map and code list.
 */
package com.milevia.rfid.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class OrderInfoActivity extends AppCompatActivity{
    Button do_add_order;
    Button viewProduct;
    Button orderExit;
    String pid;
    String action;
    /**
     * Holds the field values in formInfo, which UpdateOrder sends as the request payload, so every
     * value set here or loaded by SetData ends up in the saved order.
     */
    FormManage formManage = new FormManage();
    /**
     * EleList accumulates every element received across responses, while EleListSon holds only the
     * latest response, and only EleListSon is added to the layout.
     */
    ArrayList<ElementItem> EleList = new ArrayList<>();
    ArrayList<ElementItem> EleListSon = new ArrayList<>();
    /**
     * Replaced as a whole by each GetCalculateRules response and handed to formManage.
     */
    private ArrayList<Map> calculateRules = new ArrayList<>();
    HashMap<String, String> order_params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        do_add_order = findViewById(R.id.do_add_order);
        viewProduct = findViewById(R.id.viewProduct);
        orderExit = findViewById(R.id.orderExit);
        // Resets the shared order state so a previous order's info and scanned codes cannot leak
        // into this screen; onResume and UpdateOrder both read orderCodeList.
        Config.CurrentOrderInfo = new HashMap<>();
        Config.orderCodeList = new ArrayList<>();

        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        action = intent.getStringExtra("action");
        Config.ClearScanData(pid); // 清理数据

        // Joins the non-empty menu params with commas into the page box name list; when the pay
        // param is empty, only the query param is used.
        String params = "";
        if(!"".equals(Config.CurrentMenu.getQuery_param()) && Config.CurrentMenu.getQuery_param() != null && !Config.CurrentMenu.getQuery_param().equals(null)){
            params += Config.CurrentMenu.getQuery_param();
        }
        if(!"".equals(Config.CurrentMenu.getPay_param()) && Config.CurrentMenu.getPay_param() != null && !Config.CurrentMenu.getPay_param().equals(null)){
            if(!params.equals("")){
                params += ",";
            }
            params += Config.CurrentMenu.getQuery_param();
        }
        if(!"".equals(Config.CurrentMenu.getPay_param()) && Config.CurrentMenu.getPay_param() != null && !Config.CurrentMenu.getPay_param().equals(null)){
            if(!params.equals("")){
                params += ",";
            }
            params += Config.CurrentMenu.getPay_param();
        }
        // Page "1" with a page size of "100000" requests all elements in a single call.
        GetElementList(params, "1", "100000");

        do_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                // The debt warning is added only when owe_amount is non-blank and parses above
                // zero; text that is not numeric makes parseFloat throw here.
                if(formManage.formInfo.get("owe_amount") != null && !formManage.formInfo.get("owe_amount").toString().trim().isEmpty() && Float.parseFloat(formManage.formInfo.get("owe_amount").toString()) > 0) msg += "订单存在欠款，";
                // action is read as "<operate_type>-<product_type>"; if the part before the first
                // dash contains "back", the split notice is shown, matching the batch flags set in
                // UpdateOrder.
                if(action.split("-")[0].contains("back")){
                    msg += "货品涉及多个供应商将自动拆单，";
                }
                msg += "确认保存吗?";
                new AlertDialog.Builder(OrderInfoActivity.this)
                        .setTitle(msg)//设置对话框标题
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                {
                                    // The button stays disabled and relabeled until a callback in
                                    // UpdateOrder restores it, which blocks a second submission
                                    // while one is pending.
                                    do_add_order.setText(R.string.updating);
                                    do_add_order.setClickable(false);
                                    UpdateOrder();
                                }
                            }
                        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {//添加返回按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件

                    }
                }).show();//在按键响应事件中显示此对话框
            }
        });

        viewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OrderCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("action",action);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }
        });

        orderExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Recomputes "amount" after returning from the code screen; when there are no codes this
        // is skipped, so an amount loaded with the order is kept.
        if(Config.orderCodeList.size() > 0){
            formManage.SetElementData("amount", Tools.CodeListSumNeedPay(Config.orderCodeList));
        }
    }

    public void UpdateOrder() {
        // formData is formManage's own map, so the keys put here remain in the form after the
        // request.
        Map formData = formManage.formInfo;
        if(pid != null) {
            formData.put("pid", pid);
        }
        formData.put("action", action);
        HashMap<String, Object> orderForm = new HashMap<>();
        // When action is non-blank, orderForm gets operate_type, an optional product_type, and one
        // origin-data row per scanned code, kept in scan order.
        if (!"".equals(action) && action != null) {
            orderForm.put("operate_type", action.split("-")[0]);
            if(action.split("-").length > 1) {
                orderForm.put("product_type", action.split("-")[1]);
            }
            ArrayList ScanData = new ArrayList();
            for(int i = 0; i< Config.orderCodeList.size(); i++ ){
                ScanData.add(Config.orderCodeList.get(i).getOriginData());
            }
            orderForm.put("rows", ScanData);
        }

        // For "back" operations with no customer chosen, batch flags ask the server to split the
        // order by b_customer_id, as announced in the confirm dialog.
        if(action.split("-")[0].contains("back") && (formData.get("b_customer_id")==null || formData.get("b_customer_id").equals(""))){
            formData.put("batch", "1");
            formData.put("batch_by", "b_customer_id");
        }

        // The server receives the operation as a one-element list wrapping orderForm.
        ArrayList operate_data = new ArrayList();
        operate_data.add(orderForm);
        formData.put("operate_data", operate_data);

        HashMap<String, String> sendData = new HashMap<>();
        // The whole form, including the nested operate_data, is serialized to one JSON string
        // under "data".
        sendData.put("data", GsonUtil.BeanToJson(formData));
        DataSendTask dataSendTask = new DataSendTask(this, sendData, Config.order_create_url, "JSON");
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                // Restores the button before finishing; the list screen's onResume then reloads
                // the orders.
                do_add_order.setText(R.string.update_order);
                do_add_order.setClickable(true);
                Toast.makeText(OrderInfoActivity.this, "订单保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void Fail(Map result) {
                // A null result carries no server message, so a generic retry hint is shown
                // instead.
                if(result == null) { Toast.makeText(OrderInfoActivity.this, "处理失败，请重试，如多次失败，请联系客服", Toast.LENGTH_SHORT).show(); }
                else { Toast.makeText(OrderInfoActivity.this, "失败:" + result.get("msg"), Toast.LENGTH_LONG).show(); }
                do_add_order.setText(R.string.update_order);
                do_add_order.setClickable(true);
            }
        });
        dataSendTask.requestPost();
    }

    public void GetElementList(String page_box_name, String page, String pagesize) {
        HashMap<String, String> form_param = new HashMap<>();
        form_param.put("if_detail", "1");
        form_param.put("page_box_name", page_box_name);
        form_param.put("page", page);
        form_param.put("pagesize", pagesize);
        DataSendTask dataSendTask = new DataSendTask(this, form_param, Config.page_box_item_list_url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                // Cleared on each response so that only this response's elements are rendered,
                // while EleList keeps everything.
                EleListSon.clear();
                ArrayList ES = (ArrayList) ((Map) result.get("data")).get("data");
                for(Integer i = 0; i< ES.size(); i++ ){
                    ElementItem mElement = new ElementItem((Map) ES.get(i));
                    EleListSon.add(mElement);
                }
                EleList.addAll(EleListSon);
                // Fields are added on the UI thread first; order data and calculation rules are
                // requested only after the fields exist, so SetData and SetCalculateRules have
                // targets.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        formManage.AddElementListToLayout(OrderInfoActivity.this, R.id.FormBox, EleListSon);
                        if(pid != null && !pid.isEmpty()){
                            OrderInfoActivity.this.GetOrderInfo(pid);
                        }
                        GetCalculateRules();
                    }
                });
            }

            @Override
            public void Fail(Map result) {

            }
        });
        dataSendTask.requestPost();
    }

    public void GetCalculateRules() {
        HashMap<String, String> form_param = new HashMap<>();
        form_param.put("if_detail", "1");
        form_param.put("order_type", "pay");
        form_param.put("page", "1");
        form_param.put("pagesize", "10000");
        DataSendTask dataSendTask = new DataSendTask(this, form_param, Config.calculate_rule_list_url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                calculateRules.clear();
                // The list object is replaced by the one from the response, so the clear above
                // affects only the old list.
                calculateRules = (ArrayList<Map>) ((Map) result.get("data")).get("data");
                // Applies the rules to Config.CurrentOrderInfo. This holds the loaded order if
                // GetOrderInfo has already answered, or the empty map from onCreate otherwise,
                // because both requests run at the same time.
                Tools.CalculateData("", Config.CurrentOrderInfo, calculateRules);
                formManage.SetCalculateRules(calculateRules);
            }

            @Override
            public void Fail(Map result) {

            }
        });
        dataSendTask.requestPost();
    }

    public void GetOrderInfo(String pid) {
        HashMap<String, String> form_param = new HashMap<>();
        form_param.put("pid", pid);
        // Filters by the same operate and product types as the list screen; with a page size of 1,
        // only the first match is used.
        if (!"".equals(action) && action != null) {
            form_param.put("order_type", action.split("-")[0]);
            if(action.split("-").length > 1) {
                form_param.put("product_type", action.split("-")[1]);
            }
        }
        form_param.put("simpletime", "1");
        form_param.put("if_list", "1");
        form_param.put("page", "1");
        form_param.put("pagesize", "1");
        DataSendTask dataSendTask = new DataSendTask(this, form_param, Config.inventory_order_list_url);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map result) {
                ArrayList ES = (ArrayList) ((Map) result.get("data")).get("data");
                // An empty result leaves the form blank and CurrentOrderInfo unchanged.
                if(ES.size() > 0){
                    Config.CurrentOrderInfo = (Map) ES.get(0);
                    formManage.SetData((Map) ES.get(0));
                }
            }

            @Override
            public void Fail(Map result) {
            }
        });
        dataSendTask.requestPost();
    }
}
