/*
 * Callback pair: Success receives a CodeItem and Fail receives a raw result map.
 */
package com.milevia.rfid.model;

import java.util.Map;

public interface DataSuccessListener {
    public void Success(CodeItem item);
    public void Fail(Map result);

}
