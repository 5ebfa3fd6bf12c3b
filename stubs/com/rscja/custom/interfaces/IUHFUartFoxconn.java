// Stand-in for the Chainway UHF SDK's IUHFUartFoxconn (screen-tag block writes).
package com.rscja.custom.interfaces;

public interface IUHFUartFoxconn {
    boolean writeScreenBlockData(String accessPassword, int blockOffset, int blockSize, String writeData);

    boolean writeScreenBlockData(String accessPassword, int filterBank, int filterAddr, int filterDatabitsLen, String filterData,
                                 int blockOffset, int blockSize, String writeData);
}
