package com.milavan.one.hybrid.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报，用系统的 TextToSpeech。音量 0-100，语速、音调 -500..500（0 为正常）
 */
public class TTSManager {

    private final TextToSpeech tts;

    private volatile boolean ready;

    public TTSManager(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                    ready = true;
                }
            }
        });
    }

    /**
     * @param format 音频格式；系统引擎直接播放，不使用
     */
    public void readText(String text, String format, int volume, int rate, int pitch) {
        if (!ready || text == null) {
            return;
        }
        tts.setSpeechRate(Math.max(0.1f, 1f + rate / 500f));
        tts.setPitch(Math.max(0.1f, 1f + pitch / 500f));
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.max(0, Math.min(100, volume)) / 100f);
        tts.speak(text, TextToSpeech.QUEUE_ADD, params, String.valueOf(System.nanoTime()));
    }

    public void release() {
        tts.stop();
        tts.shutdown();
        ready = false;
    }
}
