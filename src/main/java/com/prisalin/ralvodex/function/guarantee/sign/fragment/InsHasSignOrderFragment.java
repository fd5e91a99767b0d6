/*
 * Lists the current account's delivery orders with status "1" (signed, per updateOrderStatus),
 * read from the local table with the most recently distributed first. It is built like the
 * abnormal list: init gets the DAO and the parent activity's listener, initView sets up a
 * pull-down list with a spacer header, and load and refresh both go through loadOrders. No server
 * request is made. A tapped row opens InsNotSignDetailActivity with the order and status 1.
 */
package com.prisalin.ralvodex.function.guarantee.sign.fragment;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.guarantee.sign.activity.InsNotSignDetailActivity;
import com.prisalin.ralvodex.function.guarantee.sign.activity.InsSignListActivity;
import com.prisalin.ralvodex.function.guarantee.sign.adapter.InsNotSignAdapter;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryDao;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;

import java.util.List;

/**
 * 类描述：已签收信息界面
 */
public class InsHasSignOrderFragment extends BaseLoadingFragment {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private InsNotSignAdapter adapter;
    private PolicyDeliveryDao policyDeliveryDao;

    private InsSignListActivity activity;

    private InsSignListActivity.OrderChangeListener2 notifier;

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void load() {
        loadOrders();
    }

    /*初始化*/
    @Override
    protected void init() {
        policyDeliveryDao = new PolicyDeliveryDao();
        // Assumes the host is InsSignListActivity; any other host makes this cast throw.
        activity = (InsSignListActivity) context;
        notifier = activity.dataChangeListener;
    }

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.fragment_order_list);
    }

    @Override
    protected void initView(View v) {
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptrl_order);
        listView = (PullableListView) v.findViewById(R.id.lv_order);

        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        addHeaderSpace();//给listView添加header
        // Uses the same adapter class as the unsigned list, told apart only by the "hasSign" tag
        // passed in.
        adapter = new InsNotSignAdapter(context, "hasSign");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The spacer header occupies position 0, so position 1 is the first order, which
                // is adapter item 0.
                if (position != 0) {
                    PolicyDeliveryModel order = adapter.getItem(position - 1);
                    Intent it = new Intent(context, InsNotSignDetailActivity.class);
                    it.putExtra("model", order);
                    it.putExtra("status", 1);
                    startActivity(it);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadOrders();
                // loadOrders reads the table synchronously, so the refresh indicator closes after
                // the list data has been fetched.
                refreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshLayout.loadmoreFinish(0);
            }
        });
    }

    /*从数据库读取数据加载到界面上*/
    private void loadOrders() {
        // Status "1" selects orders marked signed through updateOrderStatus.
        final List<PolicyDeliveryModel> orders = policyDeliveryDao.getSignOrderListByStatus("1");
        show(check(orders));
        // UI updates are posted to the main thread, so loadOrders can be called from any thread.
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(orders);
                // This list reports through notifyNotDeliveryChange, unlike the abnormal list,
                // which uses notifyHasDeliveryChange.
                notifier.notifyNotDeliveryChange(adapter);
            }
        });
    }

    /*添加头部空缺*/
    private void addHeaderSpace() {
        // Adds a 5 dp spacer the width of the default display as header row 0.
        Display disp = this.getActivity().getWindowManager().getDefaultDisplay();
        TextView headerSpace = new TextView(context);
        headerSpace.setHeight(ToastUtils.dip2px(context, 5));
        headerSpace.setWidth(disp.getWidth());
        headerSpace.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(headerSpace);
    }
}
