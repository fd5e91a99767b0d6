/*
 * Supplies the pages of a three-tab template picker, creating each page's fragment on first
 * request and caching it by position so later requests return the same instance.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.InstanceMsgModleFragment;
import com.prisalin.sms_sdk.msg.fragment.MsgModleFragment;

public class ChooseMsgAdapter extends FragmentPagerAdapter {

    /**
     * Cache keyed by page position, filled lazily by getItem.
     */
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = new String[]{"我的模板", "派件模板", "问题件模板"};
    private boolean modifyOnly;

    public ChooseMsgAdapter(FragmentManager fm, boolean modifyOnly) {
        super(fm);
        this.modifyOnly = modifyOnly;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        if (fragment == null) {
            // Positions 0 to 2 each get a MsgModleFragment built with that position as its
            // argument.
            if (position <= 2) {
                fragment = MsgModleFragment.getInstance(position);
            } else {
                fragment = new InstanceMsgModleFragment();
            }
            mList.put(position, fragment);

        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the length of mTitle, which getPageTitle indexes directly.
        return 3;
    }
}
