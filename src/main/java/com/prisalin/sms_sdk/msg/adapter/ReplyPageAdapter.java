package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.MsgReplyListFragment;

/**
 * 短信回复、语音回复两页，每页首次创建后按位置缓存
 */
public class ReplyPageAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = new String[]{"短信回复", "语音回复"};

    public ReplyPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = mList.get(i);
        if (fragment == null) {
            fragment = MsgReplyListFragment.getInstance(i);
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
