/*
 * Shows the rider's current team (骑士团) and lets the rider leave it. The cached user loaded in init
 * supplies the deliveryManId for both requests, so mUserInfo must be set before onCreate starts
 * the fetch. The findMyUnit response fills the text views through showData. The logout view leads
 * to a confirm dialog whose positive button posts leaveForTeamSDK, and a successful leave opens
 * the not-joined screen and finishes this one. Both failure callbacks are empty, so a failed
 * request leaves the screen unchanged.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.image.YDPImageManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.YDPMyDialog;
import com.prisalin.clddst.function.home.net.YDPLaveForTeamReq;
import com.prisalin.clddst.function.home.net.YDPLaveForTeamRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.net.YDPMyKnightReq;
import com.prisalin.clddst.function.my.net.YDPMyKnightRes;

/**
 * 加入骑士团
 */
public class YDPJoinKnightageActivity extends YDPBaseActivity {

    private ImageView iv_head;
    private TextView tv_team_name;
    private TextView tv_team_state;
    private TextView tv_join_time;
    private TextView tv_create_time;
    private TextView tv_team_total;
    private TextView tv_team_count;
    private TextView tv_credo;
    private TextView tv_team_address;
    private TextView tv_logout;

    /**
     * Read once in init and not refreshed, so a user change while this screen is open is not
     * picked up by later requests.
     */
    private YDPUserInfo mUserInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_knightage_join);
        mUserInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("骑士团");
    }

    @Override
    protected void initView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_team_name = (TextView) findViewById(R.id.tv_team_name);//骑士团名字
        tv_team_state = (TextView) findViewById(R.id.tv_team_state);//团队状态
        tv_join_time = (TextView) findViewById(R.id.tv_join_time);//加入时间
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);//创建时间
        tv_team_total = (TextView) findViewById(R.id.tv_team_total);//成员总数
        tv_team_count = (TextView) findViewById(R.id.tv_team_count);//周抢单量
        tv_credo = (TextView) findViewById(R.id.tv_credo);//团长名称
        tv_team_address = (TextView) findViewById(R.id.tv_team_address);//团队地址
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        // Tapping logout only builds the confirm dialog; nothing is sent until its positive button
        // is pressed.
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showDialogIsExitKnigtht();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showData writes to the fields bound in initView, so initView must have run before this
        // asynchronous response arrives.
        getMyKnightByHttp();
    }

    /**
     * 退出骑士团对话框
     */
    private void showDialogIsExitKnigtht() {
        final YDPMyDialog myDialog = new YDPMyDialog(this);
        myDialog.setMessage(getString(R.string.ensure_exit_knight));
        myDialog.setAttributes(0.78);
        myDialog.setTopLine();
        myDialog.setLine();
        myDialog.setPositiveButton(getString(R.string.dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The request is only posted here and the dialog closes at once; the outcome
                // arrives later through mLeaveForTeamTask.
                leaveForTeamByHttp();
                myDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        myDialog.setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Cancel just closes the dialog and sends nothing.
                myDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Builds the leave request around the cached user's deliveryManId; the action and version
     * strings name the server call.
     */
    private void leaveForTeamByHttp() {
        YDPLaveForTeamReq req = new YDPLaveForTeamReq();
        YDPLaveForTeamReq.LaveForTeamRequest request = new YDPLaveForTeamReq.LaveForTeamRequest();
        request.setDeliveryManId(mUserInfo.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.delivery.leaveForTeamSDK");
        req.setVersion("V1.0");
        mLeaveForTeamTask.postStringAsync(req, true);
    }

    /**
     * Success tells the rider, opens the not-joined screen and finishes this activity so Back does
     * not return to the team just left.
     */
    public YDPCHttpTask mLeaveForTeamTask = new YDPCHttpTask<YDPLaveForTeamReq,YDPLaveForTeamRes>(){
        @Override
        public void onTrueMsg(YDPLaveForTeamReq request, YDPLaveForTeamRes response) {
            YDPUIUtils.showToastSafe("您已退出骑士团");
            startActivity(new Intent(YDPJoinKnightageActivity.this,YDPNotToJoinKnightageActivity.class));
            YDPJoinKnightageActivity.this.finish();
        }

        // No toast or change on failure; the rider stays on this screen with the team still shown.
        @Override
        public void onFalseMsg(YDPLaveForTeamReq request, YDPLaveForTeamRes response) {

        }
    };

    /**
     * 获取骑士团信息
     */
    private void getMyKnightByHttp() {
        YDPMyKnightReq req = new YDPMyKnightReq();
        YDPMyKnightReq.Request request = new YDPMyKnightReq.Request();
        request.setDelivery_man_id(mUserInfo.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.delivery.findMyUnit");
        req.setVersion("V1.0");
        // Only the fetch task gets initDialog(mContext) before posting; the leave task is posted
        // without it.
        mMyKnightTask.initDialog(mContext);
        mMyKnightTask.postStringAsync(req, true);
    }

    public YDPCHttpTask mMyKnightTask = new YDPCHttpTask<YDPMyKnightReq,YDPMyKnightRes>(){
        @Override
        public void onTrueMsg(YDPMyKnightReq request, YDPMyKnightRes response) {
            // Body and data are read without null checks, and showData dereferences data
            // immediately.
            YDPMyKnightRes.Response data = response.getBody().getData();
            showData(data);
        }

        @Override
        public void onFalseMsg(YDPMyKnightReq request, YDPMyKnightRes response) {

        }
    };


    private void showData(YDPMyKnightRes.Response data) {

        String docUrl = data.getDocUrl();//骑士团台头
        // With an empty docUrl no image load starts and iv_head keeps whatever the layout gave it.
        if(!YDPStringUtils.isEmpty(docUrl)){
            YDPImageManager.getInstance().createPicassoHelp().loadImage(this,docUrl,iv_head, R.drawable.ydp_personalcenter_team_button);
        }
        tv_team_name.setText("团队名称:"+data.getName());//团队名称
        // Only "0" and "1" set the state text; any other value leaves tv_team_state as it was.
        switch (data.getWorkStatus()){
            case "0"://状态（0是正常，1是关闭
                tv_team_state.setText("团队业务:正常");
                break;
            case "1"://状态（0是正常，1是关闭
                tv_team_state.setText("团队业务:关闭");
                break;
        }
        // Each remaining field goes through checkString before being appended to its fixed label.
        tv_join_time.setText("加入时间:"+YDPStringUtils.checkString(data.getJoinTime()));//加入时间
        tv_create_time.setText("创建时间:"+YDPStringUtils.checkString(data.getCreateTime()));
        tv_team_total.setText("团队人数:"+YDPStringUtils.checkString(data.getCnt()));
        tv_team_count.setText("周抢单量:"+YDPStringUtils.checkString(data.getOrderCnt()));
        tv_credo.setText("团长名称:"+YDPStringUtils.checkString(data.getLeaderName()));
        tv_team_address.setText("团队地址:"+YDPStringUtils.checkString(data.getAddress()));

    }

}
