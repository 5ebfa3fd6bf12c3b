/*
 * Process-wide static fields hold the connected reader, the latest battery data, and flags for
 * whether inventory or location is running.
 */
package com.milevia.rfid.home.RFID;

import com.zebra.rfid.api3.Events;
import com.zebra.rfid.api3.RFIDReader;

/**
 * 斑马读写器的全局状态
 */
public class RFIDController {
    public static RFIDReader mConnectedReader;
    public static Events.BatteryData BatteryData;
    public static boolean mIsInventoryRunning = false;
    public static boolean mIsLocationRunning = false;
}
