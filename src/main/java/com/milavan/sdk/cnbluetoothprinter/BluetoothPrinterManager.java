package com.milavan.sdk.cnbluetoothprinter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Bluetooth label printers the SDK can print on: by model name, the factory of its driver and
 * the kind of its command set.
 */
public class BluetoothPrinterManager {

    private static final BluetoothPrinterManager INSTANCE = new BluetoothPrinterManager();

    private final Map<String, Object> factories = new LinkedHashMap<>();
    private final Map<String, Integer> types = new LinkedHashMap<>();

    public static BluetoothPrinterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a printer model; a later registration of the model replaces it.
     */
    public synchronized void registerPrinter(String model, Object factory, int type) {
        factories.put(model, factory);
        types.put(model, type);
    }
}
