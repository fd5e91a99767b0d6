/*
 * Shows the agreement waybills that have not yet been signed for in a pull-to-refresh list, fed by
 * a server request and a local database. A load or a refresh sends request C026 with the last
 * modified time stored for the current user. On success the returned orders are written to the
 * database on a background pool, then the not-received rows are queried again and handed to the
 * adapter on the main thread. An empty result, a false reply or a network error falls back to
 * showing what the database already holds. Every display path sets the adapter data, passes the
 * adapter to the activity's count listener and shows the state computed by check.
 */
package com.prisalin.ralvodex.function.order.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.EventMessage;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.storage.SpUtils;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.AppUtils2;
import com.prisalin.ralvodex.common.util.CollectionUtils;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.manager.ThreadManager;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.common.net.io.biz.GetOrderListReq;
import com.prisalin.ralvodex.common.net.io.biz.GetOrderListRes;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.order.activity.MyOrderActivity;
import com.prisalin.ralvodex.function.order.activity.MyOrderDetailActivity;
import com.prisalin.ralvodex.function.order.adapter.ReceiveOrderAdapter;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 协议运单  未签收Fragment
 */
public class NotReceiveOrderListFragment extends BaseLoadingFragment {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    public ReceiveOrderAdapter adapter;
    private MyOrderActivity.ReceiveCountListener listener;
    private UserInfo userInfo;
    private OrderReceiveService receiveService;
    private LoadingLayout.LoadResult loadResult;
    private SafeHandler handler;

