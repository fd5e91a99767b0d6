/*
 * Shows the list of orders waiting for pickup, with pull-to-refresh, paging, sorting, filtering
 * and a one-person-many-orders group mode. Filter and sort choices live in fields and are sent to
 * RebuildWaitTakeManager.refreshData on every refresh. The manager answers through
 * getReceiveDataSuccess or getReceiveDataFail, which fill the adapter or switch the loading
 * layout. Group mode is entered from an adapter item through orderGroupSpread, and most user
 * actions leave it through hideGroupSpread before they refresh. initView must run before initData,
 * because initData attaches listeners to the views it binds. The EventBus registration made in
 * initData is released in onDestroy.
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
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.sign.bean.Center;
import com.prisalin.ralvodex.function.sign.bean.ICountDownCenter;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.WaitTakeAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildWaitTakeManager;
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
 * Description:
 * 待取件订单列表
 */
public class RebuildWaitTakeFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, View.OnClickListener, CommonPopWindow.ViewClickListener, RebuildWaitTakeManager.getReceiveDataListener, WaitTakeAdapter.OnItemClickLister {

    /**
     * Pull-to-refresh container; every autoRefresh call on it ends in onRefresh, so it is the one
     * route used to reload the first page.
     */
    private SmartRefreshLayout sr_not_receive_order_fragment_rebuild;
    private RecyclerView rv_not_receive_rebuild;
    private boolean first = true;
    private WaitTakeAdapter adapter;
    private int page;
    private LoadingLayout mLoading;
    private RelativeLayout rl_sort, rl_choose, rl_protocol, rl_select, rl_time, rl_order_group, rl_item;
    private TextView tv_sort, tv_choose, tv_line_5, tv_filter_content, tv_count, tv_up_down,
            tv_filter_restart, tv_filter_result, tv_protocol_count, tv_time;
    private ImageView iv_date, iv_choose, iv_guide_close;
    private LinearLayout parentView, ll_guide_show;
    /**
     * Status filter code passed to refreshData; 0 after a reset or an empty filter selection.
     */
    private int orderStatus;
    private int date = 999; // 特殊字符999 查询全部
    /**
     * Sort code sent to refreshData: 1 after a reset or the default tab, 2 or 3 set alternately by
     * the time tab.
     */
    private int orderSort = 1;// 默认排序
    /**
     * Display names of the chosen filters, read by showIsSelect and the analytics branches; null
     * means that filter was not chosen.
     */
    private String orderStatusName, orderDateName, orderTypeName;
    /**
     * isChoose only drives the filter tab icon; isSelectTime stores which time direction was
     * picked last, so the next tap picks the other.
     */
    private boolean isChoose, isSelectTime;
    private RebuildWaitTakeManager rebuildWaitTakeManager;
    private Context mContext;
    private UserInfo mUserInfo;
    /**
     * While true, load-more is off and the list is styled as one group; the manager keeps its own
     * copy, so both are reset together in hideGroupSpread.
     */
    private boolean isGroupSpread; // 是否开启一人多单
    /**
     * Parsed from a per-user preference stored as text; Boolean.valueOf gives true only for "true"
     * in any case, so a missing value with the "false" default gives false.
     */
    private Boolean isInner;
    /**
     * Last non-empty result from the manager. The scroll listener and refreshHasClickItem read it,
     * and an empty result leaves it unchanged.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private CommonLinearLayoutManager linearLayoutManager;
    /**
     * Host callback for showing or hiding the tab bar; may be null, so every call on it is
     * guarded.
     */
    IScrollChangeListener listener;
    private CallPhoneManager callPhoneManager;
    /**
     * Shared by the recycler and the adapter; its observers are removed in onDestroy.
     */
    private ICountDownCenter countDownCenter;
    private boolean currentIsShow;//页面是否显示
    /**
     * A selected 0 is turned into null before any request, so null is what the manager receives
     * for no type filter.
     */
    private Integer selectType = null;// 筛选条件类型，0是全部，1是预约单

