// Stand-in for the Zebra RFID API3 SDK's Config (not served), a reader's configuration: asks the sled for its status,
// which it reports to the reader's status listener.
package com.zebra.rfid.api3;

public class Config {
    private final RFIDReader reader;

    Config(RFIDReader reader) {
        this.reader = reader;
    }

    public void getDeviceStatus(boolean battery, boolean temperature, boolean power)
            throws InvalidUsageException, OperationFailureException {
        if (!reader.isConnected()) {
            throw new OperationFailureException("Reader " + reader.getHostName() + " is not connected");
        }
        // Ignores temperature and power, which the SDK also reports.
        if (battery && reader.statusListener != null) {
            Events.StatusEventData data = new Events.StatusEventData(STATUS_EVENT_TYPE.BATTERY_EVENT);
            data.BatteryData = new Events.BatteryData(reader.batteryLevel);
            reader.statusListener.eventStatusNotify(data);
        }
    }
}
