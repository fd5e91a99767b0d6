/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view for a position to
 * the container and returns that same view as the page key. This is why isViewFromObject can
 * compare by identity and destroyItem removes it by position. A list that ListUtils.isEmpty
 * reports empty yields zero pages.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.prisalin.ralvodex.common.utils.ListUtils;

import java.util.List;

public class VpShortCutAdapter extends PagerAdapter {

    private List<View> mVPViewList;

    public VpShortCutAdapter(List<View> viewList) {
        this.mVPViewList = viewList;
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(mVPViewList)) {
            return 0;
        } else {
            return mVPViewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mVPViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mVPViewList.get(position));
        return mVPViewList.get(position);
    }
}
