// Stand-in for the Baidu speech SDK's factory. The recognition engine is not rebuilt: "asr.start"
// is answered, on the main thread, with "asr.finish" carrying an error, so callers close their
// recognition UI; other commands are taken and do nothing.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new EventManager() {

            private final Handler handler = new Handler(Looper.getMainLooper());
            private final List<EventListener> listeners = new ArrayList<>();

            @Override
            public void send(String command, String params, byte[] data, int offset, int length) {
                if (!"asr.start".equals(command)) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String result = "{\"error\":-1,\"desc\":\"no speech recognition engine\"}";
                        for (EventListener listener : new ArrayList<>(listeners)) {
                            listener.onEvent("asr.finish", result, null, 0, 0);
                        }
                    }
                });
            }

            @Override
            public void registerListener(EventListener listener) {
                if (listener != null) {
                    listeners.add(listener);
                }
            }

            @Override
            public void unregisterListener(EventListener listener) {
                if (listener == null) {
                    listeners.clear();
                } else {
                    listeners.remove(listener);
                }
            }
        };
    }
}
