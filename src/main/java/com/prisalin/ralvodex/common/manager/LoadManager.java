/*
 * Switches a container between loading, error, empty and success views that are stacked full-size
 * inside one parent. The constructor inflates the loading, error and empty layouts and adds them
 * to the root. showPageSafe then makes exactly the view matching the given state visible and hides
 * the others. check maps a loaded result to the state to pass in. Visibility changes always go
 * through the main thread.
 */
package com.prisalin.ralvodex.common.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.util.List;

public class LoadManager {

    /**
     * The state values are not contiguous; showPage compares each one for equality only, so a
     * value not listed here hides every view.
     */
    public static final int STATE_UNLOADED = 0; // 还未加载
    public static final int STATE_LOADING = 1; // 正在加载中.
    public static final int STATE_ERROR = 3; // 加载失败.
    public static final int STATE_EMPTY = 4; // 空数据.
    public static final int STATE_SUCCESS = 5; // 加载成功.
    /**
     * Expected to lay children out like a FrameLayout, since each child gets
     * FrameLayout.LayoutParams filling the parent.
     */
    private ViewGroup mRootView;

    private View mSuccessView, mLoadingView, mEmptyView, mErrorView;
    private int mState;

    public LoadManager(ViewGroup rootView) {
        this.mRootView = rootView;
        init();
    }

    /**
     * Views are added in this order, so later ones sit on top; hidden views use INVISIBLE, so they
     * keep their space without covering the visible one.
     */
    private void init() {
        mState = STATE_UNLOADED;
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            mRootView.addView(mLoadingView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mErrorView = createErrorView();
        if (mErrorView != null) {
            mRootView.addView(mErrorView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            mRootView.addView(mEmptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Called during construction, so the success view is still null here and nothing is added;
        // a view given later through setSuccessView must already be in the layout to be shown.
        mSuccessView = createSuccessView();
        if (mSuccessView != null) {
            mRootView.addView(mSuccessView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The starting state is UNLOADED, which showPage treats like LOADING, so the loading view
        // shows first.
        showPageSafe(mState);
    }

    /**
     * Returns the cached view if one exists, otherwise inflates it; each create method does the
     * same.
     */
    private View createEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = UIUtils
                    .inflate(R.layout.loading_page_empty);
        }
        return mEmptyView;
    }

    private View createErrorView() {
        if (mErrorView == null) {
            mErrorView = UIUtils.inflate(R.layout.loading_page_error);
        }
        return mErrorView;
    }

    private View createLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = UIUtils.inflate(R.layout.loading_page_loading);
        }
        return mLoadingView;
    }

    /**
     * Safe to call from any thread; the state switch is posted to the main thread, so getState may
     * lag until it runs.
     */
    public void showPageSafe(final int state) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPage(state);
            }
        });
    }

    private void showPage(int state) {
        mState = state;

        if (mLoadingView != null) {
            // UNLOADED and LOADING both show the loading view.
            mLoadingView
                    .setVisibility((mState == STATE_LOADING || mState == STATE_UNLOADED) ? View.VISIBLE
                            : View.INVISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE
                    : View.INVISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE
                    : View.INVISIBLE);
        }
        if (mSuccessView != null) {
            if (mState == STATE_SUCCESS) {
                mSuccessView.setVisibility(View.VISIBLE);
            } else {
                mSuccessView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Turns a load result into a state: null gives ERROR, an empty List gives EMPTY, and any other
     * value gives SUCCESS. For example, an empty ArrayList yields 4 and a List of one element
     * yields 5.
     */
    public static int check(Object object) {
        if (object == null) {
            return STATE_ERROR;
        } else if (object instanceof List) {
            List<Object> list = (List<Object>) object;
            if (list.size() == 0) {
                return STATE_EMPTY;
            } else {
                return STATE_SUCCESS;
            }
        } else {
            return STATE_SUCCESS;
        }
    }


    private View createSuccessView() {
        return mSuccessView;
    }

    /**
     * Setters only change which view showPage toggles; they do not add the view to the root or
     * remove the one added in init.
     */
    public void setSuccessView(View successView) {
        mSuccessView = successView;
    }

    public void setErrorView(View mErrorView) {
        this.mErrorView = mErrorView;
    }

    public void setLoadingView(View mLoadingView) {
        this.mLoadingView = mLoadingView;
    }

    public void setEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
    }

    public View getSuccessView() {
        return mSuccessView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }


    public int getState() {
        return mState;
    }
}
