// Stand-in for the Zebra RFID API3 SDK's InvalidUsageException (not served).
package com.zebra.rfid.api3;

public class InvalidUsageException extends Exception {
}
