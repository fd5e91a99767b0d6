/*
 * Lists the waybills behind one business date. initView reads the date, amount colour, branch code
 * and waybill type sent by SettlementDetailsActivity, then onStart requests page 1.
 * updateWaybillData posts a paged request built with the user's employee id and company from
 * GetUserWalletInfoManager. mGetWaybillData then parses the reply through the manager, sets paging
 * limits from the first page's total and redraws on the UI thread. The adapter shows the manager's
 * waybill list, and the scroll listener requests each following page.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonAdapter;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonViewHolder;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.RecyclerViewScrollListener;
import com.prisalin.ralvodex.function.mine.walletfunc.UserWaybillData;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

import java.util.List;

/**
 * 运单明细页面
 */
public class SettlementWaybillActivity extends WalletBaseActivity {

    private TextView businessDateView;
    private RecyclerView recyclerView;
    private SettleQueryWaybillAdapter waybillAdapter;
    private CommonLinearLayoutManager layoutManager;
    private RecyclerViewScrollListener listener;
    private DividerItemDecoration decoration;

    private String actionBarTitle;
    private String businessDate;
    /**
     * Colour string from the launching page, passed to Color.parseColor for every amount, so it
     * must be supplied and valid.
     */
    private String businessMoneyColor;
    private String superBranchCode;
    /**
     * Label shown in every row's type column. It is the title of the page that opened this one,
     * not a value from each waybill.
     */
    private String waybillType;

