// Stand-in for the Chainway UHF SDK's IRFIDWithUHFUARTUAE (EPC + tamper-alarm word).
package com.rscja.custom.interfaces;

import com.rscja.deviceapi.entity.UHFTAGInfo;

public interface IRFIDWithUHFUARTUAE {
    UHFTAGInfo ParseEPCAndTamperAlarm(char[] rawBuffer);

    UHFTAGInfo readTagEPCAndTamperAlarm(boolean isSingle);

    boolean setEPCAndTamperAlarm();

    boolean setEPCAndTamperAlarmMode();
}
