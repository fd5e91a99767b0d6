/*
 * Drives the list of orders not yet collected on the receive screen, using a pull-to-refresh
 * RecyclerView whose data comes from RebuildNotReceiveManager through the getReceiveDataSuccess
 * and getReceiveDataFail callbacks. Filter and sort choices are written by the CommonUtil popups
 * into SPController maps. They are read back into orderStatus, date and orderSort, and then a
 * refresh starts, so onRefresh sends them to the manager with page 1. EventBus events reload the
 * list, reset the filters or show the protocol-account count. Scroll callbacks tell an optional
 * IScrollChangeListener when to show or hide the host's tab bar. initData uses the views that
 * initView found, so initView must have run first.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.sign.bean.Center;
import com.prisalin.ralvodex.function.sign.bean.ICountDownCenter;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.NotReceiveRebuildAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildNotReceiveManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/************************************************************
 *      * 到件 - 未揽件列表Fragment类
 ***********************************************************
 */

public class RebuildNotReceiveFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, View.OnClickListener, CommonPopWindow.ViewClickListener, RebuildNotReceiveManager.getReceiveDataListener, NotReceiveRebuildAdapter.OnItemClickLister {

    private SmartRefreshLayout sr_not_receive_order_fragment_rebuild; // 上拉加载下拉刷新布局

    private RecyclerView rv_not_receive_rebuild; // 为你揽件列表

    private TextView tv_choose; // 筛选

    private TextView tv_sort; // 排序

    private TextView tv_protocol_count; // 协议账号按钮显示协议单数量

    /**
     * Sort mode sent with every refresh. showSort maps the stored values 1, 2 and 3 to the three
     * labels and falls back to 1 when no stored sort exists.
     */
    private int orderSort = 1; // 订单排序

    /**
     * Date filter passed to refreshData. 999 is the value that the field initializer, setRestart
     * and the empty-filter branch all restore.
     */
    private int date = 999; // 筛选时间

    /**
     * Label of the chosen date filter, null when none is chosen. showIsSelect reads it together
     * with orderStatusName.
     */
    private String orderDateName;

    private ImageView iv_date; // 时间筛选箭头

    /**
     * Status filter sent to refreshData. 0 is the value restored by setRestart and by an empty
     * popup selection.
     */
    private int orderStatus; // 筛选订单状态

    private String orderStatusName;

    private boolean first = true;

    private LoadingLayout mLoading; // 根据订单状态显示不同布局

    private RebuildNotReceiveManager rebuildNotReceiveManager; // Manager

    private CommonLinearLayoutManager linearLayoutManager;

    private NotReceiveRebuildAdapter adapter; // adapter

    private RelativeLayout rl_sort; // 页面头部排序栏

    private RelativeLayout rl_choose; // 页面头部筛选栏

    private RelativeLayout rl_protocol; // 页面头部协议账号栏

    private TextView tv_line_5; // 分割线

    private RelativeLayout rl_select; // 筛选显示条码

    private TextView tv_filter_content; // 显示上次筛选条件内容

    private TextView tv_filter_restart; // 点击重置

    private TextView tv_filter_result; // 显示筛选结果条数

    /**
     * Read once in initData from a per-user preference keyed by the user's mobile, defaulting to
     * false when unset, and passed unchanged to every refreshData call.
     */
    private Boolean isInner; // 是否是内件

    private LinearLayout parentView; // 软键盘弹出父容器

    private int page; // 页数

    private Context mContext;

    private ICountDownCenter countDownCenter;

    /**
     * The last non-empty result, also handed to the adapter. refreshHasClickItem indexes it by
     * adapter position, and both scroll callbacks return early while it is empty. An empty result
     * does not clear it.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<OrderDataBean>(); // 列表数据

    private UserInfo mUserInfo;

    private CallPhoneManager callPhoneManager;

    private boolean currentIsShow; // 是否可见

    /**
     * May stay null. Every call through it is guarded, so the list works without a host listener.
     */
    IScrollChangeListener listener; // 滑动监听

    @Override
    protected int layoutId() {
        return R.layout.fragment_not_receive_rebuild; // 布局文件
    }

