// Stand-in for the Chainway UHF SDK's qcom UART base of the screen-writer and tamper readers: the UART reader base,
// whose module frames UHFGetReceived_EX2 length first ([PC+EPC length]…[data length(2)][TID + user]…).
package com.rscja.team.qcom.deviceapi;

public abstract class UhfUartBaseQcom extends UhfReaderBase {
    private static final DeviceAPI deviceAPI = new DeviceAPI(true);
    /** TID length in words */
    protected int TidLength = 6;

    @Override
    protected DeviceAPI getDeviceAPI() {
        return deviceAPI;
    }
}
