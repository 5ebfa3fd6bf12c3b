// Stand-in for the Chainway UHF SDK's ConfigurationException (reader not available on this device).
package com.rscja.deviceapi.exception;

public class ConfigurationException extends Exception {
}
