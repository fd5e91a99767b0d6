/*
 * Downloads an update APK in the background, shows its progress in one notification, and when done
 * either starts the install or records flags for later handling. onHandleIntent reads the URL,
 * version code and update type from the intent. It starts an asynchronous OkHttpUtils file
 * download, then blocks its worker thread on a latch until a download callback finishes. The
 * callbacks update the shared preference flags, post the update type on EventBus and call
 * showNotification, which adds an install PendingIntent once progress reaches 100.
 */
package com.prisalin.ralvodex.common.base;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import androidx.core.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.receiver.NetworkTypes;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.main.manager.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 程序升级
 */
@NBSInstrumented
public class UpdateService extends IntentService {
    private NotificationManager notificationManager;
    private String savePath;
    /**
     * Last percentage shown, starting at -1 so that a first callback at 0 percent still posts a
     * notification; it stops the progress callback from reposting the same step.
     */
    private int lastProgress = -1;
    private String updateType;
    private int versionCode;
    /**
     * Holds the intent's worker thread in onHandleIntent until onError or onResponse counts it
     * down, because the download runs asynchronously and IntentService stops once onHandleIntent
     * returns.
     */
    private CountDownLatch downloadLatch;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.i("Net", "结束");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils2.i("Net", "开始");
        // A null intent is treated as a failed download: the failure notice is shown with progress
        // 0, so no bar appears.
        if (intent == null) {
            showNotification("温馨提醒", "文件下载失败", 0);
            stopSelf();
        } else if (CommonUtils2.notNull(intent.getStringExtra("apkUrl"))) {
            String url = intent.getStringExtra("apkUrl");
            versionCode = intent.getIntExtra("versioncode", -1);
            updateType = intent.getStringExtra("updateType");
            AppPathConfig config = AppPathConfig.getInstance();
            savePath = config.localDownloadDir;
            // Each intent gets a fresh latch, because a CountDownLatch cannot be reset after it
            // reaches zero.
            downloadLatch = new CountDownLatch(1);
            downloadApk(url);
            try {
                // Returning early would let IntentService stop while the download is still
                // running; on interruption the interrupt status is restored and the method returns
                // without waiting.
                downloadLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 功能描述：下载
     *
     * @param url apk下载路径
     */
    private void downloadApk(String url) {
        // updating_now stays true until onError or onResponse clears it.
        SharedPrefs.getInstance().setBooleanValue("updating_now", true);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Replaces the OkHttpUtils shared client with a default-configured one before every
        // download.
        OkHttpUtils.initClient(builder.build());
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(savePath, "PrisaLinRalvodex.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils2.e("Net", "onError");
                        showNotification("温馨提醒", "文件下载失败", 0);
                        stopSelf();
                        SharedPrefs.getInstance().setBooleanValue("updating_now", false);
                        downloadLatch.countDown();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LogUtils2.e("Net", "onResponse");
                        // Listeners receive the update type string itself as the event.
                        EventBus.getDefault().post(updateType);
                        showNotification("温馨提醒", "文件下载已完成", 100);
                        SharedPrefs.getInstance().setBooleanValue("updating_now", false);
                        SharedPrefs.getInstance().setValueint("download_app_version", versionCode);
                        // Only the mobile update type installs at once; any other type leaves the
                        // file in place and sets event_send true and event_handle false for code
                        // that reads those flags.
                        if (NetworkTypes.TYPE_MOBILE.equals(updateType)) {
                            //安装
                            installApk();
                        } else {
                            SharedPrefs.getInstance().setBooleanValue("event_send", true);
                            SharedPrefs.getInstance().setBooleanValue("event_handle", false);
                        }
                        stopSelf();
                        downloadLatch.countDown();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        LogUtils2.e("Net", "inProgress-" + progress);
                        // Progress arrives as a fraction and is truncated to a percentage: 0.304
                        // becomes 30 and is shown, while 0.315 becomes 31 and is skipped.
                        int progressInt = (int) (progress * 100);
                        //进度为10的整数倍且与上次不同时才更新通知
                        if (progressInt % 10 == 0 && lastProgress != progressInt) {
                            showNotification("温馨提醒", "文件正在下载..", progressInt);
                            lastProgress = progressInt;
                        }
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private void showNotification(String title, String msg, int progress) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.icyd_launcher).setLargeIcon(
                NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icyd_launcher));
        mBuilder.setWhen(System.currentTimeMillis());

        // Removes the notification when it's selected
        mBuilder.setAutoCancel(true);
        LogUtils2.i("notifyMsg", "progress-" + progress);
        mBuilder.setContentTitle(title);//设置通知标题
        // Only values strictly between 0 and 100 draw a 100-step bar; 0 and 100 call
        // setProgress(0, 0, false), which removes the bar, so the failure and finished notices
        // show text only.
        if (progress > 0 && progress < 100) {
            mBuilder.setProgress(100, progress, false);//显示下载百分比
        } else {
            mBuilder.setProgress(0, 0, false);
        }
        mBuilder.setContentText(msg);//设置通知内容
        // At 100, tapping the notification opens the installer for the downloaded file.
        if (progress >= 100) {
            //安装
            PendingIntent contentIntent = createInstallPendingIntent();
            mBuilder.setContentIntent(contentIntent);
        }
        Notification notification = mBuilder.build();
        // Every notice uses id 0, so each call replaces the previous one instead of stacking.
        notificationManager.notify(0, notification);
    }

    /**
     * 功能描述：创建Intent(安装)
     */
    private PendingIntent createInstallPendingIntent() {
        // Same directory and file name that downloadApk writes to, so the intent points at the
        // finished download.
        File apkfile = new File(savePath, "PrisaLinRalvodex.apk");
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(installUri(installIntent, apkfile),
                "application/vnd.android.package-archive");
        // From Android 12 a PendingIntent without FLAG_IMMUTABLE or FLAG_MUTABLE throws.
        return PendingIntent.getActivity(UpdateService.this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 功能描述：安装
     */
    private void installApk() {
        File file = new File(savePath, "PrisaLinRalvodex.apk");
        // 判断文件是否存在
        if (file.exists()) {
            AppUtils.installApkFile(this, file);// 安装
        }
    }

    /**
     * 功能描述：安装包地址。From Android 7 a file:// address handed to another app throws, so the
     * installer gets the file through the app's FileProvider and a read grant.
     */
    private Uri installUri(Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(this, "com.prisalin.ralvodex.fileprovider", file);
        }
        return Uri.parse("file://" + file.toString());
    }
}
