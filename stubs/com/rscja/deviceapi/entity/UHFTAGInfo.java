// Stand-in for the Chainway UHF SDK's UHFTAGInfo: one tag as the reader reports it.
package com.rscja.deviceapi.entity;

import java.util.HashMap;

public class UHFTAGInfo {
    private int index;
    private int remain;
    private long timestamp;
    private String pc;
    private String epc;
    private byte[] epcBytes;
    private String tid;
    private byte[] tidBytes;
    private String user;
    private byte[] userBytes;
    private String reserved;
    private String rssi;
    private String ant;
    private final HashMap<String, String> extraData = new HashMap<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getEPC() {
        return epc;
    }

    public void setEPC(String epc) {
        this.epc = epc;
    }

    public byte[] getEpcBytes() {
        return epcBytes;
    }

    public void setEpcBytes(byte[] epcBytes) {
        this.epcBytes = epcBytes;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTidBytes(byte[] tidBytes) {
        this.tidBytes = tidBytes;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserBytes(byte[] userBytes) {
        this.userBytes = userBytes;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getAnt() {
        return ant;
    }

    public void setAnt(String ant) {
        this.ant = ant;
    }

    public String getExtraData(String key) {
        return extraData.get(key);
    }

    public void setExtraData(String key, String value) {
        extraData.put(key, value);
    }
}
