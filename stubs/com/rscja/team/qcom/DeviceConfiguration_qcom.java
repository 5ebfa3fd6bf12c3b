// Stand-in for the Chainway SDK's DeviceConfiguration_qcom: the model of a Qualcomm handheld.
package com.rscja.team.qcom;

import android.os.Build;

public class DeviceConfiguration_qcom {
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
