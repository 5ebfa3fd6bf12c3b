// Stand-in for the Zebra RFID API3 SDK's Readers (not served): the Zebra readers present. A Zebra sled is a device,
// so none is present unless a run or test attaches one.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class Readers {
    private static final ArrayList<RFIDReader> readers = new ArrayList<>();

    public static synchronized void attach(RFIDReader reader) {
        if (!readers.contains(reader)) {
            readers.add(reader);
        }
    }

    public static synchronized void detach(RFIDReader reader) {
        readers.remove(reader);
    }

    public static synchronized ArrayList<RFIDReader> getAvailableRFIDReaderList() {
        return new ArrayList<>(readers);
    }
}
