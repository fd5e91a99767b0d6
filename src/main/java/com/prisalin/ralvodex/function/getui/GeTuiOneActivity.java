/*
 * Acts as the landing point for a tapped push notification: it reads the target module and ids
 * from the intent and launches the matching screen, then closes itself. If the intent is marked as
 * a push and the stored login flag is "1", openMoreActivity builds a back stack of the home screen
 * plus the target screen. Otherwise, when auto-login is off, it opens the splash screen. The
 * lifecycle overrides only wrap the superclass calls with tracing hooks.
 */
package com.prisalin.ralvodex.function.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.grabSingles.activity.GrabSingleActivity;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.activity.SplashActivity;
import com.prisalin.ralvodex.function.mine.activity.StudyTestWebViewActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PaymentHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;

import java.util.List;

public class GeTuiOneActivity extends Activity {
    /**
     * The value is read from the intent with a default of -1. No code in this class reads it
     * again.
     */
    private int ComeFrom;
    private String taskId;
    private String status;
    private String content;
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    private UserInfo mUserInfo;
    private String needOpenID;
    private Context mContext;

    /**
     * When this is true the two-screen launch is skipped. It is set for the payment-history
     * module, which opens its own screen later, and for the sign-list module, which opens nothing.
     */
    private boolean isShowSignList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mUserInfo = CommonUtil.getCurrentUser();
        mContext = this;
        //数据库
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this);

        Intent intent = getIntent();
        String JUMP_TO_MODULE = intent.getStringExtra("JUMP_TO_MODULE");
        // needOpenID is expected in the form "prefix#id". Only the part after the single "#" is
        // used as an order or payment id.
        needOpenID = intent.getStringExtra("needOpenID");
        content = intent.getStringExtra("content");
        ComeFrom = intent.getIntExtra("ComeFrom", -1);
        taskId = intent.getStringExtra("taskId");
        status = intent.getStringExtra("status");
        jumpInterface(JUMP_TO_MODULE);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 跳转到对应模块接口
     *
     * @param JUMP_TO_MODULE 跳转的模块
     */
    private void jumpInterface(String JUMP_TO_MODULE) {

        // The stored flag falls back to "1", so a missing login flag counts as logged in.
        if ("gePush".equals(getIntent().getStringExtra("gePush"))
                && StringUtils.equals(SPController.getInstance().getValue("isHasLogin", "1"), "1")) {
            //个推跳转
            openMoreActivity(JUMP_TO_MODULE);
        }else if(!CommonUtil.isAutoLogin()){
            enterHomeActivity();
        }else {
            finish();
        }
    }

    /**
     * 根据PUSH海量消息类型跳转到对应的界面上
     */
    public void openMoreActivity(String JUMP_TO_MODULE) {
        // An empty module still reaches the finish call at the end, so this activity never stays
        // on screen through this path.
        if (CommonUtil.notNull(JUMP_TO_MODULE)) {
            // Sign-in and sign-out is a fragment of the home screen, so only home is started and
            // the fragment is chosen by the selectFragment extra.
            if ("JUMP_TO_SignForIn".equals(JUMP_TO_MODULE)) {//签到签出
                Intent home = new Intent(mContext, RebuildHomeActivity.class);
                home.putExtra("selectFragment", "JUMP_TO_SignForIn");
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(home);

            } else if ("JUMP_TO_Leave_Html".equals(JUMP_TO_MODULE)) { //请假：HTML H5
                Intent home = new Intent(mContext, RebuildHomeActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The home screen starts first so it lies under the H5 leave page that the next
                // call opens.
                startActivity(home);
                CommonUtil.GoH5NoEmp("ybx-projects-h5","from","collecterHoliday");


            } else {
                Intent push = null;
                // The home intent is always built so the target screen opens above it and back
                // leads to home.
                Intent home = new Intent(mContext, RebuildHomeActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switch (JUMP_TO_MODULE) {
                    case "JUMP_TO_PayHistoryDetailActivity"://缴费记录
                        isShowSignList = true;
                        // The payment detail opens later from a network callback, so the flag
                        // stops the two-screen launch below.
                        toPayHistoryDetail();
                        break;
                    case "JUMP_TO_RefundActivity"://线上缴费信息
                    case "JUMP_TO_AbnormalListActivity"://异常件
                        // Both refund and abnormal-parcel pushes open an order detail when
                        // needOpenID holds an id, and otherwise the receive list.
                        push = toActivityDetail();
                        break;
                    case "JUMP_TO_OnlineTestActivity"://进入学习中心
                        push = new Intent(mContext, StudyTestWebViewActivity.class);
                        break;
                    case "JUMP_TO_ProtoCustomerActivity"://协议客户信息
                        push = new Intent(mContext, RebuildProtocolAcctActivity.class);
                        break;
                    case "JUMP_TO_HomeActivity"://消息
                    case "JUMP_TO_MessageListActivity":
                        push = new Intent(mContext, RebuildMessageListActivity.class);//信息列表
                        // The message id is only passed for opening when
                        // DemoIntentService.messageNumber has length 1. Otherwise the plain
                        // message list opens.
                        if (1 == (DemoIntentService.messageNumber.length())) {
                            push.putExtra("JumpDetails", needOpenID);
                        }
                        break;
                    case "JUMP_TO_NewMyOrderActivity":
                        push = new Intent(mContext, RebuildReceiveActivity.class);
                        break;
                    case "JUMP_TO_ShowSignListOnMapMinActivity"://签到记录
                        isShowSignList = true;
                        break;
                    case "JUMP_TO_NewMyOrderActivity_SORT"://我的揽件
                        push = new Intent(mContext, RebuildReceiveActivity.class);
                        // flag 1 sets this variant apart from the plain JUMP_TO_NewMyOrderActivity
                        // case, which opens the same screen without it.
                        push.putExtra("flag", 1);
                        break;
                    case "JUMP_TO_GrabSingleActivity"://抢单
                        push = new Intent(mContext, GrabSingleActivity.class);
                        break;
                    case "JUMP_TO_SignListActivity"://签收列表
                        push = new Intent(mContext, NewSignListActivity.class);
                        break;
                    case "AddAgentActivity"://待办任务
                        // Parse failures are swallowed after the intent exists. Example: taskId
                        // "12" with status "x" puts taskId 12, then throws on status, so status and
                        // content are left out.
                        try {
                            push = new Intent(mContext, AddAgentActivity.class);
                            push.putExtra("ComeFrom", -1);
                            push.putExtra("taskId", Integer.parseInt(taskId));
                            push.putExtra("status", Integer.parseInt(status));
                            push.putExtra("content",content);
                        } catch (Exception e) {
                        }
                        break;

                }
                // In the intent array the last entry ends up on top, so push is shown with home
                // directly beneath it.
                if (!isShowSignList && push != null) {
                    Intent[] it = {home, push};
                    mContext.startActivities(it);
                }
            }
        }

        // Runs on every path, so this activity closes whether or not anything was launched.
        finish();
    }

    /**
     * 查看单号接口
     *
     * @return push intent
     */
    private Intent toActivityDetail() {
        // The receive list is the fallback when needOpenID has no usable id.
        Intent push;
        push = new Intent(mContext, RebuildReceiveActivity.class);
        if (CommonUtil.notNull(needOpenID)) {
            if (needOpenID.contains("#")) {
                String[] s = needOpenID.split("#");
                // Only exactly two parts count. "abc#123" opens the detail for order "123", but
                // "a#b#c" gives three parts and keeps the list.
                if (s.length == 2) {
                    push = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
                    push.putExtra("receiveOrderId", s[1]);

                }
            }
        }
        return push;
    }

    /**
     * 跳转到缴费记录详情
     */
    private void toPayHistoryDetail() {
        if (CommonUtil.notNull(needOpenID)) {
            if (needOpenID.contains("#")) {
                String[] s = needOpenID.split("#");
                if (s.length == 2) {
                    PaymentHistoryManager paymentHistoryManager = new PaymentHistoryManager(this);
                    // This asks for page 1 filtered by the id after "#". The result arrives
                    // through the listener registered below.
                    paymentHistoryManager.getPayHistoryList(1, "", s[1], null, "", "");

                    final String finalS = s[1];
                    paymentHistoryManager.setOnResultLinster(new PaymentHistoryManager.OnResultListener() {
                        @Override
                        public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeanList, String ReceiveCount) {
                            // An empty result opens nothing. Otherwise the first record opens,
                            // with position -1 meaning it did not come from a list row.
                            if (!ListUtils.isEmpty(dataBeanList)) {
                                Intent push = new Intent(mContext, GoPaymentHistoryDetailActivity.class);
                                push.putExtra("content", dataBeanList.get(0));
                                push.putExtra("position", -1);
                                startActivity(push);
                            }
                        }

                        @Override
                        public void payFail() {
                            // On failure the same id is opened as a receive order detail.
                            Intent push = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
                            push.putExtra("receiveOrderId", finalS);
                            startActivity(push);
                        }
                    });

                }
            }
        }
    }

    /**
     * 直接进入到首页界面
     */
    private void enterHomeActivity() {
        // The splash screen handles the normal start-up flow, and this activity closes right away.
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The trace is closed after the superclass finishes, matching the start trace in onCreate.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This passes a push intent delivered to an existing instance to the analytics push
        // tracker. It does not repeat the jump logic.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