    /**
     * The refresh animation is ended right after the request is sent, without waiting for the
     * reply; onTrueMsg ends it again when a successful reply arrives.
     */
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            requestOrderList();
            refreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            // Load-more fetches nothing and only ends the gesture, since initView sets the list to
            // pull-down mode.
            refreshLayout.loadmoreFinish(0);
        }
    };
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the spacer header added in addHeaderView, so it is ignored and rows
            // are shifted by one: position 3 maps to adapter item 2.
            if (position != 0) {
                OrderInfo orderInfo = receiveService.convertDBModelToInfo(adapter.getItem(position - 1));
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("extra_order_info", orderInfo);
                // Opens the detail screen for a result under request code 13.
                startActivityForResult(intent, 13);
            }
        }
    };
    /**
     * Set in init by casting context; addHeaderView uses it for the display and the request code
     * uses it for the stored watermark.
     */
    private MyOrderActivity activity;

    private void setListener(MyOrderActivity.ReceiveCountListener l) {
        this.listener = l;
    }

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        requestOrderList();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.fragment_order_list);
    }

    @Override
    protected void init() {
        // The fragment must be hosted by MyOrderActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (MyOrderActivity) context;
        userInfo = AppUtils2.getCurrentUser();
        receiveService = new OrderReceiveService(context);
        // The listener is given the adapter after every list update so the activity can refresh
        // its not-received count.
        setListener(activity.receiveCountListener);
    }

    @Override
    protected void initView(View view) {

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        //给listview 加 头
        addHeaderView();
        listView.setOnItemClickListener(itemClickListener);
        adapter = new ReceiveOrderAdapter(context);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @SuppressWarnings("deprecation")
    private void addHeaderView() {
        // Display.getWidth is deprecated, hence the suppression. The header is a 5dp white strip
        // spanning the screen width that leaves a gap above the first row, which is why
        // itemClickListener subtracts one.
        Display display = activity.getWindowManager().getDefaultDisplay();
        TextView header = new TextView(context);
        header.setHeight(ToastUtils.dip2px(context, 5.0F));
        header.setWidth(display.getWidth());
        header.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(header);
    }

    private void requestOrderList() {
        GetOrderListReq req = new GetOrderListReq();
        // The watermark is keyed by the current user's mobile number and is empty until saveOrders
        // first stores an order time.
        String last_send_time = SpUtils.readShaPre(AppUtils2.getCurrentUser().getMobile(), "key_embrace_parts_list_request_time", activity, "");
        GetOrderListReq.GetOrderListRequest request = new GetOrderListReq.GetOrderListRequest();
        GetOrderListReq.GetOrderListRequestBean requestBean = new GetOrderListReq.GetOrderListRequestBean();
        GetOrderListReq.GetOrder order = new GetOrderListReq.GetOrder();
        order.setCode(userInfo.getCompany());
        order.setEmpid(userInfo.getEmpid());
        order.setModified_time(last_send_time);
        requestBean.setOrder(order);
        request.setReq(requestBean);
        req.setData(request);
        orderRequest.sendPostStringAsyncRequest("C026", req, true);
    }

    /**
     * The callback shows no loading indicator of its own and relies on the pull-to-refresh layout
     * for progress.
     */
    private final RequestCallback orderRequest = new RequestCallback<GetOrderListReq, GetOrderListRes>(activity) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetOrderListReq req, GetOrderListRes res) {
            refreshLayout.refreshFinish(0);
            GetOrderListRes.GetOrderListResponse response = res.getBody();

            // When the body is null, nothing is shown and the list keeps its previous contents.
            if (AppUtils2.notNull(response)) {
                final List<GetOrderListRes.OrderInfo> orders = response.getRes().getOrders();
                // An empty reply still shows the orders already stored in the database.
                if (CollectionUtils.isEmpty(orders)) {
                    loadLocalOrders();
                } else {
                    LogUtils.d("not receive", "网络请求数据" + JSON.toJSONString(orders));

                    // The database write and query run on the short pool, and only the adapter and
                    // view updates are posted back to the main thread. The count event below is
                    // posted at once, before this background work has finished.
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveOrders(orders);
                            // Querying again lists every stored not-received row, not only the
                            // orders in this reply.
                            final List<ReceiveModel> receiveModels = receiveService.queryReceiveListByStatus(OrderStatus.NotReceive.getCode());
                            ToastUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(receiveModels);
                                    LogUtils.d("not receive", "转存数据库数据" + JSON.toJSONString(receiveModels));
                                    loadResult = check(receiveModels);
                                    listener.notifyNotReceiveChange(adapter);
                                    show(loadResult);
                                }
                            });
                        }
                    });
                    //刷新运单界面数量
                    EventBus.getDefault().post(new EventMessage<>("receiveAndSignSize", 1));
                }

            }
        }

        @Override
        public void onFalseMsg(GetOrderListReq req, GetOrderListRes res) {
            loadLocalOrders();
        }

        @Override
        public void onErrorMsg(GetOrderListReq req) {
            // After the base handling runs, the stored orders are shown first, and then the
            // network error dialog.
            super.onErrorMsg(req);
            loadLocalOrders();
            dialog = new CustomDialog2(activity);
            dialog.setContentView(R.layout.dialog_network_abnor);
            dialog.show();
            // A new SafeHandler is made for each error. After 3000 ms it dismisses the dialog and
            // ends the refresh animation.
            handler = new SafeHandler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    dialog.dismiss();
                    refreshLayout.refreshFinish(0);
                    return false;
                }
            });
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    /**
     * Queries on the calling thread, unlike the success path, and then updates the same views as
     * that path.
     */
    private void loadLocalOrders() {
        List<ReceiveModel> receiveModels = receiveService.queryReceiveListByStatus(OrderStatus.NotReceive.getCode());

        LogUtils.d("not receive", "数据库数据" + JSON.toJSONString(receiveModels));
        adapter.setData(receiveModels);
        loadResult = check(receiveModels);
        listener.notifyNotReceiveChange(adapter);
        show(loadResult);
    }

    private void saveOrders(List<GetOrderListRes.OrderInfo> orders) {
        for (GetOrderListRes.OrderInfo orderInfo : orders) {
            // The watermark is read again for each order, so it sees the value written for the
            // previous one; a fixed default applies when none is stored.
            String last_send_time = SpUtils.readShaPre(AppUtils2.getCurrentUser().getMobile(), "key_embrace_parts_list_request_time", activity, "2015-01-01 14:00:00");

            String temp_last_send_time = orderInfo.getModified_time();
            // An order with no modified time gets a fixed fallback time just after the default, so
            // it can advance only a watermark that was never set.
            if (StringUtils2.isEmpty(orderInfo.getModified_time())) {
                temp_last_send_time = "2015-01-01 14:02:22";
            }
            Date last_date = DateUtils.getDateByFormat(last_send_time, DateUtils.DATE_TIME_FORMAT);
            Date temp_date = DateUtils.getDateByFormat(temp_last_send_time, DateUtils.DATE_TIME_FORMAT);
            // The watermark moves only forward, so after the loop it holds the latest time seen.
            // For example, with a stored 10:00 and orders at 09:00, 11:00 and 10:30, only 11:00 is
            // written and it stays.
            if (temp_date.getTime() > last_date.getTime()) {
                SpUtils.writeShaPre(AppUtils2.getCurrentUser().getMobile(), "key_embrace_parts_list_request_time", temp_last_send_time, activity);
            }
            // Each row is added or updated with the current time, print type 0 and status 0.
            String time = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
            ReceiveModel receiveModel = receiveService.convertNetDataToDBModel(orderInfo);
            receiveModel.setPrintType(0);
            receiveModel.setStatus(0);
            receiveService.addOrUpdateReceiveModel(receiveModel, time);
        }
    }

    @Override
    public void onDestroy() {
        // The database service is released before the base fragment tears down.
        AppUtils2.release(receiveService);
        super.onDestroy();
    }
}
