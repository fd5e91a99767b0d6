package com.prisalin.ralvodex.function.upload.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.ServiceBase;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.sign.BondTypeChecker;
import com.prisalin.ralvodex.function.upload.activity.UploadPresenter;
import com.prisalin.ralvodex.function.user.account.UploadPurviewManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 功能描述：  数据上传
 */
public class UploadService extends ServiceBase {
    private final IBinder binder = new UploadBinder();
    private TimerTask uploadTask;
    private TimerTask cusUploadTask;
    private TimerTask signCheckTask;
    /*** 上传间隔*/
    private String uploadInterval;
    /*** 上传的间隔*/
    private int uploadIntervalMs;
    /*** 上传的上下文*/
    private Context context;
    /*** maping上传管理*/
    private UploadPresenter uploadManager;
    /*** 获取用户信息*/
    private UserInfo userInfo;
    /*** 防止内存泄露的Handler*/
    private SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 does nothing unless auto upload is enabled and neither upload kind
                    // is running.
                    if (!(CommonUtils2.isEnableAutoUpload() && !CommonUtils2.isUploading() && !CommonUtils2.isUploadingScanModel())) {
                        return true;
                    }
                    if (uploadManager == null) uploadManager = new UploadPresenter(context);
                    // With uploadLimit 1 the upload starts directly; any other value requests the
                    // upload purview instead.
                    if (userInfo.getUploadLimit() == 1) {
                        uploadManager.doUpload();// 执行上传
                    } else {
                        purviewManager.getUploadPurview();
                    }
                    break;
                case 2:
                    // Unlike message 1, messages 2 and 3 skip work when uploadManager is null
                    // instead of creating it.
                    if (uploadManager != null) {
                        uploadManager.uploadUserGpsInfo();
                        LogUtils2.i("uploadUserGpsInfo", "上传当前业务员位置信息");
                    }
                    break;
                case 3:
                    if (uploadManager != null) {
                        uploadManager.uploadTagAndCusInfo();
                        LogUtils2.i("uploadTagAndCusInfo", "上传客户地址信息与标签信息");
                    }
                    break;
                case 4:
                    if (signChecker != null) {
                        signChecker.check();
                    }
                    break;
            }
            return false;
        }
    });
    /*** 定时器*/
    private Timer timer;
    /*** 用户权限*/
    private UploadPurviewManager purviewManager;

    private BondTypeChecker signChecker;
    /*** 初始化GPS时间为60s*/
    private int gpsTimeSeconds = 60;
    /*** GPS上传间隔（毫秒）*/
    private Long gpsIntervalMs;

    @Override
    protected void OnCreate() {
        LogUtils2.i("UPLOAD", "OnCreate");
        uploadManager = new UploadPresenter(context);
        uploadInterval = SharedPrefs.getInstance().getValue("uploadtime", "3");
        // Minutes to milliseconds, e.g. "3" gives 180000. A non-numeric value throws. A value of 0
        // makes Timer.schedule reject the period.
        uploadIntervalMs = Integer.valueOf(uploadInterval) * 60 * 1000;

        context = UploadService.this;
        // Tasks are scheduled before userInfo, signChecker and purviewManager are set. Their first
        // run waits a full interval, so the fields are assigned by then.
        scheduleTasks();
        EventBus.getDefault().register(this);
        userInfo = CommonUtils2.getCurrentUser();
        signChecker = new BondTypeChecker(this);
        purviewManager = new UploadPurviewManager(UploadService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.i("UPLOAD", "onStartCommand");
        // One-time setup while the encryption lib is not initialized yet; the encryption-lib result is
        // stored under "is_init_encyptlib".
        if (!CommonUtils2.encrypted) {
            CommonUtils2.initToken();
            CommonUtils2.setVersion(SharedPrefs.getInstance().getValue("PACAGE_VERSION",
                    CommonUtils2.getVersion()));
            if (CommonUtils2.initEncyptLib()) {
                SharedPrefs.getInstance().setBooleanValue("is_init_encyptlib", true);
            } else {
                SharedPrefs.getInstance().setBooleanValue("is_init_encyptlib", false);
            }
        }
        // START_STICKY asks the system to restart the service after it is killed.
        return Service.START_STICKY;
    }




    private void scheduleTasks() {
        if (timer == null)
            timer = new Timer();

        //读取GPS上传时间间隔
        gpsIntervalMs = Long.parseLong(SharedPrefs.getInstance().getValue("is_gps_time", String.valueOf(gpsTimeSeconds)));
        gpsIntervalMs = 1000 * gpsIntervalMs;

        ToastUtils.showToastDebug("GPS上传时间是" + gpsIntervalMs);

        //任务1 定时上传
        uploadTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // Timer threads only post a message; the actual work runs in the handler callback.
                handler.sendMessage(message);
            }
        };
        timer.schedule(uploadTask, uploadIntervalMs, uploadIntervalMs);

        //任务2 上传位置信息
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);

            }
        }, gpsIntervalMs, gpsIntervalMs);
        //任务3 上传投递地址信息与标签信息
        cusUploadTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        };

        signCheckTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        };
        // Sign check every 30 minutes (1800000 ms), customer and tag upload every 10 minutes
        // (600000 ms).
        timer.schedule(signCheckTask, 30 * 60 * 1000, 30 * 60 * 1000);
        //上传时间间隔10分钟，单位为毫秒
        timer.schedule(cusUploadTask, 10 * 60 * 1000, 10 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        LogUtils2.i("UPLOAD", "onDestroy");
        super.onDestroy();
        cancelTasks();
        // Unregisters before restarting itself with startService, so the new instance's register
        // in OnCreate is not a duplicate.
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent(PrisaLinRALVODEX.getContext(), UploadService.class);
        context.startService(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils2.i("UPLOAD", "onUnbind");
        // Stops the timers and drops the handler. Returning true makes the system call onRebind on
        // a later bind.
        cancelTasks();
        handler = null;
        return true;
    }

    @Override
    protected IBinder OnBind(Intent intent) {
        return binder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtils2.i("UPLOAD", "onStart");
    }

    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

    /*** 接收修改参数变化后的通知 上传时间 gps间隔时间 设置相关变量*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (!CommonUtils2.notNull(event)) {
            return;
        }
        //上传间隔
        if ("timesettingchange".equals(event.getTitle())) {
            if (1 == (Integer) event.getContent()) {
                uploadInterval = SharedPrefs.getInstance().getValue("uploadtime", "3");
                uploadIntervalMs = Integer.valueOf(uploadInterval) * 60 * 1000;
                // A cancelled Timer or TimerTask cannot be scheduled again. cancelTasks nulls the
                // timer so scheduleTasks builds a new Timer and new tasks.
                if (timer != null) {
                    cancelTasks();
                    scheduleTasks();
                }
            }
        }

        //GPS上传时间
        if ("set_time_gps_location".equals(event.getTitle())) {
            if (0 != (Integer) event.getContent()) {
                if (event.getContent() != null) {
                    // Only the field changes here. It takes effect at the next scheduleTasks, and
                    // only when the "is_gps_time" pref is absent.
                    gpsTimeSeconds = (Integer) event.getContent();
                }
            } else {
                gpsTimeSeconds = 60000;
            }
        }

    }

    /**
     * 功能描述：取消所有的任务
     */
    private void cancelTasks() {
        if (timer != null) {
            // Timer.cancel drops every task on this timer, including the unnamed GPS task and the
            // sign and customer tasks.
            timer.cancel();
            timer = null;
        }

        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
    }
}
