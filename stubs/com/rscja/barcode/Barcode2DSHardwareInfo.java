// Stand-in for the Chainway SDK's Barcode2DSHardwareInfo: the name given to a 2D engine that can't be identified.
package com.rscja.barcode;

public class Barcode2DSHardwareInfo {
    public static final String UNKNOWN = "UNKNOWN";
}
