// Stand-in for the Chainway SDK's access to KeyboardEmulator2DDecoder's package-private singleton.
package com.rscja.team.qcom.barcode.keyboard;

import com.rscja.barcode.BarcodeDecoder;

public final class KeyboardDecoders {
    private KeyboardDecoders() {
    }

    public static BarcodeDecoder get() {
        return KeyboardEmulator2DDecoder.getInstance();
    }
}
