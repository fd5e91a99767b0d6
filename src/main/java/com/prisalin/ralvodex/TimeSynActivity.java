/*
 * Shows the device clock and a server clock side by side and advances both once a second.
 * LocalClockThread and ServerClockThread each post a message to tickHandler every second, with
 * what 1 and what 2. The handler runs on the main thread and refreshes the device time from
 * System.currentTimeMillis. Once a server time has been received, it also shows the stored
 * serverTime string and moves it on by one second. doSync sends request C030 with the user's
 * credentials in the header, and OnTrigger matches the reply by requestId and stores the returned
 * time. If the gap to the device clock is five minutes or more, OnTrigger opens a dialog whose
 * button ends the app.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.comm.message.ResponseWrapper;
import com.prisalin.ralvodex.base.comm.net.RequestCaller;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.RequestHeader;
import com.prisalin.ralvodex.io.cfg.SyncServerTimeReq;
import com.prisalin.ralvodex.io.cfg.SyncServerTimeRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间同步
 */
public class TimeSynActivity extends ActivityBase {
    private TopBar topBar;
    private UserInfo currentUser;// 当前用户
    private TextView localTimeView;// 本机时间显示控件
    private TextView serverTimeView;// 服务器同步时间显示控件
    /**
     * Stays false until OnTrigger accepts a non-empty server time; until then every what 2 tick is
     * ignored by the handler.
     */
    private boolean timeSynced;// 是否已经进行时间同步标志位

    /**
     * Holds the id returned by RequestCaller for the latest C030 call; OnTrigger drops replies
     * carrying any other id.
     */
    private int requestId;// 请求ID

    /** 从服务器上获取的同步时间 */
    private String serverTime;

    private LocalClockThread localClockThread;// 本机时钟更新线程
    private ServerClockThread serverClockThread;// 服务器同步时间更新线程

    /**
     * 刷新界面上的时间
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long time = System.currentTimeMillis();
            // A new formatter is built per message, and the same pattern both formats the display
            // and parses serverTime, so serverTime must keep this layout or parsing fails and the
            // server clock stops advancing (the ParseException is only printed).
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // What 1 comes from LocalClockThread and what 2 from ServerClockThread; any other
            // value is ignored.
            switch (msg.what) {
            case 1:
                // 更新本机时间显示
                localTimeView.setText(formatter.format(time));
                break;
            case 2:
                if (timeSynced) {// 若已经同步了一次时间，则仅改变时间显示，不访问服务端获取时间
                    // 更新服务器同步时间显示
                    serverTimeView.setText(serverTime);
                    // 递增服务器时间，每1秒增加1秒
                    Date date;
                    Calendar calendar;
                    Date nextDate;
                    try {
                        // The current value is shown first and then advanced: a stored 12:00:59 is
                        // displayed on this tick and becomes 12:01:00 for the next one, with
                        // Calendar carrying over into minutes, hours and days.
                        date = formatter.parse(serverTime);
                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.SECOND, 1);
                        nextDate = calendar.getTime();
                        serverTime = formatter.format(nextDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_timesyn);
        currentUser = CommonUtils.getCurrentUser();
        // Views are looked up before the threads start, because their first tick a second later
        // writes into localTimeView and serverTimeView.
        initViews();
        // 启动本地时间更新线程
        localClockThread = new LocalClockThread();
        localClockThread.start();
        // 启动服务器同步时间更新线程
        serverClockThread = new ServerClockThread();
        serverClockThread.start();
    }

    @Override
    protected void OnDestroy() {
        // Interrupting wakes each thread from sleep and its catch block returns, ending the loop;
        // clearing the handler then drops ticks already queued so no view update runs after
        // destroy.
        if (localClockThread != null) {
            localClockThread.interrupt();
        }
        if (serverClockThread != null) {
            serverClockThread.interrupt();
        }
        tickHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("时间同步");

        localTimeView = (TextView) findViewById(R.id.local_time);
        serverTimeView = (TextView) findViewById(R.id.server_time);
    }

    /**
     * 时间同步
     * 
     * @param view
     */
    public void doSync(View view) {
        // 空包实体类
        SyncServerTimeReq request = new SyncServerTimeReq();
        // The request body carries only a header built from the current user's fields, with "1.0"
        // as its first argument.
        SyncServerTimeReq.SyncServerTimeRequest requestBody = new SyncServerTimeReq.SyncServerTimeRequest();
        // 添加请求头信息
        RequestHeader header = new RequestHeader("1.0", currentUser.getCompany(), currentUser.getEmpid(),
                currentUser.getPass(), currentUser.getDev1(), currentUser.getDev2());

        // 设置请求头信息
        requestBody.setH(header);
        request.setData(requestBody);
        // 发送请求C030
        requestId = RequestCaller.getCaller().call("C030", request, true);
    }

