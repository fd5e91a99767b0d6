package com.prisalin.clddst.common.ui.widget.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;
import com.prisalin.clddst.common.ui.widget.layout.footer.YDPClassicsFooter;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnLoadMoreListener;
import com.prisalin.clddst.common.ui.widget.layout.listener.YDPOnRefreshListener;

/**
 * 下拉刷新、上拉加载更多布局：下拉由 SwipeRefreshLayout 完成；内容滑到底后继续上拉触发加载更多，
 * 直到 finishLoadMore 前不再重复触发
 */
public class YDPSmartRefreshLayout extends SwipeRefreshLayout implements YDPRefreshLayout {
    private final int mTouchSlop;
    private YDPOnRefreshListener mRefreshListener;
    private YDPOnLoadMoreListener mLoadMoreListener;
    private YDPClassicsFooter mFooter;
    private boolean mLoading;
    private float mDownY;

    public YDPSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public YDPSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(YDPSmartRefreshLayout.this);
                }
            }
        });
    }

    public YDPSmartRefreshLayout setRefreshFooter(YDPClassicsFooter footer) {
        this.mFooter = footer;
        return this;
    }

    public YDPSmartRefreshLayout setOnRefreshListener(YDPOnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    public YDPSmartRefreshLayout setOnLoadMoreListener(YDPOnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
        return this;
    }

    /**
     * 显示刷新状态并回调刷新；正在刷新时返回 false
     */
    @Override
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public YDPRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public YDPRefreshLayout finishLoadMore() {
        mLoading = false;
        if (mFooter != null) {
            mFooter.onLoading(false);
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mLoadMoreListener != null && !mLoading
                && !isRefreshing() && mDownY - ev.getY() > mTouchSlop && !canScrollDown(this)) {
            mLoading = true;
            if (mFooter != null) {
                mFooter.onLoading(true);
            }
            mLoadMoreListener.onLoadMore(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private static boolean canScrollDown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollDown(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
