package com.milavan.sdk.cnvoiceinput.voiceanimation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The voice input panel: a tip, the microphone button ({@link AnimationFrameLayout}) and the
 * "cancel" and "next" buttons.
 */
public class VoiceInputView extends LinearLayout {

    private static final String[] COMMON_TIPS = {"点击话筒开始说话", "正在聆听，再次点击话筒结束"};

    private final TextView tip;
    private final AnimationFrameLayout microphone;
    private final Button cancel;
    private final Button next;

    public VoiceInputView(Context context) {
        this(context, null);
    }

    public VoiceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        microphone = new AnimationFrameLayout(context);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        addView(microphone, new LayoutParams(size, size));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        cancel = new Button(context);
        cancel.setText("取消");
        next = new Button(context);
        next.setText("下一个");
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateCommonTip(0);
    }

    /**
     * Shows the tip: 0 while idle, 1 while listening.
     */
    public void updateCommonTip(int index) {
        tip.setText(COMMON_TIPS[Math.max(0, Math.min(index, COMMON_TIPS.length - 1))]);
    }

    /**
     * Stops listening, if it is.
     *
     * @return whether it was listening
     */
    public boolean cancelVoiceIfNeeded() {
        return microphone.cancel();
    }

    public void setCancelListener(OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setNextListener(OnClickListener listener) {
        next.setOnClickListener(listener);
    }

    public void setRecognizingCallback(AnimationFrameLayout.RecognizingResultCallback callback) {
        microphone.setRecognizingCallback(callback);
    }

    public void setVoiceInputListener(AnimationFrameLayout.VoiceInputListener listener) {
        microphone.setVoiceInputListener(listener);
    }
}
