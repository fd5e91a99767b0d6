/*
 * Keeps the list of orders waiting for notification in step with the server, but always displays
 * it from the local receive store. load and pull-down refresh send an incremental order-list
 * request keyed by the last saved modified time. A non-empty successful response is written to the
 * store on a pool thread, and every other outcome except a null body re-reads the store. onResume
 * and a data-change event with content 4 re-read the store without any request. The local read
 * hands the list to the adapter on the main thread, posts content 1 and then updates the loading
 * state.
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
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.express.exp_receive.adapter.OrderNoListAdapter;
import com.prisalin.ralvodex.function.express.exp_receive.activity.ExpOrderDetailActivity;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderListReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderListRes;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待通知界面
 */

public class WaitMessageFragment extends BaseLoadingFragment {
    private ExpReceiveService receiveService;
    private UserInfo userInfo;
    public OrderNoListAdapter adapter;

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
        // load goes to the server. The local display follows from whichever requestCallback
        // handler runs.
        requestOrders();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    /**
     * 界面可见后, 重新从本地数据库加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLocalOrders();
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.exp_fragment_wait_message);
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

    /**
     * Runs from initCreated and needs listView and refreshLayout to have been found by initView.
     */
    private void setupList() {
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        addHeader();
        adapter = new OrderNoListAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Adds a 5 dp spacer as header row 0, so each order sits one position after its adapter index.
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
            // The request is asynchronous, so the indicator is closed here at once and again in
            // onTrueMsg when a reply arrives.
            requestOrders();
            refreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshLayout.loadmoreFinish(0);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            NBSEventTraceEngine.onItemClickEnter(view, i, this);
            // Position 0 is the spacer header. The order shown in row n is adapter.getItem(n - 1).
            if (i != 0) {
                ExpReceiveModel model = adapter.getItem(i - 1);
                String orderId = model.getOrderID();
                // 跳到详情界面
                Intent intent = new Intent(mContext, ExpOrderDetailActivity.class);
                intent.putExtra("extra_exp_order_id", orderId);
                startActivityForResult(intent, 13);
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    /**
     * Builds a C201 order-list request for the current company and employee. The modified-time
     * filter is read from SharedPrefs under exp_order_list_request_time plus the current user's
     * mobile. Each user therefore keeps a separate cursor, which saveOrders advances after a
     * successful save.
     */
    private void requestOrders() {
        GetExpOrderListReq req = new GetExpOrderListReq();
        GetExpOrderListReq.GetExpOrderListRequest body = new GetExpOrderListReq.GetExpOrderListRequest();
        String lastTime = SharedPrefs.getInstance().getValue("exp_order_list_request_time" + CommonUtils2.getCurrentUser().getMobile(), "");
        body.setCompanyCode(userInfo.getCompany());
        body.setEmpCode(userInfo.getEmpid());
        body.setModifiedTime(lastTime);
        req.setData(body);

        requestCallback.sendPostStringAsyncRequest("C201", req, true);
    }

    /**
     * 网络请求获取服务器最新数据, 先保存到数据库, 再去展示数据库的数据
     */
    private final HttpTask2<GetExpOrderListReq, GetExpOrderListRes> requestCallback = new HttpTask2<GetExpOrderListReq, GetExpOrderListRes>(mContext) {
        @Override
        public void onTrueMsg(GetExpOrderListReq req, GetExpOrderListRes result) {
            // The indicator closes on any true-message reply, before the body is checked.
            refreshLayout.refreshFinish(0);
            GetExpOrderListRes.GetOrderListResponse rsp = result.getBody();
            // A null body only shows a toast and leaves the list as it is. Every later early
            // return falls back to loadLocalOrders instead.
            if (rsp == null) {
                ToastUtils.showToastSafe("\u670d\u52a1\u5668\u7e41\u5fd9");
                return;
            }
            //判断服务器响应是否正确, 不正确则展示本地数据
            if (!rsp.isResult()) {
                loadLocalOrders();
                return;
            }
            GetExpOrderListRes.DataBean data = rsp.getData();
            if (data == null) {
                ToastUtils.showToastDebug("data is null");
                loadLocalOrders();
                return;
            }

            final List<GetExpOrderListRes.OrdersBean> orders = data.getOrders();
            // For an empty order list nothing is saved and the stored time stays as it was, so the
            // next request uses the same filter.
            if (ListUtils2.isEmpty(orders)) {
                LogUtils2.i(TAG, "\u670d\u52a1\u7aef\u8fd4\u56de\u5f85\u901a\u77e5\u5217\u8868\u6570\u636e\u4e3a\u7a7a, \u6ca1\u6709\u6700\u65b0\u6570\u636e, \u5c55\u793a\u672c\u5730\u7684\u6570\u636e");
                loadLocalOrders();
                return;
            }
            LogUtils2.d("not receive", "\u7f51\u7edc\u8bf7\u6c42\u6570\u636e" + JSON.toJSONString(orders));

            //在子线程, 先保存到数据库, 再从数据库读取数据展示
            ThreadPoolManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    saveOrders(orders);
                    loadLocalOrders();
                }
            });
        }

