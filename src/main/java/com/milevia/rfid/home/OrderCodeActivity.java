/*
 * Collects RFID tags for one order and turns them into order code rows priced by server-side
 * rules. A scan listener feeds each tag into per-order buckets in Config, keyed by pid, and drops
 * duplicates by their EPC+TID key. A timer on the main thread pushes unsent tags to the order
 * query service in batches every 3000 ms. The rows that come back are numbered and run through the
 * calculation rules before being merged into the shared Config.orderCodeList. A second 200 ms
 * timer redraws the scan counters and totals, and onDestroy must remove both timer callbacks.
 */
package com.milevia.rfid.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.BeepTools;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.common.GsonUtil;
import com.milevia.rfid.common.KeyTools;
import com.milevia.rfid.common.RFIDTools;
import com.milevia.rfid.common.Tools;
import com.milevia.rfid.home.RFID.RFIDController;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.KeyEventListener;
import com.milevia.rfid.model.OrderCodeListAdapter;
import com.milevia.rfid.model.ScanDataListener;
import com.milevia.rfid.model.SendSuccessListener;
import com.milevia.rfid.model.TagInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.zebra.rfid.api3.Events;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.TagData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

//添加订单条码  两步 1、扫描条码，收集数据   2、同步服务器计算并获得相关信息比如 品名 生产日期等
public class OrderCodeActivity extends ApplicationActivity implements RFIDHandler.ResponseHandlerInterface {


    /**
     * Adapter bound to Config.orderCodeList; each server response and each deletion calls
     * notifyDataSetChanged on it.
     */
    private OrderCodeListAdapter adapter;
    private ListView orderCodeListView;
    private FloatingActionButton fb,auto_scan,reset_scan_data,delete_checked;
    /**
     * Set only by StartRfid; until it is true, DoInventory just resets the button icon and never
     * starts a scan.
     */
    private Boolean rfidStarted=false;
    Handler handler;
    /**
     * Calculation rules from GetCalculateRules; an empty list means server rows are stored
     * unchanged.
     */
    private ArrayList<Map> calculateRules=new ArrayList<>();
    /**
     * Size of the tag list echoed back by the last AddOrderCodeList reply; the refresh timer shows
     * it in a toast and then resets it to 0.
     */
    Integer send_back_data_count=0;
    /**
     * True while a scan runs; the auto-scan button and the 280/293 key handlers toggle on it.
     */
    private boolean IsInventing=false;
    public  TextView code_count=null,need_pay=null;
    /**
     * Next page for scroll-driven loading; incremented before each follow-up query.
     */
    private int page=1;
    private String pid="",b_customer_id="";
    private Boolean need_update=false;
    private String action="";
    RFIDHandler rfidHandler;
    ImageView imageView;
    ArrayList<TextView> countTitle=new ArrayList<>();
    private String status_notice="";
    private Long toastTime=null;
    public  TextView statusTextViewRFID=null;
    public Timer tbeep;
    protected BeepTools beepTools;
    public TextView scan_num=null;
    ScanDataListener scanDataListener;
    RFIDTools rfidTools;
    private int count=0;
    /**
     * Batch cap for DoSendData, send period in ms, and counter refresh period in ms.
     */
    private int Send_Data_Count_Per_Time=300,Send_Data_Time=3000,Refresh_List_Time=200;
    private KeyTools keyTools ;
    String device_type = "chainway";
    Runnable refresh_list_runnable,send_data_runnable;
    private boolean if_refresh=true;
    Handler refresh_list_handler,send_data_handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: InitPage finds the views SetReaction needs, and StartRfid must
        // run before a key press can reach DoInventory.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_code_list);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        final Intent intent = getIntent();
        beepTools=new BeepTools();
        rfidTools=new RFIDTools(this);
        // Hardware key events arrive as "keyDown"/"keyUp" strings and map directly to starting or
        // stopping a scan.
        keyTools = new KeyTools(this, new KeyEventListener() {
            @Override
            public void KeyPress(String key) {
                if(key.equals("keyDown")){
                    DoInventory(true);
                }

                if(key.equals("keyUp")){
                    DoInventory(false);
                }
            }
        });
        // The pid extra selects which per-order buckets in Config this screen reads and writes; it
        // is also kept globally as the order being inventoried.
        Config.inventing_pid=intent.getStringExtra("pid");
        pid=Config.inventing_pid;
        b_customer_id=intent.getStringExtra("b_customer_id");
        // A missing customer id becomes "" so the back-order query in AddOrderCodeList always
        // sends a string value.
        if(b_customer_id==null){
            b_customer_id="";
        }
        action=intent.getStringExtra("action");
        Config.order_status=intent.getStringExtra("status");
        Config.order_action=action;
        InitPage();
        StartRfid();
        SetReaction();
        GetCalculateRules();

