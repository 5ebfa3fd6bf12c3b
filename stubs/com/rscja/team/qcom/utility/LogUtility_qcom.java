// Stand-in for the Chainway UHF SDK's LogUtility_qcom (debug logging helpers).
package com.rscja.team.qcom.utility;

import android.util.Log;

public class LogUtility_qcom {
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void myLogDebug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void myLogInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void myLogV(String tag, String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }
}
