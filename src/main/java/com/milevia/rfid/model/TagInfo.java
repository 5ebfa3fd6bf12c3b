/*
 * Holds one tag read as four strings, filled from either reader SDK's tag record by the two
 * ConvertFrom overloads. Fields start empty and every setter turns null into "", so no getter
 * returns null.
 */
package com.milevia.rfid.model;

import com.milevia.rfid.common.Tools;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.uhf.api.cls.Reader;

/**
 * 一次标签读取，字段名即上传服务器的 JSON 键
 */
public class TagInfo {
    private String ant = "";
    private String epc = "";
    private String tid = "";
    private String rssi = "";

    public void setAnt(String ant) {
        this.ant = ant != null ? ant : "";
    }

    public void setEpc(String epc) {
        this.epc = epc != null ? epc : "";
    }

    public String getEpc() {
        return epc;
    }

    public void setTid(String tid) {
        this.tid = tid != null ? tid : "";
    }

    public String getTid() {
        return tid;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi != null ? rssi : "";
    }

    // 标签唯一键
    public String getEpcAndTid() {
        // With epc "E200" and tid "", the key is "E200", so an empty tid leaves the EPC alone as
        // the key.
        return epc + tid;
    }

    public void ConvertFrom(UHFTAGInfo info) {
        setAnt(info.getAnt());
        setEpc(info.getEPC());
        setTid(info.getTid());
        setRssi(info.getRssi());
    }

    public void ConvertFrom(Reader.TAGINFO info) {
        setAnt(String.valueOf(info.AntennaID));
        // A null byte array becomes ""; otherwise the whole array goes through
        // Tools.Bytes2HexString.
        setEpc(info.EpcId != null ? Tools.Bytes2HexString(info.EpcId, info.EpcId.length) : "");
        setTid(info.Tid != null ? Tools.Bytes2HexString(info.Tid, info.Tid.length) : "");
        setRssi(String.valueOf(info.RSSI));
    }
}
