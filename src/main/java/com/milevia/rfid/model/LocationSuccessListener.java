/*
 * Callback that delivers a single integer result on success.
 */
package com.milevia.rfid.model;

public interface LocationSuccessListener {
    public void Success(int value);

}
