// Stand-in for the Zebra RFID API3 SDK type RFID_EVENT_TYPE (not served); only its name is used.
package com.zebra.rfid.api3;

public class RFID_EVENT_TYPE {
}
