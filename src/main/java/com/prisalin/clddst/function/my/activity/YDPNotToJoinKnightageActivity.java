/*
 * Shows the page for a courier who is not yet in a team, offering three ways to join: an
 * invitation code, the nearby-team list and team creation. Typing a six-character code posts a
 * lookup whose result stores the team name and id and opens a confirmation dialog. Confirming
 * posts the apply request; success posts a refresh event, opens the joined-team page and finishes
 * this page. The nearby button requires GPS first, and a result with request code 11 resumes that
 * path once GPS is on. The page also finishes when the nearby page posts its finish event after a
 * successful join there.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPGPSManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPCustomPwdWidget;
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.event.YDPFinishNotToJoinKnightActivityEvent;
import com.prisalin.clddst.function.my.event.YDPRefreshUserStatuesEvent;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightReq;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightRes;
import com.prisalin.clddst.function.my.net.YDPQueryKnightByInviteReq;
import com.prisalin.clddst.function.my.net.YDPQueryKnightByInviteRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : 未加入骑士团
 */

public class YDPNotToJoinKnightageActivity extends YDPBaseActivity {

    /**
     * Created in init from this activity and read again in onActivityResult to check whether GPS
     * is now on.
     */
    private YDPGPSManager mGpsManager;
    /**
     * Team id from the last successful invite lookup, sent as the id of the apply request.
     */
    private String mKnightId;
    private YDPUserInfo mUserInfo;
    /**
     * Team name from the last successful invite lookup, shown in the confirmation dialog.
     */
    private String mName;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_knightage_not_to_join);
        mUserInfo = YDPSPManager.getInstance().getUser();
        mGpsManager = new YDPGPSManager(this);
        // Registration here is paired with the unregister in onDestroy. Without it, onEvent would
        // never receive the finish event.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("骑士团");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        YDPCustomPwdWidget mPwdWidget = (YDPCustomPwdWidget) findViewById(R.id.piv_invitation_code2);
        TextView mTvNear = (TextView) findViewById(R.id.tv_near_team);
        TextView mTvCreate = (TextView) findViewById(R.id.tv_create_team);
        mTvNear.setOnClickListener(mClickListener);
        mTvCreate.setOnClickListener(mClickListener);
        mPwdWidget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup fires each time the code length becomes exactly 6, for example when
                // the sixth character is typed. Any other length sends nothing, and deleting one
                // character and retyping it sends the lookup again.
                if (6 == s.length()) {
                    getQueryKnightByInviteByHttp(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void getQueryKnightByInviteByHttp(String code) {
        YDPQueryKnightByInviteReq req = new YDPQueryKnightByInviteReq();
        YDPQueryKnightByInviteReq.Request requestData = new YDPQueryKnightByInviteReq.Request();
        requestData.setCode(code);
        req.setData(requestData);
        req.setAction("capp.delivery.queryByInvite");
        req.setVersion("V1.0");
        mQueryKnightByInviteTask.initDialog(mContext);
        mQueryKnightByInviteTask.postStringAsync(req, true);
    }

    /**
     * 通过邀请码查询骑士团的请求任务
     */
    public YDPCHttpTask mQueryKnightByInviteTask = new YDPCHttpTask<YDPQueryKnightByInviteReq, YDPQueryKnightByInviteRes>() {

        @Override
        public void onTrueMsg(YDPQueryKnightByInviteReq request, YDPQueryKnightByInviteRes response) {
            YDPQueryKnightByInviteRes.Response data = response.getBody().getData();
            // The name is written into the cached user and saved as soon as the lookup succeeds,
            // before the courier confirms. The name and id are also kept in fields for the dialog
            // and the apply request.
            mName = data.getName();
            mUserInfo.knightageName = mName;
            YDPSPManager.getInstance().saveUser(mUserInfo);
            mKnightId = data.getId();
            showDialogs();
        }

        @Override
        public void onFalseMsg(YDPQueryKnightByInviteReq request, YDPQueryKnightByInviteRes response) {

        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.tv_near_team) {
                // A new GPS manager built from mContext checks the GPS state at the moment of the
                // tap. When GPS is off, initGPS is called instead of opening the nearby page.
                YDPGPSManager mGpsManager = new YDPGPSManager(mContext);
                if (!mGpsManager.isStartGPS()) {
                    mGpsManager.initGPS();
                } else {
                    YDPActivityStartManger.goToNearKnightageActivity(mContext);
                }
            } else if (id == R.id.tv_create_team) {
                YDPActivityStartManger.goToCreateTeamctivity(mContext);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private void showDialogs() {
        YDPMaterialDialog dialogs = new YDPMaterialDialog(this);
        // Same HTML message as on the nearby page, using mName from the last successful lookup.
        dialogs.setMessage(Html.fromHtml("你确定加入“<font color='#278BF8'>" + mName + "</font>”吗？"));
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Here the dialog is dismissed before the apply request is posted.
                dialogs.dismiss();
                getApplyAddKnightByHttp();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialogs.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialogs.show();
    }

    private void getApplyAddKnightByHttp() {
        YDPApplyAddKnightReq req = new YDPApplyAddKnightReq();
        YDPApplyAddKnightReq.Request requestData = new YDPApplyAddKnightReq.Request();
        // mKnightId is set only by a successful invite lookup, which is also the only path that
        // opens this dialog.
        requestData.setId(YDPStringUtils.checkString(mKnightId));
        requestData.setPhone(mUserInfo.phone);
        requestData.setDeliveryManId(mUserInfo.deliveryManId);
        req.setData(requestData);
        req.setAction("capp.delivery.applyForTeam");
        req.setVersion("V1.0");
        mApplyAddKnightReqTask.initDialog(mContext);
        mApplyAddKnightReqTask.postStringAsync(req, true);
    }

    /**
     * 申请加入骑士团的网络请求任务
     */
    public YDPCHttpTask mApplyAddKnightReqTask = new YDPCHttpTask<YDPApplyAddKnightReq, YDPApplyAddKnightRes>() {

        @Override
        public void onTrueMsg(YDPApplyAddKnightReq request, YDPApplyAddKnightRes response) {
            // The team name is not saved again here because the invite lookup already stored it in
            // the cached user.
            EventBus.getDefault().post(new YDPRefreshUserStatuesEvent());
            YDPActivityStartManger.goToJoinKnightageActivity(mContext);
            finish();
        }

        @Override
        public void onFalseMsg(YDPApplyAddKnightReq request, YDPApplyAddKnightRes response) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 is handled. If GPS is on by the time the result arrives, the nearby
        // page opens; otherwise nothing happens.
        if (11 == requestCode) {
            if (mGpsManager.isStartGPS()) {
                YDPActivityStartManger.goToNearKnightageActivity(mContext);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPFinishNotToJoinKnightActivityEvent event) {
        if (event != null) finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to an activity
        // that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
