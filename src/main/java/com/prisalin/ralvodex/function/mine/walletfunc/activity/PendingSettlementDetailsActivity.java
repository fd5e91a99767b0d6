/*
 * Shows a paged list of pending-settlement orders for one wallet account and fetches it six rows
 * at a time. Every fetch goes through updateUserPendSettleDetailList, which sends an async
 * request. The mUserPendSettleDetail callback parses the response into GetUserWalletInfoManager
 * and then refreshes whichever adapter accountType selected. The adapters hold the list returned
 * by that manager, so the manager singleton is the shared state between the request callback and
 * the adapters. onStart always reloads page 1. The scroll listener asks for later pages, and
 * scrolling is switched off while a request is pending.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonAdapter;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonViewHolder;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.RecyclerViewScrollListener;
import com.prisalin.ralvodex.function.mine.walletfunc.UserBusinessOrderData;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

import java.util.List;

public class PendingSettlementDetailsActivity extends WalletBaseActivity {

    /**
     * Read from the launching intent in initView; it is shown as the bar title and passed to the
     * waybill screen as waybillType.
     */
    private String actionBarTitle;
    /**
     * Decides both the adapter and the request type; the value "paifei" selects the delivery
     * layout, and any other value selects the business layout.
     */
    private String accountType;
    private String vrAccountId;

    /**
     * Last page requested. It stays -1 until onStart sets it to 1, and the response callback reads
     * it to tell a first-page response from a later one.
     */
    private int current_page = -1;
    /**
     * Total row count parsed from the first-page response; -1 from the parser leaves the scroll
     * listener uninitialised.
     */
    private int totalNumber;
    private String superBranchCode;


    private DividerItemDecoration decoration;
    private RecyclerView recyclerView;
    private CommonLinearLayoutManager layoutManager;

    /**
     * Anonymous subclass created in initView; its onLoadMore drives every page after the first.
     */
    private RecyclerViewScrollListener listener;

    /**
     * Only one of these two adapters is ever created, matching accountType; the other stays null,
     * so every use checks accountType the same way.
     */
    private SettleOrderBusinessAdapter businessAdapter;
    private SettleOrderDeliveryAdapter deliveryAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls wrap super.onCreate, so the recorded span covers the
        // base-class setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_pending_settlement_details);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        // Each extra is read only if present; a missing title leaves actionBarTitle null when it
        // is set as the title.
        if (getIntent() != null && getIntent().hasExtra("actionBarTitle")) {
            actionBarTitle = getIntent().getStringExtra("actionBarTitle");
        }
        setCenterTitle(actionBarTitle);
        // accountType is dereferenced with equals below and in the callbacks, so the launching
        // intent must supply it.
        if (getIntent() != null && getIntent().hasExtra("accountType")) {
            accountType = getIntent().getStringExtra("accountType");
        }
        LogUtils.d(TAG, "initView accountType: "+accountType);
        if (getIntent() != null && getIntent().hasExtra("vrAccountId")) {
            vrAccountId = getIntent().getStringExtra("vrAccountId");
        }
        LogUtils.d(TAG, "initView vrAccountId: "+vrAccountId);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //设置布局管理器
        layoutManager = new CommonLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The first onLoadMore argument plus one becomes the requested page; for example, 2
        // requests page 3.
        listener = new RecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount , int viewItemsCount) {
                LogUtils.d("RecyclerListener", "onLoadMore currentPage: " + totalItemsCount + " maxPage: " +viewItemsCount);
                updateUserPendSettleDetailList(totalItemsCount+1);

            }
        };
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        if (accountType.equals("paifei")) {
            // Both adapters receive the manager's pending-settlement list itself, not a copy made
            // here, and later parses are shown through notifyDataSetChanged.
            deliveryAdapter = new SettleOrderDeliveryAdapter(GetUserWalletInfoManager.getInstance().getPendSettleOrderList(), R.layout.recycler_settle_order_detail);
            recyclerView.setAdapter(deliveryAdapter);

        } else {
            businessAdapter = new SettleOrderBusinessAdapter(GetUserWalletInfoManager.getInstance().getPendSettleOrderList(), R.layout.recycler_settle_order_detail);
            recyclerView.setAdapter(businessAdapter);
        }

        // The divider uses a transparent drawable, so it only adds a gap between rows.
        decoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.divider_transparent_bg));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        // current_page is set to 1 before the call; the duplicate guard skips only pages above 1,
        // so page 1 is re-fetched every time the activity starts.
        current_page = 1;
        updateUserPendSettleDetailList(1);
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
     * Binds business-type orders: fixed label and value pairs, a status badge and a type tag, with
     * the detail view hidden.
     */
    private class SettleOrderBusinessAdapter extends CommonAdapter<SettleOrderBusinessHolder> {

        private List<UserBusinessOrderData> mSettleBusinessData;

        public SettleOrderBusinessAdapter(List<UserBusinessOrderData> data , int layoutId) {
            super(layoutId);
            mSettleBusinessData = data;
        }

        @Override
        public int getListItemCount() {
            // Reports one position more than the list holds; for example, 6 orders give a count of
            // 7.
            return mSettleBusinessData.size() + 1;
        }

        @Override
        public SettleOrderBusinessHolder onCreatHolder(View view , int viewType) {
            return new SettleOrderBusinessHolder(view , viewType);
        }

        @Override
        public void onBindListViewHolder(SettleOrderBusinessHolder holder , final int position) {


            holder.businessNumber_id.setText("业务单号:");
            holder.businessNumber_value.setText(mSettleBusinessData.get(position).getBusinessNumber());
            holder.businessDate_id.setText("业务时间：");
            holder.businessDate_value.setText(mSettleBusinessData.get(position).getBusinessDate());
            holder.businessDate_value.setTextSize(15);
            holder.businessDate_value.setTextColor(Color.parseColor("#FF222222"));
            holder.businessMoney_id.setText("业务金额：");
            holder.businessMoney_value.setText(mSettleBusinessData.get(position).getBusinessMoney());
            holder.businessMoney_value.setTextColor(Color.parseColor("#FFFF3333"));
            holder.businessMoney_value.setTextSize(16);
            holder.businessCreditDate.setText(mSettleBusinessData.get(position).getBusinessCreditDate());


            // Status text is matched exactly: "结算中" shows green, "未结算" shows red, and any other
            // value hides the status view.
            holder.businessStatus.setVisibility(View.VISIBLE);
            if (mSettleBusinessData.get(position).getBusinessStatus().equals("结算中")) {
                holder.businessStatus.setTextColor(Color.parseColor("#49B625"));
                holder.businessStatus.setText(mSettleBusinessData.get(position).getBusinessStatus());
            } else if (mSettleBusinessData.get(position).getBusinessStatus().equals("未结算")) {
                holder.businessStatus.setTextColor(Color.parseColor("#FF3333"));
                holder.businessStatus.setText(mSettleBusinessData.get(position).getBusinessStatus());
            } else {
                holder.businessStatus.setVisibility(View.GONE);
            }

            holder.businessType.setText(mSettleBusinessData.get(position).getBusinessType());
            holder.businessType.setVisibility(View.VISIBLE);
            // The type tag is always shown and the detail text is always hidden for business rows.
            holder.bussiness_detail.setVisibility(View.GONE);

        }

    }



    /**
     * Binds delivery-type orders, filling value fields only, and makes each row open the waybill
     * list for that order's date.
     */
    private class SettleOrderDeliveryAdapter extends  CommonAdapter<SettleOrderDeliveryHolder>{

        private List<UserBusinessOrderData> mSettleDeliveryData;

        public SettleOrderDeliveryAdapter(List<UserBusinessOrderData> data,int layoutId) {
            super(layoutId);
            mSettleDeliveryData = data;
        }

        @Override
        public int getListItemCount() {
            // Like the business adapter, it counts one more than the data size.
            return mSettleDeliveryData.size()+1;
        }

        @Override
        public SettleOrderDeliveryHolder onCreatHolder(View view, int viewType) {
            return new SettleOrderDeliveryHolder(view,viewType);
        }

        @Override
        public void onBindListViewHolder(SettleOrderDeliveryHolder holder, final int position) {
            holder.businessDate.setText(mSettleDeliveryData.get(position).getBusinessDate());
            holder.businessMoney.setText(mSettleDeliveryData.get(position).getBusinessMoney());
            holder.businessAmount.setText(mSettleDeliveryData.get(position).getBusinessAmount());
            holder.businessCreditDate.setText(mSettleDeliveryData.get(position).getBusinessCreditDate());

            // Uses the same exact-match status rule as the business rows: green for "结算中", red for
            // "未结算", hidden otherwise.
            holder.businessStatus.setVisibility(View.VISIBLE);
            if (mSettleDeliveryData.get(position).getBusinessStatus().equals("结算中")) {
                holder.businessStatus.setTextColor(Color.parseColor("#49B625"));
                holder.businessStatus.setText(mSettleDeliveryData.get(position).getBusinessStatus());
            } else if (mSettleDeliveryData.get(position).getBusinessStatus().equals("未结算")){
                holder.businessStatus.setTextColor(Color.parseColor("#FF3333"));
                holder.businessStatus.setText(mSettleDeliveryData.get(position).getBusinessStatus());
            } else {
                holder.businessStatus.setVisibility(View.GONE);
            }


            // The listener captures the final position, so the click reads the order that was
            // bound at that position.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, PendingSettlementDetailsActivity.class);
                    Intent intent = new Intent();
                    intent.setClass(PendingSettlementDetailsActivity.this,  PendingSettlementWaybillActivity.class);
                    // The next screen gets the order's date, status and branch code, plus the page
                    // title passed on as the waybill type.
                    intent.putExtra("businessDate", mSettleDeliveryData.get(position).getBusinessDate());
                    intent.putExtra("businessStatus", mSettleDeliveryData.get(position).getBusinessStatus());
                    intent.putExtra("superBranchCode", mSettleDeliveryData.get(position).getSuperBranchCode());
                    intent.putExtra("waybillType", actionBarTitle);
                    startActivity(intent);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

    /**
     * Holds the business row views; the label and value pairs reuse the numbered slots one to
     * three of the shared row layout.
     */
    private class SettleOrderBusinessHolder extends CommonViewHolder {

        public TextView businessNumber_id;
        public TextView businessNumber_value;
        public TextView businessDate_id;
        public TextView businessDate_value;
        public TextView businessMoney_id;
        public TextView businessMoney_value;
        public TextView businessCreditDate;
        public TextView businessStatus;
        public TextView businessType;
        public TextView bussiness_detail;


        public SettleOrderBusinessHolder(View itemView , int viewType) {
            super(itemView , viewType);
            // Views are looked up only for view type 0, which comes from CommonViewHolder; holders
            // of any other type keep null fields.
            if (currentViewType == 0) {
                businessNumber_id = (TextView) itemView.findViewById(R.id.bussiness_one_id);
                businessNumber_value = (TextView) itemView.findViewById(R.id.bussiness_one_value);
                businessDate_id = (TextView) itemView.findViewById(R.id.bussiness_two_id);
                businessDate_value = (TextView) itemView.findViewById(R.id.bussiness_two_value);
                businessMoney_id = (TextView) itemView.findViewById(R.id.bussiness_three_id);
                businessMoney_value = (TextView) itemView.findViewById(R.id.bussiness_three_value);
                businessCreditDate = (TextView) itemView.findViewById(R.id.bussiness_four_value);
                businessStatus = (TextView) itemView.findViewById(R.id.business_status);
                businessType = (TextView) itemView.findViewById(R.id.bussiness_type);
                bussiness_detail = (TextView) itemView.findViewById(R.id.bussiness_detail);

            }
        }
    }

    /**
     * Holds the delivery row views, mapping date, money, amount and credit date onto value slots
     * one to four of the same layout.
     */
    private class SettleOrderDeliveryHolder extends CommonViewHolder{
        public TextView businessDate;
        public TextView businessMoney;
        public TextView businessAmount;
        public TextView businessCreditDate;
        public TextView businessStatus;
        public SettleOrderDeliveryHolder(View itemView , int viewType) {
            super(itemView , viewType);
            // Same view-type-0 rule as the business holder.
            if (currentViewType == 0) {
                businessDate = (TextView) itemView.findViewById(R.id.bussiness_one_value);
                businessMoney = (TextView) itemView.findViewById(R.id.bussiness_two_value);
                businessAmount = (TextView) itemView.findViewById(R.id.bussiness_three_value);
                businessCreditDate = (TextView) itemView.findViewById(R.id.bussiness_four_value);
                businessStatus = (TextView) itemView.findViewById(R.id.business_status);
            }
        }

    }



    //请求待结算信息
    private YDPayHttpTask mUserPendSettleDetail = new YDPayHttpTask() {
        // A first-page response is parsed with flag true and also yields the total count; later
        // pages are parsed with flag false. The adapter refresh is posted with runOnUiThread
        // because it touches views.
        @Override
        public void onTrueResponse(String json) {

            final String error;

            if (current_page == 1) {
                error = GetUserWalletInfoManager.getInstance().parsePendSettleOrderListInfo(json, true);
                totalNumber = GetUserWalletInfoManager.getInstance().parsePendSettleOrderListNumber(json);
                // For example, a total of 20 initialises the listener with 20 and a page size of
                // 6; the literal 6 must match the page size set in the request.
                if (totalNumber != -1) {
                    listener.initScrollListener(totalNumber, Integer.valueOf("6"));
                }
                // The total is also handed to the active adapter as its item maximum.
                if(accountType.equals("paifei")) {
                    deliveryAdapter.setMaxListItem(totalNumber);
                }else{
                    businessAdapter.setMaxListItem(totalNumber);
                }
                LogUtils.d("YDPayHttpTask", "onTrueResponse totalNumber: " + totalNumber);
            } else {
                error = GetUserWalletInfoManager.getInstance().parsePendSettleOrderListInfo(json, false);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (accountType.equals("paifei")){
                        deliveryAdapter.setRequestError(error);
                        deliveryAdapter.notifyDataSetChanged();
                    }else {
                        businessAdapter.setRequestError(error);
                        businessAdapter.notifyDataSetChanged();
                    }
                    // Scrolling is turned back on here after a successful response has been
                    // applied; the error path does the same.
                    layoutManager.setScrollEnabled(true);
                }
            });

        }

        @Override
        public void onErrorMsg(final String errorMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (accountType.equals("paifei")){
                        deliveryAdapter.setRequestError(errorMsg);
                        deliveryAdapter.notifyDataSetChanged();
                    }else {
                        businessAdapter.setRequestError(errorMsg);
                        businessAdapter.notifyDataSetChanged();
                    }
                    current_page = 0;
                    layoutManager.setScrollEnabled(true);
                }
            });
        }
    };

    /**
     * Builds and sends one page request. The response arrives in mUserPendSettleDetail, which
     * reads current_page to decide how to parse it.
     */
    private void updateUserPendSettleDetailList(int currentPage) {
        LogUtils.d(TAG, "updateUserPendSettleDetailList currentPage: " + currentPage);
        // Repeated load-more calls for a page already requested are dropped; for example, a second
        // call for page 3 while current_page is 3 returns here. Page 1 is never blocked.
        if (current_page == currentPage && currentPage > 1) {
            return;
        }

        // Scrolling is disabled before sending so the listener cannot fire again until the
        // response re-enables it.
        layoutManager.setScrollEnabled(false);
        current_page = currentPage;
        YDPayBaseInfoReq baseInfoReq = new YDPayBaseInfoReq();
        baseInfoReq.setVrAccountId(vrAccountId);
        baseInfoReq.setType(accountType);
        // The page size here and the 6 passed to the scroll listener must stay equal, or page
        // numbers and the total will disagree.
        baseInfoReq.setPageSize("6");
        baseInfoReq.setCurrentPage(String.valueOf(currentPage));
        baseInfoReq.setAppId("YOUR_APP_ID");
        baseInfoReq.setAction("ydOrderApi.award.getUnsettledDetails");
        baseInfoReq.setVersion("V1.0");

        // The request is asynchronous, so this method returns before any data changes.
        mUserPendSettleDetail.newPostStringAsync(baseInfoReq);
    }

}
