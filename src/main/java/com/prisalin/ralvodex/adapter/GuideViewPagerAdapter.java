/*
 * Feeds a fixed list of pre-built views to a ViewPager. Each page is the list element at its
 * position: it is added to the container when the page is instantiated and removed when it is
 * destroyed. That same view object serves as the page key, which isViewFromObject compares by
 * identity.
 */
package com.prisalin.ralvodex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
	
    private List<View> views;

    public GuideViewPagerAdapter (List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size():0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);        
        // Returning the view itself as the page key is what lets isViewFromObject match pages by
        // reference.
        return views.get(position);
    }
}
