/*
 * Shows the courier's already-received orders for a date range, with pull-to-refresh, load-more, a
 * detail screen and a call button for each row. Pulling or calling autoRefresh reaches onRefresh
 * or onLoadMore, which hand the request to HasReceiveManager; the manager answers through
 * getReceiveDataSuccess or getReceiveDataFail, which switch the LoadingLayout state and feed the
 * adapter. The range lives in mStarTime and mEndTime as plain date strings. They are filled with
 * defaults on the first visible show and replaced by "timeSelect" EventBus events. initView must
 * run before initData, because initData wires listeners onto the views it binds.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.HasReceiveRebuildAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.HasReceiveManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the listener for refresh and load-more, for the manager's data results,
 * for adapter row actions and for taps on the date row.
 */
public class RebuildHasReceiveFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, HasReceiveManager.getReceiveDataListener, HasReceiveRebuildAdapter.OnItemClickLister, View.OnClickListener {
    private SmartRefreshLayout sr_not_receive_order_fragment_rebuild;
    private RecyclerView rv_not_receive_rebuild;
    private LinearLayout ll_date_select;
    private LoadingLayout mLoading;
    private TextView tv_start_time, tv_end_time;
    private TextView tv_line_5;
    private Context mContext;
    private RelativeLayout rl_choose, rl_sort;
    private HasReceiveRebuildAdapter adapter;
    private List<OrderDataBean> mDataBeanXList;
    private int page;
    private UserInfo mUserInfo;
    private String mEndTime = ""; //联网请求数据接口的参数  搜索结束时间
    private String mStarTime = "";//联网请求数据接口的参数  搜索开始时间
    private HasReceiveManager hasReceiveManager;
    private CallPhoneManager callPhoneManager;
    private boolean first = true;    //第一次执行onVisibilityChanged
    private boolean currentIsShow; //显示  页面
    private CalendarDialogFragment calendarDialogFragment;

