/*
 * Supplies the two pages of a tabbed screen, a phone page and a call-record page, with titles
 * taken from mTitle.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.call.fragment.CallRecordFragment;
import com.prisalin.sms_sdk.call.fragment.InternetPhoneFragment;

public class InternetHomePageAdapter extends FragmentPagerAdapter {

    /**
     * Fragments built so far, keyed by position, so getItem returns the same instance for a page
     * instead of creating it again.
     */
    private SparseArray<Fragment> mList = new SparseArray<>();

    public String[] mTitle = new String[]{"打电话", "通话记录"};

    public InternetHomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);

        if (fragment == null) {
            if (position == 0) {
                fragment = InternetPhoneFragment.getInstance();
            } else if (position == 1) {
                // The record page is created with argument 0.
                fragment = CallRecordFragment.getInstance(0);
            }
            mList.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows mTitle's length.
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}
