// Stand-in for the Zebra RFID API3 SDK type Antennas (not served); only its nested type names are used.
package com.zebra.rfid.api3;

public class Antennas {
    public class Config {
    }

    public class AntennaRfConfig {
    }

    public class RFMode {
    }

    public class SingulationControl {
    }
}
