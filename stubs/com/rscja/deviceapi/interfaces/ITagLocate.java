// Stand-in for the Chainway SDK's ITagLocate: locating a tag with a BLE reader.
package com.rscja.deviceapi.interfaces;

public interface ITagLocate {
}
