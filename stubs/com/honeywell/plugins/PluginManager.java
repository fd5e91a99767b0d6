// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): hands camera frames and decode
// outcomes to the registered plug-ins, and decode results to the result listeners.
package com.honeywell.plugins;

import com.honeywell.barcode.HSMDecodeResult;
import com.honeywell.plugins.decode.DecodeResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginManager {
    private static final List<SwiftPlugin> plugins = new CopyOnWriteArrayList<>();
    private static final List<DecodeResultListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerPlugin(SwiftPlugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public static void unRegisterPlugin(SwiftPlugin plugin) {
        plugins.remove(plugin);
    }

    public static void addResultListener(DecodeResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeResultListener(DecodeResultListener listener) {
        listeners.remove(listener);
    }

    public static void startPlugins() {
        for (SwiftPlugin plugin : plugins) {
            plugin.onStart();
        }
    }

    public static void stopPlugins() {
        for (SwiftPlugin plugin : plugins) {
            plugin.onStop();
        }
    }

    public static void onImage(byte[] image, int width, int height) {
        for (SwiftPlugin plugin : plugins) {
            plugin.onImage(image, width, height);
        }
    }

    public static void onDecode(HSMDecodeResult[] results) {
        for (SwiftPlugin plugin : plugins) {
            plugin.onDecode(results);
        }
        for (DecodeResultListener listener : listeners) {
            listener.onHSMDecodeResult(results);
        }
    }

    public static void onDecodeFailed() {
        for (SwiftPlugin plugin : plugins) {
            plugin.onDecodeFailed();
        }
    }
}
