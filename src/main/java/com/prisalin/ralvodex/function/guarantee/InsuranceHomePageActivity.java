/*
 * Shows the policy-box home page: it fetches pickup orders (request "C258") and delivery orders
 * (request "C260") for the logged-in user, stores them in local tables and shows the count for
 * each status in two text views. The pickup callback saves on the main thread and then recounts.
 * The delivery callback saves on a short-pool thread and posts its recount back to the main
 * thread. A ReceiveMessage on EventBus either recounts pickups from the local table or fetches
 * them again, and row clicks open the pickup list, the delivery list or the scan screen.
 */
package com.prisalin.ralvodex.function.guarantee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.guarantee.receive.activity.GuarenteeReceiveScanActivity;
import com.prisalin.ralvodex.function.guarantee.receive.activity.InsuranveReceiveActivity;
import com.prisalin.ralvodex.function.guarantee.receive.event.ReceiveMessage;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceGoodsDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.InsuranceReceivelistRes;
import com.prisalin.ralvodex.function.guarantee.receive.net.rquest.InsuranceReceivelistReq;
import com.prisalin.ralvodex.function.guarantee.sign.activity.InsSignListActivity;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryDao;
import com.prisalin.ralvodex.function.guarantee.sign.net.InsGetSignListReq;
import com.prisalin.ralvodex.function.guarantee.sign.net.InsGetSignListRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保单箱首页
 */
