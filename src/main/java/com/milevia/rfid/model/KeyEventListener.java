/*
 * Callback that receives a key press identified by a string.
 */
package com.milevia.rfid.model;

public interface KeyEventListener {
    public void KeyPress(String key);

}
