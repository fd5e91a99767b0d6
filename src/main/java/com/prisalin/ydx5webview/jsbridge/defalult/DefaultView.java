package com.prisalin.ydx5webview.jsbridge.defalult;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * H5 容器的默认视图
 */
public final class DefaultView {

    private DefaultView() {
    }

    /**
     * 页面加载进度条：水平 ProgressBar，加载完成后隐藏
     */
    public static class ProgressBarView {
        private ProgressBar mProgressBar;

        public View getView() {
            return mProgressBar;
        }

        /**
         * 创建进度条视图，已创建时直接返回
         */
        public View createView(Context context) {
            if (mProgressBar == null) {
                mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                mProgressBar.setMax(100);
            }
            return mProgressBar;
        }

        public void onProgress(int progress) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
                mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
