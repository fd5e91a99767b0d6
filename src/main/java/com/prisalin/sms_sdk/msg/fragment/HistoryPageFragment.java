/*
 * Holds a tabbed ViewPager of child history pages, configured from the "position" and "recordType"
 * arguments. initData must read those arguments before initPrepare uses them. mPosition == 0 is
 * passed to the adapter as a flag, and a recordType of 2 opens the pager on its third page.
 * searchRefresh forwards a search to the visible child page, but only when the position it is
 * given matches this fragment's own.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.MsgHistoryVpAdapter;

public class HistoryPageFragment extends MsgLazyFragment {
    private ViewPager view_pager;
    private int mPosition;
    private int mRecordType;
    private MsgHistoryVpAdapter adapter;

    public static Fragment getInstance(int position, int recordType) {
        HistoryPageFragment fragment = new HistoryPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("recordType", recordType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.rh_fragment_history_page, null);
    }

    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");
        mRecordType = getArguments().getInt("recordType");
    }

    @Override
    protected void initPrepare(View view) {
        TabLayout tab_child_layout = view.findViewById(R.id.tab_child_layout);
        view_pager = view.findViewById(R.id.child_view_pager);
        adapter = new MsgHistoryVpAdapter(getChildFragmentManager(), mPosition == 0);
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        view_pager.setOffscreenPageLimit(3);
        if (mRecordType == 2)
            view_pager.setCurrentItem(2);
        // Tabs are attached after the current item is set, so the selected tab matches the opening
        // page.
        tab_child_layout.setupWithViewPager(view_pager);
    }

    @Override
    public void lazyData() {
    }

    public void searchRefresh(int position) {
        // Does nothing until initPrepare has created the pager. The adapter's item at the current
        // index must be a MsgHistoryFragment, or the cast throws.
        if (position == mPosition && view_pager != null) {
            int currentItem = view_pager.getCurrentItem();
            MsgHistoryFragment msgHistoryFragment = (MsgHistoryFragment) adapter.getItem(currentItem);
            msgHistoryFragment.searchEdit(currentItem);
        }
    }
}
