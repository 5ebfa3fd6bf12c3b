// Stand-in for the Chainway UHF SDK's qcom reader base used by the temperature-tag reader; it is the UART reader base.
package com.rscja.team.qcom.deviceapi;

public abstract class UhfReaderBaseQcom extends UhfReaderBase {
}
