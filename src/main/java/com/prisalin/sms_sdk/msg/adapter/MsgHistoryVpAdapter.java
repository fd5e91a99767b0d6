package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.MsgHistoryFragment;

/**
 * 短信或语音记录按发送状态分页，每页首次创建后按位置缓存
 */
public class MsgHistoryVpAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = new String[]{"全部", "成功", "失败"};
    private boolean isMsg;

    public MsgHistoryVpAdapter(FragmentManager fm, boolean isMsg) {
        super(fm);
        this.isMsg = isMsg;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = mList.get(i);
        if (fragment == null) {
            fragment = MsgHistoryFragment.getInstance(i, isMsg);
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
