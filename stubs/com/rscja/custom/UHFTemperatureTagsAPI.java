// Stand-in for the Chainway UHF SDK's UHFTemperatureTagsAPI (temperature-tag results, states and callback).
package com.rscja.custom;

import com.rscja.deviceapi.entity.UHFTAGInfo;

public class UHFTemperatureTagsAPI {
    public static class MultiTemperatureInfo {
        private int count;
        private int epcLength;
        private float[] temperatures;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getEpcLength() {
            return epcLength;
        }

        public void setEpcLength(int epcLength) {
            this.epcLength = epcLength;
        }

        public float[] getTemperatures() {
            return temperatures;
        }

        public void setTemperatures(float[] temperatures) {
            this.temperatures = temperatures;
        }
    }

    public enum TagState {
        BATTERY_VOLTAGE_HIGH,
        LIGHT_INTENSITY_HIGH,
        TEMPERATURE_PROCESS_INTERRUPTED,
        MEASURING_TEMPERATURE
    }

    public interface IUHFInventoryTempCallback {
        void callback(TemperatureTagInfo tag);
    }

    public static class TemperatureTagInfo {
        private UHFTAGInfo uhfTagInfo;
        private boolean hasTemperature;
        private float temperature;
        private int sensorData;

        public UHFTAGInfo getUhfTagInfo() {
            return uhfTagInfo;
        }

        public void setUhfTagInfo(UHFTAGInfo uhfTagInfo) {
            this.uhfTagInfo = uhfTagInfo;
        }

        public boolean isHasTemperature() {
            return hasTemperature;
        }

        public void setHasTemperature(boolean hasTemperature) {
            this.hasTemperature = hasTemperature;
        }

        public float getTemperature() {
            return temperature;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        public int getSensorData() {
            return sensorData;
        }

        public void setSensorData(int sensorData) {
            this.sensorData = sensorData;
        }
    }
}
