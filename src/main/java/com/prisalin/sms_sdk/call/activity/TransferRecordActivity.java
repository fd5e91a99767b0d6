/*
 * Shows the current user's transfer records for one year-month, loaded page by page from
 * YYSmsSdk.getTransferRecord into a RecyclerView. The selected month is held in dateTime. It is
 * shown on the year and month tabs, changed through a year-month picker that either tab opens, and
 * sent with every request. Pull-to-refresh resets mPage to 1 and replaces the list, load-more
 * advances mPage and appends, and a failed request rolls the page back.
 */
package com.prisalin.sms_sdk.call.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.TransferRecordAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.TimePickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.CustomListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnTimeSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description: 转让记录
 */
public class TransferRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_year_tab;
    private TextView tv_month_tab;
    /**
     * Selected year and month as formatted by DateFormatUtils.dateFormatYM. The code splits it on
     * '-' and expects the year before the month, so initTopTab and the request both need that
     * separator.
     */
    private String dateTime;
    private TimePickerView pvCustomTime;
    /**
     * Page to request, counted from 1. Page 1 means the list is being replaced; any higher page
     * means rows are appended.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    private RecyclerViewEmptySupport rlvAll;
    private TransferRecordAdapter mAdapter;
    /**
     * A single list shared with the adapter: results are flattened into it, and the same instance
     * is handed back to the adapter after each successful load.
     */
    private List<GetTransferRecordRes.Response.DataBean.TransferData> mData = new ArrayList<>();
    private SmartRefreshLayout refView;
    private UserInfo userinfo;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("转让记录");
    }

    @Override
    protected void init() {

        super.init();
        setContentView(R.layout.rh_activity_transfer_record);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_year_tab = findViewById(R.id.tv_year_tab);
        tv_month_tab = findViewById(R.id.tv_month_tab);
        rlvAll = findViewById(R.id.rlv_all);
        refView = findViewById(R.id.ref_view);
        View emptyView = findViewById(R.id.tv_empty);
        tv_year_tab.setOnClickListener(this);
        tv_month_tab.setOnClickListener(this);
        // Starts on the current month, so the first load shows this month's records.
        dateTime = DateFormatUtils.getStringByFormat(new Date(System.currentTimeMillis()), DateFormatUtils.dateFormatYM);
        initTopTab(dateTime);
        initNoLinkOptionsPicker();
        mAdapter = new TransferRecordAdapter(mContext);
        mAdapter.setData(mData);
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);

        // Both callbacks reuse the current dateTime, so paging always stays within the month shown
        // on the tabs.
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request and decremented again by the failure callbacks. For
                // example, with pages 1 and 2 loaded, load-more asks for page 3, and a failure
                // leaves mPage at 2.
                mPage++;
                doRefreshAndeLoadData(dateTime);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;

                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(dateTime);
            }
        });


        userinfo = CommonUtil.getCurrentUser();
        doRefreshAndeLoadData(dateTime);
    }

    /**
     * Fills the tabs from a year-month string. The part before '-' gets 年, and the part after gets
     * 月 with one leading zero dropped, so a month part of 03 shows as 3月 while 11 stays 11月.
     */
    private void initTopTab(String time) {
        String[] split = time.split("-");
        tv_year_tab.setText(split[0] + "年");
        String month = split[1];
        if (month.startsWith("0")) {
            month = month.substring(1);
        }
        tv_month_tab.setText(month + "月");
    }

    private void initNoLinkOptionsPicker() {// 不联动的多级选项

        // The picker opens on the current moment; the range set below bounds which year-months can
        // be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2025, 12, 31);

        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateTime = DateFormatUtils.getStringByFormat(date, DateFormatUtils.dateFormatYM);
                initTopTab(dateTime);
                mPage = 1;
                doRefreshAndeLoadData(dateTime);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.rh_pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, TransferRecordActivity.class);
                                // returnData passes the wheel selection to the
                                // OnTimeSelectListener above, so confirming updates dateTime, the
                                // tabs and the list before the picker closes. Cancel only
                                // dismisses it and keeps the old month.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, TransferRecordActivity.class);
                                pvCustomTime.dismiss();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .setContentTextSize(17)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(40, -40, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Builds a request for the given month and for mPage with PAGE_SIZE rows, then posts it.
     * Whichever callback fires ends the refresh or load-more animation that started it, chosen by
     * whether mPage is 1.
     */
    private void doRefreshAndeLoadData(String dateTime) {
        GetTransferRecordReq.Request GetPicverPickpointReq = new GetTransferRecordReq.Request();
        // With an empty dateTime the request carries no year or month. Otherwise the month part is
        // sent as formatted, leading zero included, unlike the tab text.
        if (!TextUtils.isEmpty(dateTime)) {
            String[] split = dateTime.split("-");
            GetPicverPickpointReq.setYear(split[0]);
            GetPicverPickpointReq.setMonth(split[1]);
        }
        GetPicverPickpointReq.setPage(mPage);
        GetPicverPickpointReq.setRows(PAGE_SIZE);

        YYSmsSdk.getInstance().getTransferRecord(mContext, GetPicverPickpointReq, new YYSmsResultListener<GetTransferRecordRes.Response>() {
            @Override
            public void onSuccess(GetTransferRecordRes.Response response) {
                List<GetTransferRecordRes.Response.DataBean> dataBeanList = response.getData();
                // Page 1 clears the old rows first, so a refresh or a newly picked month replaces
                // the list instead of appending to it.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (dataBeanList != null) {
                    for (GetTransferRecordRes.Response.DataBean dataBean : dataBeanList) {
                        String transferDate = dataBean.getTransferDate();
                        List<GetTransferRecordRes.Response.DataBean.TransferData> transferData = dataBean.getTransferData();
                        // Each DataBean groups records under one transfer date. Only the group's
                        // first record receives that date as its first pay date, so after
                        // flattening the date sits on the row that starts each group.
                        if (transferData.size() > 0) {
                            transferData.get(0).setFirstPayDate(transferDate);
                        }
                        mData.addAll(transferData);

                    }
                    mAdapter.setData(mData);


                }
            }

            @Override
            public void onFalse(GetTransferRecordRes.Response response) {

                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore so the failed page is requested again
                    // next time; on page 1 mPage is left unchanged.
                    mPage--;
                    refView.finishLoadMore();
                }

                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String errorMsg) {

                // Applies the same page rollback as onFalse, then shows the error text as a toast.
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }

                UIUtils.showToastSafe(errorMsg);

            }
        });


    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, TransferRecordActivity.class);
        int id = v.getId();
        // Either tab opens the same year-month picker. The click is bracketed by the monitoring
        // enter and end calls, then reported to the analytics tracker.
        if (id == R.id.tv_year_tab || id == R.id.tv_month_tab) {
            pvCustomTime.show();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
