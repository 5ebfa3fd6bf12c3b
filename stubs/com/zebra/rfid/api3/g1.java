// Stand-in for the Zebra RFID API3 SDK type g1 (not served); only its name is used.
package com.zebra.rfid.api3;

public class g1 {
}
