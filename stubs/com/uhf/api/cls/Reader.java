// Stand-in for the handheld (alps) UHF SDK's Reader (com.uhf.api.cls, not served): a tag read and the reader's
// result codes.
package com.uhf.api.cls;

public class Reader {
    public static class TAGINFO {
        public byte[] EpcId;
        public byte[] Tid;
        public int RSSI;
        public int AntennaID;
    }

    public enum READER_ERR {
        MT_OK_ERR
    }
}
