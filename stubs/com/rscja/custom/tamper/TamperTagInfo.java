// Stand-in for the Chainway UHF SDK's TamperTagInfo: a tamper tag and its status code.
package com.rscja.custom.tamper;

import com.rscja.deviceapi.entity.UHFTAGInfo;

public class TamperTagInfo {
    private UHFTAGInfo uhfTagInfo;
    private String statusCode;

    public UHFTAGInfo getUhfTagInfo() {
        return uhfTagInfo;
    }

    public void setUhfTagInfo(UHFTAGInfo uhfTagInfo) {
        this.uhfTagInfo = uhfTagInfo;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
