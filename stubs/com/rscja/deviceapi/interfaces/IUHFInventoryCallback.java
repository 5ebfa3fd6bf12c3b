// Stand-in for the Chainway UHF SDK's IUHFInventoryCallback: one call per tag during continuous inventory.
package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.UHFTAGInfo;

public interface IUHFInventoryCallback {
    void callback(UHFTAGInfo uhftagInfo);
}
