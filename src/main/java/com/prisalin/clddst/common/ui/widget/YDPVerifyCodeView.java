package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码按钮：点击时回调 onStartSend，发送成功后调用 startToCountDown 开始倒计时，倒计时期间不可点击
 */
public class YDPVerifyCodeView extends TextView {
    private static final String DEFAULT_TEXT = "获取验证码";
    private int mMaxTime = 60;
    private int mLeftTime;
    private CharSequence mNormalText;
    private OnSendCodeListener mSendCodeListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLeftTime <= 0) {
                stopCountDown();
                return;
            }
            setText(mLeftTime + "s后重新获取");
            mLeftTime--;
            postDelayed(this, 1000);
        }
    };

    public YDPVerifyCodeView(Context context) {
        this(context, null);
    }

    public YDPVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText(DEFAULT_TEXT);
        }
        mNormalText = getText();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendCodeListener != null) {
                    mSendCodeListener.onStartSend();
                }
            }
        });
    }

    /**
     * 倒计时秒数
     */
    public void setMaxTime(int maxTime) {
        this.mMaxTime = maxTime;
    }

    public void setSendCodeListener(OnSendCodeListener listener) {
        this.mSendCodeListener = listener;
    }

    public void startToCountDown() {
        removeCallbacks(mTick);
        mLeftTime = mMaxTime;
        setEnabled(false);
        mTick.run();
    }

    private void stopCountDown() {
        removeCallbacks(mTick);
        setEnabled(true);
        setText(mNormalText);
    }

    /**
     * 页面销毁时停止倒计时
     */
    public void destroy() {
        removeCallbacks(mTick);
        mSendCodeListener = null;
    }

    public interface OnSendCodeListener {
        void onStartSend();
    }
}
