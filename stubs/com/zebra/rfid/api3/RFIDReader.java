// Stand-in for the Zebra RFID API3 SDK's RFIDReader (not served): a Zebra sled (a device) with its battery level.
package com.zebra.rfid.api3;

public class RFIDReader {
    public final Config Config;
    private final String hostName;
    final int batteryLevel;
    private boolean connected;
    StatusListener statusListener;

    public RFIDReader(String hostName, int batteryLevel) {
        this.hostName = hostName;
        this.batteryLevel = batteryLevel;
        this.Config = new Config(this);
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Only checks that Readers lists this reader and sets a flag; the Zebra SDK's connect opens a
     * link to the reader hardware.
     */
    public void connect() throws InvalidUsageException, OperationFailureException {
        if (!Readers.getAvailableRFIDReaderList().contains(this)) {
            throw new OperationFailureException("Reader " + hostName + " is not available");
        }
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public interface StatusListener {
        void eventStatusNotify(Events.StatusEventData data);
    }
}
