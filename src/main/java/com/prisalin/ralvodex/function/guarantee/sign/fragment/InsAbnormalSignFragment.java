/*
 * Shows the current account's delivery orders with status "2" (abnormal, per updateOrderStatus),
 * read from the local table with the newest distribution first. init gets the DAO and the parent
 * InsSignListActivity's change listener, and initView builds the pull-down list with a spacer
 * header. Both load and pull-to-refresh re-read the table through loadOrders, and no network
 * request is made here. Tapping a row opens InsNotSignDetailActivity with the order and status 2.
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
import com.prisalin.ralvodex.function.guarantee.sign.adapter.InsAbnormalSignAdapter;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryDao;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;

import java.util.List;

/***
 *
 * 类描述：异常签收列表fragment
 */
public class InsAbnormalSignFragment extends BaseLoadingFragment {

    private PolicyDeliveryDao policyDeliveryDao;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private InsAbnormalSignAdapter adapter;

    /**
     * The hosting context must be an InsSignListActivity; the cast in init throws
     * ClassCastException otherwise.
     */
    private InsSignListActivity activity;

    private InsSignListActivity.OrderChangeListener2 notifier;

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void load()
    {
        loadOrders();
    }
    @Override
    protected void init() {
        policyDeliveryDao = new PolicyDeliveryDao();
        activity = (InsSignListActivity) context;//用于获取父Activity对象
        notifier = activity.dataChangeListener;
    }
    
    @Override
    protected View createLoadedView(){
        return setContentView();
    }
    
    @Override
    protected View setContentView()
    {
        return ToastUtils.inflate(R.layout.fragment_order_list);
    }

    @Override
    protected void initView(View v) {
        
        refreshLayout = (PullToRefreshLayout)v.findViewById(R.id.ptrl_order);
        listView = (PullableListView)v.findViewById(R.id.lv_order);

        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        addHeaderSpace();//给listView添加header
        adapter = new InsAbnormalSignAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Position 0 is the spacer header added in addHeaderSpace, so order rows are
                // shifted by one: tapping the first order gives position 1, which maps to adapter
                // item 0.
                if(position != 0){
                    PolicyDeliveryModel order = adapter.getItem(position-1);
                    Intent it = new Intent(context, InsNotSignDetailActivity.class);
                    it.putExtra("model", order);
                    it.putExtra("status",2);
                    startActivity(it);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
            {
                loadOrders();
                // The local read in loadOrders runs synchronously on this call, so the pull
                // indicator closes only after the table has been queried.
                refreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {
                // Load-more only closes its indicator; the list is not paged.
                refreshLayout.loadmoreFinish(0);

            }
        });
    }

    private void loadOrders(){
        final List<PolicyDeliveryModel> orders = policyDeliveryDao.getSignOrderListByStatus("2");
        this.show(check(orders));
        // The adapter update and listener call are posted to the main thread, so loadOrders can be
        // called from any thread.
        ToastUtils.runInMainThread(new Runnable()
        {
            @Override
            public void run()
            { 
                adapter.setData(orders);
                // Hands the refreshed adapter to the activity through notifyHasDeliveryChange.
                notifier.notifyHasDeliveryChange(adapter);
            }
        });
    }

    /**
     * 添加头部空缺
     */
    private void addHeaderSpace(){
        // The spacer spans the default display's width and is 5 dp tall, converted to pixels by
        // ToastUtils.dip2px.
        Display disp = getActivity().getWindowManager().getDefaultDisplay();
        TextView headerSpace = new TextView(context);
        headerSpace.setHeight(ToastUtils.dip2px(context,5));
        headerSpace.setWidth(disp.getWidth());
        headerSpace.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(headerSpace);
    }

}
