// Stand-in for the Chainway SDK's CWDeviceInfo: which chip platform the handheld runs on.
package com.rscja;

import android.os.Build;

public class CWDeviceInfo {
    private static final CWDeviceInfo INSTANCE = new CWDeviceInfo();

    private CWDeviceInfo() {
    }

    public static CWDeviceInfo getDeviceInfo() {
        return INSTANCE;
    }

    /** "mtk" on MediaTek boards (hardware "mt…"), "qcom" otherwise. */
    public String getPlatform() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        return hardware.startsWith("mt") ? "mtk" : "qcom";
    }
}
