/*
 * A ViewPager that always reports it cannot scroll horizontally in either direction, so any view
 * that asks whether it can scroll sideways gets false.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }


}
