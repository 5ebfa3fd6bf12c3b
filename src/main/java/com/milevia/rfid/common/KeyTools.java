/*
 * Turns trigger-key broadcasts into keyDown and keyUp callbacks on a KeyEventListener. The
 * constructor registers the receiver on the activity for two key actions. unregisterReceiver
 * undoes that registration and should be called on the same instance before the activity is
 * destroyed.
 */
package com.milevia.rfid.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milevia.rfid.home.ui.ApplicationActivity;
import com.milevia.rfid.model.KeyEventListener;

public class KeyTools {

    ApplicationActivity activty;
    protected KeyEventListener keyEventListener;
    protected KeyReceiver keyReceiver;

    public KeyTools(ApplicationActivity activty, KeyEventListener keyEventListener) {
        this.activty = activty;
        this.keyEventListener = keyEventListener;
        keyReceiver = new KeyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        filter.addAction("android.intent.action.FUN_KEY");

        this.activty.registerReceiver(keyReceiver, filter);
    }

    public void unregisterReceiver() {
        activty.unregisterReceiver(keyReceiver);
    }

    private class KeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both spellings of the extra are accepted; 0 means the extra is absent, so the
            // lowercase name is tried only then.
            int keyCode = intent.getIntExtra("keyCode", 0);
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0);
            }
            //获取扳机按键按下事件
            boolean keyDown = intent.getBooleanExtra("keydown", false);
            if (keyDown) {
                keyEventListener.KeyPress("keyDown");
            } else {
                //获取扳机按键松开事件
                if (keyCode == 133 || keyCode == 134 || keyCode == 137) {
                    keyEventListener.KeyPress("keyUp");
                }
            }
        }
    }
}
