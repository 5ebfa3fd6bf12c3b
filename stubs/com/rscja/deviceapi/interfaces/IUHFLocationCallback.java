// Stand-in for the Chainway UHF SDK's IUHFLocationCallback: signal value of the located tag.
package com.rscja.deviceapi.interfaces;

public interface IUHFLocationCallback {
    void getLocationValue(int value, boolean valid);
}