    public RebuildHasReceiveFragment() {
        // Created in the constructor so the list is never null before the first successful
        // response, which replaces it wholesale.
        mDataBeanXList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        sr_not_receive_order_fragment_rebuild = view.findViewById(R.id.sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild = view.findViewById(R.id.rv_not_receive_rebuild);
        ll_date_select = view.findViewById(R.id.ll_date_select);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        mLoading = view.findViewById(R.id.loading_not_play_order_fragment);
        // The list starts in the empty state and only shows content after a non-empty response
        // arrives.
        mLoading.showEmpty();
        tv_line_5 = view.findViewById(R.id.tv_line_5);
        initOnclick();
    }

    private void initOnclick() {
        ll_date_select.setOnClickListener(this);
    }

    @Override
    protected void initData(Context context) {
        // Registered here, so date-selection events posted before initData runs are not received.
        EventBus.getDefault().register(this);
        mUserInfo = CommonUtil.getCurrentUser();
        // The cast requires the fragment to be hosted in RebuildReceiveActivity; any other host
        // throws ClassCastException here.
        mContext = (RebuildReceiveActivity) getActivity();
        hasReceiveManager = new HasReceiveManager((RebuildReceiveActivity) mContext, this);
        CommonLinearLayoutManager layoutManager = new CommonLinearLayoutManager(getActivity());
        rv_not_receive_rebuild.setLayoutManager(layoutManager);
        adapter = new HasReceiveRebuildAdapter(mContext);
        sr_not_receive_order_fragment_rebuild.setOnRefreshLoadMoreListener(this);
        hasReceiveManager.setRefreshView(sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild.setAdapter(adapter);
        adapter.setOnItemClickLister(this);
    }

    @Override
    public void onVisibilityChanged(boolean currentIsShow) {
        super.onVisibilityChanged(currentIsShow);
        this.currentIsShow = currentIsShow;
        // A refresh runs on every show, not only the first; the null check covers a visibility
        // callback that arrives before initView has bound the layout. On the first show, the
        // refresh is requested before the default range below is filled in.
        if (currentIsShow && sr_not_receive_order_fragment_rebuild != null)
            sr_not_receive_order_fragment_rebuild.autoRefresh();
        if (currentIsShow && first) {
            // The default range runs from DateFormatUtils.getStartTime(29) to today's date, and
            // both are shown in the header. Clearing first means later shows keep whatever range
            // the user picked.
            mStarTime = DateFormatUtils.getStartTime(29);
            mEndTime = DateFormatUtils.getCurrentDate();
            tv_start_time.setText(mStarTime);
            tv_end_time.setText(mEndTime);
            first = false;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        hasReceiveManager.loadMore();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Tells other subscribers to update their order counts, so the counts and this list are
        // reloaded together.
        EventBus.getDefault().post(new EventCenter("updateOrderCount", "updateOrderCount"));
        // Always restarts at page 1. Time-of-day bounds are appended so both end days are covered
        // in full: for example, start "S" becomes "S 00:00:00" and end "E" becomes "E 23:59:59".
        // The search text comes from the static field shared with the host activity.
        hasReceiveManager.refreshData(1, RebuildReceiveActivity.searchContent, mStarTime + " 00:00:00", mEndTime + " 23:59:59");
    }

    @Override
    public void onClickItem(String orderId) {
        Intent intent = new Intent(context, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", orderId);
        startActivity(intent);
    }

    @Override
    public void onPlayPhoneInList(String orderId, String orderDetailSeqNo, String pickCustPhoneNum, String pickUpCustName) {
        if (callPhoneManager == null)
            callPhoneManager = new CallPhoneManager();
        // An empty phone number is passed as "" instead of null, so directCall always receives a
        // string.
        callPhoneManager.directCall((RebuildReceiveActivity) getActivity(), StringUtils.isEmpty(pickCustPhoneNum) ? "" : pickCustPhoneNum, orderDetailSeqNo, orderId);
    }


    /**
     * ------------------联网请求成功
     **/
    @Override
    public void getReceiveDataSuccess(List<OrderDataBean> mDataBeanXList) {
        // On an empty result, the adapter and the field keep the previous rows; only the loading
        // layout switches to its empty view.
        if (ListUtils.isEmpty(mDataBeanXList))
            mLoading.showEmpty();
        else {
            this.mDataBeanXList = mDataBeanXList;
            mLoading.showContent();
            adapter.setData(this.mDataBeanXList);
        }
    }

    /**
     * ------------------联网请求失败
     **/
    @Override
    public void getReceiveDataFail() {
        // Html.fromHtml colours the retry word. Tapping anywhere on the error layout starts
        // autoRefresh, which runs onRefresh again, and the listener is set again after every
        // failure.
        mLoading.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        mLoading.setErrorImage(R.drawable.rebuild_server_lose_icon);
        mLoading.showError();
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildHasReceiveFragment.class);
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * EventBus 回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        if (CommonUtil.notNull(eventCenter)) {
            String code = eventCenter.getEventCode();
            if (StringUtils.equals("timeSelect", code)) {
                String time = (String) eventCenter.getData();
                // The event data must look like "start至end" and is split at the first 至. If 至 is
                // missing, indexOf returns -1 and substring(0, -1) throws.
                mStarTime = time.substring(0, time.indexOf("至"));
                mEndTime = time.substring(time.indexOf("至") + 1, time.length());

                tv_start_time.setText(mStarTime);
                tv_end_time.setText(mEndTime);
                // This issues the same page-1 request as onRefresh, but without the refresh
                // animation and without posting updateOrderCount.
                hasReceiveManager.refreshData(1, RebuildReceiveActivity.searchContent, mStarTime + " 00:00:00", mEndTime + " 23:59:59");
            }
            if (StringUtils.equals("CHANGE_RECEIVE_FRAGMENT", code)) {
                // Setting first again means the next visible show resets the range to the defaults
                // and discards the user's selection.
                first = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RebuildHasReceiveFragment.class);
        if (v.getId() == R.id.ll_date_select) {
            // The current range is passed so the dialog can start from it; the chosen range comes
            // back through the "timeSelect" event handled in getEventBus.
            CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
            Bundle goodsBundle = new Bundle();
            goodsBundle.putString("sTime", mStarTime);
            goodsBundle.putString("eTime", mEndTime);
            calendarDialogFragment.setArguments(goodsBundle);
            calendarDialogFragment.show(getActivity().getSupportFragmentManager(), "calendar");
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Public hook for the host activity; it does nothing if the views have not been bound yet.
     */
    public void refresh(){
        if (sr_not_receive_order_fragment_rebuild != null)
            sr_not_receive_order_fragment_rebuild.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_has_receive_rebuild;
    }
}
