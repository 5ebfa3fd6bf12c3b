// Stand-in for the Chainway SDK's BluetoothReader: only its data-change listener type is used.
package com.rscja.deviceapi;

public class BluetoothReader {
    public interface OnDataChangeListener {
    }
}
