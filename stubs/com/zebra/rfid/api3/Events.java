// Stand-in for the Zebra RFID API3 SDK's Events (not served): the status events a reader sends to its listener.
package com.zebra.rfid.api3;

public class Events {
    public static class StatusEventData {
        private final STATUS_EVENT_TYPE statusEventType;
        public Events.BatteryData BatteryData;

        StatusEventData(STATUS_EVENT_TYPE statusEventType) {
            this.statusEventType = statusEventType;
        }

        public STATUS_EVENT_TYPE getStatusEventType() {
            return statusEventType;
        }
    }

    public static class BatteryData {
        private final int level;

        BatteryData(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }
}
