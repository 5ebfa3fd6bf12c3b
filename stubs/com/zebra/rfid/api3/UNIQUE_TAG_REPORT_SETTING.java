// Stand-in for the Zebra RFID API3 SDK type UNIQUE_TAG_REPORT_SETTING (not served); only its name is used.
package com.zebra.rfid.api3;

public class UNIQUE_TAG_REPORT_SETTING {
}
