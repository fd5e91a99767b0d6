/*
 * Shows a paged list of pending-settlement waybills for one business date, branch and waybill type
 * passed in the launching intent. initView reads those extras, fills the header and wires a
 * RecyclerView to a WaybillAdapter over the list from
 * GetUserWalletInfoManager.getPendWaybillList(), plus a scroll listener that asks for the next
 * page. Every onStart requests page 1. updateWaybillData builds a page request of six rows and
 * posts it through mGetWaybillData. The response handler parses into the manager, sets paging
 * limits on the first page and refreshes the list on the UI thread. The current_page field links
 * each request to its response and blocks repeated page requests.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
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
 * 待结算运单列表Activity
 */
public class PendingSettlementWaybillActivity extends WalletBaseActivity {
    private String businessDate;
    private String businessStatus;
    private String superBranchCode;
    private String waybillType;
    /**
     * Last page requested; -1 means nothing has been requested yet. The response handler reads it
     * to tell the first page (1 or less) from later pages.
     */
    private int current_page = -1;

    private TextView businessDateView;
    private TextView businessStatusView;
    private RecyclerView recyclerView;
    private CommonLinearLayoutManager layoutManager;
    private RecyclerViewScrollListener listener;
    private WaybillAdapter adapter;
    private DividerItemDecoration decoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The monitoring agent's trace calls bracket each lifecycle super call so the time spent
        // inside it is measured.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_pending_settlement_waybill);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();

        // Each extra is read only if present; a missing one stays null, and setText(null) then
        // shows an empty field.
        if (getIntent() != null && getIntent().hasExtra("businessDate"))
            businessDate = getIntent().getStringExtra("businessDate");
        if (getIntent() != null && getIntent().hasExtra("businessStatus"))
            businessStatus = getIntent().getStringExtra("businessStatus");
        if (getIntent() != null && getIntent().hasExtra("superBranchCode"))
            superBranchCode = getIntent().getStringExtra("superBranchCode");
        if (getIntent() != null && getIntent().hasExtra("waybillType"))
            waybillType = getIntent().getStringExtra("waybillType");
        LogUtils.d(TAG, "businessDate: " + businessDate);

        setCenterTitle("运单明细");