    @Override
    public void OnTrigger(int eventCategroy, TriggerEvent event) {
        super.OnTrigger(eventCategroy, event);
        ResponseWrapper wrapper = (ResponseWrapper) event.getObjParam();
        // Every trigger event is cast to ResponseWrapper; only the reply to the latest C030 call
        // is handled, and a missing or unsuccessful reply returns without any message.
        if (requestId == wrapper.getReqID()) {
            // 判断是否成功获取服务器应答信息
            if ((wrapper.getParam() == null) || !(wrapper.getParam().isSuccess())) {
                return;
            }

            SyncServerTimeRes.SyncServerTimeResponse responseBody = (SyncServerTimeRes.SyncServerTimeResponse) wrapper
                    .getParam().getBody();

            // 取出其中服务器返回的时间
            if ((responseBody.getTime() != null) && !responseBody.getTime().isEmpty()) {
                // 若时间同步成功，则更新timeSynced为true
                timeSynced = true;

                // From the next tick the new value is shown and advanced. The gap is measured
                // against the device clock now: a server time 7 min 30 s ahead gives 450000 ms /
                // 60000 = 7, which reaches 5 and opens the dialog, while 4 min 59 s gives 4 and
                // shows nothing.
                serverTime = responseBody.getTime();

                // 与服务器返回的时间进行比较，计算时间差（分钟）
                int timeInterval = getTimeDifference(serverTime, localTimeView.getText().toString(), "minute");
                // 若时间差达到5分钟，提醒用户修改本机时间
                if (timeInterval >= 5) {
                    // 提示时间差
                    showSyncDialog("服务器时间为:\n" + serverTime + "\n" + "时间差为" + timeInterval + "分钟，请手动修改本机时间。");
                }
            } else {
                // A null or empty time leaves timeSynced and serverTime as they were.
                showToast("获取服务端时间失败", Toast.LENGTH_LONG);
            }

        }
    }

    /**
     * 比较时间差
     */
    private int getTimeDifference(String str1, String str2, String unit) {
        // Lowercasing lets "Minute" or "MINUTE" match the cases below.
        unit = unit.toLowerCase();
        // 日期格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date dt1 = null;

        // The result is the absolute gap between str1 and the device clock at the moment of the
        // call, divided by the unit's milliseconds with integer division, so fractions are dropped
        // and the sign is lost: 3 minutes ahead and 3 minutes behind both return 3.
        try {
            dt1 = formatter.parse(str1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 获取比较时间
        long compareTime = dt1.getTime();
        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 实例化Date对象
        Date date1 = new Date(compareTime);
        Date date2 = new Date(currentTime);

        // 1000毫秒等于1秒
        int sENM = 1000;
        // 1000*60毫秒等于1分钟
        int mENM = 1000 * 60;
        // 1000*60*60毫秒等于1小时
        int hENM = 1000 * 60 * 60;
        // 1000*60*60*24毫秒等于1天
        int dENM = 1000 * 60 * 60 * 24;

        // 默认单位为毫秒
        int eNM = 1;

        // 为变换的单位赋予转换值
        switch (unit) {
        // A unit matching no case leaves the divisor at 1, so the result is in milliseconds.
        case "second":
            eNM = sENM;
            break;

        case "minute":
            eNM = mENM;
            break;

        case "hour":
            eNM = hENM;
            break;

        case "day":
            eNM = dENM;
            break;
        }

        // The long quotient is turned into text and parsed back, so a quotient above
        // Integer.MAX_VALUE makes parseInt throw NumberFormatException instead of wrapping.
        int time = Integer.parseInt(String.valueOf(Math.abs(date1.getTime() - date2.getTime()) / Integer.parseInt(""
                + eNM)));

        return time;
    }

    /**
     * 同步提示框
     */
    private void showSyncDialog(String time) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.syncTimeSuccess)).setMessage(time)
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Confirming ends the app: onKillProcess lets the Umeng analytics agent
                        // close its session, HomeActivity is finished through its static reference
                        // when it is set, and System.exit ends the process.
                        MobclickAgent.onKillProcess(TimeSynActivity.this);
                        if (HomeActivity.sContext !=null){
                            HomeActivity.sContext.finish();
                        }
                        System.exit(1);
                    }
                }).show();
    }

    /**
     * 本机时钟更新线程
     */
    private class LocalClockThread extends Thread {
        @Override
        public void run() {
            // Sleeping before posting makes the first update appear one second after start; a
            // fresh Message is built each loop because a sent Message belongs to the queue.
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    tickHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * 服务器同步时间更新线程
     */
    private class ServerClockThread extends Thread {
        @Override
        public void run() {
            // Ticks start before any sync and are simply ignored by the handler until timeSynced
            // is true.
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 2;
                    tickHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
