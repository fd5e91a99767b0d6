/*
 * Drives the second tab of a pull-to-refresh, selectable ship list backed by the static
 * DueToNoPointsList.signList, with a batch action that passes the chosen entries to
 * DueToNoPointsManager.distribute. layoutId reads the batch preference and creates the
 * LongClickManager and the data manager, initView binds the views and wires refresh, and initData
 * attaches the adapter and all click handlers. On its first visible showing the fragment starts an
 * automatic refresh that requests data with argument 2, and the manager calls back getDataSuccess
 * or getDataFail to redraw. Each bean's check flag and selectedList are updated together, and
 * notifySelectCount mirrors them in the counter text and the select-all box.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.newsign.adapter.DueToNoPointsAdapter;
import com.prisalin.ralvodex.function.newsign.bean.DueToNoPointsList;
import com.prisalin.ralvodex.function.newsign.mamager.DueToNoPointsManager;
import com.prisalin.ralvodex.function.newsign.net.DueToNoPointsRes;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 到件未分配第二个fragment
 */

public class DueToNoPointsTwoFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, IGetDataListener {
    private RecyclerView rv_all;
    private SmartRefreshLayout sr_view;
    private CheckBox check_all;
    private TextView tv_all;
    private TextView tv_distribute;
    private LinearLayout ll_bottom;

    private DueToNoPointsAdapter adapter;
    public boolean first = true;//首次进入
    /**
     * Entries are the very beans stored in the shared signList, so check flags set through this
     * fragment are seen by any other view of that list.
     */
    public List<DueToNoPointsRes.Response.DataBean.ShipListBean> selectedList = new ArrayList<>();//已选择的数据
    /**
     * Handed to the manager together with errorList on each distribute call; this class never
     * reads them.
     */
    public List<DueToNoPointsRes.Response.DataBean.ShipListBean> correctList = new ArrayList<>();
    public List<String> errorList = new ArrayList<>();
    private LongClickManager manager;
    private DueToNoPointsManager dueToNoPointsManager;
    /**
     * Loaded from arriveUndistributeBatchFlag with default false; it shows or hides the bottom bar
     * and is passed to the adapter.
     */
    private boolean booleanValue;//是否显示选择框和批量按钮

    public static DueToNoPointsTwoFragment newInstance() {
        return new DueToNoPointsTwoFragment();
    }

    @Override
    protected int layoutId() {
        booleanValue = SPController.getInstance().getBooleanValue("arriveUndistributeBatchFlag", false);
        manager = new LongClickManager(activity);
        // initView calls setRefreshView on this manager, so it has to be built here first; passing
        // this fragment registers the data callbacks below.
        dueToNoPointsManager = new DueToNoPointsManager(activity, this);
        return R.layout.fragment_due_to_no_points;
    }