    @Override
    protected int layoutId() {
        return R.layout.fragment_not_receive_rebuild;
    }

    /**
     * Only binds views; the loading layout starts on its empty state until the first response
     * arrives.
     */
    @Override
    protected void initView(View view) {
        sr_not_receive_order_fragment_rebuild = (SmartRefreshLayout) view.findViewById(R.id.sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild = view.findViewById(R.id.rv_not_receive_rebuild);
        mLoading = (LoadingLayout) view.findViewById(R.id.loading_not_play_order_fragment);
        mLoading.showEmpty();
        rl_sort = view.findViewById(R.id.rl_sort);
        tv_sort = view.findViewById(R.id.tv_sort);
        tv_choose = view.findViewById(R.id.tv_choose);
        tv_protocol_count = view.findViewById(R.id.tv_protocol_count);
        iv_date = view.findViewById(R.id.iv_date);
        iv_choose = view.findViewById(R.id.iv_choose);
        rl_choose = view.findViewById(R.id.rl_choose);
        rl_protocol = view.findViewById(R.id.rl_protocol);
        tv_line_5 = view.findViewById(R.id.tv_line_5);
        tv_filter_content = view.findViewById(R.id.tv_filter_content);
        tv_filter_restart = view.findViewById(R.id.tv_filter_restart);
        tv_filter_result = view.findViewById(R.id.tv_filter_result);
        rl_select = view.findViewById(R.id.rl_select);
        parentView = view.findViewById(R.id.parentView);
        rl_time = view.findViewById(R.id.rl_time);
        tv_time = view.findViewById(R.id.tv_time);
        tv_count = view.findViewById(R.id.tv_count);
        tv_up_down = view.findViewById(R.id.tv_up_down);
        rl_order_group = view.findViewById(R.id.rl_order_group);
        rl_item = view.findViewById(R.id.rl_item);
        ll_guide_show = view.findViewById(R.id.ll_guide_show);
        iv_guide_close = view.findViewById(R.id.iv_guide_close);
    }

    /**
     * 描述：设置滑动监听的listener，便于tab栏跟着一块隐藏或者显示
     *
     * @param listener
     */
    public void setScrollListener(IScrollChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 描述：view初始化后的数据初始化操作
     *
     * @param context
     */
    @Override
    protected void initData(Context context) {
        // The key is built from the current user's mobile, so each account keeps its own setting.
        isInner = Boolean.valueOf(ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(),
                SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false"));
        // Events arrive on the main thread in getEventBus; unregister happens in onDestroy.
        EventBus.getDefault().register(this);
        mUserInfo = CommonUtil.getCurrentUser();//获取用户信息
        rl_sort.setOnClickListener(this);
        rl_choose.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        tv_up_down.setOnClickListener(this);
        iv_guide_close.setOnClickListener(this);
        // The host activity must be a RebuildReceiveActivity, or this cast throws; the manager and
        // the phone call path rely on the same type.
        mContext = (RebuildReceiveActivity) getActivity();
        //待取件的初始化代码
        rebuildWaitTakeManager = new RebuildWaitTakeManager((RebuildReceiveActivity) mContext, this);
        linearLayoutManager = new CommonLinearLayoutManager(getActivity());
        rv_not_receive_rebuild.setLayoutManager(linearLayoutManager);
        sr_not_receive_order_fragment_rebuild.setOnRefreshLoadMoreListener(this);
        initScrollListener(linearLayoutManager);
        // The same countdown center is bound to the recycler here and handed to the adapter below,
        // so both work from one instance.
        countDownCenter = new Center(1000, true);//创建倒计时
        countDownCenter.bindRecyclerView(rv_not_receive_rebuild);
        adapter = new WaitTakeAdapter(mContext, countDownCenter);
        rebuildWaitTakeManager.setRefreshView(sr_not_receive_order_fragment_rebuild);
        rv_not_receive_rebuild.setAdapter(adapter);
        adapter.setOnItemClickLister(this);
        // Reset button: clears the filter fields and the summary row, leaves group mode, then
        // reloads the first page with default filters through onRefresh.
        tv_filter_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildWaitTakeFragment.class);
                CommonUtil.restartChecked();
                setRestart();
                hideGroupSpread();
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RecyclerView.OnScrollChangeListener onScrollChangeListener = new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        };
        rv_not_receive_rebuild.setOnScrollChangeListener(onScrollChangeListener);
        // The stored selection map restores only the reservation type. The name is assigned inside
        // the condition, so for a stored "预约单" selectType becomes 1 and the name stays for
        // showIsSelect. Any other stored type clears both fields.
        if (StringUtils.equals("预约单", orderTypeName = (String) SPController.getInstance().getHasMapObject("hashMapSelect").get("orderTypeName"))) {
            selectType = 1;
        } else {
            selectType = null;
            orderTypeName = null;
        }
        // Starts with group mode off and load-more enabled.
        hideGroupSpread();
    }

    /**
     * 描述：初始化recyclerview的滑动监听
     *
     * @param mlayoutManager
     */
    private void initScrollListener(CommonLinearLayoutManager mlayoutManager) {
        // The tab bar follows the list. When scrolling stops it shows if item 0 is fully visible
        // and hides otherwise. Nothing happens while the list is empty.
        rv_not_receive_rebuild.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (ListUtils.isEmpty(mDataBeanXList)) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // RecyclerView returns NO_POSITION (-1) when no item is fully visible, which
                    // falls into the hide branch.
                    int firstVisibleItemPosition = mlayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        if (listener != null) {
                            listener.showTab();
                        }
                    } else {
                        if (listener != null) {
                            listener.hideTab();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ListUtils.isEmpty(mDataBeanXList)) {
                    return;
                }
                int firstVisibleItemPosition = mlayoutManager.findFirstCompletelyVisibleItemPosition();
                // Example: dy = 12 with first fully visible item 5 hides the tab; with item 1
                // nothing changes, so the tab is kept near the top of the list.
                if (dy > 0) { // 向下滑动的时候隐藏相应的控件
                    if (listener != null && firstVisibleItemPosition != 0 && firstVisibleItemPosition != 1) {
                        listener.hideTab();
                    }

                } else {
                    // With dy of zero or less, the tab shows only once item 0 is fully visible
                    // again.
                    if (firstVisibleItemPosition == 0) {
                        if (listener != null) {
                            listener.showTab();
                        }
                    }
                }
            }
        });
    }

    /**
     * 描述：页面可见性变化时，显示筛选信息并刷新
     *
     * @param currentIsShow
     */
    @Override
    public void onVisibilityChanged(boolean currentIsShow) {
        super.onVisibilityChanged(currentIsShow);
        this.currentIsShow = currentIsShow;
        if (currentIsShow) {
            // The null check covers calls made before initView has bound the refresh layout.
            if (sr_not_receive_order_fragment_rebuild != null) {
                // The filter summary is updated before the reload, so it matches the request that
                // follows.
                showIsSelect();
                sr_not_receive_order_fragment_rebuild.autoRefresh();
            }
        }
    }

    /**
     * Public entry for the host to reload; it goes through onRefresh like every other reload.
     */
    public void refresh() {
        if (sr_not_receive_order_fragment_rebuild != null) {
            sr_not_receive_order_fragment_rebuild.autoRefresh();
        }
    }

    /**
     * 描述：重置到初始化的筛选条件
     */
    private void setRestart() {
        // Resets only the filter fields and the summary row; sort colours and icons are left as
        // they are, and the caller must trigger the reload.
        orderStatus = 0;
        date = 999;
        orderSort = 1;
        selectType = null;
        orderStatusName = null;
        orderDateName = null;
        orderTypeName = null;
        rl_select.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 描述：加载更多接口
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Filters are not passed here; the manager continues from the state of its last
        // refreshData call.
        rebuildWaitTakeManager.loadMore();
    }

    /**
     * 描述：刷新接口
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A count-update event is posted first, then page 1 is requested with the current sort and
        // filters, the activity-wide search text and the current group flag.
        EventBus.getDefault().post(new EventCenter<>("updateOrderCount", "RebuildNotReceiveFragmentProtocolCount"));
        rebuildWaitTakeManager.refreshData(1, orderSort, orderStatus, date, RebuildReceiveActivity.searchContent, false, isInner, selectType, isGroupSpread);
    }

    /**
     * 描述：点击事件出发的操作
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Every branch reaches the analytics end calls after the switch, because each case ends
        // with break.
        MethodInfo.onClickEventEnter(view, RebuildWaitTakeFragment.class);
        switch (view.getId()) {
            case R.id.rl_sort:
                MobclickAgent.onEvent(mContext, "q-lj-dqj-mr");
                // Default sort: highlights the sort tab, resets the time and filter icons, leaves
                // group mode and reloads.
                orderSort = 1;
                tv_sort.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                tv_choose.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                iv_date.setImageDrawable(getResources().getDrawable(R.drawable.order_time_default));
                iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.order_choose_default));
                hideGroupSpread();
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                break;
            case R.id.rl_time:
                MobclickAgent.onEvent(mContext, "q-lj-dqj-xdsj");
                // The time tab alternates: the first tap gives orderSort 2 with the up icon, the
                // next gives 3 with the down icon, then 2 again.
                if (isSelectTime) {
                    orderSort = 3;
                    isSelectTime = false;
                    iv_date.setImageDrawable(getResources().getDrawable(R.drawable.order_time_down));
                } else {
                    orderSort = 2;
                    isSelectTime = true;
                    iv_date.setImageDrawable(getResources().getDrawable(R.drawable.order_time_up));
                }
                tv_sort.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                tv_time.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                tv_choose.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.order_choose_default));
                hideGroupSpread();
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                break;
            case R.id.rl_choose:
                MobclickAgent.onEvent(mContext, "q-lj-dqj-sx");
                // The popup is laid out below the divider line. Its content is wired in
                // getChildView because this fragment is its click listener, and no reload happens
                // until the confirm button is pressed.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.pop_order_choose)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackgroundDarkEnable(true)
                        .setViewOnClickListener(this)
                        .setOutsideTouchable(false)
                        .build(mContext)
                        .showAsDown(tv_line_5);
                tv_sort.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                tv_choose.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                // Only flips the icon; the popup's dismiss listener sets isChoose back to false.
                if (isChoose) {
                    isChoose = false;
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.order_choose_default));
                } else {
                    isChoose = true;
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.order_group_up));
                }
                break;
            // Collapse control shown only in group mode; it leaves the group and reloads the
            // normal list.
            case R.id.tv_up_down:
                hideGroupSpread();
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                break;
            case R.id.rl_protocol:
                startActivity(new Intent(context, RebuildProtocolAcctActivity.class));
                break;
            case R.id.iv_guide_close:
                ll_guide_show.setVisibility(View.GONE);
                // Stores the flag that isShowGuide checks, so the guide stays hidden on later
                // group views.
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isShowGroupSpreadGuide, true);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 描述：取消一人多单查询的操作
     */
    private void hideGroupSpread() {
        // Reverses what isShowGuide applies: clears the flag here and in the manager, turns
        // load-more back on, hides the count, toggle and guide, and removes the group background
        // and padding.
        isGroupSpread = false;
        sr_not_receive_order_fragment_rebuild.setEnableLoadMore(true);
        rebuildWaitTakeManager.setIsGroupSpread(false);
        tv_count.setVisibility(View.GONE);
        tv_up_down.setVisibility(View.GONE);
        ll_guide_show.setVisibility(View.GONE);
        rl_item.setBackground(null);
        rl_order_group.setPadding(0, 0, 0, 0);
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the filter popup layout is handled; other layouts get no wiring.
        if (layoutResId == R.layout.pop_order_choose) {
            CommonUtil.showSelectPop(view, (Activity) mContext, 1);
            //提交
            Button btn_ensure = view.findViewById(R.id.btn_ensure);
            btn_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RebuildWaitTakeFragment.class);
                    hideGroupSpread();
                    // The selection map is read before the popup closes; its dismiss listener then
                    // resets the filter tab look.
                    HashMap<String, Object> hashMap = SPController.getInstance().getHasMapObject("hashMapSelect");
                    mPopupWindow.dismiss();
                    // A non-empty map copies all six values. The int casts unbox, so the map is
                    // expected to hold orderStatus, orderDate and orderType.
                    if (hashMap.size() > 0) {
                        orderStatus = (int) hashMap.get("orderStatus");
                        orderStatusName = (String) hashMap.get("orderStatusName");
                        date = (int) hashMap.get("orderDate");
                        orderDateName = (String) hashMap.get("orderDateName");
                        selectType = (int) hashMap.get("orderType");
                        orderTypeName = (String) hashMap.get("orderTypeName");
                        // Type 0 means all types, so it is sent as null just like the reset path.
                        if (selectType == 0) {
                            selectType = null;
                        }
                        rebuildWaitTakeManager.refreshData(1, orderSort, orderStatus, date, RebuildReceiveActivity.searchContent, false, isInner, selectType, isGroupSpread);
                    } else {
                        orderStatus = 0;
                        date = 999; // 特殊字符999 查询全部
                        selectType = null;
                        orderStatusName = null;
                        orderDateName = null;
                        orderTypeName = null;
                    }
                    // Analytics events are picked by the chosen display names; names that match no
                    // branch send nothing.
                    if (StringUtils.equals("预约单", orderTypeName)) {
                        MobclickAgent.onEvent(mContext, "q-lj-dlj-yyd");
                    } else if (StringUtils.equals("到柜寄", orderTypeName)) {
                        MobclickAgent.onEvent(mContext, "q-lj-dlj-sx-dgj");
                    }
                    if (StringUtils.equals("待实名", orderStatusName)) {
                        MobclickAgent.onEvent(mContext, "q-lj-dlj-sx-dsm");
                    } else if (StringUtils.equals("待核价", orderStatusName)) {
                        MobclickAgent.onEvent(mContext, "q-lj-dlj-sx-dhj");
                    } else if (StringUtils.equals("待打印", orderStatusName)) {
                        MobclickAgent.onEvent(mContext, "q-lj-dlj-sx-ddy");
                    } else if (StringUtils.equals("已打印", orderStatusName)) {
                        MobclickAgent.onEvent(mContext, "q-lj-dlj-sx-ydy");
                    }
                    // autoRefresh sends the request through onRefresh, and showIsSelect then
                    // updates the summary row from the names just set.
                    sr_not_receive_order_fragment_rebuild.autoRefresh();
                    showIsSelect();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Runs on every dismissal, whether by confirm or otherwise, so the filter tab always
            // returns to its unselected look.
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
     * 描述：已经排序处理
     */
    private void showSort() {
        // Restores orderSort from the stored sort map and labels it: 1, 2 and 3 each get their own
        // text, and a non-empty map also triggers a reload. An empty map falls back to sort 1
        // without reloading.
        HashMap<String, Object> hashMapSort = SPController.getInstance().getHasMapObject("hashMapSort");
        if (hashMapSort.size() > 0) {
            orderSort = (int) hashMapSort.get("orderSort");
            if (1 == orderSort) {
                tv_sort.setText("默认排序");
            } else if (2 == orderSort) {
                tv_sort.setText("揽件剩余时间");
            } else if (3 == orderSort) {
                tv_sort.setText("客户下单时间");
            }
            sr_not_receive_order_fragment_rebuild.autoRefresh();
        } else {
            orderSort = 1;
            tv_sort.setText("默认排序");
        }
    }

    /**
     * 描述：显示已选筛选信息
     */
    private void showIsSelect() {
        // The row is hidden when all three names are empty, or when all three equal "全部".
        // Otherwise missing names show as "全部"; for example type "预约单" with the others null gives
        // "已筛选    预约单/全部/全部".
        if (StringUtils.isEmpty(orderDateName) && StringUtils.isEmpty(orderStatusName) && StringUtils.isEmpty(orderTypeName)) {
            rl_select.setVisibility(View.GONE);
        } else {
            if (StringUtils.equals("全部", orderDateName) && StringUtils.equals("全部", orderStatusName) && StringUtils.equals("全部", orderTypeName)) {
                rl_select.setVisibility(View.GONE);
            } else {
                rl_select.setVisibility(View.VISIBLE);
                String dateName = StringUtils.isEmpty(orderDateName) ? "全部" : orderDateName;
                String statusName = StringUtils.isEmpty(orderStatusName) ? "全部" : orderStatusName;
                String typeName = StringUtils.isEmpty(orderTypeName) ? "全部" : orderTypeName;
                tv_filter_content.setText("已筛选    " + typeName + "/" + dateName + "/" + statusName);
            }
        }

    }

    /**
     * 描述：成功接口回调
     *
     * @param mDataBeanXList
     * @param totalCount
     */
    @Override
    public void getReceiveDataSuccess(List<OrderDataBean> mDataBeanXList, int totalCount) {
        // An empty result shows the empty view and a zero count, and the adapter keeps its
        // previous data.
        if (ListUtils.isEmpty(mDataBeanXList)) {
            mLoading.showEmpty();
            tv_filter_result.setText("查询结果:  0" + "条");
            LogUtils.i("走了：", "第2次");
            // If group mode gave nothing, it is left and getData is called again, so an empty
            // group falls back to the normal list.
            if (isGroupSpread) {
                hideGroupSpread();
                LogUtils.i("走了：", "第一次");
                rebuildWaitTakeManager.getData();
            }
        } else {
            // The list is kept for position lookups in refreshHasClickItem and passed to the
            // adapter with the group flag and total.
            this.mDataBeanXList = mDataBeanXList;
            mLoading.showContent();
            adapter.setData(this.mDataBeanXList, isGroupSpread, totalCount);
            tv_filter_result.setText("查询结果: " + " " + totalCount + "条");
            // Example: in group mode with totalCount 3 the header reads "一人多单(3单)", and
            // isShowGuide then applies the group styling.
            if (isGroupSpread) {
                tv_count.setText("一人多单" + "(" + totalCount + "单)");
                isShowGuide();
            }
        }
        // The tab bar is shown after every success, empty or not, so a new list never starts with
        // it hidden.
        if (listener != null) {
            listener.showTab();
        }
    }

    /**
     * 描述：接口请求失败回调
     */
    @Override
    public void getReceiveDataFail() {
        // The count is set to zero and the loading layout shows its error state with a retry
        // prompt.
        tv_filter_result.setText("查询结果:  0" + "条");
        String text = "服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>";
        mLoading.setErrorText(Html.fromHtml(text));
        mLoading.setErrorImage(R.drawable.rebuild_server_lose_icon);
        mLoading.showError();
        // Tapping the error view reloads through onRefresh; each failure installs a new listener
        // in place of the previous one.
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildWaitTakeFragment.class);
                sr_not_receive_order_fragment_rebuild.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 描述：点击每个item事件
     *
     * @param receiveOrderId
     */
    @Override
    public void onClickItem(String receiveOrderId, int position) {
        // The order is marked read before the detail screen opens. The position indexes
        // mDataBeanXList, so it must match the adapter's current data.
        refreshHasClickItem(receiveOrderId, position);
        Intent intent = new Intent(context, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", receiveOrderId);
        startActivity(intent);

    }

    /**
     * 描述：每个item里点击打电话事件
     *
     * @param orderId
     * @param secrtetMobile
     * @param mobile
     * @param position
     */
    @Override
    public void onPlayPhoneInList(String orderId, String secrtetMobile, String mobile, int position) {
        // Tapping the phone icon also marks the order read. The call manager is created on first
        // use and reused after that.
        refreshHasClickItem(orderId, position);
        if (callPhoneManager == null) {
            callPhoneManager = new CallPhoneManager();
        }
        // A null or empty plain mobile is passed as an empty string, and the masked number and
        // order id are passed unchanged.
        callPhoneManager.directCall(((RebuildReceiveActivity) getActivity()), StringUtils.isEmpty(mobile) ? "" : mobile, secrtetMobile, orderId);
    }

    /**
     * 描述：开启一人多单操作
     *
     * @param verifyCode
     * @param purchaseMobile
     * @param purchaseName
     * @param purchaseAddress
     * @param position
     * @param count
     */
    @Override
    public void orderGroupSpread(String verifyCode, String purchaseMobile, String purchaseName, String purchaseAddress, int position, int count) {
        // The flag is set before the request, so the reply reaching getReceiveDataSuccess is
        // treated as a group: styled, counted and without load-more.
        isGroupSpread = true;
        // The customer's code, mobile, name and address are handed to the manager together with
        // the enabled flag.
        rebuildWaitTakeManager.setGroupSpread(verifyCode, purchaseMobile, purchaseName, purchaseAddress, true);
        rebuildWaitTakeManager.getData();
    }

    /**
     * 描述：展示一人多单的样式，首次展示引导
     */
    private void isShowGuide() {
        // Applies the group view: count, collapse toggle, background and bottom padding, with
        // load-more turned off while the group is shown.
        tv_count.setVisibility(View.VISIBLE);
        tv_up_down.setVisibility(View.VISIBLE);
        rl_item.setBackground(mContext.getResources().getDrawable(R.drawable.bj_order_group));
        rl_order_group.setPadding(0, 0, 0, 12);
        sr_not_receive_order_fragment_rebuild.setEnableLoadMore(false);
        // 已经提示过不再提示
        if (!SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isShowGroupSpreadGuide, false)) {
            ll_guide_show.setVisibility(View.VISIBLE);
        } else {
            ll_guide_show.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：未处理过的条目被点击后，标记订单为已读
     *
     * @param receiveNum
     * @param position
     */
    private void refreshHasClickItem(String receiveNum, int position) {
        // Orders whose handled flag is 1 are skipped; any other value sends one mark-read call to
        // the manager for that order number.
        if (1 == mDataBeanXList.get(position).getIsHandled()) {
            return;
        }
        rebuildWaitTakeManager.setOrderIsRead(receiveNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister pairs with the register in initData, so no events reach this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        // Removing the observers stops countdown updates to items after the fragment is gone.
        if (countDownCenter != null)
            countDownCenter.deleteObservers();
        hideDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // The event codes are checked with independent ifs, so each event is matched against all
        // three codes.
        if (null != eventCenter) {
            String eventCode = eventCenter.getEventCode();
            if (StringUtils.equals("RefreshNotReceiveList", eventCode)) {
                // Another screen can ask for a reload here; it goes through onRefresh with the
                // current filters.
                sr_not_receive_order_fragment_rebuild.autoRefresh();
            }
            if (StringUtils.equals("CHANGE_RECEIVE_FRAGMENT", eventCode)) {
                // Resets filters, group mode and the sort tab look without reloading; the next
                // visibility change will reload.
                CommonUtil.restartChecked();
                setRestart();
                hideGroupSpread();
                orderSort = 1;
                tv_sort.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                tv_time.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                tv_choose.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                iv_date.setImageDrawable(getResources().getDrawable(R.drawable.order_time_default));
            }
            if (StringUtils.equals("protocol_count", eventCode)) {
                // The event data is unboxed as an int. A count of zero or less hides the protocol
                // entry; otherwise it shows, for example "共5票" for 5.
                int protocolCount = (int) eventCenter.getData();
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
