/*
 * Pairs a product barcode with data read from an RFID tag and posts the pair to a server. The
 * barcode comes from the launching intent, manual entry, or the barcode scanner, and each source
 * can trigger a product lookup that fills the name and position labels. Binding starts from the
 * button, hardware keys 280 or 293, or a KeyTools "keyDown" event. Each path runs startBindTag,
 * which reads the tag through RFIDTools and hands the result to BindTag. The fields code,
 * selected_product_type and if_led are shared across these callbacks, and onDestroy releases the
 * scanner and key receiver.
 */
package com.milevia.rfid.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.BarcodeTools;
import com.milevia.rfid.common.BeepTools;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.common.KeyTools;
import com.milevia.rfid.common.ProductTools;
import com.milevia.rfid.common.RFIDTools;
import com.milevia.rfid.home.RFID.LocationingController;
import com.milevia.rfid.home.RFID.RFIDController;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.BarcodeDataSuccessListener;
import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.DataSuccessListener;
import com.milevia.rfid.model.KeyEventListener;
import com.milevia.rfid.model.SendSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BindTagActivity extends ApplicationActivity {



    String code;
    EditText codebox;
    /**
     * Cancelled by StopLocateLedTag when binding is stopped or the activity is destroyed, and
     * null-checked there first.
     */
    TimerTask task;
    Timer timer;
    String position_id;
    String father_position_id;
    String father_father_position_id;
    String father_father_father_position_id;
    /**
     * Holds "product" or "stone" as last set by the spinner listener, and stays null until the
     * spinner first reports a selection. It is passed to both GetCodeInfo and BindTag.
     */
    String selected_product_type;
    CodeItem item;
    Button bind_tag;
    RFIDHandler rfidHandler;
    BarcodeTools barcodeTools;
    Button scanqrcode;
    Button search;
    TextView position;
    TextView name;
    TextView scanner_status;
    CheckBox if_led_checkbox;

    DataSuccessListener dataSuccessListener;

    private LocationingController locationingController;
    BarcodeDataSuccessListener barcodeDataSuccessListener;
    /**
     * Mirrors the LED checkbox and decides which tag memory range startBindTag reads.
     */
    boolean if_led = false;
    int old_power = 0;
    boolean startBB = false;
    int value = 0;
    private boolean IsInventing = false;
    Spinner product_type;
    RFIDTools rfidTools;
    ProductTools productTools;
    Button startBind;
    Button searchstock;
    Handler handler;

    BeepTools beepTools;
    protected KeyTools keyTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beepTools = new BeepTools();
        rfidHandler = new RFIDHandler();
        rfidTools = new RFIDTools(this);
        productTools = new ProductTools(this);
        setContentView(R.layout.activity_bind_tag);


        final ArrayList ancestor_params = new ArrayList();
        final Map ancestor_map = new HashMap();
        ancestor_map.put("title", "类别");
        ancestor_map.put("name","product_type");
        ancestor_map.put("key_name","key");
        ancestor_map.put("value_name","value");
        ancestor_map.put("url", Config.param_list);
        ancestor_map.put("param_key", "action,father_param_id");
        ancestor_map.put("param_value", "param,43");
        ancestor_params.add(ancestor_map);

        locationingController = new LocationingController();
        scanner_status = findViewById(R.id.scanner_status);
        startBind = findViewById(R.id.bind_tag);
        searchstock = findViewById(R.id.searchstock);
        if_led_checkbox = findViewById(R.id.if_led) ;
        scanqrcode = findViewById(R.id.scanqrcode);
        product_type = findViewById(R.id.product_type);
        position = findViewById(R.id.position);
        name = findViewById(R.id.name);

        codebox = findViewById(R.id.code);

        scanner_status = findViewById(R.id.scanner_status);
        Intent intent=getIntent();
        code = intent.getStringExtra("code");

        position_id = intent.getStringExtra("position_id");
        father_position_id = intent.getStringExtra("father_position_id");
        father_father_position_id = intent.getStringExtra("father_father_position_id");
        father_father_father_position_id = intent.getStringExtra("father_father_father_position_id");

        // A missing extra becomes empty text, so later reads of codebox never yield null.
        if(code!=null){
        codebox.setText(code);
        }else{
        codebox.setText("");
        }




        Toast.makeText(this,"请务必在设置中将功率设置为1 !!!!!",Toast.LENGTH_LONG).show();

        // The display list and typeSpinnerItemNames are parallel by index. Picking "石料" at
        // position 1 stores typeSpinnerItemNames.get(1), which is "stone".
        final ArrayList typeSpinnerItems = new ArrayList();
        typeSpinnerItems.add("成品");
        typeSpinnerItems.add("石料");
        final ArrayList typeSpinnerItemNames = new ArrayList();
        typeSpinnerItemNames.add("product");
        typeSpinnerItemNames.add("stone");
        ArrayAdapter typeSpinnerAdapter = new ArrayAdapter(this,R.layout.simple_spinner,typeSpinnerItems);
        typeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Fills the labels from a looked-up item, joining four position levels with "/" from
        // nearest to farthest. Fail does nothing, so the labels keep their previous text, such as
        // "未知" set by searchstock.
        dataSuccessListener = new DataSuccessListener() {

            @Override
            public void Success(CodeItem newitem) {
                item = newitem;
                name.setText(item.getName()  );
                position.setText(item.getPosition_name()+"/"+item.getFather_position_name()+"/"+item.getFather_father_position_name() +"/"+item.getFather_father_father_position_name());

            }
            @Override
            public void Fail(Map data) {

            }
        };

        // A scan puts the barcode into the text box and immediately looks it up with the current
        // product type.
        barcodeDataSuccessListener = new BarcodeDataSuccessListener() {

            @Override
            public void Success(String code) {
                codebox.setText(code);
                productTools.GetCodeInfo(code,selected_product_type,dataSuccessListener);
            }
            @Override
            public void Fail(Map data) {

            }
        };


        barcodeTools = new BarcodeTools(this);


        product_type.setAdapter(typeSpinnerAdapter);
        product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selected_product_type = (String)typeSpinnerItemNames.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The button's own text holds the toggle state. "停止绑定" means binding is active, and
        // pressing again restores the label and cancels the task. Starting runs a single
        // startBindTag attempt.
        startBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( startBind.getText().equals("停止绑定")){
                    startBind.setText("绑定标签");
                    StopLocateLedTag();
                }else{
                    startBind.setText("停止绑定");

                    startBindTag();
                }

            }
        });

        searchstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                code = codebox.getText().toString();

                // The labels are reset to "未知" before the lookup, so details from an earlier
                // barcode are not left showing.
                if(!code.equals("")){
                    name.setText("未知");
                    position.setText("未知");
                    productTools.GetCodeInfo(code,selected_product_type,dataSuccessListener);
                }else{
                    Toast.makeText(BindTagActivity.this,"请输入条码",Toast.LENGTH_SHORT).show();
                }

            }
        });
        scanqrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same text-as-state toggle as the bind button, here switching the barcode
                // scanner on and off.
                if(scanqrcode.getText().equals("停止扫描")){
                    scanqrcode.setText("扫描条形码");
                    barcodeTools.stop();
                }else{
                    scanqrcode.setText("停止扫描");
                    barcodeTools.start(barcodeDataSuccessListener);
                }
            }
        });

        if_led_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if_led = b;
            }
        });
        // Opening the screen with a non-empty code looks it up at once, without waiting for a
        // scan.
        if(code!=null && !code.equals("")){
            productTools.GetCodeInfo(code,selected_product_type,dataSuccessListener);
        }

        // Only the "keyDown" message triggers a bind. The receiver is unregistered in onDestroy.
        keyTools = new KeyTools(this, new KeyEventListener() {
            @Override
            public void KeyPress(String msg) {
                if(msg.equals("keyDown")){
                    startBindTag();
                }

            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any task, closes the scanner, clears the static
        // RFIDController.mIsLocationRunning flag, and then unregisters the key receiver.
        StopLocateLedTag();
        barcodeTools.close();
        RFIDController.mIsLocationRunning = false;
        keyTools.unregisterReceiver();
    }


    /**
     * Reads the barcode from the text box each time, so manual edits are honoured. The tag is read
     * with one set of arguments in LED mode and another in plain mode. BindTag is called only when
     * the tag data is non-empty and not all zeros, and the values are logged either way.
     */
    public void startBindTag(){
        String tag_data = "";
        code = codebox.getText().toString();
        if(!code.equals("")){
            if(if_led == true){
                // 灯的模式
                 tag_data = rfidTools.ReadTagData("00000000",2, 0, 6);
            }else{
                //空白模式
                tag_data = rfidTools.ReadTagData("00000000",1, 2, 6);
                // A null result, or 24 zero characters, counts as no data from the first read, so
                // a second read with different arguments is tried.
                if(tag_data == null || tag_data.equals("000000000000000000000000")){
                    tag_data = rfidTools.ReadTagData("000000",2, 0, 6);
                }
            }
                if (code != ""  && code != null ) {
                    // An all-zero reply is treated like no tag, and nothing is sent.
                    if(tag_data != "" && tag_data !=null && !tag_data.equals("000000000000000000000000")  ){
                        BindTag(selected_product_type, code,tag_data);
                    }


                }
            System.out.println("找到产品信息(product_type):" + selected_product_type);
            System.out.println("找到条码信息(code):" + code);
            System.out.println("找到智能ID信息:" + tag_data);

        }else{
            // The toast goes through runOnUiThread because startBindTag is also reached from the
            // KeyTools callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BindTagActivity.this,"请输入产品条码",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }



    public void StopLocateLedTag(){
        if (task != null){
            task.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println(keyCode);

        // A repeat count of 0 makes holding the key act only once. With an empty text box the key
        // starts the scanner, and otherwise it binds the code already entered. Returning true
        // consumes every key, so keys not handled here get no default action.
        if ((keyCode == 280 || keyCode == 293) && event.getRepeatCount() == 0) {
            if(codebox.getText().toString().equals("")){
                barcodeTools.start(barcodeDataSuccessListener);
            }else{
                startBindTag();
            }

        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return true;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // Releasing the trigger key stops the scanner, so a scan started by that key runs only
        // while the key is held.
        if ((keyCode == 280 || keyCode == 293 )&& event.getRepeatCount() == 0) {
            barcodeTools.stop();
        }
        return true;
    }

    /**
     * Beeps, then posts code, tag_code and product_type to Config.bind_tag_url through
     * DataSendTask. The success callback runs its UI work on the main thread. Fail only prints the
     * message.
     */
    public void BindTag(String product_type,String code,String tag_code){
        if(tag_code != "" && tag_code != null && code!="" && code!=null){
            beepTools.DoBeep();
            final Map message = new HashMap();
            message.put("code",code);
            message.put("tag_code",tag_code);
            message.put("product_type",product_type);
            DataSendTask dataSendTask = new DataSendTask(this,message, Config.bind_tag_url);
            dataSendTask.setDataSendSuccess(new SendSuccessListener() {
                @Override
                public void Success(final Map data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A response without a "data" map throws here, and the catch below
                                // only prints the stack trace.
                                Map back_data = (Map)data.get("data");
                                // The toast shows whenever the returned "code" is anything but the
                                // empty string. A missing "code" gives null, "".equals(null) is
                                // false, so the toast still shows and the button label resets.
                                if(!"".equals(back_data.get("code"))){
                                    Toast.makeText(BindTagActivity.this,data.get("msg").toString(),Toast.LENGTH_SHORT).show();
                                    startBind.setText("绑定标签");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });

                }

                @Override
                public void Fail(Map message) {
                    System.out.println("错误信息:" + message.toString());
                }
            });
            dataSendTask.requestPost();
        }
    }

}
