/*
 * Runs a UHF RFID reader over Bluetooth LE: commands go out through a static IBluetoothData
 * transport, replies are parsed by CommandBuilder, and tags reach the caller either by pulling
 * through readTagFromBuffer or by an InventoryThread that pushes them to the registered callback.
 * startInventoryTag sends the start command and starts that thread only if a callback was set
 * before it; stopInventory sends the stop command and clears the inventorying flag. The thread
 * keeps draining tags for about two seconds after the stop. A disconnect resets the tag-frame mode
 * and ends the thread. setBluetoothData must run before any read or inventory call.
 */
package com.rscja.team.qcom.ble;

import android.content.Context;
import android.os.SystemClock;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.IBluetoothData;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.deviceapi.interfaces.IUHFLocationCallback;
import com.rscja.deviceapi.interfaces.IUHFRadarLocationCallback;
import com.rscja.deviceapi.interfaces.IUhfBle;
import com.rscja.team.qcom.deviceapi.CommandBuilder;
import com.rscja.team.qcom.frame.ble.ReaderFrame;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.StringUtility;

import java.util.List;

public class UhfBleReader extends UhfBleStub implements IUhfBle, ConnectionStatusCallback {
    private final String logTag = "RFIDWithUHFBLEN51";
    /**
     * Static, so setting it through any instance replaces the transport for every instance.
     */
    protected static IBluetoothData bluetoothData;
    /**
     * Tags left over from the last parsed batch, handed out one per readTagFromBuffer call.
     */
    protected List<UHFTAGInfo> tagBuffer = null;
    /**
     * How long, in milliseconds, poll mode waits for a reply frame after sending the read-tag
     * command.
     */
    protected final int readTimeoutMs = 400;
    protected CommandBuilder commandBuilder = new CommandBuilder();
    protected final int defaultTimeoutMs = 1000;
    /**
     * Set by startInventoryTag and cleared by stopInventory or a disconnect; the inventory thread
     * reads it to choose between polling and idling.
     */
    protected boolean inventorying = false;
    private IUHFInventoryCallback inventoryCallback = null;

    private InventoryThread inventoryThread = null;
    /**
     * The reference is dropped after the stop request so the next startInventoryThread builds a
     * fresh thread instead of reusing one that is ending.
     */
    private synchronized void stopInventoryThread() {
        if (inventoryThread != null) {
            inventoryThread.requestStop();
            inventoryThread = null;
        }
    }
    @Override
    public void getStatus(ConnectionStatus status, Object device) {
        // Only DISCONNECTED acts here; other non-connected states change nothing.
        if (status != ConnectionStatus.CONNECTED) {
            if (status == ConnectionStatus.DISCONNECTED) {
                this.epcTidUserMode = false;
                inventorying = false;
                stopInventoryThread();
            }
        }
    }
    @Override
    public boolean isInventorying() {
        return inventorying;
    }

    @Override
    public synchronized UHFTAGInfo readTagFromBuffer() {
        if (tagBuffer != null && tagBuffer.size() > 0) {
            UHFTAGInfo tag = tagBuffer.get(0);
            tagBuffer.remove(0);
            return tag;
        }

        tagBuffer = readTagFromBufferList();
        if (tagBuffer != null && tagBuffer.size() > 0) {
            UHFTAGInfo tag = tagBuffer.get(0);
            tagBuffer.remove(0);
            return tag;
        }
        return null;
    }

    // Set once the reader answers with an 0xE3 tag frame; tags are then read without polling
    private boolean epcTidUserMode = false;

    @Override
    public List<UHFTAGInfo> readTagFromBufferList() {
        List<UHFTAGInfo> listTag = null;
        byte[] btData = null;
        ReaderFrame rfBleReadTagData = null;
        // Poll mode sends a read-tag command and checks for a frame every 20 ms for up to 400 ms,
        // taking the first one. In frame mode nothing is sent and only an already queued frame is
        // taken.
        if (!epcTidUserMode) {
            byte[] cmd = commandBuilder.getReadTagSendData();
            bluetoothData.send(cmd);
            long uptimeMillis = SystemClock.uptimeMillis();
            while (SystemClock.uptimeMillis() - uptimeMillis < readTimeoutMs) {
                rfBleReadTagData = bluetoothData.getTagCmd();
                if (rfBleReadTagData != null) {
                    btData = rfBleReadTagData.data;
                    // The switch to frame mode happens only when BleFeatures.tagFrameSupported is
                    // set, and it lasts until a disconnect. The frame that caused it is itself
                    // parsed by the frame-mode branch below.
                    if (rfBleReadTagData.command == 0xE3) {
                        if (BleFeatures.tagFrameSupported) {
                            epcTidUserMode = true;
                        }
                    }
                    break;
                }
                SystemClock.sleep(20);
            }
        } else {
            rfBleReadTagData = bluetoothData.getTagCmd();
            if (rfBleReadTagData != null) {
                btData = rfBleReadTagData.data;
            }
        }

        // Frames shorter than 5 bytes, or no frame at all, give a null result.
        if (btData != null && btData.length >= 5) {
            if (epcTidUserMode) {
                // In frame mode any frame other than 0xE3 is dropped and the result stays null.
                if (rfBleReadTagData.command == 0xE3) {
                    listTag = commandBuilder.parseReadTagFrame(rfBleReadTagData);
                }
            } else {
                // Whether the transport reports RSSI decides which layout the raw bytes are parsed
                // as.
                if (bluetoothData.isSupportRssi()) {
                    listTag = commandBuilder.parseReadTagDataEPC_TID_USER(btData);
                } else {
                    listTag = commandBuilder.parseReadTagData_EPC(btData);
                }
            }
            if (LogUtility_qcom.isDebug()) {
                int size = 0;
                if (listTag != null) {
                    size = listTag.size();
                }
                LogUtility_qcom.myLogDebug(logTag, "readTagFromBufferList list.size=" + size
                        + " 原始数据" + "="
                        + StringUtility.bytesHexString(btData, btData.length));
            }
            if (listTag != null) {
                for (int i = 0; i < listTag.size(); i++) {
                    // Each tag records the reader's Bluetooth address under the "address" key so
                    // tags from different readers can be told apart.
                    listTag.get(i).setExtraData("address", bluetoothData.getBluetoothDeviceAddress());
                }
            }
        }
        return listTag;
    }

