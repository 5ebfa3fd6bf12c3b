/*
 * Runs a continuous RFID watch that compares tags read by the UHF reader against a stock list
 * fetched from the server, and sounds a warning when any scanned tag matches a stock entry. The
 * scan listener collects each distinct EPC into the shared Config.rfid_scan_data list. StartScan
 * then starts three Handler loops together: one checks that list every 500 ms, one clears it every
 * three minutes, and one reloads the stock every five minutes. StopScan cancels all three loops
 * and empties the collected tags. The seek-bar seconds are only read when the reader is started,
 * so moving a bar affects the next start.
 */
package com.milevia.rfid.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rscja.barcode.BarcodeFactory;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.milevia.rfid.R;
import com.milevia.rfid.common.BeepTools;
import com.milevia.rfid.common.Config;
import com.milevia.rfid.common.DataSendTask;
import com.milevia.rfid.common.KeyTools;
import com.milevia.rfid.common.RFIDTools;
import com.milevia.rfid.common.Tools;
import com.milevia.rfid.home.RFID.LocationingController;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.KeyEventListener;
import com.milevia.rfid.model.ScanDataListener;
import com.milevia.rfid.model.SendSuccessListener;
import com.milevia.rfid.model.TagInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecurityActivity extends ApplicationActivity {
    public RFIDWithUHFUART mReader;
    public BeepTools beepTools;
    protected TextView scanner_status;
    protected TextView warn_code_text;
    protected Button startScan;
    protected Handler check_stock_handler, refresh_stock_handler, clear_data_handler;
    protected Runnable check_stock_runnable, refresh_stock_runnable, clear_data_runnable;

    protected TextView worktimeTitle, waittimeTitle;

    /**
     * Length passed to Tools.GetIndexFromCodeList when matching scanned EPCs against stock tag
     * codes; it is set from the server's code_length and stays 0 if the server omits that field.
     */
    protected int codeLength = 0;
    /**
     * Whole seconds passed to rfidTools.StartScan as work and wait time; they default to 3 and 1
     * until a seek bar moves.
     */
    protected int worktime = 3;
    protected int waittime = 1;

    protected SeekBar worktimeBar, waittimeBar;

    /**
     * Stock codes matched by the latest check, rebuilt on every check with the newest hit inserted
     * at the front.
     */
    protected ArrayList<String> warnCodeItem = new ArrayList<String>();
    /**
     * This list and stockCodeStringList are filled in parallel, so an index found among the tag
     * codes selects the matching CodeItem; both are always cleared and appended together.
     */
    protected ArrayList<CodeItem> stockCodeList = new ArrayList<CodeItem>();
    protected ArrayList<String> stockCodeStringList = new ArrayList<String>();

    protected RFIDTools rfidTools;

    private KeyTools keyTools;

    private LocationingController locationingController;

    ScanDataListener scanDataListener;

    /**
     * Loop periods in milliseconds: 500 for checks, 180000 (3 minutes) for clearing scans, 300000
     * (5 minutes) for reloading stock.
     */
    private int check_stock_time = 500;
    private int clear_data_time = 1000 * 60 * 3;//毫秒
    private int refresh_stock_time = 1000 * 60 * 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        // The returned decoder is not stored.
        BarcodeFactory.getInstance().getBarcodeDecoder();

        rfidTools = new RFIDTools(this);

        beepTools = new BeepTools();

        scanner_status = findViewById(R.id.scanner_status);
        startScan = findViewById(R.id.startScan);
        worktimeBar = findViewById(R.id.worktime);
        waittimeBar = findViewById(R.id.waittime);
        worktimeTitle = findViewById(R.id.worktimeTitle);
        waittimeTitle = findViewById(R.id.waittimeTitle);
        warn_code_text = findViewById(R.id.warn_code_text);

        worktimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The bar value is used directly as seconds and shown in the title.
                worktimeTitle.setText("扫描时间(" + String.valueOf(i) + "秒)：");
                worktime = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        waittimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                waittimeTitle.setText("间隔时间(" + String.valueOf(i) + "秒)：");
                waittime = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        scanner_status = findViewById(R.id.scanner_status);

        // Loads stock once here, so checks have data before the first five-minute refresh.
        GetCodeInfo();

        //启动扫描监听事件
        startScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button label doubles as the running state: the stop-scan text means a scan
                // is active.
                if (startScan.getText().equals("停止扫描")) {
                    StopScan();
                } else {
                    StartScan();
                }
            }
        });


        // Each non-empty EPC is added once; a beep sounds only for tags not seen since the list
        // was last cleared, and if_scanned_new_data records that new data arrived.
        scanDataListener = new ScanDataListener() {
            @Override
            public void Success(TagInfo tagInfo) {
                try {
                    String epc = tagInfo.getEpc();
                    if (epc != null && !epc.isEmpty()) {
                        if (!Config.rfid_scan_data.contains(epc)) {
                            Config.rfid_scan_data.add(epc);
                            beepTools.DoBeep();
                            Config.if_scanned_new_data = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(Map fail) {

            }
        };


        // Trigger events reported by KeyTools run the full StartScan and StopScan, including the
        // three loops, on press and release.
        keyTools = new KeyTools(this, new KeyEventListener() {
            @Override
            public void KeyPress(String key) {
                if (key.equals("keyDown")) {
                    StartScan();
                }
                if (key.equals("keyUp")) {
                    StopScan();
                }
            }
        });

    }

    /**
     * 停止扫描
     */
    protected void StopScan() {
        startScan.setText("开始扫描");
        rfidTools.StopScan();
        // Emptying the scanned tags means a restart begins fresh, so an earlier match does not
        // raise the warning again at once.
        Config.rfid_scan_data.clear();
        check_stock_handler.removeCallbacks(check_stock_runnable);
        clear_data_handler.removeCallbacks(clear_data_runnable);
        refresh_stock_handler.removeCallbacks(refresh_stock_runnable);
        beepTools.StopWarn();
    }

    /**
     * 开始扫描
     */
    protected void StartScan() {
        // Each task removes its previous callback before posting, so repeated StartScan calls do
        // not stack duplicate loops.
        startScan.setText("停止扫描");
        rfidTools.StartScan(worktime, waittime, scanDataListener);
        //启动库存检查
        CheckStockTimeTask();
        //启动清空数据
        ClearDataTimeTask();
        //启动库存刷新，定时获取库存
        RefreshStockTimeTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the reader and the warning stop here; any posted Handler loops keep running while
        // paused.
        rfidTools.StopScan();
        beepTools.StopWarn();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This also runs after onCreate, so the reader starts reading as soon as the screen opens,
        // while the check, clear and refresh loops start only from StartScan.
        rfidTools.StartScan(worktime, waittime, scanDataListener);
        beepTools.StopWarn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        beepTools.StopWarn();
        // The three handlers are created together only through StartScan, so a null check handler
        // means none of them exists.
        if (check_stock_handler != null) {
            check_stock_handler.removeCallbacks(check_stock_runnable);
            clear_data_handler.removeCallbacks(clear_data_runnable);
            refresh_stock_handler.removeCallbacks(refresh_stock_runnable);
        }
        keyTools.unregisterReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        // These keys start and stop only the reader, not the loops; a repeat count of 0 ignores
        // auto-repeat while the key is held. Returning true consumes every key, so BACK acts only
        // through finish().
        if ((keyCode == 280 || keyCode == 293) && event.getRepeatCount() == 0) {
            rfidTools.StartScan(worktime, waittime, scanDataListener);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        if ((keyCode == 280 || keyCode == 293) && event.getRepeatCount() == 0) {
            rfidTools.StopScan();
        }
        return true;
    }


    /**
     * 获取库存信息
     */
    public void GetCodeInfo() {
        // The request sends no parameters; the response is expected to hold the whole stock.
        HashMap<String, String> get_item_data = new HashMap<String, String>();
        DataSendTask get_stock = new DataSendTask(SecurityActivity.this, get_item_data, Config.get_stock);
        get_stock.setDataSendSuccess(new SendSuccessListener() {
            @Override
            public void Success(final Map result) {
                // The result is applied on the main thread, since it rebuilds the lists the check
                // loop reads and shows Toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            stockCodeList.clear();
                            stockCodeStringList.clear();
                            // Reloading stock also forgets scanned tags, so a tag read before the
                            // refresh must be read again to raise a warning.
                            Config.rfid_scan_data.clear();
                            if (result.get("code_length") != null) {
                                codeLength = Integer.parseInt(result.get("code_length").toString());
                            }
                            // Each entry needs code, tag_code and name; a missing key throws
                            // inside the loop, is caught below, and leaves the lists holding only
                            // the entries before it.
                            ArrayList<Map<String, Object>> stockList = (ArrayList<Map<String, Object>>) result.get("data");
                            if (stockList.size() > 0) {
                                for (int i = 0; i < stockList.size(); i++) {
                                    CodeItem codeItem = new CodeItem();
                                    codeItem.setCode(stockList.get(i).get("code").toString());
                                    codeItem.setTag_code(stockList.get(i).get("tag_code").toString());
                                    codeItem.setName(stockList.get(i).get("name").toString());
                                    stockCodeList.add(codeItem);
                                    stockCodeStringList.add(stockList.get(i).get("tag_code").toString());
                                }
                            } else {
                                Toast.makeText(SecurityActivity.this, "库存更新：库存为0", Toast.LENGTH_SHORT).show();
                            }
                            // Shown even when the stock is empty, right after the empty-stock
                            // Toast.
                            Toast.makeText(SecurityActivity.this, "库存更新：总库存为：" + stockCodeList.size(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void Fail(Map error) {
                // On failure the previous stock lists stay in use.
                System.out.println("错误信息:" + error.toString());
            }
        });
        get_stock.requestPost();
    }

    /**
     * 检查扫描到的标签是否存在于库存中
     */
    public void CheckCodeInStock() {

        // For every scanned EPC the matching stock index is looked up; a hit adds that item's code
        // once. For example, if two different EPCs both resolve to index 4, the code at index 4 is
        // listed once.
        warnCodeItem.clear();
        for (int i = 0; i < Config.rfid_scan_data.size(); i++) {
            int idx = Tools.GetIndexFromCodeList(stockCodeStringList, Config.rfid_scan_data.get(i), codeLength);
            if (idx != -1) {
                if (!warnCodeItem.contains(stockCodeList.get(idx).getCode())) {
                    warnCodeItem.add(0, stockCodeList.get(idx).getCode());
                }
            }
        }
        // The warning only starts here; a check with no hits does not stop it. StopWarn comes from
        // the clear or refresh loop, StopScan, or pausing.
        if (warnCodeItem.size() > 0) {
            beepTools.StartWarn();
            warn_code_text.setText("检测到珠宝被带出！！！！条码号：" + warnCodeItem.toString());
        }
    }


    /**
     * 定时检查库存列表信息
     */
    public void CheckStockTimeTask() {
        // The runnable reposts itself after each run, so the loop lasts until removeCallbacks; if
        // CheckCodeInStock throws, the repost is skipped and the loop ends.
        if (check_stock_handler != null) check_stock_handler.removeCallbacks(check_stock_runnable);
        check_stock_handler = new Handler();
        check_stock_runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    CheckCodeInStock();
                    check_stock_handler.postDelayed(this, check_stock_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        check_stock_handler.postDelayed(check_stock_runnable, check_stock_time);//延时开启定时器
    }

    /**
     * 定时清空扫描数据
     */
    public void ClearDataTimeTask() {
        if (clear_data_handler != null) clear_data_handler.removeCallbacks(clear_data_runnable);
        clear_data_handler = new Handler();
        clear_data_runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing every three minutes makes a tag still in range beep and count again
                    // on its next read.
                    Config.rfid_scan_data.clear();
                    beepTools.StopWarn();
                    clear_data_handler.postDelayed(this, clear_data_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        clear_data_handler.postDelayed(clear_data_runnable, clear_data_time);//延时开启定时器
    }

    /**
     * 定时刷新库存
     */
    public void RefreshStockTimeTask() {
        if (refresh_stock_handler != null) refresh_stock_handler.removeCallbacks(refresh_stock_runnable);
        refresh_stock_handler = new Handler();
        refresh_stock_runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // GetCodeInfo only starts an asynchronous request, so StopWarn runs before the
                    // new stock arrives.
                    GetCodeInfo();
                    beepTools.StopWarn();
                    refresh_stock_handler.postDelayed(this, refresh_stock_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        refresh_stock_handler.postDelayed(refresh_stock_runnable, refresh_stock_time);//延时开启定时器
    }
}
