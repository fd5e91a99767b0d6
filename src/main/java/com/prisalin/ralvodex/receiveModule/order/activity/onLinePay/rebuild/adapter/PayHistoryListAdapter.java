/*
 * Serves a pager with the fragments given to the constructor, one page per fragment in list order.
 * A null fragment list gives zero pages.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayHistoryListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public PayHistoryListAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, ArrayList<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }


    @Override
    public Fragment getItem(int position) {
        // With a null list getCount returns 0, so the pager never asks for a page and the null
        // branch is not reached through it.
        return fragmentList == null ?null :fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0: fragmentList.size();
    }

}
