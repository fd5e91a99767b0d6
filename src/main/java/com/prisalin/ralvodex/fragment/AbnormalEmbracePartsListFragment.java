/*
 * Shows the records that ReceiveInfoDao.queryReceiveListByStatus(2) returns in a pull-to-refresh
 * list, one row per ReceiveInfo, with its order-type code turned into a label. onCreateView finds
 * the views, then builds the adapter and registers a local broadcast receiver. loadData and the
 * delayed pull-to-refresh handler both refill the shared receiveList in place, notify the adapter,
 * broadcast the new row count and update the empty text. An incoming refresh broadcast only starts
 * the layout's own refresh, and the receiver it uses is unregistered in onDestroyView.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists receive records that queryReceiveListByStatus(2) returns, with pull-to-refresh. It reloads
 * when the local broadcast "com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK_REFRESH" arrives, and after
 * every reload it reports the row count on "com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK".
 */
public class AbnormalEmbracePartsListFragment extends LazyLoadFragment {

    private ListView listView;
    private TextView emptyView;
    private Context context;
    private PullToRefreshLayout refreshLayout;
    /**
     * Created in setupListeners, so loadData and the refresh handler need onCreateView to have run
     * first; before that they would dereference a null adapter.
     */
    private CommonAdapter<ReceiveInfo> adapter;
    private RelativeLayout allLayout;
    private BroadcastReceiver receiver;
    private ReceiveInfoDao receiveDao;

    private boolean firstLoad = true;
    /**
     * Shared by the adapter rows, loadData and the refresh handler. It is cleared and refilled,
     * never reassigned, so the field keeps pointing at the instance passed to the adapter's
     * constructor.
     */
    private List<ReceiveInfo> receiveList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the LocalBroadcastManager calls in loadData, the refresh handler and
        // onDestroyView.
        context = getActivity();
        View v = inflater.inflate(R.layout.fragment_order_list, container, false);
        receiveDao = new ReceiveInfoDao(getActivity());
        // findViews must run before setupListeners, which dereferences refreshLayout, listView and
        // emptyView.
        findViews(v);
        setupListeners();
        return v;
    }

    private void findViews(View v) {
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        allLayout = (RelativeLayout) v.findViewById(R.id.rl_all);
        listView = (ListView) v.findViewById(R.id.content_view);
        emptyView = (TextView) v.findViewById(R.id.tv_nodata);
        // rl_all is hidden here and is never made visible again anywhere in this fragment.
        allLayout.setVisibility(View.GONE);
    }

    private void setupListeners() {
        // 刷新
        refreshLayout.setOnRefreshListener(new RefreshListener());
        // 加载ListView数据
        adapter = new CommonAdapter<ReceiveInfo>(context, receiveList, R.layout.item_order_list) {
            @Override
            public void convert(ViewHolder holder, ReceiveInfo receiveInfo, int position) {
                holder.setText(R.id.tv_line1_left, receiveList.get(position).getSendName());
                holder.setText(R.id.tv_line1_right, receiveList.get(position).getSendTel());
                // City and street are joined with no separator, so city "A" and street "B" give
                // "AB". A null part is written as the text "null" by string concatenation.
                holder.setText(R.id.tv_line2, receiveList.get(position).getSendCity() + receiveList.get(position).getSendStreet());
                holder.setText(R.id.tv_line3_left, receiveList.get(position).getsStartTime());
                holder.setText(R.id.tv_line3_right, receiveList.get(position).getUpdateTime());

                // 设置时间名称
                holder.setText(R.id.tv_lin4_left, getString(R.string.order_appointment_time));
                // Both time captions are fixed strings; only the two values above them vary per
                // row.
                holder.setText(R.id.tv_lin4_right, getString(R.string.order_abnormal_embrace_time));
                // 设置订单类型
                String orderType = receiveList.get(position).getOrderType();
                // A switch on a null String throws NullPointerException, so a missing type is
                // mapped to "" and then gets the same ordinary label as "pt".
                if (null == orderType) {
                    orderType = "";
                }
                switch (orderType) {
                    case "bland":
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_line));
                        break;
                    case "topay":// 到付
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_topay));
                        break;
                    case "insured":// 保价
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_insured));
                        break;
                    case "reverse":
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_reverse));
                        break;
                    case "cod":// 代收款
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_cod));
                        break;
                    case "oto":
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_oto));
                        break;
                    case "ensure":// 快递专递
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_express));
                        break;
                    case "limit":// 限时达
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_time_limit));
                        break;
                    case "":
                    case "pt":// 普通
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_ordinary));
                        break;
                    // String switch matching is case-sensitive, so any unlisted code, including a
                    // variant such as "COD", gets the generic other label.
                    default:// 其他
                        holder.setText(R.id.tv_order_type, getString(R.string.order_type_other));
                        break;
                }


            }
        };
        listView.setAdapter(adapter);
        // 对listview监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        // The receiver does not query the DAO itself; it starts the layout's refresh, so an
        // outside request goes through the refresh listener and its animation.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK_REFRESH")) {
                    //调用下拉刷新函数
                    refreshLayout.autoRefresh();
                }
            }
        };
        //注册接收器
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((receiver), new IntentFilter("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK_REFRESH"));
        // Runs while receiveList is still empty, so the empty text shows until a load fills the
        // list.
        updateEmptyState();
    }

    @Override
    protected void loadData() {
        // The list is refilled and the adapter notified before the count is broadcast and the
        // empty state updated, so both see the new size. For example, three status-2 records give
        // an extra value of 3 and hide the empty text.
        receiveList.clear();
        receiveList.addAll(receiveDao.queryReceiveListByStatus(2));
        adapter.notifyDataSetChanged();

        // 发送广播
        Intent intent = new Intent();
        // The count is stored under an extra key equal to the action name.
        intent.putExtra("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK", receiveList.size());
        intent.setAction("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        updateEmptyState();
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver registered in setupListeners, so a later refresh broadcast cannot
        // reach the refreshLayout of a destroyed view.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    class RefreshListener implements PullToRefreshLayout.OnRefreshCallback {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // The no-argument Handler is tied to the looper of the thread that calls onRefresh,
            // and the reload runs in handleMessage after 2000 ms. refreshFinish(0) comes last, so
            // the spinner stays until the list, the empty state and the broadcast are done. This
            // path updates the empty state before broadcasting, which is the opposite order to
            // loadData.
            new Handler() {
                public void handleMessage(Message msg) {
                    receiveList.clear();
                    receiveList.addAll(receiveDao.queryReceiveListByStatus(2));
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                    // 发送广播
                    Intent intent = new Intent();
                    intent.putExtra("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK", receiveList.size());
                    intent.setAction("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    refreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 没有更多数据更新ui
            new Handler() {
                // No paging exists, so the footer is simply closed after the same 2000 ms delay.
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * The isAdded guard matters because getResources throws IllegalStateException on a detached
     * fragment, and the delayed refresh can fire after detachment. A non-empty list hides the text
     * with INVISIBLE, which keeps its layout space. The empty branch only shows the text and
     * leaves refreshLayout's visibility unchanged.
     */
    private void updateEmptyState() {
        if (isAdded()) {
            if (receiveList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setText(getResources().getString(R.string.abembrace_parts_list_empty));
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