    @Override
    public List<UHFTAGInfo> readTagFromBufferList_EpcTidUser() {
        return readTagFromBufferList();
    }

    @Override
    public void setInventoryCallback(IUHFInventoryCallback inventoryCallback) {
        LogUtility_qcom.myLogV(logTag, "setInventoryCallback inventoryCallback=" + inventoryCallback);
        this.inventoryCallback = inventoryCallback;
    }

    @Override
    public boolean startInventoryTag() {
        // A repeated start sends nothing and reports success.
        if (isInventorying()) {
            return true;
        }
        int sendCount = 0;
        // Drops tags buffered from an earlier run so they are not returned as new reads.
        tagBuffer = null;
        byte[] cmd = commandBuilder.getStartInventoryTagSendData();
        try {
            // At most two sends, 200 ms apart: the first failure sleeps and sets sendCount to 1,
            // and a second failure returns false without starting the thread.
            while (sendCount < 2) {
                boolean result = bluetoothData.send(cmd);
                if (result) {
                    break;
                }
                if (sendCount == 1) {
                    LogUtility_qcom.myLogDebug(logTag, "startInventoryTag fail");
                    inventorying = false;
                    return false;
                }
                Thread.sleep(200);
                sendCount++;
            }
            // A 100 ms pause after a successful send before the thread begins polling.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        inventorying = true;
        startInventoryThread();
        return true;
    }
    /**
     * With no callback set, no thread runs and tags are only available through readTagFromBuffer.
     * An existing thread is woken rather than duplicated.
     */
    protected synchronized void startInventoryThread() {
        LogUtility_qcom.myLogDebug(logTag, "startInventoryThread "
                + " inventoryCallback=" + inventoryCallback);
        if (inventoryCallback != null) {
            if (inventoryThread != null) {
                inventoryThread.wakeUp();
            }
            if (inventoryThread == null) {
                inventoryThread = new InventoryThread();
                inventoryThread.start();
            }
        }
    }

    @Override
    public synchronized boolean startLocation(Context context, String epc, int bank, int address, IUHFLocationCallback callback) {
        // Only stops the inventory thread and reports true.
        stopInventoryThread();
        return true;
    }

    @Override
    public boolean startRadarLocation(Context context, String epc, int bank, int address, IUHFRadarLocationCallback callback) {
        stopInventoryThread();
        return true;
    }

    @Override
    public boolean stopInventory() {
        int i = 0;
        byte[] cmd;
        // Up to 5 stop attempts, each waiting 300 ms for any reply. A reply ends the loop after a
        // 100 ms settle. If inventory was already off, only one attempt is made. The flag is
        // cleared and true is returned either way.
        while (i < 5) {
            cmd = commandBuilder.getStopInventorySendData();
            byte[] value = bluetoothData.sendAndReceive(cmd, 300);
                if (value != null) {
                    SystemClock.sleep(100);
                    break;
                }
            if (!inventorying) {
                break;
            }
            i++;
        }
        inventorying = false;
        return true;
    }

    public void setBluetoothData(IBluetoothData bluetoothData) {
        UhfBleReader.bluetoothData = bluetoothData;
    }


    class InventoryThread extends Thread {
        /**
         * Set by requestStop and checked at the top of each loop pass, so the thread ends after
         * its current read or wait.
         */
        boolean stopped = false;
        Object lock = new Object();
        /**
         * Starting from construction time gives a new thread two seconds of reading even before
         * inventory begins.
         */
        long lastTagTime = SystemClock.elapsedRealtime();

        public void wakeUp() {
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        public void requestStop() {
            stopped = true;
            wakeUp();
        }

        @Override
        public void run() {
            LogUtility_qcom.myLogDebug(logTag, "start InventoryThread!");
            // While inventorying, it polls and waits 10 ms after an empty read, refreshing
            // lastTagTime so the two-second window counts from the stop. After the stop it keeps
            // reading until two seconds pass with no tags, then waits 100 ms at a time; wakeUp
            // cuts any wait short.
            for (; !stopped; ) {
                // Idle slowly once inventory has stopped and no tags arrived for two seconds
                if (!isInventorying() && SystemClock.elapsedRealtime() - lastTagTime > 2000) {
                    synchronized (lock) {
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {

                        }
                    }
                    continue;
                }
                List<UHFTAGInfo> list = readTagFromBufferList();
                if (list != null && !list.isEmpty()) {
                    lastTagTime = SystemClock.elapsedRealtime();
                    // A local copy, so a setInventoryCallback call during delivery cannot swap the
                    // callback partway through a batch.
                    IUHFInventoryCallback callback = inventoryCallback;
                    if (callback != null) {
                        for (UHFTAGInfo tag : list) {
                            callback.callback(tag);
                        }
                    }
                } else {
                    try {
                        synchronized (lock) {
                            if (isInventorying()) {
                                lastTagTime = SystemClock.elapsedRealtime();
                                lock.wait(10);
                            }else{
                                lock.wait(200);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            LogUtility_qcom.myLogDebug(logTag, "end InventoryThread!");
        }
    }
}
