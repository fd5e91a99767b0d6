/*
 * Shows the receive records that ReceiveInfoDao returns for status 1 in a pull-to-refresh list,
 * and reports the list size to EmbracePartsFragment through a local broadcast so its "embraced"
 * label shows the count. Data arrives through loadData, or through a pull refresh that the
 * HAS_EMBRACE refresh broadcast starts with autoRefresh. Both paths clear receiveList, refill it
 * from the DAO, notify the adapter, update the empty view and broadcast the new size. Tapping a
 * row with printType 0 and at most 11 reprints opens SingleFaceMakeUpActivity with an
 * OrderDetailInfo copied from that row.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.SingleFaceMakeUpActivity;
import com.prisalin.ralvodex.adapter.MultiLayoutAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.model.OrderDetailInfo;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HasEmbracePartsListFragment extends LazyLoadFragment {
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyView;
    private RelativeLayout contentLayout;
    private ReceiveInfoDao receiveDao;
    private boolean firstLoad = true;
    /**
     * This one list is shared by the adapter and the item-click handler. Loaders clear and refill
     * it rather than assigning a new list, because a new list would leave the adapter showing the
     * old one.
     */
    private List<ReceiveInfo> receiveList = new ArrayList<ReceiveInfo>();
    private MultiLayoutAdapter adapter;
    /**
     * Taken from getActivity when the view is created and reused for broadcasts and for
     * unregistering in onDestroyView.
     */
    private Context context;
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // receiveDao and adapter must exist before loadData or a refresh runs, since both use
        // them.
        initDao();
        findViews(view);
        setupListView();
        return view;
    }

    private void findViews(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
        listView = (ListView) view.findViewById(R.id.content_view);
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
        // The wrapper layout starts gone; updateEmptyState only toggles refreshLayout and
        // emptyView.
        contentLayout.setVisibility(View.GONE);
    }

    private void setupListView() {
        refreshLayout.setOnRefreshListener(new PullRefreshHandler());
        // 绑定配置好的适配器
        adapter = new MultiLayoutAdapter<ReceiveInfo>(context, receiveList,
                new int[]{R.layout.item_waybill_list_new, R.layout.item_waybill_list2}) {

            @Override
            public void convert(ViewHolder holder, ReceiveInfo bean, int position) {
                holder.setText(R.id.tv_line1_left, getString(R.string.waybill_number));
                holder.setText(R.id.tv_line1_right, bean.getMailNo());
                // printType 1 rows show only the scan time. Other rows show sender city and street
                // separated by four spaces, then weight and update time.
                if (bean.getPrintType() == 1) {
                    holder.setText(R.id.tv_line2_left, getString(R.string.scan_time));
                    holder.setText(R.id.tv_line2_right, bean.getUpdateTime());
                } else {
                    holder.setText(R.id.tv_line2, bean.getSendCity() + "    " + bean.getSendStreet());
                    holder.setText(R.id.tv_line3_left, bean.getWeight());
                    holder.setText(R.id.tv_line3_right, bean.getUpdateTime());
                }

                String WaybillType = bean.getOrderType();
                // A null order type is treated as "pt", and "" shares that case, so both show the
                // ordinary label; any code not listed shows the "other" label.
                WaybillType = WaybillType == null ? "pt" : WaybillType;
                switch (WaybillType) {
                    case "pt":
                    case "":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_ordinary));// 设置名称
                        break;
                    case "oto":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_oto));// 设置名称
                        break;
                    case "reverse":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_reverse));// 设置名称
                        break;
                    case "ensure":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_express));// 设置名称
                        break;
                    case "limit":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_time_limit));// 设置名称
                        break;
                    case "bland":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_line));// 设置名称
                        break;
                    case "cod":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_cod));// 设置名称
                        break;
                    case "topay":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_topay));// 设置名称
                        break;
                    case "insured":
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_insured));// 设置名称
                        break;
                    default:
                        holder.setText(R.id.tv_waybill_type, getString(R.string.order_type_other));// 设置名称
                        break;
                }

            }
        };
        listView.setAdapter(adapter);
        // 绑定监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes receiveList directly.
                ReceiveInfo receive = receiveList.get(position);
                // Only rows with printType 0 and a reprint count of 11 or less open the detail
                // screen. For example, a count of 11 opens it, 12 does nothing, and any other
                // printType is ignored.
                if (receive.getPrintType() == 0 && receive.getRePrintCount() <= 11) {
                    OrderDetailInfo orderinfo = new OrderDetailInfo();
                    orderinfo.WaybillNum = receive.getMailNo();
                    orderinfo.orderId = receive.getOrderID();
                    orderinfo.SendName = receive.getSendName();
                    orderinfo.SendTel = "";
                    // Mobile is preferred over landline. A value that is null, the text "null" or
                    // empty is skipped, and if both are skipped SendTel stays "".
                    if (receive.getSendMobile() != null && !"null".equals(receive.getSendMobile()) && !"".equals(receive.getSendMobile())) {
                        orderinfo.SendTel = receive.getSendMobile();
                    } else if (receive.getSendPhone() != null && !"null".equals(receive.getSendPhone()) && !"".equals(receive.getSendPhone())) {
                        orderinfo.SendTel = receive.getSendPhone();
                    }
                    orderinfo.SendCity = receive.getSendCity();
                    orderinfo.SendStreet = receive.getSendStreet();
                    orderinfo.RecName = receive.getRecName();
                    orderinfo.RecTel = "";
                    // The recipient phone follows the same mobile-first rule, and RecTel stays ""
                    // when neither number is usable.
                    if (receive.getRecMobile() != null && !"null".equals(receive.getRecMobile()) && !"".equals(receive.getRecMobile())) {
                        orderinfo.RecTel = receive.getRecMobile();
                    } else if (receive.getRecPhone() != null && !"null".equals(receive.getRecPhone()) && !"".equals(receive.getRecPhone())) {
                        orderinfo.RecTel = receive.getRecPhone();
                    }
                    orderinfo.RecCity = receive.getRecCity();
                    orderinfo.RecStreet = receive.getRecStreet();
                    orderinfo.sStartTime = receive.getsStartTime();
                    orderinfo.CreateTime = receive.getAllocTime();
                    orderinfo.OrderType = receive.getOrderType();//产品类型
                    orderinfo.ObjectName = receive.getObjectName();//物品名称
                    orderinfo.Weight = receive.getWeight();//重量
                    orderinfo.EmbracePartsTime = receive.getUpdateTime();//揽件时间
                    orderinfo.printType = receive.getPrintType();
                    orderinfo.RePrintCount = receive.getRePrintCount();//补打次数
                    Intent intent = new Intent(getActivity(), SingleFaceMakeUpActivity.class);
                    // The whole OrderDetailInfo travels as an intent extra under the key
                    // SingleFaceMakeUpActivity is given to read.
                    intent.putExtra("com.prisalin.ORDER_DETAIL_INFO", orderinfo);
                    startActivity(intent);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 当不滚动时
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // 接收揽件成功广播接收者
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the refresh action in the filter below is expected; it hands off to
                // refreshLayout.autoRefresh and does not reload the list itself.
                if (action.equals("com.prisalin.HAS_EMBRACE_PARTS_IS_OK_REFRESH")) {
                    refreshLayout.autoRefresh();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.prisalin.HAS_EMBRACE_PARTS_IS_OK_REFRESH");
        // The receiver is registered on each view creation and unregistered in onDestroyView, so
        // each view lifetime holds exactly one registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    /**
     * 初始化运单记录表的DAO
     */
    private void initDao() {
        // The DAO is built from the hosting activity before any query runs.
        receiveDao = new ReceiveInfoDao(getActivity());
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in setupListView, so a destroyed view gets no refresh
        // broadcasts.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        receiveList.clear();
        // Status 1 selects the embraced records. The query is called twice when it returns
        // non-null, and a null result leaves the list empty instead of reaching addAll.
        if (receiveDao.queryReceiveListByStatus(1) != null) {// 已揽件
            receiveList.addAll(receiveDao.queryReceiveListByStatus(1));
        }
        adapter.notifyDataSetChanged();
        //发广播刷新上面已揽件数量
        Intent intent = new Intent();
        // The size goes under the key EmbracePartsFragment reads, which equals the action; with 4
        // rows its label's "XX" becomes 4.
        intent.putExtra("com.prisalin.HAS_EMBRACE_PARTS_IS_OK", receiveList.size());
        intent.setAction("com.prisalin.HAS_EMBRACE_PARTS_IS_OK");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The empty state is updated after the list is refilled, so it reflects the new size.
        updateEmptyState();
    }

    class PullRefreshHandler implements PullToRefreshLayout.OnRefreshCallback {
        @Override
        public void onRefresh(final PullToRefreshLayout layout) {
            @SuppressWarnings("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    receiveList.clear();
                    receiveList.addAll(receiveDao.queryReceiveListByStatus(1));
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                    //发广播刷新上面已揽件数量
                    Intent intent = new Intent();
                    intent.putExtra("com.prisalin.HAS_EMBRACE_PARTS_IS_OK", receiveList.size());
                    intent.setAction("com.prisalin.HAS_EMBRACE_PARTS_IS_OK");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    // Finishing comes last, so the header closes only after the list, empty view
                    // and count broadcast are updated.
                    refreshLayout.refreshFinish(0);
                }
            };
            handler.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {
            @SuppressWarnings("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Load-more adds no rows; it only ends the gesture after 2 seconds.
                    layout.loadmoreFinish(0);
                }
            };
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * 更新空视图状态
     */
    private void updateEmptyState() {
        // getResources needs an attached fragment, so a reload that finishes while detached leaves
        // the views untouched.
        if (this.isAdded()) {
            int size = receiveList.size();
            // With any rows, the list shows and the empty message hides. With none, the message is
            // shown and refreshLayout keeps whatever visibility it had.
            if (size > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setText(getResources().getString(R.string.hasembrace_parts_list_empty));
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