    /**
     * Page of the latest request, shared by updateWaybillData and the response handler; it starts
     * at 0.
     */
    private int current_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_settlement_waybill);
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        // Reloads page 1 on every start, which relies on initView having created layoutManager and
        // the adapter.
        updateWaybillData(1);
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();

        if (getIntent() != null && getIntent().hasExtra("actionBarTitle")) {
            actionBarTitle = getIntent().getStringExtra("actionBarTitle");
        }
        this.setCenterTitle(actionBarTitle);

        if (getIntent() != null && getIntent().hasExtra("businessDate")) {
            businessDate = getIntent().getStringExtra("businessDate");
        }

        if (getIntent() != null && getIntent().hasExtra("businessMoneyColor")) {
            businessMoneyColor = getIntent().getStringExtra("businessMoneyColor");
        }

        if (getIntent() != null && getIntent().hasExtra("superBranchCode")) {
            superBranchCode = getIntent().getStringExtra("superBranchCode");
        }

        if (getIntent() != null && getIntent().hasExtra("waybillType")) {
            waybillType = getIntent().getStringExtra("waybillType");
        }

        businessDateView = (TextView) findViewById(R.id.business_date);
        businessDateView.setText("业务时间：" + businessDate);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        layoutManager = new CommonLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listener = new RecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                Log.d("RecyclerListener", "onLoadMore: ");
                updateWaybillData(currentPage + 1);
            }
        };
        // The adapter keeps the instance returned by getPendWaybillList by reference, so it shows
        // whatever that list holds when notifyDataSetChanged runs.
        waybillAdapter = new SettleQueryWaybillAdapter(GetUserWalletInfoManager.getInstance().getPendWaybillList(),
                R.layout.recycler_settle_waybill_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(waybillAdapter);

        decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.divider_transparent_bg));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class SettleQueryWaybillAdapter extends CommonAdapter<SettleQueryWaybillViewHolder> {
        private List<UserWaybillData> mWaybillData;

        public SettleQueryWaybillAdapter(List<UserWaybillData> mWaybillData, int listViewItemResId) {
            super(listViewItemResId);
            this.mWaybillData = mWaybillData;
        }

        @Override
        public int getListItemCount() {
            // Reports one slot beyond the data. The holder finds its views only for view type 0,
            // and binding indexes mWaybillData directly, so positions at or past size() must not
            // be bound as rows.
            return mWaybillData.size() + 1;
        }

        @Override
        public SettleQueryWaybillViewHolder onCreatHolder(View convertView, int viewType) {
            return new SettleQueryWaybillViewHolder(convertView, viewType);
        }

        @Override
        public void onBindListViewHolder(SettleQueryWaybillViewHolder holder, int position) {
            holder.waybillNumber.setText(mWaybillData.get(position).getWaybillNumber());
            holder.waybillType.setText(waybillType);
            holder.waybillDate.setText(mWaybillData.get(position).getWaybillDate());
            holder.waybillMoney.setText(mWaybillData.get(position).getWaybillMoney());
            holder.waybillMoney.setTextColor(Color.parseColor(businessMoneyColor));
        }
    }

    public void updateWaybillData(int currentPage) {
        LogUtils.d(TAG, "updateWaybillData currentPage: " + currentPage);
        // Uses the same deduplication as the details page: a repeat of the latest page above 1 is
        // ignored, and page 1 is always sent. For example, two onLoadMore calls asking for page 3
        // send one request.
        if (current_page == currentPage && currentPage > 1) {
            LogUtils.d(TAG, "updateWaybillData remove repeat request");
            return;
        }
        layoutManager.setScrollEnabled(false);
        current_page = currentPage;
        YDPayBaseInfoReq params = new YDPayBaseInfoReq();
        // The request identifies the user through the manager's user info, so that info must be
        // set before this page opens. startTime carries the business date from the previous page.
        params.setUserCode(GetUserWalletInfoManager.getInstance().getUserInfo().getEmpid());
        params.setBranchCode(GetUserWalletInfoManager.getInstance().getUserInfo().getCompany());
        params.setSuperBranchCode(superBranchCode);
        params.setStartTime(businessDate);
        params.setCurrentPage(String.valueOf(current_page));
        // Page size 6 matches the value passed to initScrollListener in the response handler.
        params.setPageSize("6");
        params.setAction("ydOrderApi.wallet.getSalesmanDispatchData");
        params.setVersion("V1.0");
        mGetWaybillData.newPostStringAsync(params);
    }

    private final YDPayHttpTask mGetWaybillData = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String responseContent) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetWaybillData：" + responseContent);
            String errorMsg = "";
            // The first page passes true to the list parser and reads the total for the paging
            // limits; later pages pass false. Unlike the details page, the listener and adapter
            // limits are set here on the callback's thread rather than inside the Runnable.
            if (current_page <= 1) {
                errorMsg = GetUserWalletInfoManager.getInstance().parseSettleWaybillListInfo(responseContent, true);
                String totalWaybillNum = GetUserWalletInfoManager.getInstance().parseSettleWaybillTotalNum(responseContent);
                if (!StringUtils.isEmpty(totalWaybillNum)) {
                    listener.initScrollListener(Integer.valueOf(totalWaybillNum),
                            Integer.valueOf("6"));
                    waybillAdapter.setMaxListItem(Integer.valueOf(totalWaybillNum));
                }
            } else {
                errorMsg = GetUserWalletInfoManager.getInstance().parseSettleWaybillListInfo(responseContent, false);
            }
            // An error is set only when the parser returns one, so a reply without a message keeps
            // any earlier error text.
            if (!StringUtils.isEmpty(errorMsg))
                waybillAdapter.setRequestError(errorMsg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waybillAdapter.notifyDataSetChanged();
                    layoutManager.setScrollEnabled(true);
                }
            });
        }

        @Override
        public void onErrorMsg(String errorMessage) {
            // The error text is set on the callback's thread, and only the redraw is posted to the
            // UI thread.
            waybillAdapter.setRequestError(errorMessage);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waybillAdapter.notifyDataSetChanged();
                    current_page = 0;
                    layoutManager.setScrollEnabled(true);
                }
            });
        }
    };

    private class SettleQueryWaybillViewHolder extends CommonViewHolder {
        public TextView waybillNumber;
        public TextView waybillType;
        public TextView waybillDate;
        public TextView waybillMoney;

        /**
         * Views are looked up only for view type 0, which leaves the fields null for any other
         * type.
         */
        public SettleQueryWaybillViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            if (currentViewType == 0) {
                waybillNumber = (TextView) itemView.findViewById(R.id.waybill_number_value);
                waybillType = (TextView) itemView.findViewById(R.id.waybill_type);
                waybillDate = (TextView) itemView.findViewById(R.id.waybill_date);
                waybillMoney = (TextView) itemView.findViewById(R.id.waybill_money);
            }
        }
    }
}
