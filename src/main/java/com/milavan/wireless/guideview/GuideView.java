/*
 * A full-screen overlay that starts hidden, inflates the layout named by android:layout into
 * itself, fills itself with a background colour and consumes every touch. Clicks on direct Target
 * children, bound in onFinishInflate, hide the overlay, store false under a preference key built
 * from the layout id, then pass the click to an optional listener. showIfNeed reads that flag, so
 * the guide keeps appearing until a target is clicked, and reset clears the flag.
 */
package com.milavan.wireless.guideview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GuideView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = GuideView.class.getSimpleName();
    /**
     * ARGB black with alpha 0xbf, used when android:background is absent.
     */
    private final static int DEFAULT_BACKGROUND =  0xbf000000;

    private int mLayoutRes;
    /**
     * Holds a colour value, not a resource id, because it is read with getColor.
     */
    private int mBackgroundRes;
    private OnTargetClickListener mListener;

    private String mPreferenceKey;
    SharedPreferences mPreferences;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("DefaultLocale")
    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideView, defStyleAttr, defStyleAttr);
        mLayoutRes = typedArray.getResourceId(R.styleable.GuideView_android_layout, 0);
        mBackgroundRes = typedArray.getColor(R.styleable.GuideView_android_background, DEFAULT_BACKGROUND);
        typedArray.recycle();

        // hidden by default until shown
        setVisibility(GONE);
        setBackgroundColor(mBackgroundRes);
        // The inflated layout's views become children of this overlay.
        inflate(getContext(), mLayoutRes, this);

        // One key per layout, so for example layout id 2131 gives "guide_2131", and guides that
        // share a layout share the dismissed flag.
        mPreferenceKey = String.format("guide_%d", mLayoutRes);
        mPreferences = context.getSharedPreferences("guide_view.xml", Context.MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A very high elevation draws the overlay above siblings with lower elevation.
            setTranslationZ(Short.MAX_VALUE);
        }
    }

    /**
     * bind current View as event OnClickListener for all child {@link Target} View
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) instanceof Target)
                getChildAt(i).setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so views underneath get none while the overlay is
        // visible.
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        setVisibility(GONE);
        mPreferences.edit().putBoolean(mPreferenceKey, false).apply();
        if (mListener != null)
            mListener.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnTargetClickListener(OnTargetClickListener listener) {
        mListener = listener;
    }

    /**
     * invoke {@link #show()} unless a target has already been clicked
     */
    public void showIfNeed() {
        // A missing key defaults to true, so a guide that was never dismissed, or was reset, is
        // shown.
        if (mPreferences.getBoolean(mPreferenceKey, true)) {
            show();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * reset the key status
     */
    public void reset() {
        mPreferences.edit().remove(mPreferenceKey).apply();
    }
}
