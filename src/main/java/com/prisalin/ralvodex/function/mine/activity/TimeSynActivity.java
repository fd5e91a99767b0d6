/*
 * Shows the device clock next to a server clock that advances once per second, and checks the
 * device time against the server on request. Two background threads each send a message every
 * second to a WeakHandler. The locakKey message redraws the local time from
 * System.currentTimeMillis. The serverKey message, while flag is true, displays responseTime and
 * advances it by one second. The button sends a request built from the current UserInfo through
 * timeSynHttp. On an "ok" reply with a gap of five minutes or more, a dialog opens whose confirm
 * button exits the process.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.function.main.net.SyncServerTimeReq;
import com.prisalin.ralvodex.function.main.net.SyncServerTimeRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间同步
 */

public class TimeSynActivity extends BaseActivity {

    private TextView localTime;//本地时间
    private TextView serverTime;//服务端时间
    private Button btn_syntime;
    private UserInfo userInfo;

    /**
     * Message codes that tell the two ticks apart in handleMessage; they must stay distinct or one
     * tick would take the other's branch.
     */
    private final int locakKey = 1;
    private final int serverKey = 2;
    /**
     * Holds text in yyyy-MM-dd HH:mm:ss form. Each serverKey tick parses it and writes it back one
     * second later.
     */
    private String responseTime;//跳动时间
    /**
     * Gates the server tick; while false, serverKey messages arrive and change nothing.
     */
    private boolean flag = false;

    private Thread localTimeThread;//本地线程
    private Thread serverTimeThread;//服务端线程

    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            long sysTime = System.currentTimeMillis();//获取系统时间
            // A new formatter is built for every message, so no SimpleDateFormat instance is
            // shared between calls.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            switch (msg.what) {
                case locakKey:
                    String time = format.format(sysTime);//时间显示格式
                    localTime.setText(time); //更新时间
                    break;
                case serverKey:
                    if (flag) {
                        serverTime.setText(responseTime);

                        Date d1 = null;
                        try {
                            // Calendar carries overflow, so a value ending 23:59:59 becomes
                            // 00:00:00 on the next day after the one-second add.
                            d1 = format.parse(responseTime);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(d1);
                            calendar.add(Calendar.SECOND, 1);

                            Date date1 = calendar.getTime();
                            responseTime = format.format(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }

            // Under the Handler.Callback contract, returning false leaves the message unconsumed
            // by this callback.
            return false;
        }
    });


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_timesyn);
        userInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("时间同步");
    }

    @Override
    protected void initView() {
        super.initView();
        localTime = (TextView) findViewById(R.id.local_time);
        serverTime = (TextView) findViewById(R.id.server_time);
        btn_syntime = (Button) findViewById(R.id.btn_syntime);
        btn_syntime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TimeSynActivity.class);
                doSync();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Both threads start here and each wakes once per second until onDestroy interrupts it.
        localTimeThread = new LocalTimeThread();
        localTimeThread.start();//启动本地线程
        serverTimeThread = new ServerTimeThread();
        serverTimeThread.start(); //启动服务端

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        localTimeThread.interrupt();
        serverTimeThread.interrupt();
        super.onDestroy();
    }

    /**
     * 读秒
     */

    private class ServerTimeThread extends Thread {
        @Override
        public void run() {
            // An InterruptedException ends the thread.
            while (true) {
                try {
                    while (true) {

                        // Each pass sleeps first and then sends, so the first tick lands about one
                        // second after start, and ticks drift slightly beyond 1000 ms apart.
                        Thread.sleep(1000);//每隔一秒发送一次消息
                        Message msg = new Message();
                        msg.what = serverKey;
                        mHandler.sendMessage(msg);
                    }

                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private class LocalTimeThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    while (true) {
                        Thread.sleep(1000);//每隔一秒发送一次消息
                        Message msg = new Message();
                        msg.what = locakKey;
                        mHandler.sendMessage(msg);
                    }

                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private final HttpTask timeSynHttp = new HttpTask<SyncServerTimeReq, SyncServerTimeRes>(this) {

        @Override
        public void onTrueMsg(SyncServerTimeReq req, SyncServerTimeRes res) {

            // Three levels must pass in turn: transport success, body result, then data status
            // "ok". Failing any of them ends the callback with no message to the user.
            if (res != null && res.isSuccess()) {

                if (res.getBody() != null && res.getBody().isResult()) {
                    SyncServerTimeRes.SyncServerTimeResponse.DataBean dataBean = res.getBody().getData();

                    if ("ok".equals(dataBean.getDta().getStatus())) {
                        //对时
                        final String time = dataBean.getTime();

                        // A missing or empty time shows only a debug toast and skips the
                        // comparison.
                        if (!CommonUtil.notNull(time)) {
                            UIUtils.showToastDebug("获取服务端时间失败");
                            return;
                        }
                        // 服务端时间开始跳动
                        responseTime = time;
                        flag = true;
                        //和本地时间做一下时间差
                        int minute = DateUtil.getDateDiff(time, "minute");
                        if (5 <= minute) {
                            showdilog("服务器时间为:" + "\n" + responseTime + "\n" + "时间差为" + minute + "分钟，请手动修改本机时间。");
                        }
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(SyncServerTimeReq req, SyncServerTimeRes res) {
            // A false reply and a transport error produce the same toast, so the user cannot tell
            // them apart.
            UIUtils.showToastSafe("服务端时间按返回错误");
        }

        @Override
        public void onErrorMsg(SyncServerTimeReq req) {
            UIUtils.showToastSafe("服务端时间按返回错误");
        }
    };


    public void doSync() {
        SyncServerTimeReq req = new SyncServerTimeReq();
        // Arguments are matched by position to the SyncServerTimeRequest constructor, so
        // reordering them would silently swap fields.
        SyncServerTimeReq.SyncServerTimeRequest syncServerTimeRequest = new SyncServerTimeReq.SyncServerTimeRequest("1.0", userInfo.getCompany(),
                userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getDev2(), userInfo.getDev1(), userInfo.getMobile());
        req.setData(syncServerTimeRequest);
        // The call returns at once; the reply is handled later in timeSynHttp's callbacks.
        timeSynHttp.sendPostJsonAsyncRequest("C339", req, true);
    }


    /**
     * 显示时间差提示，确认后退出应用
     *
     * @param msg
     */
    private void showdilog(String msg) {
        // Uses mContext from BaseActivity as the dialog's context.
        DialogUtils.createDialog(mContext,
                getString(R.string.syncTimeSuccess),
                msg,
                getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, TimeSynActivity.class);
                        // The analytics agent is told about the shutdown before System.exit(0),
                        // because exit ends the process and the statements after it never run.
                        MobclickAgent.onKillProcess(TimeSynActivity.this);
                        System.exit(0);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();
    }

}
