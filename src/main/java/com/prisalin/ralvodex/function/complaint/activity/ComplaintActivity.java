/*
 * Shows the customer complaint list as three tabs backed by a ViewPager, each tab holding its own
 * ComplaintFragment. initView finds the TabLayout and ViewPager first, then initData builds the
 * titles and fragments, draws dividers between tabs and connects the tabs to the pager through
 * ComplaintAdapter. Each fragment receives a status code under STATUS in its arguments. Fragments
 * report their totals back through the ITabCallBack method updateTabCounts, which rewrites the
 * titles in place.
 */
package com.prisalin.ralvodex.function.complaint.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.complaint.adapter.ComplaintAdapter;
import com.prisalin.ralvodex.function.complaint.fragment.ComplaintFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：订单投诉 
 */
public class ComplaintActivity extends BaseActivity implements ComplaintFragment.ITabCallBack {

    private TabLayout tl_complaint;
    private ViewPager vp_complaint;
    /**
     * Tab titles, in the same order as mFragments; this same list is handed to the adapter and
     * later cleared and refilled.
     */
    private List<String> mTabs;
    private List<Fragment> mFragments;
    private ComplaintAdapter mAdapter;
    //已处理
    public static final int ALREADY_STATUS = 2;
    //待处理
    public static final int TODO_STATUS = 1;
    //已超时
    public static final int TIEM_OUT_STATUS = 3;
    //处于哪一个状态
    public static final String STATUS = "status";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_complaint);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.customer_complaint));
    }

    @Override
    protected void initView() {
        super.initView();
        tl_complaint = (TabLayout) findViewById(R.id.tl_complaint);
        vp_complaint = (ViewPager) findViewById(R.id.vp_complaint);
        // Must run after the two findViewById calls, because initData reads the TabLayout's first
        // child and sets the pager adapter.
        initData();
    }

    private void initData() {
        mTabs = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTabs.add("待处理(0)");
        mTabs.add("已超时(0)");
        mTabs.add("已处理(0)");
        for (int i = 0; i < mTabs.size(); i++) {
            ComplaintFragment fragment = new ComplaintFragment();
            Bundle bundle = new Bundle();
            if (i == 0) {
                bundle.putInt(STATUS, 1);
            } else if (i == 1) {
                bundle.putInt(STATUS, 3);
            } else {
                bundle.putInt(STATUS, 2);
            }
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        /** 设置分割线 */
        LinearLayout linearLayout = (LinearLayout) tl_complaint.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(24);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_divider_line));

        mAdapter = new ComplaintAdapter(getSupportFragmentManager(), mFragments, mTabs);
        vp_complaint.setAdapter(mAdapter);
        tl_complaint.setupWithViewPager(vp_complaint);
    }

    /**
     * 特殊处理
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the normal back handling, with key "complaintInfo" and a null payload.
        EventBus.getDefault().post(new MessageEvent("complaintInfo", null));
    }

    @Override
    public void updateTabCounts(List<Integer> counts) {
        // A null or empty list keeps the current titles. Counts are read in tab order, so [4, 1,
        // 9] gives "待处理(4)", "已超时(1)", "已处理(9)".
        if (ListUtils.isEmpty(counts)) return;
        if (counts.size() > 0) {
            mTabs.clear();
            mTabs.add("待处理(" + String.valueOf(counts.get(0)) + ")");
            mTabs.add("已超时(" + String.valueOf(counts.get(1)) + ")");
            mTabs.add("已处理(" + String.valueOf(counts.get(2)) + ")");
            mAdapter.updateData(mTabs);
        }
    }
}
