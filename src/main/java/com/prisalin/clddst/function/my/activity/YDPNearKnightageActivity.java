/*
 * Shows the teams near the courier's stored location and lets the courier join one. onCreate reads
 * the unit code and posts a nearby-team query built from the cached latitude and longitude. A
 * non-empty response fills the list adapter; an empty one hides the list. Tapping a row remembers
 * that team in mItem and opens a confirmation dialog, whose positive button posts the apply
 * request. On success the stored user gets the team name, a refresh event is posted, the
 * joined-team page opens, and both this page and the not-joined page close.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPLoadManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseListViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.function.home.bean.YDPGetLocationInfo;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.adapter.YDPMyShopsAdapter;
import com.prisalin.clddst.function.my.event.YDPFinishNotToJoinKnightActivityEvent;
import com.prisalin.clddst.function.my.event.YDPRefreshUserStatuesEvent;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightReq;
import com.prisalin.clddst.function.my.net.YDPApplyAddKnightRes;
import com.prisalin.clddst.function.my.net.YDPFindNearKnightReq;
import com.prisalin.clddst.function.my.net.YDPFindNearKnightRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 附近骑士团
 */

public class YDPNearKnightageActivity extends YDPBaseActivity {

    private TextView tv_create_team;
    private ListView lv_near;
    private YDPLoadManager mLoadManager;
    private YDPMyShopsAdapter mAdapter;
    /**
     * Team picked by the last row tap. The confirmation dialog, the apply request and the apply
     * success handler all read it, so a row must have been tapped before any of them run.
     */
    private YDPFindNearKnightRes.DataBean mItem;
    private List<String> mList = new ArrayList<>();
    private YDPUserInfo mUserInfo;
    /**
     * Unit code read from the public preferences in onCreate, empty when none is saved, and sent
     * as the code of the nearby-team request.
     */
    private String unitCode;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_near_knightage);
        // The cached user supplies phone and deliveryManId to the apply request, and it is updated
        // and saved again after a successful join.
        mUserInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("骑士团");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate because they use lv_near, which only initView assigns.
        // The query is posted last so the adapter is attached before any response arrives.
        initListView();
        initLoadingStyleConfig();
        unitCode = YDPSPManager.getPublicSP().getString("unitCode", "");
        getNearKnightByHttp();
    }

    @Override
    protected void initView() {
        tv_create_team = (TextView) findViewById(R.id.tv_create_team);
        tv_create_team.setOnClickListener(mClickListener);
        lv_near = (ListView) findViewById(R.id.lv_near);
    }

    /**
     * @description 设置附近骑士团
     */
    private void initListView() {
        mAdapter = new YDPMyShopsAdapter(mContext);
        mAdapter.setViewClickListener(mViewClickListener);
        lv_near.setAdapter(mAdapter);
        lv_near.setOnItemClickListener(mItemClickListener);
    }

    /**
     * @describtion 初始化加载样式配置
     */
    private void initLoadingStyleConfig() {
        // The load manager is built on the content view, with lv_near registered as its success
        // view.
        mLoadManager = new YDPLoadManager(mContentView);
        mLoadManager.setSuccessView(lv_near);
        mLoadManager.setNeedLoadEveryTime(false);
    }

    /**
     * 获取附近骑士团的网络请求任务
     */
    public YDPCHttpTask mFindNearKnightTask = new YDPCHttpTask<YDPFindNearKnightReq, YDPFindNearKnightRes>() {

        @Override
        public void onTrueMsg(YDPFindNearKnightReq request, YDPFindNearKnightRes response) {
            // An empty list hides the ListView and leaves the adapter's previous rows as they
            // were. A non-empty list makes the ListView visible and replaces the adapter data.
            List<YDPFindNearKnightRes.DataBean> data = response.getBody().getData();
            if (YDPListUtils.isEmpty(data)) {
                lv_near.setVisibility(View.GONE);
            } else {
                lv_near.setVisibility(View.VISIBLE);
                mAdapter.setData(data);
            }
        }

        @Override
        public void onFalseMsg(YDPFindNearKnightReq request, YDPFindNearKnightRes response) {
        }
    };

    private YDPBaseListViewAdapter.ViewClickListener mViewClickListener = new YDPBaseListViewAdapter.ViewClickListener() {

        @Override
        public void onClick(View v, int pos) {

        }
    };

    /**
     * @description listView每项的点击事件
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // The adapter item at the tapped position becomes mItem before the dialog is built,
            // because the dialog message and the later apply request both take the team from this
            // field.
            mItem = mAdapter.getItem(position);
            showDialogs();
            NBSEventTraceEngine.onItemClickExit();
        }
    };
    private void getNearKnightByHttp() {
        // Latitude and longitude come as strings from the location info held by YDPSPManager, so
        // the search uses whatever position was last saved there.
        YDPGetLocationInfo locationInfo = YDPSPManager.getInstance().getLocationInfo();
        YDPFindNearKnightReq req = new YDPFindNearKnightReq();
        YDPFindNearKnightReq.Request requestData = new YDPFindNearKnightReq.Request();
        String latitude = locationInfo.getLatitude();
        String longitude = locationInfo.getLongitude();
        requestData.setLat(latitude);
        requestData.setLon(longitude);
        requestData.setCode(unitCode);
        req.setData(requestData);
        req.setAction("capp.delivery.findNearByTeam");
        req.setVersion("V1.0");
        // initDialog binds the task to this context before the asynchronous post. The result comes
        // back through onTrueMsg or onFalseMsg.
        mFindNearKnightTask.initDialog(mContext);
        mFindNearKnightTask.postStringAsync(req, true);
    }

    private void showDialogs() {
        YDPMaterialDialog dialogs = new YDPMaterialDialog(mContext);
        // The team name is placed inside a colored font tag and the whole string is parsed as
        // HTML. For a team named Alpha, the dialog reads 你确定加入“Alpha”吗？ with Alpha in the #278BF8
        // color.
        dialogs.setMessage(Html.fromHtml("你确定加入“<font color='#278BF8'>" + mItem.getName() + "</font>”吗？"));
        // Touches outside the dialog do not close it, so a stray tap cannot skip the choice
        // between the two buttons.
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The apply request is posted before the dialog is dismissed. The dialog only
                // confirms the choice; all follow-up happens in the apply task's callbacks.
                getApplyAddKnightByHttp();
                dialogs.dismiss();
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
        // The team id comes from mItem and is passed through checkString. Phone and deliveryManId
        // come from the user loaded in init.
        requestData.setId(YDPStringUtils.checkString(mItem.getId()));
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
            // The joined team's name is written into the cached user and saved before the refresh
            // event is posted, so subscribers that reread the stored user see the new team.
            mUserInfo.knightageName = mItem.getName();
            YDPSPManager.getInstance().saveUser(mUserInfo);
            EventBus.getDefault().post(new YDPRefreshUserStatuesEvent());
            // The joined-team page is started before this activity finishes, so the courier lands
            // there rather than on the previous screen.
            YDPActivityStartManger.goToJoinKnightageActivity(mContext);
            // This closes the not-joined page, which finishes itself on this event; this activity
            // closes as well.
            EventBus.getDefault().post(new YDPFinishNotToJoinKnightActivityEvent());
            YDPNearKnightageActivity.this.finish();
        }

        @Override
        public void onFalseMsg(YDPApplyAddKnightReq request, YDPApplyAddKnightRes response) {

        }
    };


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            // The listener is attached only to tv_create_team, so this is the only branch that
            // fires.
            if (id == R.id.tv_create_team) {
                YDPActivityStartManger.goToCreateTeamctivity(mContext);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };


    @Override
    protected void onDestroy() {
        mList.clear();
        super.onDestroy();
    }
}
