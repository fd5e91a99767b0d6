/*
 * Shows the courier's pending-pickup orders in a pull-to-refresh list that is kept in a local
 * database and synced from the server. Loading first asks the server for order numbers modified
 * since a stored time and deletes those locally. It then fetches the order list since the last
 * request time, writes it to the database on a pool thread and rebinds the adapter on the main
 * thread; server failures fall back to the database copy. Every rebuild passes through
 * getRealnameNoIspritedInfo, which clears check marks and recomputes displayList and
 * realnameUnprintedList. Select-all, per-row checks and batch print share selectedList,
 * allSelected and the activity's box and counter views, so they and the adapter must change
 * together.
 */
package com.prisalin.ralvodex.function.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.biz.GetOrderListReq;
import com.prisalin.ralvodex.common.net.io.biz.GetOrderListRes;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LocationHelper2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.RequestTimeUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.order.adapter.UnreceivedOrderAdapter;
import com.prisalin.ralvodex.function.order.activity.MyOrderActivity;
import com.prisalin.ralvodex.function.order.activity.MyOrderDetailActivity;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.net.request.GuoguoModifiedOrdersReq;
import com.prisalin.ralvodex.function.order.net.response.GuoguoModifiedOrdersRes;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待接件Fragment
 */
@NBSInstrumented
public class NotReceiveOrderListNewFragment extends BaseLoadingFragment implements View.OnClickListener, UnreceivedOrderAdapter.OnCheckedListener {
    /**
     * Created in onAttach from the attaching context, so it exists before initView sets it on the
     * list and before any network callback rebinds data.
     */
    public UnreceivedOrderAdapter adapter;
    /**
     * Empty-or-content state that check() computes from the most recently bound list; it is then
     * handed to show().
     */
    private LoadingLayout.LoadResult loadResult;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private OrderReceiveService orderService;
    /**
     * Read from preferences at the start of each list request. onTrueMsg fills it from the request
     * time only when it is empty, and saveNetOrders passes it to the database merge.
     */
    private String lastRequestTime = "";
    private UserInfo currentUser;
    /**
     * The same object as mContext, cast in init; the refresh notify value and receiveCountListener
     * are read from it.
     */
    private MyOrderActivity activity;
    /**
     * Receives the adapter through notifyNotReceiveChange after each rebuild in showDBdata and
     * after each network rebind.
     */
    private MyOrderActivity.ReceiveCountListener listener;
    private CustomDialog2 loadingDialog;
    /**
     * Set on a pool thread by saveNetOrders when an incoming order is unprinted and carries an ID
     * card. It is consumed once on the main thread, where it unchecks select-all and resets the
     * counter.
     */
    private boolean pendingSelectReset;
    /**
     * Cast from the context in onAttach; used to build the adapter and as the source of detail
     * intents.
     */
    private Activity hostActivity;
    /**
     * Looked up in the activity's layout rather than in the fragment's root view, as are
     * selectNumView and batchPrintView.
     */
    public CheckBox checkAllBox;
    private TextView batchPrintView;
    /**
     * Receives selectedList when the batch print view is tapped, and is released in onDestroy.
     */
    private ReceiveOrderPrinter printHelper;
    private LocationHelper2 locationHelper;
    public TextView selectNumView;
    //已实名且未打单，或已打单且未重打的集合
    public List<ReceiveModel> realnameUnprintedList = new ArrayList<>();
    //显示在列表中的全部数据,用于全选，单选
    private List<ReceiveModel> displayList = new ArrayList<>();
    //选中的集合 有实名的也有其他的
    public List<ReceiveModel> selectedList = new ArrayList<>();
    //选中的已实名集合
    private List<ReceiveModel> selectedRealnameList = new ArrayList<>();
    //选中其他的集合
    private List<ReceiveModel> selectedOtherList = new ArrayList<>();
    //是否全选
    public boolean allSelected;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // currentUser may be refetched later in getOrderListFromNet if it is null here.
        currentUser = CommonUtils2.getCurrentUser();
        this.hostActivity = (Activity) context;
        adapter = new UnreceivedOrderAdapter(hostActivity);
    }

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        // Both requests are asynchronous, so the deletions of modified orders and the new list may
        // arrive in either order.
        requestModifiedOrders();
        getOrderListFromNet();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
    }

    @Override
    protected void init() {
        // From here on, the fragment relies on its host being MyOrderActivity, because the cast
        // fails for any other host.
        activity = (MyOrderActivity) mContext;
        orderService = new OrderReceiveService(mContext);
        locationHelper = new LocationHelper2(mContext);
        // Captured now so that showDBdata and the list callback can report each adapter rebind.
        setListener(activity.receiveCountListener);
        printHelper= new ReceiveOrderPrinter(activity);

    }

    /**
     * Wires the list, the pull-to-refresh layout and the activity-level select-all box and print
     * button, then starts location updates, which onDestroy stops.
     */
    @Override
    protected void initView(View rootView) {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptrl_order);
        listView = (PullableListView) rootView.findViewById(R.id.lv_order);
        // Only pull-down is enabled; onLoadMore closes at once, since the list has no paging.
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        checkAllBox=(CheckBox) mContext.findViewById(R.id.check_all);
        selectNumView=(TextView) mContext.findViewById(R.id.tv_select_num);
        batchPrintView=(TextView) mContext.findViewById(R.id.tv_batch_print);
        // The spacer is added before setAdapter and becomes list position 0, which shifts every
        // order row by one; the item click handler subtracts that offset.
        addHeaderSpacer();
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        checkAllBox.setOnClickListener(this);
        locationHelper.startLocation();
        adapter.setOnIsCheckLister(this);
        batchPrintView.setOnClickListener(this);

    }

    @Override
    protected PullToRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag triggers a single reload and is cleared below. Refresh notify values 2, 3 and 4
        // load a filtered query into the adapter through getRealnameNoIspritedInfo, so
        // displayList and realnameUnprintedList follow the filtered contents.
        if (SharedPrefs.getInstance().getBooleanValue("needRefresh", false)) {
            LogUtils2.i(TAG, "onResume-needRefresh");
            adapter.clear();
            // Notify values 2 and 3 use the same query with a second argument of 0 or 1, and 4
            // uses a different query. Unlike showDBdata, these branches do not call
            // setSelectedList or notify the listener.
            if (2 == activity.getRefreshNotify()) {
                List<ReceiveModel> receiveModels = orderService.queryNotReceiveListByStatusAndIsPrinted(0, 0);
                adapter.setData(getRealnameNoIspritedInfo(receiveModels));
                show(check(receiveModels));
            } else if (3 == activity.getRefreshNotify()) {
                List<ReceiveModel> receiveModels = orderService.queryNotReceiveListByStatusAndIsPrinted(0, 1);
                adapter.setData(getRealnameNoIspritedInfo(receiveModels));
                show(check(receiveModels));
            } else if (4 == activity.getRefreshNotify()) {
                List<ReceiveModel> receiveModels = orderService.queryNotReceiveListByStatusAndDispersedScanType(0, 1);
                adapter.setData(getRealnameNoIspritedInfo(receiveModels));
                show(check(receiveModels));
            } else {
                showDBdata();
            }
            LogUtils2.e("needRefreshnot", activity.getRefreshNotify() + "");
            // Clearing the flag here limits the reload to one resume until something sets the flag
            // again.
            SharedPrefs.getInstance().setBooleanValue("needRefresh", false);
        }
    }

    private void setListener(MyOrderActivity.ReceiveCountListener r) {
        listener = r;
    }

    /**
     * 向服务器请求最近修改的订单号集合,并删除数据库中对应的数据
     */
    private void requestModifiedOrders() {
        GuoguoModifiedOrdersReq req = new GuoguoModifiedOrdersReq();
        GuoguoModifiedOrdersReq.GuoguoModifiedOrdersReqBean bean = new GuoguoModifiedOrdersReq.GuoguoModifiedOrdersReqBean();
        bean.setUser(currentUser.getEmpid());
        bean.setCompany(currentUser.getCompany());
        bean.setMobile(currentUser.getMobile());
        // The stored cutoff lives in a preferences file named by the user's mobile number, under a
        // key that also ends with it; before any successful reply it reads as "".
        bean.setModified_time(PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "guoguo_modified_time" + CommonUtils2.getCurrentUser().getMobile(), ""));
        req.setData(bean);
        modifiedOrdersRequest.sendPostStringAsyncRequest("C267", req, true);
    }

    /**
     * Handles the modified-orders reply. It writes the new cutoff and deletes rows only when the
     * result flag is true, the order list is non-empty and an update time is present. Otherwise
     * the old cutoff stays, so the next request asks about the same period again.
     */
    private final HttpTask2 modifiedOrdersRequest = new HttpTask2<GuoguoModifiedOrdersReq, GuoguoModifiedOrdersRes>(mContext) {
        @Override
        public void onTrueMsg(GuoguoModifiedOrdersReq request, GuoguoModifiedOrdersRes response) {
            if (response.isSuccess() && response.getBody() != null) {
                GuoguoModifiedOrdersRes.GuoguoModifiedOrdersResBean responseBody = response.getBody();
                if (responseBody.isResult() && !ListUtils2.isEmpty(responseBody.getData()) && CommonUtils2.notNull(responseBody.getUpdate_time())) {
                    // The new cutoff is saved before the deletions run, each of which is keyed by
                    // order number.
                    PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "guoguo_modified_time" + CommonUtils2.getCurrentUser().getMobile(), responseBody.getUpdate_time());
                    for (String orderNo : responseBody.getData()) {
                        orderService.deleteReceiveInfoByOrderId(orderNo);
                    }
                }
            }
        }
    };

    /**
     * Builds a white row 5 dp high that spans the display width and serves as the list's first
     * header.
     */
    private void addHeaderSpacer() {
        Display d = activity.getWindowManager().getDefaultDisplay();
        TextView spacer = new TextView(mContext);
        spacer.setHeight(ToastUtils.dip2px(mContext, 5.0F));
        spacer.setWidth(d.getWidth());
        spacer.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(spacer);
    }

    public void getOrderListFromNet() {
        // Each list request first resets the stored not_order_num_count value to "0".
        PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "not_order_num_count", "0");
        GetOrderListReq req = new GetOrderListReq();
        lastRequestTime = PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "key_embrace_parts_list_request_time", "");
        // Refilled from CommonUtils2 when onAttach left it null, because the request body needs
        // the employee id and company.
        if (currentUser == null) {
            currentUser = CommonUtils2.getCurrentUser();
        }
        req.setData(new GetOrderListReq.GetOrderListRequest(currentUser.getEmpid(), currentUser.getCompany(), lastRequestTime));
        orderListRequest.sendPostStringAsyncRequest("C026", req, true);
    }


    /**
     * A pull-down reaches the server only while the activity's showAllView reads "全部". Otherwise
     * the spinner closes at once with code 0 and the filtered list stays. onTrueMsg sets the label
     * back to "全部".
     */
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if ("全部".equals(MyOrderActivity.showAllView.getText().toString())) {
                requestModifiedOrders();
                getOrderListFromNet();
            } else {
                refreshLayout.refreshFinish(0);
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshLayout.loadmoreFinish(0);
        }
    };

    /**
     * Merges status NotReceive orders with status-3 orders. First, it deletes status-3 rows whose
     * update time is more than 259200000 ms (3 × 24 × 3600 × 1000) before now. Then it queries
     * status 3 again, so the deleted rows are left out of the merged list. For example, a row
     * updated 72 hours and 1 ms ago gives a delta of 259200001 and is deleted, while one updated
     * exactly 72 hours ago stays.
     */
    public void showDBdata() {
        List<ReceiveModel> receiveModelList = orderService.queryNotReceiveListByStatus(OrderStatus.NotReceive.getCode());// 待接件
        List<ReceiveModel> receiveRemovedModelList = orderService.queryNotReceiveListByStatus(3);
        // Now is formatted and parsed with the same pattern as the stored times, so both sides of
        // the subtraction have the precision of DATE_TIME_FORMAT.
        long tillTime = DateUtils.getDateByFormat(DateUtils.getStringByFormat(new Date(), DateUtils.DATE_TIME_FORMAT), DateUtils.DATE_TIME_FORMAT).getTime();
        for (int i = 0, size = receiveRemovedModelList.size(); i < size; i++) {
            String updateTime = receiveRemovedModelList.get(i).getUpdateTime();// 该订单读取出来的更新时间
            long orderUpdateTime = DateUtils.getDateByFormat(updateTime, DateUtils.DATE_TIME_FORMAT).getTime();
            long delta = tillTime - orderUpdateTime;
            if (delta > 259200000L) {// 删除更新时间超过3天的件
                orderService.deleteReceiveInfoByOrderId(receiveRemovedModelList.get(i).getOrderID());
            }
        }
        receiveModelList.addAll(orderService.queryNotReceiveListByStatus(3));
        // The rebuild clears every check mark on the models, while setSelectedList still hands the
        // adapter the kept selectedList.
        List<ReceiveModel> receiveModels = getRealnameNoIspritedInfo(receiveModelList);
        LogUtils2.d("not receive", "数据库数据" + JSON.toJSONString(receiveModelList));
        adapter.setData(receiveModels);
        adapter.setSelectedList(selectedList);
        loadResult = check(receiveModels);
        listener.notifyNotReceiveChange(adapter);
        show(loadResult);
    }

    /**
     * Handles the order-list reply. On success, it closes the refresh indicators, resets the
     * refresh notify to 0 and the label to "全部", which ends any filtered view. A null body or
     * empty data falls back to the database.
     */
    private final HttpTask2 orderListRequest = new HttpTask2<GetOrderListReq, GetOrderListRes>(hostActivity) {
        @Override
        public void onTrueMsg(GetOrderListReq request, GetOrderListRes response) {
            SharedPrefs.getInstance().setValueint("getui_myorder_num", 0);
            refreshLayout.refreshFinish(0);
            mContentView.setRefreshFinish(0);
            if (StringUtils2.isEmpty(lastRequestTime)) {
                // Only the first successful fetch sets the cutoff from the request's own time. It
                // is stored under the same key that getOrderListFromNet reads; saveNetOrders also
                // updates this key from each order.
                lastRequestTime = DateUtils.getStringByFormat(request.getReq_time(), DateUtils.DATE_TIME_FORMAT);
                RequestTimeUtils.updateRequestTime("key_embrace_parts_list_request_time", lastRequestTime);
            }
            activity.setRefreshNotify(0);
            MyOrderActivity.showAllView.setText("全部");
            GetOrderListRes.GetOrderListResponse body = response.getBody();
            if (CommonUtils2.notNull(body)) {
                final List<GetOrderListRes.OrderInfo> netOrders = body.getData();
                if (ListUtils2.isEmpty(netOrders)) {
                    showDBdata();
                } else {
                    LogUtils2.d("not receive", "网络请求数据" + JSON.toJSONString(netOrders));
                    // Saving and querying run on a pool thread. The adapter, select-all state and
                    // views are touched only inside runInMainThread.
                    ThreadPoolManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveNetOrders(netOrders);
                            final List<ReceiveModel> receiveModels = orderService.queryNotReceiveListByStatus(OrderStatus.NotReceive.getCode());// 待接件
                            receiveModels.addAll(orderService.queryNotReceiveListByStatus(3));
                            ToastUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<ReceiveModel> noIspritedInfo = getRealnameNoIspritedInfo(receiveModels);
                                    adapter.setData(noIspritedInfo);
                                    adapter.setSelectedList(selectedList);
                                    //有已实名未打单的新订单时重置全选状态
                                    if (pendingSelectReset) {
                                        pendingSelectReset = false;
                                        checkAllBox.setChecked(false);
                                        allSelected=false;
                                        selectNumView.setText("(0)");
                                    }
                                    LogUtils2.d("not receive", "转存数据库数据" + JSON.toJSONString(receiveModels));
                                    loadResult = check(noIspritedInfo);
                                    listener.notifyNotReceiveChange(adapter);
                                    show(loadResult);
                                }
                            });
                        }
                    });
                    // Posted as soon as the background work is scheduled, so subscribers may see
                    // it before the save completes.
                    TitledContent tc = new TitledContent("receiveAndSignSize", 1);
                    EventBus.getDefault().post(tc);
                }
            } else {
                showDBdata();
            }
        }

        @Override
        public void onFalseMsg(GetOrderListReq request, GetOrderListRes response) {
            // Code 1 is passed to both refresh indicators, and the list is still rebuilt from the
            // database.
            refreshLayout.refreshFinish(1);
            mContentView.setRefreshFinish(1);
            showDBdata();
        }
        @Override
        public void onErrorMsg(GetOrderListReq request) {
            ToastUtils.showToastSafe("网络连接失败,请检查您的网络设置");
            showDBdata();
            SafeHandler handler=new SafeHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    refreshLayout.refreshFinish(1);
                    mContentView.setRefreshFinish(1);
                    return false;
                }
            });
            handler.sendEmptyMessageDelayed(0,3000);
        }

        @Override
        public boolean isShowLoading() {
            // Returning false stops the request from showing its own loading display; progress
            // shows only through the pull indicator.
            return false;
        }
    };


    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The enter and exit trace calls bracket the handler body, so the exit call at the end
            // is reached on every path.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            if (position != 0) {
                ReceiveModel model = adapter.getItem(position - 1);
                OrderInfo orderInfo = orderService.convertDBModelToInfo(model);
                if (3 != orderInfo.orderStatus) {
                    Intent intent = new Intent(hostActivity, MyOrderDetailActivity.class);
                    intent.putExtra("extra_order_info", orderInfo);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastSafe("订单已取消");
                }
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };


    /**
     * Runs on the pool thread. It converts each server order to a database model with print type 0
     * and merges the batch through arrangementReceiveOrderList only if the batch is non-empty.
     */
    private void saveNetOrders(final List<GetOrderListRes.OrderInfo> netOrderList) {
        List<ReceiveModel> list = new ArrayList<ReceiveModel>();
        for (GetOrderListRes.OrderInfo netOrder : netOrderList) {
            // Called once per order in list order, so the key is last updated from the final
            // order's modified time.
            RequestTimeUtils.updateRequestTime("key_embrace_parts_list_request_time", netOrder.getModified_time());
            ReceiveModel receiveModel = orderService.convertNetDataToDBModel(netOrder);
            receiveModel.setPrintType(0);
            list.add(receiveModel);
            // Any unprinted order that has an ID card arms the select-all reset applied after the
            // rebind.
            if (netOrder.getIsPrinted() == 0&&!StringUtils2.isEmpty(netOrder.getIdcard())) {
                pendingSelectReset=true;
            }
        }
        if (!ListUtils2.isEmpty(list)) {
            orderService.arrangementReceiveOrderList(mContext, lastRequestTime, list);
        }
    }


    /**
     * 排序(按是否打单升序,打单状态相同时按结束时间升序)
     *
     * @param list 接件列表数据
     * @return 完成排序后的列表数据
     */
    public List<ReceiveModel> sortReceiveList(List<ReceiveModel> list) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(list, new Comparator<ReceiveModel>() {
            @Override
            public int compare(ReceiveModel receiveModel, ReceiveModel t1) {
                int flag = -1;
                if (receiveModel == null && t1 == null) {
                    flag = 0;
                } else if (receiveModel != null && t1 == null) {
                    flag = 1;
                } else if (receiveModel != null && t1 != null) {

                    Long one = Long.parseLong(receiveModel.getIsPrinted() + "");
                    Long two = Long.parseLong(t1.getIsPrinted() + "");
                    Long ed1 = DateUtils2.getStringToDate1(receiveModel.getsEndTime());
                    Long ed2 = DateUtils2.getStringToDate1(t1.getsEndTime());
                    if (receiveModel.getIsPrinted() == t1.getIsPrinted()) {
                        flag = ed1.compareTo(ed2);
                    } else {
                        if (one >= two) {
                            flag = 1;
                        }
                    }
                }
                return flag;
            }
        });
        return list;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the services are released and EventBus unregistration
        // runs; location is stopped only after super.onDestroy().
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        CommonUtils2.release(orderService);
        CommonUtils2.release(printHelper);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        locationHelper.destroy();
    }

    /**
     * 重置勾选状态,并统计可全选的件(已实名未打单,或已打单未重打)
     * */
    public List<ReceiveModel> getRealnameNoIspritedInfo(List<ReceiveModel> noIsPrinted) {
        // Both lists are cleared rather than replaced, so every call returns the same displayList
        // object. The adapter and selectedState then work on that shared list.
        displayList.clear();
        realnameUnprintedList.clear();
        for (ReceiveModel model : noIsPrinted) {
            // The two eligibility tests exclude each other: either unprinted with an ID card, or
            // printed with a reprint count of 0. A printed order with a reprint count of 2 is
            // shown but is not eligible.
            if (model.getIsPrinted() == 0 && !StringUtils2.isEmpty(model.getIdcard())) {
                realnameUnprintedList.add(model);
            }
            if ( model.getIsPrinted() == 1&&model.getRePrintCount()==0) {
                realnameUnprintedList.add(model);
            }
            //重置选中
            model.setIscheck(false);
            // Every input model is added in input order, whether eligible or not.
            displayList.add(model);
        }
        return displayList;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.check_all:
                selectedState();
                break;

            case R.id.tv_batch_print:
                // The batch print tap hands the current selectedList to the printer helper,
                // whether it is empty or not.
                printHelper.setData(selectedList);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Toggles select-all. When there are eligible orders and allSelected is true, it clears every
     * check. Otherwise it checks the eligible rows, then refreshes the adapter and the print
     * button.
     */
    public void selectedState() {
        // With no eligible orders, the selection is wiped, the toast is shown, and the adapter
        // and print button are refreshed.
        if (realnameUnprintedList.size() == 0) {
            ToastUtils.showToastSafe("无“已实名”且未打单的订单，无法全选”");
            checkAllBox.setChecked(false);
            selectedList.clear();
            allSelected=false;
            adapter.checkedStates.clear();
            selectNumView.setText("(0)");
            for (int i = 0; i < displayList.size(); i++) {
                displayList.get(i).setIscheck(false);
            }
            adapter.setSelectedList(selectedList);
            adapter.notifyDataSetChanged();
            setPrintButtonColor();
        } else {
            if (allSelected) {
                for (int i = 0; i < displayList.size(); i++) {
                    displayList.get(i).setIscheck(false);
                }
                selectedList.clear();
                allSelected=false;
                adapter.checkedStates.clear();
                selectNumView.setText("(0)");
            } else {
                for (int i = 0; i < displayList.size(); i++) {
                    //未实名且未打单的、已重打的不能选
                    if (!(displayList.get(i).getIsPrinted() == 0 && StringUtils2.isEmpty(displayList.get(i).getIdcard()))&&
                            !(1 == displayList.get(i).getIsPrinted()&&displayList.get(i).getRePrintCount()>0)) {
                        displayList.get(i).setIscheck(true);
                        // The contains check avoids duplicate entries when rows were already
                        // checked one by one. For example, 5 rows with 3 eligible and 1 already
                        // checked still give "(3)".
                        if (!selectedList.contains(displayList.get(i))) {
                            selectedList.add(displayList.get(i));
                        }
                    }else {
                        displayList.get(i).setIscheck(false);
                    }
                }
                selectNumView.setText("(" + selectedList.size() + ")");
                allSelected=true;

            }
            adapter.setSelectedList(selectedList);
            // displayList is the same list getRealnameNoIspritedInfo returned, now carrying the
            // new check flags.
            adapter.setData(displayList);
            adapter.notifyDataSetChanged();
            setPrintButtonColor();
        }
    }

    /**
     * An empty or null selectedList disables the print view and greys it out; any selected order
     * enables it with the primary background.
     */
    public void setPrintButtonColor() {
        if (ListUtils2.isEmpty(selectedList)) {
            batchPrintView.setEnabled(false);
            batchPrintView.setBackgroundColor(getResources().getColor(R.color.bg_gray_text));
        } else {
            batchPrintView.setEnabled(true);
            batchPrintView.setBackgroundColor(getResources().getColor(R.color.prisalin_bg_new));
        }
    }
    //点击子项多选选中
    @Override
    public void isChecked(boolean isCheck, ReceiveModel model) {
        // Adds a checked model without a duplicate test and removes an unchecked one by order ID.
        // It then splits selectedList into eligible and other orders. Select-all is marked only
        // when the eligible count equals the size of a non-empty realnameUnprintedList: with 4
        // eligible, checking all 4 sets it, while 3 eligible plus 1 other leaves it cleared.
        selectedRealnameList.clear();
        selectedOtherList.clear();
        if (isCheck) {
            selectedList.add(model);
            selectNumView.setText("("+selectedList.size()+")");
        } else {
            int size = selectedList.size();
            LogUtils2.i("size","" + size);
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (StringUtils2.equals(selectedList.get(i).getOrderID(), model.getOrderID())) {
                        selectedList.remove(selectedList.get(i));
                        size--;
                    }
                }
            }
            selectNumView.setText("("+selectedList.size()+")");
        }

        for (int i = 0; i < selectedList.size(); i++) {
            boolean notReceiverProhibited=(selectedList.get(i).getIsPrinted() == 0 && !StringUtils2.isEmpty(selectedList.get(i).getIdcard()))||
                    selectedList.get(i).getIsPrinted() == 1&&selectedList.get(i).getRePrintCount()==0;
            if (notReceiverProhibited) {
                selectedRealnameList.add(selectedList.get(i));
            }else{
                selectedOtherList.add(selectedList.get(i));
            }
        }

        if ((selectedRealnameList.size() == realnameUnprintedList.size()) && !ListUtils2.isEmpty(realnameUnprintedList)) {
            checkAllBox.setChecked(true);
            allSelected=true;
        } else {
            checkAllBox.setChecked(false);
            allSelected=false;
        }
        adapter.setSelectedList(selectedList);
        adapter.notifyDataSetChanged();
        setPrintButtonColor();
    }




    /**
     * Delivered on the main thread. On the refresh title, it clears the selection, rebuilds from
     * the database and sets allSelected to true so that selectedState takes its clearing branch.
     * With eligible rows, this unchecks everything and sets allSelected to false; with none, it
     * shows the toast and clears the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtils2.notNull(event)) {
            if ("refreshNotReceiveOrderList".equals(event.getTitle())) {
                LogUtils2.i("receiveSeletedList",selectedList.size()+"");
               selectedList.clear();
                LogUtils2.i("receiveSeletedList",selectedList.size()+"");
                showDBdata();
                allSelected=true;
                setPrintButtonColor();
                selectedState();
            }
        }
    }

}
