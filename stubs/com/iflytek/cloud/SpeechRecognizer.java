// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): the dictation engine. The engine
// only runs for an app registered with the vendor (an application id given to the SDK at start-up,
// checked by the vendor's service); none is here, so creating it reports
// ERROR_ENGINE_NOT_REGISTERED and startListening refuses with the same code. Parameters are kept.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_ENGINE_NOT_REGISTERED);
        }
        return recognizer;
    }

    /** A null value removes the parameter; PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        return ErrorCode.ERROR_ENGINE_NOT_REGISTERED;
    }

    public void cancel() {
    }

    public void destroy() {
    }
}
