package com.prisalin.ralvodex.function.order.popwindow.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：条目竖向排列，上下各留空白项，停止滚动后对齐到最近一项并作为当前项
 */
public class WheelView extends ScrollView {

    private final LinearLayout container;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private int itemHeight;
    private boolean scrolling;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    private final Runnable snapTask = new Runnable() {
        @Override
        public void run() {
            if (itemHeight > 0) {
                setCurrentItem(Math.round((float) getScrollY() / itemHeight));
            }
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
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

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int emptyItems() {
        return visibleItems / 2;
    }

    private void rebuild() {
        container.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = 0; i < emptyItems(); i++) {
            addItem(viewAdapter.getEmptyItem(null, container));
        }
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            addItem(viewAdapter.getItem(i, null, container));
        }
        for (int i = 0; i < emptyItems(); i++) {
            addItem(viewAdapter.getEmptyItem(null, container));
        }
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, currentItem * itemHeight);
            }
        });
    }

    private void addItem(View item) {
        if (item != null) {
            container.addView(item);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (container.getChildCount() > 0) {
            itemHeight = container.getChildAt(0).getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (itemHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), itemHeight * visibleItems);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(snapTask);
            postDelayed(snapTask, 100);
        }
        return handled;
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
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        int old = currentItem;
        currentItem = index;
        int target = index * itemHeight;
        if (getScrollY() != target) {
            smoothScrollTo(0, target);
        }
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }
}
