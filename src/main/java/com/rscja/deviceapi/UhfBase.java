/*
 * Serves as the shared base for UHF reader APIs. Subclasses supply init, inventory control and
 * connection status, while this class owns a background HandlerThread that passes
 * connection-status messages to a registered callback. It also owns broadcast receivers that
 * coordinate releasing the reader. sendBroadcastCloseUHF sends a power-off action tagged with this
 * instance's apiId, and the PowerOffReceiver of any other instance answers it by calling free.
 * registerUhfPowerOffReceiver may also register a ScreenReceiver, which frees the reader on
 * screen-off and calls init again after unlock if it was connected. free unregisters both
 * receivers unless it was reached from the screen-off path.
 */
package com.rscja.deviceapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.rscja.deviceapi.entity.InventoryParameter;
import com.rscja.deviceapi.entity.LowBatteryEntity;
import com.rscja.deviceapi.exception.LowBatteryException;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.OnLowBatteryListener;
import com.rscja.utility.StringUtility;

import java.lang.reflect.Method;

/**
 * UHF
 *
 */
public abstract class UhfBase {
    private static final String TAG = StringUtility.TAG_PREFIX+UhfBase.class.getSimpleName();
    /**
     * 错误代码
     */
    public class ErrorCode {
        // 操作成功
        public static final int ERRCODE_SUCCESS = 0x00;//0x00
        // 操作失败
        public static final int ERRCODE_FAILURE = 0xFFFFFFFF;//-1
        //没有标签可以操作
        public static final int ERROR_NO_TAG = 0x01;//0x01
        // 指令或参数错误 保留
        public static final int ERROR_INSUFFICIENT_PRIVILEGES = 0x02;//0x02
        //存储器超限或被锁定
        public static final int ERROR_MEMORY_OVERRUN = 0x03;//0x03
        //存储器锁定
        public static final int ERROR_MEMORY_LOCK = 0x04;//0x04
        //标签没有应答 >保留
        public static final int ERROR_TAG_NO_REPLY = 0x05;//0x05
        // 密码错误
        public static final int ERROR_PASSWORD_IS_INCORRECT = 0x06;//0x06
        // 标签不能应答超过了最大的字节数量
        public static final int ERROR_RESPONSE_BUFFER_OVERFLOW = 0x07;//0x07
        // 能量不足
        public static final int ERROR_NO_ENOUGH_POWER_ON_TAG = 0x0b;//0x0b
        // 执行失败
        public static final int ERROR_OPERATION_FAILED = 0xff;//0xff
        // 发送数据失败
        public static final int ERROR_SEND_FAIL = 0xfc;//0xfc
        // 接收数据失败
        public static final int ERROR_RECV_FAIL = 0xfd;//0xfd
    }

    /**
     * Supplies the looper for handler, so connection-status callbacks run on this background
     * thread, not on the thread that posts the message.
     */
    private HandlerThread myHandlerThread = null;
    /**
     * Milliseconds since boot at construction time, used as this instance's identity in power-off
     * broadcasts; for example, an instance built at 5000 ms tags its broadcast with 5000.
     */
    private long apiId = SystemClock.elapsedRealtime();

