/*
 * Lets the current user type feedback of up to 100 characters and post it to the server. init,
 * initTopBar and initView set the layout, a top bar with a right-hand submit text, and the view
 * references. initEvent then wires a remaining-characters counter and the submit click. The click
 * sends the text and the user's mobile number through feedbackRequest, whose callbacks toast the
 * outcome and close the screen only on a confirmed success.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.function.mine.net.QuestionBackReq;
import com.prisalin.ralvodex.function.mine.net.QuestionBackRes;

/**
 * 意见反馈
 *
 */
public class ProblemFeedbackActivity extends BaseActivity {
    private TextView lengthText;//提示还可以输入几个字符(100)
    private TextView submitView;//提交反馈
    private ContainsEmojiEditText contentEditText;//输入反馈内容
    private UserInfo currentUser;

    private final int maxLength = 100; //最多输入字数

    /**
     * Never negative, as the input itself is limited to maxLength characters.
     */
    private int remainLength; //剩下可输入的字数.

    @Override
    protected void init() {
        super.init();
        // 获取layout
        setContentView(R.layout.activity_problem_feedback);
        // Read once here, and every submit uses this user's mobile number.
        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        // 获取标题栏布局
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("意见反馈");
        setTopRightText(getResources().getString(R.string.commint));
    }

    @Override
    protected void initView() {
        super.initView();
        lengthText = (TextView) findViewById(R.id.tv_length);
        // The top bar's right-hand text, set in initTopBar, doubles as the submit button and is
        // made visible here.
        submitView = (TextView) findViewById(R.id.tv_right);
        submitView.setVisibility(View.VISIBLE);
        contentEditText = (ContainsEmojiEditText) findViewById(R.id.et_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEvent dereferences submitView and contentEditText, which are assigned only in
        // initView, so initView must already have run when this line is reached.
        initEvent();
    }

    /***
     * 提交反馈内容.
     */
    private void initEvent() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEditText.getText().toString();
                // Only a zero-length string is rejected, so text made only of spaces is sent as
                // is.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastSafe("请输入反馈内容");
                    return;
                }
                QuestionBackReq req = new QuestionBackReq();
                req.setData(new QuestionBackReq.QuestionBackRequest(currentUser.getMobile(), content));
                feedbackRequest.sendPostStringAsyncRequest("C049", req, true);
            }
        });

        // setFilters replaces the view's filter array, so this LengthFilter is the only cap, and
        // pasted text longer than 100 characters is cut off when it is inserted.
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is recomputed from the full text after each edit, so typing 30
                // characters gives 100 - 30 = 70 in lengthText.
                remainLength = maxLength - contentEditText.getText().toString().length();
                lengthText.setText(remainLength + "");
            }
        });
    }

    /**
     * 意见反馈请求
     */
    private HttpTask2 feedbackRequest = new HttpTask2<QuestionBackReq, QuestionBackRes>(this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(QuestionBackReq req, QuestionBackRes res) {
            // Success needs three checks in turn: the response flag, a non-null body and the
            // body's result. Only the last one finishes the activity, and the other cases leave
            // the text in place for another try.
            if (res.isSuccess()) {
                if (CommonUtils2.notNull(res.getBody())) {
                    boolean result = Boolean.valueOf(res.getBody().isResult());
                    if (result) {
                        ToastUtils.showToastSafe("反馈成功");
                        ProblemFeedbackActivity.this.finish();
                    } else {
                        ToastUtils.showToastSafe("反馈失败");
                    }
                } else {
                    ToastUtils.showToastSafe(UiMessages.requestFailed);
                }
            } else {
                ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "反馈失败" : res.getMsg());
            }
        }

        // Like onTrueMsg, this prefers the server's message, while onErrorMsg always shows the
        // generic network message.
        @Override
        public void onFalseMsg(QuestionBackReq req, QuestionBackRes res) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
        }

        @Override
        public void onErrorMsg(QuestionBackReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

}
