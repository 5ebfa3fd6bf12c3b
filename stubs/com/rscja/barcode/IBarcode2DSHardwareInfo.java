// Stand-in for the Chainway SDK's IBarcode2DSHardwareInfo: what is known of the 2D scan engine.
package com.rscja.barcode;

public interface IBarcode2DSHardwareInfo {
    String getEngineExtrasInfo();

    String getEngineName();

    String getManufactor();
}
