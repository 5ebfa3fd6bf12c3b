// Stand-in for the Chainway UHF SDK's ConnectionStatus.
package com.rscja.deviceapi.interfaces;

public enum ConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
