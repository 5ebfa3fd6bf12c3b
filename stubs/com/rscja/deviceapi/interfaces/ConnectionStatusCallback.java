// Stand-in for the Chainway UHF SDK's ConnectionStatusCallback.
package com.rscja.deviceapi.interfaces;

public interface ConnectionStatusCallback<T> {
    void getStatus(ConnectionStatus status, T device);
}
