/*
 * Backs a tabbed pager in which each page is a fragment from the given list and its title is the
 * string at the same index. The two lists must line up, and the title list must be at least as
 * long as the fragment list.
 */
package com.prisalin.ralvodex.function.complaint.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 投诉页面适配器
 *
 */
public class ComplaintAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTabs;

    public ComplaintAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> tabs) {
        super(fm);
        this.mFragments = mFragments;
        this.mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position);
    }

    /**
     * Replaces only the titles, for example after the tab counts change; the fragment list and the
     * page count stay the same.
     */
    public void updateData(List<String> tabs) {
        mTabs = tabs;
        notifyDataSetChanged();
    }
}
