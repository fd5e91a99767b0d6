/*
 * Shows a refreshable, paged list of collected orders inside RebuildReceiveActivity, with a filter
 * popup, a summary of the active filter and a result count. Pull-to-refresh, becoming visible, the
 * filter reset link and some EventBus events all lead to onRefresh. onRefresh asks
 * RebuildHasTakeManager for page 1 using the current filter fields. The manager reports back
 * through getReceiveDataSuccess or getReceiveDataFail, which update the adapter, the loading
 * layout and the count. Scroll callbacks tell an optional IScrollChangeListener to show or hide
 * the tab bar, based on the list kept from the last successful load.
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
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.HasTakeAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildHasTakeManager;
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

/**
 * 已揽收
 *
 */
public class RebuildHasTakeFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, View.OnClickListener, CommonPopWindow.ViewClickListener,
        RebuildHasTakeManager.getReceiveDataListener, HasTakeAdapter.OnItemClickLister {
    /**
     * Drives both pull-to-refresh and load-more. It is also handed to the manager, and autoRefresh
     * on it is how every reload in this class is started.
     */
    private SmartRefreshLayout sr_not_receive_order_fragment_rebuild;
    private LoadingLayout mLoading;
    private Context mContext;
    private RecyclerView rv_not_receive_rebuild;
    private CommonLinearLayoutManager linearLayoutManager;
    private HasTakeAdapter adapter;
    private RebuildHasTakeManager rebuildHasTakeManager;
    private boolean first = true;

    private LinearLayout parentView;

    private TextView tv_line_5;
    private TextView tv_filter_content;
    private TextView tv_filter_restart;
    private TextView tv_filter_result;
    private boolean isSelectTime;

    /**
     * 筛选按钮
     */
    private RelativeLayout rl_choose;
    /**
     * Tracks whether the filter arrow shows its open state. It is toggled on each tap of rl_choose
     * and forced back to false when the popup is dismissed.
     */
    private boolean isChoose;
    /**
     * 筛选不为空的时候显示筛选内容
     */
    private RelativeLayout rl_select;
    /**
     * 筛选后选择的日期
     */
    private int date = 999;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 排序
     */
    private int orderSort = 1;
    private ICountDownCenter countDownCenter;
    private RelativeLayout rl_time;
    private RelativeLayout rl_sort;
    /**
     * Holds the last non-empty result, which replaces the old one rather than being appended to
     * it. An empty response leaves it unchanged. The scroll logic and refreshHasClickItem index
     * into it by adapter position.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private ImageView iv_choose;
    private TextView tv_choose;
    /**
     * A null value means no order type filter. It is passed through as an Integer to every
     * refreshData call.
     */
    private Integer selectType = null;
    private String orderStatusName;
    private String orderDateName;
    private String selectTypeName;
    private UserInfo mUserInfo;
    private CallPhoneManager callPhoneManager;
    /**
     * Read once in initData and passed unchanged to every refreshData call.
     */
    private Boolean isInner;
    private boolean currentIsShow;
    /**
     * Optional and set through setScrollListener, so every use checks it for null first.
     */
    IScrollChangeListener listener;

    @Override
    protected int layoutId() {
        return R.layout.fragment_has_take_rebuild;
    }

    /**
     * Only looks up views here. The empty state is shown until the first load answers. All wiring
     * happens in initData, which relies on these fields being set.
     */
    @Override
    protected void initView(View view) {
        sr_not_receive_order_fragment_rebuild = view.findViewById(R.id.sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild = view.findViewById(R.id.rv_not_receive_rebuild);
        mLoading = view.findViewById(R.id.loading_not_play_order_fragment);
        mLoading.showEmpty();
        tv_choose = view.findViewById(R.id.tv_choose);
        iv_choose = view.findViewById(R.id.iv_choose);
        rl_choose = view.findViewById(R.id.rl_choose);
        tv_line_5 = view.findViewById(R.id.tv_line_5);
        tv_filter_content = view.findViewById(R.id.tv_filter_content);
        tv_filter_restart = view.findViewById(R.id.tv_filter_restart);
        tv_filter_result = view.findViewById(R.id.tv_filter_result);
        rl_select = view.findViewById(R.id.rl_select);
        parentView = view.findViewById(R.id.parentView);
        rl_time = view.findViewById(R.id.rl_time);
        rl_sort = view.findViewById(R.id.rl_sort);
    }


    public void setScrollListener(IScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData(Context context) {
        // Boolean.valueOf gives true only for the text "true" in any letter case. A missing
        // preference defaults to "false", and any other stored text also yields false.
        isInner = Boolean.valueOf(ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false"));
        // Registered here and unregistered in onDestroy, so getEventBus receives events only for
        // the lifetime of this view.
        EventBus.getDefault().register(this);
        mUserInfo = CommonUtil.getCurrentUser();
        rl_choose.setOnClickListener(this);
        // The host activity must be a RebuildReceiveActivity, or this cast and the manager
        // construction below throw ClassCastException.
        mContext = (RebuildReceiveActivity) getActivity();
        rebuildHasTakeManager = new RebuildHasTakeManager((RebuildReceiveActivity) mContext, this);
        linearLayoutManager = new CommonLinearLayoutManager(getActivity());
        rv_not_receive_rebuild.setLayoutManager(linearLayoutManager);
        //刷新控件
        sr_not_receive_order_fragment_rebuild.setOnRefreshLoadMoreListener(this);
        initScrollListener(linearLayoutManager);
        // The same countdown center is bound to the RecyclerView and given to the adapter. Its
        // observers are removed in onDestroy.
        countDownCenter = new Center(1000, true);
        countDownCenter.bindRecyclerView(rv_not_receive_rebuild);
        adapter = new HasTakeAdapter(mContext, countDownCenter);
        rebuildHasTakeManager.setRefreshView(sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild.setAdapter(adapter);
        adapter.setOnItemClickLister(this);
        //重置筛选数据
        tv_filter_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildHasTakeFragment.class);
                CommonUtil.restartChecked();
                setRestart();
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        rv_not_receive_rebuild.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

        // INVISIBLE hides the sort and time rows but keeps their layout space, so the rows around
        // them do not shift.
        rl_sort.setVisibility(View.INVISIBLE);
        rl_time.setVisibility(View.INVISIBLE);

    }

    /**
     * Both callbacks return early while no data has loaded, so the tab bar is never toggled over
     * an empty list.
     */
    private void initScrollListener(CommonLinearLayoutManager linearLayoutManager) {
        rv_not_receive_rebuild.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ListUtils.isEmpty(mDataBeanXList)) {
                    return;
                }
                // Position of the first row that is fully on screen.
                int visibleCount = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (dy > 0) {
                    // Hides the tab only when scrolling with dy > 0 past the first two rows. For
                    // example, with row 5 first fully visible and dy = 12 the tab hides, but with
                    // row 1 it stays.
                    if (listener != null && visibleCount != 0 && visibleCount != 1) {
                        listener.hideTab();
                    }
                } else {
                    // When dy <= 0, only a fully visible row 0 brings the tab back. Any other
                    // position leaves the tab as it is.
                    if (visibleCount == 0) {
                        //第一条完全可见时显示标签栏
                        if (listener != null) {
                            listener.showTab();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (ListUtils.isEmpty(mDataBeanXList)) {
                    return;
                }
                // Once scrolling stops, the tab state is settled firmly: row 0 fully visible shows
                // it, and anything else hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动的时候
                    int visibleCount = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (visibleCount == 0) {
                        //第一条完全可见时显示标签栏
                        if (listener != null) {
                            listener.showTab();
                        }
                    } else {
                        if (listener != null) {
                            //否则隐藏标签栏
                            listener.hideTab();
                        }
                    }
                }
            }
        });
    }


    /**
     * Each time the fragment becomes visible it reloads and redraws the filter summary. The null
     * check covers calls made before initView has run.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        currentIsShow = visible;
        if (visible) {
            if (sr_not_receive_order_fragment_rebuild != null) {
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                showIsSelect();
            }
        }
    }

    public void refresh() {
        if (sr_not_receive_order_fragment_rebuild != null) {
            sr_not_receive_order_fragment_rebuild.autoRefresh();
        }
    }

    /**
     * Restores the same defaults as the field initializers: status 0, date 999, sort 1 and no type
     * or names. It also hides the summary. It does not reload by itself, so callers follow it with
     * autoRefresh or rely on the next visibility change.
     */
    private void setRestart() {
        orderStatus = 0;
        date = 999;
        orderSort = 1;
        selectType = null;
        orderStatusName = null;
        orderDateName = null;
        selectTypeName = null;
        rl_select.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Paging state lives in the manager, so this only forwards the request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        rebuildHasTakeManager.loadMore();
    }

    /**
     * Always requests page 1 with the current sort, status, date and type, together with the
     * activity's static searchContent. It first posts an event asking for the order counts to be
     * refreshed.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //通知刷新订单数量
        EventBus.getDefault().post(new EventCenter("updateOrderCount", "RebuildNotReceiveFragmentProtocolCount"));
        rebuildHasTakeManager.refreshData(1, orderSort, orderStatus, date, RebuildReceiveActivity.searchContent, false, isInner, selectType);
    }

    /**
     * Flips the arrow icon and opens the filter popup below tv_line_5. The popup calls back
     * getChildView with its inflated view so the buttons can be wired up.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, RebuildHasTakeFragment.class);
        if (v.getId() == R.id.rl_choose) {
            if (isChoose) {
                isChoose = false;
                iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.order_choose_default));
            } else {
                isChoose = true;
                iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.order_group_up));
            }
            CommonPopWindow
                    .newBuilder()
                    .setView(R.layout.pop_order_choose)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)//是否开启背景变暗
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .build(mContext)
                    .showAsDown(tv_line_5);

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Wires only the pop_order_choose layout. The confirm button turns the saved selection into
     * filter fields, and the dismiss handler resets the filter button's look.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_order_choose) {
            CommonUtil.showSelectPop(view, (Activity) mContext, 3);
            Button btn_ensure = view.findViewById(R.id.btn_ensure);
            btn_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RebuildHasTakeFragment.class);
                    // The chosen values are read from the map stored under "hashMapSelect".
                    // orderStatus, orderDate and orderType must be non-null Integers, because
                    // casting and unboxing a null here throws NullPointerException.
                    HashMap<String, Object> hasMapObject = SPController.getInstance().getHasMapObject("hashMapSelect");
                    mPopupWindow.dismiss();
                    // An empty map restores the default filters but keeps orderSort. Either way,
                    // autoRefresh below reloads the list and showIsSelect updates the summary.
                    if (hasMapObject.size() > 0) {
                        orderStatus = (Integer) hasMapObject.get("orderStatus");
                        orderStatusName = (String) hasMapObject.get("orderStatusName");
                        date = (int) hasMapObject.get("orderDate");
                        orderDateName = (String) hasMapObject.get("orderDateName");
                        selectType = ((Integer) hasMapObject.get("orderType")).intValue();
                        selectTypeName = (String) hasMapObject.get("orderTypeName");
                        rebuildHasTakeManager.refreshData(1, orderSort, orderStatus, date, RebuildReceiveActivity.searchContent, false, isInner, selectType);
                    } else {
                        orderStatus = 0;
                        date = 999;
                        selectType = null;
                        orderStatusName = null;
                        orderDateName = null;
                        selectTypeName = null;
                    }
                    sr_not_receive_order_fragment_rebuild.autoRefresh();
                    showIsSelect();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Runs however the popup closes, whether through confirm or not. It restores the text
            // color, the arrow and isChoose.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_choose.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                    isChoose = false;
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.order_choose_default));
                }
            });
        }


    }

    /**
     * Hides the summary when all three names are empty, or when all three equal "全部". Otherwise it
     * fills any empty name with "全部" and shows them in type/date/status order. For example, type
     * null, date "X" and status "全部" give "已筛选    全部/X/全部".
     */
    private void showIsSelect() {
        if (StringUtils.isEmpty(orderDateName) && StringUtils.isEmpty(orderStatusName) && StringUtils.isEmpty(selectTypeName)) {
            rl_select.setVisibility(View.GONE);
        } else if (StringUtils.equals("全部", orderDateName) && StringUtils.equals("全部", orderStatusName) && StringUtils.equals("全部", selectTypeName)) {
            rl_select.setVisibility(View.GONE);
        } else {
            rl_select.setVisibility(View.VISIBLE);
            String dateName = StringUtils.isEmpty(orderDateName) ? "全部" : orderDateName;
            String statusName = StringUtils.isEmpty(orderStatusName) ? "全部" : orderStatusName;
            String typeName = StringUtils.isEmpty(selectTypeName) ? "全部" : selectTypeName;
            tv_filter_content.setText("已筛选    " + typeName + "/" + dateName + "/" + statusName);
        }
    }

    /**
     * An empty result shows the empty state and a count of 0 but does not change mDataBeanXList or
     * the adapter. A non-empty result shows the server's count, which need not equal the list
     * size. The tab is shown in both cases.
     */
    @Override
    public void getReceiveDataSuccess(List<OrderDataBean> dataXList, int count) {
        if (ListUtils.isEmpty(dataXList)) {
            mLoading.showEmpty();
            tv_filter_result.setText(String.format("查询结果:  %s条", "0"));
        } else {
            mDataBeanXList = dataXList;
            mLoading.showContent();
            adapter.setData(mDataBeanXList);
            tv_filter_result.setText(String.format("查询结果:  %s条", count));
        }

        if (listener != null) {
            listener.showTab();
        }
    }

    /**
     * Sets the count to 0 and shows the error state. Tapping the loading layout then retries
     * through autoRefresh, and each failure replaces the previous click listener.
     */
    @Override
    public void getReceiveDataFail() {
        tv_filter_result.setText(String.format("查询结果:  %s条", "0"));
        mLoading.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        mLoading.setErrorImage(R.drawable.rebuild_server_lose_icon);
        mLoading.showError();
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildHasTakeFragment.class);
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Marks the order read first when it is not yet handled, then opens the detail screen with the
     * id under "receiveOrderId".
     */
    @Override
    public void onClickItem(String orderId, int postion) {
        refreshHasClickItem(orderId, postion);
        Intent intent = new Intent(context, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", orderId);
        startActivity(intent);
    }

    /**
     * The CallPhoneManager is created on first use and reused after that. A missing contactType is
     * passed as an empty string.
     */
    @Override
    public void onPlayPhoneInList(String name, String phone, String contactType, int postion) {
        refreshHasClickItem(name, postion);
        if (callPhoneManager == null) {
            callPhoneManager = new CallPhoneManager();
        }
        callPhoneManager.directCall(((RebuildReceiveActivity) getActivity()), StringUtils.isEmpty(contactType) ? "" : contactType, phone, name);
    }

    /**
     * postion must be a valid index into mDataBeanXList, which the adapter was filled from. Orders
     * whose isHandled is already 1 skip the request to mark them read.
     */
    private void refreshHasClickItem(String receiveOrderId, int postion) {
        if (1 == mDataBeanXList.get(postion).getIsHandled())
            return;
        rebuildHasTakeManager.setOrderIsRead(receiveOrderId);
    }

    /**
     * Undoes the EventBus registration from initData and detaches the countdown observers before
     * hiding any dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownCenter != null) {
            countDownCenter.deleteObservers();
        }
        hideDialog();
    }

    /**
     * Runs on the main thread. "RefreshNotReceiveList" reloads at once. "CHANGE_RECEIVE_FRAGMENT"
     * only resets the filters, and the reload follows when onVisibilityChanged reports the
     * fragment as visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventBus) {
        if (eventBus != null) {
            String code = eventBus.getEventCode();
            if (StringUtils.equals("RefreshNotReceiveList", code)) {
                sr_not_receive_order_fragment_rebuild.autoRefresh();
            }
            if (StringUtils.equals("CHANGE_RECEIVE_FRAGMENT", code)) {
                //重置筛选数据
                CommonUtil.restartChecked();
                setRestart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
