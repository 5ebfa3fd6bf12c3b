// Stand-in for the Chainway SDK's KeyEventCallback: told of the BLE reader's key presses.
package com.rscja.deviceapi.interfaces;

public interface KeyEventCallback {
}
