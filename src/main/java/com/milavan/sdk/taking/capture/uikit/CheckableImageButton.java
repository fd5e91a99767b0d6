/*
 * An ImageButton that keeps a checked flag, shows it to drawables as android's state_checked, and
 * reports changes to one listener. A click goes through performClick to toggle and then
 * setChecked. setChecked stores the new flag and refreshes the drawable state, which makes the
 * view rebuild it through onCreateDrawableState. It then notifies the listener while mBroadcasting
 * blocks nested notifications.
 */
package com.milavan.sdk.taking.capture.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.milavan.sdk.common.util.Log;

/**
 * A {@link android.widget.ImageButton} that supports {@link android.widget.Checkable}
 */
public class CheckableImageButton extends ImageButton implements Checkable {
    private static final String DEBUG_TAG = CheckableImageButton.class.getSimpleName();
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private boolean mChecked = false;
    private boolean mBroadcasting;
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableImageButton checkableImageButton, boolean checked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new
        // checked value when it runs.
        toggle();
        return super.performClick();
    }

    public CheckableImageButton(Context context) {
        super(context);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        Log.d(DEBUG_TAG, "setChecked:" + checked);

        if (mChecked != checked) {
            mChecked = checked;
            // Makes the view call onCreateDrawableState again, which adds state_checked only while
            // mChecked is true.
            refreshDrawableState();
        }

        // Avoid infinite recursions if setChecked() is called from a listener
        if (mBroadcasting) {
            return;
        }

        // The listener hears every outside call to setChecked, even one that leaves the value
        // unchanged. A call made from inside the callback still updates mChecked and the
        // drawables, but it returns above without notifying a second time.
        mBroadcasting = true;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }

        mBroadcasting = false;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserve one extra slot for the checked state
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public OnCheckedChangeListener getmOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }
}
