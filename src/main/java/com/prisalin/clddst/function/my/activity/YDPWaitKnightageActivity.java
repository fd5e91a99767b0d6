/*
 * Shows the user's pending knightage application and a countdown for it. Each onResume rereads the
 * saved user from YDPSPManager and posts a capp.delivery.findMyUnit request keyed by that user's
 * delivery man id. On success, mMyKnightTask writes the returned name into the user, saves it,
 * renders it through initData and starts tv_count_down. mUserInfo is the state these steps share:
 * onDestroy clears it so that a reply arriving later is dropped. Tapping tv_user_info opens the
 * user info screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPTimeTextView;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.net.YDPMyKnightReq;
import com.prisalin.clddst.function.my.net.YDPMyKnightRes;

/**
 * 骑士团待审核界面
 *
 */
public class YDPWaitKnightageActivity extends YDPBaseActivity {

    private TextView tv_knight_name;
    private TextView tv_user_info;
    private YDPUserInfo mUserInfo;
    private String mName;
    private YDPTimeTextView tv_count_down;
    /**
     * Handles replies to every request posted by getMyKnightByHttp. onFalseMsg is empty, so a
     * failed call leaves the screen unchanged.
     */
    public YDPCHttpTask mMyKnightTask = new YDPCHttpTask<YDPMyKnightReq, YDPMyKnightRes>() {

        @Override
        public void onTrueMsg(YDPMyKnightReq req, YDPMyKnightRes res) {
            // mUserInfo is null once onDestroy has run, so a late reply stops here before it
            // touches views or saved data.
            if (mUserInfo == null) {
                return;
            }
            YDPMyKnightRes.Response data = res.getBody().getData();
            // The stored name goes through checkString, and initData below gets the same checked name.
            mUserInfo.knightageName = YDPStringUtils.checkString(data.getName());
            YDPSPManager.getInstance().saveUser(mUserInfo);
            initData(mUserInfo.knightageName);
            // leftTime is scaled by 1000 before it reaches the countdown view; a leftTime of 90
            // becomes 90000.
            tv_count_down.setTimes(Long.valueOf(data.getLeftTime())*1000);
        }

        @Override
        public void onFalseMsg(YDPMyKnightReq req, YDPMyKnightRes res) {

        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_waiting_knightage);
        mName = getIntent().getStringExtra("extra_knight_name");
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
        tv_knight_name = (TextView)findViewById(R.id.tv_knight_name);
        tv_user_info = (TextView)findViewById(R.id.tv_user_info);
        tv_count_down = (YDPTimeTextView)findViewById(R.id.tv_count_down);
        tv_user_info.setOnClickListener(mClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        getMyKnightByHttp();
    }

    /**
     * 获取我的骑士团
     */
    private void getMyKnightByHttp() {
        YDPMyKnightReq req = new YDPMyKnightReq();
        YDPMyKnightReq.Request requsetData = new YDPMyKnightReq.Request();
        requsetData.setDelivery_man_id(mUserInfo.getDeliveryManId());
        req.setData(requsetData);
        req.setAction("capp.delivery.findMyUnit");
        req.setVersion("V1.0");
        mMyKnightTask.postStringAsync(req, true);
    }
    private void initData(String name) {
        // The text is built as HTML so the joined name renders in #278BF8. The second line is
        // fixed and does not depend on name.
        tv_knight_name.setText(Html.fromHtml("您已申请加入"+"<font color='#278BF8'>"+name+"</font>"));
        tv_user_info.setText(Html.fromHtml("前往"+"<font color='#278BF8'>"+"个人信息"+"</font>"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading here makes each request use the user saved at the time of that resume, rather
        // than the one read in init.
        mUserInfo = YDPSPManager.getInstance().getUser();
        getMyKnightByHttp();
    }

    @Override
    protected void onDestroy() {
        mUserInfo = null;
        super.onDestroy();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The NBSEventTraceEngine enter and exit calls wrap the whole handler, including
            // clicks that fall to the default branch.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_user_info: {//个人信息
                    YDPActivityStartManger.goToUserInfoActivity(mContext);
                    break;
                }
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

}
