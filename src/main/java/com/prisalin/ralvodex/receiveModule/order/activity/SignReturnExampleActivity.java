/*
 * Static instruction screen showing how to attach a printed label. It fills two step texts with
 * colored HTML markup and closes when the back button is pressed, returning nothing to the caller.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

public class SignReturnExampleActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sign_return_example);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("面单张贴示例");
    }

    @Override
    protected void initView() {
        super.initView();

        TextView tvStepOne = (TextView) findViewById(R.id.tv_step_one);
        TextView tvStepTwo = (TextView) findViewById(R.id.tv_step_two);
        // Html.fromHtml turns the font tags into colored spans, so key phrases show in orange and
        // the rest in dark gray. When editing the wording, keep each segment inside its own font
        // tag or the coloring shifts.
        tvStepOne.setText(Html.fromHtml("<font color='#FD8904'>1、</font><font color='#111111'>请将打印的</font><font color='#FD8904'>母单及回单</font><font color='#111111'>2张面单</font><font color='#FD8904'>一起</font><font color='#111111'>装入面单防水袋内（防水袋可在物料商城自购），注意 </font><font color='#FD8904'>母单露在外面</font><font color='#111111'>（母单/回单标识可见于面单右下角）</font>"));
        tvStepTwo.setText(Html.fromHtml("<font color='#FD8904'>2、</font><font color='#111111'>请将防水袋</font><font color='#FD8904'>密封粘贴</font><font color='#111111'>在快件外部</font><font color='#FD8904'>母单</font><font color='#111111'>联信息必须 </font><font color='#FD8904'>清晰可见</font><font color='#111111'>, 不影响扫描</font>"));
        Button btnFinish = (Button) findViewById(R.id.btn_back);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignReturnExampleActivity.class);
                // Finishing here goes back to the previous screen without setting a result.
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
