// Stand-in for the Chainway UHF SDK's IRFIDWithUHFShuangYingDianZi (EPC area + reserved-area inventory).
package com.rscja.custom.interfaces;

public interface IRFIDWithUHFShuangYingDianZi {
    boolean setEPCAndTidReservedModeEx(String accessPwd, int epcWordCount, int epcWordAddSize, int reservedOffset, int reservedWordSize);

    boolean setEPCAndTidReservedModeEx(int epcWordCount, int epcWordAddSize, int reservedOffset, int reservedWordSize);
}
