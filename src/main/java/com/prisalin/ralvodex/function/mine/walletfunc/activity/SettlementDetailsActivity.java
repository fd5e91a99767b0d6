/*
 * Shows the settled-order details for one business number. initView reads the number, remittance
 * status, business type and branch code from the launching Intent. It then colours the status
 * header and attaches one of two adapters, chosen by businessType, and onStart requests page 1.
 * updateSettleQueryDetails posts a paged request through mSettleQueryDetails, whose callbacks
 * parse the reply through GetUserWalletInfoManager and redraw the adapter on the UI thread, while
 * the scroll listener asks for each later page. The "paifei" type lists delivery rows, and tapping
 * one opens SettlementWaybillActivity with the row's date, the amount colour and the branch code.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonAdapter;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonViewHolder;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.RecyclerViewScrollListener;
import com.prisalin.ralvodex.function.mine.walletfunc.UserBusinessOrderData;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

import java.util.List;

/**
 * 结算查询页面
 */
public class SettlementDetailsActivity extends WalletBaseActivity {

    private TextView businessNumberView;
    private TextView remittanceStatusView;
    private TextView businessAmountView;
    private RecyclerView recyclerView;
    private SettleQueryOrderAdapter orderAdapter;
    /**
     * Only one of the two adapters is ever created, picked by businessType in initView; the other
     * field stays null.
     */
    private SettleQueryDeliveryAdapter deliveryAdapter;

    private CommonLinearLayoutManager layoutManager;
    private RecyclerViewScrollListener listener;
    private DividerItemDecoration decoration;

    private String actionBarTitle;
    private String businessNumber;
    private String businessType;
    private String remittanceStatus;
    private String remittanceStatusTxt;
    /**
     * Colour string picked once from remittanceStatus in initView. Both adapters reuse it for
     * every amount, and it is passed on to the waybill page, so all amounts share the status
     * colour rather than a per-row one.
     */
    private String businessMoneyColor;
    private String superBranchCode;

    /**
     * Page number of the most recent request. updateSettleQueryDetails uses it to drop repeats,
     * and the response handler uses it to tell the first page (count read, list parsed with true)
     * from later ones. It starts at 0.
     */
    private int current_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timing calls bracket super.onCreate, so the measured span covers only the base class
        // setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_settlement_details);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();

        // Each extra is read only when present, and a missing one leaves its field null.
        // remittanceStatus and businessType are dereferenced below without a check, so the
        // launching page must supply both.
        if (getIntent() != null && getIntent().hasExtra("actionBarTitle")) {
            actionBarTitle = getIntent().getStringExtra("actionBarTitle");
        }
        this.setCenterTitle(actionBarTitle);

        if (getIntent() != null && getIntent().hasExtra("businessNumber")) {
            businessNumber = getIntent().getStringExtra("businessNumber");
        }

        if (getIntent() != null && getIntent().hasExtra("remittanceStatus")) {
            remittanceStatus = getIntent().getStringExtra("remittanceStatus");
        }

        if (getIntent() != null && getIntent().hasExtra("businessType")) {
            businessType = getIntent().getStringExtra("businessType");
        }

        if (getIntent() != null && getIntent().hasExtra("superBranchCode")) {
            superBranchCode = getIntent().getStringExtra("superBranchCode");
        }

        businessNumberView = (TextView) findViewById(R.id.business_number);
        businessNumberView.setText("订单号：" + businessNumber);

        remittanceStatusView = (TextView) findViewById(R.id.business_status);
        // Maps the status to a label and a colour: "SUCCESS" and "FAIL" each get their own pair,
        // and any other value falls through to the third, in-progress pair.
        remittanceStatusTxt = remittanceStatus.equals("SUCCESS") ? "打款成功" : remittanceStatus.equals("FAIL") ? "打款失败" :
                "打款中";
        businessMoneyColor = remittanceStatus.equals("SUCCESS") ? "#49B625" : remittanceStatus.equals("FAIL") ? "#FF3333" :
                "#F77720";
        remittanceStatusView.setText(remittanceStatusTxt);
        remittanceStatusView.setTextColor(Color.parseColor(businessMoneyColor));

