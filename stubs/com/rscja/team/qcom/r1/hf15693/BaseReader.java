// Stand-in for the Chainway SDK's R1 BaseReader: the common base of the R1 USB HF readers.
package com.rscja.team.qcom.r1.hf15693;

public abstract class BaseReader {
}
