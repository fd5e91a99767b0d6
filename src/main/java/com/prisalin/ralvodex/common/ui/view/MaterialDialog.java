package com.prisalin.ralvodex.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框：标题、内容（文字或自定义 View）与最多三个按钮（取消、中间、确定）。
 * 按钮点击只回调监听，是否关闭由调用方决定。
 */
public class MaterialDialog {

    /**
     * 对话框是否正在显示
     */
    public boolean mHadShow = false;

    protected final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mRootView;
    private final TextView mTitleView;
    private final FrameLayout mContentLayout;
    private final TextView mMessageView;
    private final LinearLayout mButtonLayout;
    private final Button mNegativeButton;
    private final Button mMiddleButton;
    private final Button mPositiveButton;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        mRootView.setPadding(padding, padding, padding, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        mRootView.setBackground(background);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setVisibility(View.GONE);
        mRootView.addView(mTitleView);

        mContentLayout = new FrameLayout(context);
        mContentLayout.setPadding(0, dp(12), 0, dp(12));
        mMessageView = new TextView(context);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessageView.setTextColor(Color.DKGRAY);
        mMessageView.setGravity(Gravity.CENTER);
        mContentLayout.addView(mMessageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView.addView(mContentLayout);

        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButtonLayout.setGravity(Gravity.END);
        mNegativeButton = createButton(context);
        mMiddleButton = createButton(context);
        mPositiveButton = createButton(context);
        mRootView.addView(mButtonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.setContentView(mRootView);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHadShow = false;
                onDismissed();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    private Button createButton(Context context) {
        Button button = new Button(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setVisibility(View.GONE);
        mButtonLayout.addView(button);
        return button;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 对话框关闭后调用
     */
    protected void onDismissed() {
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 标题上方显示图片
     */
    public MaterialDialog setTitleImage(int resId) {
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        mTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getString(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        return this;
    }

    /**
     * 内容文字左对齐
     */
    public MaterialDialog setGravityLeft() {
        mMessageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(mContext.getString(resId), listener);
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositiveButton, text, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(mContext.getString(resId), listener);
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegativeButton, text, listener);
        return this;
    }

    public MaterialDialog setMiddleButton(int resId, View.OnClickListener listener) {
        return setMiddleButton(mContext.getString(resId), listener);
    }

    public MaterialDialog setMiddleButton(String text, View.OnClickListener listener) {
        setButton(mMiddleButton, text, listener);
        return this;
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 用自定义 View 替换内容文字，保留标题和按钮
     */
    public MaterialDialog setContentView(View view) {
        mContentLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContentLayout.addView(view);
        return this;
    }

    public MaterialDialog setContentView(int layoutResId) {
        return setContentView(View.inflate(mContext, layoutResId, null));
    }

    /**
     * 用自定义 View 作为对话框的内容，保留标题和按钮（同 setContentView）
     */
    public MaterialDialog setView(View view) {
        return setContentView(view);
    }

    public MaterialDialog setBackground(Drawable drawable) {
        mRootView.setBackground(drawable);
        return this;
    }

    public MaterialDialog setBackgroundResource(int resId) {
        mRootView.setBackgroundResource(resId);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public MaterialDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mDialog.setOnKeyListener(listener);
        return this;
    }

    protected Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        mDialog.show();
        mHadShow = true;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mHadShow = false;
    }
}
