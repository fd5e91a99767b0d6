/*
 * A custom title bar that inflates face_nav_title_bar into itself and offers setters for its
 * title, back button and optional extra buttons. The constructor reads the navTitleText and
 * navShowBackButton XML attributes and the icon size dimensions. onFinishInflate then finds the
 * child views, applies the title and gives the back button a default handler that hides the soft
 * keyboard and calls onBackPressed on the hosting Activity. The left and right buttons are never
 * assigned here, so their listener setters do nothing and the icon setters return early.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 标题titlebar
 */
public class NavTitleBar extends RelativeLayout {

    private TextView mTitleTextView;
    private Button mLeftButton;
    private Button mRightButton;
    private Button mBackButton;

    private LinearLayout mSwitchContainer;
    private TextView mSecondTitleTextView;
    private View mNewFlagView;
    private LinearLayout mTitleLinearLayout;// 包含标题和子标题，竖向线性布局

    /**
     * Read from the navTitleText attribute; null when the attribute is absent, and applied in
     * onFinishInflate.
     */
    private String mTitleText;
    /**
     * Defaults to true; when false, setBackButtonText leaves the button as it is, though
     * setBackButtonListener still shows it.
     */
    private boolean showBackButton;
    private boolean showSwitchContainer;

    /**
     * These margins and touch sizes are never assigned in this class and stay 0, so layoutButton
     * adds nothing beyond the centering offset.
     */
    float margin_right = 0;
    float margin_right_generic = 0;
    float icon_height = 0;
    float icon_width = 0;
    float touch_height = 0;
    float touch_width = 0;
    float margin_seperator = 0;


