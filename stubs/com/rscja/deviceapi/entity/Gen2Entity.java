// Stand-in for the Chainway SDK's Gen2Entity: the EPC Gen2 air-protocol settings of a reader.
package com.rscja.deviceapi.entity;

public class Gen2Entity {
}
