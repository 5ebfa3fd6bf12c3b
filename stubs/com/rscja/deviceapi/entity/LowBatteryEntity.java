// Stand-in for the Chainway UHF SDK's LowBatteryEntity (UhfBase only names it in a parameter).
package com.rscja.deviceapi.entity;

public class LowBatteryEntity {
}
