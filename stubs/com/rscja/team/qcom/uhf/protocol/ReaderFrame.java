// Stand-in for the Chainway UHF SDK's UART reader frame (command and payload).
package com.rscja.team.qcom.uhf.protocol;

public class ReaderFrame {
    public int cmd;
    public byte[] data;
}
