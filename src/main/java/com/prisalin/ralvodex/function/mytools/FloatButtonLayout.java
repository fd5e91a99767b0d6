package com.prisalin.ralvodex.function.mytools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可拖动的悬浮按钮布局：拖动时在父布局内移动，轻点时回调 Callback
 */
public class FloatButtonLayout extends LinearLayout {
    private Callback mCallback;
    private float mDownRawX;
    private float mDownRawY;
    private float mLastRawX;
    private float mLastRawY;
    private boolean mDragging;
    private final int mTouchSlop;

    public FloatButtonLayout(Context context) {
        this(context, null);
    }

    public FloatButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = mLastRawX = event.getRawX();
                mDownRawY = mLastRawY = event.getRawY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(event.getRawX() - mDownRawX) > mTouchSlop
                        || Math.abs(event.getRawY() - mDownRawY) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveBy(event.getRawX() - mLastRawX, event.getRawY() - mLastRawY);
                }
                mLastRawX = event.getRawX();
                mLastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mCallback != null) {
                    mCallback.onClickFloatButton();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent instanceof ViewGroup) {
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    public interface Callback {
        void onClickFloatButton();
    }
}
