// Stand-in for the Chainway UHF SDK's InventoryParameter (UhfBase only declares a field of it).
package com.rscja.deviceapi.entity;

public class InventoryParameter {
}
