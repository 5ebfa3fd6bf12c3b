/*
 * Holds no state and does nothing beyond its public no-argument constructor.
 */
package com.milevia.rfid.home.RFID;

/**
 * 斑马读写器的标签定位控制
 */
public class LocationingController {

    public LocationingController() {
    }
}
