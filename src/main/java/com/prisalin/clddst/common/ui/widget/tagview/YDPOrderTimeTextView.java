package com.prisalin.clddst.common.ui.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

/**
 * 订单剩余送达时间：setTimes 传入剩余秒数，每秒刷新，到 0 时显示“超时”。外部 setText 会停止倒计时
 */
public class YDPOrderTimeTextView extends TextView {
    private long mLeftSeconds;
    private boolean mTicking;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTicking = true;
            setText(mLeftSeconds > 0 ? YDPStringUtils.secToTime((int) mLeftSeconds) : "超时");
            mTicking = false;
            if (mLeftSeconds > 0) {
                mLeftSeconds--;
                postDelayed(this, 1000);
            }
        }
    };

    public YDPOrderTimeTextView(Context context) {
        super(context);
    }

    public YDPOrderTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param times 剩余秒数
     */
    public void setTimes(long times) {
        removeCallbacks(mTick);
        mLeftSeconds = times;
        mTick.run();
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
