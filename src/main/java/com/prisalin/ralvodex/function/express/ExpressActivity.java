/*
 * Express menu screen: three labels open the receive, distribution and sign screens. The receive
 * and sign labels show red counts taken from the local database. onResume only reads those counts
 * locally. onActivityResult starts two incremental syncs, C201 for orders to receive and C198 for
 * deliveries to sign. Each sync sends the last saved modified time, stores what comes back and
 * then refreshes its count. The refresh methods dereference the services created in init and the
 * views found in initViews, so those must run first.
 */
package com.prisalin.ralvodex.function.express;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.function.express.exp_distribute.activity.ExpressDistributionActivity;
import com.prisalin.ralvodex.function.express.exp_receive.activity.ExpReceiveActivity;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderListReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderListRes;
import com.prisalin.ralvodex.function.express.exp_sign.activity.ListForDeliveryActivity;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignListReq;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignListRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class ExpressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Captured once in init and used for the request fields; the pref keys re-read the current
     * user's mobile instead.
     */
    private UserInfo userInfo;
    private TextView receiveTextView;
    private TextView signTextView;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("快运功能");
    }

    /**
     * Creates the two database services that both refresh methods and both callbacks use.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_express);
        expReceiveService = new ExpReceiveService();
        expressDeliveryDao = new ExpressDeliveryDao();
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initViews() {
        super.initViews();
        receiveTextView = (TextView) findViewById(R.id.tv_receive);
        TextView distributeTextView = (TextView) findViewById(R.id.tv_distribute);
        signTextView = (TextView) findViewById(R.id.tv_sign);
        receiveTextView.setOnClickListener(this);
        distributeTextView.setOnClickListener(this);
        signTextView.setOnClickListener(this);
    }

    /**
     * Shows locally stored counts only; no network request is made here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshReceiveCount();
        refreshSignCount();
    }


    /**
     * Starts both syncs on every result, whatever the requestCode or resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sendOrderListRequest();
        getOrderListFromNet();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls wrap the whole switch, so every click is recorded as one
        // event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_receive:
                startActivity(new Intent(context, ExpReceiveActivity.class));
                break;
            case R.id.tv_distribute:
                startActivity(new Intent(this, ExpressDistributionActivity.class));
                break;
            case R.id.tv_sign:
                startActivity(new Intent(this, ListForDeliveryActivity.class));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private ExpReceiveService expReceiveService;

    /**
     * Builds the C201 request. The saved modified time is keyed by the user's mobile and is an
     * empty string before the first successful save, so only orders changed after it are asked
     * for.
     */
    private void sendOrderListRequest() {
        GetExpOrderListReq req = new GetExpOrderListReq();
        String modifiedTime = SharedPrefs.getInstance().getValue("exp_order_list_request_time" + CommonUtils2.getCurrentUser().getMobile(), "");
        GetExpOrderListReq.GetExpOrderListRequest wayBillData = new GetExpOrderListReq.GetExpOrderListRequest();
        wayBillData.setCompanyCode(userInfo.getCompany());
        wayBillData.setEmpCode(userInfo.getEmpid());
        wayBillData.setModifiedTime(modifiedTime);
        req.setData(wayBillData);
        orderListRequester.sendPostStringAsyncRequest("C201", req, true);
    }

    /**
     * Shows no loading indicator. Every outcome ends in refreshReceiveCount, so the label reflects
     * the database even when the request fails.
     */
    private final HttpTask2<GetExpOrderListReq, GetExpOrderListRes> orderListRequester = new HttpTask2<GetExpOrderListReq, GetExpOrderListRes>(context) {
        @Override
        public boolean isShowLoading() {
            return false;
        }


        // A null data or an empty order list leaves the database untouched. Otherwise the orders
        // are saved on a pool thread and the count is refreshed after saving.
        @Override
        public void onTrueMsg(GetExpOrderListReq req, GetExpOrderListRes res) {
            GetExpOrderListRes.DataBean data = res.getBody().getData();
            if (null == data) {
                refreshReceiveCount();
                return;
            }
            final List<GetExpOrderListRes.OrdersBean> orders = data.getOrders();
            if (ListUtils2.isEmpty(orders)) {
                LogUtils2.i(TAG, "服务端返回待通知列表数据为空, 没有最新数据, 展示本地的数据");
                refreshReceiveCount();
            } else {
                LogUtils2.d("not receive", "网络请求数据" + JSON.toJSONString(orders));
                //数据不为空,
                ThreadPoolManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        saveOrders(orders);
                        // refreshReceiveCount sets TextView text, so it is posted back to the main
                        // thread after the background save.
                        ToastUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshReceiveCount();
                            }
                        });
                    }
                });

            }
        }

        @Override
        public void onFalseMsg(GetExpOrderListReq req, GetExpOrderListRes res) {
            super.onFalseMsg(req, res);
            refreshReceiveCount();
        }

        @Override
        public void onErrorMsg(GetExpOrderListReq req) {
            super.onErrorMsg(req);
            refreshReceiveCount();
        }
    };

    /**
     * A zero count leaves the label text as it was. A count of 3 gives 快运揽件 followed by " (3)" in
     * red.
     */
    private void refreshReceiveCount() {
        int receiveOrderCount = expReceiveService.getExpReceiveOrderCount();
        if (receiveOrderCount != 0) {
            receiveTextView.setText(Html.fromHtml("快运揽件<font color='#FF0000'> (" + receiveOrderCount + ")</font>"));
        }
    }


    /**
     * Stores each order as a new model and tracks the latest modifiedTime, saving it for the next
     * C201 request. Starting from the first order, the time only moves to a strictly later one.
     * For 10:00, 12:00, 11:00 it ends at 12:00. The only caller passes a non-empty list; an empty
     * list would save an empty time.
     */
    private void saveOrders(List<GetExpOrderListRes.OrdersBean> orders) {
        String lastModifiedTime = "";
        if (!ListUtils2.isEmpty(orders)) {
            lastModifiedTime = orders.get(0).getModifiedTime();
        }
        for (int i = 0; i < orders.size(); i++) {
            GetExpOrderListRes.OrdersBean orderBean = orders.get(i);
            //选择最新的modifiedTime
            try {
                Date lastDate = DateUtils.getDateByFormat(lastModifiedTime, DateUtils.DEFAULT_FORMAT);
                Date nextDate = DateUtils.getDateByFormat(orderBean.getModifiedTime(), DateUtils.DEFAULT_FORMAT);
                long difference = nextDate.getTime() - lastDate.getTime();
                if (difference > 0) {
                    //更新modifiedTime
                    lastModifiedTime = orderBean.getModifiedTime();
                }
            } catch (Exception e) {
                // If parsing or comparing fails, this order's time is skipped for tracking, but
                // the order is still saved below.
                e.printStackTrace();
            }
            // Taken per order, so orders in one batch can get slightly different timestamps.
            String currentTime = DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT);

            // Every order from the server starts with order, notify and detail states set to 0.
            ExpReceiveModel dbModel = expReceiveService.convertNetDataToDBModel(orderBean);
            dbModel.setOrderState(0);
            dbModel.setNotifyState(0);
            dbModel.setIsHasDetail(0);
            //添加到实体类中
            expReceiveService.addReceiveModel(dbModel, currentTime);
        }
        //每个用户需要保存自己的lastModifiedTime
        SharedPrefs.getInstance().setValue("exp_order_list_request_time" + CommonUtils2.getCurrentUser().getMobile(), lastModifiedTime);

    }


    /**
     * Shows no loading indicator. A null body returns without refreshing the count; every other
     * outcome refreshes it from the database.
     */
    private final HttpTask2<SignListReq, SignListRes> signListRequester = new HttpTask2<SignListReq, SignListRes>(context) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SignListReq req, SignListRes res) {
            SignListRes.SignListResponse bodyBean = res.getBody();
            if (!CommonUtils2.notNull(bodyBean)) {
                return;
            }
            List<SignListRes.SignListResponse.DataBean> dataBeen = bodyBean.getData();
            if (ListUtils2.isEmpty(dataBeen)) {
                refreshSignCount();
            } else {
                //过滤掉运单号为空或是null的数据
                List<SignListRes.SignListResponse.DataBean> listdataP = new ArrayList<SignListRes.SignListResponse.DataBean>();
                // Keeps only entries whose dispatch number passes CommonUtils2.notNull; the log
                // below still prints the full unfiltered list.
                for (SignListRes.SignListResponse.DataBean dataBean : dataBeen) {
                    if (CommonUtils2.notNull(dataBean.getDispatchNo())) {
                        listdataP.add(dataBean);
                    }
                }
                LogUtils2.d("not receive", "网络请求数据" + JSON.toJSONString(dataBeen));
                // Saves directly in the callback, unlike the receive path, which saves on the
                // thread pool.
                expressDeliveryDao.saveAllForDb(listdataP);
                refreshSignCount();
            }
        }

        @Override
        public void onFalseMsg(SignListReq req, SignListRes res) {
            refreshSignCount();
        }

        @Override
        public void onErrorMsg(SignListReq req) {
            refreshSignCount();
        }
    };


    /**
     * Builds C198 from employee id, company and mobile, plus the time stored under
     * exp_modified_time. That key does not include the mobile, unlike the C201 key.
     */
    public void getOrderListFromNet() {
        SignListReq c198 = new SignListReq();
        String modifiedTime = SharedPrefs.getInstance().getValue("exp_modified_time", "");
        c198.setData(new SignListReq.SignListRequest(userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile(), modifiedTime));
        signListRequester.sendPostStringAsyncRequest("C198", c198, true);
    }

    private ExpressDeliveryDao expressDeliveryDao;

    /**
     * Counts deliveries with sign state 0; as with the receive label, an empty or null list leaves
     * the text unchanged.
     */
    private void refreshSignCount() {
        List<?> list = expressDeliveryDao.findListBySignState(0);
        if (CommonUtils2.notNull(list) && list.size() != 0) {
            signTextView.setText(Html.fromHtml("快运签收<font color='#FF0000'> (" + list.size() + ")</font>"));
        }
    }
}
