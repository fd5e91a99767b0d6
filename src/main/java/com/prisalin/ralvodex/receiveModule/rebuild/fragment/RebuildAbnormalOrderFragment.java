/*
 * Lists abnormal receive orders within a date range, while paging and refreshing are handed to
 * AbnormalReceiveManager. The manager reports back through getReceiveDataSuccess and
 * getReceiveDataFail. The range defaults to DateFormatUtils.getStartTime(29) through today. It
 * changes through CalendarDialogFragment, whose choice returns as a "timeSelect" EventBus event.
 * Each request covers the start day from 00:00:00 to the end day at 23:59:59. Becoming visible
 * triggers an auto refresh, and the fragment must be hosted by RebuildReceiveActivity because
 * several calls cast the activity to it.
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
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.AbnormalReceiveRebuildAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.AbnormalReceiveManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 异常运单列表
 */
public class RebuildAbnormalOrderFragment extends BaseVisibilityFragment implements AbnormalReceiveManager.getReceiveDataListener, OnRefreshLoadMoreListener, AbnormalReceiveRebuildAdapter.OnItemClickLister, View.OnClickListener {
    /**
     * 加载页面
     **/
    private LoadingLayout mLoading;
    /**
     * rv列表
     **/
    private RecyclerView rv_not_receive_rebuild;
    /**
     * 上下文
     **/
    private Context mContext;
    /**
     * 数据集合
     **/
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    /**
     * 用户信息
     **/
    private UserInfo mUserInfo;
    /**
     * 页面筛选条件
     **/
    private RelativeLayout rl_choose, rl_select, rl_sort;
    private TextView tv_filter_content, tv_filter_result, tv_filter_restart;


    /**
     * This flag is true until the default date range has been applied on a visible pass. A
     * "CHANGE_RECEIVE_FRAGMENT" event sets it back to true so the defaults are applied again.
     */
    private boolean first = true;


    /**
     * 请求页面
     **/
    private int page;
    /**
     * 结束时间,开始时间
     **/
    private String mEndTime = "", mStarTime = "";
    /**
     * 日期显示控件
     **/
    private TextView tv_start_time, tv_end_time;
    private TextView tv_line_5;
    /**
     * 筛选日期部分的布局控件
     **/
    private LinearLayout ll_date_select;
    /**
     * adapter
     **/
    private AbnormalReceiveRebuildAdapter adapter;
    /**
     * 下拉刷新布局
     **/
    private SmartRefreshLayout sr_not_receive_order_fragment_rebuild;

    private AbnormalReceiveManager abnormalReceiveManager;
    // 是否是当前页面
    private boolean currentIsShow;

