/*
 * Provides two history tabs, each a HistoryPageFragment built from its page index and the record
 * type given to the constructor, and cached by position after it is first created.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.HistoryPageFragment;

public class HistoryPageAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = new String[]{"短信记录", "语音记录"};
    /**
     * Passed unchanged to both pages and fixed once the adapter is built.
     */
    private int recordType=0;

    public HistoryPageAdapter(FragmentManager fm,int num) {
        super(fm);
        this.recordType=num;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = mList.get(i);
        if (fragment == null) {
            if (i == 0) {
                fragment = HistoryPageFragment.getInstance(0,recordType);
            } else if (i == 1) {
                fragment = HistoryPageFragment.getInstance(1,recordType);
            }
            mList.put(i, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count follows mTitle, so it stays at two while that array holds two titles.
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }

}
