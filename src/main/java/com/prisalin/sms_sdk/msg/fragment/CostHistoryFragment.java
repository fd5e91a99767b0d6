/*
 * Shows a month's fee history as a paged list, with a summary panel of fee and bill totals by send
 * mode. When the view is ready, the fragment wires the list and pull-to-refresh, then runs two
 * independent SDK requests for the month taken from the host activity. One request fills the
 * shared list one page at a time. The other request writes the totals into the text views.
 * Refresh, load-more and searchRefresh all run the same pair of requests, and the page counter
 * mPage decides whether results replace the list or are appended to it.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.DeductionRechargeActivity;
import com.prisalin.sms_sdk.msg.adapter.CostHistoryAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用历史
 */
public class CostHistoryFragment extends MsgLazyFragment implements View.OnClickListener {
    private SmartRefreshLayout refView;
    private RecyclerViewEmptySupport rlvAll;
    private CostHistoryAdapter mAdapter;
    /**
     * Backing list shared with the adapter by reference. Page 1 results replace its contents and
     * later pages are appended, so it always holds every page loaded so far.
     */
    private List<GetFeeStatisticsRes.Response.DataBean> mData = new ArrayList<>();
    /**
     * One-based page number sent with each list request. Load-more increments it and refresh
     * resets it to 1.
     */
    private int mPage = 1;
    /**
     * Rows requested per page, so page 3 asks for rows 41–60.
     */
    private final int PAGE_SIZE = 20;
    private DeductionRechargeActivity activity;
    private UserInfo currentUser;
    /**
     * 是否展开
     */
    private boolean isExposed = false;
    /**
     * Clicking the tab row shows or hides the detail row, and isExposed tracks which state is
     * current.
     */
    private LinearLayout ll_cost_expose_tab, ll_cost_expose_detail;
    // 总费用
    private TextView tv_total_fee;
    // 总账单
    private TextView tv_total_bill;
    // 发送短信费用
    private TextView tv_sms_fee_detail;
    // 发送短信账单
    private TextView tv_sms_bill_detail;
    // 发送语音费用
    private TextView tv_voice_fee_detail;
    // 发送语音账单
    private TextView tv_voice_bill_detail;
    // 发送电话费用
    private TextView tv_call_fee_detail;
    // 发送电话账单
    private TextView tv_call_bill_detail;

