/*
 * Looks up one product by its code through a POST request and hands the first matching record back
 * as a CodeItem. GetCodeInfo builds the request map, passes it to a DataSendTask aimed at
 * Config.order_data_query, attaches a success/fail listener and then sends. On success the
 * response is unpacked on the activity's UI thread, and the caller's DataSuccessListener receives
 * the item only when at least one record came back and parsing did not throw.
 */
package com.milevia.rfid.common;

import android.widget.Toast;

import com.rscja.barcode.BarcodeDecoder;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.DataSuccessListener;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 产品控制
 */
public class ProductTools {
    /**
     * The activity serves three roles: it is the context for DataSendTask and Toast, and it is
     * used to post parsing onto its UI thread.
     */
    ApplicationActivity activty;
    BarcodeDecoder barcodeDecoder;//扫码机处理工具
    /**
     * 构造函数，注册参数
     */
    public ProductTools(ApplicationActivity activty){
        this.activty=activty;

    }

    /**
     * 获取商品信息
     * @code 商品编号
     * @product_type 产品类型
     * @DataSuccessListener 商品对象返回，CodeItem类
     */
    public void GetCodeInfo(String code, String product_type, DataSuccessListener dataSuccessListener){
        // All request values are strings; order_type is fixed to "instore" and stock_query to "1".
        // Only code and product_type vary per call.
        Map<String,String> data=new HashMap<>();
        data.put("code", code);
        data.put("order_type", "instore");
        data.put("product_type", product_type);
        data.put("stock_query", "1");

        DataSendTask dataSendTask = new DataSendTask(activty, data, Config.order_data_query);
        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map data) {
                // Parsing, the Toast and the caller's listener all run inside runOnUiThread, so
                // the DataSuccessListener is always invoked on the UI thread.
                activty.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                            ArrayList<Map<String, Object>> codeList;
                        try {
                            // Expects the response map's "data" entry to be a map whose own "data"
                            // entry is a list of maps. Any other shape throws inside the try, so
                            // the listener is not called.
                            codeList=(ArrayList<Map<String, Object>>) ((Map<String, Object>) data.get("data")).get("data");
                            // Only the first record is used; any further matches are ignored. An
                            // empty list shows the "not found" toast instead of calling the
                            // listener.
                            if (codeList.size()>0) {
                                System.out.println("品名:"+codeList.get(0).get("name"));
                                CodeItem item = new CodeItem();
                                // Each field maps a missing or null value to "" and any other
                                // value through toString. For example, a numeric price of 12.5
                                // becomes "12.5", and an absent tag_code becomes "".
                                item.setCode(codeList.get(0).get("code") != null ? codeList.get(0).get("code").toString() : "");
                                item.setTag_code(codeList.get(0).get("tag_code") != null ? codeList.get(0).get("tag_code").toString() : "");
                                item.setName(codeList.get(0).get("name") != null ? codeList.get(0).get("name").toString() : "");
                                item.setWeight(codeList.get(0).get("weight") != null ? codeList.get(0).get("weight").toString() : "");
                                item.setImg1(codeList.get(0).get("img1") != null ? codeList.get(0).get("img1").toString() : "");
                                item.setPrice(codeList.get(0).get("price") != null ? codeList.get(0).get("price").toString() : "");
                                item.setFather_position_id(codeList.get(0).get("father_position_id") != null ? codeList.get(0).get("father_position_id").toString() : "");
                                item.setFather_father_position_id(codeList.get(0).get("father_father_position_id") != null ? codeList.get(0).get("father_father_position_id").toString() : "");
                                item.setFather_father_father_position_id(codeList.get(0).get("father_father_father_position_id") != null ? codeList.get(0).get("father_father_father_position_id").toString() : "");
                                item.setPosition_id(codeList.get(0).get("position_id") != null ? codeList.get(0).get("position_id").toString() : "");
                                item.setPosition_name(codeList.get(0).get("position_name") != null ? codeList.get(0).get("position_name").toString() : "");
                                item.setFather_position_name(codeList.get(0).get("father_position_name") != null ? codeList.get(0).get("father_position_name").toString() : "");
                                item.setFather_father_position_name(codeList.get(0).get("father_father_position_name") != null ? codeList.get(0).get("father_father_position_name").toString() : "");
                                item.setFather_father_father_position_name(codeList.get(0).get("father_father_father_position_name") != null ? codeList.get(0).get("father_father_father_position_name").toString() : "");
                                System.out.println("品名:"+item.getName());
                                dataSuccessListener.Success(item);

                            }else{
                                Toast.makeText(activty,"未找到产品",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // Parse errors are only printed, so the caller gets no callback and no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void Fail(Map data) {
                // On failure the error map is only printed. The DataSuccessListener is never
                // called and no toast is shown.
                System.out.println("错误信息:" + data);
            }
        });
        // The listener is attached before the request is sent, so the response cannot arrive
        // before anything is ready to handle it.
        dataSendTask.requestPost();
    }
}
