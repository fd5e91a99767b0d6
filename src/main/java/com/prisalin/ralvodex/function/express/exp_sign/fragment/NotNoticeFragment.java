/*
 * Shows the deliveries that the local database holds with notify state 0, and refreshes them from
 * the server whenever the base class calls load or the user pulls down. getOrderListFromNet posts
 * a SignListReq under code "C198", and signListCallback drops beans without a dispatch number. It
 * writes the rest into ExpressDeliveryDao on a pooled worker thread, and refreshNotNoticeList then
 * rereads the database. The adapter gets the new rows on the main thread, and the host activity's
 * count listener is told each time. init takes that listener from the host, so init must run
 * before any load.
 */
package com.prisalin.ralvodex.function.express.exp_sign.fragment;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_sign.activity.ExpressOrderDetailActivity;
import com.prisalin.ralvodex.function.express.exp_sign.activity.ListForDeliveryActivity;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.ExpressDistributeAdapter;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignListReq;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignListRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotNoticeFragment extends BaseLoadingFragment {
    private ListForDeliveryActivity listActivity;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private ExpressDistributeAdapter adapter;
    private UserInfo userInfo;
    private ExpressDeliveryDao deliveryDao;
    /**
     * Supplied by ListForDeliveryActivity in init and null before that; refreshNotNoticeList
     * passes it the adapter each time the adapter gets new data.
     */
    private ListForDeliveryActivity.CountChangeListener noticeListener;

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    /**
     * The list is only filled later, when the request's callback rereads the database.
     */
    @Override
    protected void load() {
        //一开始先请求网络，拉取待领件数据
        getOrderListFromNet();
    }

    @Override
    protected void init() {
        deliveryDao = new ExpressDeliveryDao();
        userInfo = CommonUtils2.getCurrentUser();
        // The cast means only ListForDeliveryActivity can host this fragment; any other context
        // throws ClassCastException here.
        listActivity = (ListForDeliveryActivity) mContext;
        setNoticeListener(listActivity.countListener);
    }

    private void setNoticeListener(ListForDeliveryActivity.CountChangeListener listener) {
        this.noticeListener = listener;
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.fragment_order_list);
    }

    @Override
    protected void initView(View root) {
        refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.ptrl_order);
        listView = (PullableListView) root.findViewById(R.id.lv_order);
        // Only pull-down is enabled, and onLoadMore below fetches nothing.
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // The spacer is added as a header before the adapter is set, so it sits at list position 0
        // and every data row is shifted down by one.
        addHeaderSpacer();
        adapter = new ExpressDistributeAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(v, position, this);
                // Position 0 is the spacer header and is ignored, so data rows map to adapter
                // index position - 1; tapping position 3 opens adapter item 2.
                if (position != 0) {
                    String dispatchNO = adapter.getItem(position - 1).getDispatchNO();
                    String mainShipID = adapter.getItem(position - 1).getMainShipID();
                    Intent intent = new Intent(mContext, ExpressOrderDetailActivity.class);
                    intent.putExtra("dispatchNO", dispatchNO);
                    intent.putExtra("mainShipID", mainShipID);
                    // 100 is the same value onEvent matches when a "fromPage" event arrives.
                    intent.putExtra("fromPage", 100);
                    startActivityForResult(intent, 1);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The refresh header is closed with status 0 straight away, while the list itself
                // updates later through signListCallback.
                getOrderListFromNet();
                refreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshLayout.loadmoreFinish(0);
            }
        });
    }

    /**
     * 请求网络，加载待领件数据
     */
    public void getOrderListFromNet() {
        SignListReq req = new SignListReq();
        SharedPrefs sp = SharedPrefs.getInstance();
        sp.getValue("exp_modified_time", "");
        // The last argument, modifiedTime, is always sent as an empty string.
        req.setData(new SignListReq.SignListRequest(userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile(), ""));
        // The request is asynchronous, so this method returns before any data arrives, and results
        // land in signListCallback.
        signListCallback.sendPostStringAsyncRequest("C198", req, true);
    }

    /**
     * 用于获取签收数据列表之后的各种回调方法
     */
    private final HttpTask2<SignListReq, SignListRes> signListCallback = new HttpTask2<SignListReq, SignListRes>(mContext) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SignListReq req, SignListRes res) {
            SignListRes.SignListResponse resData = res.getBody();
            // There are three outcomes: a null body only shows a toast and leaves the list as it
            // is, an empty data list shows a toast and reloads from the database, and otherwise
            // the filtered beans are stored before the reload.
            if (CommonUtils2.notNull(resData)) {
                List<SignListRes.SignListResponse.DataBean> data = resData.getData();
                if (!ListUtils2.isEmpty(data)) {
                    // The list is final so the worker Runnable can capture it; beans keep the
                    // server's order.
                    final List<SignListRes.SignListResponse.DataBean> validBeans = new ArrayList<>();
                    for (SignListRes.SignListResponse.DataBean indexBean : data) {
                        //过滤dispatchNO为空的bean
                        if (CommonUtils2.notNull(indexBean.getDispatchNo())) {
                            validBeans.add(indexBean);
                        }
                    }
                    //从网络获取到待领件数据之后，先在子线程中更新到数据库，再刷新ListView
                    ThreadPoolManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The DAO is updated and saved before refreshNotNoticeList reads it
                            // back, so the shown list includes this batch; all three steps run on
                            // the short pool, off the main thread.
                            deliveryDao.updateOrderFromNet(validBeans);
                            deliveryDao.saveAllForDb(validBeans);
                            refreshNotNoticeList();
                        }
                    });
                } else {
                    ToastUtils.showToastSafe(listActivity.getString(R.string.loading_please_refresh_later));
                    // Even with no new data, the list is rebuilt from what the database already
                    // holds.
                    refreshNotNoticeList();
                }
            } else {
                ToastUtils.showToastSafe(listActivity.getString(R.string.data_is_empty));
            }
        }

        @Override
        public void onFalseMsg(SignListReq req, SignListRes res) {
            // A missing or empty server message falls back to a fixed error text, and the stored
            // list is still shown.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "请求错误" : res.getMsg());
            refreshNotNoticeList();
        }

        @Override
        public void onErrorMsg(SignListReq req) {
            ToastUtils.showToastSafe(listActivity.getString(R.string.net_error));
            // A network failure also falls back to the database contents.
            refreshNotNoticeList();
        }
    };

    private void refreshNotNoticeList() {
        // This can run on a pool thread when called from the worker; only the adapter update and
        // the listener call are posted to the main thread.
        final List<ExpressDeliveryModel> orders = deliveryDao.findListByNotifyState(0);
        show(check(orders));
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Both steps run together on the main thread, so the listener always sees the
                // adapter holding the orders just read.
                adapter.setData(orders);
                noticeListener.notifyNotNoticeChange(adapter);
            }
        });
    }

    /**
     * 在ListView顶部添加一个紧凑的Space
     */
    private void addHeaderSpacer() {
        // The header spans the full display width at 5dp high, converted to pixels by dip2px;
        // getActivity must be non-null, so this only works while the fragment is attached.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        TextView tv = new TextView(mContext);
        tv.setHeight(ToastUtils.dip2px(mContext, 5.0F));
        tv.setWidth(display.getWidth());
        tv.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(tv);
    }

    /**
     * 注册 并 实现 订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent object) {
        // Null events are ignored, and only the title "fromPage" is handled; its content must be
        // an Integer, because it is cast and unboxed.
        if (!CommonUtils2.notNull(object)) {
            return;
        } else if ("fromPage".equals(object.getTitle())) {
            int page = (Integer) object.getContent();
            switch (page) {
                case 100:
                    // This reloads the adapter from the database on the main thread, with no
                    // network call and without notifying noticeListener; any other value is
                    // ignored.
                    adapter.setData(deliveryDao.findListByNotifyState(0));
                    break;
                default:
                    break;
            }
        }
    }

}