    /**
     * The loading layer starts in its empty state and stays there until the first successful load
     * with rows.
     */
    @Override
    protected void initView(View view) {
        sr_not_receive_order_fragment_rebuild = view.findViewById(R.id.sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild = view.findViewById(R.id.rv_not_receive_rebuild);
        mLoading = view.findViewById(R.id.loading_not_play_order_fragment);
        // 日期显示部分
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        // 初始默认显示无数据
        mLoading.showEmpty();
        tv_line_5 = view.findViewById(R.id.tv_line_5);
        // 日期筛选部分
        ll_date_select = view.findViewById(R.id.ll_date_select);
        ll_date_select.setOnClickListener(this);

    }

    /**
     * Registering with EventBus here is what lets getEventBus receive date picks and reset events.
     * The manager is handed the refresh layout so it can end refresh and load-more states itself.
     */
    @Override
    protected void initData(Context context) {
        EventBus.getDefault().register(this);
        mUserInfo = CommonUtil.getCurrentUser();
        mContext = (RebuildReceiveActivity) getActivity();
        abnormalReceiveManager = new AbnormalReceiveManager((RebuildReceiveActivity) mContext, this);
        // ============================ 初始化rv设置
        CommonLinearLayoutManager manager = new CommonLinearLayoutManager(getActivity());
        rv_not_receive_rebuild.setLayoutManager(manager);
        adapter = new AbnormalReceiveRebuildAdapter(mContext);

        sr_not_receive_order_fragment_rebuild.setOnRefreshLoadMoreListener(this);
        // 刷新布局引入到manager中
        abnormalReceiveManager.setRefreshView(sr_not_receive_order_fragment_rebuild);

        rv_not_receive_rebuild.setAdapter(adapter);
        adapter.setOnItemClickLister(this);
    }

    /**
     * autoRefresh fires onRefresh through the listener set in initData. The date defaults are
     * written only on the first visible pass, or after a reset, so a range the user picked
     * survives tab switches.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        currentIsShow = isVisible;
        if (isVisible && sr_not_receive_order_fragment_rebuild != null) {
            sr_not_receive_order_fragment_rebuild.autoRefresh();
        }
        if (isVisible && first) {
            // 默认开始日期
            mStarTime = DateFormatUtils.getStartTime(29);
            // 截至今天
            mEndTime = DateFormatUtils.getCurrentDate();
            tv_start_time.setText(mStarTime);
            tv_end_time.setText(mEndTime);
            first = false;
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_abnormal_order_rebuild;
    }

    /**
     * The manager tracks paging itself, and this call only asks it for the next page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        abnormalReceiveManager.loadMore();
    }

    /**
     * The order-count event goes out before the request, so the host can update its counts. The
     * search text comes from the activity's static field. With start S and end E, the range sent
     * is "S 00:00:00" to "E 23:59:59", which includes all of day E.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 通知Activity刷新订单数量
        EventBus.getDefault().post(new EventCenter<>("updateOrderCount", "updateOrderCount"));
        abnormalReceiveManager.refreshData(1, RebuildReceiveActivity.searchContent, mStarTime + " 00:00:00", mEndTime + " 23:59:59");
    }

    /**
     * The detail screen receives the id under the "receiveOrderId" extra.
     */
    @Override
    public void onClickItem(String receiveOrderId) {
        Intent intent = new Intent(context, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", receiveOrderId);
        startActivity(intent);
    }

    private CallPhoneManager callPhoneManager;

    /**
     * The call manager is created on the first call and reused. A null or empty orderId is passed
     * as "".
     */
    @Override
    public void onPlayPhoneInList(String destination, String orderNo, String orderId, String type) {
        // 呼叫电话的事件
        if (callPhoneManager == null) {
            callPhoneManager = new CallPhoneManager();
        }
        callPhoneManager.directCall((RebuildReceiveActivity) getActivity(), StringUtils.isEmpty(orderId) ? "" : orderId, orderNo, destination);

    }


    /**
     * A non-empty result replaces the list reference and is shown. An empty result only switches
     * the loading layer to empty, and the adapter keeps whatever it last held.
     */
    @Override
    public void getReceiveDataSuccess(List<OrderDataBean> dataBeans) {
        if (ListUtils.isEmpty(dataBeans)) {
            mLoading.showEmpty();
        } else {
            this.mDataBeanXList = dataBeans;
            mLoading.showContent();
            adapter.setData(this.mDataBeanXList);
        }
    }

    /**
     * Each failure sets a new click listener on the loading layer, replacing the previous one.
     * Tapping it re-runs the same auto refresh as becoming visible.
     */
    @Override
    public void getReceiveDataFail() {
        mLoading.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        mLoading.setErrorImage(R.drawable.rebuild_server_lose_icon);
        mLoading.showError();
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildAbnormalOrderFragment.class);
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * This runs on the main thread, so views can be updated directly. The "timeSelect" data must
     * look like "start至end" and is split at the first 至. For "A至B", start becomes A and end
     * becomes B. Without a 至, indexOf returns -1 and substring throws. The new range is requested
     * at once from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter center) {
        if (CommonUtil.notNull(center)) {
            String code = center.getEventCode();
            if (StringUtils.equals("timeSelect", code)) {
                String str = (String) center.getData();
                // 所选时间段
                mStarTime = str.substring(0, str.indexOf("至"));
                mEndTime = str.substring(str.indexOf("至") + 1, str.length());
                tv_start_time.setText(mStarTime);
                tv_end_time.setText(mEndTime);

                abnormalReceiveManager.refreshData(1, RebuildReceiveActivity.searchContent, mStarTime + " 00:00:00", mEndTime + " 23:59:59");

            }
            // 切换请求
            if (StringUtils.equals("CHANGE_RECEIVE_FRAGMENT", code)) {
                // The range is not reset here. The next visible pass applies the defaults again.
                first = true;
            }
        }

    }

    /**
     * The current range is passed as "sTime" and "eTime" so the calendar opens on it. The chosen
     * range comes back through the "timeSelect" event, not a return value.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RebuildAbnormalOrderFragment.class);
        if (v.getId() == R.id.ll_date_select) {
            /**点击日期筛选，弹出筛选框，开始结束之间时间筛选*/
            CalendarDialogFragment fragment = new CalendarDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sTime", mStarTime);
            bundle.putString("eTime", mEndTime);
            fragment.setArguments(bundle);
            fragment.show(getActivity().getSupportFragmentManager(), "calendar");

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This lets the host trigger the same refresh as becoming visible. It needs initView to have
     * run, because the layout field is null before that.
     */
    public void refresh() {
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
}
