// Stand-in for the Chainway UHF SDK's qcom UART reader base: init/free through UhfBase's receivers, inventory
// modes, single and continuous inventory (a thread delivers tags to the IUHFInventoryCallback until stopInventory).
package com.rscja.team.qcom.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.UhfBase;
import com.rscja.deviceapi.UhfProtocolParser;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;

import java.util.Arrays;

public abstract class UhfReaderBase extends UhfBase {
    private static final DeviceAPI deviceAPI = new DeviceAPI(false);
    private final byte[] buffer = new byte[512];
    private volatile boolean connected = false;
    private volatile boolean inventorying = false;
    private IUHFInventoryCallback inventoryCallback;

    protected DeviceAPI getDeviceAPI() {
        return deviceAPI;
    }

    @Override
    public synchronized boolean init(Context context) {
        this.context = context;
        // 通知其他持有模块的读写器释放
        sendBroadcastCloseUHF(context);
        registerUhfPowerOffReceiver(context);
        // Connecting here only sets this flag, so init always returns true. The SDK's init opens
        // and powers the UHF module and can fail.
        connected = true;
        return true;
    }

    @Override
    public synchronized boolean free() {
        stopInventory();
        connected = false;
        return super.free();
    }

    @Override
    public ConnectionStatus getConnectStatus() {
        return connected ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED;
    }

    public boolean setEPCMode() {
        return getDeviceAPI().UHFSetInventoryData(false) == 0;
    }

    public boolean setEPCAndTIDMode() {
        return getDeviceAPI().UHFSetInventoryData(true) == 0;
    }

    /** EPC + TID + len words of bank area from wordAddress, then (if accessMemLen > 0) accessMemLen words of bank accessMemType. */
    public boolean setEPCAndTIDUserModeEx(int area, int wordAddress, int len, int accessMemType, int accessMemLen) {
        return setModeEx(area, wordAddress, len, accessMemType, accessMemLen);
    }

    public boolean setEPCAndUserReservedModeEx(int area, int wordAddress, int len, int accessMemType, int accessMemLen) {
        return setModeEx(area, wordAddress, len, accessMemType, accessMemLen);
    }

    private boolean setModeEx(int area, int wordAddress, int len, int accessMemType, int accessMemLen) {
        int[] areas = accessMemLen > 0 ? new int[]{area, wordAddress, len, accessMemType, 0, accessMemLen} : new int[]{area, wordAddress, len};
        return getDeviceAPI().UHFSetInventoryData(true, areas) == 0;
    }

    public synchronized UHFTAGInfo inventorySingleTag() {
        return parse(getDeviceAPI().UHFInventorySingle(buffer));
    }

    public synchronized UHFTAGInfo readTagFromBuffer() {
        return parse(getDeviceAPI().UHFGetReceived(buffer));
    }

    private UHFTAGInfo parse(int len) {
        return len <= 0 ? null : UhfProtocolParser.parseTagInfo(Arrays.copyOf(buffer, len), true);
    }

    public void setInventoryCallback(IUHFInventoryCallback inventoryCallback) {
        this.inventoryCallback = inventoryCallback;
    }

    public synchronized boolean startInventoryTag() {
        if (inventorying || getDeviceAPI().UHFStartInventory() != 0) {
            return false;
        }
        inventorying = true;
        if (inventoryCallback != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (inventorying) {
                        UHFTAGInfo info = readTagFromBuffer();
                        IUHFInventoryCallback callback = inventoryCallback;
                        if (info == null || callback == null) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                return;
                            }
                        } else if (inventorying) {
                            callback.callback(info);
                        }
                    }
                }
            }, "UhfInventory").start();
        }
        return true;
    }

    @Override
    public synchronized boolean stopInventory() {
        if (inventorying) {
            inventorying = false;
            getDeviceAPI().UHFStopInventory();
        }
        return true;
    }

    @Override
    public boolean isInventorying() {
        return inventorying;
    }
}