        // The first page asks for up to 10000 rows, so a whole order usually arrives at once; the
        // call does nothing if the shared list already holds rows.
        RefreshOrderCodeList(1,10000);

        // Both timers run on the main thread's handler until onDestroy removes their callbacks.
        RefreshListTimerTask();
        SendDataTimeTask();

    }
    public void InitPage(){
        // Creates any missing bucket for this pid in the five Config maps, so later get(pid) calls
        // need no null checks; buckets left from an earlier visit are kept.
        count=0;
        if(Config.scan_data.get(pid)==null){
            Config.scan_data.put(pid,new ArrayList<Map>());
        }
        if(Config.origin_scan_data.get(pid)==null){
            Config.origin_scan_data.put(pid,new ArrayList<TagInfo>());
        }
        if(Config.encode_scan_Map_data.get(pid)==null){
            Config.encode_scan_Map_data.put(pid,new HashMap<String, TagInfo>());
        }
        if(Config.encode_scan_data.get(pid)==null){
            Config.encode_scan_data.put(pid,new ArrayList<TagInfo>());
        }
        if(Config.invented_data.get(pid)==null){
            Config.invented_data.put(pid,new ArrayList<String>());
        }
        // Forces the first refresh tick to redraw the scan counter.
        Config.if_scanned_new_data=true;
        statusTextViewRFID = findViewById(R.id.textStatus);
        imageView = findViewById(R.id.img1);
        scan_num=findViewById(R.id.scan_num);

        fb = findViewById(R.id.fb);
        auto_scan=findViewById(R.id.auto_scan);
        reset_scan_data=findViewById(R.id.reset_scan_data);
        delete_checked=findViewById(R.id.delete_checked);
        code_count=findViewById(R.id.order_code_count);
        need_pay=findViewById(R.id.order_need_pay);
        // Orders whose status equals "已完成" hide the finish button, so the rules cannot be applied
        // and closed from here.
        if(Config.order_status!=null&&Config.order_status.equals("已完成")){
            fb.hide();
        }
        need_update=true;
        adapter=new OrderCodeListAdapter(this,R.layout.order_code_list_item,Config.orderCodeList);
        orderCodeListView = findViewById(R.id.code_list_view);
        orderCodeListView.setAdapter(adapter);

    }
    public void SetReaction(){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.INVISIBLE);
            }
        });

        orderCodeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the bottom
                if(scrollState==SCROLL_STATE_IDLE){
                    // Loads the next page only when the last row is visible, e.g. with 25 rows and
                    // last visible position 24; RefreshOrderCodeList still returns at once while
                    // the list is non-empty.
                    if(view.getLastVisiblePosition()==view.getCount()-1){
                        page++;
                        RefreshOrderCodeList(page,10);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        orderCodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OrderCodeActivity.this).setTitle("确定添加条码完成吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirmation, applies the current rules to every row of a non-empty
                        // list before closing.
                        if(Config.orderCodeList.size()>0){
                            Config.orderCodeList= Tools.CalculateCodeListData("",Config.orderCodeList,calculateRules);
                        }
                        finish();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        auto_scan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // One button toggles scanning; the icon switches between pause and start inside
                // DoInventory.
                if(!IsInventing){
                    DoInventory(true);
                }else{
                    DoInventory(false);
                }
            }
        });

        reset_scan_data.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clears the scanned data for this pid, then redraws the "scanned/sent" counter
                // from the emptied buckets.
                Config.ClearScanData(pid);
                scan_num.setText("扫到:"+String.valueOf(Config.origin_scan_data.get(pid).size())+"/发送:"+String.valueOf(Config.invented_data.get(pid).size()));
                Toast.makeText(OrderCodeActivity.this,"清理完成，您可以继续盘点了",Toast.LENGTH_SHORT).show();
            }
        });
        delete_checked.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Removes the checked rows' codes and then their tag codes from this pid's scan
                // data, then drops the rows, rebuilds numbering through GeneratNo, and recomputes
                // count and amount due.
                Config.ClearScanDataByList(pid,Tools.GetCheckedCodeList(Config.orderCodeList));
                Config.ClearScanDataByList(pid,Tools.GetCheckedTagCodeList(Config.orderCodeList));
                Config.orderCodeList=Tools.RemoveCheckedCodeList(Config.orderCodeList);
                Config.orderCodeList=Tools.GeneratNo(Config.orderCodeList);
                code_count.setText(String.valueOf(Config.orderCodeList.size()));
                need_pay.setText(String.valueOf(Tools.CodeListSumNeedPay(Config.orderCodeList)));
                adapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * The true branch starts a reader scan that reports each tag to scanDataListener, and the
     * false branch stops it; the flag and icon follow the outcome.
     */
    public void DoInventory(boolean if_pressed) {
        if(!rfidStarted) {
            auto_scan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.start));
            return;
        }
        if(if_pressed){
            rfidTools.StartScan(0,0, scanDataListener);
            IsInventing=true;
            auto_scan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pause));
        }else{
            rfidTools.StopScan();
            IsInventing=false;
            auto_scan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.start));
        }
    }
    public void RefreshListTimerTask() {
        refresh_list_handler = new Handler();
        // The runnable re-posts itself every Refresh_List_Time ms; the catch makes sure one
        // failing tick does not stop the loop.
        refresh_list_runnable = new Runnable() {
            @Override
            public void run() {
                // periodically refresh the counters on screen
                try{
                    // The scan counter is redrawn only after ProcessScannedData flags new tags,
                    // and only when at least one tag has been scanned.
                    if(Config.if_scanned_new_data) {
                        if (Config.origin_scan_data.get(pid).size() > 0) {
                            scan_num.setText("扫到:" + String.valueOf(Config.origin_scan_data.get(pid).size()) + "/发送:" + String.valueOf(Config.invented_data.get(pid).size()));
                        }
                        Config.if_scanned_new_data = false;
                    }
                    // A finished send is shown once as a toast with the echoed count and the
                    // number of scanned codes; resetting to 0 stops it repeating on the next tick.
                    if(send_back_data_count>0){
                        Toast.makeText(OrderCodeActivity.this, "发送数据：" + send_back_data_count + ",扫描到的条码数：" + Config.scan_data.get(pid).size(), Toast.LENGTH_SHORT).show();
                        if (Config.origin_scan_data.get(pid).size() > 0) {
                            scan_num.setText("扫到:" + String.valueOf(Config.origin_scan_data.get(pid).size()) + "/发送:" + String.valueOf(Config.invented_data.get(pid).size()));
                        }
                        send_back_data_count = 0;
                        Config.if_need_refresh = false;
                    }

                    // Count and amount due are recomputed on every tick, since several callbacks
                    // replace Config.orderCodeList.
                    code_count.setText(String.valueOf(Config.orderCodeList.size()));
                    need_pay.setText( String.valueOf(Tools.CodeListSumNeedPay(Config.orderCodeList)));
                }catch (Exception e){
                    e.printStackTrace();
                }
                refresh_list_handler.postDelayed(this, Refresh_List_Time);
            }
        };
        refresh_list_handler.postDelayed(refresh_list_runnable, Refresh_List_Time);
    }
    public void SendDataTimeTask() {
        send_data_handler = new Handler();
        // The repost sits inside the try, so it is skipped only if DoSendData throws; DoSendData
        // catches its own exceptions.
        send_data_runnable = new Runnable() {
            @Override
            public void run() {
                try{
                    DoSendData();
                    send_data_handler.postDelayed(this, Send_Data_Time);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        send_data_handler.postDelayed(send_data_runnable, Send_Data_Time);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the reader so no tags are collected while the screen is in the background.
        rfidTools.StopScan();
        RFIDController.mIsInventoryRunning = false; // will stop the reading from reentrant
    }



    @Override
    protected void onPostResume() {

        super.onPostResume();
        if(RFIDController.mConnectedReader == null) {
            status_notice = "";
            if(status_notice != "") {
                setStatus(statusTextViewRFID, status_notice);

            }
        }
        RFIDController.mIsInventoryRunning = true; // will reenable the reading
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both periodic runnables so they stop touching this activity's views after it is
        // destroyed.
        send_data_handler.removeCallbacks(send_data_runnable);
        refresh_list_handler.removeCallbacks(refresh_list_runnable);
        RFIDController.mIsInventoryRunning = false; // will stop the reading from reentrant
        // Releases the hardware key receiver registered by KeyTools.
        keyTools.unregisterReceiver();
    }


    public void ProcessScannedData(TagInfo tag_data){
        try {
            // The EPC+TID string is the dedup key; a tag already in the map, or with a null or
            // empty key, is ignored without a beep.
            String epc_code=tag_data.getEpcAndTid();
            TagInfo data_exsit=Config.encode_scan_Map_data.get(pid).get(epc_code);
            if(data_exsit==null&&epc_code!=null&&!epc_code.equals("")){
                // A new tag goes into the lookup map and both lists, so DoSendData sees it in
                // origin_scan_data on its next run.
                Config.encode_scan_Map_data.get(pid).put(epc_code,tag_data);
                Config.origin_scan_data.get(pid).add(tag_data);
                Config.encode_scan_data.get(pid).add(tag_data);
                beepTools.DoBeep();
                Config.if_scanned_new_data=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // Only the first press of keys 280 or 293 starts a scan; repeats from a held key have a
        // repeat count above 0 and are ignored.
        if ((keyCode == 280 || keyCode==293) && event.getRepeatCount() == 0) {
            if(!IsInventing){
                DoInventory(true);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
        }

        // Returning true consumes every key, so back is handled only by the explicit finish above.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // Releasing either scan key stops a running scan; the pair with onKeyDown gives
        // hold-to-scan behaviour.
        if ((keyCode == 280 ||keyCode==293) && event.getRepeatCount() == 0) {
            if(IsInventing){
                DoInventory(false);
            }
        }

        return true;
    }

    @Override
    public void handleTagdata(TagData[] tag) {

    }


    @Override
    public void handleTriggerPress(boolean pressed) {
        // The trigger state is stored in Config even when inventory is disabled, but scanning
        // reacts only while mIsInventoryRunning is true.
        Config.if_pressed=pressed;
        if(RFIDController.mIsInventoryRunning) {
            if (pressed == false) {
                // On release, pending tags are sent at once rather than waiting up to 3000 ms for
                // the next timer tick.
                DoSendData();
                DoInventory(false);
                IsInventing = false;
                // Icon updates are posted with runOnUiThread so they run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        auto_scan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.start));
                    }
                });

            } else {
                DoInventory(true);
                IsInventing = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        auto_scan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pause));
                    }
                });
            }
        }
    }

    @Override
    public void handleStatusEvents(Events.StatusEventData eventData) {
        if(eventData.getStatusEventType() == STATUS_EVENT_TYPE.BATTERY_EVENT) {
            Events.BatteryData batteryData = eventData.BatteryData;
        }

    }
    public void DoSendData(){
        try{
            ArrayList<TagInfo> need_send_data=new ArrayList<>();
            int need_send_index=0;
            // Walks this pid's scanned tags in order and skips null entries; a tag counts as
            // unsent while its key is absent from invented_data.
            for(int index=0;index<Config.origin_scan_data.get(pid).size();index++){

                if(Config.origin_scan_data.get(pid).get(index)==null){
                    continue;
                }
                int send_index=FindObjectInList(Config.invented_data.get(pid),Config.origin_scan_data.get(pid).get(index).getEpcAndTid());
                if(send_index<0){
                    need_send_index++;
                    need_send_data.add(Config.origin_scan_data.get(pid).get(index));
                    // The check follows the add, so with a cap of 300 the break comes after the
                    // 301st unsent tag and a batch holds at most 301.
                    if(need_send_index>Send_Data_Count_Per_Time){
                        break;
                    }
                }

            }
            // An empty batch sends no request.
            if(need_send_data.size()>0){
                AddOrderCodeList(pid,need_send_data);
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void RefreshOrderCodeList(int page,int pagesize){
        // Queries only when the shared list is empty; otherwise existing rows, including those
        // from an earlier visit, stay as they are.
        if(Config.orderCodeList.size()>0){
            return;
        }
        try{
            Map<String,String> data=new HashMap<>();
            data.put("pid",pid);
            if(action!=null&&!action.equals("")){
                // The action has the form "type-product", e.g. "sale-shoe" gives order_type "sale"
                // and product_type "shoe"; the second part is optional.
                data.put("order_type",action.split("-")[0]);
                if(action.split("-").length>1){
                    data.put("product_type",action.split("-")[1]);
                }
            }
            data.put("stock_query","1");
            data.put("paging","1");
            data.put("if_list","1");
            data.put("page",String.valueOf(page));
            data.put("pagesize",String.valueOf(pagesize));
            data.put("sort","update_time");
            data.put("order","desc");
            // Page 1 starts from an empty list; later pages append.
            if(page==1){
                Config.orderCodeList.clear();
            }

            DataSendTask dataSendTask=new DataSendTask(this,data,Config.order_data_query);
            dataSendTask.setDataSendSuccess(new SendSuccessListener() {
                @Override
                public void Success(final Map data) {
                    // The reply is parsed on the UI thread because it changes the list behind the
                    // adapter.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                ArrayList<Map> rows = (ArrayList<Map>) data.get("rows");
                                ArrayList<CodeItem> codeItemList=new ArrayList<>();
                                for(int index=0;index<rows.size();index++){
                                    CodeItem item=new CodeItem();
                                    Map origin_data=rows.get(index);
                                    item.setOriginData(origin_data);
                                    // Numbers continue after existing rows, e.g. with 20 rows the
                                    // third new row gets number 23.
                                    item.setNo(Config.orderCodeList.size()+index+1);
                                    // When rules are loaded, the row data is replaced by its
                                    // calculated form before it is stored.
                                    if(calculateRules!=null&&calculateRules.size()>0){
                                        origin_data= Tools.CalculateData("",origin_data,calculateRules);
                                        item.setOriginData(origin_data);
                                    }

                                    codeItemList.add(item);
                                }
                                Config.orderCodeList.addAll(codeItemList);
                                adapter.notifyDataSetChanged();
                                Config.if_refreshing=false;
                            }catch (Exception e){
                                e.printStackTrace();
                                Config.if_refreshing=false;
                            }

                            Config.if_refreshing=false;
                        }

                    });
                }

                @Override
                public void Fail(Map data) {
                    System.out.println("failed");
                }
            });
            dataSendTask.requestPost();

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void AddOrderCodeList(String pid,ArrayList<TagInfo> add_order_code){

        try{
            Map<String,String> data=new HashMap<>();
            if(action!=null&&!action.equals("")){
                // Outgoing order types such as sale, send, outstore and changestore are checked
                // against stock instead of their own type.
                if(action.split("-")[0].equals("sale")||action.split("-")[0].equals("send")||action.split("-")[0].equals("outstore")||action.split("-")[0].equals("changestore")){
                    data.put("searchstock","1");
                    data.put("order_type","stock");
                    data.put("operate_type","stock");
                }else if(action.split("-")[0].contains("back")){
                    data.put("order_type",action.split("-")[0].replace("back",""));
                    data.put("operate_type",action.split("-")[0].replace("back",""));
                    data.put("least_operate_amount","1");
                    data.put("b_customer_id",b_customer_id);
                }else{
                    data.put("order_type",action.split("-")[0]);
                }

                if(action.split("-").length>1){
                    data.put("product_type",action.split("-")[1]);
                }
            }
            // The batch goes as JSON both as the tags to look up and as return_data, which the
            // server echoes back so the reply can be matched to what was sent.
            data.put("tag_code_list", GsonUtil.BeanToJson(add_order_code));
            data.put("paging","1");
            data.put("return_data",GsonUtil.BeanToJson(add_order_code));
            data.put("if_list","1");
            data.put("page",String.valueOf(1));
            data.put("pagesize",String.valueOf(10000));
            data.put("sort","update_time");
            data.put("order","desc");
            DataSendTask dataSendTask=new DataSendTask(this,data,Config.order_data_query);
            dataSendTask.setDataSendSuccess(new SendSuccessListener() {
                @Override
                public void Success(final Map data) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{

                                // Rows are numbered and run through the rules exactly as in
                                // RefreshOrderCodeList before merging.
                                ArrayList<Map> rows = (ArrayList<Map>) data.get("rows");
                                ArrayList<CodeItem> codeItemList=new ArrayList<>();

                                for(int index=0;index<rows.size();index++){
                                    CodeItem item=new CodeItem();
                                    Map origin_data=rows.get(index);
                                    item.setOriginData(origin_data);
                                    item.setNo(Config.orderCodeList.size()+index+1);
                                    if(calculateRules!=null&&calculateRules.size()>0){
                                        origin_data= Tools.CalculateData("",origin_data,calculateRules);
                                        item.setOriginData(origin_data);
                                    }

                                    codeItemList.add(item);

                                }


                                ArrayList return_data=new ArrayList<Map>();
                                // The echoed return_data comes back URL-encoded; it is UTF-8
                                // decoded and parsed from JSON, and its processed size becomes the
                                // count shown by the refresh timer.
                                return_data = GsonUtil.GsonToBean(URLDecoder.decode(data.get("return_data").toString(), "UTF-8"),return_data.getClass());
                                return_data= Tools.ProcessReturnTagList(return_data);
                                // AddNewCodeItemList builds the merged list, and the result
                                // replaces the shared list.
                                Config.orderCodeList=Tools.AddNewCodeItemList(Config.orderCodeList,codeItemList);
                                send_back_data_count=return_data.size();
                                Config.do_send_data.clear();
                                // if_refreshing is cleared on both the normal and the exception
                                // path so the flag never stays set after a reply.
                                Config.if_need_refresh=true;
                                adapter.notifyDataSetChanged();
                                Config.if_refreshing=false;

                            }catch (Exception e){
                                e.printStackTrace();
                                Config.if_refreshing=false;
                            }

                            Config.if_refreshing=false;
                        }

                    });
                }

                @Override
                public void Fail(Map data) {
                    System.out.println("failed");
                }
            });
            dataSendTask.requestPost();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void GetCalculateRules(){
        // Asks for detailed rules for the same order and product type the action gives, up to
        // 10000 in one page.
        HashMap<String ,String> calculateQuery=new HashMap<>();
        calculateQuery.put("if_detail","1");

        if(action!=null&&!action.equals("")){
            if(action.split("-").length>0){
                calculateQuery.put("order_type",action.split("-")[0]);
            }
            if(action.split("-").length>1){
                calculateQuery.put("product_type",action.split("-")[1]);
            }
        }
        calculateQuery.put("page","1");
        calculateQuery.put("pagesize","10000");
        DataSendTask dataSendTask=new DataSendTask(this,calculateQuery,Config.calculate_rule_list_url);

        dataSendTask.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(Map data) {
                calculateRules.clear();
                // The list is replaced by the server's data.data array, and rows already loaded
                // are recalculated with the new rules.
                calculateRules=(ArrayList)((Map)data.get("data")).get("data");
                if(Config.orderCodeList.size()>0){
                    Config.orderCodeList = Tools.CalculateCodeListData("",Config.orderCodeList,calculateRules);
                }
            }

            @Override
            public void Fail(Map data) {

            }
        });
        dataSendTask.requestPost();
    }
    public void setStatus(TextView textView, String status){
        // Runs only while no battery data is cached; it asks the connected reader for a device
        // status report and shows battery level only if that data is present when the text is set.
        if(RFIDController.BatteryData==null){
            try {
                if(RFIDController.mConnectedReader!=null&&RFIDController.mConnectedReader.Config !=null){
                    RFIDController.mConnectedReader.Config.getDeviceStatus(true,true,true);
                }

                // The level is integer-divided by 10, e.g. 857 displays "85%".
                textView.setText(status+(RFIDController.BatteryData!=null?"电量："+RFIDController.BatteryData.getLevel()/10+"%":""));


            } catch (InvalidUsageException e) {
                e.printStackTrace();
            } catch (OperationFailureException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Linear scan comparing with equals and skipping null entries; returns the first matching
     * index, or -1 when absent or when the list itself is null.
     */
    public int FindObjectInList(ArrayList<String> list,String item){
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && (list.get(i).equals(item))) {
                    return i;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Blocking download, so it must run off the main thread; any failure, including an undecodable
     * body, gives null.
     */
    public Bitmap getURLimage(String url) {

        Bitmap bmp = null;
        HttpURLConnection conn = null;

        try {

            URL myurl = new URL(url);

            // 获得连接
            conn = (HttpURLConnection) myurl.openConnection();

            // Connection attempts longer than 6000 ms fail and end in the catch.
            conn.setConnectTimeout(6000);//设置超时时间为6000毫秒

            conn.setDoInput(true);

            conn.setUseCaches(false);//不缓冲

            conn.connect();

            InputStream is = conn.getInputStream();//获得图片的数据流

            bmp = BitmapFactory.decodeStream(is);

            is.close();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            // The connection is released in finally whether or not decoding succeeded.
            if (conn != null) conn.disconnect();
        }

        return bmp;

    }
    /**
     * The image is fetched on a new thread and handed to the main-thread handler through a message
     * with what=0.
     */
    public void ShowImg(final String url) {
        // 开启一个线程用于联网
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getURLimage(url);
                // 使用Message类，传递数据
                Message msg = new Message();
                msg.what = 0;
                msg.obj = bitmap;
                System.out.println("000");
                // 发送消息到Handler
                handle.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Created with the activity on the main thread, so handleMessage can touch the ImageView; a
     * null bitmap still makes the view visible.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                System.out.println("111");
                // 获取从子线程传递过来的图片对象
                Bitmap bitmap = (Bitmap) msg.obj;
                imageView.setTop(10000);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);// 使用ImageView显示该图片

            }
        }

    };
    public void StartRfid(){
        // Every tag the reader reports goes straight to ProcessScannedData; failures are ignored.
        scanDataListener=new ScanDataListener() {
            @Override
            public void Success(final TagInfo data) {
                ProcessScannedData(data);
            }

            @Override
            public void Fail(Map data) {

            }
        };
        rfidTools=new RFIDTools(this);
        // Enables DoInventory; before this, scan requests only reset the icon.
        rfidStarted=true;
    }



}
