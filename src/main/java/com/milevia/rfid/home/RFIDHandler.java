/*
 * Connects to a Zebra RFID reader and publishes it through static fields of RFIDController.
 * onCreate takes the first reader the Zebra API lists and connects to it. It then registers a
 * status listener that stores battery events and reports the outcome in the given TextView.
 * isReaderConnected afterwards checks that stored reader. ResponseHandlerInterface declares
 * callbacks for tag data, trigger presses and status events.
 */
package com.milevia.rfid.home;

import android.app.Activity;
import android.widget.TextView;

import com.milevia.rfid.home.RFID.RFIDController;
import com.zebra.rfid.api3.Events;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.TagData;

import java.util.ArrayList;

/**
 * 斑马读写器连接
 */
public class RFIDHandler {

    public RFIDHandler() {
    }

    public boolean isReaderConnected() {
        return RFIDController.mConnectedReader != null && RFIDController.mConnectedReader.isConnected();
    }

    // 查找斑马读写器并连接第一个，结果写入状态栏
    public void onCreate(Activity activity, TextView statusView) {
        ArrayList<RFIDReader> readers = Readers.getAvailableRFIDReaderList();
        if (readers == null || readers.isEmpty()) {
            statusView.setText("未连接斑马读写器");
            return;
        }
        // When several readers are available, only index 0 is tried.
        RFIDReader reader = readers.get(0);
        try {
            reader.connect();
            reader.setStatusListener(new RFIDReader.StatusListener() {
                @Override
                public void eventStatusNotify(Events.StatusEventData data) {
                    if (data.getStatusEventType() == STATUS_EVENT_TYPE.BATTERY_EVENT) {
                        // Only battery events are kept. Every other status event type is ignored.
                        RFIDController.BatteryData = data.BatteryData;
                    }
                }
            });
            // The reader is stored only after connect and listener setup succeed, so on failure
            // mConnectedReader keeps its previous value.
            RFIDController.mConnectedReader = reader;
            statusView.setText("已连接: " + reader.getHostName());
        } catch (InvalidUsageException e) {
            e.printStackTrace();
            statusView.setText("斑马读写器连接失败");
        } catch (OperationFailureException e) {
            e.printStackTrace();
            statusView.setText("斑马读写器连接失败");
        }
    }

    public interface ResponseHandlerInterface {
        void handleTagdata(TagData[] tagData);

        void handleTriggerPress(boolean pressed);

        void handleStatusEvents(Events.StatusEventData eventData);
    }
}
