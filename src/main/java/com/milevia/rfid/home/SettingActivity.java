/*
 * Lets the user read and set the reader's output power with a seek bar limited to 0–30. On create
 * it waits one second, reads the current power through RFIDTools, and shows it in both the label
 * and the bar. Releasing the bar writes the last dragged value and reports success or failure with
 * a Toast.
 */
package com.milevia.rfid.home;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.milevia.rfid.R;
import com.milevia.rfid.common.RFIDTools;
import com.milevia.rfid.home.RFID.LocationingController;
import com.milevia.rfid.home.ui.ApplicationActivity;

public class SettingActivity extends ApplicationActivity {

    SeekBar powerset;
    TextView power;
    Button search;
    Handler handler;
    Button pb;
    EditText codebox;
    String code;


    RFIDHandler rfidHandler;
    RFIDTools rfidTools;
    boolean startBB = false;
    int value = 0;
    TextView scanner_status;
    private LocationingController locationingController;
    private boolean IsInventing = false;

    int changedb = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rfidHandler = new RFIDHandler();
        rfidTools = new RFIDTools(this);
        setContentView(R.layout.activity_settging);

        // Blocks the main thread for one second between creating RFIDTools and reading the power;
        // an interruption is rethrown as an unchecked exception.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }


        int power_num = rfidTools.GetPower();
        power = findViewById(R.id.power);
        powerset = findViewById(R.id.powerset);
        power.setText(String.valueOf(power_num));
        // SeekBar clamps setProgress to this maximum, so a reported power above 30 appears as 30
        // on the bar while the label shows the true number.
        powerset.setMax(30);
        powerset.setProgress(power_num);

        powerset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int i, boolean b) {
                // The value is only recorded during the drag; the power is written once on release
                // rather than at every step.
                changedb = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The label is updated before the write, so it shows the requested value even when
                // SetPower fails.
                power.setText(String.valueOf(changedb));
                if (rfidTools.SetPower(changedb)) {
                    Toast.makeText(SettingActivity.this, "设置功率成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingActivity.this, "设置功率失败", Toast.LENGTH_SHORT).show();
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
    }
}
