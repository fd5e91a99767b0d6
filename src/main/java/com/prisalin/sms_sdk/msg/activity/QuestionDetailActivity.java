package com.prisalin.sms_sdk.msg.activity;

import android.widget.ScrollView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * 常见问题详情：按 page（1-5）显示对应问题的说明。
 */
public class QuestionDetailActivity extends BaseActivity {

    private static final String[][] QUESTIONS = {
            {"短信发送失败怎么办", "请确认账户余额充足、手机号正确且内容不含敏感词，然后在短信记录中重新发送。"},
            {"短信如何计费", "按实际发送成功的条数计费，长短信按运营商规则拆分计费，资费可在资费详情中查看。"},
            {"如何添加短信模板", "在选择模板页点击添加，填写模板名称和内容，提交审核通过后即可使用。"},
            {"定时短信如何修改", "在定时记录中打开该条短信，可修改发送时间或删除。"},
            {"使用提示", "发送前请确认模板内容与收件信息，余额不足时可在账户余额中充值。"},
    };

    @Override
    protected void init() {
        super.init();
        int page = getIntent().getIntExtra("page", 1);
        String[] question = QUESTIONS[Math.max(1, Math.min(page, QUESTIONS.length)) - 1];
        TextView textView = new TextView(this);
        textView.setPadding(40, 40, 40, 40);
        textView.setText(question[1]);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
        setTitle(question[0]);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft(String.valueOf(getTitle()));
    }
}
