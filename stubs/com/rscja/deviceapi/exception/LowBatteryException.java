// Stand-in for the Chainway UHF SDK's LowBatteryException.
package com.rscja.deviceapi.exception;

public class LowBatteryException extends Exception {
    public LowBatteryException(String message) {
        super(message);
    }
}
