package com.milavan.sdk.cnvoiceinput.voiceanimation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * The microphone button of voice input: a tap starts listening (a ring pulses around the
 * microphone), another tap stops it. Speech is recognized by the device's speech recognizer (needs
 * RECORD_AUDIO); the text comes back as {"status": 1, "result": text}.
 */
public class AnimationFrameLayout extends FrameLayout {

    public interface RecognizingResultCallback {
        /** asrOut: {"status": status (above 0 when something was recognized), "result": text}. */
        void onSuccess(String asrOut);

        void onFail(String failTip);
    }

    public interface VoiceInputListener {
        void onStartListen();

        void onStopListen();
    }

    private final View ring;
    private SpeechRecognizer recognizer;
    private RecognizingResultCallback recognizingCallback;
    private VoiceInputListener voiceInputListener;
    private boolean listening;

    public AnimationFrameLayout(Context context) {
        this(context, null);
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        ring = new View(context);
        GradientDrawable ringShape = new GradientDrawable();
        ringShape.setShape(GradientDrawable.OVAL);
        ringShape.setColor(0x331E88E5);
        ring.setBackgroundDrawable(ringShape);
        ring.setVisibility(INVISIBLE);
        addView(ring, new LayoutParams(size * 3 / 2, size * 3 / 2, Gravity.CENTER));

        ImageView mic = new ImageView(context);
        GradientDrawable micShape = new GradientDrawable();
        micShape.setShape(GradientDrawable.OVAL);
        micShape.setColor(Color.parseColor("#1E88E5"));
        mic.setBackgroundDrawable(micShape);
        mic.setImageResource(android.R.drawable.ic_btn_speak_now);
        mic.setScaleType(ImageView.ScaleType.CENTER);
        addView(mic, new LayoutParams(size, size, Gravity.CENTER));
        mic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listening) {
                    recognizer.stopListening();
                } else {
                    startListening();
                }
            }
        });
    }

    public void setRecognizingCallback(RecognizingResultCallback callback) {
        this.recognizingCallback = callback;
    }

    public void setVoiceInputListener(VoiceInputListener listener) {
        this.voiceInputListener = listener;
    }

    public boolean isListening() {
        return listening;
    }

    private void startListening() {
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            fail("语音识别不可用");
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            recognizer.setRecognitionListener(new Listener());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
        setListening(true);
    }

    /**
     * Stops listening without a result.
     *
     * @return whether it was listening
     */
    public boolean cancel() {
        if (!listening) {
            return false;
        }
        recognizer.cancel();
        setListening(false);
        return true;
    }

    private void setListening(boolean listening) {
        if (this.listening == listening) {
            return;
        }
        this.listening = listening;
        if (listening) {
            ScaleAnimation pulse = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            ring.setVisibility(VISIBLE);
            ring.startAnimation(pulse);
        } else {
            ring.clearAnimation();
            ring.setVisibility(INVISIBLE);
        }
        if (voiceInputListener != null) {
            if (listening) {
                voiceInputListener.onStartListen();
            } else {
                voiceInputListener.onStopListen();
            }
        }
    }

    private void fail(String tip) {
        setListening(false);
        if (recognizingCallback != null) {
            recognizingCallback.onFail(tip);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        setListening(false);
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            fail(error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                    ? "没有听清，请再说一遍" : "语音识别失败，请重试");
        }

        @Override
        public void onResults(Bundle results) {
            setListening(false);
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            JSONObject asrOut = new JSONObject();
            boolean recognized = texts != null && !texts.isEmpty();
            asrOut.put("status", recognized ? 1 : 0);
            asrOut.put("result", recognized ? texts.get(0) : "");
            if (recognizingCallback != null) {
                recognizingCallback.onSuccess(asrOut.toJSONString());
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
