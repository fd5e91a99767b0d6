// Stand-in for the vendor hardware (infrared) barcode decoder service of a rugged phone
// (com.scanner.decoder). There is no decoder engine here, so connecting, cancelling and
// disconnecting change nothing; the manager keeps the registered listeners, which the engine
// would tell of status changes and results.
package com.scanner.decoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DecoderManager {
    public interface DecoderStatusListener {
        void onDecoderStatusChanage(int status);

        void onDecoderResultChanage(String decoderName, String message);
    }

    private static final DecoderManager INSTANCE = new DecoderManager();

    private final List<DecoderStatusListener> listeners = new CopyOnWriteArrayList<>();

    public static DecoderManager getInstance() {
        return INSTANCE;
    }

    public void connectToDecoder() {
    }

    public void disconnectFromDecoder() {
    }

    public void cancelDecode() {
    }

    public void addDecoderStatusListener(DecoderStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDecoderStatusListener(DecoderStatusListener listener) {
        listeners.remove(listener);
    }
}
