/*
 * Shows the courier's received orders whose cached status is 2 in a pull-to-refresh list, and
 * opens a detail screen for a tapped row. init binds the host MyOrderActivity, the
 * OrderReceiveService and the count listener, and initView builds the list, its spacer header and
 * the adapter. load, pull-down refresh and load-more all call loadOrders. loadOrders queries the
 * service, passes the result through the base class's check and show, then gives the rows to the
 * adapter and reports the adapter to the count listener. A tap copies the row's ReceiveModel into
 * an OrderInfo and sends it to AbnormalEmbraceDetails.
 */
package com.prisalin.ralvodex.function.order.fragment;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.order.activity.AbnormalEmbraceDetails;
import com.prisalin.ralvodex.function.order.activity.MyOrderActivity;
import com.prisalin.ralvodex.function.order.adapter.ReceiveOrderAdapter;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.List;

/***
 * 已接订单异常子Fragment
 *
 */
public class AbnormalReceiveOrderListFragment extends BaseLoadingFragment {

    /** 列表数据 */
    public ReceiveOrderAdapter adapter;

    /** 订单列表控件 */
    private PullableListView listView;

    /** 刷新布局 */
    private PullToRefreshLayout refreshLayout;

    /** 接单数据库操作 */
    private OrderReceiveService receiveService;

    /** 最近一次加载结果 */
    private LoadingLayout.LoadResult loadResult;

    /** @see ReceiveCountListener */
    public MyOrderActivity.ReceiveCountListener changeListener;
    /**
     * Set in addListHeader, where its width sizes the spacer header.
     */
    private Display display;
    /**
     * The host activity, cast in init and held in a field so that onDestroy can pass it to
     * CommonUtils2.release.
     */
    private MyOrderActivity activity;

    // 刷新控件监听器
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
        {
            // 刷新动作
            pullToRefreshLayout.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshLayout.refreshFinish(0);
                    mContentView.setRefreshFinish(0);
                }
            }, 300);
            // loadOrders runs at once on this call, but the refresh indicators are closed only by
            // the posted task at least 300 ms later, so the spinner stays visible for that long.
            loadOrders();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
        {
            // Unlike onRefresh, load-more closes the indicators right away and then re-runs the
            // same full status query; it does not append a further page.
            refreshLayout.refreshFinish(0);
            mContentView.setRefreshFinish(0);
            loadOrders();
        }
    };

    /** Item点击事件 */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // Position 0 is the spacer TextView added by addListHeader, so taps on it are ignored
            // and other positions are shifted down by one to index the adapter. For example, the
            // first order row is position 1 and adapter item 0.
            if (0 != position)
            {
                ReceiveModel bean = adapter.getItem(position - 1);
                OrderInfo info = new OrderInfo();
                // If the adapter returns null, the details screen still opens, carrying a fresh
                // OrderInfo with no fields copied and no address objects attached.
                if (null != bean)
                {
                    CustomerAddressInfo senderInfo = new CustomerAddressInfo();
                    CustomerAddressInfo receiverInfo = new CustomerAddressInfo();
                    info.senderAddressInfo = senderInfo;
                    info.receiverAddressInfo = receiverInfo;
                    info.mailNo = bean.getMailNo(); // 运单号
                    info.orderID = bean.getOrderID(); // 订单ID
                    info.senderAddressInfo.name = bean.getSendName(); // 寄件人
                    info.senderAddressInfo.phone = bean.getSendMobile();
                    info.senderAddressInfo.address = bean.getSendCity();
                    info.senderAddressInfo.detailAddress = bean.getSendStreet();
                    info.receiverAddressInfo.name = bean.getRecName();
                    info.receiverAddressInfo.phone = bean.getRecMobile();
                    info.receiverAddressInfo.address = bean.getRecCity();
                    info.receiverAddressInfo.detailAddress = bean.getRecStreet();
                    info.subscribeStartTime = bean.getsStartTime(); // 预约开始时间
                    info.subscribeCreateTime = bean.getAllocTime(); // 订单下达时间
                    info.OrderType = bean.getOrderType(); // 订单类型
                    info.orderGoods = bean.getObjectName(); // 物品名称
                    info.weight = bean.getWeight(); // 重量
                    info.subscribeEmbracePartsTime = bean.getUpdateTime(); // 收件时间
                    info.printType = bean.getPrintType(); // 打印类型
                    info.abnormalReasonCode = bean.getAbnoramlCode(); // 异常原因代码
                    info.abnormalReasonDesc = bean.getAbnoramlDesc(); // 异常原因描述
                    info.objectType = bean.getObjectType(); // 是否为母件0：否，1：是
                    info.RePrintCount = bean.getRePrintCount();//运单打印次数
                }
                // The details screen gets the order under the "extra_abnormal_info" key, so
                // OrderInfo has to be a type putExtra accepts (Serializable or Parcelable).
                Intent intent = new Intent(getActivity(), AbnormalEmbraceDetails.class);
                intent.putExtra("extra_abnormal_info", info);
                startActivity(intent);
            }
            // Runs on every path, header taps included, so each onItemClickEnter is paired with an
            // exit.
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected View setContentView()
    {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init()
    {
        // Precondition: the fragment must be hosted by MyOrderActivity, otherwise this cast throws
        // ClassCastException. Its receiveCountListener becomes changeListener, which loadOrders
        // calls without a null check, so init has to run before any load.
        activity = (MyOrderActivity)context;
        receiveService = new OrderReceiveService(context);
        setNotifyChangeListener(activity.receiveCountListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected PullToRefreshLayout.OnRefreshListener getRefreshListener()
    {
        return refreshListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initView(View rootView)
    {
        refreshLayout = (PullToRefreshLayout)rootView.findViewById(R.id.ptrl_order);
        listView = (PullableListView)rootView.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // The header is added before setAdapter, which older Android ListView versions require for
        // header views.
        addListHeader();
        adapter = new ReceiveOrderAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected View createLoadedView()
    {
        return setContentView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void load()
    {
        loadOrders();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isNeedLoadEveryTime()
    {
        return true;
    }

    /**
     * 设置当前订单数量改变监听器，用于在接单界面实时显示当前接单条数
     * 
     */
    public void setNotifyChangeListener(MyOrderActivity.ReceiveCountListener listener)
    {
        this.changeListener = listener;
    }

    private void loadOrders()
    {
        // The query runs on whichever thread calls loadOrders; only the adapter update below is
        // handed to runInMainThread.
        final List<ReceiveModel> orders = receiveService.queryReceiveListByStatus(2);
        // The outcome of the base class's check is stored in loadResult and passed straight to
        // show.
        loadResult = check(orders);
        show(loadResult);
        ToastUtils.runInMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // setData comes before the listener call inside the same task, so the listener is
                // handed an adapter that already holds the new rows.
                adapter.setData(orders);
                changeListener.notifyAbReceiveChange(adapter);
            }
        });
    }

    private void addListHeader()
    {
        display = getActivity().getWindowManager().getDefaultDisplay();
        TextView tv = new TextView(context);
        // 5 dp is converted to pixels for this screen's density, which gives a thin white band
        // spanning the full display width above the first order.
        tv.setHeight(ToastUtils.dip2px(context, 5.0F));
        tv.setWidth(display.getWidth());
        tv.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(tv);
    }

    @Override
    public void onDestroy()
    {
        // Passes the held objects to CommonUtils2.release before the base onDestroy runs.
        CommonUtils2.release(refreshLayout);
        CommonUtils2.release(changeListener);
        CommonUtils2.release(receiveService);
        CommonUtils2.release(activity);
        super.onDestroy();
    }

}
