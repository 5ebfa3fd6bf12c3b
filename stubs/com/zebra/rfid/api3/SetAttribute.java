// Stand-in for the Zebra RFID API3 SDK type SetAttribute (not served); only its name is used.
package com.zebra.rfid.api3;

public class SetAttribute {
}