    @Override
    protected void initView(View view) {
        rv_all = view.findViewById(R.id.rv_all);
        sr_view = view.findViewById(R.id.sr_view);
        check_all = view.findViewById(R.id.check_all);
        tv_all = view.findViewById(R.id.tv_all);
        tv_distribute = view.findViewById(R.id.tv_distribute);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        // A pull-down goes to onRefresh and a pull-up to onLoadMore.
        sr_view.setOnRefreshLoadMoreListener(this);
        dueToNoPointsManager.setRefreshView(sr_view);
        // With batch mode off the bar becomes INVISIBLE, so it still reserves its height.
        ll_bottom.setVisibility(booleanValue ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initData(Context context) {
        // Bound directly to the static list rather than a copy, so new contents show up on
        // notifyDataSetChanged.
        adapter = new DueToNoPointsAdapter(DueToNoPointsList.signList, booleanValue);
        rv_all.addItemDecoration(CommItemDecoration.createVertical(context, context.getColor(R.color.transparent), 2));
        rv_all.setLayoutManager(new LinearLayoutManager(context));
        rv_all.setAdapter(adapter);
        // A row tap gives the waybill view and ship id to LongClickManager, then searches for that
        // id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DueToNoPointsRes.Response.DataBean.ShipListBean item = (DueToNoPointsRes.Response.DataBean.ShipListBean) adapter.getItem(position);
            manager.setData(view.findViewById(R.id.tv_waybill), item.getShipId());
            manager.doSearch(item.getShipId());
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DueToNoPointsRes.Response.DataBean.ShipListBean signListBean = (DueToNoPointsRes.Response.DataBean.ShipListBean) adapter.getData().get(position);
                // Selection toggles only from the iv_message child view, and the contains check
                // keeps a bean from being listed twice.
                if (R.id.iv_message == view.getId()) {
                    if (signListBean.isCheck()) {
                        signListBean.setCheck(false);
                        selectedList.remove(signListBean);
                    } else {
                        signListBean.setCheck(true);
                        if (!selectedList.contains(signListBean)) {
                            selectedList.add(signListBean);
                        }
                    }
                    adapter.notifyItemChanged(position);
                    notifySelectCount();
                }
            }
        });
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When notifySelectCount changes the box in code, isPressed is false and the
                // whole-list toggle is skipped; only a real tap selects or clears everything.
                if (buttonView.isPressed()) {//解决了在每次刷新的时的数据集改变的时候，只要CB有选中状态就被改变的问题
                    if (!ListUtils.isEmpty(DueToNoPointsList.signList)) {
                        selectOrCancelAll(isChecked);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        tv_distribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DueToNoPointsTwoFragment.class);
                // Selection is not cleared after distribute; the next onRefresh resets it.
                dueToNoPointsManager.distribute(selectedList, correctList, errorList, sr_view);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void selectOrCancelAll(boolean isChecked) {
        // Covers the whole shared list, including rows not on screen. For example, with 4 rows and
        // 1 selected, checking ends with 4 selected and unchecking ends with 0.
        if (!ListUtils.isEmpty(DueToNoPointsList.signList)) {
            for (DueToNoPointsRes.Response.DataBean.ShipListBean signListBean : DueToNoPointsList.signList) {
                signListBean.setCheck(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(signListBean)) {
                        selectedList.add(signListBean);
                    }
                } else {
                    selectedList.remove(signListBean);
                }
            }
            adapter.notifyDataSetChanged();
            notifySelectCount();
        }
    }

    /**
     * 刷新选中的数量
     */
    private void notifySelectCount() {
        // For example, 2 selected of 4 items gives （已选:2） and an unticked box, and 4 of 4 ticks
        // it.
        if (selectedList.size() > 0) {
            tv_all.setText(String.format("（已选:%d）", selectedList.size()));
            if (selectedList.size() < adapter.getItemCount()) {
                check_all.setChecked(false);
            } else if (selectedList.size() == adapter.getItemCount()) {
                check_all.setChecked(true);
            }
        } else {
            tv_all.setText(String.format("（已选:%d）", 0));
            check_all.setChecked(false);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // first is cleared only after autoRefresh starts, so a showing while offline, or
            // before the views exist, leaves it true for a retry on the next showing.
            if (first) {
                if (null != sr_view) {
                    if (!NetWorkUtil.isNetworkConnected(activity)) {
                        UIUtils.showToastSafe("网络异常，请检查网络后重试！");
                        return;
                    }
                    // This reaches onRefresh through the listener set in initView.
                    sr_view.autoRefresh();
                    first = false;
                }
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging goes straight to the manager, and the selection is kept, unlike in onRefresh.
        dueToNoPointsManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        showLoading();
        // The 2 passed here is the only difference from the Three fragment's request. Clearing
        // selectedList afterwards resets the counter to 0 and unticks the box.
        dueToNoPointsManager.refreshData(2);
        for (DueToNoPointsRes.Response.DataBean.ShipListBean signListBean : selectedList) {
            signListBean.setCheck(false);
        }
        selectedList.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        notifySelectCount();
    }

    @Override
    public void getDataSuccess() {
        // Only the failure path finishes sr_view's refresh and load-more states here.
        hideLoading();
        showData();
    }

    @Override
    public void getDataFail() {
        // Even on failure the list is redrawn from signList's current contents, and both pull
        // states are finished.
        UIUtils.showToastSafe("服务器繁忙, 请稍后重试");
        hideLoading();
        showData();
        sr_view.finishRefresh();
        sr_view.finishLoadMore();
    }

    private void showData() {
        // With no data the RecyclerView is removed from the layout; with data it is shown and
        // fully redrawn. The null checks cover callbacks that arrive before the views or the
        // adapter exist.
        if (ListUtils.isEmpty(DueToNoPointsList.signList)) {
            if (null != rv_all && rv_all.getVisibility() != View.GONE) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            if (null != rv_all && rv_all.getVisibility() != View.VISIBLE) {
                rv_all.setVisibility(View.VISIBLE);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