    public NavTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.face_nav_title_bar, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavTitleBar);
        mTitleText = a.getString(R.styleable.NavTitleBar_navTitleText);
        showBackButton = a.getBoolean(R.styleable.NavTitleBar_navShowBackButton, true);
        a.recycle();
        // The dimensions are resolved to whole pixels for the current screen density.
        icon_height = getResources().getDimensionPixelSize(R.dimen.title_bar_icon_height);
        icon_width = getResources().getDimensionPixelSize(R.dimen.title_bar_icon_width);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the inflated children are attached, so these findViewById lookups can
        // succeed.
        mTitleTextView = (TextView) findViewById(R.id.abface_title_bar_title);
        mSecondTitleTextView = (TextView) findViewById(R.id.abface_title_bar_title_second);
        mBackButton = (Button) findViewById(R.id.face_nav_title_bar_back_button);
        mTitleLinearLayout = (LinearLayout) findViewById(R.id.abface_title_bar_top_ll);
        // A null title from a missing attribute leaves the title view empty.
        setTitleText(mTitleText);
        initBackbutton();
    }

    public void setTitleText(String title) {
        mTitleTextView.setText(title);
    }

    public void setBackButtonText(String text) {
        if (showBackButton) {
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.setText(text);
        }
    }

    public void setBackButtonListener(View.OnClickListener listener) {
        // Unlike setBackButtonText, this shows the button even when navShowBackButton is false,
        // and it replaces the default handler set in initBackbutton.
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(listener);
    }


    public void setSwitchContainerVisiable(boolean visiable) {
        // face_nav_title_bar has no switch container, so there is nothing to show or hide.
        if (mSwitchContainer != null) {
            mSwitchContainer.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void attachNewFlagView(View view) {
        // Only the latest view is tracked; attaching a view that already has a parent makes
        // addView throw.
        mNewFlagView = view;
        addView(mNewFlagView);
    }


    public void unAttachNewFlagView(View view) {
        // Removes the tracked view rather than the argument, and does nothing when none is
        // attached.
        if (mNewFlagView != null) {
            removeView(mNewFlagView);
            mNewFlagView = null;
        }
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        // The layout has no left or right button either; these setters do nothing then.
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        if (mRightButton != null) {
            mRightButton.setOnClickListener(listener);
        }
    }


    public Button getLeftButton() {
        return mLeftButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    // 获得返回按钮
    public Button getBackButton() {
        return mBackButton;
    }

    public TextView getSecondTitleTextView() {
        return mSecondTitleTextView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setLeftButtonIconResource(int resId) {
        setLeftButtonIcon(getResources().getDrawable(resId));
    }

    public void setRightButtonIconResource(int resId) {
        setRightButtonIcon(getResources().getDrawable(resId));
    }


    public void setLeftButtonIcon(Drawable drawable) {
        if (mLeftButton == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLeftButton.getLayoutParams();
        layoutButton(drawable, params, 0, margin_seperator, icon_height, icon_width, mLeftButton);
    }


    public void setRightButtonIcon(Drawable drawable) {
        if (mRightButton == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRightButton.getLayoutParams();
        layoutButton(drawable, params, margin_seperator, margin_right, icon_height, icon_width, mRightButton);
    }

    /**
     * 设置button样式
     *
     * @param drawable
     * @param params
     * @param margin_left
     * @param margin_right
     * @param icon_height
     * @param icon_width
     * @param button
     */
    private void layoutButton(Drawable drawable, ViewGroup.MarginLayoutParams params, float margin_left, float margin_right, float icon_height, float icon_width, Button button) {
        // A null drawable leaves the button untouched. Wider icons are scaled down to icon_width
        // with their aspect ratio kept; narrower ones keep their size and are centered by adding
        // half the spare width to each margin.
        if (drawable != null) {
            int height = drawable.getCurrent().getIntrinsicHeight();
            int width = drawable.getCurrent().getIntrinsicWidth();
            // With icon_width 60, a 90 x 45 drawable becomes 60 x 30 (45 * 60 / 90) with no
            // centering offset; a 40 x 40 drawable stays 40 x 40 and gains (60 - 40) / 2 = 10 on
            // each side.
            if (width > icon_width) {
                height = (int) (height * icon_width / width);
                width = (int) icon_width;
            }
            params.height = height;
            params.width = width;
            button.setBackgroundDrawable(drawable);
            params.leftMargin = (int) (margin_left + (icon_width - width) / 2.0f);
            params.rightMargin = (int) (margin_right + (icon_width - width) / 2.0f);
            LogUtil.d("leftMargin=" + params.leftMargin + ", rightMargin=" + params.rightMargin);
        }
    }

    /**
     * Grows the button's hit rectangle, which is in its parent's coordinates, evenly to at least
     * the given size and installs it as the parent's TouchDelegate; the button must already be
     * laid out, or the rectangle is empty.
     */
    private void adjustTouchDelegate(final Button button, float touch_height, float touch_width) {
        Rect r = new Rect();
        button.getHitRect(r);
        if (r.height() < touch_height) {
            // A hit height of 30 with touch_height 48 gives d = 9, so the area becomes 48 tall; an
            // odd gap such as 17 truncates to d = 8 and a height of 47.
            int d = (int) ((touch_height - r.height()) / 2.0f);
            r.top -= d;//上下各增大d个像素
            r.bottom += d;
        }
        if (r.width() < touch_width) {
            int d = (int) ((touch_width - r.width()) / 2.0f);
            r.left -= d;//左右各增大d个像素
            r.right += d;
        }
        TouchDelegate touchDelegate = new TouchDelegate(r, button);
        // Any touch delegate the parent already had is replaced.
        if (View.class.isInstance(button.getParent())) {
            ((View) button.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    private void initBackbutton() {
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                try {
                    Context context = getContext();
                    //点击返回按钮关闭键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides any soft keyboard tied to this window before the back action is passed
                    // on.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Only an Activity context can be sent back; with any other context the tap
                    // just hides the keyboard.
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                } catch (Exception e) {
                    // Any exception from the keyboard or back handling is printed and swallowed,
                    // so it does not leave the click handler.
                    e.printStackTrace();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
