// Stand-in for the Zebra RFID API3 SDK type ENUM_TRIGGER_MODE (not served); only its name is used.
package com.zebra.rfid.api3;

public class ENUM_TRIGGER_MODE {
}
