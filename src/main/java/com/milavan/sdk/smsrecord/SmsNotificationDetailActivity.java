/*
 * Detail screen for one send record, listing the SMS result for each recipient. The record arrives
 * as a Parcelable intent extra placed by startActivity. onCreate reads it, sets up the views, then
 * builds a SmsNotificationDetailAdapter around it, in that order because the adapter needs both
 * the record and the prepared RecyclerView. Pull-to-refresh resets the adapter.
 */
package com.milavan.sdk.smsrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.SendRecord;

/**
 * 短信通知的明细页面
 */

public class SmsNotificationDetailActivity extends ToolbarActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same key is used for writing in startActivity and reading in initParam.
     */
    private static final String PARAM_NOTIFICATION_RECORD = "param_notification_record";


    /**
     * Stays null when the activity is opened without the extra, and is passed on to the adapter as
     * is.
     */
    private SendRecord mSendRecord;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private SmsNotificationDetailAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParam();
        setupUI();
        loadData();
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(PARAM_NOTIFICATION_RECORD)) {
                // A missing intent or extra leaves mSendRecord null rather than failing here.
                mSendRecord = intent.getParcelableExtra(PARAM_NOTIFICATION_RECORD);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_sms_notification_detail;
    }

    private void setupUI() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
    }

    private void loadData() {
        // Created only after setupUI, because the RecyclerView and swipe layout must already be
        // looked up.
        mAdapter = new SmsNotificationDetailAdapter(mSendRecord);
        mAdapter.setSwipeRefreshLayout(mSwipeRefreshLayout);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Guards against a refresh arriving before loadData has created the adapter.
        if (mAdapter != null) {
            mAdapter.reset(false);
        }
    }


    public static void startActivity(Context context, SendRecord sendRecord) {
        // With a null context or record, nothing is started and no message is shown.
        if (context != null && sendRecord != null) {
            Intent intent = new Intent(context, SmsNotificationDetailActivity.class);
            intent.putExtra(PARAM_NOTIFICATION_RECORD, sendRecord);
            context.startActivity(intent);
        }
    }
}
