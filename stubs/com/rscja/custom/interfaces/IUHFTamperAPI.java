// Stand-in for the Chainway UHF SDK's IUHFTamperAPI (tamper tags).
package com.rscja.custom.interfaces;

import com.rscja.custom.tamper.TamperTagInfo;

public interface IUHFTamperAPI {
    TamperTagInfo readTamperTagFromBuffer();

    boolean setEPCAndTamperMode();
}