    public UhfBase() {
        if(myHandlerThread==null) {
            myHandlerThread = new HandlerThread("UhfBase-handler-thread");
            myHandlerThread.start();
            // The handler is bound to the background looper. A message whose what is
            // MSG_CONNECTION_STATUS must carry a ConnectionStatusEntity in obj, or the cast below
            // throws on that thread.
            handler = new Handler(myHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        //Connection status callback
                        case MSG_CONNECTION_STATUS:
                            // With no callback set, status messages are dropped.
                            if (statusCallback != null) {
                                ConnectionStatusEntity entity = (ConnectionStatusEntity) msg.obj;
                                statusCallback.getStatus(entity.connectionStatus, entity.device);
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Initialize UHF
     */
    public abstract boolean init(Context context);

    /**
     * Free UHF resource, free the UHF power, and must release after using UHF!
     */
    public boolean free() {
        Log.d(TAG,"free() isScreen_off="+isScreen_off);
        // On the screen-off path isScreen_off is true, so the receivers stay registered and the
        // later unlock event can still reach ScreenReceiver. The flag is then reset so a direct
        // free call afterwards does unregister. Both unregister calls do nothing while the context
        // field is null.
        if (!isScreen_off) {
            unregisterUhfPowerOffReceiver(context);
            unregisterScreenReceiver(context);
        }
        isScreen_off = false;
        return true;
    }

    /**
     * stopInventory
     */
    public abstract boolean stopInventory();

    /**
     * Check if UHF is in inventory
     */
    public abstract boolean isInventorying();

    protected final int MSG_CONNECTION_STATUS = 0x0001;
    protected Handler handler = null;
    protected ConnectionStatusCallback statusCallback = null;

    /**
     * Get status of Android and Rs232 UHF connection
     */
    public abstract ConnectionStatus getConnectStatus();

    /**
     * Payload of a MSG_CONNECTION_STATUS message, pairing the status with the device object handed
     * to ConnectionStatusCallback.getStatus.
     */
    public class ConnectionStatusEntity
    {
        private ConnectionStatus connectionStatus = null;
        private Object device = null;
        public ConnectionStatusEntity(ConnectionStatus connectionStatus, Object device) {
            this.connectionStatus = connectionStatus;
            this.device = device;
        }

        public ConnectionStatus getConnectionStatus() {
            return connectionStatus;
        }

        public void setConnectionStatus(ConnectionStatus connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public Object getDevice() {
            return device;
        }

        public void setDevice(Object device) {
            this.device = device;
        }
    }

    private PowerOffReceiver powerOffReceiver = null;
    private ScreenReceiver screenReceiver = null;
    /**
     * Action shared by the power-off broadcast and the PowerOffReceiver filter; both sides must
     * use the same string.
     */
    private String UHF_POWER_OFF = "com.rscja.deviceapi.action.UHF_POWER_OFF";
    /**
     * Reads the system property through reflection, because SystemProperties is not part of the
     * public SDK. If any reflective step throws, the method logs it and returns "0".
     * sendBroadcastCloseUHF treats only "1" as an enabled service.
     */
    public String readTcpServiceState() {
        String strState = "0";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method mtd_get = SystemProperties.getDeclaredMethod("get",new Class[]{String.class});
            strState = (String) mtd_get.invoke(null,new Object[]{"sys.uhf.service.enable"});
            Log.e(TAG,"strState="+strState);

        } catch (Exception e) {
            Log.e(TAG,"readTcpServiceState Exception="+e.toString());
        }
        return strState;
    }

    protected void sendBroadcastCloseUHF(Context context) {
        //关闭TCP服务
        if(context!=null && "1".equals(readTcpServiceState())) {
            Intent iintent = new Intent();
            iintent.setAction("com.cw.reader.TcpServiceDisable");
            iintent.setPackage("cn.cw.uhf.tcpserver");
            context.sendBroadcast(iintent);

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (context != null) {
            //发广播
            Log.v( TAG, "sendBroadcast apiId="+apiId);
            // Tagging with apiId lets this instance's own PowerOffReceiver recognize and skip the
            // broadcast. The 200 ms sleep blocks the caller before it continues.
            Intent iintent = new Intent(UHF_POWER_OFF);
            iintent.putExtra("apiId",apiId);
            context.sendBroadcast(iintent);
            SystemClock.sleep(200);
        }
    }


    protected void registerUhfPowerOffReceiver(Context context) {
        Log.d(TAG,"registerUhfPowerOffReceiver() context="+context+"  powerOffReceiver="+powerOffReceiver);
        // The null check on powerOffReceiver prevents registering a second receiver on repeated
        // calls. A null context skips registration here, and the screen registration below also
        // skips on null.
        if (context != null && powerOffReceiver == null) {
            powerOffReceiver = new PowerOffReceiver();
            IntentFilter mFilter = new IntentFilter(UHF_POWER_OFF);
            context.registerReceiver(powerOffReceiver, mFilter);
        }
        registerScreenReceiver(context);

    }
    protected void registerScreenReceiver(Context context) {
        Log.d(TAG,"registerScreenReceiver()="+context+"  screenReceiver="+screenReceiver+"  isMonitorScreen="+isMonitorScreen);
        // Returns at once unless isMonitorScreen is true; that field is private and starts false.
        if(!isMonitorScreen) {
            return;
        }
        if (context != null && screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_SCREEN_ON);
            mFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mFilter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(screenReceiver, mFilter);
        }

    }

    protected void unregisterUhfPowerOffReceiver(Context context) {
        Log.d(TAG,"unregisterUhfPowerOffReceiver() context="+context+"  powerOffReceiver="+powerOffReceiver);
        // Unregisters only what was registered, then clears the field so a later register call
        // creates a fresh receiver.
        if (context != null && powerOffReceiver != null) {
            context.unregisterReceiver(powerOffReceiver);
            powerOffReceiver = null;
        }
    }

    protected void unregisterScreenReceiver(Context context) {
        Log.d(TAG,"unregisterScreenReceiver()="+context+"  screenReceiver="+screenReceiver);
        if (context != null && screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    private boolean isMonitorScreen = false;
    protected Context context = null;
    private boolean isScreen_off = false;

    class ScreenReceiver  extends BroadcastReceiver {
        /**
         * Status captured at screen-off. It starts as DISCONNECTED, so an unlock with no prior
         * screen-off never triggers init.
         */
        private ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG,"ScreenReceiver action="+intent.getAction());
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                connectionStatus = getConnectStatus();
                Log.d(TAG,"ScreenReceiver ACTION_SCREEN_OFF  connectionStatus="+connectionStatus);
                // The flag must be set before free so that free keeps both receivers registered.
                isScreen_off = true;
                free();
                Log.d(TAG,"ScreenReceiver free end");
            } else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.d(TAG,"ScreenReceiver ACTION_SCREEN_ON");
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Log.d(TAG,"ScreenReceiver ACTION_USER_PRESENT connectionStatus="+connectionStatus);
                // Re-initializes only if the reader was connected when the screen went off. It
                // uses the outer class's context field, not the context argument of onReceive.
                if(connectionStatus==ConnectionStatus.CONNECTED) {
                    init(UhfBase.this.context);
                }
            }

        }
    }

    class PowerOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a null intent.
            if (intent == null) {
                return;
            }

            if (intent.getAction().equals(UHF_POWER_OFF)) {
                long onReceiveId = intent.getLongExtra("apiId",-1);
                // A broadcast carrying this instance's own apiId is ignored. Example: an instance
                // with apiId 7000 receiving 5000 calls free, while the sender with apiId 5000
                // returns here. A missing extra yields -1, which matches no apiId because
                // elapsedRealtime is never negative.
                if( onReceiveId == apiId) {
                    Log.v( TAG, "BroadcastReceiver UHF_POWER_OFF222  return , context.getPackageName="+context.getPackageName());
                    return;
                }
                Log.v( TAG, "BroadcastReceiver UHF_POWER_OFF free() ,context.getPackageName="+context.getPackageName()+"  self.apiId="+apiId+"  onReceiveId="+onReceiveId);
                free();
            }

        }
    }


    protected InventoryParameter inventoryParameter=null;

    /**
     * In this base class the method always throws LowBatteryException and never stores the
     * listener.
     */
    public void setOnLowBatteryListener(Context context, LowBatteryEntity entity, OnLowBatteryListener listener) throws LowBatteryException {
        throw new LowBatteryException("Not supported on this device!");
    }

    /**
     * Returns -1 in this base class, which does not report a fast inventory mode.
     */
    public int getFastInventoryMode() {
        return -1;
    }
    /**
     * Returns false in this base class without changing any state.
     */
    public boolean setFastInventoryMode(boolean mode) {
        return false;
    }
}
