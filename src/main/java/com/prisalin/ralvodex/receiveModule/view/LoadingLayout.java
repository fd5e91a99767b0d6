package com.prisalin.ralvodex.receiveModule.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表页的状态布局：布局里的子 View 为内容，另有一个空数据/错误提示视图，三者切换显示
 */
public class LoadingLayout extends FrameLayout {
    private LinearLayout mStateView;
    private ImageView mStateImage;
    private TextView mStateText;
    private CharSequence mEmptyText = "暂无数据";
    private CharSequence mErrorText = "加载失败，请重试";
    private int mEmptyImage;
    private int mErrorImage;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStateView = new LinearLayout(context);
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        mStateImage = new ImageView(context);
        mStateText = new TextView(context);
        mStateText.setTextColor(Color.parseColor("#999999"));
        mStateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateText.setGravity(Gravity.CENTER);
        mStateView.addView(mStateImage);
        mStateView.addView(mStateText);
        mStateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void ensureStateView() {
        if (mStateView.getParent() == null) {
            addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStateView) {
                child.setVisibility(visibility);
            }
        }
    }

    private void showState(CharSequence text, int imageRes) {
        ensureStateView();
        setContentVisibility(GONE);
        mStateText.setText(text);
        if (imageRes != 0) {
            mStateImage.setImageResource(imageRes);
            mStateImage.setVisibility(VISIBLE);
        } else {
            mStateImage.setVisibility(GONE);
        }
        mStateView.setVisibility(VISIBLE);
    }

    public void showContent() {
        mStateView.setVisibility(GONE);
        setContentVisibility(VISIBLE);
    }

    public void showEmpty() {
        showState(mEmptyText, mEmptyImage);
    }

    public void showError() {
        showState(mErrorText, mErrorImage);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText = text;
    }

    public void setEmptyImage(int resId) {
        mEmptyImage = resId;
    }

    public void setErrorText(CharSequence text) {
        mErrorText = text;
    }

    public void setErrorImage(int resId) {
        mErrorImage = resId;
    }
}
