// Stand-in for the Urovo scanner platform API (android.device.ScanManager, part of the device
// firmware, not of Android). The scan engine is a system service, so its state is shared by every
// ScanManager. No engine reads barcodes here: a decode result arrives, as on the device in output
// mode 0, as the broadcast named by parameter 200000 carrying the bytes in the extra named by
// parameter 200002 and their count in "length"; a test sends that broadcast itself.
package android.device;

import java.util.HashMap;
import java.util.Map;

public class ScanManager {
    private static final Map<Integer, String> PARAMETERS = new HashMap<>();
    private static boolean open;
    private static boolean decoding;
    private static int outputMode;

    static {
        PARAMETERS.put(200000, "android.intent.ACTION_DECODE_DATA");
        PARAMETERS.put(200002, "barcode");
    }

    public boolean openScanner() {
        open = true;
        return true;
    }

    public boolean closeScanner() {
        open = false;
        decoding = false;
        return true;
    }

    public boolean getScannerState() {
        return open;
    }

    /** 0 sends results as a broadcast, 1 types them into the focused field. */
    public boolean switchOutputMode(int mode) {
        outputMode = mode;
        return true;
    }

    public boolean startDecode() {
        decoding = open;
        return decoding;
    }

    public boolean stopDecode() {
        decoding = false;
        return true;
    }

    /** The values of the given parameter ids; null for an unknown id. */
    public String[] getParameterString(int[] ids) {
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = PARAMETERS.get(ids[i]);
        }
        return values;
    }
}
