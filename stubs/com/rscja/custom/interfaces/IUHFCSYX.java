// Stand-in for the Chainway UHF SDK's IUHFCSYX (authenticated inventory).
package com.rscja.custom.interfaces;

import com.rscja.custom.UHFCSYX;

public interface IUHFCSYX {
    UHFCSYX.TagAuthenticationResponseInfo inventorySingleTagResponseInfo();

    void setInventoryCallback(UHFCSYX.IUHFInventoryCallback callback);

    boolean setInventoryMessageMode();
}
