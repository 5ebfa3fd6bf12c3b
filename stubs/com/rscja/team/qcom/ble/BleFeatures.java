// Stand-in for the Chainway SDK's BleFeatures: whether the BLE reader pushes 0xE3 tag frames unasked.
package com.rscja.team.qcom.ble;

public class BleFeatures {
    public static boolean tagFrameSupported = false;
}
