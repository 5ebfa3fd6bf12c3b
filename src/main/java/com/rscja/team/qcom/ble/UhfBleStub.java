/*
 * Implements the Bluetooth UHF reader interface on top of UhfBase with no device behind it: every
 * method here returns a fixed value and reads none of its arguments. Boolean operations report
 * false, and object, string and list getters return null. Most numeric getters return 0, but the
 * tag-focus and FastID queries return -1. Byte-array getters return a new empty array, and void
 * methods, including every callback registration, do nothing. The class declares no fields, so
 * calls may come in any order and none changes another's result.
 */
package com.rscja.team.qcom.ble;

import android.content.Context;

import com.rscja.deviceapi.BluetoothReader;
import com.rscja.deviceapi.UhfBase;
import com.rscja.deviceapi.entity.BarcodeResult;
import com.rscja.deviceapi.entity.Gen2Entity;
import com.rscja.deviceapi.entity.InventoryModeEntity;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.ConnectionStatusCallback;
import com.rscja.deviceapi.interfaces.ITagLocate;
import com.rscja.deviceapi.interfaces.IUHFInventoryCallback;
import com.rscja.deviceapi.interfaces.IUHFLocationCallback;
import com.rscja.deviceapi.interfaces.IUHFRadarLocationCallback;
import com.rscja.deviceapi.interfaces.IUhfBle;
import com.rscja.deviceapi.interfaces.KeyEventCallback;
import com.rscja.deviceapi.interfaces.ScanBTCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Because the overrides here only return constants, any UhfBase method not overridden in this
 * class keeps the behaviour it inherits.
 */
public class UhfBleStub extends UhfBase implements IUhfBle {


    /**
     * The context is not used, and the result is false, so a caller that checks it sees setup as
     * failed.
     */
    @Override
    public boolean init(Context context) {
        return false;
    }

    /**
     * The address is ignored and no callback is stored, so no connection-status change is ever
     * reported from this class.
     */
    @Override
    public void connect(String address) {

    }

    @Override
    public void setConnectionStatusCallback(ConnectionStatusCallback<Object> callback) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean free() {
        return false;
    }

    /**
     * Returns null rather than any ConnectionStatus constant, so code that switches on or
     * dereferences the result needs a null check first.
     */
    @Override
    public ConnectionStatus getConnectStatus() {
        return null;
    }

    /**
     * Start and stop both return false, and isInventorying also returns false, so no inventory is
     * ever reported as running.
     */
    @Override
    public boolean startInventoryTag() {
        return false;
    }

    @Override
    public boolean stopInventory() {
        return false;
    }

    @Override
    public ITagLocate getTagLocate(Context context) {
        return null;
    }

    @Override
    public boolean killTag(String accessPwd) {
        return false;
    }

    /**
     * Returns null, not an empty map, so a caller iterating the version entries must check for
     * null.
     */
    @Override
    public HashMap<String, String> getBluetoothVersion() {
        return null;
    }

    @Override
    public UHFTAGInfo inventorySingleTag() {
        return null;
    }

    @Override
    public void setInventoryCallback(IUHFInventoryCallback inventoryCallback) {

    }

    @Override
    public boolean uhfJump2Boot() {
        return false;
    }

    @Override
    public boolean uhfJump2Boot(int time) {
        return false;
    }

    @Override
    public boolean setReaderAwaitSleepTime(int timeSecond) {
        return false;
    }

    @Override
    public boolean setRemoteBluetoothName(String name) {
        return false;
    }

    public void setSupportRssi(boolean supportRssi) {

    }

    @Override
    public void connect(String address, ConnectionStatusCallback<Object> callback) {

    }

    @Override
    public void setOnDataChangeListener(BluetoothReader.OnDataChangeListener listener) {

    }

    @Override
    public boolean isInventorying() {
        return false;
    }

    @Override
    public boolean sendData(byte[] data) {
        return false;
    }

    /**
     * A fresh zero-length array rather than null, so callers may read its length safely; the
     * command bytes are not examined.
     */
    @Override
    public byte[] getParameter(final byte[] command) {
        return new byte[0];
    }

    @Override
    public boolean setParameter(final byte[] command, byte[] data) {
        return false;
    }

