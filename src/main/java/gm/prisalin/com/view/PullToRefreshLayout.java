package gm.prisalin.com.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载布局：使用主应用的实现，回调中传回本布局
 */
public class PullToRefreshLayout extends com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 刷新加载回调接口
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout layout) {
                listener.onRefresh(PullToRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout layout) {
                listener.onLoadMore(PullToRefreshLayout.this);
            }
        });
    }
}
