// Stand-in for the Baidu TTS SDK's synthesizer: speech is handed on to Android's TextToSpeech,
// with its progress reported to the listener. The key check is not to be had and always refuses;
// like the SDK, speaking does not depend on it.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private Context context;
    private SpeechSynthesizerListener listener;
    private TextToSpeech tts;
    private float speechRate = 1f;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /** Speed runs 0..15 with 5 as normal, as Android's rate 1.0. */
    public int setParam(String key, String value) {
        if (PARAM_SPEED.equals(key)) {
            try {
                speechRate = Math.max(0.1f, Integer.parseInt(value) / 5f);
            } catch (NumberFormatException e) {
                return -1;
            }
            if (tts != null) {
                tts.setSpeechRate(speechRate);
            }
        }
        return 0;
    }

    public int initTts(TtsMode mode) {
        if (context == null) {
            return -1;
        }
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                }
            });
            tts.setSpeechRate(speechRate);
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if (listener != null) {
                        listener.onSpeechStart(utteranceId);
                    }
                }

                @Override
                public void onDone(String utteranceId) {
                    if (listener != null) {
                        listener.onSpeechFinish(utteranceId);
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    if (listener != null) {
                        listener.onError(utteranceId, new SpeechError(-1, "speech failed"));
                    }
                }
            });
        }
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(new TtsError("no key check service"));
    }

    public int speak(String text) {
        if (tts == null) {
            return -1;
        }
        return tts.speak(text, TextToSpeech.QUEUE_ADD, new Bundle(), String.valueOf(utterances++));
    }

    public int stop() {
        return tts == null ? -1 : tts.stop();
    }

    public int release() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        return 0;
    }
}
