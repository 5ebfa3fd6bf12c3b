// Stand-in for the Zebra RFID API3 SDK type TagAccess (not served); only its nested type names are used.
package com.zebra.rfid.api3;

public class TagAccess {
    public class Sequence {
        public class Operation {
        }
    }
}
