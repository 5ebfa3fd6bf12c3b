package com.milevia.rfid.home.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * RFID 相关界面的基类
 */
public class ApplicationActivity extends AppCompatActivity {
}
