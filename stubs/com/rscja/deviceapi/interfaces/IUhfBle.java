// Stand-in for the Chainway SDK's IUhfBle: the API of a UHF reader reached over Bluetooth LE.
package com.rscja.deviceapi.interfaces;

import android.content.Context;

import com.rscja.deviceapi.BluetoothReader;
import com.rscja.deviceapi.entity.BarcodeResult;
import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface IUhfBle {
    boolean init(Context context);

    void connect(String address);

    void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback);

    void disconnect();

    boolean free();

    ConnectionStatus getConnectStatus();

    boolean startInventoryTag();

    boolean stopInventory();

    ITagLocate getTagLocate(Context context);

    boolean killTag(String accessPwd);

    HashMap<String, String> getBluetoothVersion();

    UHFTAGInfo inventorySingleTag();

    void setInventoryCallback(IUHFInventoryCallback inventoryCallback);

    boolean uhfJump2Boot();

    boolean uhfJump2Boot(int time);

    boolean setReaderAwaitSleepTime(int timeSecond);

    boolean setRemoteBluetoothName(String name);

    void connect(String address, ConnectionStatusCallback<Object> callback);

    void setOnDataChangeListener(BluetoothReader.OnDataChangeListener listener);

    boolean isInventorying();

    boolean sendData(byte[] data);

    byte[] getParameter(final byte[] command);

    boolean setParameter(final byte[] command, byte[] data);

    boolean blockWriteData(String epc, int filterBank, int filterPtr, int ptr, String pwd, int maskBank, int maskPtr, int maskLen, String data);

    boolean setBeep(boolean enable);

    boolean eraseData(String epc, int bank, int ptr, int count);

    boolean eraseData(String epc, int bank, int ptr, int count, String pwd, int filterBank, int filterPtr, int filterLen);

    String getBleHardwareVersion();

    boolean writeDataToEpc(String epcOld, String epcNew);

    boolean writeDataToEpc(String accessPwd, int filterBank, int filterPtr, int filterLen, String filterData, String epcNew);

    boolean triggerBeep(int i);

    InventoryModeEntity getEPCAndTIDUserMode();

    boolean setEPCMode();

    boolean setEPCAndTIDMode();

    boolean setEPCAndTIDUserMode(int i, int i1);

    List<UHFTAGInfo> readTagFromBufferList();

    List<UHFTAGInfo> readTagFromBufferList_EpcTidUser();

    BarcodeResult startScanBarcode();

    int getBarcodeDataContainType();

    boolean setBarcodeDataContainType(boolean b);

    String getSTM32Version();

    boolean uhfJump2BootSTM32();

    boolean uhfUpdating(byte[] bytes);

    boolean uhfStartUpdate();

    boolean uhfStopUpdate();

    String getVersion();

    boolean setTagFocus(boolean b);

    int getTagfocus();

    boolean setFastID(boolean b);

    int getFastID();

    int getCW();

    boolean setCW(int mode);

    int getTemperature();

    String getEx10SDKFirmware();

    byte[] scanBarcodeToBytes();

    void startScanBTDevices(ScanBTCallback scanCallback);

    void stopScanBTDevices();

    String readData(String accessPwd, int bank, int startAddr, int length);

    String readData(String pwd, int bank, int startAddr, int length, String filterData, int filterBank, int filterStartAddr, int filterLength);

    boolean writeData(String accessPwd, int bank, int startAddr, int length, String data);

    boolean writeData(String accessPwd, int bank, int startAddr, int length, String data, int filterBank, int filterStartAddr, int filterLength, String filterData);

    boolean lockMem(String accessPwd, String lockCode);

    boolean lockMem(String accessPwd, int filterBank, int filterPtr, int filterLen, String filterData, String lockCode);

    String generateLockCode(ArrayList<Integer> arrayList, int i);

    boolean killTag(String accessPwd, int filterAreaBank, int filterAreaStart, int filterAreaLength, String filterData);

    boolean deleteAllTagToFlash();

    int getFrequencyMode();

    boolean setFrequencyMode(int frequencyMode);

    void setKeyEventCallback(KeyEventCallback keyEventCallback);

    boolean uhfBlockPermalock(String epc, int filterBank, int filterPtr, int filterLen, String pwd, int readLockDataBank, int startBlock, int blocks, int saveToEpc, byte[] lockBits);

    boolean startLocation(Context context, String epc, int bank, int address, IUHFLocationCallback callback);

    boolean stopLocation();

    boolean startRadarLocation(Context context, String epc, int bank, int address, IUHFRadarLocationCallback callback);

    boolean stopRadarLocation();

    List<UHFTAGInfo> getTagDataFromFlash();

    int getAllTagTotalFromFlash();

    int getNewTagTotalFromFlash();

    boolean setPower(int power);

    int getPower();

    boolean setFreHop(float Frequency);

    int getProtocol();

    boolean setProtocol(int protocol);

    int getRFLink();

    boolean setRFLink(int RFLink);

    int getReaderAwaitSleepTime();

    int getBattery();

    boolean setDynamicDistance(int distance);

    boolean setFilter(int bank, int ptr, int len, String data);

    String scanBarcode();

    boolean closeLed();

    boolean openLed();

    boolean blinkOfLed(int i, int i1, int i2);

    Gen2Entity getGen2();

    boolean setGen2(Gen2Entity qParam);

    UHFTAGInfo readTagFromBuffer();
}
