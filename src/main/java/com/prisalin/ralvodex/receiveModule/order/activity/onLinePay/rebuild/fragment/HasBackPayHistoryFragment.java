/*
 * Shows a pull-to-refresh, paged list of payment history records filtered by a date range and a
 * shared search text, requesting them with type code "4". initData wires the refresh layout, the
 * RecyclerView adapter and a PayHistoryManager that answers through payHistoryResult or payFail. A
 * pull-down calls onRefresh, which asks the manager for page 1, and a pull-up asks it for the next
 * page. The range in mStarTime and mEndTime is defaulted on first visibility, replaced by
 * "timeSelect" events, and fed into every query. initData needs the views found in initView, and
 * its EventBus registration is undone in onDestroy.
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
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.adapter.HasBackPayHistoryAdapter;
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

public class HasBackPayHistoryFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener,
        PayHistoryManager.OnResultListener, HasBackPayHistoryAdapter.OnItemClickLister {

    private SmartRefreshLayout sr_all_pay_history_fragment; //下拉刷新
    private RecyclerView rv_all_pay_history; //历史收款数据
    private LoadingLayout loading_all_pay_history_fragment; //加载状态
    /**
     * Cleared once the default range has been applied; a "CHANGE_PAY_HISTORY_FRAGMENT" event sets
     * it again, so the next time the page is shown the default range is restored.
     */
    private boolean first = true; //是否为第一次请求

    private HasBackPayHistoryAdapter hasBackPayHistoryAdapter;//已退款采集历史的adapter
    private PayHistoryManager payHistoryManager; //请求服务管理类
    private Context mContext;

    private RelativeLayout ll_date_select; //选择时间
    private TextView tv_start_time; //起始时间
    private TextView tv_end_time; //结束时间
    /**
     * Both dates are kept with "-" separators and no time part; the text views show them with "/"
     * and queries append the start or end of day.
     */
    private String mEndTime = "";
    private String mStarTime = "";
    /**
     * The same list instance is handed to the adapter, so a clicked row position indexes the
     * record shown in that row.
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
        // The empty state stays until the first non-empty result arrives.
        loading_all_pay_history_fragment.showEmpty();
    }

    @Override
    protected void initData(Context context) {

        mContext = getActivity();
        // Subscribes getEventBus to date-selection and tab-change events; the matching unregister
        // in onDestroy stops a destroyed fragment from receiving them.
        EventBus.getDefault().register(this); //初始化eventBus
        // The manager reports results and failures back through this fragment's OnResultListener
        // methods.
        payHistoryManager = new PayHistoryManager(mContext, this); //初始化工具类
        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this); //设置加载和上拉的监听
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);  //传入刷新view

        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_all_pay_history.setLayoutManager(manager);
        hasBackPayHistoryAdapter = new HasBackPayHistoryAdapter(mContext);

        sr_all_pay_history_fragment.setOnRefreshLoadMoreListener(this); //设置加载和上拉的监听
        payHistoryManager.setRefreshView(sr_all_pay_history_fragment);  //传入刷新view
        rv_all_pay_history.setAdapter(hasBackPayHistoryAdapter); //绑定adapter
        hasBackPayHistoryAdapter.setOnItemClickLister(this);

        ll_date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking enter and end calls bracket the click work, followed by the
                // auto-track call.
                MethodInfo.onClickEventEnter(v, HasBackPayHistoryFragment.class);
                //选择时间
                CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
                // Hands the current range to the dialog under "sTime" and "eTime"; the chosen
                // range comes back later as a "timeSelect" event, not as a return value.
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
        // A refresh starts every time the page becomes visible, so returning to it always reloads
        // page 1.
        if (isVisible) {
            if (sr_all_pay_history_fragment != null) {
                sr_all_pay_history_fragment.autoRefresh();
            }
        }
        // onRefresh reads the date fields when it runs, so a query uses whatever range is stored
        // at that moment; this block fills in the default range only once per reset of first.
        if (isVisible && first) {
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
        // Always requests page 1 with the shared search text from RebuildPaymentHistoryActivity
        // and type code "4"; appending 00:00:00 and 23:59:59 makes the range cover both end days
        // in full.
        payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "4",mStarTime+" 00:00:00",mEndTime+" 23:59:59");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter event) {
        // Events arrive on the main thread, so views can be updated directly here.
        if (CommonUtil.notNull(event)) {
            String eventCode = event.getEventCode();
            if (StringUtils.equals("timeSelect", eventCode)) {
                //根据时间查询已退款订单
                String result = (String) event.getData();
                // The data must be a string of the form start至end: the text before the first 至
                // becomes the start and the text after it becomes the end.
                mStarTime = result.substring(0, result.indexOf("至"));
                mEndTime = result.substring(result.indexOf("至") + 1, result.length());
                tv_start_time.setText(mStarTime.replace("-", "/"));
                tv_end_time.setText(mEndTime.replace("-", "/"));
                // Re-queries from page 1 at once with the new range, without waiting for a
                // pull-down.
                payHistoryManager.refreshData(1, RebuildPaymentHistoryActivity.payHistorySearchContent, "4",mStarTime+" 00:00:00",mEndTime+" 23:59:59");
            }
            if (StringUtils.equals("CHANGE_PAY_HISTORY_FRAGMENT", eventCode)) {
                first = true;
            }
        }
    }

    @Override
    public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> paymentHistoryList) {
        // A null or empty list only switches to the empty view; the adapter and mDataBeanXList
        // keep the previous records.
        if (ListUtils.isEmpty(paymentHistoryList)) {
            loading_all_pay_history_fragment.showEmpty();
        } else {
            // Replaces the list reference rather than appending, so each result the manager
            // delivers is shown as the whole list.
            mDataBeanXList = paymentHistoryList;
            loading_all_pay_history_fragment.showContent();
            hasBackPayHistoryAdapter.setData(mDataBeanXList);
        }
    }

    @Override
    public void payOutLine() {

    }

    @Override
    public void payFail() {
        // The error view shows a service-error message with a highlighted retry prompt and an
        // error image.
        loading_all_pay_history_fragment.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        loading_all_pay_history_fragment.setErrorImage(com.prisalin.ralvodex.R.drawable.rebuild_server_lose_icon);
        loading_all_pay_history_fragment.showError();
        // Tapping the error view restarts the pull-down refresh; each failure sets this listener
        // again, replacing the previous one.
        loading_all_pay_history_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasBackPayHistoryFragment.class);
                sr_all_pay_history_fragment.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClickItem(int position) {
        // Opens the detail screen and passes the record at that position and the position itself
        // as extras.
        Intent intent = new Intent(mContext, GoPaymentHistoryDetailActivity.class);
        intent.putExtra("content", mDataBeanXList.get(position));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void refresh (){
        // Lets outside callers start a reload; autoRefresh ends up in onRefresh through the
        // layout's listener, so initView must have run first.
        sr_all_pay_history_fragment.autoRefresh();
    }
}
