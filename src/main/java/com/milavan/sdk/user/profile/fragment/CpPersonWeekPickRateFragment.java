/*
 * Hosts the weekly pick-rate list in a vertical RecyclerView wrapped in a SwipeRefreshLayout. The
 * layout, adapter and listener are wired in onCreateView, and the adapter is handed the refresh
 * layout as well. A pull-to-refresh gesture calls onRefresh, which forces the adapter to reset.
 */
package com.milavan.sdk.user.profile.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.profile.adapter.CpPersonWeekPickRateAdapter;

public class CpPersonWeekPickRateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CpPersonWeekPickRateAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cn_person_week_pick_rate_fragment_layout, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) contentView
                .findViewById(R.id.cn_person_week_pick_rate_swipeRefreshLayout);

        // onRefresh relies on mAdapter, which is assigned a few lines later in this same method.
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) contentView
                .findViewById(R.id.cn_person_week_pick_rate_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new CpPersonWeekPickRateAdapter();
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setAdapter(mAdapter);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRefresh() {
        // reset(true) is the forced variant; the spinner is hidden as soon as reset returns.
        mAdapter.reset(true);
        swipeRefreshLayout.setRefreshing(false);
    }
}
