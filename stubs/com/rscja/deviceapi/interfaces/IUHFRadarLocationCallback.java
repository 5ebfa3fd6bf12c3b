// Stand-in for the Chainway SDK's IUHFRadarLocationCallback: told the radar position of a located tag.
package com.rscja.deviceapi.interfaces;

public interface IUHFRadarLocationCallback {
}
