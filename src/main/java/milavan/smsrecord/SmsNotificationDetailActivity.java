/*
 * Shows the per-recipient details of one SMS send record. The static startActivity puts the
 * SendRecord into the intent as a parcelable extra. onCreate reads it back, wires the
 * swipe-refresh layout and recycler view, and hands the record to SmsNotificationDetailAdapter,
 * which loads and shows the entries. A pull to refresh calls reset on the adapter.
 */
package milavan.smsrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import milavan.base.ToolbarActivity;
import milavan.cpsdk.R;
import milavan.module.SendRecord;

public class SmsNotificationDetailActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String PARAM_NOTIFICATION_RECORD = "param_notification_record";

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private SmsNotificationDetailAdapter mAdapter;

    private SendRecord mSendRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initParam must run before loadData because the adapter is built with
        // mSendRecord. setupUI must also come first because loadData sets the adapter on
        // mRecyclerView. If the extra is missing, the adapter receives a null record.
        initParam();
        setupUI();
        loadData();
    }

    private void initParam() {
        Intent intent = getIntent();
        if (null != intent && intent.hasExtra(PARAM_NOTIFICATION_RECORD)) {
            mSendRecord = intent.getParcelableExtra(PARAM_NOTIFICATION_RECORD);
        }
    }

    private void setupUI() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SmsNotificationDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
    }

    private void loadData() {
        mAdapter = new SmsNotificationDetailAdapter(mSendRecord);
        mAdapter.setSwipeRefreshLayout(mSwipeRefreshLayout);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_sms_notification_detail;
    }

    @Override
    public void onRefresh() {
        if (null != mAdapter) {
            // The adapter exists once onCreate has run loadData, so this check only matters for a
            // refresh before that.
            mAdapter.reset(false);
        }
    }

    public static void startActivity(Context context, SendRecord sendRecord) {
        // A null context or record starts nothing, so this path never opens the screen without a
        // record.
        if (null != context && null != sendRecord) {
            Intent intent = new Intent(context, SmsNotificationDetailActivity.class);
            intent.putExtra(PARAM_NOTIFICATION_RECORD, sendRecord);
            context.startActivity(intent);
        }
    }
}
