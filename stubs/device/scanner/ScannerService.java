// Stand-in for the handheld's keyboard-helper scanner service (a device-side program): keeps what reached it.
package device.scanner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the settings it is given, which client gave them and whether a scan is running. A run or test sends the
 * decoded barcodes itself, as the "com.scanner.broadcast" broadcast the service would send.
 */
public final class ScannerService {
    private static final Map<String, Object> settings = new HashMap<>();
    private static String client;
    private static boolean scanning;

    private ScannerService() {
    }

    /** Keeps a setting; several values are kept as a list. */
    public static synchronized void put(String client, String key, Object... values) {
        ScannerService.client = client;
        settings.put(key, values.length == 1 ? values[0] : Arrays.asList(values));
    }

    public static synchronized Object get(String key) {
        return settings.get(key);
    }

    public static synchronized void setScanning(String client, boolean scanning) {
        ScannerService.client = client;
        ScannerService.scanning = scanning;
    }

    public static synchronized boolean isScanning() {
        return scanning;
    }

    /** Which client ("legacy" or "modern") reached the service last. */
    public static synchronized String client() {
        return client;
    }

    public static synchronized void reset() {
        settings.clear();
        client = null;
        scanning = false;
    }
}
