// Stand-in for the Chainway UHF SDK's IUHFTemperatureTagsAPI (temperature tags).
package com.rscja.custom.interfaces;

import com.rscja.custom.UHFTemperatureTagsAPI;

import java.util.List;

public interface IUHFTemperatureTagsAPI {
    boolean initRegFile(int initActn, int userPtr, int len, String pwdHexStr);

    UHFTemperatureTagsAPI.MultiTemperatureInfo readMultipleTemperature(int multiCount, int multiDelay);

    UHFTemperatureTagsAPI.MultiTemperatureInfo readMultipleTemperature(int rtype, int mbank, int ptr, String pwdHexStr, int mCount, int readTmpTime);

    boolean setEPCAndTemperatureMode();

    boolean readTagVoltage(float[] vresult);

    boolean readTagVoltage(int rtype, int mbank, int ptr, String pwdHexStr, float[] vresult);

    boolean readTagTemp(int rtype, int mbank, int ptr, String pwdHexStr, float[] vresult);

    List<UHFTemperatureTagsAPI.TagState> checkTagState();

    List<UHFTemperatureTagsAPI.TagState> checkTagState(int rtype, int mbank, int ptr, String pwdHexStr);

    boolean startLogging(float hightemp, float lowtemp, int powerdelays, int recordtype);

    boolean startLogging(int rtype, int mbank, int ptr, String pwdHexStr, float hightemp, float lowtemp, int powerdelays, int recordtype);

    boolean stopLogging(String killPwd);

    boolean stopLogging(int rtype, int mbank, int ptr, String pwdHexStr, String killPwd);

    void setInventoryCallback(UHFTemperatureTagsAPI.IUHFInventoryTempCallback callback);
}
