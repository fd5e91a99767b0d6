/*
 * Pages through a fixed list of views that are built ahead of time. Each page's key object is the
 * View itself, so isViewFromObject compares by identity, and instantiating or destroying a page
 * just adds or removes that view in the pager's container.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 新手引导adapter
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> views;
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }
    public GuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
