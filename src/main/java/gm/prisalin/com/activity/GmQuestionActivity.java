/*
 * Collects a user feedback report: four check boxes pick the problem types, a text field holds the
 * description, and a commit button posts both to the server. Tapping a row layout toggles its box,
 * and a shared listener keeps a count of checked boxes so that the last one cannot be unchecked.
 * On commit, text containing emoji is rejected. Otherwise the checked indices and the text, with
 * the current user's app id, mobile and a timestamp, go out through an asynchronous HTTP task
 * whose callbacks toast the outcome and close the screen on success.
 */
package gm.prisalin.com.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.FeedbackProblemReq;
import gm.prisalin.com.http.FeedbackProblemRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.DateFormatUtils;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.StringUtils;
import gm.prisalin.com.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GmQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the four boxes in index order 0 to 3. feedbackProblem reads them by position, so the
     * order they are added in initView sets the ids that are sent.
     */
    List<CheckBox> mCheckList = new ArrayList<>();
    private UserInfo mCurrentUser;
    private CheckBox cb_1;
    private CheckBox cb_2;
    private CheckBox cb_3;
    private CheckBox cb_4;
    private TextView tv_text_lenth;
    private EditText et_problem_content;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeft("我要反馈");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_question_response);
        // Read once here; feedbackProblem later takes the app id and mobile from this user.
        mCurrentUser = GmCommonUtil.getCurrentUser();
    }

    @Override
    protected void initView() {
        super.initView();
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_4 = (CheckBox) findViewById(R.id.cb_4);
        LinearLayout ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        LinearLayout ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        LinearLayout ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        LinearLayout ll_4 = (LinearLayout) findViewById(R.id.ll_4);
        tv_text_lenth = (TextView) findViewById(R.id.tv_text_lenth);
        et_problem_content = (EditText) findViewById(R.id.et_problem_content);
        mCheckList.add(cb_1);
        mCheckList.add(cb_2);
        mCheckList.add(cb_3);
        mCheckList.add(cb_4);
        cb_1.setOnCheckedChangeListener(mCheckListener);
        cb_2.setOnCheckedChangeListener(mCheckListener);
        cb_3.setOnCheckedChangeListener(mCheckListener);
        cb_4.setOnCheckedChangeListener(mCheckListener);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        TextView tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        // Updates the counter label on every edit to show the current length against 50, so typing
        // "hello" gives "5/50"; the label itself does not limit input.
        et_problem_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                tv_text_lenth.setText(len + "/50");
            }
        });
    }

    /**
     * Number of boxes counted as checked, starting at 1. For example, check cb_2 (count 2),
     * uncheck cb_1 (count 1), then uncheck cb_2: the count is 1, so cb_2 is checked again.
     */
    private int checkCount = 1;
    /**
     * Shared by all four boxes, so the toggles made by row clicks in onClick pass through here
     * too.
     */
    CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {

                checkCount++;
            } else {
                // keep at least one box checked
                if (checkCount > 1) {
                    checkCount--;
                } else {
                    // Re-checking here does not fire this listener again (a CompoundButton does
                    // not call its listener from inside it), so the count stays as it is and the
                    // box never stays unchecked.
                    buttonView.setChecked(true);
                }

            }
        }
    };


    @Override
    public void onClick(View v) {
        // Tracing enter and exit calls bracket the handler, so the exit call must stay after every
        // branch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // The commit check and the row toggles are separate if chains; the ids differ, so at most
        // one branch acts per click.
        if (id == R.id.tv_commit) {
            feedbackProblem();
        }
        if (id == R.id.ll_1) {
            cb_1.setChecked(!cb_1.isChecked());
        } else if (id == R.id.ll_2) {
            cb_2.setChecked(!cb_2.isChecked());
        } else if (id == R.id.ll_3) {
            cb_3.setChecked(!cb_3.isChecked());
        } else if (id == R.id.ll_4) {
            cb_4.setChecked(!cb_4.isChecked());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 问题反馈
     */
    private void feedbackProblem() {
        // Returns before any request is built, so nothing is sent while the text holds emoji.
        if (StringUtils.isContainEmoji(et_problem_content.getText().toString())) {
            UIUtils.showToastSafe(ToastTip.TIP_EMOJI);
            return;
        }
        // Joins the zero-based indices of the checked boxes with "|": boxes 1 and 3 checked give
        // "0|2", and with none checked the string stays empty.
        String problemNum = "";
        for (int i = 0; i < 4; i++) {
            boolean isCheck = mCheckList.get(i).isChecked();
            if (isCheck) {
                if (problemNum.length() == 0) {
                    problemNum = problemNum + i;
                } else {
                    problemNum = problemNum + "|" + i;
                }

            }
        }
        FeedbackProblemReq problemReq = new FeedbackProblemReq();
        FeedbackProblemReq.FeedbackProblemReqBean reqBody = new FeedbackProblemReq.FeedbackProblemReqBean();
        reqBody.setAppId(mCurrentUser.getAppid());
        reqBody.setMobile(mCurrentUser.getMobile());
        reqBody.setProblemId(problemNum);
        reqBody.setProblemContent(et_problem_content.getText().toString());
        reqBody.setOperateTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        problemReq.setData(reqBody);
        // Sent asynchronously; the result arrives in the callbacks of feedbackProblemTask, not
        // here.
        feedbackProblemTask.sendPostStringAsyncRequest("yundabm.smssdk.feedbackproblem", problemReq, true, GmCommonUtil.httpVersion);
    }

    /**
     * onTrueMsg toasts success and finishes the activity only when both the response success flag
     * and the body result hold. onFalseMsg and onErrorMsg run the base handling first and then
     * toast a server failure.
     */
    HttpTask feedbackProblemTask = new HttpTask<FeedbackProblemReq, FeedbackProblemRes>(mContext) {

        @Override
        public void onTrueMsg(FeedbackProblemReq req, FeedbackProblemRes result) {
            if (result.isSuccess()) {
                // A null body counts as failure, the same as a false result.
                if (result.getBody() != null && result.getBody().isResult()) {
                    UIUtils.showToastSafe("反馈成功");
                    GmQuestionActivity.this.finish();
                } else {
                    UIUtils.showToastSafe("反馈失败");
                }
            } else {
                UIUtils.showToastSafe("反馈失败");
            }
        }

        @Override
        public void onFalseMsg(FeedbackProblemReq req, FeedbackProblemRes result) {
            super.onFalseMsg(req, result);
            UIUtils.showToastSafe("反馈失败,服务器异常");
        }

        @Override
        public void onErrorMsg(FeedbackProblemReq req) {
            super.onErrorMsg(req);
            UIUtils.showToastSafe("反馈失败,服务器异常");
        }
    };
}