    /**
     * Only finds views and starts in the empty state. No listeners are attached here; initData
     * does that.
     */
    @Override
    protected void initView(View mView) {
        sr_not_receive_order_fragment_rebuild = (SmartRefreshLayout) mView.findViewById(R.id.sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild = (RecyclerView) mView.findViewById(R.id.rv_not_receive_rebuild);
        mLoading = (LoadingLayout) mView.findViewById(R.id.loading_not_play_order_fragment);
        mLoading.showEmpty();
        rl_sort = (RelativeLayout) mView.findViewById(R.id.rl_sort);
        tv_sort = (TextView) mView.findViewById(R.id.tv_sort);
        tv_choose = (TextView) mView.findViewById(R.id.tv_choose);
        tv_protocol_count = (TextView) mView.findViewById(R.id.tv_protocol_count);
        iv_date = (ImageView) mView.findViewById(R.id.iv_date);
        rl_choose = (RelativeLayout) mView.findViewById(R.id.rl_choose);
        rl_protocol = (RelativeLayout) mView.findViewById(R.id.rl_protocol);
        tv_line_5 = (TextView) mView.findViewById(R.id.tv_line_5);
        tv_filter_content = (TextView) mView.findViewById(R.id.tv_filter_content);
        tv_filter_restart = (TextView) mView.findViewById(R.id.tv_filter_restart);
        tv_filter_result = (TextView) mView.findViewById(R.id.tv_filter_result);
        rl_select = (RelativeLayout) mView.findViewById(R.id.rl_select);
        parentView = (LinearLayout) mView.findViewById(R.id.parentView);
    }

    /**
     * 滑动监听
     */
    public void setScrollListener(IScrollChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Wires the pieces in order. The manager gets the activity and this fragment as its callback,
     * the refresh layout reports to this fragment, and one countdown Center is shared by the
     * RecyclerView and the adapter.
     */
    @Override
    protected void initData(Context context) {
        // 是否是内件
        isInner = Boolean.parseBoolean(ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false"));

        // Registered here and unregistered in onDestroy. getEventBus receives EventCenter posts on
        // the main thread.
        EventBus.getDefault().register(this);
        mUserInfo = CommonUtil.getCurrentUser(); // 获取当前登录用户

        rl_sort.setOnClickListener(this);
        rl_choose.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);

        // The host is cast to RebuildReceiveActivity, so hosting this fragment in any other
        // activity throws ClassCastException here.
        mContext = (RebuildReceiveActivity) getActivity();
        rebuildNotReceiveManager = new RebuildNotReceiveManager((RebuildReceiveActivity) mContext, this);
        linearLayoutManager = new CommonLinearLayoutManager(getActivity());
        rv_not_receive_rebuild.setLayoutManager(linearLayoutManager);

        sr_not_receive_order_fragment_rebuild.setOnRefreshLoadMoreListener(this);

        // 滑动监听
        initScrollListener(linearLayoutManager);
        // Built before the adapter because the adapter's constructor takes it. onDestroy clears
        // its observers.
        countDownCenter = new Center(1000,true);
        countDownCenter.bindRecyclerView(rv_not_receive_rebuild);
        adapter = new NotReceiveRebuildAdapter(mContext, countDownCenter);

        rebuildNotReceiveManager.setRefreshView(sr_not_receive_order_fragment_rebuild);

        // 将adapter设置给recyclerview
        rv_not_receive_rebuild.setAdapter(adapter);

        adapter.setOnItemClickLister(this);

        // Restores the stored sort before the first load. If a stored sort exists, this call
        // already starts a refresh.
        showSort();

        // The reset link clears the popup's stored checks, resets the local filter fields and
        // hides the filter bar. It then refreshes, so onRefresh sends the default values.
        tv_filter_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildNotReceiveFragment.class);
                CommonUtil.restartChecked();
                setRestart();
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The body is empty, so scroll handling comes only from the listener added in
        // initScrollListener.
        rv_not_receive_rebuild.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

    }

    /**
     * Shows or hides the host's tab depending on whether the top item is fully visible. Nothing
     * happens while the list is empty or no listener is set.
     */
    private void initScrollListener(CommonLinearLayoutManager linearLayoutManager) {
        rv_not_receive_rebuild.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (ListUtils.isEmpty(mDataBeanXList))
                    return;
                // 0 equals RecyclerView.SCROLL_STATE_IDLE. When scrolling stops, the tab is shown
                // only if item 0 is fully visible, for example after settling at the very top;
                // otherwise it is hidden.
                if (newState == 0) {
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (listener != null)
                            listener.showTab();
                    } else {
                        if (listener != null)
                            listener.hideTab();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ListUtils.isEmpty(mDataBeanXList))
                    return;
                int firstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // A downward drag (dy > 0) hides the tab unless item 0 or 1 is still fully
                // visible, so a small drag near the top leaves it shown. Upward or zero movement
                // shows it only once item 0 is fully visible.
                if (dy > 0) {
                    if (listener != null) {
                        if(firstCompletelyVisibleItem == 0 || firstCompletelyVisibleItem == 1){
                            return;
                        }
                        listener.hideTab();
                    }
                } else {
                    if (firstCompletelyVisibleItem == 0) {
                        if (listener != null)
                            listener.showTab();
                    }
                }
            }
        });
    }

    /**
     * Each time the fragment becomes visible, it reloads the list and redraws the filter bar. The
     * null check skips both if the refresh layout has not been bound yet.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        this.currentIsShow = visible;
        if (currentIsShow) {
            if (null != sr_not_receive_order_fragment_rebuild) {
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                showIsSelect(); // 筛选条件内容展示
            }
        }
    }

    /**
     * Public trigger for the host. The refresh layout is used without a null check, so this needs
     * initView to have run.
     */
    public void refresh(){
        sr_not_receive_order_fragment_rebuild.autoRefresh();
    }

    /**
     * 还原数据
     */
    private void setRestart() {
        // Restores the same defaults as the field initializers and hides the filter bar. orderSort
        // also returns to 1, but tv_sort's label is left as it was.
        orderStatus = 0;
        date = 999;
        orderSort = 1;
        orderStatusName = null;
        orderDateName = null;
        rl_select.setVisibility(View.GONE); // 显示上次筛选内容布局gone
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Paging is left entirely to the manager. No page number or filter values are passed from
     * here.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        rebuildNotReceiveManager.loadMore();
    }

    /**
     * Always asks for page 1 with the current filters and the static search text from
     * RebuildReceiveActivity. It first posts updateOrderCount; any count shown in the protocol bar
     * arrives through the protocol_count branch of getEventBus.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        EventBus.getDefault().post(new EventCenter("updateOrderCount", "RebuildNotReceiveFragmentProtocolCount")); // 获取协议单量
        rebuildNotReceiveManager.refreshData(1, orderSort, orderStatus, date, RebuildReceiveActivity.searchContent, false, isInner);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RebuildNotReceiveFragment.class);
        // Dispatches the three header bars. The tracking enter and end calls around the switch
        // bracket every branch, including ids that match no case.
        switch (v.getId()) {
            case R.id.rl_choose: // 点击筛选
                // The filter popup ignores outside touches, so it closes through its own controls.
                // getChildView wires its confirm button and dismiss listener.
                CommonPopWindow popWindow1 = CommonPopWindow.newBuilder()
                        .setView(R.layout.pop_order_choose)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackgroundDarkEnable(true)
                        .setViewOnClickListener(this)
                        .setOutsideTouchable(false)
                        .build(mContext);
                popWindow1.showAsDown(tv_line_5); // 筛选Pop展示在tv_line布局下
                // The header text stays highlighted while the popup is open. The dismiss listener
                // set in getChildView restores text_color_66.
                tv_choose.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                break;
            case R.id.rl_sort: // 点击排序
                // The sort popup does close on outside touch. The arrow is flipped up here and
                // flipped back down by the dismiss listener.
                CommonPopWindow popWindow2 = CommonPopWindow.newBuilder()
                        .setView(R.layout.pop_order_sort)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackgroundDarkEnable(true)
                        .setViewOnClickListener(this)
                        .setOutsideTouchable(true)
                        .build(mContext);
                popWindow2.showAsDown(tv_line_5); // 排序Pop展示在tv_line布局下

                tv_sort.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                iv_date.setImageDrawable(getResources().getDrawable(R.drawable.up));
                break;
            case R.id.rl_protocol: // 点击协议按钮
                // Uses the inherited context field rather than mContext.
                Intent intent = new Intent(context, RebuildProtocolAcctActivity.class);
                startActivity(intent);
                break;

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // CommonPopWindow calls this with the inflated popup view, and the layout id selects which
        // controls are wired.
        switch (layoutResId) {
            case R.layout.pop_order_choose: // 筛选
                CommonUtil.showSelectPop(view, (Activity) mContext, 1); // 不限态

                Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure); // 确定按钮

                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RebuildNotReceiveFragment.class);
                        // The selection is read back from the hashMapSelect map in SPController,
                        // not from the popup's views. An empty map means nothing was chosen and
                        // resets the filter fields to their defaults.
                        HashMap<String, Object> hasMapObject = SPController.getInstance().getHasMapObject("hashMapSelect");
                        mPopupWindow.dismiss();
                        if (hasMapObject.size() > 0) {
                            // These casts unbox, so orderStatus and orderDate must be stored as
                            // Integer and the two names as String.
                            orderStatus = (int) hasMapObject.get("orderStatus");
                            orderStatusName = (String) hasMapObject.get("orderStatusName");
                            date = (int) hasMapObject.get("orderDate");
                            orderDateName = (String) hasMapObject.get("orderDateName");

                            rebuildNotReceiveManager.refreshData(1, orderSort, orderStatus, date, RebuildReceiveActivity.searchContent, false, isInner);
                        } else {
                            orderStatus = 0;
                            date = 999;
                            orderStatusName = null;
                            orderDateName = null;
                        }
                        // Both branches end here. autoRefresh reaches onRefresh with the fields
                        // that were just updated, and showIsSelect then redraws the filter bar
                        // from them.
                        sr_not_receive_order_fragment_rebuild.autoRefresh();
                        showIsSelect(); // 筛选条件内容展示
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { // pop监听
                    @Override
                    public void onDismiss() {
                        tv_choose.setTextColor(mContext.getResources().getColor(R.color.text_color_66)); // 字体颜色
                    }
                });
                break;
            case R.layout.pop_order_sort: // 排序
                // showSortPop receives the popup itself. The chosen sort reaches this fragment
                // only when showSort reads hashMapSort in the dismiss listener.
                CommonUtil.showSortPop(view, (Activity) mContext, mPopupWindow);

                // Tapping the area outside the sort list closes the popup, which runs the dismiss
                // listener below.
                View out_view = view.findViewById(R.id.out_view);
                out_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RebuildNotReceiveFragment.class);
                        mPopupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { // pop监听
                    @Override
                    public void onDismiss() {
                        iv_date.setImageDrawable(getResources().getDrawable(R.drawable.down));
                        tv_sort.setTextColor(mContext.getResources().getColor(R.color.text_color_66)); // 字体颜色
                        // Re-reads the stored sort on every dismiss. If any sort is stored, the
                        // list reloads even when the choice did not change.
                        showSort();
                    }
                });
                break;
        }

    }

    /**
     * pop上传存储排序内容回显
     */
    private void showSort() {
        // Example: a stored orderSort of 2 sets this.orderSort to 2, labels the bar 揽件剩余时间 and
        // reloads. A value outside 1 to 3 is still stored and reloaded but leaves the label
        // unchanged.
        HashMap<String, Object> mHashSort = SPController.getInstance().getHasMapObject("hashMapSort");
        if (mHashSort.size() > 0) {
            int orderSortbeanType = (int) mHashSort.get("orderSort");
            this.orderSort = orderSortbeanType;
            if (1 == orderSortbeanType)
                tv_sort.setText("默认排序");
            else if (2 == orderSortbeanType)
                tv_sort.setText("揽件剩余时间");
            else if (3 == orderSortbeanType)
                tv_sort.setText("客户下单时间");

            sr_not_receive_order_fragment_rebuild.autoRefresh();
        } else {
            orderSort = 1;
            tv_sort.setText("默认排序");
        }
    }

    /**
     * pop筛选条件显示
     */
    private void showIsSelect() {
        // The bar hides when both names are empty or both equal 全部. Otherwise a missing name is
        // shown as 全部; for example, an empty date name with status name S gives 已筛选    全部/S.
        if (!StringUtils.isEmpty(orderDateName) || !StringUtils.isEmpty(orderStatusName)) {
            if (StringUtils.equals("全部", orderDateName)
                    && StringUtils.equals("全部", orderStatusName)) {
                rl_select.setVisibility(View.GONE); // 显示上次筛选内容布局gone
            } else {
                rl_select.setVisibility(View.VISIBLE); // 显示上次筛选内容布局visbility
                // This local date shadows the int field, which this method leaves unchanged.
                String date;
                String name;
                if (StringUtils.isEmpty(orderDateName))
                    date = "全部";
                else
                    date = orderDateName;
                if (StringUtils.isEmpty(orderStatusName))
                    name = "全部";
                else
                    name = orderStatusName;
                tv_filter_content.setText("已筛选    " + date + "/" + name);
            }
        } else {
            rl_select.setVisibility(View.GONE); // 显示上次筛选内容布局gone
        }
    }

    /**
     * An empty result shows the empty state and a count of 0, but keeps mDataBeanXList and the
     * adapter's data as they were. A non-empty result replaces both by reference. The displayed
     * number is the count argument, not the list size.
     */
    @Override
    public void getReceiveDataSuccess(List<OrderDataBean> dataz, int count) {
        if (ListUtils.isEmpty(dataz)) {
            mLoading.showEmpty();
            tv_filter_result.setText("查询结果:  0条"); // 查询结果条数
        } else {
            mDataBeanXList = dataz;
            mLoading.showContent();
            adapter.setData(mDataBeanXList);
            tv_filter_result.setText("查询结果:  " + count + "条"); // 查询结果条数
        }
        // Runs in both branches, so the host's tab reappears after every successful load.
        if (listener != null) {
            listener.showTab();
        }
    }

    /**
     * Switches to the error layout with a retry prompt while leaving the previous list data in
     * place. Tapping the layout retries through autoRefresh, and each failure sets a new listener
     * that replaces the last one.
     */
    @Override
    public void getReceiveDataFail() {
        tv_filter_result.setText("查询结果:  0条"); // 查询结果条数
        mLoading.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'>" + "</font><font color='#FD8904'>重试!</font>"));
        mLoading.setErrorImage(R.drawable.rebuild_server_lose_icon);
        mLoading.showError();
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildNotReceiveFragment.class);
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Marks the order as read before opening its detail screen, which receives the id under
     * receiveOrderId.
     */
    @Override
    public void onClickItem(String recId, int position) {
        refreshHasClickItem(recId, position);
        Intent intent = new Intent(context, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", recId);
        startActivity(intent);
    }

    /**
     * The call manager is created on the first call and reused afterwards. A null or empty mobile
     * is passed on as an empty string.
     */
    @Override
    public void onPlayPhoneInList(String recId, String name, String mobile, int position) {
        refreshHasClickItem(recId, position);
        if (callPhoneManager == null)
            callPhoneManager = new CallPhoneManager();
        callPhoneManager.directCall((RebuildReceiveActivity) getActivity(), StringUtils.isEmpty(mobile) ? "" : mobile, name, recId);
    }


    /**
     * 更新订单已读信息
     *
     * @param recId    订单号
     * @param position 订单位置
     */
    private void refreshHasClickItem(String recId, int position) {
        // 该订单已读，直接return
        if (1 == mDataBeanXList.get(position).getIsHandled()) {
            return;
        }
        // Only orders whose getIsHandled is not 1 reach setOrderIsRead. position must be valid for
        // mDataBeanXList, the list last given to the adapter.
        rebuildNotReceiveManager.setOrderIsRead(recId);
    }

    /**
     * Undoes the EventBus registration from initData and drops the countdown observers. hideDialog
     * is inherited, since this class does not declare it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 注销
        if (countDownCenter != null)
            countDownCenter.deleteObservers();
        hideDialog();
    }

    /**
     * EventBus
     * @param rebuildEventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter rebuildEventBus) {
        if (rebuildEventBus != null) {
            String eventCode = rebuildEventBus.getEventCode();
            if (StringUtils.equals("RefreshNotReceiveList", eventCode)) {// 正常订单接单，刷新未揽件列表
                sr_not_receive_order_fragment_rebuild.autoRefresh();
            }
            // Clears the stored checks and the local filters without reloading the list. The next
            // visibility change or refresh picks up the defaults.
            if (StringUtils.equals("CHANGE_RECEIVE_FRAGMENT", eventCode)) {
                CommonUtil.restartChecked();
                setRestart();
            }
            if (StringUtils.equals("protocol_count", eventCode)) {
                // The payload must be an Integer or this cast throws. Zero or a negative count
                // hides the protocol bar; for example, 5 shows it as 共5票.
                int protocolCount = (int) rebuildEventBus.getData();
                if (protocolCount <= 0) {
                    rl_protocol.setVisibility(View.GONE);
                } else {
                    rl_protocol.setVisibility(View.VISIBLE);
                    tv_protocol_count.setText("共" + protocolCount + "票");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
