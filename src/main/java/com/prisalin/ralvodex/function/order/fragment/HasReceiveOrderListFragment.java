/*
 * Lists orders the courier has already received, read from OrderReceiveService by scan type 14 and
 * sorted newest scan first. A tapped row is sent either to freight confirmation or to the waybill
 * make-up screen. loadOrders runs from load, from pull-down refresh, and from onResume when the
 * "isNeed" preference is set; it passes the list through the base class's check and show, fills
 * the adapter and reports it to the count listener. The item listener picks the route by looking
 * up the row's order ID in the receive cache, then fills OrderInfo through initOrderInfo1 or
 * initOrderInfo2. init has to run before any load because it sets receiveService and
 * changeListener.
 */
package com.prisalin.ralvodex.function.order.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.grabSingles.activity.ConfirmFreightActivity;
import com.prisalin.ralvodex.function.order.adapter.ScanOrderAdapter;
import com.prisalin.ralvodex.function.order.activity.MyOrderActivity;
import com.prisalin.ralvodex.function.order.activity.SingleFaceMakeUpActivity;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/***
 * 已接订单子Fragment
 *
 */
public class HasReceiveOrderListFragment extends BaseLoadingFragment {

    /** 列表数据 */
    private ScanOrderAdapter adapter;

    /** 订单列表控件 */
    private PullableListView listView;

    /** 刷新布局 */
    private PullToRefreshLayout refreshLayout;

    /** 接单数据库操作 */
    private OrderReceiveService receiveService;

    /** @see ReceiveCountListener */
    private MyOrderActivity.ReceiveCountListener changeListener;

    // 刷新控件监听器
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
        {
            // 刷新动作
            refreshLayout.refreshFinish(0);
            // The indicators close immediately and the list is then re-queried, with no delay.
            mContentView.setRefreshFinish(0);
            loadOrders();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
        {
            refreshLayout.refreshFinish(0);
            // Load-more only closes the indicators and reloads nothing; initView puts the list in
            // pull-down mode.
            mContentView.setRefreshFinish(0);
        }
    };

