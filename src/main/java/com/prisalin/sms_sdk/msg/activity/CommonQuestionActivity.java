/*
 * Shows five common-question entries and opens QuestionDetailActivity for the one tapped, passing
 * its number, 1 to 5, as the int extra "page". initView() hides every answer text view, so only
 * the question rows stay visible. It also registers this activity as the click listener of the
 * five rows, making onClick() the only navigation path.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * <p>
 * 文件描述：常见问题
 * <p>
 */
public class CommonQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The five clickable question rows; each maps to one page number in onClick().
     */
    private LinearLayout ll_question_1;
    private LinearLayout ll_question_2;
    private LinearLayout ll_question_3;
    private LinearLayout ll_question_4;
    private LinearLayout ll_question_5;
    /**
     * Answer text views, named by question and line; they are looked up only so initView() can
     * hide them.
     */
    private TextView tv_content1_1;
    private TextView tv_content1_2;
    private TextView tv_content2_1;
    private TextView tv_content2_2;
    private TextView tv_content2_3;
    private TextView tv_content2_4;
    private TextView tv_content3_1;
    private TextView tv_content4_1;
    private TextView tv_content4_2;
    private TextView tv_content4_3;
    private TextView tv_content4_4;
    private TextView tv_content5_1;
    private TextView tv_content5_2;
    private TextView tv_content5_3;


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        // Only a title and a left action are set; no right-hand text or listener is attached.
        setTopTitleAndLeft("常见问题");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_common_question);
    }

    @Override
    protected void initView() {
        super.initView();
        ll_question_1 = findViewById(R.id.ll_question_1);
        ll_question_2 = findViewById(R.id.ll_question_2);
        ll_question_3 = findViewById(R.id.ll_question_3);
        ll_question_4 = findViewById(R.id.ll_question_4);
        ll_question_5 = findViewById(R.id.ll_question_5);
        tv_content1_1 = findViewById(R.id.tv_content1_1);
        tv_content1_2 = findViewById(R.id.tv_content1_2);
        tv_content2_1 = findViewById(R.id.tv_content2_1);
        tv_content2_2 = findViewById(R.id.tv_content2_2);
        tv_content2_3 = findViewById(R.id.tv_content2_3);
        tv_content2_4 = findViewById(R.id.tv_content2_4);
        tv_content3_1 = findViewById(R.id.tv_content3_1);
        tv_content4_1 = findViewById(R.id.tv_content4_1);
        tv_content4_2 = findViewById(R.id.tv_content4_2);
        tv_content4_3 = findViewById(R.id.tv_content4_3);
        tv_content4_4 = findViewById(R.id.tv_content4_4);
        tv_content5_1 = findViewById(R.id.tv_content5_1);
        tv_content5_2 = findViewById(R.id.tv_content5_2);
        tv_content5_3 = findViewById(R.id.tv_content5_3);

        //设置隐藏内容展示
        tv_content1_1.setVisibility(View.GONE);
        // All answers start hidden, and nothing in this class shows them again.
        tv_content1_2.setVisibility(View.GONE);
        tv_content2_1.setVisibility(View.GONE);
        tv_content2_2.setVisibility(View.GONE);
        tv_content2_3.setVisibility(View.GONE);
        tv_content2_4.setVisibility(View.GONE);
        tv_content3_1.setVisibility(View.GONE);
        tv_content4_1.setVisibility(View.GONE);
        tv_content4_2.setVisibility(View.GONE);
        tv_content4_3.setVisibility(View.GONE);
        tv_content4_4.setVisibility(View.GONE);
        tv_content5_1.setVisibility(View.GONE);
        tv_content5_2.setVisibility(View.GONE);
        tv_content5_3.setVisibility(View.GONE);
        // Only the rows get click listeners; the hidden answer views have none.
        ll_question_1.setOnClickListener(this);
        ll_question_2.setOnClickListener(this);
        ll_question_3.setOnClickListener(this);
        ll_question_4.setOnClickListener(this);
        ll_question_5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, CommonQuestionActivity.class);
        // One intent is built first, and the matching branch then adds the page number.
        Intent intent = new Intent(mContext,QuestionDetailActivity.class);
        // Row n sends page n, e.g. the third row sends 3.
        if (v.getId() == R.id.ll_question_1) {
            intent.putExtra("page",1);
        } else if (v.getId() == R.id.ll_question_2) {
            intent.putExtra("page",2);
        } else if (v.getId() == R.id.ll_question_3) {
            intent.putExtra("page",3);
        } else if (v.getId() == R.id.ll_question_4) {
            intent.putExtra("page",4);
        }else if (v.getId() == R.id.ll_question_5) {
            intent.putExtra("page",5);
        }
        // The detail screen starts inside the MethodInfo bracket, before Sensors records the
        // click.
        startActivity(intent);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
