package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文本：setTimes 传入剩余毫秒数，按 HH:mm:ss 每秒刷新，到 0 时停在 00:00:00。外部 setText 会停止倒计时
 */
public class YDPTimeTextView extends TextView {
    private long mLeftMillis;
    private boolean mTicking;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            showLeftTime();
            if (mLeftMillis > 0) {
                mLeftMillis = Math.max(0, mLeftMillis - 1000);
                postDelayed(this, 1000);
            }
        }
    };

    public YDPTimeTextView(Context context) {
        super(context);
    }

    public YDPTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param times 剩余毫秒数
     */
    public void setTimes(long times) {
        removeCallbacks(mTick);
        mLeftMillis = Math.max(0, times);
        mTick.run();
    }

    private void showLeftTime() {
        long seconds = mLeftMillis / 1000;
        mTicking = true;
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        mTicking = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mTicking) {
            removeCallbacks(mTick);
        }
        super.setText(text, type);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
