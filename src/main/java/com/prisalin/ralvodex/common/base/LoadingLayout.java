package com.prisalin.ralvodex.common.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;

/**
 * 按加载状态切换显示的布局：加载中、加载失败（点击重试）、无数据、加载成功的内容页。
 * 内容页在第一次加载前由 createLoadedView 创建（加载的回调要填它），加载成功时显示。
 */
public abstract class LoadingLayout extends FrameLayout {

    public static final int STATE_UNLOADED = 0;

    /**
     * 加载结果，值与状态对应
     */
    public enum LoadResult {
        LOADING(1), ERROR(3), EMPTY(4), SUCCEED(5);

        private final int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 按状态值取加载结果，未加载时为 null
         */
        public static LoadResult getResult(int value) {
            for (LoadResult result : values()) {
                if (result.value == value) {
                    return result;
                }
            }
            return null;
        }
    }

    private int state = STATE_UNLOADED;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private View successView;

    public LoadingLayout(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        loadingView = wrapCenter(progressBar);
        TextView errorText = new TextView(context);
        errorText.setText("加载失败，点击重试");
        errorView = wrapCenter(errorText);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        TextView emptyText = new TextView(context);
        emptyText.setText("暂无数据");
        emptyView = wrapCenter(emptyText);
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
        refreshViews();
    }

    private View wrapCenter(View child) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(child, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        refreshViews();
    }

    /**
     * 需要时开始加载：未加载过、上次失败或为空、或每次都需加载时，进入加载中并调用 load
     */
    public void show() {
        if (state == STATE_UNLOADED || state == LoadResult.ERROR.getValue()
                || state == LoadResult.EMPTY.getValue() || isNeedLoadEveryTime()) {
            state = LoadResult.LOADING.getValue();
            refreshViews();
            createSuccessView();
            load();
        } else {
            refreshViews();
        }
    }

    /**
     * 显示加载结果
     */
    public void show(LoadResult result) {
        state = result.getValue();
        refreshViews();
    }

    private void refreshViews() {
        loadingView.setVisibility(state == STATE_UNLOADED || state == LoadResult.LOADING.getValue() ? VISIBLE : GONE);
        errorView.setVisibility(state == LoadResult.ERROR.getValue() ? VISIBLE : GONE);
        emptyView.setVisibility(state == LoadResult.EMPTY.getValue() ? VISIBLE : GONE);
        if (state == LoadResult.SUCCEED.getValue()) {
            createSuccessView();
        }
        if (successView != null) {
            successView.setVisibility(state == LoadResult.SUCCEED.getValue() ? VISIBLE : GONE);
        }
    }

    private void createSuccessView() {
        if (successView == null) {
            successView = createLoadedView();
            if (successView != null) {
                if (canPull() && successView instanceof PullToRefreshLayout && getRefreshListener() != null) {
                    ((PullToRefreshLayout) successView).setOnRefreshListener(getRefreshListener());
                }
                addView(successView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                successView.setVisibility(state == LoadResult.SUCCEED.getValue() ? VISIBLE : GONE);
                loadViewSuccess();
            }
        }
    }

    /**
     * 结束内容页的下拉刷新（0 成功，其余为失败），内容页不是下拉刷新布局时不做处理
     */
    public void setRefreshFinish(int refreshResult) {
        if (successView instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) successView).refreshFinish(refreshResult);
        }
    }

    /**
     * 每次 show 都重新加载
     */
    protected boolean isNeedLoadEveryTime() {
        return false;
    }

    /**
     * 内容页是否支持下拉刷新
     */
    protected boolean canPull() {
        return false;
    }

    public PullToRefreshLayout.OnRefreshListener getRefreshListener() {
        return null;
    }

    public void loadViewSuccess() {
    }

    public abstract View createLoadedView();

    public abstract void load();
}
