// Stand-in for the Zebra RFID API3 SDK type DYNAMIC_POWER_OPTIMIZATION (not served); only its name is used.
package com.zebra.rfid.api3;

public class DYNAMIC_POWER_OPTIMIZATION {
}
