// Stand-in for the Chainway SDK's LegacyScannerImpl: the client of the legacy keyboard-helper scanner service.
package com.rscja.team.qcom.scanner.config;

public class LegacyScannerImpl extends ScannerServiceClient {
    private static final LegacyScannerImpl INSTANCE = new LegacyScannerImpl();

    private LegacyScannerImpl() {
        super("legacy");
    }

    public static LegacyScannerImpl getInstance() {
        return INSTANCE;
    }
}
