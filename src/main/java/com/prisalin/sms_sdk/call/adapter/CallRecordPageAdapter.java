package com.prisalin.sms_sdk.call.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.call.fragment.CallRecordFragment;

/**
 * 通话记录分页，每页首次创建后按位置缓存
 */
public class CallRecordPageAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = new String[]{"全部", "已接通", "未接通"};

    public CallRecordPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = mList.get(i);
        if (fragment == null) {
            fragment = CallRecordFragment.getInstance(i);
            mList.put(i, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}
