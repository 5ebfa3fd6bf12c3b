// Stand-in for the Chainway SDK's ScannerUtility: hands out the scanner-service client.
package com.rscja.scanner.utility;

import com.rscja.scanner.IScanner;
import com.rscja.team.qcom.scanner.config.ScannerRouter;

public class ScannerUtility {
    public static IScanner getScannerInerface() {
        return ScannerRouter.getInstance();
    }
}
