// Stand-in for the Chainway SDK's ScanBTCallback: told of the Bluetooth devices found by a scan.
package com.rscja.deviceapi.interfaces;

public interface ScanBTCallback {
}