    /** Item点击事件 */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // Position 0 is the spacer header from addListHeader, so it is skipped, and the
            // adapter index is the position minus one.
            if (0 != position)
            {
                // 当前Item对应的订单
                ScanModel model = adapter.getItem(position - 1);
                // 用于传递页面的数据
                OrderInfo orderInfo = new OrderInfo();
                // 发件人信息
                CustomerAddressInfo senderInfo = new CustomerAddressInfo();
                // 收件人信息
                CustomerAddressInfo receiverInfo = new CustomerAddressInfo();
                // Both address objects are attached before any branch runs, because initOrderInfo1
                // and initOrderInfo2 write into them without creating them. If no branch fills
                // them, they stay blank.
                orderInfo.senderAddressInfo = senderInfo;
                orderInfo.receiverAddressInfo = receiverInfo;
                // The branches run in this order. With an order ID, a cached first row whose
                // cancel flag is 0 goes to freight confirmation and returns. Otherwise a non-empty
                // cache result is used, and an empty or null result falls back to the scan record,
                // as a missing order ID does. Only the first cached row is ever read.
                if (!StringUtils2.isEmpty(model.getOrderID()))
                {
                    //根据订单id从接单缓存中查询数据
                    List<ReceiveModel> receiveList = receiveService.queryReceiveByOrderId(model.getOrderID());
                    // 未取消的订单进入运费确认界面
                    if (!ListUtils2.isEmpty(receiveList) && CommonUtils2.notNull(receiveList.get(0)) && CommonUtils2.notNull(receiveList.get(0).getCancel()) && receiveList.get(0).getCancel() == 0)
                    {
                        //是否需要刷新列表
                        SharedPrefs.getInstance().setBooleanValue("isNeed",true);
                        // The "isNeed" flag set just above makes onResume reload this list once
                        // the user comes back from this screen.
                        Intent intent = new Intent(getActivity(), ConfirmFreightActivity.class);
                        intent.putExtra("mailNo", receiveList.get(0).getMailNo());
                        intent.putExtra("weight", receiveList.get(0).getWeight());
                        intent.putExtra("grabbilltime", receiveList.get(0).getGrabbillTime());
                        intent.putExtra("orderID", receiveList.get(0).getOrderID());
                        intent.putExtra("payment", receiveList.get(0).getSettleMentmodes());
                        intent.putExtra("OrderType", receiveList.get(0).getOrderType());
                        // Stored as the String "true" rather than a boolean, so the receiving
                        // screen has to read it as a string extra.
                        intent.putExtra("isFromHasRece", "true");
                        startActivity(intent);
                        // Exit is called before the early return so the trace enter and exit calls
                        // still pair up.
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    if (CommonUtils2.notNull(receiveList) && receiveList.size() > 0)
                    {
                        // Reached when the cached first row failed the freight check above, for
                        // example when its cancel flag is 1.
                        ReceiveModel receiveModel = receiveList.get(0);
                        // 补打次数不超过11次时才封装接单缓存中的数据
                        if (11 >= receiveModel.getRePrintCount())
                        {
                            // With a reprint count of 11 or less the cached data is copied. At 12
                            // or more nothing is copied, and the make-up screen gets an OrderInfo
                            // holding only the empty address objects.
                            initOrderInfo1(orderInfo, receiveModel);
                        }
                    } else
                    {
                        // 接单缓存中无该订单，封装选中的原始快递单的数据
                        initOrderInfo2(model, orderInfo);
                    }
                } else
                {
                    //封装选中的原始快递单的数据
                    initOrderInfo2(model, orderInfo);
                }
                // Every path that did not return above ends here and sends whatever orderInfo
                // holds under "extra_Receive_info".
                Intent intent = new Intent(getActivity(), SingleFaceMakeUpActivity.class);
                intent.putExtra("extra_Receive_info", orderInfo);
                startActivity(intent);
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };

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

    @Override
    protected boolean isNeedLoadEveryTime()
    {
        return true;
    }

    @Override
    protected View setContentView()
    {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
    }

    @Override
    protected void init()
    {
        // Precondition: the host must be MyOrderActivity or this cast throws ClassCastException.
        // Its receiveCountListener is what loadOrders notifies.
        MyOrderActivity activity = (MyOrderActivity) context;
        receiveService = new OrderReceiveService(context);
        this.setChangeListener(activity.receiveCountListener);
    }

    @Override
    protected void initView(View rootView)
    {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptrl_order);
        listView = (PullableListView) rootView.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // The header is added before setAdapter, which older ListView versions require.
        addListHeader();

        adapter = new ScanOrderAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected PullToRefreshLayout.OnRefreshListener getRefreshListener()
    {
        return refreshListener;
    }

    @Override
    public void onResume()
    {
        //从运费确认页面返回后按需刷新列表
        super.onResume();
        // The flag is read and then cleared, so each time the item click sets it, exactly one
        // reload follows.
        boolean isNeedRefresh = SharedPrefs.getInstance().getBooleanValue("isNeed",false);
        if(isNeedRefresh){
            loadOrders();
            SharedPrefs.getInstance().setBooleanValue("isNeed",false);
        }
    }

    private void loadOrders()
    {
        // Rows from the scan-type 14 query are sorted in place by sortReceiveList before being
        // checked and shown.
        final List<ScanModel> orders = sortReceiveList(receiveService.queryReceiveListByScanType(14));
        LoadingLayout.LoadResult loadResult = check(orders);
        LogUtils2.d("");
        show(loadResult);
        ToastUtils.runInMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The adapter receives the sorted list first, and the listener is then handed the
                // adapter, so it sees the new rows.
                adapter.setData(orders);
                changeListener.notifyHasReceiveChange(adapter);
            }
        });
    }

    public List<ScanModel> sortReceiveList(List<ScanModel> orderList)
    {
        // Sorts the given list in place and returns the same reference, so the caller has to pass
        // a modifiable list.
        Collections.sort(orderList, new Comparator<ScanModel>()
        {

            @Override
            public int compare(ScanModel orderFirst, ScanModel orderSecond)
            {

                // 按扫描时间倒序排列
                Long timeFirst;
                Long timeSecond;
                timeFirst = DateUtils2.getStringToDate1(orderFirst.getScanTime());
                timeSecond = DateUtils2.getStringToDate1(orderSecond.getScanTime());
                // Orders by parsed scan time, newest first. For times 1000 and 2000 the comparator
                // returns 1, which puts the 2000 entry first. Equal times return 0, and since
                // Collections.sort is stable they keep their query order.
                if (timeFirst < timeSecond)
                {
                    return 1;
                } else if (timeFirst > timeSecond)
                {
                    return -1;
                } else
                {
                    return 0;
                }
            }
        });
        return orderList;
    }

    /**
     * 设置当前订单数量改变监听器，用于在接单界面实时显示当前接单条数
     */
    private void setChangeListener(MyOrderActivity.ReceiveCountListener listener)
    {
        this.changeListener = listener;
    }

    /**
     * 封装选中的原始快递单的数据
     *
     * @param model     已扫ScanModel
     * @param orderInfo 已选的运单数据
     */
    public void initOrderInfo2(ScanModel model, OrderInfo orderInfo)
    {
        // Fallback built from the scan record: only the waybill number and the two timestamps come
        // from the scan. Names and addresses get placeholder prompts, the other text fields are
        // empty, printType is 1, objectType is 0 and orderID is left unset. Both address objects
        // must already be attached to orderInfo.
        orderInfo.mailNo = model.getShipID();//运单号
        orderInfo.senderAddressInfo.name = "寄件人姓名待录入...";
        orderInfo.senderAddressInfo.address = "寄件人城市待录入...";
        orderInfo.senderAddressInfo.detailAddress = "寄件人详细地址待录入...";
        orderInfo.receiverAddressInfo.name = "收件人姓名待录入...";
        orderInfo.receiverAddressInfo.address = "收件人城市待录入...";
        orderInfo.receiverAddressInfo.detailAddress = "收件人详细地址待录入...";
        orderInfo.subscribeCreateTime = model.getCreateTime(); // 创建时间
        orderInfo.subscribeEmbracePartsTime = model.getUpdateTime(); // 更新时间
        orderInfo.OrderType = "";// 订单类型
        orderInfo.orderGoods = ""; // 物品名称
        orderInfo.weight = ""; // 重量
        orderInfo.printType = 1; // 打印类型
        orderInfo.objectType = 0; // 是否为母件 0，否、1，是

        // TextUtils.equals is null-safe, so a null UDF1 simply fails to match and gives
        // "protocol".
        if (TextUtils.equals(model.getUDF1(), "SHIMING"))
        {
            orderInfo.orderFrom = "real_name"; // 实名制运单标识
        } else
        {
            orderInfo.orderFrom = "protocol"; // 协议客户运单标识
        }
        orderInfo.remark = ""; // 订单备注
        orderInfo.payment = ""; // 支付方式
        orderInfo.tagCode = ""; // 社区标识代码
    }

    /**
     * 封装接单缓存中的数据
     *
     * @param orderInfo 已选运单数据
     * @param model     已接ReceiveModel
     */
    public void initOrderInfo1(OrderInfo orderInfo, ReceiveModel model)
    {
        // Copies the cached ReceiveModel, including reprint count, abnormal code, price and
        // receiver country. Phones come from the tel getters rather than the mobile ones. Both
        // address objects must already be attached to orderInfo.
        orderInfo.mailNo = model.getMailNo();
        orderInfo.orderID = model.getOrderID(); // 订单id
        orderInfo.senderAddressInfo.name = model.getSendName();
        orderInfo.senderAddressInfo.phone = model.getSendTel();
        orderInfo.senderAddressInfo.address = model.getSendCity();
        orderInfo.senderAddressInfo.detailAddress = model.getSendStreet();
        orderInfo.receiverAddressInfo.name = model.getRecName();
        orderInfo.receiverAddressInfo.phone = model.getRecTel();
        orderInfo.receiverAddressInfo.address = model.getRecCity();
        orderInfo.receiverAddressInfo.country = model.getReceiver_country();//收件国家
        orderInfo.receiverAddressInfo.detailAddress = model.getRecStreet();
        orderInfo.subscribeStartTime = model.getsStartTime(); // 开始时间
        orderInfo.subscribeCreateTime = model.getAllocTime(); // 创建时间
        orderInfo.OrderType = model.getOrderType();// 订单类型
        orderInfo.orderGoods = model.getObjectName(); // 物品名称
        orderInfo.weight = model.getWeight(); // 重量
        orderInfo.subscribeEmbracePartsTime = model.getUpdateTime(); // 更新时间
        orderInfo.printType = model.getPrintType(); // 打印类型
        orderInfo.RePrintCount = model.getRePrintCount(); // 补打次数
        orderInfo.orderFrom = model.getOrderFrom();
        orderInfo.abnormalReasonCode = model.getAbnoramlCode(); // 异常信息编码
        orderInfo.objectType = model.getObjectType(); // 是否为母件 0，否、1，是
        orderInfo.remark = model.getExtraRequirement(); // 订单备注
        orderInfo.payment = model.getSettleMentmodes(); //支付方式
        orderInfo.isInterParts = model.getIsInterParts(); // 是否国际件
        orderInfo.tagCode = model.getTagCode();// 社区标识代码
        orderInfo.real_name_time = model.getReal_name_time();//实名校验时间
        orderInfo.price = model.getPrice();//寄件价格
    }

    private void addListHeader()
    {
        // The header is a white TextView 5 dp tall and as wide as the display; it is why item
        // positions are offset by one.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        TextView tv = new TextView(context);
        tv.setHeight(ToastUtils.dip2px(context, 5.0F));
        tv.setWidth(display.getWidth());
        tv.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(tv);
    }

    @Override
    public void onDestroy()
    {
        // Passes the service, listener and refresh layout to CommonUtils2.release before the base
        // onDestroy runs.
        CommonUtils2.release(receiveService);
        CommonUtils2.release(changeListener);
        CommonUtils2.release(refreshLayout);
        super.onDestroy();
    }
}
