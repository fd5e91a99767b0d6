/*
 * Home screen for group SMS: a menu of entries, each click starting another screen, plus the
 * current user's sent-success and sent-failed counts. Each time the screen resumes it posts a
 * status request built from the current user's mobile and app id. The asynchronous callback then
 * writes the two counts into text views that initView has already bound. All eight clickable views
 * share this activity as their listener, so every click is handled by the single onClick below.
 */
package gm.prisalin.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.GetSendStausReq;
import gm.prisalin.com.http.GetSendStausRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.GmCommonUtil;

@NBSInstrumented
public class GmHomeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout btn_msg_history;
    private View btn_send_msg;
    private LinearLayout btn_common_question;
    private LinearLayout btn_msg_model;
    private LinearLayout btn_msg_save;
    private LinearLayout ll_send_number;
    private LinearLayout ll_send_fail;
    private LinearLayout btn_month_report;
    /**
     * These two views are written only by a successful status response; otherwise they keep their
     * previous text.
     */
    private TextView tv_send_fail;
    private TextView tv_send_success;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeft("群发短信");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_groups_messages_home);
    }

    @Override
    protected void initView() {
        super.initView();
        btn_msg_history = (LinearLayout) findViewById(R.id.btn_msg_history);
        btn_send_msg = findViewById(R.id.btn_send_msg);
        btn_common_question = (LinearLayout) findViewById(R.id.btn_common_question);
        btn_msg_model = (LinearLayout) findViewById(R.id.btn_msg_model);
        btn_msg_save = (LinearLayout) findViewById(R.id.btn_msg_save);
        ll_send_number = (LinearLayout) findViewById(R.id.ll_send_number);
        btn_month_report = (LinearLayout) findViewById(R.id.btn_month_report);
        ll_send_fail = (LinearLayout) findViewById(R.id.ll_send_fail);
        tv_send_fail = (TextView) findViewById(R.id.tv_send_fail);
        tv_send_success = (TextView) findViewById(R.id.tv_send_success);

        // A new menu entry needs both a binding here and a matching branch in onClick, since all
        // entries share one listener.
        btn_msg_history.setOnClickListener(this);
        btn_common_question.setOnClickListener(this);
        btn_send_msg.setOnClickListener(this);
        btn_msg_model.setOnClickListener(this);
        ll_send_fail.setOnClickListener(this);
        ll_send_number.setOnClickListener(this);
        btn_msg_save.setOnClickListener(this);
        btn_month_report.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume, not just on first display, keeps the counts current after
        // the user comes back from a screen that sends messages.
        getSendStausHttp();
    }


    private void getSendStausHttp() {
        GetSendStausReq req = new GetSendStausReq();
        UserInfo currentUser = GmCommonUtil.getCurrentUser();
        GetSendStausReq.GetSendStausReqBean reqBean = new GetSendStausReq.GetSendStausReqBean();
        reqBean.setMobile(currentUser.getMobile());
        reqBean.setAppId(currentUser.getAppid());
        // The version in the request body is fixed at "1.0", separate from
        // GmCommonUtil.httpVersion, which is passed with the call itself.
        reqBean.setVer("1.0");
        req.setData(reqBean);
        mGetSendStausTask.sendPostStringAsyncRequest("yundabm.smssdk.getsmssendstatus", req, true, GmCommonUtil.httpVersion);
    }

    private HttpTask mGetSendStausTask = new HttpTask<GetSendStausReq, GetSendStausRes>(mContext) {

        @Override
        public void onTrueMsg(GetSendStausReq req, GetSendStausRes res) {
            // The counts are written only when the response reports success and both the body and
            // its data are non-null. The server strings are shown with "条" appended, so "12" is
            // displayed as "12条".
            if (res.isSuccess()) {
                GetSendStausRes.GetSendStausResBean body = res.getBody();
                if (body != null && body.getData() != null) {
                    String str_success = body.getData().getSuccess();
                    String str_fail = body.getData().getFail();
                    tv_send_fail.setText(str_fail + "条");
                    tv_send_success.setText(str_success + "条");
                }
            }
        }

        // Failure and error both fall back to HttpTask's default handling and leave the displayed
        // counts unchanged.
        @Override
        public void onFalseMsg(GetSendStausReq req, GetSendStausRes res) {
            super.onFalseMsg(req, res);
        }


        @Override
        public void onErrorMsg(GetSendStausReq req) {
            super.onErrorMsg(req);
        }
    };


    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the whole handler, and every branch falls through
        // to the exit call at the end. A new branch must not return early without calling exit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        // The history row and the success row both open GmMessageHistory with status "0", while
        // the failure row opens it with status "2".
        if (id == R.id.btn_msg_history) {//发送历史
            Intent intent = new Intent(mContext, GmMessageHistory.class);
            intent.putExtra("status", "0");
            startActivity(intent);

        } else if (id == R.id.btn_send_msg) {//发送消息
            Intent intent = new Intent(mContext, GmSmsGroupActivity.class);
            startActivity(intent);

        } else if (id == R.id.btn_common_question) {//常见问题
            Intent intent = new Intent(mContext, GmQuestionActivity.class);
            startActivity(intent);

        } else if (id == R.id.ll_send_fail) {//发送失败

            Intent intent = new Intent(mContext, GmMessageHistory.class);
            intent.putExtra("status", "2");
            startActivity(intent);

        } else if (id == R.id.ll_send_number) {//发送成功
            Intent intent = new Intent(mContext, GmMessageHistory.class);
            intent.putExtra("status", "0");
            startActivity(intent);

        } else if (id == R.id.btn_msg_model) {//短信模板
            // No fromSmsGroups extra is passed, so GmMassNotificationActivity opens in browse
            // mode: its send button is hidden and list items cannot be selected. homeIn "true" is
            // forwarded in any send request that screen makes.
            Intent _intent = new Intent(mContext, GmMassNotificationActivity.class);
            _intent.putExtra("homeIn", "true");
            mContext.startActivity(_intent);

        } else if (id == R.id.btn_msg_save) {//草稿箱
            Intent intent = new Intent(mContext, GmDraftsActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_month_report) {//月报统计
            Intent intent = new Intent(mContext, GmMonthStatisticsActivity.class);
            startActivity(intent);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
