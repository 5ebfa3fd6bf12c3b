/*
 * Splits inventory results whose user field holds exactly 44 hex characters into three hex parts
 * and returns them as authentication responses, either one tag at a time or through a registered
 * callback. If a callback is set when inventory starts, a polling thread drains the reader buffer.
 * Stopping or freeing the reader clears the thread field, and the thread checks that field to end
 * its loop.
 */
package com.rscja.team.qcom.custom;

import android.util.Log;

import com.rscja.custom.UHFCSYX;
import com.rscja.custom.interfaces.IUHFCSYX;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.UhfReaderBase;

public class UhfAuthenticatedInventory extends UhfReaderBase implements IUHFCSYX {
    /**
     * Created lazily by getInstance; stays null if the constructor throws ConfigurationException.
     */
    private static UhfAuthenticatedInventory instance;
    private String logTag = "UHFCSYX_qcom";
    private UHFCSYX.IUHFInventoryCallback inventoryCallback;
    private boolean inventoryFlag = false;
    /**
     * The polling thread keeps running only while this field still refers to it, so setting the
     * field to null is how stop and free end it.
     */
    private InventoryThread inventoryThread = null;

    protected UhfAuthenticatedInventory() throws ConfigurationException {
    }

    @Override
    public synchronized boolean free() {
        boolean res = super.free();
        if (inventoryThread != null) {
            inventoryThread = null;
        }
        return res;
    }

    @Override
    public UHFCSYX.TagAuthenticationResponseInfo inventorySingleTagResponseInfo() {
        return readAuthenticationTagFromBuffer(super.inventorySingleTag());
    }

    /**
     * Returns null for null input. A user field of exactly 44 characters is cut at 0-15, 16-31 and
     * 32-43 (16 + 16 + 12 characters). A null user field or any other length leaves only the tag
     * attached.
     */
    public synchronized UHFCSYX.TagAuthenticationResponseInfo readAuthenticationTagFromBuffer(UHFTAGInfo dataInfo) {
        if (dataInfo == null) {
            return null;
        }
        UHFCSYX.TagAuthenticationResponseInfo tagInfo = new UHFCSYX.TagAuthenticationResponseInfo();
        if (dataInfo.getUser() == null || dataInfo.getUser().length() != 44) {
            tagInfo.setUhftagInfo(dataInfo);
            return tagInfo;
        } else {
            tagInfo.setUhftagInfo(dataInfo);
            String userStr = dataInfo.getUser();
            // The caller's tag is changed in place: its user field is emptied once its content has
            // moved into the three parts.
            dataInfo.setUser("");
            tagInfo.setShortenedTidHex(userStr.substring(0, 16));
            tagInfo.setResponseHex(userStr.substring(16, 32));
            tagInfo.setMessageHex(userStr.substring(32));
            return tagInfo;
        }
    }

    @Override
    public void setInventoryCallback(UHFCSYX.IUHFInventoryCallback callback) {
        this.inventoryCallback = callback;
    }

    @Override
    public boolean setInventoryMessageMode() {
        int cmdtype = 0x03;
        int wordAddress = 0x00;
        int wordCnt = 0x00;
        int data_code = getDeviceAPI().UHFSetEPCUserMode((char) cmdtype, wordAddress, wordCnt, 0);
        if (data_code == 0) {
            return true;
        } else {
            Log.e(this.logTag, "setInventoryMessageMode() err :" + data_code);
            return false;
        }
    }

    @Override
    public synchronized boolean startInventoryTag() {
        // The thread starts only if inventory began and a callback was already registered;
        // registering a callback later does not start one.
        boolean res = super.startInventoryTag();
        if(res) {
            if (inventoryCallback != null) {
                if (inventoryThread == null) {
                    inventoryThread = new InventoryThread();
                    inventoryThread.start();
                }
            }
        }
        return res;
    }

    @Override
    public synchronized boolean stopInventory() {
        boolean res = super.stopInventory();
        if(inventoryThread != null)
            inventoryThread = null;
        return res;
    }

    class InventoryThread extends Thread {
        @Override
        public void run() {
            Log.d(logTag, "start InventoryThread!");
            // Exits when the reader stops inventorying or when stop or free has dropped this
            // thread reference.
            while (isInventorying() && inventoryThread == this) {
                UHFCSYX.TagAuthenticationResponseInfo info = readAuthenticationTagFromBuffer(readTagFromBuffer());
                // With no tag buffered, wait 10 ms before polling again rather than spinning.
                if (info == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Reading the field once means a concurrent setInventoryCallback(null) cannot
                // clear it between the check and the call.
                UHFCSYX.IUHFInventoryCallback callback = inventoryCallback;
                if (callback != null) {
                    callback.callback(info);
                }
            }
            Log.d(logTag, "end InventoryThread!");
        }
    }

    public static synchronized UhfAuthenticatedInventory getInstance(){
        if (instance == null) {
            synchronized (UhfAuthenticatedInventory.class) {
                if (instance == null) {
                    try {
                        instance = new UhfAuthenticatedInventory();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }
}
