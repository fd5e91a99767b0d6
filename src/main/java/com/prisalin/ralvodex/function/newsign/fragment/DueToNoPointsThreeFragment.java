/*
 * Shows a pull-to-refresh, selectable list of ship entries taken from the static
 * DueToNoPointsList.signList, and lets the user hand the selected ones to
 * DueToNoPointsManager.distribute in one batch. Setup runs in three steps: layoutId reads the
 * arriveUndistributeBatchFlag preference and builds the helpers, initView binds the views and
 * wires refresh, and initData attaches the adapter and click handlers. The first time the fragment
 * becomes visible it starts an automatic refresh, which requests data with argument 3, and the
 * manager answers through getDataSuccess or getDataFail, which redraw the list. Selection is held
 * both in each bean's check flag and in selectedList, and notifySelectCount keeps the counter text
 * and the select-all box in step with them.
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
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.rebuild.manager.SignChangeModelManager;
import com.prisalin.ralvodex.function.main.info.CommItemDecoration;
import com.prisalin.ralvodex.function.newsign.adapter.DueToNoPointsAdapter;
import com.prisalin.ralvodex.function.newsign.bean.DueToNoPointsList;
import com.prisalin.ralvodex.function.newsign.mamager.DueToNoPointsManager;
import com.prisalin.ralvodex.function.newsign.net.DueToNoPointsRes;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;

import java.util.ArrayList;
import java.util.List;

public class DueToNoPointsThreeFragment extends BaseVisibilityFragment implements IGetDataListener, OnRefreshLoadMoreListener {

    private RecyclerView rv_all;
    private SmartRefreshLayout sr_view;
    private CheckBox check_all;
    private TextView tv_all;
    private TextView tv_distribute;
    private LinearLayout ll_bottom;

    private DueToNoPointsAdapter adapter;
    public boolean first = true;//首次进入
    /**
     * Holds the very bean objects stored in DueToNoPointsList.signList; a contains check before
     * every add keeps each bean in it at most once.
     */
    public List<DueToNoPointsRes.Response.DataBean.ShipListBean> selectedList = new ArrayList<>();//已选择的数据
    /**
     * Passed with errorList to the manager on each distribute call; nothing in this class reads
     * them.
     */
    public List<DueToNoPointsRes.Response.DataBean.ShipListBean> correctList = new ArrayList<>();
    public List<String> errorList = new ArrayList<>();
    private LongClickManager manager;
    private SignChangeModelManager signChangeModelManager;
    private DueToNoPointsManager dueToNoPointsManager;
    private UserInfo currentUser;
    private ScanModelDao scanNewDao;
    /**
     * Read once from the arriveUndistributeBatchFlag preference with default false; it sets the
     * bottom bar's visibility here and is also passed to the adapter.
     */
    private boolean booleanValue;//是否显示选择框和批量按钮

    public static DueToNoPointsThreeFragment newInstance() {
        return new DueToNoPointsThreeFragment();
    }

    @Override
    protected int layoutId() {
        // dueToNoPointsManager, built below, is used by initView through setRefreshView, so it
        // must be created here first; passing this fragment is how getDataSuccess and getDataFail
        // get called.
        booleanValue = SPController.getInstance().getBooleanValue("arriveUndistributeBatchFlag", false);
        scanNewDao = new ScanModelDao();
        signChangeModelManager = new SignChangeModelManager();
        currentUser = new UserInfo();
        manager = new LongClickManager(activity);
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
        // Sends a pull-down to onRefresh and a pull-up to onLoadMore.
        sr_view.setOnRefreshLoadMoreListener(this);
        dueToNoPointsManager.setRefreshView(sr_view);
        // INVISIBLE rather than GONE keeps the bar's space in the layout when batch mode is off.
        ll_bottom.setVisibility(booleanValue ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initData(Context context) {
        // The adapter wraps the static list itself, not a copy, so whatever signList holds appears
        // after notifyDataSetChanged; the Two fragment binds to the same list and the same beans.
        adapter = new DueToNoPointsAdapter(DueToNoPointsList.signList, booleanValue);
        rv_all.addItemDecoration(CommItemDecoration.createVertical(context, context.getColor(R.color.transparent), 2));
        rv_all.setLayoutManager(new LinearLayoutManager(context));
        rv_all.setAdapter(adapter);
        // Tapping a row gives the row's waybill view and ship id to LongClickManager, then runs
        // its search for that id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DueToNoPointsRes.Response.DataBean.ShipListBean item = (DueToNoPointsRes.Response.DataBean.ShipListBean) adapter.getItem(position);
            manager.setData(view.findViewById(R.id.tv_waybill), item.getShipId());
            manager.doSearch(item.getShipId());
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DueToNoPointsRes.Response.DataBean.ShipListBean signListBean = (DueToNoPointsRes.Response.DataBean.ShipListBean) adapter.getData().get(position);
                // Only the iv_message child view toggles selection; the bean's flag and
                // selectedList change together, so the drawn row and the count agree.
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
                    // Redraws just this row, then updates the counter and the select-all box.
                    adapter.notifyItemChanged(position);
                    notifySelectCount();
                }
            }
        });
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // notifySelectCount calls setChecked in code, which fires this listener again with
                // isPressed false; without this guard, every count update could select or clear
                // the whole list.
                if (buttonView.isPressed()) {//解决了在每次刷新的时的数据集改变的时候，只要CB有选中状态就被改变的问题
                    if (!ListUtils.isEmpty(DueToNoPointsList.signList)) {
                        selectOrCancelAll(isChecked);
                    }
                }
                // Tracking runs on every change, including the programmatic ones the guard skips.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        tv_distribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DueToNoPointsThreeFragment.class);
                // The lists and the refresh view are passed as they stand; selectedList is not
                // cleared here but on the next onRefresh.
                dueToNoPointsManager.distribute(selectedList, correctList, errorList, sr_view);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 全选或者取消全选
     *
     * @param isChecked true选中 false取消
     */
    private void selectOrCancelAll(boolean isChecked) {
        // Walks every bean in the shared list, not only the rows on screen. For example, with 5
        // items and 2 selected, checking adds the other 3, while unchecking removes all 5 and
        // leaves selectedList empty.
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
            // One full redraw after the loop instead of one per row.
            adapter.notifyDataSetChanged();
            notifySelectCount();
        }
    }

    /**
     * 刷新选中的数量
     */
    private void notifySelectCount() {
        // For example, 3 selected of 5 items shows （已选:3） and unticks the box, and 5 of 5 ticks
        // it; the comparison uses adapter.getItemCount.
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
            // first is cleared only after autoRefresh starts, so a first showing while offline, or
            // before sr_view is bound, leaves it true and the next showing tries again.
            if (first) {
                if (null != sr_view) {
                    if (!NetWorkUtil.isNetworkConnected(activity)) {
                        UIUtils.showToastSafe("网络异常，请检查网络后重试！");
                        return;
                    }
                    // autoRefresh plays the pull animation and calls onRefresh through the
                    // listener set in initView.
                    sr_view.autoRefresh();
                    first = false;
                }
            }
        }
    }

    @Override
    public void getDataSuccess() {
        // Unlike the failure path, this does not finish sr_view's refresh or load-more state here.
        hideLoading();
        showData();
    }

    @Override
    public void getDataFail() {
        // On failure the list is still redrawn from whatever signList holds, and both the refresh
        // and load-more states are finished so the layout does not stay in a loading state.
        UIUtils.showToastSafe("服务器繁忙, 请稍后重试");
        hideLoading();
        showData();
        sr_view.finishRefresh();
        sr_view.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passed straight to the manager; the current selection is kept, unlike in onRefresh.
        dueToNoPointsManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        showLoading();
        // The argument 3 is the only way this tab's request differs from the Two fragment's. The
        // old selection is dropped before the new data arrives, so the counter resets to （已选:0）
        // and the select-all box is unticked.
        dueToNoPointsManager.refreshData(3);
        for (DueToNoPointsRes.Response.DataBean.ShipListBean signListBean : selectedList) {
            signListBean.setCheck(false);
        }
        selectedList.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        notifySelectCount();
    }

    private void showData() {
        // With no data the RecyclerView is taken out of the layout; with data it is shown and
        // fully redrawn. The visibility checks skip redundant calls, and the null checks cover a
        // callback that arrives before the views or the adapter exist.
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