        @Override
        public void onFalseMsg(GetExpOrderListReq req, GetExpOrderListRes result) {
            // A false reply still shows the stored rows, so the list never stays blank for lack of
            // a server answer.
            loadLocalOrders();
        }

        @Override
        public void onErrorMsg(GetExpOrderListReq req) {
            // The base error handling runs first, then the stored rows are shown.
            super.onErrorMsg(req);
            loadLocalOrders();
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 加载本地数据
     */
    private void loadLocalOrders() {
        // Reads NotReceive orders, with a second argument of 0, on the calling thread. That thread
        // is the pool thread when called after a save.
        final List<ExpReceiveModel> orders = receiveService.queryReceiveListByStatus(ExpOrderStatus.NotReceive.getCode(), 0);
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(orders);
                LogUtils2.d("not receive", "\u8f6c\u5b58\u6570\u636e\u5e93\u6570\u636e" + JSON.toJSONString(orders));
                EventBus.getDefault().post(new TitledContent<>("expreceivedatachange", 1));
                // Unlike the other two lists, the loading state is set here on the main thread,
                // after the adapter has the data.
                show(check(orders));
            }
        });
    }

    /**
     * 保存服务器返回的数据
     *
     * @param orders 订单数据
     */
    private void saveOrders(List<GetExpOrderListRes.OrdersBean> orders) {
        // The newest time starts as the first order's modified time and is raised as each order is
        // compared against it.
        String lastTime = ""; //最新的时间
        if (!ListUtils2.isEmpty(orders)) {
            lastTime = orders.get(0).getModifiedTime();
        }

        for (GetExpOrderListRes.OrdersBean order : orders) {
            //1. 判断最新的modifiedTime
            try {
                Date latestTime = DateUtils.getDateByFormat(lastTime, DateUtils.DATE_FORMAT);
                Date time = DateUtils.getDateByFormat(order.getModifiedTime(), DateUtils.DATE_FORMAT);
                if (time.getTime() > latestTime.getTime()) {
                    lastTime = order.getModifiedTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Today's date is recomputed for each order and stored with its row by
            // addReceiveModel.
            String today = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);

            // 2. 转存到数据库
            ExpReceiveModel dbOrder = receiveService.convertNetDataToDBModel(order);
            // Each saved order starts with its order, notify and detail flags at 0, whatever
            // convertNetDataToDBModel set.
            dbOrder.setOrderState(0);
            dbOrder.setNotifyState(0);
            dbOrder.setIsHasDetail(0);
            receiveService.addReceiveModel(dbOrder, today);
        }

        // 保存最新的modifiedTime
        SharedPrefs.getInstance().setValue("exp_order_list_request_time" + CommonUtils2.getCurrentUser().getMobile(), lastTime);
    }

    @Override
    public void onDestroy() {
        CommonUtils2.release(receiveService);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtils2.notNull(event) && "expreceivedatachange".equals(event.getTitle())) {
            // The content has to be an Integer. Only 4 re-reads the store, and the 1 this fragment
            // posts itself is ignored.
            int where = (int) event.getContent();
            switch (where) {
                case 4: //更新数据
                    loadLocalOrders();
                    break;
                default:
                    break;
            }
        }
    }

}
