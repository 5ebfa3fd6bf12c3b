// Stand-in for the Chainway SDK's BarcodeFactory: hands out the keyboard-emulator 2D decoder.
package com.rscja.barcode;

import com.rscja.team.qcom.barcode.keyboard.KeyboardDecoders;

public class BarcodeFactory {
    private static final BarcodeFactory INSTANCE = new BarcodeFactory();

    private BarcodeFactory() {
    }

    public static BarcodeFactory getInstance() {
        return INSTANCE;
    }

    public BarcodeDecoder getBarcodeDecoder() {
        return KeyboardDecoders.get();
    }
}