    /**
     * Like the other write, erase, lock and kill operations here, this returns false without
     * inspecting the EPC, bank, pointer, length or password arguments.
     */
    @Override
    public boolean blockWriteData(String epc, int filterBank, int filterPtr, int ptr, String pwd, int maskBank, int maskPtr, int maskLen, String data) {
        return false;
    }

    @Override
    public boolean setBeep(boolean enable) {
        return false;
    }

    @Override
    public boolean eraseData(String epc, int bank, int ptr, int count) {
        return false;
    }

    @Override
    public boolean eraseData(String epc, int bank, int ptr, int count, String pwd, int filterBank, int filterPtr, int filterLen) {
        return false;
    }

    @Override
    public String getBleHardwareVersion() {
        return null;
    }

    @Override
    public boolean writeDataToEpc(String epcOld, String epcNew) {
        return false;
    }

    @Override
    public boolean writeDataToEpc(String accessPwd, int filterBank, int filterPtr, int filterLen, String filterData, String epcNew) {
        return false;
    }

    @Override
    public boolean triggerBeep(int i) {
        return false;
    }

    @Override
    public InventoryModeEntity getEPCAndTIDUserMode() {
        return null;
    }

    @Override
    public boolean setEPCMode() {
        return false;
    }

    @Override
    public boolean setEPCAndTIDMode() {
        return false;
    }

    @Override
    public boolean setEPCAndTIDUserMode(int i, int i1) {
        return false;
    }

    /**
     * Both buffer-list reads return null rather than an empty list, so a loop over the result
     * needs a null check.
     */
    @Override
    public List<UHFTAGInfo> readTagFromBufferList() {
        return null;
    }

    @Override
    public List<UHFTAGInfo> readTagFromBufferList_EpcTidUser() {
        return null;
    }

    @Override
    public BarcodeResult startScanBarcode() {
        return null;
    }

    /**
     * Returns 0 whatever was passed to setBarcodeDataContainType, since nothing is stored between
     * the set and the get.
     */
    @Override
    public int getBarcodeDataContainType() {
        return 0;
    }

    @Override
    public boolean setBarcodeDataContainType(boolean b) {
        return false;
    }

    @Override
    public String getSTM32Version() {
        return null;
    }

    @Override
    public boolean uhfJump2BootSTM32() {
        return false;
    }

    @Override
    public boolean uhfUpdating(byte[] bytes) {
        return false;
    }

    @Override
    public boolean uhfStartUpdate() {
        return false;
    }

