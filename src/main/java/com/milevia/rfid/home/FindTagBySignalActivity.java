/*
 * Lets the user look up an item by a typed or scanned barcode, then locate its RFID tag by signal
 * strength. A successful ProductTools.GetCodeInfo lookup fills item through dataSuccessListener.
 * StartFind needs an item with a non-empty tag code and passes that code to
 * RFIDTools.startLocation. The values from that call are shown on the UI thread as a number, a
 * percent label and a progress bar. The button, key codes 280 and 293 and the KeyTools events all
 * go through StartFind and StopFind, where the IsFinding guard turns a repeated start or stop into
 * a no-op.
 */
package com.milevia.rfid.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.BarcodeTools;
import com.milevia.rfid.common.KeyTools;
import com.milevia.rfid.common.ProductTools;
import com.milevia.rfid.common.RFIDTools;
import com.milevia.rfid.home.RFID.RFIDController;
import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.BarcodeDataSuccessListener;
import com.milevia.rfid.model.CodeItem;
import com.milevia.rfid.model.DataSuccessListener;
import com.milevia.rfid.model.KeyEventListener;
import com.milevia.rfid.model.LocationSuccessListener;

import java.util.ArrayList;
import java.util.Map;

// 按信号强度寻找珠宝（寻卡）
public class FindTagBySignalActivity extends ApplicationActivity {
    EditText codebox;
    Spinner product_type;
    Button searchstock;
    Button scanqrcode;
    Button startFind;
    Button progress;
    ProgressBar progressBar;
    TextView name;
    TextView position;
    TextView signal;
    /**
     * Holds the type name sent with each lookup; only onItemSelected assigns it.
     */
    String selected_product_type;
    /**
     * Holds the last item a lookup returned. It is null until a lookup succeeds, and each manual
     * search resets it to null, which blocks StartFind until the new answer arrives.
     */
    CodeItem item;
    private boolean IsFinding = false;

    RFIDTools rfidTools;
    ProductTools productTools;
    BarcodeTools barcodeTools;
    private KeyTools keyTools;
    DataSuccessListener dataSuccessListener;
    BarcodeDataSuccessListener barcodeDataSuccessListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rfidTools = new RFIDTools(this);
        productTools = new ProductTools(this);
        setContentView(R.layout.activity_find_tag_by_signal);
        codebox = findViewById(R.id.code);
        product_type = findViewById(R.id.product_type);
        searchstock = findViewById(R.id.searchstock);
        scanqrcode = findViewById(R.id.scanqrcode);
        startFind = findViewById(R.id.startFind);
        progress = findViewById(R.id.progress);
        progressBar = findViewById(R.id.progressBar);
        name = findViewById(R.id.name);
        position = findViewById(R.id.position);
        signal = findViewById(R.id.signal);

        // The labels and the type names sent to the server are parallel lists, so spinner position
        // i maps to typeSpinnerItemNames.get(i). For example, choosing the second label sends
        // "stone".
        final ArrayList typeSpinnerItems = new ArrayList();
        typeSpinnerItems.add("成品");
        typeSpinnerItems.add("石料");
        final ArrayList typeSpinnerItemNames = new ArrayList();
        typeSpinnerItemNames.add("product");
        typeSpinnerItemNames.add("stone");
        ArrayAdapter typeSpinnerAdapter = new ArrayAdapter(this, R.layout.simple_spinner, typeSpinnerItems);
        typeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        product_type.setAdapter(typeSpinnerAdapter);
        product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selected_product_type = (String) typeSpinnerItemNames.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        dataSuccessListener = new DataSuccessListener() {
            @Override
            public void Success(CodeItem newitem) {
                item = newitem;
                name.setText(item.getName());
                // Joins four position levels, from the item's own position up to the top, with
                // slashes, for example A1层/一号柜/一楼/总店.
                position.setText(item.getPosition_name() + "/" + item.getFather_position_name() + "/" + item.getFather_father_position_name() + "/" + item.getFather_father_father_position_name());
            }

            // A failed lookup changes nothing here, so after a manual search the labels stay at 未知
            // and item stays null.
            @Override
            public void Fail(Map data) {
            }
        };
        barcodeDataSuccessListener = new BarcodeDataSuccessListener() {
            @Override
            public void Success(String code) {
                // Restores the toggle label so the next press starts a new scan instead of calling
                // stop. Unlike a manual search, this path keeps the old item until the new lookup
                // succeeds.
                scanqrcode.setText("扫描条形码");
                codebox.setText(code);
                productTools.GetCodeInfo(code, selected_product_type, dataSuccessListener);
            }

            @Override
            public void Fail(Map data) {
                scanqrcode.setText("扫描条形码");
            }
        };
        barcodeTools = new BarcodeTools(this);

        searchstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codebox.getText().toString();
                // An empty box only shows a toast; item and both labels are kept.
                if (!code.equals("")) {
                    item = null;
                    name.setText("未知");
                    position.setText("未知");
                    productTools.GetCodeInfo(code, selected_product_type, dataSuccessListener);
                } else {
                    Toast.makeText(FindTagBySignalActivity.this, "请输入条码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        scanqrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text doubles as the scan state: 停止扫描 means a scan was started by the
                // previous press.
                if (scanqrcode.getText().equals("停止扫描")) {
                    scanqrcode.setText("扫描条形码");
                    barcodeTools.stop();
                } else {
                    scanqrcode.setText("停止扫描");
                    barcodeTools.start(barcodeDataSuccessListener);
                }
            }
        });
        startFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsFinding) {
                    StopFind();
                } else {
                    StartFind();
                }
            }
        });
        keyTools = new KeyTools(this, new KeyEventListener() {
            @Override
            public void KeyPress(String key) {
                // Both key events go through the guarded methods, so a keyDown while already
                // finding, or a keyUp while idle, does nothing.
                if (key.equals("keyDown")) {
                    StartFind();
                }
                if (key.equals("keyUp")) {
                    StopFind();
                }
            }
        });
    }

    // 按产品的标签编码开始定位，信号值显示在 signal 和进度条
    public void StartFind() {
        // Prevents a second startLocation call while a find is already running, whichever input
        // triggered it.
        if (IsFinding) return;
        // A find needs a looked-up item with a non-empty tag code; otherwise it shows a toast and
        // leaves the state unchanged.
        if (item == null || item.getTag_code() == null || item.getTag_code().equals("")) {
            Toast.makeText(this, "请先查询已绑定标签的条码", Toast.LENGTH_SHORT).show();
            return;
        }
        IsFinding = true;
        startFind.setText("停止查找");
        rfidTools.startLocation(item.getTag_code(), new LocationSuccessListener() {
            @Override
            public void Success(final int value) {
                // Each value is posted to the UI thread before any view is touched. For example, a
                // value of 50 shows 50 in signal, 50% on the label and progress 50 on the bar.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        signal.setText(String.valueOf(value));
                        progress.setText(value + "%");
                        progressBar.setProgress(value);
                    }
                });
            }
        });
    }

    public void StopFind() {
        // Stopping while idle does nothing, so onDestroy and a stray keyUp can call this without
        // side effects.
        if (!IsFinding) return;
        IsFinding = false;
        rfidTools.stopLocation();
        startFind.setText("开始查找");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the shared location flag in RFIDController while the screen is paused;
        // onPostResume sets it again.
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
        // Runs StopFind before closing the barcode tools and unregistering the key receiver; it
        // does nothing if no find is running.
        StopFind();
        barcodeTools.close();
        RFIDController.mIsLocationRunning = false;
        keyTools.unregisterReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a hold starts finding; auto-repeat events, which have a
        // repeat count above zero, are ignored.
        if ((keyCode == 280 || keyCode == 293) && event.getRepeatCount() == 0) {
            StartFind();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns true for every key, so all key events are consumed here; back is handled only
        // through finish.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == 280 || keyCode == 293) && event.getRepeatCount() == 0) {
            StopFind();
        }
        return true;
    }
}
