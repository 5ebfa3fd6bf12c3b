// Stand-in for the Chainway UHF SDK's IM775Authenticate (M775 tag authentication).
package com.rscja.custom.interfaces;

import com.rscja.custom.M775Authenticate;

public interface IM775Authenticate {
    M775Authenticate.UHFAuthenticate UHFAuthenticate(int filterBank, int filterAddr, int filterDataLen, String filterData);

    M775Authenticate.UHFAuthenticate UHFAuthenticate();

    void setInventoryCallback(M775Authenticate.IUHFInventoryCallback inventoryCallback);

    boolean setInventoryMessageMode();
}
