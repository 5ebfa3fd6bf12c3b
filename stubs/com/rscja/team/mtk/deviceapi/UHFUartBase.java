// Stand-in for the Chainway UHF SDK's MTK UART reader base: powers the module up and down through UhfBase's receivers.
package com.rscja.team.mtk.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.UhfBase;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.ConnectionStatus;

public abstract class UHFUartBase extends UhfBase {
    private boolean connected = false;

    protected UHFUartBase() throws ConfigurationException {
    }

    protected DeviceAPI getDeviceAPI() {
        return DeviceAPI.getInstance();
    }

    @Override
    public synchronized boolean init(Context context) {
        this.context = context;
        // 通知其他持有模块的读写器释放
        sendBroadcastCloseUHF(context);
        registerUhfPowerOffReceiver(context);
        connected = true;
        return true;
    }

    @Override
    public synchronized boolean free() {
        connected = false;
        return super.free();
    }

    /**
     * This stub stops nothing and always answers true, and isInventorying always answers false,
     * unlike the SDK, which tracks a running inventory.
     */
    @Override
    public boolean stopInventory() {
        return true;
    }

    @Override
    public boolean isInventorying() {
        return false;
    }

    @Override
    public ConnectionStatus getConnectStatus() {
        return connected ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED;
    }
}
