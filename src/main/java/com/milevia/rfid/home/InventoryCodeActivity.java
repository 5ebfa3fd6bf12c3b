/*
 * Runs an RFID inventory session for the order id passed in the launching intent, using per-order
 * collections in Config keyed by Config.inventing_pid. Each reader tag read is deduplicated into
 * those collections. A repeating timer uploads unsent tags in batches, and a second timer reloads
 * the three tab lists once the server acknowledges an upload. Each of the three tabs (index 0, 1,
 * 2) has its own list in Config.inventoryCodeList, adapter and ListView, and is filled page by
 * page from the server. Scanning starts and stops only through DoInventory, driven by hardware
 * keys, the key broadcast listener or the auto_scan button. Inventing_pid is set first in
 * onCreate, before any timer or listener can read it.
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
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.milevia.rfid.home.RFID.RFIDController;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.DepthPageTransformer;
import com.milevia.rfid.model.InventoryCodeListAdapter;
import com.milevia.rfid.model.InventoryPagerViewAdapter;
import com.milevia.rfid.model.KeyEventListener;
import com.milevia.rfid.model.ScanDataListener;
import com.milevia.rfid.model.SendSuccessListener;
import com.milevia.rfid.model.TagInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryCodeActivity extends ApplicationActivity {
    private FloatingActionButton auto_scan;
    private FloatingActionButton reset_scan_data;
    private FloatingActionButton view_summary;
    private ArrayList<InventoryCodeListAdapter> adapterList; //条码列表适配器
    private ArrayList<Boolean> need_update = new ArrayList<>();
    private FloatingActionButton fb;
    private ArrayList<CodeItem> current_scan_list; //当前扫描数据列表
    private ListView inventoryYpListView;
    private ListView inventoryPkListView;
    private ListView inventoryPyListView;
    /**
     * True while the reader is scanning; auto_scan uses it to toggle, and the key handlers use it
     * so a press never restarts a running scan or stops an idle one.
     */
    private boolean IsInventing = false;
    /**
     * Current server page per tab (Pk is tab 1, Py tab 2, Yp tab 0); raised by the load-more
     * scroll listeners and reset to 1 by RefreshAllList.
     */
    private int pagePk = 1;
    private int pagePy = 1;
    private int pageYp = 1;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private InventoryPagerViewAdapter tabAdapter;
    private List<View> myViewList;
    ArrayList<TextView> countTitle = new ArrayList<>();
    private ArrayList<String> inventoryStatusList;
    private String status_notice = "";
    private ArrayList<String> stockStatusList;
    public TextView statusTextViewRFID = null;
    public TextView scan_num = null;
    private int count = 0;
    ArrayList<String> tabtitle;
    ArrayList<String> tabtitle2;
    protected BeepTools beepTools;
    RFIDTools rfidTools;
    ScanDataListener scanDataListener;
    private KeyTools keyTools;
    /**
     * Upper bound on tags per upload: with 250 unacknowledged tags, one run sends the first 100
     * and later runs pick up the rest.
     */
    private int Send_Data_Count_Per_Time = 100;
    /**
     * Milliseconds between upload runs of SendDataTimeTask.
     */
    private int Send_Data_Time = 3000;
    /**
     * Milliseconds between checks of RefreshListTimerTask for new scans or server
     * acknowledgements.
     */
    private int Refresh_List_Time = 200;
    private boolean if_refresh = true;

    Runnable send_data_runnable;
    Handler send_data_handler;
    Runnable refresh_list_runnable;
    Handler refresh_list_handler;
    ImageView imageView;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there;
     * ShowImg's worker thread posts a downloaded bitmap with what 0, which may be null if the
     * download failed.
     */
    private Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                System.out.println("111");
                Bitmap bitmap = (Bitmap) msg.obj;
                imageView.setTop(10000);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        Intent intent = getIntent();
        beepTools = new BeepTools();
        count = 0;
        // The intent's order id becomes the global key; each block below creates a per-order
        // collection only when it is missing, so reopening the same order keeps tags already
        // scanned and already acknowledged.
        Config.inventing_pid = intent.getStringExtra("pid");
        if (Config.scan_data.get(Config.inventing_pid) == null) {
            Config.scan_data.put(Config.inventing_pid, new ArrayList<>());
        }
        if (Config.origin_scan_data.get(Config.inventing_pid) == null) {
            Config.origin_scan_data.put(Config.inventing_pid, new ArrayList<>());
        }
        if (Config.encode_scan_Map_data.get(Config.inventing_pid) == null) {
            Config.encode_scan_Map_data.put(Config.inventing_pid, new HashMap<>());
        }
        if (Config.encode_scan_data.get(Config.inventing_pid) == null) {
            Config.encode_scan_data.put(Config.inventing_pid, new ArrayList<>());
        }
        // The acknowledged list and its lookup map are created together, so both exist whenever
        // invented_data does.
        if (Config.invented_data.get(Config.inventing_pid) == null) {
            Config.invented_data.put(Config.inventing_pid, new ArrayList<>());
            Config.invented_map_data.put(Config.inventing_pid, new HashMap<>());
        }

        // Forces the first refresh tick to write the scanned/sent counter.
        Config.if_scanned_new_data = true;
        // DoSendData uploads only while this equals "正常"; below, "已完成" hides the end-order button.
        Config.order_status = intent.getStringExtra("status");
        setContentView(R.layout.inventory_activity);
        viewPager = findViewById(R.id.in_viewpager);
        tabLayout = findViewById(R.id.tl_tab);
        statusTextViewRFID = findViewById(R.id.textStatus);
        countTitle.add(findViewById(R.id.ypcount));
        countTitle.add(findViewById(R.id.pkcount));
        countTitle.add(findViewById(R.id.pycount));
        imageView = findViewById(R.id.img1);
        scan_num = findViewById(R.id.scan_num);
        fb = findViewById(R.id.fb);
        view_summary = findViewById(R.id.view_summary);
        auto_scan = findViewById(R.id.auto_scan);
        reset_scan_data = findViewById(R.id.reset_scan_data);

        if (Config.order_status != null) {
            if (Config.order_status.equals("已完成")) {
                fb.hide();
            }
        }
        current_scan_list = new ArrayList<>(); //扫描到的数据列表
        need_update.add(true);
        need_update.add(true);
        need_update.add(true);
        // Server inventory_status filter per tab index: tab 0 "已盘" queries "1", tab 1 "待盘" queries
        // "0", tab 2 "清单外" queries "2"; RefreshInventoryCodeList reads it by tab_id.
        inventoryStatusList = new ArrayList<>();
        inventoryStatusList.add("1");
        inventoryStatusList.add("0");
        inventoryStatusList.add("2");
        if (Config.inventoryCodeList != null) Config.inventoryCodeList.clear();
        // The three shared lists are rebuilt empty and each adapter is bound to one of them, so
        // later updates must change these same list objects in place (clear, addAll) for the
        // adapters to see them.
        Config.inventoryCodeList.clear();
        Config.inventoryCodeList.add(new ArrayList<>());
        Config.inventoryCodeList.add(new ArrayList<>());
        Config.inventoryCodeList.add(new ArrayList<>());
        adapterList = new ArrayList<>();
        adapterList.add(new InventoryCodeListAdapter(InventoryCodeActivity.this, R.layout.inventory_code_list_item, Config.inventoryCodeList.get(0)));
        adapterList.add(new InventoryCodeListAdapter(InventoryCodeActivity.this, R.layout.inventory_code_list_item, Config.inventoryCodeList.get(1)));
        adapterList.add(new InventoryCodeListAdapter(InventoryCodeActivity.this, R.layout.inventory_code_list_item, Config.inventoryCodeList.get(2)));

        //给viewpager设置list数据
        myViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(InventoryCodeActivity.this);
        myViewList.add(inflater.inflate(R.layout.inventory_code_list, null));
        myViewList.add(inflater.inflate(R.layout.inventory_code_list, null));
        myViewList.add(inflater.inflate(R.layout.inventory_code_list, null));
        tabtitle = new ArrayList<>();
        tabtitle2 = new ArrayList<>();
        tabtitle.add("已盘");
        tabtitle.add("待盘");
        tabtitle.add("清单外");
        tabtitle2.add("已盘");
        tabtitle2.add("待盘");
        tabtitle2.add("清单外");
        // Tab titles follow the order of myViewList, so title i labels the page showing list i.
        tabAdapter = new InventoryPagerViewAdapter(myViewList, tabtitle);
        viewPager.setAdapter(tabAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        //将ViewPager和TabLayout绑定在一起
        tabLayout.setupWithViewPager(viewPager);
        rfidTools = new RFIDTools(this);
        // Key broadcasts start scanning on "keyDown" and stop on "keyUp"; unlike onKeyDown, this
        // path does not check IsInventing first.
        keyTools = new KeyTools(this, new KeyEventListener() {
            @Override
            public void KeyPress(String key) {
                if (key.equals("keyDown")) {
                    DoInventory(true);
                }
                if (key.equals("keyUp")) {
                    DoInventory(false);
                }
            }
        });

        // Every tag the reader reports goes to ProcessScannedData, which filters out repeats;
        // failure reports are ignored.
        scanDataListener = new ScanDataListener() {
            @Override
            public void Success(TagInfo tagdata) {
                ProcessScannedData(tagdata);
            }

            @Override
            public void Fail(Map data) {
            }
        };

        // All three pages inflate the same layout, so the same view id finds each page's own
        // ListView.
        inventoryYpListView = myViewList.get(0).findViewById(R.id.inventory_code_list_view);
        inventoryPkListView = myViewList.get(1).findViewById(R.id.inventory_code_list_view);
        inventoryPyListView = myViewList.get(2).findViewById(R.id.inventory_code_list_view);
        inventoryYpListView.setAdapter(adapterList.get(0));
        inventoryPkListView.setAdapter(adapterList.get(1));
        inventoryPyListView.setAdapter(adapterList.get(2));
        // Loads the first page of 10 rows for each tab.
        RefreshInventoryCodeList(0, pageYp, 10);
        RefreshInventoryCodeList(1, pagePk, 10);
        RefreshInventoryCodeList(2, pagePy, 10);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.INVISIBLE);
            }
        });

        inventoryYpListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load more when scrolling stops with the last row visible: with 10 rows loaded,
                // last visible position 9 equals count 10 minus 1, so page 2 is requested and
                // appended.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    pageYp++;
                    RefreshInventoryCodeList(0, pageYp, 10);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //盘亏数据滑动到底部，获取下一页的数据
        inventoryPkListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    pagePk++;
                    RefreshInventoryCodeList(1, pagePk, 10);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        inventoryPyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    pagePy++;
                    RefreshInventoryCodeList(2, pagePy, 10);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        inventoryYpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the shared list directly, because the adapter shows
                // that list in its own order.
                System.out.println(Config.inventoryCodeList.get(0).get(position).getImg1());
                ShowImg(Config.inventoryCodeList.get(0).get(position).getImg1());

            }
        });
        inventoryPkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowImg(Config.inventoryCodeList.get(1).get(position).getImg1());
            }
        });
        inventoryPyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowImg(Config.inventoryCodeList.get(2).get(position).getImg1());
            }
        });


        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button ends the order; the negative button just closes the
                // dialog.
                new AlertDialog.Builder(InventoryCodeActivity.this)
                        .setTitle("确定盘点结束吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                EndOrder(Config.inventing_pid);
                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .show();
            }
        });

        view_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the summary for the same order id; FLAG_ACTIVITY_SINGLE_TOP reuses that
                // activity if it is already on top.
                Intent intent = new Intent(getApplicationContext(), InventoryOrderSummaryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("pid", Config.inventing_pid);
                startActivity(intent);
            }
        });


        auto_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsInventing) {
                    DoInventory(true);
                } else {
                    DoInventory(false);
                }
            }
        });
        reset_scan_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the scanned, deduplication and acknowledged collections for this order,
                // so tags read before can be scanned and uploaded again; Config.scan_data is left
                // as is. The counter then shows 0/0.
                Config.origin_scan_data.get(Config.inventing_pid).clear();
                Config.encode_scan_data.get(Config.inventing_pid).clear();
                Config.invented_data.get(Config.inventing_pid).clear();
                Config.invented_map_data.get(Config.inventing_pid).clear();
                Config.encode_scan_Map_data.get(Config.inventing_pid).clear();
                scan_num.setText("扫到:" + String.valueOf(Config.origin_scan_data.get(Config.inventing_pid).size()) + "/" + "发送:" + String.valueOf(Config.invented_data.get(Config.inventing_pid).size()));


                Toast.makeText(InventoryCodeActivity.this, "清理完成，您可以继续盘点了", Toast.LENGTH_SHORT).show();
            }
        });
        // Both timers start last because their runnables touch scan_num, the tab lists and the
        // listeners set up above.
        RefreshListTimerTask();
        SendDataTimeTask();
    }

    /**
     * Before a scan starts, the reader is put into EPC and TID mode, so each TagInfo carries the
     * combined key used for deduplication and acknowledgement. The button icon shows pause while
     * scanning and start when stopped.
     */
    public void DoInventory(boolean if_long_push) {
        if (if_long_push) {
            rfidTools.SetEPCAndTIDMode();
            rfidTools.StartScan(0, 0, scanDataListener);
            IsInventing = true;
            auto_scan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pause));
        } else {
            rfidTools.StopScan();
            IsInventing = false;
            auto_scan.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.start));
        }
    }

    /**
     * Runs every Refresh_List_Time ms on the main thread through a Handler made here. New scans
     * only refresh the counter. A server acknowledgement (if_need_refresh with a positive
     * send_back_data_count) shows a toast and reloads the first page of every tab. The repost
     * comes after the try, so an exception in one tick does not end the loop.
     */
    public void RefreshListTimerTask() {
        refresh_list_handler = new Handler();
        refresh_list_runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (Config.if_scanned_new_data) {
                        current_scan_list.clear();
                        // The counter text is written only once at least one tag has been scanned.
                        if (Config.origin_scan_data.get(Config.inventing_pid).size() > 0)
                            scan_num.setText("扫到:" + String.valueOf(Config.origin_scan_data.get(Config.inventing_pid).size()) + "/" + "发送:" + String.valueOf(Config.invented_data.get(Config.inventing_pid).size()));

                        Config.if_scanned_new_data = false;

                    }
                    if (Config.if_need_refresh && Config.send_back_data_count > 0) {
                        Toast.makeText(InventoryCodeActivity.this, "发送数据：" + Config.send_back_data_count + ",扫描到的条码数：" + Config.scan_data.get(Config.inventing_pid).size(), Toast.LENGTH_SHORT).show();

                        if (Config.origin_scan_data.get(Config.inventing_pid).size() > 0)
                            scan_num.setText("扫到:" + String.valueOf(Config.origin_scan_data.get(Config.inventing_pid).size()) + "/" + "发送:" + String.valueOf(Config.invented_data.get(Config.inventing_pid).size()));


                        // Both signals are cleared before the reload, so each acknowledgement
                        // causes exactly one reload of the tabs.
                        Config.send_back_data_count = 0;
                        Config.if_need_refresh = false;
                        RefreshAllList();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                refresh_list_handler.postDelayed(this, Refresh_List_Time);
            }
        };
        refresh_list_handler.postDelayed(refresh_list_runnable, Refresh_List_Time);
    }

    /**
     * Runs DoSendData every Send_Data_Time ms on the main thread. The repost sits inside the try,
     * so the loop would stop if DoSendData threw; DoSendData catches its own exceptions.
     */
    public void SendDataTimeTask() {
        send_data_handler = new Handler();
        send_data_runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    DoSendData();
                    send_data_handler.postDelayed(this, Send_Data_Time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        send_data_handler.postDelayed(send_data_runnable, Send_Data_Time);
    }

    /**
     * Resetting the page counters keeps load-more in step after a full reload: the next scroll to
     * the bottom asks for page 2. Page 1 requests clear each list before the request is sent; the
     * responses arrive later and also clear if_refreshing.
     */
    public void RefreshAllList() {
        Config.if_refreshing = true;
        pageYp = pagePk = pagePy = 1;
        RefreshInventoryCodeList(0, 1, 10);
        RefreshInventoryCodeList(1, 1, 10);
        RefreshInventoryCodeList(2, 1, 10);
        Config.if_refreshing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the reader whenever the activity leaves the foreground and marks inventory as not
        // running in the shared controller.
        rfidTools.StopScan();
        RFIDController.mIsInventoryRunning = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (RFIDController.mConnectedReader == null) {
            status_notice = "";
            if (status_notice != "")
                setStatus(statusTextViewRFID, status_notice);
        }
        // Marks inventory as running in the shared controller after each resume.
        RFIDController.mIsInventoryRunning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both runnables ends the self-reposting timer loops; without this they would
        // keep running against a destroyed activity.
        send_data_handler.removeCallbacks(send_data_runnable);
        refresh_list_handler.removeCallbacks(refresh_list_runnable);
        RFIDController.mIsInventoryRunning = false;
        // Releases the key broadcast receiver registered by KeyTools.
        keyTools.unregisterReceiver();
    }

    /**
     * Deduplicates by the combined EPC and TID string: the first read of a tag is stored in the
     * lookup map, in origin_scan_data (the upload source and the scanned count) and in
     * encode_scan_data. It also beeps and flags new data. Later reads of the same tag are ignored
     * until the data is reset, and null ids are skipped.
     */
    public void ProcessScannedData(TagInfo readTag) {
        try {
            String epcstr = readTag.getEpcAndTid();
            //过滤重复扫描数据
            if (Config.encode_scan_Map_data.get(Config.inventing_pid).get(epcstr) == null && epcstr != null && epcstr != "") {
                Config.encode_scan_Map_data.get(Config.inventing_pid).put(epcstr, readTag);
                Config.origin_scan_data.get(Config.inventing_pid).add(readTag);
                Config.encode_scan_data.get(Config.inventing_pid).add(readTag);
                beepTools.DoBeep();
                Config.if_scanned_new_data = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // For key codes 280 and 293, only the first press event starts a scan; auto-repeat events
        // while the key is held have a repeat count above 0 and are ignored.
        if (keyCode == 280 || keyCode == 293) {
            if (event.getRepeatCount() == 0 && !IsInventing) {
                DoInventory(true);
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Every key event is consumed here, so keys other than back and the two scan keys get no
        // default handling.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // Releasing either scan key stops a running scan, the counterpart of onKeyDown.
        if (keyCode == 280 || keyCode == 293) {
            if (event.getRepeatCount() == 0 && IsInventing) {
                DoInventory(false);
            }
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Walks origin_scan_data in scan order, collecting tags whose key is not yet acknowledged in
     * invented_map_data, and stops at Send_Data_Count_Per_Time. Sent but unacknowledged tags are
     * picked again on the next run. Example: 250 scanned with 120 acknowledged gives the first 100
     * of the 130 pending.
     */
    public void DoSendData() {
        try {
            ArrayList<TagInfo> send_data = new ArrayList<>();
            // This local count is separate from the activity's count field.
            int count = 0;
            for (int i = 0; i < Config.origin_scan_data.get(Config.inventing_pid).size(); i++) {
                if (Config.origin_scan_data.get(Config.inventing_pid).get(i) == null) continue;
                if (FindObjectInMap(Config.invented_map_data.get(Config.inventing_pid), Config.origin_scan_data.get(Config.inventing_pid).get(i).getEpcAndTid()) < 0) {
                    count++;
                    send_data.add(Config.origin_scan_data.get(Config.inventing_pid).get(i));
                    if (count >= Send_Data_Count_Per_Time) {
                        break;
                    }
                }

            }

            if (send_data.size() > 0 && Config.inventing_pid != null) {
                // Uploads happen only for a "正常" order; any other status shows a toast on every
                // run while pending tags remain.
                if (Config.order_status.equals("正常")) {
                    UploadCode(Config.inventing_pid, send_data);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InventoryCodeActivity.this, "该订单" + Config.order_status + ",不能继续盘点", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the batch as JSON under tag_list together with pid. Acknowledgement comes only from
     * the tag_list the server returns. Each returned entry is rebuilt into a TagInfo to produce
     * the same EPC and TID key, and is recorded once in invented_data (the sent count) and
     * invented_map_data (the lookup). On failure nothing is recorded, so the same tags are offered
     * again on the next run.
     */
    public void UploadCode(String pid, ArrayList<TagInfo> data) {
        try {
            Map<String, String> mpms = new HashMap<>();
            String tagData = GsonUtil.BeanToJson(data);
            if (tagData == null) return;
            mpms.put("pid", pid);
            mpms.put("from", "scanner");
            mpms.put("tag_list", tagData);
            DataSendTask dataSendTask = new DataSendTask(InventoryCodeActivity.this, mpms, Config.inventory_datareceive_url);
            dataSendTask.setDataSendSuccess(new SendSuccessListener() {
                @Override
                public void Success(Map data) {
                    try {
                        // Each field is read with toString, so an entry missing ant, epc, tid or
                        // rssi throws; the catch then skips the rest of the response, but entries
                        // recorded before it stay acknowledged.
                        ArrayList<Map> temp = (ArrayList<Map>) data.get("tag_list");
                        for (int i = 0; i < temp.size(); i++) {
                            TagInfo info = new TagInfo();
                            info.setAnt(temp.get(i).get("ant").toString());
                            info.setEpc(temp.get(i).get("epc").toString());
                            info.setTid(temp.get(i).get("tid").toString());
                            info.setRssi(temp.get(i).get("rssi").toString());
                            if (FindObjectInMap(Config.invented_map_data.get(Config.inventing_pid), info.getEpcAndTid()) < 0) {
                                Config.invented_data.get(Config.inventing_pid).add(info.getEpcAndTid());
                                Config.invented_map_data.get(Config.inventing_pid).put(info.getEpcAndTid(), 1);
                            }
                        }
                        // These two values signal RefreshListTimerTask to toast the count and
                        // reload the tabs on its next tick.
                        Config.send_back_data_count = temp.size();
                        Config.do_send_data.clear();
                        Config.if_need_refresh = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void Fail(Map data) {
                }
            });
            dataSendTask.requestPost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to end the order. On success it shows the server's msg and closes this
     * screen; on failure it shows msg and stays, so the user can retry.
     */
    public void EndOrder(String pid) {
        try {
            Map<String, String> mpms = new HashMap<>();
            mpms.put("pid", pid);
            mpms.put("action", "end");
            DataSendTask dataSendTask = new DataSendTask(InventoryCodeActivity.this, mpms, Config.inventory_order_end);
            dataSendTask.setDataSendSuccess(new SendSuccessListener() {
                @Override
                public void Success(Map data) {
                    Toast.makeText(getApplicationContext(), (String) data.get("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void Fail(Map data) {
                    Toast.makeText(getApplicationContext(), (String) data.get("msg"), Toast.LENGTH_SHORT).show();
                }
            });
            dataSendTask.requestPost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of this tab's rows, filtered by the tab's inventory_status and sorted by
     * update_time descending. A page-1 request empties the tab's list before the request is sent,
     * so the tab stays empty until the response arrives. The response is applied on the UI thread.
     */
    public void RefreshInventoryCodeList(int tab_id, int page, final int pagesize) {
        try {
            Map<String, String> mpms = new HashMap<>();
            mpms.put("pid", Config.inventing_pid);
            mpms.put("order_type", "inventory");
            mpms.put("stock_query", "0");
            mpms.put("paging", "1");
            mpms.put("inventory_status", inventoryStatusList.get(tab_id));
            mpms.put("if_list", "1");
            mpms.put("page", String.valueOf(page));
            mpms.put("pagesize", String.valueOf(pagesize));
            mpms.put("sort", "update_time");
            mpms.put("order", "desc");
            if (page == 1) Config.inventoryCodeList.get(tab_id).clear();
            DataSendTask dataSendTask = new DataSendTask(InventoryCodeActivity.this, mpms, Config.order_data_query);
            dataSendTask.setDataSendSuccess(new SendSuccessListener() {
                @Override
                public void Success(Map data) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                ArrayList<Map> rows = (ArrayList<Map>) data.get("rows");
                                ArrayList<CodeItem> temp = new ArrayList<>();
                                CodeItem item;
                                for (int i = 0; i < rows.size(); i++) {
                                    item = new CodeItem();
                                    item.CopyFromMap(rows.get(i));
                                    // Row numbers continue from rows already shown: with 10 rows
                                    // listed, the first row of page 2 gets No 11.
                                    item.setNo(Config.inventoryCodeList.get(tab_id).size() + i + 1);
                                    temp.add(item);
                                }
                                Integer count = 0;
                                Integer stock = 0;
                                float weight = 0;
                                String sum_price = "0.00";
                                if (data.get("total") != null) {
                                    // Parsed through float so a value such as "25.0" becomes 25.
                                    count = (int) Float.parseFloat(data.get("total").toString());
                                }
                                // The first footer entry carries the tab's totals. If the footer
                                // is missing, the cast or get(0) throws and the outer catch skips
                                // both the totals and the new rows.
                                if (((Map) ((ArrayList) data.get("footer")).get(0)).get("weight") != null) {
                                    weight = Float.parseFloat(((Map) ((ArrayList) data.get("footer")).get(0)).get("weight").toString());
                                }
                                if (((Map) ((ArrayList) data.get("footer")).get(0)).get("price") != null) {
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    // Price is shown with two decimals, for example "1234.5"
                                    // becomes "1234.50".
                                    sum_price = df.format(new BigDecimal(((Map) ((ArrayList) data.get("footer")).get(0)).get("price").toString()));
                                }
                                if (((Map) ((ArrayList) data.get("footer")).get(0)).get("stock") != null) {
                                    stock = (int) Float.parseFloat(((Map) ((ArrayList) data.get("footer")).get(0)).get("stock").toString());
                                }
                                if (count != null) {
                                    ((TextView) myViewList.get(tab_id).findViewById(R.id.count)).setText(String.valueOf(count));
                                    ((TextView) myViewList.get(tab_id).findViewById(R.id.weight)).setText(String.valueOf(weight));
                                    ((TextView) myViewList.get(tab_id).findViewById(R.id.price)).setText(sum_price);
                                    ((TextView) myViewList.get(tab_id).findViewById(R.id.sum_stock)).setText(String.valueOf(stock));
                                    try {
                                        // The total also goes to the tab header's count view,
                                        // matched by tab_id.
                                        countTitle.get(tab_id).setText(String.valueOf(count));
                                    } catch (Exception e) {
                                        System.out.println(e.getStackTrace());
                                    }
                                }


                                try {
                                    // Rows are appended only after numbering, so the size used for
                                    // numbering is the size before this page.
                                    Config.inventoryCodeList.get(tab_id).addAll(temp);
                                    adapterList.get(tab_id).notifyDataSetChanged();
                                } catch (Exception e) {
                                    System.out.println(e.getStackTrace());
                                }
                                Config.if_refreshing = false;
                            } catch (Exception e) {
                                System.out.println(e.getStackTrace());
                                Config.if_refreshing = false;
                            }
                            Config.if_refreshing = false;
                        }
                    });
                }

                @Override
                public void Fail(Map data) {
                    System.out.println("failed");
                }
            });
            dataSendTask.requestPost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only runs while no battery data has been received. It asks a connected reader for device
     * status, then shows msg plus a battery part only if data arrived by then; the level is
     * divided by 10 in integer math, so 850 shows 85%.
     */
    public void setStatus(final TextView tv, final String msg) {
        // 更新顶部状态显示文本
        if (RFIDController.BatteryData == null) {
            try {
                if (null != RFIDController.mConnectedReader && null != RFIDController.mConnectedReader.Config)
                    RFIDController.mConnectedReader.Config.getDeviceStatus(true, true, true);

                tv.setText(msg + (RFIDController.BatteryData != null ? "电量：" + RFIDController.BatteryData.getLevel() / 10 + "%" : ""));

            } catch (InvalidUsageException e) {
                e.printStackTrace();
            } catch (OperationFailureException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 1 when present and -1 when absent, not an index.
     */
    public int FindItem(ArrayList<String> values, String v) {
        if (values.contains(v)) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the index of the first item whose code equals v, skipping null items and null codes;
     * -1 when there is no match.
     */
    public int FindObject(ArrayList<CodeItem> values, String v) {
        try {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) != null && values.get(i).getCode() != null) {
                    if (values.get(i).getCode().equals(v)) {
                        return i;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the index of the first non-null string equal to v, or -1.
     */
    public int FindObjectInList(ArrayList<String> values, String v) {
        try {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) != null) {
                    if (values.get(i).equals(v)) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Returns the stored value, or -1 when the key is absent; callers test below 0 for "not yet
     * acknowledged", and UploadCode stores 1 for acknowledged keys.
     */
    public int FindObjectInMap(HashMap<String, Integer> data, String v) {
        if (data.get(v) == null)
            return -1;
        else
            return data.get(v);
    }

    /**
     * Keeps the first occurrence of each element in order, using contains for each element, so [a,
     * b, a, c] becomes [a, b, c]. A null input makes the constructor throw, and null is returned.
     */
    public static ArrayList removeDuplicate(ArrayList arlList) {
        ArrayList newList = null;
        try {
            newList = new ArrayList<>(arlList.size());
            for (int i = 0; i < arlList.size(); i++) {
                if (!(newList.contains(arlList.get(i)))) {
                    newList.add(arlList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newList;
    }

    /**
     * Blocking download. Android does not allow network access on the main thread, so this must
     * run on a worker thread, as ShowImg does. It returns null on any failure or when the data
     * cannot be decoded; the connection is closed in every case.
     */
    public Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            conn = (HttpURLConnection) myurl.openConnection();
            conn.setConnectTimeout(6000);//设置超时时间为6000毫秒
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存本地图片
            conn.connect();
            InputStream is = conn.getInputStream();//获得图片的数据流
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }

        return bmp;
    }

    /**
     * Downloads on a new thread, then hands the bitmap to handle, because views may only be
     * changed on the main thread; a tap on the image hides it again.
     */
    public void ShowImg(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = getURLimage(url);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = bitmap;
                System.out.println("000");
                handle.sendMessage(msg);
            }
        }).start();
    }

}
