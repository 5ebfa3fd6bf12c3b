// Stand-in for the Chainway SDK's InventoryModeEntity: which memory banks an inventory reports.
package com.rscja.deviceapi.entity;

public class InventoryModeEntity {
}
