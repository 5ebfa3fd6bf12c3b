// Stand-in for the Chainway SDK's BLE ReaderFrame: one frame received from a BLE reader, its command and payload.
package com.rscja.team.qcom.frame.ble;

public class ReaderFrame {
    public int command;
    public byte[] data;

    public ReaderFrame(int command, byte[] data) {
        this.command = command;
        this.data = data;
    }
}
