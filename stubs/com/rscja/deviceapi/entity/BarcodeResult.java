// Stand-in for the Chainway SDK's BarcodeResult: a barcode read by a BLE reader.
package com.rscja.deviceapi.entity;

public class BarcodeResult {
}
