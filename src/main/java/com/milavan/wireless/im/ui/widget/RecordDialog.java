/*
 * Voice recording overlay with a volume meter, a hint line, a countdown, a cancel state and a
 * too-short notice. Each public method puts the child views it touches into one visual state, so
 * the display is changed by calling these methods in turn, with initRecordDialog() resetting to
 * the starting look. From 50 seconds on, the countdown takes the hint's place.
 */
package com.milavan.wireless.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.im.ui.R;

/**
 * 录音框,包括麦克风信号强度显示,定时器(读秒)
 */

public class RecordDialog extends RelativeLayout {

    private ImageView toastImage;
    private TextView toastTime;
    private TextView toastText;
    private TextView toastRelease;
    private ImageView holdToSpeakImage;
    private TextView tooShortToastText;
    private MicView mVolume;

    public RecordDialog(Context context) {
        super(context);
        initRecordDialog(context);
    }

    public RecordDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecordDialog(context);
    }

    public RecordDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecordDialog(context);
    }

    // 初始化录音框
    private void initRecordDialog(Context context) {
        // Runs from every constructor, so all child references exist before any public method; the
        // public no-argument initRecordDialog only resets visibility and text.
        View content = LayoutInflater.from(context).inflate(R.layout.im_record_dialog, this, true);
        toastImage = (ImageView) content.findViewById(R.id.toast_image);
        toastTime = (TextView) content.findViewById(R.id.toast_time);
        toastText = (TextView) content.findViewById(R.id.toast_text);
        toastRelease = (TextView) content.findViewById(R.id.record_release);
        holdToSpeakImage = (ImageView) content.findViewById(R.id.hold_to_speak_image);
        tooShortToastText = (TextView) content.findViewById(R.id.too_short_toast_text);
        mVolume = (MicView) content.findViewById(R.id.voice);
    }

    public void initRecordDialog() {
        toastTime.setVisibility(View.GONE);
        toastText.setText("手指上滑，取消发送");
        toastText.setVisibility(View.VISIBLE);
        toastRelease.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.VISIBLE);
        mVolume.setVisibility(View.VISIBLE);
        if (tooShortToastText != null) {
            tooShortToastText.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout, and the delete icon is
        // set in advance.
        toastImage.setVisibility(View.INVISIBLE);
        toastImage.setImageResource(R.drawable.im_record_delete);
        setBackgroundResource(R.drawable.im_record_dialog_bg1);
    }

    public void stopRecord() {
        toastImage.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.GONE);
        mVolume.setVisibility(View.GONE);
        toastText.setVisibility(View.GONE);
        toastTime.setVisibility(View.GONE);
        toastRelease.setVisibility(View.GONE);
        tooShortToastText.setVisibility(View.GONE);
    }

    // 录音时间过短
    public void tooShort() {
        toastImage.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.GONE);
        setBackgroundResource(R.drawable.im_record_dialog_bg1);

        toastText.setVisibility(View.GONE);
        toastTime.setVisibility(View.GONE);
        toastRelease.setVisibility(View.GONE);
        mVolume.setVisibility(View.GONE);
        tooShortToastText.setVisibility(View.VISIBLE);
    }

    // 正在录音
    public void recording(int recordSecond) {
        toastImage.setVisibility(View.INVISIBLE);

        // The 50 second threshold matches updateRecordTime. The background returns to bg1 here, so
        // calling this after updateRecordTime undoes the bg2 that method sets.
        if (recordSecond >= 50) {
            toastTime.setVisibility(View.VISIBLE);
            toastText.setVisibility(View.GONE);
        } else {
            toastTime.setVisibility(View.GONE);
            toastText.setVisibility(View.VISIBLE);
        }
        toastRelease.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.VISIBLE);
        mVolume.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.im_record_dialog_bg1);
    }

    // 取消录音
    public void canceling() {
        // Cancel state: only the delete icon and the release text remain, on the bg2 background.
        toastImage.setVisibility(View.VISIBLE);
        toastImage.setImageResource(R.drawable.im_record_delete);

        toastTime.setVisibility(View.GONE);
        toastText.setVisibility(View.GONE);
        toastRelease.setVisibility(View.VISIBLE);
        holdToSpeakImage.setVisibility(View.GONE);
        mVolume.setVisibility(View.GONE);
        setBackgroundResource(R.drawable.im_record_dialog_bg2);
    }

    /**
     * 更新音量强度显示.
     */
    public void updateVolumRate(int volume) {
        mVolume.updateVolumRate(volume);
    }

    /**
     * 更新录音时间.
     */
    public void updateRecordTime(int recordSecond, boolean isCancelState) {

        // The countdown is made visible only when neither cancel signal is present, the flag being
        // false and the release text hidden; otherwise its text is still updated below but stays
        // hidden.
        if (recordSecond >= 50 && !isCancelState && toastRelease.getVisibility() == View.GONE) {
            toastTime.setVisibility(View.VISIBLE);
        }

        if (recordSecond >= 50) {
            // Remaining seconds of a 60 second limit, clamped at 0: 53 gives 7, 60 gives 0 and 65
            // gives 0 rather than -5.
            int lastNum = 60 - recordSecond;
            lastNum = (lastNum < 0) ? 0 : lastNum;
            String timeStr = String.format("%d", lastNum);
            toastTime.setText(timeStr);
            toastText.setVisibility(View.GONE);
            // bg2 is applied from 50 seconds on even when not canceling.
            setBackgroundResource(R.drawable.im_record_dialog_bg2);
        }
    }

}
