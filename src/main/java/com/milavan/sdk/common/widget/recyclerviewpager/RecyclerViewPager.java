package com.milavan.sdk.common.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler view that settles on one item at a time, like a pager, and tells when the current
 * item changes.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        changePosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View center = null;
            int middle = getWidth() / 2;
            int best = Integer.MAX_VALUE;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - middle);
                if (distance < best) {
                    best = distance;
                    center = child;
                }
            }
            if (center != null) {
                changePosition(getChildAdapterPosition(center));
            }
        }
    }

    private void changePosition(int position) {
        if (position != currentPosition && position != NO_POSITION) {
            int old = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener listener : listeners) {
                listener.OnPageChanged(old, position);
            }
        }
    }
}
