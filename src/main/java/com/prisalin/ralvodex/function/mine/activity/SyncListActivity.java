/*
 * Shows a sync list screen with three tappable entries, but only the tv_sync_not_emBra entry
 * starts any work. A tap on it posts a plain string on the default EventBus and shows a loading
 * indicator. The outcome returns later as an EventCenter event with code "syncData". The handler
 * then reads five status values from CommonUtil: it hides the loader with a success toast when all
 * of them are 1, or with a failure toast when any of them is -1. Events reach this screen only
 * between registration in onCreate and unregistration in onDestroy.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.io.RequestHeader;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.fragment.NotSignForListFragment;
import com.prisalin.ralvodex.function.sign.net.GetConfirmSignListReq;
import com.prisalin.ralvodex.function.sign.net.GetConfirmSignListRes;
import com.prisalin.ralvodex.function.sign.net.GetSignListReq;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同步列表
 */

public class SyncListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_sync_not_sign;
    private TextView tv_sync_not_emBra;
    private TextView tv_sync_confirm_sign;
    /**
     * Loaded in initData and handed to CommonUtil.release in onDestroy; nothing else in this class
     * reads it.
     */
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_synchro_list);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(UIUtils.getString(R.string.list_sync));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_sync_not_sign = findViewById(R.id.tv_sync_notsign);
        tv_sync_not_emBra = findViewById(R.id.tv_sync_notembra);
        tv_sync_confirm_sign = findViewById(R.id.tv_sync_confirm_sign);
        // All three entries share this listener. onClick filters by view id, so taps on the other
        // two entries only go through the double-click check and the tracking calls.
        tv_sync_not_sign.setOnClickListener(this);
        tv_sync_not_emBra.setOnClickListener(this);
        tv_sync_confirm_sign.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        initData();
        // Registration happens after super.onCreate. A "syncData" event posted before this point
        // is not delivered to this instance.
        EventBus.getDefault().register(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        userInfo = CommonUtil.getCurrentUser();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // A second tap within 1500 ms under the key "SyncListActivity" shows a toast and returns
        // early. The early path still calls onClickEventEnd and the click tracker, so every enter
        // call is paired with an end call.
        if (CommonUtil.isFastDoubleClick(1500, "SyncListActivity")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if(v.getId() == R.id.tv_sync_notembra){
            syncNoEmBraHttp();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 通知开始同步并显示加载
     */
    public void syncNoEmBraHttp() {
        // A String is posted, not an EventCenter, so only subscribers that accept a String receive
        // it. The result comes back separately through getEventBus.
        EventBus.getDefault().post("SyncListActivity");
        showLoading();
    }

    /**
     * 全量同步待签收列表：不带上次请求时间请求C021，保存后通知签收列表刷新
     */
    public void syncNoSignHttp() {
        UserInfo user = CommonUtil.getCurrentUser();
        GetSignListReq request = new GetSignListReq();
        request.setData(new GetSignListReq.GetSignListRequest(new RequestHeader("2.0", user.getCompany(), user.getEmpid(), user.getPass(), user.getDev1(), user.getDev2()), ""));
        new HttpTask2<GetSignListReq, GetSignListRes>(null) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(GetSignListReq req, GetSignListRes res) {
                GetSignListRes.GetSignListResponse body = res.getBody();
                if (CommonUtil.notNull(body) && CommonUtil.notNull(body.getData()) && !ListUtils.isEmpty(body.getData().getDatas())) {
                    SignListServer signListServer = new SignListServer();
                    String now = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
                    for (GetSignListRes.NotSignData data : body.getData().getDatas()) {
                        signListServer.addOrUpdateSignModel(NotSignForListFragment.convertNetDataToDBModel(data), now);
                    }
                    EventBus.getDefault().post(new TitledContent<>("signdatachange", 1));
                }
            }
        }.sendPostStringAsyncRequest("C021", request, true);
    }

    /**
     * 全量同步待确认签收列表：从最早时间请求C249并保存
     */
    public void getConfirmSignList() {
        UserInfo user = CommonUtil.getCurrentUser();
        GetConfirmSignListReq request = new GetConfirmSignListReq();
        GetConfirmSignListReq.GetConfirmSignListReqBean requestBody = new GetConfirmSignListReq.GetConfirmSignListReqBean();
        requestBody.setCompany(user.getCompany());
        requestBody.setMobile(user.getMobile());
        requestBody.setUser(user.getEmpid());
        requestBody.setTime("2015-01-01 14:00:00");
        request.setData(requestBody);
        new HttpTask2<GetConfirmSignListReq, GetConfirmSignListRes>(null) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(GetConfirmSignListReq req, GetConfirmSignListRes res) {
                GetConfirmSignListRes.GetConfirmSignListResBean body = res.getBody();
                if (CommonUtil.notNull(body) && body.isResult() && !ListUtils.isEmpty(body.getData())) {
                    new ConfirmSignDao().saveAllData(body.getData());
                }
            }
        }.sendPostStringAsyncRequest("C249", request, true);
    }

    /**
     * MAIN thread mode makes the toast and hideLoading run on the UI thread, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter event) {
        if (event != null) {
            String eventCode = event.getEventCode();
            if (StringUtils.equals("syncData", eventCode)) {//接受同步消息
                // The statuses are read fresh on every event. If none is -1 but not all are 1 (for
                // example four at 1 and one at 0), neither branch runs, and the loader stays up
                // until a later "syncData" event settles it.
                if ((CommonUtil.getGetWaitHandleStatu() == 1) && (CommonUtil.getGetWaitPrintStatu() == 1) && (CommonUtil.getGetWaitGotStatu() == 1) && (CommonUtil.getGetHasGotStatu() == 1) && (CommonUtil.getGetAbnormalStatu() == 1)) {//同步成功
                    UIUtils.showToastSafe("待揽件数据同步成功");
                    hideLoading();
                } else if ((CommonUtil.getGetWaitHandleStatu() == -1) || (CommonUtil.getGetWaitPrintStatu() == -1) || (CommonUtil.getGetWaitGotStatu() == -1) || (CommonUtil.getGetHasGotStatu() == -1) || (CommonUtil.getGetAbnormalStatu() == -1)) {//同步失败
                    UIUtils.showToastSafe("待揽件数据同步失败");
                    hideLoading();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtil.release(userInfo);
        // After this call, events posted on the default bus no longer reach this destroyed
        // instance.
        EventBus.getDefault().unregister(this);
    }
}
