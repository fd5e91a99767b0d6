/*
 * Lists the user's pending-settlement business accounts and opens a detail page for the one
 * tapped. initView builds a RecyclerView whose adapter reads the pending settlement list from
 * GetUserWalletInfoManager, so the page shows whatever that shared list holds. Each row shows a
 * title, rate, transfer reminder, unsettled amount and settling amount. A tap starts
 * PendingSettlementDetailsActivity with the row's title, account type and virtual account id as
 * extras. The lifecycle overrides wrap the superclass calls in tracing calls and debug logs.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.UserPendSettleInfoData;

import java.util.List;

/**
 * 待结算资金主页面
 */
public class PendingSettlementActivity extends WalletBaseActivity {

    /**
     * Summary amount views, looked up in initView from the page layout rather than from a row.
     */
    private TextView mUnsettledAmount, mSettlingAmount;//待结算资金，结算中资金
    private RecyclerView recyclerView;
    private SettleMainAdapter adapter;
    /**
     * A vertical, non-reversed layout manager, created in initView before the adapter is attached.
     */
    private CommonLinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    protected void initActionBar() {
        super.initActionBar();
    }

    protected void init() {
        super.init();
        setContentView(R.layout.activity_pending_settlement);
    }

    protected void initView() {
        super.initView();
        // Colors are passed as hex strings; the title is white and the back arrow is swapped for a
        // white one to match the action bar background.
        setActionBarbackground("#E2B54F");
        setCenterTitle("待结算资金");
        setCenterTitleColor("#FFFFFF");
        setLeftImageResource(R.drawable.img_white_left_arrow);
        mUnsettledAmount = findViewById(R.id.unsettled_amount);
        mSettlingAmount = findViewById(R.id.settling_amount);



        // The adapter keeps the list reference it is given, and that list must be non-null because
        // getItemCount calls size on it.
        adapter = new SettleMainAdapter(GetUserWalletInfoManager.getInstance().getPendSettleInfoDataList());
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new CommonLinearLayoutManager(this, CommonLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Adds a vertical divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();

        LogUtils.d(TAG, "onStart: ");
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        LogUtils.d(TAG, "onResume: ");
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 中心内容适配器
     */
    private class SettleMainAdapter extends RecyclerView.Adapter<SettleMainAdapter.MyViewHolder> {
        // 待结算资金列表数据
        private List<UserPendSettleInfoData> mSettleMainData;

        /**
         * Stores the list reference; rows appear in list order.
         */
        public SettleMainAdapter(List<UserPendSettleInfoData> list) {
            mSettleMainData = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching, because RecyclerView adds the row to the parent itself;
            // the cast requires the layout's root to be a ConstraintLayout.
            View rootView = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_settle_main_view, parent, false);
            MyViewHolder settleMainViewHolder = new MyViewHolder(rootView);
            return settleMainViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Every bind sets all five texts, so a recycled holder never keeps values from the row
            // it showed before.
            holder.businessTitle.setText(mSettleMainData.get(position).getBusinessTitle());
            holder.businessRate.setText(mSettleMainData.get(position).getBusinessRate());
            holder.businessTransferReminder.setText(mSettleMainData.get(position).getBusinessTransferReminder());
            holder.unsettledAmount.setText(mSettleMainData.get(position).getUnsettledAmount());
            holder.settlingAmount.setText(mSettleMainData.get(position).getSettlingAmount());
            // A new listener is set on each bind and captures that bind's position; for example,
            // binding position 2 makes a tap open details for the third entry.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, PendingSettlementActivity.class);
                    LogUtils.d(TAG, "SettleMainAdapter position: "+position);
                    Intent intent = new Intent();
                    intent.setClass(PendingSettlementActivity.this, PendingSettlementDetailsActivity.class);
                    // The detail page receives its action bar title, account type and virtual
                    // account id under these extra keys.
                    intent.putExtra("actionBarTitle", mSettleMainData.get(position).getBusinessTitle());
                    intent.putExtra("accountType", mSettleMainData.get(position).getBusinessType());
                    intent.putExtra("vrAccountId", mSettleMainData.get(position).getBusinessVrAccountId());
                    startActivity(intent);
                    MethodInfo.onClickEventEnd();
                    // Click tracing ends and analytics runs after the detail page has been
                    // started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the list size, so an empty list shows no rows.
            return mSettleMainData.size();
        }

        /**
         * Holds the row root for click handling and the five text views, found once per inflated
         * row and reused on every rebind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public View root_view;
            public TextView businessTitle;//业务账户标题
            public TextView businessRate;//业务转环率
            public TextView businessTransferReminder;//业务转账提醒
            public TextView unsettledAmount;//未结算金额
            public TextView settlingAmount;//结算中金额

            public MyViewHolder(View view) {
                super(view);
                root_view = view;
                businessTitle = view.findViewById(R.id.business_title);
                businessRate = view.findViewById(R.id.business_rate_id);
                businessTransferReminder = view.findViewById(R.id.Transfer_reminder);
                unsettledAmount = view.findViewById(R.id.unsettled_amount_value);
                settlingAmount = view.findViewById(R.id.settling_amount_value);
            }
        }
    }
}
