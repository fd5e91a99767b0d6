package com.prisalin.ralvodex.common.ui.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.prisalin.ralvodex.common.ui.view.wheelview.adapters.WheelViewAdapter;

/**
 * 滚轮：按适配器给出的条目竖向排列，上下各留两项空白，停止滚动时对齐到中间一项作为当前项
 */
public class WheelView extends ScrollView {

    private static final int OFFSET_ITEMS = 2;

    private final LinearLayout container;
    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int itemHeight = 0;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    private final Runnable snapTask = new Runnable() {
        @Override
        public void run() {
            if (itemHeight > 0) {
                int index = Math.round((float) getScrollY() / itemHeight);
                setCurrentItem(index);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(observer);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    private void rebuild() {
        container.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = 0; i < OFFSET_ITEMS; i++) {
            container.addView(viewAdapter.getEmptyItem(null, container));
        }
        for (int i = 0; i < count; i++) {
            View item = viewAdapter.getItem(i, null, container);
            if (item instanceof android.widget.TextView) {
                ((android.widget.TextView) item).setGravity(Gravity.CENTER);
            }
            container.addView(item);
        }
        for (int i = 0; i < OFFSET_ITEMS; i++) {
            container.addView(viewAdapter.getEmptyItem(null, container));
        }
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(currentItem);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (container.getChildCount() > 0) {
            itemHeight = container.getChildAt(0).getHeight();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(snapTask);
        postDelayed(snapTask, 100);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            currentItem = 0;
            return;
        }
        currentItem = Math.max(0, Math.min(index, count - 1));
        int target = currentItem * itemHeight;
        if (getScrollY() != target) {
            smoothScrollTo(0, target);
        }
    }
}
