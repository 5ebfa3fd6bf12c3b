// Stand-in for the Chainway UHF SDK's TempTagInfo: one sensor-calibration temperature tag.
package com.rscja.custom.entity;

public class TempTagInfo {
    private int antenna;
    private String tid;
    private String epc;
    private String temperature;
    private String onChipRssi;
    private String sensorCode;
    private String temperatureCode;

    public int getAntenna() {
        return antenna;
    }

    public void setAntenna(int antenna) {
        this.antenna = antenna;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getOnChipRssi() {
        return onChipRssi;
    }

    public void setOnChipRssi(String onChipRssi) {
        this.onChipRssi = onChipRssi;
    }

    public String getSensorCode() {
        return sensorCode;
    }

    public void setSensorCode(String sensorCode) {
        this.sensorCode = sensorCode;
    }

    public String getTemperatureCode() {
        return temperatureCode;
    }

    public void setTemperatureCode(String temperatureCode) {
        this.temperatureCode = temperatureCode;
    }
}
