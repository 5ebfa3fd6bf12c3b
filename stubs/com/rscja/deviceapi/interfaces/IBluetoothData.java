// Stand-in for the Chainway SDK's IBluetoothData: the BLE link to a reader, handed in by the caller.
package com.rscja.deviceapi.interfaces;

import com.rscja.team.qcom.frame.ble.ReaderFrame;

public interface IBluetoothData {
    boolean send(byte[] data);

    byte[] sendAndReceive(byte[] cmd, int timeoutMs);

    ReaderFrame getTagCmd();

    boolean isSupportRssi();

    String getBluetoothDeviceAddress();
}
