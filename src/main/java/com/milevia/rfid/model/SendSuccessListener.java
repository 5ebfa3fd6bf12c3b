/*
 * Callback pair for a send, where both outcomes receive a raw Map.
 */
package com.milevia.rfid.model;

import java.util.Map;

public interface SendSuccessListener {
    public void Success(Map data);
    public void Fail(Map data);

}
