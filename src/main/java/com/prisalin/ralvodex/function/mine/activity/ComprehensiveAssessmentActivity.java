/*
 * Shows the current user's composite assessment score and a five-axis radar chart. onCreate calls
 * loadData, which builds a GetCompreAssessTaskReq from the user's company, employee id and mobile
 * number and posts it under code C190. On success the callback passes the data bean to
 * showAssessment, which fills the name, company and index views, feeds the radar graph and keeps
 * the explanation URL. The top bar's right icon opens ComprehensiveHelpActivity with that URL, so
 * the URL carries a value only after a successful response.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.RadarGraph;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.GetCompreAssessTaskReq;
import com.prisalin.ralvodex.function.mine.net.GetCompreAssessTaskReq.GetCompreAssessTaskReqBean;
import com.prisalin.ralvodex.function.mine.net.GetCompreAssessTaskRes;
import com.prisalin.ralvodex.function.mine.net.GetCompreAssessTaskRes.GetCompreAssessTaskResponseBean;

/**
 * <p>
 * 类描述：综合评估
 * <p>
 *
 */
public class ComprehensiveAssessmentActivity extends BaseActivity {


    // 用户信息
    private UserInfo user;
    // 综合指数解析链接
    private String compositeUrl;
    // 用户名
    private TextView nameView;
    // 工作公司
    private TextView companyView;
    // 综合指数
    private TextView indexView;
    // 雷达图形
    private RadarGraph radarGraph;


    // 综合评估任务请求逻辑
    private final HttpTask2<GetCompreAssessTaskReq, GetCompreAssessTaskRes> assessCallback = new HttpTask2<GetCompreAssessTaskReq, GetCompreAssessTaskRes>(
            ComprehensiveAssessmentActivity.this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetCompreAssessTaskReq request, GetCompreAssessTaskRes result) {
            GetCompreAssessTaskResponseBean body = result
                    .getBody();
            // Failures are reported at three levels: a null body, a result of false (its remark is
            // shown, or the generic failure text when the remark is empty), and a true result with
            // no data.
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    if (CommonUtils2.notNull(body.getData())) {
                        GetCompreAssessTaskRes.GetCompreAssessTaskResponseBean.DataBean data = body
                                .getData();
                        // 请求成功
                        showAssessment(data);
                    } else {
                        ToastUtils.showToastSafe("没有数据");
                    }
                } else {
                    ToastUtils.showToastSafe(
                            StringUtils2.isEmpty(body.getRemark()) ? UiMessages.requestDataFailed : body
                                    .getRemark());
                }
            } else {
                ToastUtils.showToastSafe("请求数据为空");
            }
        }

        @Override
        public void onFalseMsg(GetCompreAssessTaskReq request, GetCompreAssessTaskRes result) {
            ToastUtils.showToastSafe(result.getMsg());
        }

        @Override
        public void onErrorMsg(GetCompreAssessTaskReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

    };

    /***
     * 综合评估界面
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_com_assessment);
        // The user is read here because requestAssessment dereferences it when onCreate triggers
        // loading.
        user = CommonUtils2.getCurrentUser();
    }

    /**
     * 加载头部
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(this.getResources().getString(R.string.performance));
        ImageView iv_right = (ImageView) mTopBarView.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.compositeindex_analysis_icon);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit trace calls bracket the click body and must stay paired.
                NBSEventTraceEngine.onClickEventEnter(v,this);
                // 跳转到帮助界面
                Intent intent = new Intent(context, ComprehensiveHelpActivity.class);
                // compositeUrl is null until showAssessment runs, so a tap before a successful
                // response starts the help screen with a null URL.
                intent.putExtra("mComprehensiveHelp", compositeUrl);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        super.initView();
        nameView = (TextView) findViewById(R.id.iv_name);
        companyView = (TextView) findViewById(R.id.iv_company);
        indexView = (TextView) findViewById(R.id.iv_com_index);
        radarGraph = (RadarGraph) findViewById(R.id.radoview);

    }

    /**
     * 请求并显示数据
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        loadData();
    }

    /**
     * 负责加载数据
     */
    private void loadData() {
        requestAssessment();
    }


    /**
     * 综合评估任务
     */
    private void requestAssessment() {
        // data请求体
        GetCompreAssessTaskReqBean data = new GetCompreAssessTaskReq.GetCompreAssessTaskReqBean();
        // json的请求对象
        GetCompreAssessTaskReq req = new GetCompreAssessTaskReq();
        data.setCompany(user.getCompany());
        data.setEmpid(user.getEmpid());
        data.setMobile(user.getMobile());
        req.setData(data);
        assessCallback.sendPostStringAsyncRequest("C190", req, true);


    }

    /**
     * 综合评估显示
     *
     * @param data 服务器返回数据
     */
    private void showAssessment(GetCompreAssessTaskResponseBean.DataBean data) {
        // Stored for the top-bar help button rather than shown.
        compositeUrl = data.getComposite_url();
        nameView.setText(data.getXm());
        companyView.setText("所属公司: " + data.getGs());
        indexView.setText(data.getTotal());

        // The two arrays are index-aligned: values[i] is drawn on the axis labelled labels[i], so
        // reordering one without the other mislabels the chart. The graph becomes visible only
        // after both are set.
        String labels[] = new String[]{"揽件能力", "行为偏好", "履约能力", "客户评价", "派件能力"};
        radarGraph.setData(labels);
        float values[] = new float[]{CommonUtils2.parseFloat(data.getCfm_rcv_cnt_all()), CommonUtils2.parseFloat(data.getEnjoy_count_all()), CommonUtils2.parseFloat(data.getAgreement_count_all()),
                CommonUtils2.parseFloat(data.getService_count_all()), CommonUtils2.parseFloat(data.getDelv_count_all())};
        radarGraph.setValues(values);
        radarGraph.setVisibility(View.VISIBLE);
    }


}
