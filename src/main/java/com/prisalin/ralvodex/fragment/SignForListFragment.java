/*
 * Shows a list of Order2 records with pull-to-refresh and load-more. The adapter and the refresh
 * callbacks share one orders list. Each callback waits 2 seconds on the main thread, changes the
 * list, notifies the adapter, updates the empty-state view and then ends the refresh or load.
 * newInstance passes an order status through the fragment arguments.
 */
package com.prisalin.ralvodex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.db.model.Order2;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.view.dialog.MessageDialog;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单列表Fragment
 */
public class SignForListFragment extends LazyLoadFragment {
    private Context context;

    private RelativeLayout contentLayout;

    private boolean firstLoad = true;

    private CommonAdapter<Order2> adapter;

    /**
     * The adapter keeps this same list instance, so its contents should change in place rather
     * than the field being reassigned; changes show up after notifyDataSetChanged.
     */
    private List<Order2> orders = new ArrayList<>();

     private PullToRefreshLayout refreshLayout;

    private ListView listView;

    private TextView noDataText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // findViews must run before initListView, which uses refreshLayout and listView.
        initState();
        findViews(view);
        initListView();
        return view;
    }

    private void findViews(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
         contentLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
        listView = (ListView) view.findViewById(R.id.content_view);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
         // The content layout starts hidden.
         contentLayout.setVisibility(View.GONE);

    }

    private void initListView() {
        refreshLayout.setOnRefreshListener(new RefreshListener());
        loadOrders();

        // Type and weight are fixed strings; time and mail number are read from orders by
        // position, which matches item because the adapter wraps the same list.
        adapter = new CommonAdapter<Order2>(context, orders, R.layout.item_order_list) {
            @Override
            public void convert(ViewHolder helper, Order2 item, int position) {
                helper.setText(R.id.tv_order_type, "普通");
                helper.setText(R.id.tv_order_weight, "11");

                helper.setText(
                        R.id.tv_order_time,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(orders.get(position)
                                .getCreateTime()));
                helper.setText(R.id.tv_order_number, orders.get(position).getMailNo());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动停止且到达底部时自动加载
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    refreshLayout.autoLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
    }

    private void initState() {
    }

    /**
     * 刷新的callback
     */
    class RefreshListener implements PullToRefreshLayout.OnRefreshCallback {

        @Override
        public void onRefresh(final PullToRefreshLayout sender) {
            //刷新布局
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Clearing before loading makes a refresh replace the list instead of
                    // appending to it.
                    orders.clear();
                    loadOrders();
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                    // 结束刷新
                    sender.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout sender) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Loads more only while fewer than 20 orders are shown; at 20 or more it shows
                    // a "no more orders" message. Either way the load-more state is finished.
                    if (orders.size() < 20) {
                        loadOrders();
                    } else {
                         MessageDialog.showInfoMessage(getActivity(), "没有更多订单信息了！");
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                    // 结束加载更多
                    sender.loadmoreFinish(0);

                }
            }.sendEmptyMessageDelayed(0, 2000);

        }
    }

    private void loadOrders() {
    }

    public void onTrigger(int what, TriggerEvent event) {
        // The cast throws ClassCastException if the event carries an object that is not a
        // ResponseWrapper.
        ResponseWrapper result = (ResponseWrapper) event.getObjParam();

    }

    /**
     * The status is stored under "order_status" in the arguments, so it survives fragment
     * re-creation.
     */
    public static SignForListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_status", status);
        SignForListFragment fragment = new SignForListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        loadOrders();
    }

    private void updateEmptyView() {
        // With orders, the list is shown and the no-data text hidden; with none, only the text is
        // made visible and refreshLayout keeps its current visibility.
        if (orders.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.INVISIBLE);

        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

}
