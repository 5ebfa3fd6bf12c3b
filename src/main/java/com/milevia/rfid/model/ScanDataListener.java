/*
 * Callback pair for a scan: Success receives the read TagInfo, Fail receives a raw Map.
 */
package com.milevia.rfid.model;

import java.util.Map;

public interface ScanDataListener {
    public void Success(TagInfo tag);
    public void Fail(Map data);

}
