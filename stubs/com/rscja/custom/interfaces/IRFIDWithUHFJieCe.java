// Stand-in for the Chainway UHF SDK's IRFIDWithUHFJieCe (sensor-calibration temperature tags).
package com.rscja.custom.interfaces;

import com.rscja.custom.entity.TempTagInfo;

public interface IRFIDWithUHFJieCe {
    boolean inventoryTempTag(int mem, int timeout);

    boolean inventoryTempTag_OnChipRSSI_TempeCode(int mem, int timeout);

    String readCalibrationData(String password, int mem, int timeout);

    String readOnChipRSSI(String password, int mem, int timeout);

    String readOnChipRSSIAndTempCode(String password, int mem, int timeout);

    String readSensorCode(String password, int mem, int timeout);

    String readTempertureCode(String password, int area, int timeout);

    boolean writeCalibrationData(String password, int mem, int timeout, String data);

    TempTagInfo uhfGetTempTagReceived();

    TempTagInfo uhfGetTempTagReceived_OnChipRSSI_TempeCode();
}
