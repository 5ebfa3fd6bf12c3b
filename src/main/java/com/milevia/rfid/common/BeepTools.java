/*
 * Plays a short beep and a continuous alarm tone through two static ToneGenerator instances that
 * every BeepTools object shares. One lock guards both generators and the warning flag. The first
 * constructor creates the generators and later constructors reuse them. StartWarn and StopWarn
 * toggle the shared warning flag, so calling StartWarn again while the alarm is sounding does not
 * restart it.
 */
package com.milevia.rfid.common;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 提示音：扫到标签时短鸣，防盗报警时持续报警
 */
public class BeepTools {
    private static final Object lock = new Object();
    private static ToneGenerator beepTone;
    private static ToneGenerator warnTone;
    private static boolean warning = false;

    public BeepTools() {
        synchronized (lock) {
            try {
                // If creating a generator throws, its field stays null, and DoBeep and StartWarn
                // then skip it without making a sound.
                if (beepTone == null) beepTone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
                if (warnTone == null) warnTone = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void DoBeep() {
        synchronized (lock) {
            if (beepTone != null) beepTone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
        }
    }

    // 开始报警，已在报警时不重复
    public void StartWarn() {
        synchronized (lock) {
            if (warning || warnTone == null) return;
            // warning takes the result of startTone, so a tone that failed to start leaves it
            // false and the next StartWarn tries again.
            warning = warnTone.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK);
        }
    }

    public void StopWarn() {
        synchronized (lock) {
            // warning is only true after a successful StartWarn, so warnTone is non-null whenever
            // stopTone is reached.
            if (!warning) return;
            warnTone.stopTone();
            warning = false;
        }
    }
}
