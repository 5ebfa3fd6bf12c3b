/*
 * Drives the reader's LED-tag lighting for one stock barcode. It looks up the barcode's stock
 * record through a server query, then repeatedly asks RFIDTools to light the matching LED tag. A
 * second button, the trigger keys or KeyTools broadcasts start and stop lighting. GetCodeInfo
 * fills `item`, and StartLocateLedTag lights only when `item` exists and matches the box text; an
 * empty box lights all LED tags instead. The timer thread, the UI thread and the network callback
 * all share `item`, `code`, `task` and `timer`.
 */
package com.milevia.rfid.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.common.KeyTools;
import com.milevia.rfid.common.RFIDTools;
import com.milevia.rfid.home.RFID.LocationingController;
import com.milevia.rfid.home.RFID.RFIDController;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.KeyEventListener;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FindTagByLedActivity extends ApplicationActivity {
    Button startFind;
    Button search;
    Button searchstock;
    TextView scanner_status;
    TextView position;
    EditText codebox;
    /**
     * Stock record from the last successful GetCodeInfo; it is null while a query is pending,
     * after an empty result, or after a parse error.
     */
    CodeItem item;
    private boolean IsInventing = false; // 是否开始点亮
    private KeyTools keyTools;

    /**
     * Barcode most recently queried, taken from the intent or set by the query button;
     * StartLocateLedTag compares the box text against it.
     */
    String code;
    String position_id;
    private LocationingController locationingController;
    String father_position_id;
    String father_father_position_id;
    String father_father_father_position_id;

    RFIDTools rfidTools;
    /**
     * Only the latest timer and task are kept, so StopLocateLedTag cancels just the most recently
     * scheduled lighting loop.
     */
    Timer timer;
    TimerTask task;
    Handler handler;
    boolean startBB=false;
    int value=0;
    RFIDHandler rfidHandler;

    /**
     * Wires the views, loads the barcode passed in the intent and queries it at once if non-empty,
     * then attaches the button and hardware-key handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rfidHandler = new RFIDHandler();
        setContentView(R.layout.activity_find_tag_by_led);
        rfidTools = new RFIDTools(this);
        locationingController =new LocationingController();
        scanner_status = findViewById(R.id.scanner_status);
        startFind = findViewById(R.id.startFind);
        searchstock=findViewById(R.id.searchstock);
        position=findViewById(R.id.position);
        codebox=findViewById(R.id.code);
        scanner_status = findViewById(R.id.scanner_status);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        // A null or empty extra skips the query, so `item` stays null until the user queries
        // manually.
        if (code != null && !code.equals("")) {
            GetCodeInfo(code);
        }
        position_id = intent.getStringExtra("position_id");
        father_position_id = intent.getStringExtra("father_position_id");
        father_father_position_id = intent.getStringExtra("father_father_position_id");
        father_father_father_position_id = intent.getStringExtra("father_father_father_position_id");
        if (code!=null){
            codebox.setText(code);
        }else{
            codebox.setText("");
        }
        startFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text doubles as the on/off state: "点亮中" means a lighting loop is
                // running and a click stops it.
                if(startFind.getText().equals("点亮中")){
                    startFind.setText("点亮条码");
                    StopLocateLedTag();
            }else{
                    // Devices whose manufacturer reports "alps" get a toast and return before the
                    // text changes, so the button stays in its idle state.
                    if (android.os.Build.MANUFACTURER.equals("alps")) {
                        Toast.makeText(FindTagByLedActivity.this, R.string.un_support_device, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startFind.setText("点亮中");
                    task=new TimerTask() {
                            @Override
                            public void run() {
                                StartLocateLedTag();
                            }
                        };
                    timer=new Timer();
                    // First run is immediate and then every 1000 ms on the timer's own thread, so
                    // a 5-second session calls StartLocateLedTag about six times, at 0 through 5
                    // s.
                    timer.schedule(task,0,1000);
            }

            }
        });
        searchstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The field `code` is updated before the query, so later lighting requires the box
               // to still hold this exact text.
               code=codebox.getText().toString();
               if(code.equals("")==false){
                   GetCodeInfo(code);
               }else{
                   Toast.makeText(FindTagByLedActivity.this,"请输入条码",Toast.LENGTH_SHORT).show();

               }
            }
        });

        // Broadcast key events map directly: "keyDown" lights once and "keyUp" cancels any running
        // timer loop.
        keyTools = new KeyTools(this, new KeyEventListener() {
            @Override
            public void KeyPress(String key) {
                    if (key.equals("keyDown")) {
                        StartLocateLedTag();
                    }
                    if (key.equals("keyUp")) {
                        StopLocateLedTag();
                    }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the shared static flag on RFIDController while the screen is not in the
        // foreground; onPostResume sets it back.
        RFIDController.mIsLocationRunning = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        RFIDController.mIsLocationRunning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any timer loop so it cannot keep calling into the reader after the activity
        // ends, and unregisters the key receiver that onCreate registered.
        StopLocateLedTag();
        RFIDController.mIsLocationRunning = false;
        keyTools.unregisterReceiver();
    }

    /**
     * Resets the lighting flag and cancels the timer loop.
     */
    protected void closeLocationTag(){
        IsInventing=false;
        StopLocateLedTag();
    }

    /**
     * Called from the timer thread as well as the UI thread, so toasts are posted through
     * runOnUiThread. The local `code` shadows the field: it is the current box text, and the field
     * is the last queried barcode.
     */
    public void StartLocateLedTag() {
        String code = codebox.getText().toString();
        String tagdata="";
        if(code.equals("")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FindTagByLedActivity.this,"不输入条码将查询全部",Toast.LENGTH_SHORT).show();
                }
            });

        }
        // With an empty box every LED tag is lit; a box that differs from the last query, or a
        // query with no record yet, only shows "query first". For example, after querying "A1" and
        // typing "A2", nothing is lit until "A2" is queried.
        if(code.equals("")){
            rfidTools.ReadAllLedTagData();
        }else if(item == null || !code.equals(FindTagByLedActivity.this.code)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FindTagByLedActivity.this,"请先查询条码",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // The tag code gets sixteen '0' characters appended before it goes to the reader, so a
            // tag code "E2801170" becomes "E28011700000000000000000".
            String findTag =item.getTag_code()+"0000000000000000";
            tagdata=rfidTools.ReadLedTagData(findTag);
        }
        // `tagdata` stays empty in the all-tags and not-queried branches.
        System.out.println("找到条码信息:"+tagdata) ;
    }

    /**
     * Both checks allow stopping before anything was started; cancelling an already-cancelled
     * timer is harmless.
     */
    public void StopLocateLedTag() {
        if(task!=null){
        task.cancel();}
        if(timer!=null){
        timer.cancel();}
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // Keycodes 280 and 293 are treated as trigger keys; checking the repeat count keeps a held
        // trigger from restarting lighting on every auto-repeat.
        if (keyCode == 280||keyCode == 293 ) {
            if (event.getRepeatCount() == 0) { // 处理按下一直触发函数问题，只执行一次
                StartLocateLedTag();
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // Releasing either trigger key cancels the timer loop.
        if (keyCode == 280||keyCode == 293 ) {
            if (event.getRepeatCount() == 0) {
                StopLocateLedTag();
            }
        }
        return true;
    }

    //查询条码的库存及库位信息
    public void GetCodeInfo(String code){
        // Clearing `item` first means lighting is refused until this response arrives and parses.
        item = null;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("code", code);
        // Fixed filters for the query; only `code` varies between calls.
        maps.put("order_type", "instore");
        maps.put("product_type", "stone");
        maps.put("stock_query", "1");
        DataSendTask dataSend = new DataSendTask(this, maps, Config.order_data_query);
        dataSend.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(final Map data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Expects the response nested as data.data holding a list of rows; a
                            // missing key or wrong type throws and is caught below, leaving `item`
                            // null.
                            Map<String, Object> databig = (Map) data.get("data");
                            ArrayList<Map<String, Object>> list_order = (ArrayList) databig.get("data");
                            // Only the first row is used, and an empty list leaves `item` null and
                            // the position label unchanged.
                            if(list_order.size()>0){
                                item=new CodeItem();
                                // Each absent field becomes an empty string, so the getters used
                                // below and in StartLocateLedTag never return null for fields set
                                // from this row.
                                item.setCode(list_order.get(0).get("code") != null ?
                                        list_order.get(0).get("code").toString() : "");
                                item.setTag_code(list_order.get(0).get("tag_code") != null ?
                                        list_order.get(0).get("tag_code").toString() : "");
                                item.setName(list_order.get(0).get("name") != null ?
                                        list_order.get(0).get("name").toString() : "");
                                item.setWeight(list_order.get(0).get("weight") != null ?
                                        list_order.get(0).get("weight").toString() : "");
                                item.setImg1(list_order.get(0).get("img1") != null ?
                                        list_order.get(0).get("img1").toString() : "");
                                item.setPrice(list_order.get(0).get("price") != null ?
                                        list_order.get(0).get("price").toString() : "");
                                item.setFather_position_id(list_order.get(0).get("father_position_id") != null ?
                                        list_order.get(0).get("father_position_id").toString() : "");
                                item.setFather_father_position_id(list_order.get(0).get("father_father_position_id") != null ?
                                        list_order.get(0).get("father_father_position_id").toString() : "");
                                item.setFather_father_father_position_id(list_order.get(0).get("father_father_father_position_id") != null ?
                                        list_order.get(0).get("father_father_father_position_id").toString() : "");
                                item.setPosition_id(list_order.get(0).get("position_id") != null ?
                                        list_order.get(0).get("position_id").toString() : "");
                                item.setPosition_name(list_order.get(0).get("position_name") != null ?
                                        list_order.get(0).get("position_name").toString() : "");
                                item.setFather_position_name(list_order.get(0).get("father_position_name") != null ?
                                        list_order.get(0).get("father_position_name").toString() : "");
                                item.setFather_father_position_name(list_order.get(0).get("father_father_position_name") != null ?
                                        list_order.get(0).get("father_father_position_name").toString() : "");
                                item.setFather_father_father_position_name(list_order.get(0).get("father_father_father_position_name") != null ?
                                        list_order.get(0).get("father_father_father_position_name").toString() : "");
                                // Shows the location path from the innermost position out to its
                                // third ancestor, joined by "/", for example
                                // "Shelf2/RackB/Room1/Store".
                                position.setText(item.getPosition_name()+"/"+item.getFather_position_name()+"/"+item.getFather_father_position_name()
                                +"/"+item.getFather_father_father_position_name());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void Fail(Map data) {
                // A failed request is only logged, so `item` stays null and lighting remains
                // refused.
                System.out.println("错误信息:" + data.toString());
            }
        });
        dataSend.requestPost();
    }
}
