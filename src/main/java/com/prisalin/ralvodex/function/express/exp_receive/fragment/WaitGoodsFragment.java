/*
 * Lists orders waiting for goods by merging two status queries from the local receive store. A
 * tapped order opens one of two detail screens, depending on whether it has a main shipment ID.
 * The list is rebuilt from the store on load, on every onResume, on pull-down refresh, and on a
 * data-change event with content 3. Each rebuild fills the adapter on the main thread and then
 * posts a data-change event with content 1. Setup is split: initView only looks up the views, and
 * initCreated wires the adapter and listeners.
 */
package com.prisalin.ralvodex.function.express.exp_receive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ExpOrderStatus;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.express.exp_receive.adapter.NotifyStateListAdapter;
import com.prisalin.ralvodex.function.express.exp_receive.activity.ExpNotRecTransDetailActivity;
import com.prisalin.ralvodex.function.express.exp_receive.activity.ExpOrderDetailActivity;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待收货界面
 */

public class WaitGoodsFragment extends BaseLoadingFragment {
    private ExpReceiveService receiveService;
    private UserInfo userInfo;
    private NotifyStateListAdapter adapter;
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
        return ToastUtils.inflate(R.layout.exp_fragment_wait_goods);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the store on every resume, on top of the read done through load.
        loadOrders();
    }

    @Override
    protected void init() {
        this.userInfo = CommonUtils2.getCurrentUser();
        this.receiveService = new ExpReceiveService();
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        setupList();
    }

    private void setupList() {
        // This runs from initCreated, after initView has looked up listView and refreshLayout.
        // Calling it earlier would find them null.
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        addHeader();
        adapter = new NotifyStateListAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void loadOrders() {
        // NotGoods orders come first and NotReceive orders are appended after them. With 2 and 3
        // such orders the adapter gets 5 rows, the first 2 being NotGoods. The list from the first
        // query has to accept addAll.
        orders = receiveService.queryReceiveListByStatus(ExpOrderStatus.NotGoods.getCode());
        orders.addAll(receiveService.queryReceiveListByStatus(ExpOrderStatus.NotReceive.getCode()));
        // Runs on the calling thread with the merged list, before the adapter update queued below.
        show(check(orders));
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(orders);
                LogUtils2.d("not sign", "转存数据库数据" + JSON.toJSONString(orders));
                // Content 1 marks this list as changed. This fragment's own onEvent acts only on
                // 3, so the post does not loop back into loadOrders.
                EventBus.getDefault().post(new TitledContent<>("expreceivedatachange", 1));
            }
        });
    }

    /**
     * The same 5 dp spacer header as in the other receive lists. It takes position 0 and shifts
     * every order down by one.
     */
    private void addHeader() {
        Display d = mContext.getWindowManager().getDefaultDisplay();
        TextView footerView = new TextView(mContext);
        footerView.setHeight(ToastUtils.dip2px(mContext, 5.0F));
        footerView.setWidth(d.getWidth());
        footerView.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(footerView);
    }

    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The store is re-read synchronously before the indicator closes with 0, and the
            // adapter is then updated on the main thread.
            loadOrders();
            refreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Pull mode is pull-down only, so load-more ends immediately.
            refreshLayout.loadmoreFinish(0);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            NBSEventTraceEngine.onItemClickEnter(view, i, this);
            // Position 0 is the header. Tapping the second order gives i = 2, which reads
            // adapter.getItem(1).
            if (i != 0) {
                ExpReceiveModel order = adapter.getItem(i - 1);
                String orderId = order.getOrderID();
                if (StringUtils2.isEmpty(order.getMainShipID())) { //判断是否有总单号
                    // With no main shipment ID the order opens ExpOrderDetailActivity, otherwise
                    // ExpNotRecTransDetailActivity. Both receive the order ID under
                    // extra_exp_order_id with request code 13.
                    Intent intent = new Intent(mContext, ExpOrderDetailActivity.class);
                    intent.putExtra("extra_exp_order_id", orderId);
                    startActivityForResult(intent, 13);
                } else {
                    Intent intent = new Intent(mContext, ExpNotRecTransDetailActivity.class);
                    intent.putExtra("extra_exp_order_id", orderId);
                    startActivityForResult(intent, 13);
                }
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    @Override
    public void onDestroy() {
        CommonUtils2.release(receiveService);
        super.onDestroy();
    }

    /**
     * 接收异步事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // The content under this title has to be an Integer for the cast and unboxing. Only 3
        // triggers a reload, and every other value, including the 1 this fragment posts, falls
        // through.
        if (CommonUtils2.notNull(event) && "expreceivedatachange".equals(event.getTitle())) {
            int where = (int) event.getContent();
            switch (where) {
                case 3: //更新数据
                    loadOrders();
                    break;
                default:
                    break;
            }
        }
    }
}
