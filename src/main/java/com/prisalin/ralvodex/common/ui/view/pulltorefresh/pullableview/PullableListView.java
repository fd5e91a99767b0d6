package com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;

/**
 * 可下拉刷新、上拉加载的 ListView：按拉动模式判断是否已到顶部或底部
 */
public class PullableListView extends ListView implements Pullable {

    private PullToRefreshLayout.PullMode mPullMode = PullToRefreshLayout.PullMode.Pull_Both;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (mPullMode == PullToRefreshLayout.PullMode.Pull_Up) {
            return false;
        }
        return getCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (mPullMode == PullToRefreshLayout.PullMode.Pull_Down) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            android.view.View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            return last != null && last.getBottom() <= getMeasuredHeight();
        }
        return false;
    }

    public void setPullMode(PullToRefreshLayout.PullMode pullMode) {
        mPullMode = pullMode;
    }

    public PullToRefreshLayout.PullMode getPullMode() {
        return mPullMode;
    }
}