@NBSInstrumented
public class InsuranceHomePageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the three pickup counts built by refreshReceiveCount; sendCountView shows the three
     * delivery counts built by refreshSendCount.
     */
    private TextView receiveCountView;
    private TextView sendCountView;
    /**
     * Cleared together with receivedList and abnormalList on every ReceiveMessage, whatever its
     * text.
     */
    private List<PolicyReceiveModel> notReceiveList = new ArrayList<>();
    /**
     * 已揽件的数据集合
     */
    private List<PolicyReceiveModel> receivedList = new ArrayList<>();
    /**
     * 异常揽件的数据集合
     */
    private List<PolicyReceiveModel> abnormalList = new ArrayList<>();

    //当前登录用户
    private UserInfo currentUser;

    /**
     * All three DAOs are created in init and must exist before any callback or refresh method
     * runs, because those methods use them without null checks.
     */
    private InsuranceReceiveDao receiveDao;
    private InsuranceGoodsDao goodsDao;
    private PolicyDeliveryDao policyDeliveryDao;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_insurance_home_page);
        //当前登录用户
        currentUser = CommonUtils2.getCurrentUser();
        //获取要操作的数据库
        receiveDao = new InsuranceReceiveDao();
        goodsDao = new InsuranceGoodsDao();
        policyDeliveryDao = new PolicyDeliveryDao();

        // Paired with the unregister in onDestroy; without it EventBus would keep delivering to,
        // and holding, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(this.getResources().getString(R.string.insurance_delivery));
    }

    @Override
    protected void initViews() {
        super.initViews();
        RelativeLayout rl_ins_receive = (RelativeLayout) findViewById(R.id.rl_ins_receive);
        //待揽件
        receiveCountView = (TextView) findViewById(R.id.tv_ins_receive_num);
        RelativeLayout rl_ins_send = (RelativeLayout) findViewById(R.id.rl_ins_send);
        TextView tv_ins_send_name = (TextView) findViewById(R.id.tv_ins_send_name);
        //待派送
        sendCountView = (TextView) findViewById(R.id.tv_ins_send_num);
        //派件排单
        RelativeLayout rl_missions = (RelativeLayout) findViewById(R.id.rl_missions);
        RelativeLayout rl_receive = (RelativeLayout) findViewById(R.id.rl_receive);
        rl_ins_receive.setOnClickListener(this);
        rl_ins_send.setOnClickListener(this);
        rl_missions.setOnClickListener(this);
        rl_receive.setOnClickListener(this);
        // The missions row is hidden, and its click case only shows a toast.
        rl_missions.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both requests read currentUser and the callbacks use the DAOs, so init must already have
        // set them by the time this runs.
        super.onCreate(savedInstanceState);
        //拉取待揽件数据
        requestReceiveList();


        //拉去待派送的订单列表
        requestSignList();

        // Only receiveListCallback calls hideDialog, and it does so in every outcome, so the
        // dialog closes when the pickup request ends whether or not the delivery request has
        // finished.
        showDialog("正在加载");
    }

    /**
     * 拉去待派送的订单列表
     */
    private void requestSignList() {
        InsGetSignListReq signListReq = new InsGetSignListReq();
        InsGetSignListReq.InsGetSignListReqBean signListReqBean = new InsGetSignListReq.InsGetSignListReqBean();
        signListReqBean.setCompany(currentUser.getCompany());
        signListReqBean.setMobile(currentUser.getMobile());
        signListReqBean.setDevsn(currentUser.getDev1());
        signListReqBean.setUser(currentUser.getEmpid());
        //保险箱签收数据更新最后的时间
        signListReqBean.setTime(PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "sign_update_time" + CommonUtils2.getCurrentUser().getMobile(), "2015-01-01 14:00:00"));
        signListReq.setData(signListReqBean);
        signListCallback.sendPostStringAsyncRequest("C260", signListReq, true);
    }

    /**
     * 待揽件请求回调
     */
    private final HttpTask2<InsuranceReceivelistReq, InsuranceReceivelistRes> receiveListCallback = new HttpTask2<InsuranceReceivelistReq, InsuranceReceivelistRes>(context) {
        // Every branch ends with hideDialog and refreshReceiveCount, so the counter always shows
        // what the local table holds, even when the server sends no orders or no body.
        @Override
        public void onTrueMsg(final InsuranceReceivelistReq paramT, InsuranceReceivelistRes paramK) {
            if (CommonUtils2.notNull(paramK)) {
                if (CommonUtils2.notNull(paramK.getBody())) {

                    final List<InsuranceReceivelistRes.InsuranceReceivelistResponse.DataBean> orders = paramK.getBody().getOrders();

                    if (ListUtils2.isEmpty(orders)) {
                        hideDialog();
                        refreshReceiveCount();
                    } else {
                        ToastUtils.showToastDebug("保单揽件有数据");
                        // The same orders fill both the pickup table and the goods table before
                        // the recount, so the new counts already include them.
                        receiveDao.saveAllData(orders);
                        goodsDao.saveAllData(orders);
                        hideDialog();
                        refreshReceiveCount();
                    }

                } else {
                    hideDialog();
                    refreshReceiveCount();
                    ToastUtils.showToastSafe(UiMessages.queryFailed);
                }

            } else {
                hideDialog();
                refreshReceiveCount();
                ToastUtils.showToastSafe(UiMessages.queryFailed);
            }
        }

        @Override
        public void onFalseMsg(InsuranceReceivelistReq paramT, InsuranceReceivelistRes paramK) {
            // The dialog is closed and the counts redrawn before the base class handles the
            // failure.
            hideDialog();
            refreshReceiveCount();
            super.onFalseMsg(paramT, paramK);
        }

        @Override
        public void onErrorMsg(InsuranceReceivelistReq paramT) {
            hideDialog();
            refreshReceiveCount();
            super.onErrorMsg(paramT);
        }
    };


    /**
     * Counts local pickup rows by status "0", "1" and "2"; for example, 3, 1 and 0 give
     * "待揽件(3)/已揽件(1)/异常揽件(0)".
     */
    private void refreshReceiveCount() {
        //待揽件数
        long receiveCount_0 = receiveDao.getReceiveCount("0");
        //已揽件数量
        long receiveCount_1 = receiveDao.getReceiveCount("1");
        //异常件数量
        long receiveCount_2 = receiveDao.getReceiveCount("2");
        receiveCountView.setText("待揽件(" + receiveCount_0 + ")/已揽件(" + receiveCount_1 + ")/异常揽件(" + receiveCount_2 + ")");
    }

    /**
     * An empty list redraws at once; a non-empty list is written on a pool thread and the redraw
     * is posted to the main thread, so the database write stays off the UI thread. A null body
     * only shows a toast and leaves the counts unchanged.
     */
    private final HttpTask2<InsGetSignListReq, InsGetSignListRes> signListCallback = new HttpTask2<InsGetSignListReq, InsGetSignListRes>(context) {
        @Override
        public void onTrueMsg(InsGetSignListReq paramT, InsGetSignListRes paramK) {
            InsGetSignListRes.InsGetSignListResBean body = paramK.getBody();
            if (CommonUtils2.notNull(body)) {
                final List data = body.getData();
                if (ListUtils2.isEmpty(data)) {
                    refreshSendCount();
                } else {
                    ThreadPoolManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            //更新数据库
                            policyDeliveryDao.saveAllData(data);
                            //回到主线程更新ui
                            ToastUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshSendCount();
                                }
                            });
                        }
                    });
                }
            } else {
                ToastUtils.showToastSafe(context.getString(R.string.data_is_empty));
            }

        }

        // On failure or error the counts are still redrawn from whatever the delivery table
        // already holds.
        @Override
        public void onFalseMsg(InsGetSignListReq paramT, InsGetSignListRes paramK) {
            refreshSendCount();
        }

        @Override
        public void onErrorMsg(InsGetSignListReq paramT) {
            refreshSendCount();
        }
    };

    /**
     * Counts delivery rows by status "0", "1" and "2" in the same pattern as refreshReceiveCount.
     */
    private void refreshSendCount() {
        //待派送
        long send_0 = policyDeliveryDao.getSignOrderSizeByStatus("0");
        long send_1 = policyDeliveryDao.getSignOrderSizeByStatus("1");
        long send_2 = policyDeliveryDao.getSignOrderSizeByStatus("2");
        sendCountView.setText("待派送(" + send_0 + ")/已派送(" + send_1 + ")/异常派送(" + send_2 + ")");
    }

    @Override
    public void onClick(View view) {
        // Every case ends with break, so the matching onClickEventExit below is reached on every
        // path.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // One intent is reused; only the cases that set a target class start an activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_ins_receive:
                intent.setClass(InsuranceHomePageActivity.this, InsuranveReceiveActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ins_send:
                intent.setClass(InsuranceHomePageActivity.this, InsSignListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_missions:
                ToastUtils.showToastSafe("暂不支持");
                break;
            case R.id.rl_receive:
                intent.setClass(InsuranceHomePageActivity.this, GuarenteeReceiveScanActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 拉取待揽件数据
     */
    private void requestReceiveList() {
        InsuranceReceivelistReq req = new InsuranceReceivelistReq();

        InsuranceReceivelistReq.InsuranceReceivelistRequest data = new InsuranceReceivelistReq.InsuranceReceivelistRequest();
        data.setTel(currentUser.getMobile());
        data.setUser(currentUser.getEmpid());
        data.setCompany(currentUser.getCompany());
        data.setDev1(currentUser.getDev1());
        // Unlike the delivery request, the key here is the plain "update_time" in the mobile-named
        // preference file, and the default is an empty string.
        data.setModified_time(PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "update_time", ""));
        req.setData(data);
        receiveListCallback.sendPostStringAsyncRequest("C258", req, true);
    }


    /**
     * Runs on the main thread, so the text view can be set directly. "receive" only recounts from
     * the local table, while "pullToRefresh" sends C258 again and its callback recounts when the
     * reply arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReceiveMessage message) {
        String msg = message.getMsg();
        ListUtils2.releaseList(notReceiveList);
        ListUtils2.releaseList(receivedList);
        ListUtils2.releaseList(abnormalList);
        if (StringUtils2.equals(msg, "receive")) {

            refreshReceiveCount();
        }
        if (StringUtils2.equals(msg, "pullToRefresh")) {
            requestReceiveList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
