/*
 * Callback pair: Success receives a code string and Fail receives a result map.
 */
package com.milevia.rfid.model;

import java.util.Map;

public interface BarcodeDataSuccessListener {
    public void Success(String code);
    public void Fail(Map result);

}
