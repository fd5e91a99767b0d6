/*
 * Shows the application-success page and fills it with the name of the courier's unit. onCreate
 * sets the is_success_first flag to true in the public preferences, then posts a findMyUnit
 * request with the cached deliveryManId. A successful reply puts the unit name in tv_name, while
 * false replies and errors are only logged. Tapping tv_check_info opens the joined-team page and
 * closes this one.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.my.net.YDPCheckOrderKnightsReq;
import com.prisalin.clddst.function.my.net.YDPCheckOrderKnightsRes;

/**
 * @Description : 申请成功页
 */
public class YDPSuccessToApplyActivity extends YDPBaseActivity {

    private TextView tv_name;
    private TextView tv_check_info;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_success_to_apply);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("申请成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written each time this page is created, before the unit request is posted.
        YDPSPManager.getPublicSP().putBoolean("is_success_first", true);
        getUserInfoByHttp();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setOnClickListener(mListener);
        tv_check_info = (TextView) findViewById(R.id.tv_check_info);
        tv_check_info.setOnClickListener(mListener);

    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.tv_name) {

            } else if (id == R.id.tv_check_info) {
                // Finishing right after opening the joined-team page means the back button does
                // not return to this success page.
                YDPActivityStartManger.goToJoinKnightageActivity(mContext);
                finish();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private void getUserInfoByHttp() {
        YDPCheckOrderKnightsReq req = new YDPCheckOrderKnightsReq();
        YDPCheckOrderKnightsReq.Request requestData = new YDPCheckOrderKnightsReq.Request();
        String deliveryManId = YDPSPManager.getInstance().getUser().getDeliveryManId();
        // The id is set only when the cached user has a non-null, non-empty deliveryManId.
        // Otherwise the request goes out without one.
        if (deliveryManId != null && !YDPStringUtils.isEmpty(deliveryManId)) {
            requestData.setDelivery_man_id(deliveryManId);
        }
        req.setData(requestData);
        req.setAction("capp.delivery.findMyUnit");
        req.setVersion("V1.0");
        // Unlike the team pages, this task is posted without a prior initDialog call.
        mUserInfoTask.postStringAsync(req, true);
    }

    /**
     * 查询所属单位的网络请求任务
     */
    public YDPCHttpTask mUserInfoTask = new YDPCHttpTask<YDPCheckOrderKnightsReq, YDPCheckOrderKnightsRes>() {


        @Override
        public void onTrueMsg(YDPCheckOrderKnightsReq request, YDPCheckOrderKnightsRes response) {
            YDPCheckOrderKnightsRes.Response data = response.getBody().getData();
            // tv_name keeps its layout text until the reply arrives, then shows the unit name from
            // the response data.
            tv_name.setText(data.getName());
        }

        @Override
        public void onFalseMsg(YDPCheckOrderKnightsReq request, YDPCheckOrderKnightsRes response) {
            // A false reply leaves tv_name unchanged and only logs the response.
            YDPLogUtils.i(TAG, response.toString());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            // The error text is logged after the base handler has run.
            YDPLogUtils.i(TAG, msg.toString());
        }
    };
}
