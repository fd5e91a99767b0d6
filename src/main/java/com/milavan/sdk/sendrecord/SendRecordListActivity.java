/*
 * Shows the send-record list as a vertical RecyclerView under a pull-to-refresh layout. onCreate
 * wires the swipe layout, the list and a SendRecordAdapter together, and gives the adapter the
 * same SwipeRefreshLayout. Each pull then hands the refresh to the adapter's reset(false).
 */
package com.milavan.sdk.sendrecord;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.delivery.R;

/**
 * 发送记录列表界面。
 */

public class SendRecordListActivity extends ToolbarActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SendRecordAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created here before being attached, so the list has no data source until
        // onCreate finishes.
        mAdapter = new SendRecordAdapter();
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_send_record_list_layout;
    }

    @Override
    public void onRefresh() {
        // The activity keeps no list state of its own, so the whole refresh goes through the
        // adapter.
        mAdapter.reset(false);
    }
}