        businessDateView = findViewById(R.id.business_time_value);
        businessDateView.setText(businessDate);
        businessStatusView = findViewById(R.id.business_status);
        businessStatusView.setText(businessStatus);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new CommonLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The listener is built on the same layout manager that updateWaybillData locks, so no
        // scroll can start a new page while one is loading.
        listener = new RecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int maxPage) {
                LogUtils.d("RecyclerListener", "onLoadMore currentPage: " + currentPage + " maxPage: " + maxPage);
                // The listener reports the page it has reached, so the next one is asked for:
                // reaching page 2 requests page 3.
                updateWaybillData(currentPage + 1);
            }
        };
        // The adapter keeps the list instance from the manager. A refresh after parsing shows new
        // rows only if parsing fills that same list.
        adapter = new WaybillAdapter(GetUserWalletInfoManager.getInstance().getPendWaybillList(),
                R.layout.recycler_settle_waybill_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.divider_transparent_bg));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        // Runs on every start, including a return from another screen. Page 1 is never treated as
        // a repeat, so the list always reloads from the first page.
        updateWaybillData(1);
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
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
     * 更新运单列表数据
     * @param current_page 请求数据的当前页码
     */
    public void updateWaybillData(int current_page) {
        LogUtils.d(TAG, "updateWaybillData");

        // 根据当前页面和上次请求页面比较, 判断是否重复请求
        if (this.current_page == current_page && current_page > 1) {
            LogUtils.d(TAG, "updateWaybillData remove repeat request");
            return;
        }

        // 请求数据期间，暂时禁止列表滚动
        layoutManager.setScrollEnabled(false);

        // Stored before the async post because the callback reads this field, not the request, to
        // decide how to parse the response.
        this.current_page = current_page;
        YDPayBaseInfoReq baseInfoRequest = new YDPayBaseInfoReq();
        baseInfoRequest.setUserCode(GetUserWalletInfoManager.getInstance().getUserInfo().getEmpid()); // 用户工号
        baseInfoRequest.setBranchCode(GetUserWalletInfoManager.getInstance().getUserInfo().getCompany()); // 分部编码
        baseInfoRequest.setSuperBranchCode(superBranchCode); // 上级分部编码
        baseInfoRequest.setStartTime(businessDate); // 查询时间
        baseInfoRequest.setCurrentPage(String.valueOf(this.current_page)); // 获取数据页码
        // Must match the page size given to initScrollListener in the response handler, or the
        // listener's page count will not match the server's pages.
        baseInfoRequest.setPageSize("6"); // 页面大小
        baseInfoRequest.setAction("ydOrderApi.wallet.getSalesmanDispatchData");
        baseInfoRequest.setVersion("V1.0");
        mGetWaybillData.newPostStringAsync(baseInfoRequest);
    }

    private class WaybillAdapter extends CommonAdapter<WaybillHolder> {
        private List<UserWaybillData> waybillData;

        public WaybillAdapter(List<UserWaybillData> waybillData, int layoutId) {
            super(layoutId);
            this.waybillData = waybillData;
        }

        @Override
        public int getListItemCount() {
            // Reports one row more than the loaded waybills: six loaded gives seven rows, and the
            // last position has no entry in waybillData.
            return waybillData.size() + 1;
        }

        @Override
        public WaybillHolder onCreatHolder(View v, int viewType) {
            return new WaybillHolder(v, viewType);
        }

        @Override
        public void onBindListViewHolder(WaybillHolder holder, int position) {
            holder.waybillNumber.setText(waybillData.get(position).getWaybillNumber());
            // Every row shows the same type, taken from the intent extra rather than from the
            // waybill data.
            holder.waybillType.setText(waybillType);
            holder.waybillDate.setText(waybillData.get(position).getWaybillDate());
            holder.waybillMoney.setText(waybillData.get(position).getWaybillMoney());
        }
    }

    private class WaybillHolder extends CommonViewHolder {
        public TextView waybillNumber;
        public TextView waybillType;
        public TextView waybillDate;
        public TextView waybillMoney;

        public WaybillHolder(View itemView, int viewType) {
            super(itemView, viewType);
            // Only view type 0 looks up the four text views. Holders of any other type keep them
            // null, so only type-0 holders can be bound here.
            if (currentViewType == 0) {
                waybillNumber = itemView.findViewById(R.id.waybill_number_value);
                waybillType = itemView.findViewById(R.id.waybill_type);
                waybillDate = itemView.findViewById(R.id.waybill_date);
                waybillMoney = itemView.findViewById(R.id.waybill_money);
            }
        }
    }

    /**
     * The one HTTP task used for every page request. Its two callbacks are the only place the
     * adapter is refreshed after a request.
     */
    private final YDPayHttpTask mGetWaybillData = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String response) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetWaybillData：" + response);
            String message;
            // 首页数据：同时解析总条数，初始化分页
            if (current_page <= 1) {
                message = GetUserWalletInfoManager.getInstance().
                        parseSettleWaybillListInfo(response, true);
                String totalPage = GetUserWalletInfoManager.getInstance().
                        parseSettleWaybillTotalNum(response);
                if (!StringUtils.isEmpty(totalPage)) {
                    // The parsed total sets both the listener's page limit (with page size 6) and
                    // the adapter's maximum row count. If the total is empty, both keep their
                    // earlier values.
                    listener.initScrollListener(Integer.valueOf(totalPage), Integer.valueOf("6"));
                    adapter.setMaxListItem(Integer.valueOf(totalPage));
                }
            } else {
                message = GetUserWalletInfoManager.getInstance().
                        parseSettleWaybillListInfo(response, false);
            }
            // The message returned by parsing goes to the adapter in both callbacks, before the
            // refresh that displays it.
            adapter.setRequestError(message);
            // 解析后，更新界面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    layoutManager.setScrollEnabled(true);
                }
            });
        }

        @Override
        public void onErrorMsg(String msg) {
            // The error text goes through the same adapter call as a parse message, followed by a
            // refresh on the UI thread.
            adapter.setRequestError(msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    current_page = 0;
                    layoutManager.setScrollEnabled(true);
                }
            });
        }
    };
}
