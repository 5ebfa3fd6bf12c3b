// Stand-in for the Zebra RFID API3 SDK's STATUS_EVENT_TYPE (not served): the kind of a reader status event.
package com.zebra.rfid.api3;

public enum STATUS_EVENT_TYPE {
    BATTERY_EVENT
}