    public static Fragment getInstance(int position) {
        CostHistoryFragment fragment = new CostHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPrepare(View view) {
        // The host must be a DeductionRechargeActivity, or this cast throws. Every request reads
        // its month from that activity's getDateTime().
        activity = (DeductionRechargeActivity) getActivity();
        rlvAll = view.findViewById(R.id.rlv_all);
        refView = view.findViewById(R.id.ref_view);
        ll_cost_expose_tab = view.findViewById(R.id.ll_cost_expose_tab);
        ll_cost_expose_detail = view.findViewById(R.id.ll_cost_expose_detail);
        tv_total_fee = view.findViewById(R.id.tv_total_fee);
        tv_total_bill = view.findViewById(R.id.tv_total_bill);
        tv_sms_fee_detail = view.findViewById(R.id.tv_sms_fee_detail);
        tv_sms_bill_detail = view.findViewById(R.id.tv_sms_bill_detail);
        tv_voice_fee_detail = view.findViewById(R.id.tv_voice_fee_detail);
        tv_voice_bill_detail = view.findViewById(R.id.tv_voice_bill_detail);
        tv_call_fee_detail = view.findViewById(R.id.tv_call_fee_detail);
        tv_call_bill_detail = view.findViewById(R.id.tv_call_bill_detail);
        View emptyView = view.findViewById(R.id.tv_empty);
        ll_cost_expose_tab.setOnClickListener(this);
        // The adapter receives mData itself, so later changes to that list are what it shows once
        // setData is called again.
        mAdapter = new CostHistoryAdapter(mContext);
        mAdapter.setData(mData);
        // The empty view stands in for the list while it has no rows.
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so the response handler sees a page
                // number above 1 and appends its rows.
                mPage++;
                doRefreshAndeLoadData(activity.getDateTime());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response clear the old rows. Load-more is
                // re-enabled in case it had been turned off.
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getDateTime());
            }
        });
        currentUser = CommonUtil.getCurrentUser();
        // The first load runs right after setup, as a page-1 request for the activity's current
        // month.
        doRefreshAndeLoadData(activity.getDateTime());
    }

    /**
     * 刷新和加载
     */
    private void doRefreshAndeLoadData(String dateTime) {
        GetFeeStatisticsReq.Request request = new GetFeeStatisticsReq.Request();
        // The totals request carries only the year and month, never paging, because it sums the
        // whole month.
        GetFeeStatisticsTotalReq.Request totalRequest = new GetFeeStatisticsTotalReq.Request();
        // An empty dateTime leaves the year and month unset on both requests. Otherwise the text
        // must contain '-': for "Y-M", split[0] becomes the year and split[1] the month, and a
        // string with no '-' throws on split[1].
        if (!TextUtils.isEmpty(dateTime)) {
            String[] split = dateTime.split("-");
            request.setYear(split[0]);
            request.setMonth(split[1]);
            totalRequest.setYear(split[0]);
            totalRequest.setMonth(split[1]);
        }
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        // 费用统计列表
        YYSmsSdk.getInstance().getFeeStatistics(mContext, request, new YYSmsResultListener<GetFeeStatisticsRes.Response>() {
            @Override
            public void onSuccess(GetFeeStatisticsRes.Response response) {
                List<GetFeeStatisticsRes.Response.DataBean> data = response.getData();
                // Page 1 clears the old rows and ends the refresh animation. Any other page ends
                // the load-more animation instead.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                // A null data field adds no rows, but the list is still cleared when this was page
                // 1.
                if (null != data) {
                    mData.addAll(data);
                    mAdapter.setData(mData);
                }
            }

            @Override
            public void onFalse(GetFeeStatisticsRes.Response response) {
                onListLoadFailed();
            }

            @Override
            public void onError(String errorMsg) {
                onListLoadFailed();
            }
        });
        // 费用统计总额
        YYSmsSdk.getInstance().getFeeStatisticsTotal(mContext, totalRequest, new YYSmsResultListener<GetFeeStatisticsTotalRes.Response>() {
            @Override
            public void onSuccess(GetFeeStatisticsTotalRes.Response response) {
                // The grand totals go straight into the summary views, each followed by the "元"
                // suffix.
                GetFeeStatisticsTotalRes.Response.DataBean data = response.getData();
                tv_total_fee.setText(data.getGrandTotalFee() + "元");
                tv_total_bill.setText(data.getGrandTotalBill() + "元");
                List<GetFeeStatisticsTotalRes.Response.DataBean.DetatilsBean> detatils = data.getDetatils();
                // Records every mode the response contained, so modes it left out can be zeroed
                // below.
                List<String> sendMode = new ArrayList<>();
                for (GetFeeStatisticsTotalRes.Response.DataBean.DetatilsBean bean : detatils) {
                    String mode = bean.getSendMode();
                    sendMode.add(mode);
                    // Mode "0" fills the SMS views, "1" the voice views and "4" the call views.
                    // Other modes are ignored, and if a mode appears twice the later entry
                    // overwrites the earlier one.
                    if (TextUtils.equals(mode, "0")) {
                        tv_sms_fee_detail.setText(bean.getTotalFee() + "元");
                        tv_sms_bill_detail.setText(bean.getTotalBill() + "元");
                    } else if (TextUtils.equals(mode, "1")) {
                        tv_voice_fee_detail.setText(bean.getTotalFee() + "元");
                        tv_voice_bill_detail.setText(bean.getTotalBill() + "元");
                    } else if (TextUtils.equals(mode, "4")) {
                        tv_call_fee_detail.setText(bean.getTotalFee() + "元");
                        tv_call_bill_detail.setText(bean.getTotalBill() + "元");
                    }
                }
                // A mode missing from the response shows "0.00元", which replaces any figure left
                // over from an earlier month.
                if (!sendMode.contains("0")) {
                    tv_sms_fee_detail.setText("0.00元");
                    tv_sms_bill_detail.setText("0.00元");
                }
                if (!sendMode.contains("1")) {
                    tv_voice_fee_detail.setText("0.00元");
                    tv_voice_bill_detail.setText("0.00元");
                }
                if (!sendMode.contains("4")) {
                    tv_call_fee_detail.setText("0.00元");
                    tv_call_bill_detail.setText("0.00元");
                }
            }
            @Override
            public void onFalse(GetFeeStatisticsTotalRes.Response response) {
            }
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_cost_history_fragment);
    }

    @Override
    public void lazyData() {
    }

    /**
     * Reloads both requests for the given month, starting again from page 1.
     */
    public void searchRefresh(String dateTime) {
        mPage = 1;
        doRefreshAndeLoadData(dateTime);
    }

    private void onListLoadFailed() {
        if (mPage == 1) {
            refView.finishRefresh();
        } else {
            mPage--;
            refView.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, CostHistoryFragment.class);
        // Each click flips the detail row between GONE and VISIBLE, keeping isExposed in step with
        // it.
        if (v.getId() == R.id.ll_cost_expose_tab) {
            if (isExposed) {
                isExposed = false;
                ll_cost_expose_detail.setVisibility(View.GONE);
            } else {
                isExposed = true;
                ll_cost_expose_detail.setVisibility(View.VISIBLE);
            }
        }
        // The enter/end calls bracket the click handling, and the click is then reported for
        // tracking.
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
