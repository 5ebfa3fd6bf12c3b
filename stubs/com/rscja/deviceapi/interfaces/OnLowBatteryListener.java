// Stand-in for the Chainway UHF SDK's OnLowBatteryListener (UhfBase only names it in a parameter).
package com.rscja.deviceapi.interfaces;

public interface OnLowBatteryListener {
}
