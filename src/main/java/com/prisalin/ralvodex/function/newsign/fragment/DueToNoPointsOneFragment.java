/*
 * Lists ShipListBean waybills held in the shared static DueToNoPointsList.signList and lets the
 * user select some and pass them to distribute. A DueToNoPointsManager is built with this fragment
 * as its IGetDataListener. Pull-to-refresh and load-more call the manager, and getDataSuccess or
 * getDataFail end in showData, which toggles the list and notifies the adapter. Row clicks and the
 * select-all box keep selectedList in step with each bean's check flag, and notifySelectCount
 * mirrors the selection in the counter and the select-all box. The first load starts when the
 * fragment first becomes visible and the network is up.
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
import com.prisalin.ralvodex.common.bean.model.ScanModel;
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

public class DueToNoPointsOneFragment extends BaseVisibilityFragment implements OnRefreshLoadMoreListener, IGetDataListener {

    private RecyclerView rv_all;
    private CheckBox check_all;
    private TextView tv_all;
    private TextView tv_distribute;
    private DueToNoPointsAdapter adapter;
    private SmartRefreshLayout sr_view;
    /**
     * Cleared after the first automatic refresh, so later visibility changes do not reload. It
     * stays true when the network check fails, so the next time the fragment is shown it tries
     * again.
     */
    public boolean first = true;
    private DueToNoPointsManager dueToNoPointsManager;
    /**
     * Batch flag read from preferences. It decides whether the bottom bar is shown and is passed
     * to the adapter.
     */
    private boolean booleanValue;
    private LongClickManager manager;
    private SignChangeModelManager signChangeModelManager;
    private ScanModelDao scanNewDao;
    private UserInfo currentUser;

    /**
     * Beans the user has checked. The list is cleared on every refresh and passed by reference to
     * the manager's distribute call.
     */
    public List<DueToNoPointsRes.Response.DataBean.ShipListBean> selectedList = new ArrayList<>();
    /**
     * Passed to distribute together with selectedList and errorList.
     */
    public List<DueToNoPointsRes.Response.DataBean.ShipListBean> correctList = new ArrayList<>();
    public List<String> errorList = new ArrayList<>();

    public static DueToNoPointsOneFragment newInstance() {
        return new DueToNoPointsOneFragment();
    }

    @Override
    protected int layoutId() {
        // Besides giving the layout id, this reads the batch flag and creates the helpers that
        // initView and initData use.
        booleanValue = SPController.getInstance().getBooleanValue("arriveUndistributeBatchFlag", false);
        dueToNoPointsManager = new DueToNoPointsManager(activity, this);
        manager = new LongClickManager(activity);
        scanNewDao = new ScanModelDao();
        signChangeModelManager = new SignChangeModelManager();
        currentUser = new UserInfo();
        return R.layout.fragment_due_to_no_points;
    }

    @Override
    protected void initView(View view) {
        rv_all = view.findViewById(R.id.rv_all);
        check_all = view.findViewById(R.id.check_all);
        tv_all = view.findViewById(R.id.tv_all);
        tv_distribute = view.findViewById(R.id.tv_distribute);
        LinearLayout ll_bottom = view.findViewById(R.id.ll_bottom);
        sr_view = view.findViewById(R.id.sr_view);
        sr_view.setOnRefreshLoadMoreListener(this);
        dueToNoPointsManager.setRefreshView(sr_view);
        // With batch mode off the bar is INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        ll_bottom.setVisibility(booleanValue ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initData(Context context) {
        // The adapter holds the shared static list itself, so changes to that list appear once the
        // adapter is notified.
        adapter = new DueToNoPointsAdapter(DueToNoPointsList.signList, booleanValue);
        rv_all.addItemDecoration(
                CommItemDecoration.createVertical(context, context.getColor(R.color.transparent), 2));
        rv_all.setLayoutManager(new LinearLayoutManager(context));
        rv_all.setAdapter(adapter);
        // Tapping a row gives its waybill text view and shipId to the LongClickManager and then
        // searches for that id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DueToNoPointsRes.Response.DataBean.ShipListBean bean = (DueToNoPointsRes.Response.DataBean.ShipListBean) adapter.getItem(position);
            if (bean != null) {
                manager.setData(view.findViewById(R.id.tv_waybill), bean.getShipId());
                manager.doSearch(bean.getShipId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DueToNoPointsRes.Response.DataBean.ShipListBean bean = (DueToNoPointsRes.Response.DataBean.ShipListBean) adapter.getData().get(position);
                // Only the iv_message child toggles selection. The bean's check flag and
                // selectedList change together, and contains() keeps duplicates out.
                if (R.id.iv_message == view.getId()) {
                    if (bean.isCheck()) {
                        bean.setCheck(false);
                        selectedList.remove(bean);
                    } else {
                        bean.setCheck(true);
                        if (!selectedList.contains(bean)) {
                            selectedList.add(bean);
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
                // isPressed() limits this to taps by the user. setChecked calls from
                // notifySelectCount also fire this listener, but they are ignored here, so they
                // cannot select or clear every row.
                if (buttonView.isPressed() && !ListUtils.isEmpty(DueToNoPointsList.signList)) {
                    selectOrCancelAll(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        tv_distribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DueToNoPointsOneFragment.class);
                // The live lists are passed rather than copies, so the manager sees the current
                // selection.
                dueToNoPointsManager.distribute(selectedList, correctList, errorList, sr_view);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onlyInsertRightMail(List<DueToNoPointsRes.Response.DataBean.ShipListBean> correctList) {
        for (DueToNoPointsRes.Response.DataBean.ShipListBean bean : correctList) {
            // Looks for an existing scan record for this shipId with the value 24, or starts a new
            // ScanModel if there is none. Each correct bean therefore ends with one record created
            // or updated. A refresh then reloads the list.
            ScanModel scanModel = scanNewDao.queryScanInfo(bean.getShipId(), 24);
            if (scanModel == null) {
                scanModel = new ScanModel();
            }
            signChangeModelManager.initDistribute(scanModel, currentUser, bean.getShipId());
            scanNewDao.createOrUpdate(scanModel);
        }
        sr_view.autoRefresh();
    }

    /**
     * 全选和反选操作
     */
    private void selectOrCancelAll(boolean isChecked) {
        // The same flag goes to every bean in the shared list, and each bean is added to or
        // removed from selectedList. Then all rows are redrawn.
        if (!ListUtils.isEmpty(DueToNoPointsList.signList)) {
            for (DueToNoPointsRes.Response.DataBean.ShipListBean bean : DueToNoPointsList.signList) {
                bean.setCheck(isChecked);
                if (isChecked) {
                    if (!selectedList.contains(bean)) {
                        selectedList.add(bean);
                    }
                } else {
                    selectedList.remove(bean);
                }
            }
            adapter.notifyDataSetChanged();
            notifySelectCount();
        }
    }

    /**
     * 更新列表选中的数量
     */
    private void notifySelectCount() {
        // For example, 3 selected out of 5 rows unchecks select-all and 5 out of 5 checks it. A
        // count above the item count leaves the box as it is.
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
        // Needs sr_view, so visibility changes that come before initView are ignored.
        if (visible && first && sr_view != null) {
            if (!NetWorkUtil.isNetworkConnected(activity)) {
                UIUtils.showToastSafe("网络异常，请检查网络后重试！");
                return;
            }
            sr_view.autoRefresh();
            first = false;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more keeps the current selection. Only a refresh clears it.
        dueToNoPointsManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh asks the manager for page 1 and resets both the selection and its counter.
        showLoading();
        dueToNoPointsManager.refreshData(1);
        for (DueToNoPointsRes.Response.DataBean.ShipListBean bean : selectedList) {
            bean.setCheck(false);
        }
        selectedList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        notifySelectCount();
    }

    @Override
    public void getDataSuccess() {
        hideLoading();
        showData();
    }

    @Override
    public void getDataFail() {
        // On failure both the refresh and the load-more indicators are closed, and the current
        // list is still shown.
        UIUtils.showToastSafe("服务器繁忙, 请稍后重试");
        hideLoading();
        showData();
        sr_view.finishRefresh();
        sr_view.finishLoadMore();
    }

    /**
     * 展示数据
     */
    private void showData() {
        // Hides the RecyclerView when the shared list is empty and shows it otherwise. Visibility
        // is only set when it would change.
        if (ListUtils.isEmpty(DueToNoPointsList.signList)) {
            if (rv_all != null && rv_all.getVisibility() != View.GONE) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE) {
                rv_all.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