    @Override
    public boolean uhfStopUpdate() {
        return false;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public boolean setTagFocus(boolean b) {
        return false;
    }

    /**
     * Returns -1 here and in getFastID, while the other int getters return 0, so a negative value
     * separates these two from a plain zero reading.
     */
    @Override
    public int getTagfocus() {
        return -1;
    }

    @Override
    public boolean setFastID(boolean b) {
        return false;
    }

    @Override
    public int getFastID() {
        return -1;
    }

    @Override
    public int getCW() {
        return 0;
    }

    @Override
    public boolean setCW(int mode) {
        return false;
    }

    /**
     * A constant 0 with no device query, so the result cannot be told apart from a real reading of
     * 0.
     */
    @Override
    public int getTemperature() {
        return 0;
    }

    @Override
    public String getEx10SDKFirmware() {
        return null;
    }

    /**
     * An empty array, while scanBarcode returns null, so the two barcode paths give differently
     * shaped empty results.
     */
    @Override
    public byte[] scanBarcodeToBytes() {
        return new byte[0];
    }

    /**
     * No scan starts and the ScanBTCallback is never invoked, so stopScanBTDevices has nothing to
     * stop.
     */
    @Override
    public void startScanBTDevices(ScanBTCallback scanCallback) {

    }

    @Override
    public void stopScanBTDevices() {

    }

    @Override
    public String readData(String accessPwd, int bank, int startAddr, int length) {
        return null;
    }

    @Override
    public String readData(String pwd, int bank, int startAddr, int length, String filterData, int filterBank, int filterStartAddr, int filterLength) {
        return null;
    }

    @Override
    public boolean writeData(String accessPwd, int bank, int startAddr, int length, String data) {
        return false;
    }

    @Override
    public boolean writeData(String accessPwd, int bank, int startAddr, int length, String data, int filterBank, int filterStartAddr, int filterLength, String filterData) {
        return false;
    }

    @Override
    public boolean lockMem(String accessPwd, String lockCode) {
        return false;
    }

    @Override
    public boolean lockMem(String accessPwd, int filterBank, int filterPtr, int filterLen, String filterData, String lockCode) {
        return false;
    }

    /**
     * Ignores the list and the int and returns null; lockMem returns false whatever lock code it
     * is given.
     */
    @Override
    public String generateLockCode(ArrayList<Integer> arrayList, int i) {
        return null;
    }

    @Override
    public boolean killTag(String accessPwd, int filterAreaBank, int filterAreaStart, int filterAreaLength, String filterData) {
        return false;
    }

    @Override
    public boolean deleteAllTagToFlash() {
        return false;
    }


    /**
     * Returns 0 regardless of any earlier setFrequencyMode call, because nothing is kept; power,
     * protocol and RF link behave the same way.
     */
    @Override
    public int getFrequencyMode() {
        return 0;
    }

    @Override
    public boolean setFrequencyMode(int frequencyMode) {
        return false;
    }

    @Override
    public void setKeyEventCallback(KeyEventCallback keyEventCallback) {

    }


    @Override
    public boolean uhfBlockPermalock(String epc, int filterBank, int filterPtr, int filterLen, String pwd, int readLockDataBank, int startBlock, int blocks, int saveToEpc, byte[] lockBits) {
        return false;
    }

    /**
     * Returns false and never calls the location callback; the radar variant behaves the same way,
     * and both stop calls also return false.
     */
    @Override
    public boolean startLocation(Context context, String epc, int bank, int address, IUHFLocationCallback callback) {
        return false;
    }

    @Override
    public boolean stopLocation() {
        return false;
    }

    @Override
    public boolean startRadarLocation(Context context, String epc, int bank, int address, IUHFRadarLocationCallback callback) {
        return false;
    }

    @Override
    public boolean stopRadarLocation() {
        return false;
    }

    /**
     * Returns null while the two flash counts return 0, so a count of 0 does not imply a non-null,
     * empty list.
     */
    @Override
    public List<UHFTAGInfo> getTagDataFromFlash() {
        return null;
    }

    @Override
    public int getAllTagTotalFromFlash() {
        return 0;
    }

    @Override
    public int getNewTagTotalFromFlash() {
        return 0;
    }

    /**
     * Returns false and keeps nothing, so a following getPower still returns 0.
     */
    @Override
    public boolean setPower(int power) {
        return false;
    }

    @Override
    public int getPower() {
        return 0;
    }

    @Override
    public boolean setFreHop(float Frequency) {
        return false;
    }

    @Override
    public int getProtocol() {
        return 0;
    }

    @Override
    public boolean setProtocol(int protocol) {
        return false;
    }

    @Override
    public int getRFLink() {
        return 0;
    }

    @Override
    public boolean setRFLink(int RFLink) {
        return false;
    }

    @Override
    public int getReaderAwaitSleepTime() {
        return 0;
    }

    /**
     * Battery level is a constant 0, with no read from the reader.
     */
    @Override
    public int getBattery() {
        return 0;
    }

    @Override
    public boolean setDynamicDistance(int distance) {
        return false;
    }

    @Override
    public boolean setFilter(int bank, int ptr, int len, String data) {
        return false;
    }

    @Override
    public String scanBarcode() {
        return null;
    }

    @Override
    public boolean closeLed() {
        return false;
    }

    @Override
    public boolean openLed() {
        return false;
    }

    @Override
    public boolean blinkOfLed(int i, int i1, int i2) {
        return false;
    }

    @Override
    public Gen2Entity getGen2() {
        return null;
    }

    @Override
    public boolean setGen2(Gen2Entity qParam) {
        return false;
    }

    /**
     * Returns null, matching inventorySingleTag, so both single-tag paths need a null check before
     * the tag fields are read.
     */
    @Override
    public UHFTAGInfo readTagFromBuffer() {
        return null;
    }
}
