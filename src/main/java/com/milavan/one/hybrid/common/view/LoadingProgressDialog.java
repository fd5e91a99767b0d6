/*
 * A ProgressDialog with its own layout: an optional message line and an icon whose frame animation
 * runs while the dialog is started. onCreate inflates the layout and takes the AnimationDrawable;
 * onStart starts it and onStop stops it. This relies on the dialog lifecycle running onCreate
 * before onStart.
 */
package com.milavan.one.hybrid.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.weex.sdk.R;

public class LoadingProgressDialog extends ProgressDialog {
    private String mLoadMessage;
    private TextView mLoadMessageTV;
    private ImageView progressIconView;
    private AnimationDrawable mAnimationDrawable;

    public LoadingProgressDialog(Context context) {
        // Without a message the text view is hidden when the dialog is created.
        super(context, R.style.loading_progress_dialog);
    }

    public LoadingProgressDialog(Context context, String loadingTips) {
        super(context, R.style.loading_progress_dialog);
        mLoadMessage = loadingTips;
    }

    /**
     * Uses the caller's theme instead of the loading style, and sets no message.
     */
    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a TextView with id message and an ImageView with id progress_icon
        // whose drawable is an AnimationDrawable, or the lookups and cast below fail.
        this.setContentView(R.layout.cnwx_loading_progress_dialog);

        mLoadMessageTV = (TextView) findViewById(R.id.message);
        if (!TextUtils.isEmpty(mLoadMessage)) {
            mLoadMessageTV.setText(mLoadMessage);
        } else {
            mLoadMessageTV.setVisibility(View.GONE);
        }

        progressIconView = (ImageView) this.findViewById(R.id.progress_icon);
        // 循环动画，在 onStart 中播放
        mAnimationDrawable = (AnimationDrawable) progressIconView.getDrawable();
    }

    /**
     * The isRunning checks make repeated start or stop calls do nothing.
     */
    private void animate(boolean isAnim) {
        if (isAnim) {
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        } else {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        animate(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        animate(false);
    }


}
