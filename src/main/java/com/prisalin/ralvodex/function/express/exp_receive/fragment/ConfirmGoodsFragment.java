/*
 * Shows the orders that the local receive store holds with status 2 in a pull-down list, and opens
 * a detail screen when an order is tapped. Each load queries the receive service on the calling
 * thread and lets the base fragment pick its state from the result. It then fills the adapter and
 * posts a data-change event on the main thread. loadOrders needs receiveService from init and the
 * adapter from initView before it runs, and both load and pull-down refresh go through it.
 */
package com.prisalin.ralvodex.function.express.exp_receive.fragment;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.express.exp_distribute.db.ExpDistributionService;
import com.prisalin.ralvodex.function.express.exp_receive.adapter.WaitMessageListAdapter;
import com.prisalin.ralvodex.function.express.exp_receive.activity.ExpHasRecTransDetailActivity;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfirmGoodsFragment extends BaseLoadingFragment {
    private ExpReceiveService receiveService;
    private ExpDistributionService distributionService;
    private UserInfo userInfo;
    private WaitMessageListAdapter adapter;
    private List<ExpReceiveModel> orders;

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;

    /**
     * 创建view
     */
    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    /**
     * 加载显示内容
     */
    @Override
    protected void load() {
        loadOrders();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    /**
     * 内容布局
     */
    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.exp_fragment_confirm_goods);
    }

    @Override
    protected void init() {
        this.userInfo = CommonUtils2.getCurrentUser();
        this.receiveService = new ExpReceiveService();
        this.distributionService = new ExpDistributionService(mContext);
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        addHeader();
        adapter = new WaitMessageListAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void loadOrders() {
        // The query and the show(check(orders)) call run on whichever thread called loadOrders,
        // before the adapter sees the list.
        orders = receiveService.queryReceiveListByStatus(2);
        show(check(orders));
        // The adapter and the event bus are touched only inside this runnable, so the list is
        // updated on the main thread whichever thread calls load.
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(orders);
                // Content 2 marks this list as changed. The data-change handlers in
                // WaitGoodsFragment and WaitMessageFragment react only to 3 and 4, so this post
                // does not reload them.
                EventBus.getDefault().post(new TitledContent<>("expreceivedatachange", 2));
            }
        });
    }

    /**
     * Adds a screen-wide, 5 dp, white TextView as the list's first row, as a gap above the orders.
     * As a header it takes position 0, so order n sits at position n + 1.
     */
    private void addHeader() {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        TextView footerView = new TextView(mContext);
        footerView.setHeight(ToastUtils.dip2px(mContext, 5.0F));
        footerView.setWidth(d.getWidth());
        footerView.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(footerView);
    }

    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The store query has already returned when refreshFinish(0) is called, but the
            // adapter update may still be queued on the main thread.
            loadOrders();
            refreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The list allows only pull-down, so load-more just ends at once with 0.
            refreshLayout.loadmoreFinish(0);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            NBSEventTraceEngine.onItemClickEnter(view, i, this);
            // Position 0 is the spacer header and opens nothing. Tapping the first order gives i =
            // 1, which reads adapter.getItem(0).
            if (i != 0) {
                ExpReceiveModel order = adapter.getItem(i - 1);
                String orderId = order.getOrderID();
                Intent intent = new Intent(mContext, ExpHasRecTransDetailActivity.class);
                intent.putExtra("extra_exp_order_id", orderId);
                startActivityForResult(intent, 13);
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    @Override
    public void onDestroy() {
        CommonUtils2.release(receiveService);
        CommonUtils2.release(refreshLayout);
        super.onDestroy();
    }
}
