// Stand-in for the Zebra RFID API3 SDK's OperationFailureException (not served).
package com.zebra.rfid.api3;

public class OperationFailureException extends Exception {
    OperationFailureException(String message) {
        super(message);
    }
}
