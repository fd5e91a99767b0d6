/*
 * Shows a pull-to-refresh, paged list of payment history records for a date range and a shared
 * search text, querying with type code "1" where the sibling refund list uses "4". initData
 * connects the refresh layout, the adapter and a PayHistoryManager whose callbacks
 * payHistoryResult and payFail drive the loading view. Pull-down runs onRefresh for page 1 and
 * pull-up asks the manager for the next page. mStarTime and mEndTime hold the range: defaulted
 * when first shown, replaced by "timeSelect" events, and read by every query. Views come from
 * initView before initData uses them, and onDestroy removes the EventBus registration.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.PayHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.activity.RebuildPaymentHistoryActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter.HasPayHistoryAdapter;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.fragment.CalendarDialogFragment;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HasPayHistoryFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener,
        PayHistoryManager.OnResultListener, HasPayHistoryAdapter.OnItemClickLister {

    private SmartRefreshLayout sr_all_pay_history_fragment; //下拉刷新
    private RecyclerView rv_all_pay_history; //历史收款数据
    private LoadingLayout loading_all_pay_history_fragment; //加载状态
    /**
     * Guards the default-range setup in onVisibilityChanged; set back to true by a
     * "CHANGE_PAY_HISTORY_FRAGMENT" event so the default range is applied again on the next
     * showing.
     */
    private boolean first = true; //是否为第一次请求

    private HasPayHistoryAdapter hasPayHistoryAdapter;//已付款采集历史的adapter
    private PayHistoryManager payHistoryManager; //请求服务管理类
    private Context mContext;

    private RelativeLayout ll_date_select; //选择时间
    private TextView tv_start_time; //起始时间
    private TextView tv_end_time; //结束时间
    /**
     * Stored as dates with "-" separators; displayed with "/" and turned into full-day bounds only
     * when a query is built.
     */
    private String mEndTime = "";
    private String mStarTime = "";
    /**
     * Shared with the adapter through setData, which keeps adapter positions and indexes into this
     * list in step.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> mDataBeanXList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.rebuild_has_pay_history;
    }

    @Override
    protected void initView(View view) {
        sr_all_pay_history_fragment = (SmartRefreshLayout) view.findViewById(R.id.sr_all_pay_history_fragment);
        rv_all_pay_history = (RecyclerView) view.findViewById(R.id.rv_all_pay_history);
        loading_all_pay_history_fragment = (LoadingLayout) view.findViewById(R.id.loading_all_pay_history_fragment);
        ll_date_select = (RelativeLayout) view.findViewById(R.id.ll_date_select);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        // Starts in the empty state; only a non-empty result switches to the content view.
        loading_all_pay_history_fragment.showEmpty();

    }

    @Override
    protected void initData(Context context) {

        mContext = getActivity();
        // Registers for events handled in getEventBus; onDestroy unregisters so no events reach
        // the fragment after it is destroyed.
        EventBus.getDefault().register(this); //初始化eventBus
        // Results and failures come back to this fragment through the OnResultListener methods.
        payHistoryManager = new PayHistoryManager(mContext, this); //初始化工具类
        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this); //设置加载和上拉的监听
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);  //传入刷新view

        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_all_pay_history.setLayoutManager(manager);
        hasPayHistoryAdapter = new HasPayHistoryAdapter(mContext);

        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this); //设置加载和上拉的监听
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);  //传入刷新view
        rv_all_pay_history.setAdapter(hasPayHistoryAdapter); //绑定adapter
        hasPayHistoryAdapter.setOnItemClickLister(this);

        ll_date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click-tracking enter and end wrap the dialog launch, then the auto-track call
                // records the click.
                MethodInfo.onClickEventEnter(v, HasPayHistoryFragment.class);
                //选择时间
                CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                // The dialog receives the current range under "sTime" and "eTime" and reports the
                // user's choice back asynchronously as a "timeSelect" event.
                Bundle btime = new Bundle();
                btime.putString("sTime", mStarTime);
                btime.putString("eTime", mEndTime);
                calendarDialogFragment.setArguments(btime);
                calendarDialogFragment.show(getActivity().getSupportFragmentManager(), "calendar");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Any change to visible starts a refresh, so the list reloads whenever the user comes back
        // to this page.
        if (isVisible) {
            if (sr_all_pay_history_fragment != null) {
                sr_all_pay_history_fragment.autoRefresh();
            }
        }
        // Runs only while first is true, filling the default range from
        // DateFormatUtils.getStartTime(29) to the current date; onRefresh picks up the stored
        // range whenever it actually runs.
        if (isVisible &&first ){
            //设置默认值
            mStarTime = DateFormatUtils.getStartTime(29);
            mEndTime = DateFormatUtils.getCurrentDate();
            tv_start_time.setText(mStarTime.replace("-","/"));
            tv_end_time.setText(mEndTime.replace("-","/"));
            first = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载
        payHistoryManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always page 1, with the search text shared through RebuildPaymentHistoryActivity and
        // type code "1"; the 00:00:00 and 23:59:59 suffixes include the whole of both end days.
        payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "1",mStarTime+" 00:00:00",mEndTime+" 23:59:59");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter event) {
        // Delivered on the main thread, so text views are updated here directly.
        if (CommonUtil.notNull(event)) {
            String eventCode = event.getEventCode();
            if (StringUtils.equals("timeSelect", eventCode)) {
                //根据时间查询已付款订单
                String result = (String) event.getData();
                // Expects start至end: the part before the first 至 becomes the start date and the
                // part after it becomes the end date.
                mStarTime = result.substring(0, result.indexOf("至"));
                mEndTime = result.substring(result.indexOf("至") + 1, result.length());
                tv_start_time.setText(mStarTime.replace("-", "/"));
                tv_end_time.setText(mEndTime.replace("-", "/"));
                // Reloads page 1 straight away with the new range instead of waiting for a
                // pull-down.
                payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "1", mStarTime + " 00:00:00", mEndTime + " 23:59:59");
            }
            if (StringUtils.equals("CHANGE_PAY_HISTORY_FRAGMENT", eventCode)) {
                first = true;
            }
        }
    }

    @Override
    public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> paymentHistoryList) {
        // A null or empty result only shows the empty view; the old records stay in mDataBeanXList
        // and the adapter.
        if (ListUtils.isEmpty(paymentHistoryList)) {
            loading_all_pay_history_fragment.showEmpty();
        } else {
            // The delivered list replaces the old reference rather than being added to it.
            mDataBeanXList = paymentHistoryList;
            loading_all_pay_history_fragment.showContent();
            hasPayHistoryAdapter.setData(mDataBeanXList);
        }
    }

    @Override
    public void payOutLine() {

    }

    @Override
    public void payFail() {
        // The error view shows a service-error message with a highlighted retry prompt, plus an
        // error image.
        loading_all_pay_history_fragment.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        loading_all_pay_history_fragment.setErrorImage(com.prisalin.ralvodex.R.drawable.rebuild_server_lose_icon);
        loading_all_pay_history_fragment.showError();
        // A tap on the error view triggers the pull-down refresh again; each failure installs a
        // fresh listener in place of the last.
        loading_all_pay_history_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasPayHistoryFragment.class);
                sr_all_pay_history_fragment.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClickItem(int position) {
        // Starts the detail screen with the tapped record and its position as extras.
        Intent intent = new Intent(mContext, GoPaymentHistoryDetailActivity.class);
        intent.putExtra("content",mDataBeanXList.get(position));
        intent.putExtra("position",position);
        startActivity(intent);
    }

    public void refresh (){
        // Public hook for reloading from outside; it goes through the refresh layout into
        // onRefresh, so initView must have run.
        sr_all_pay_history_fragment.autoRefresh();
    }
}
