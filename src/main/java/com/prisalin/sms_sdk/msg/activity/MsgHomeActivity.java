/*
 * Home screen for sending messages: it wires each tile to its screen and, on every resume, reloads
 * the current user and sends three independent asynchronous requests through the SMS SDK for
 * today's send counts, the wallet balance and the unread notice count. Only a successful balance
 * reply stores wallet and then starts the sharing-organisation query. That query's callback
 * chooses the top tip text and close button from the organisation's enabled flag together with
 * whether wallet is "0" or "0.00". The message info list from the launch intent is passed on as-is
 * to the send screen.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.AccountBalanceActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe :发消息首页
 */
public class MsgHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "msg_info_list" extra and forwarded unchanged to SendMsgActivity; null when
     * the extra is absent.
     */
    private ArrayList<MsgInfoListBean> msgInfoList;
    private TextView tv_today_send_count;
    private TextView tv_fail_count;
    private TextView tv_msg_count;
    private TextView tv_sms_price;
    private TextView tv_top_tips;
    /**
     * Reloaded in each onResume; initSendCount and initBalance read its company, mobile and
     * employee id, so it must be non-null by then.
     */
    private UserInfo userInfo;
    /**
     * Balance string from the last successful balance reply; null before that, which the zero
     * checks in initSharingOrg treat as a non-zero balance.
     */
    private String wallet;
    private ImageView iv_close_tips;
    private LinearLayout ll_tips;
    /** Set when the courier closes the tip bar, so a resume does not show the closable tip again. */
    private boolean tipsClosed;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("发消息");
        setTopRightImage(R.drawable.rh_notice_center);
        // The notice button opens the notification centre, whose reading changes the count fetched
        // by initNotifyCount on return.
        mTopRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgHomeActivity.class);
                startActivity(new Intent(MsgHomeActivity.this, NotifyCenterActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initRightRl();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_sms_home);
        // Stored as received; this screen never reads or alters the list itself.
        msgInfoList = getIntent().getParcelableArrayListExtra("msg_info_list");
    }

    @Override
    protected void initView() {
        super.initView();
        //发消息
        LinearLayout ll_send_msg = findViewById(R.id.ll_send_msg);
        //短信记录
        LinearLayout ll_msg_history = findViewById(R.id.ll_msg_history);
        //语音记录
        LinearLayout ll_voice_history = findViewById(R.id.ll_voice_history);
        //消息模板
        LinearLayout ll_msg_template = findViewById(R.id.ll_msg_template);
        //定时消息
        LinearLayout ll_clock_msg = findViewById(R.id.ll_clock_msg);
        //短信设置
        LinearLayout ll_setting_msg = findViewById(R.id.ll_setting_msg);
        //月度统计
        LinearLayout ll_month_statistics = findViewById(R.id.ll_month_statistics);
        //短信草稿
        LinearLayout ll_draft_msg = findViewById(R.id.ll_draft_msg);
        //常见问题
        LinearLayout ll_question = findViewById(R.id.ll_question);
        //账户充值
        TextView tv_go_to_recharge = findViewById(R.id.ll_go_to_recharge);
        //扫描发送
        LinearLayout ll_scan_send = findViewById(R.id.ll_scan_send);
        //月度账单
        LinearLayout ll_monthbill = findViewById(R.id.ll_monthbill);
        ll_tips = findViewById(R.id.ll_tips);
        tv_top_tips = findViewById(R.id.tv_top_tips);
        iv_close_tips = findViewById(R.id.iv_close_tips);

        tv_today_send_count = findViewById(R.id.tv_today_send_count);
        tv_fail_count = findViewById(R.id.tv_fail_count);
        tv_msg_count = findViewById(R.id.tv_msg_count);
        tv_sms_price = findViewById(R.id.tv_sms_price);
        iv_close_tips.setOnClickListener(this);
        ll_tips.setOnClickListener(this);
        ll_send_msg.setOnClickListener(this);
        ll_msg_history.setOnClickListener(this);
        ll_voice_history.setOnClickListener(this);
        ll_setting_msg.setOnClickListener(this);
        tv_go_to_recharge.setOnClickListener(this);
        ll_scan_send.setOnClickListener(this);
        ll_msg_template.setOnClickListener(this);
        ll_clock_msg.setOnClickListener(this);
        ll_month_statistics.setOnClickListener(this);
        ll_draft_msg.setOnClickListener(this);
        ll_question.setOnClickListener(this);
        ll_monthbill.setOnClickListener(this);
        // Both prices are stored yuan strings converted by MathUtils.yuan2FenInt; the literal
        // defaults apply only when nothing has been saved under those keys.
        tv_sms_price.setText("短信" + MathUtils.yuan2FenInt(SPController.getInstance().getValue("rh_smsprice", "0.035")) + "分/条，语音"
                + MathUtils.yuan2FenInt(SPController.getInstance().getValue("rh_voicecallprice", "0.03")) + "分/条");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume so requests made after returning from another screen use the
        // current account.
        userInfo = CommonUtil.getCurrentUser();
        // The three requests are not chained, so their callbacks may arrive in any order and each
        // updates only its own views.
        initSendCount();
        initBalance();
        initNotifyCount();
    }

    private void initNotifyCount() {
        GetNotReadNoticeAmountReq.Request req = new GetNotReadNoticeAmountReq.Request();
        YYSmsSdk.getInstance().getNotReadNotice(this, req, new YYSmsResultListener<GetNotReadNoticeAmountRes.Response>() {
            @Override
            public void onSuccess(GetNotReadNoticeAmountRes.Response response) {
                // The badge is updated only when the result flag is set; failures and errors leave
                // the previous count shown.
                if (response.isResult()) {
                    String data = response.getData();
                    setRigntCount(data);
                }
            }

            @Override
            public void onFalse(GetNotReadNoticeAmountRes.Response response) {

            }

            @Override
            public void onError(String Error) {

            }
        });
    }

    /**
     * Called only from the balance success path, so wallet already holds the latest balance when
     * the reply is evaluated.
     */
    private void initSharingOrg() {
        QuerySharingOrgReq.Request req = new QuerySharingOrgReq.Request();
        YYSmsSdk.getInstance().querySharingOrg(this, req, new YYSmsResultListener<QuerySharingOrgRes.Response>() {
            @Override
            public void onSuccess(QuerySharingOrgRes.Response response) {
                if (response.isResult()) {
                    QuerySharingOrgRes.Response.DataBean data = response.getData();
                    // Enabled 0 with a zero wallet shows a closable tip and with a non-zero wallet
                    // hides the bar; any other enabled value shows a tip without a close button,
                    // chosen by wallet.
                    if (data.getEnabled() == 0) {
                        // Zero is an exact string match on "0" or "0.00", so a value such as "0.0"
                        // counts as non-zero.
                        if (TextUtils.equals(wallet, "0") || TextUtils.equals(wallet, "0.00")) {
                            ll_tips.setVisibility(tipsClosed ? View.GONE : View.VISIBLE);
                            tv_top_tips.setText(getResources().getString(R.string.sharing_org_false));
                            iv_close_tips.setVisibility(View.VISIBLE);
                        } else {
                            //隐藏提示
                            ll_tips.setVisibility(View.GONE);
                        }
                    } else {
                        if (TextUtils.equals(wallet, "0") || TextUtils.equals(wallet, "0.00")) {
                            ll_tips.setVisibility(View.VISIBLE);
                            tv_top_tips.setText(getResources().getString(R.string.sharing_org_true));
                            iv_close_tips.setVisibility(View.GONE);
                        } else {
                            ll_tips.setVisibility(View.VISIBLE);
                            tv_top_tips.setText(getResources().getString(R.string.sharing_org_false_1));
                            iv_close_tips.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A reply without the result flag falls back to the same closable tip used for
                    // a disabled organisation with a zero wallet.
                    tv_top_tips.setText(getResources().getString(R.string.sharing_org_false));
                    iv_close_tips.setVisibility(View.VISIBLE);
                }
            }

            // Failures here leave the tip bar with whatever text and state it had before.
            @Override
            public void onFalse(QuerySharingOrgRes.Response response) {

            }

            @Override
            public void onError(String Error) {

            }
        });
    }

    private void initBalance() {
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(userInfo.getCompany());
        // Device type is sent as the integer 0 here but as the string "0" in the daily count
        // request.
        request.setDeviceType(0);
        request.setMobile(userInfo.getMobile());
        request.setUser(userInfo.getEmpid());
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                // A null response or missing data changes nothing, and the sharing query is then
                // not started.
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    String remark = response.getRemark();
                    if (data != null) {
                        wallet = data.getWallet();
                        // The raw wallet string is shown in the count field without formatting.
                        tv_msg_count.setText(wallet);
                        //初始化共享机构
                        initSharingOrg();
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String errorMessage) {
                UIUtils.showToastSafe(errorMessage);
            }
        });
    }

    private void initSendCount() {
        DayMsgCountReq.Request request = new DayMsgCountReq.Request();
        request.setCompany(userInfo.getCompany());
        request.setMobile(userInfo.getMobile());
        request.setUser(userInfo.getEmpid());
        request.setDeviceType("0");
        YYSmsSdk.getInstance().getDayMsgCount(mContext, request, new YYSmsResultListener<DayMsgCountRes.Response>() {
            @Override
            public void onSuccess(DayMsgCountRes.Response response) {
                // Only the first entry is displayed; any further entries are ignored.
                List<DayMsgCountRes.Response.DataBean> data = response.getData();
                if (data != null && !data.isEmpty()) {
                    DayMsgCountRes.Response.DataBean bean = data.get(0);
                    String sendTotal = bean.getSendTotal();
                    String sendFailNum = bean.getSendFailNum();
                    tv_today_send_count.setText(sendTotal);
                    tv_fail_count.setText(sendFailNum);
                } else {
                    // A null or empty list is reported with a toast and the previous counts stay
                    // on screen.
                    UIUtils.showToastSafe("获取数据失败");
                }
            }

            @Override
            public void onFalse(DayMsgCountRes.Response response) {
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String errorMessage) {
                UIUtils.showToastSafe(errorMessage);
            }
        });
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MsgHomeActivity.class);
        int id = v.getId();
        if (id == R.id.ll_send_msg) {
            Intent intent = new Intent(this, SendMsgActivity.class);
            intent.putExtra("msg_info_list", msgInfoList);
            startActivity(intent);
        } else if (id == R.id.ll_msg_history) {
            Intent intent_short = new Intent(this, MsgHistoryActivity.class);
            // Page 0 opens the history screen on the SMS page; 1 below opens the voice page, which
            // also switches its title.
            intent_short.putExtra("current_position", 0);
            startActivity(intent_short);
        } else if (id == R.id.ll_voice_history) {
            Intent intent_voice = new Intent(this, MsgHistoryActivity.class);
            intent_voice.putExtra("current_position", 1);
            startActivity(intent_voice);
        } else if (id == R.id.ll_msg_template) {
            Intent intent = new Intent(this, ChooseMsgActivity.class);
            // Opens the template screen with the modify_only flag set, as opposed to picking a
            // template while sending.
            intent.putExtra("modify_only", true);
            startActivity(intent);
        } else if (id == R.id.ll_clock_msg) {
            startActivity(new Intent(this, ClockRecordActivity.class));
        } else if (id == R.id.ll_month_statistics) {
            startActivity(new Intent(this, MonthStatisticsActivity.class));
        } else if (id == R.id.ll_go_to_recharge) {
            startActivity(new Intent(this, AccountBalanceActivity.class));
        } else if (id == R.id.ll_scan_send) {
            Intent intent1 = new Intent(this, MsgScanRebuildActicity.class);
            // Tells the scan screen it was opened from this home screen with source 0.
            intent1.putExtra("scan_from", 0);
            startActivity(intent1);
        } else if (id == R.id.ll_setting_msg) {
            startActivity(new Intent(this, MsgSettingActivity.class));
        } else if (id == R.id.ll_draft_msg) {
            startActivity(new Intent(this, MsgDraftActivity.class));
        } else if (id == R.id.ll_question) {
            startActivity(new Intent(this, CommonQuestionActivity.class));
        } else if (id == R.id.ll_tips) {
            Intent intent = new Intent(this, QuestionDetailActivity.class);
            // The tip bar opens a fixed question detail, page 5.
            intent.putExtra("page", 5);
            startActivity(intent);
        } else if (id == R.id.iv_close_tips) {
            // Closing only hides the bar for this instance; a new instance starts with the
            // layout's visibility.
            tipsClosed = true;
            ll_tips.setVisibility(View.GONE);
        }else if (id == R.id.ll_monthbill){
            startActivity(new Intent(this, MsgMothBillActivity.class));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