        businessAmountView = (TextView) findViewById(R.id.business_amount);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new CommonLinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        // onLoadMore receives the listener's current page and asks for the next one. For example,
        // currentPage 1 requests page 2, and updateSettleQueryDetails ignores the call if page 2
        // is already the latest request.
        listener = new RecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                LogUtils.d("RecyclerListener", "onLoadMore: ");
                updateSettleQueryDetails(currentPage + 1);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Both layouts are built on the same manager list from getSettleQueryOrderList, so the
        // rows shown are whatever that list holds when notifyDataSetChanged runs. The response
        // handlers branch on the same "paifei" test, so they never touch the adapter left null
        // here.
        if (businessType.equals("paifei")) {
            deliveryAdapter = new SettleQueryDeliveryAdapter(GetUserWalletInfoManager.getInstance()
                    .getSettleQueryOrderList(), R.layout.recycler_query_delivery_detail);
            recyclerView.setAdapter(deliveryAdapter);
        } else {
            orderAdapter = new SettleQueryOrderAdapter(GetUserWalletInfoManager.getInstance()
                    .getSettleQueryOrderList(), R.layout.recycler_query_order_detail);
            recyclerView.setAdapter(orderAdapter);
        }
        decoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.divider_transparent_bg));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(listener);

    }

    /**
     * Shows the count from the first page's reply as the quantity line, or hides the view when the
     * count is null or empty. Only the non-"paifei" branch calls this, so the delivery list never
     * updates the view.
     */
    private void updateBusinessAmountView(String businessAmount) {
        if (!StringUtils.isEmpty(businessAmount)) {
            businessAmountView.setText("单量：" + businessAmount + "单");
            businessAmountView.setVisibility(View.VISIBLE);
        } else {
            businessAmountView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        // Runs on every start, not only the first, so coming back from SettlementWaybillActivity
        // reloads page 1. It uses layoutManager and the adapters, so initView must already have
        // run.
        updateSettleQueryDetails(1);
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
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
     * Adapter for ordinary settled orders. It keeps the list by reference without copying it, so
     * later changes to the manager's list appear after the next notifyDataSetChanged.
     */
    private class SettleQueryOrderAdapter extends CommonAdapter<SettleQueryViewHolder> {

        private List<UserBusinessOrderData> mOrderData;

        public SettleQueryOrderAdapter(List<UserBusinessOrderData> mOrderData, int listViewItemResId) {
            super(listViewItemResId);
            this.mOrderData = mOrderData;
        }

        @Override
        public int getListItemCount() {
            // Reports one slot more than the data holds; for example, 6 rows give 7. The holders
            // only look up their views for view type 0, and binding indexes mOrderData directly,
            // so rows must only be bound for positions below size().
            return mOrderData.size() + 1;
        }

        @Override
        public SettleQueryViewHolder onCreatHolder(View convertView, int viewType) {
            return new SettleQueryViewHolder(convertView, viewType);
        }

        @Override
        public void onBindListViewHolder(SettleQueryViewHolder holder, int position) {
            holder.businessNumber.setText(mOrderData.get(position).getBusinessNumber());
            holder.businessDate.setText(mOrderData.get(position).getBusinessDate());
            holder.businessType.setText(mOrderData.get(position).getBusinessType());
            // Prefixes the amount with a yuan sign and colours it by the page's remittance status,
            // not by anything in the row.
            holder.businessMoney.setText("￥" + mOrderData.get(position).getBusinessMoney());
            holder.businessMoney.setTextColor(Color.parseColor(businessMoneyColor));
        }
    }

    private class SettleQueryDeliveryAdapter extends CommonAdapter<SettleDeliveryViewHolder> {

        private List<UserBusinessOrderData> mDeliveryData;

        public SettleQueryDeliveryAdapter(List<UserBusinessOrderData> mDeliveryData, int listViewItemResId) {
            super(listViewItemResId);
            this.mDeliveryData = mDeliveryData;
        }

        @Override
        public int getListItemCount() {
            // Like the order adapter, it reports one slot beyond the data, and binding indexes
            // mDeliveryData directly.
            return mDeliveryData.size() + 1;
        }

        @Override
        public SettleDeliveryViewHolder onCreatHolder(View convertView, int viewType) {
            return new SettleDeliveryViewHolder(convertView, viewType);
        }

        @Override
        public void onBindListViewHolder(SettleDeliveryViewHolder holder, final int position) {
            holder.businessDate.setText(mDeliveryData.get(position).getBusinessDate());
            holder.businessMoney.setText(mDeliveryData.get(position).getBusinessMoney());
            holder.businessMoney.setTextColor(Color.parseColor(businessMoneyColor));
            holder.businessAmount.setText(mDeliveryData.get(position).getBusinessAmount());
            // A new listener is set on every bind and replaces the one from the holder's previous
            // row, so the captured position always matches the row now shown.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, SettlementDetailsActivity.class);
                    Intent intent = new Intent();
                    intent.setClass(SettlementDetailsActivity.this, SettlementWaybillActivity.class);
                    // These extra names must match the ones SettlementWaybillActivity.initView
                    // reads. The current page title is sent as waybillType and appears in every
                    // waybill row there.
                    intent.putExtra("actionBarTitle", "运单明细");
                    intent.putExtra("businessDate", mDeliveryData.get(position).getBusinessDate());
                    intent.putExtra("businessMoneyColor", businessMoneyColor);
                    intent.putExtra("superBranchCode", superBranchCode);
                    intent.putExtra("waybillType", actionBarTitle);
                    startActivity(intent);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public void updateSettleQueryDetails(int currentPage) {
        // Drops a repeat of the latest page only for pages above 1, so the onStart reload of page
        // 1 always runs while duplicate onLoadMore calls are ignored. For example, after page 2 is
        // requested, another call with 2 returns here.
        if (current_page == currentPage && currentPage > 1) {
            LogUtils.d(TAG, "updateSettleQueryDetails remove repeat request");
            return;
        }
        // Scrolling stays off until onTrueResponse or onErrorMsg turns it back on, which stops
        // further loads from starting mid-request.
        layoutManager.setScrollEnabled(false);
        current_page = currentPage;
        LogUtils.d(TAG, "updateSettleQueryDetails");
        YDPayBaseInfoReq params = new YDPayBaseInfoReq();
        params.setBusinessNo(businessNumber);
        params.setType(businessType);
        params.setCurrentPage(String.valueOf(current_page));
        // Page size 6 must match the second argument that the response handler gives to
        // initScrollListener.
        params.setPageSize("6");
        params.setAction("ydOrderApi.award.getSettledOrderDetailList");
        params.setVersion("V1.0");
        mSettleQueryDetails.newPostStringAsync(params);
    }

    private YDPayHttpTask mSettleQueryDetails = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String responseContent) {
            String businessCount = "";
            String errorMsg = "";
            // Only the first page reads the total count and passes true to the list parser; later
            // pages pass false. Parsing runs on the callback's thread, and only the view updates
            // are posted to the UI thread.
            if (current_page <= 1) {
                businessCount = GetUserWalletInfoManager.getInstance().parseSettleQueryOrderNum(responseContent);
                errorMsg = GetUserWalletInfoManager.getInstance().parseSettleQueryOrderList(responseContent, true);
            } else {
                errorMsg = GetUserWalletInfoManager.getInstance().parseSettleQueryOrderList(responseContent, false);
            }
            // These final copies exist so the Runnable can capture the values.
            String finalBusinessCount = businessCount;
            String finalErrorMsg = errorMsg;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (businessType.equals("paifei")) {
                        if (current_page <= 1) {
                            if (!StringUtils.isEmpty(finalBusinessCount)) {
                                // With a total of 20, the listener is set up for 20 items in pages
                                // of 6, and setMaxListItem caps the adapter at 20. An empty count
                                // skips both calls.
                                listener.initScrollListener(Integer.valueOf(finalBusinessCount),
                                        Integer.valueOf("6"));
                                deliveryAdapter.setMaxListItem(Integer.valueOf(finalBusinessCount));
                            }
                        }
                        // The parser's message is handed to the adapter on every reply, whether it
                        // is empty or not.
                        deliveryAdapter.setRequestError(finalErrorMsg);
                        deliveryAdapter.notifyDataSetChanged();
                    } else {
                        if (current_page <= 1) {
                            updateBusinessAmountView(finalBusinessCount);
                            if (!StringUtils.isEmpty(finalBusinessCount)) {
                                listener.initScrollListener(Integer.valueOf(finalBusinessCount),
                                        Integer.valueOf("6"));
                                orderAdapter.setMaxListItem(Integer.valueOf(finalBusinessCount));
                            }
                        }
                        orderAdapter.setRequestError(finalErrorMsg);
                        orderAdapter.notifyDataSetChanged();
                    }
                    layoutManager.setScrollEnabled(true);
                }
            });
        }

        // A failure sets the error text on the active adapter and redraws it on the UI thread; no
        // list parsing happens. It also clears the latest page so the same page can be requested
        // again, and turns scrolling back on.
        @Override
        public void onErrorMsg(final String errorMessage) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (businessType.equals("paifei")) {
                        deliveryAdapter.setRequestError(errorMessage);
                        deliveryAdapter.notifyDataSetChanged();
                    } else {
                        orderAdapter.setRequestError(errorMessage);
                        orderAdapter.notifyDataSetChanged();
                    }
                    current_page = 0;
                    layoutManager.setScrollEnabled(true);
                }
            });
        }
    };

    /**
     * 结算订单明细列表项
     */
    private class SettleQueryViewHolder extends CommonViewHolder {
        public TextView businessNumber;
        public TextView businessDate;
        public TextView businessType;
        public TextView businessMoney;

        /**
         * Looks up its text views only for view type 0. For any other type the fields stay null,
         * so binding code must not reach those holders.
         */
        public SettleQueryViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            if (currentViewType == 0) {
                businessNumber = (TextView) itemView.findViewById(R.id.bussiness_one_value);
                businessDate = (TextView) itemView.findViewById(R.id.bussiness_two_value);
                businessType = (TextView) itemView.findViewById(R.id.bussiness_type);
                businessMoney = (TextView) itemView.findViewById(R.id.bussiness_money);
            }
        }
    }

    /**
     * Delivery row holder: the ids that hold number and date in an order row hold date and amount
     * here, plus a third value for the count.
     */
    private class SettleDeliveryViewHolder extends CommonViewHolder {
        public TextView businessDate;
        public TextView businessMoney;
        public TextView businessAmount;


        public SettleDeliveryViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            if (currentViewType == 0) {
                businessDate = (TextView) itemView.findViewById(R.id.bussiness_one_value);
                businessMoney = (TextView) itemView.findViewById(R.id.bussiness_two_value);
                businessAmount = (TextView) itemView.findViewById(R.id.bussiness_three_value);
            }
        }
    }


}
