// Stand-in for the Chainway SDK's ModernScannerImpl: the client of the modern keyboard-helper scanner service.
package com.rscja.team.qcom.scanner.config;

public class ModernScannerImpl extends ScannerServiceClient {
    private static final ModernScannerImpl INSTANCE = new ModernScannerImpl();

    private ModernScannerImpl() {
        super("modern");
    }

    public static ModernScannerImpl getInstance() {
        return INSTANCE;
    }
}
