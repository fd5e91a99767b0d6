/*
 * Downloads the file at the URL passed as the first execute argument to saveFileName on a
 * background thread, and shows percent progress in a notification. When progress reaches 100 it
 * opens the package installer. doInBackground publishes whole-number percentages, which
 * onProgressUpdate hands to progressUpdate on the main thread; that method also records the latest
 * value in the static statu. The "updating_now" preference is cleared when the download ends for
 * any reason.
 */
package com.prisalin.ralvodex.common.net.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bonree.agent.android.engine.external.HttpInstrumentation;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>
 * Description:下载更新文件
 * </p>
 */
public class MyDownloadAnsy extends AsyncTask<String, Integer, Integer> {
    private NotificationManager nm;// 通知管理
    private String saveFileName;
    private Context context;
    /**
     * Last published percentage, shared across instances; it keeps its last value after the task
     * ends.
     */
    public static int statu;

    public MyDownloadAnsy(Context context, String saveFileName) {
        this.saveFileName = saveFileName;
        this.context = context;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);// 获取通知管理对象
    }

    @Override
    protected Integer doInBackground(String... params) {

        // Bytes read so far, kept as a long so the multiplication by 100 below cannot overflow an
        // int for large files.
        long InputStreamLength = 0;
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            connection.setConnectTimeout(5 * 1000);

            // Any status other than 200 skips the download without notice, and the task still
            // returns 1.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                int totleLen = connection.getContentLength();
                is = connection.getInputStream();
                os = new FileOutputStream(saveFileName);
                byte[] b = new byte[1024];
                int len;
                while (-1 != (len = is.read(b))) {
                    InputStreamLength = InputStreamLength + len;
                    // Progress is published only when the server sends a length. For an unknown
                    // length (-1) no percent is shown and 100 is never reached, so the installer
                    // is not started. For example, 512,000 of 1,024,000 bytes gives 51,200,000 /
                    // 1,024,000 = 50.
                    if (totleLen > 0) {
                        int f = (int) ((InputStreamLength * 100) / totleLen);
                        this.publishProgress(f);
                    }
                    os.write(b, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success, on a non-200 status and on IOException alike, so this task never
            // leaves the flag set.
            SPController.getInstance().setBooleanValue("updating_now", false);
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The result does not tell success from failure, and onPostExecute does nothing with it.
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressUpdate(values);
    }

    public void progressUpdate(Integer... progress) {

        LogUtils.d("===", progress[0] + "");
        statu=progress[0];
        super.onProgressUpdate(progress);
        Notification notification;
        // 创建通知实现类对象的时候需要传递上下文
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // 依次对需要进行设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setContentTitle("正在下载");// 设置标题
            builder.setContentInfo("下载中...");// 设置内容信息
            builder.setProgress(100, progress[0], false);// 设置进度条
            builder.setTicker("已开始下载请在通知栏查看进度！");// 设置在状态栏显示的文字
            builder.setWhen(System.currentTimeMillis());// 设置通知个性化时间
            builder.setPriority(Notification.PRIORITY_DEFAULT);// 设置该通知优先级
            builder.setAutoCancel(true);// 设置这个标志当用户单击面板就可以让通知将自动取消
            builder.setOngoing(false);// ture，设置他为一个正在进行的通知。是不能删除的
            builder.setSmallIcon(R.drawable.icyd_launcher);// 设置小图标

        }
        // 获取通知实现类对象
        notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Every update uses id 0, so each call replaces the previous progress notification instead
        // of adding a new one.
        nm.notify(0, notification);// 第一个参数为 通知的id
        PushAutoTrackHelper.onNotify(nm, 0, notification);

        // Reached when the bytes read equal the content length. The installer starts first, then
        // the notification is posted once more and cancelled.
        if (100 == progress[0]) {
            // 安装APK
            installApk();
            notification = builder.build();
            nm.notify(0, notification);
            PushAutoTrackHelper.onNotify(nm, 0, notification);
            nm.cancel(0);
        }
    }

    /**
     * 安装APK
     */
    private void installApk() {
        File file = new File(saveFileName);

        // Nothing happens if the file is missing, and only names containing ".apk" are handed to
        // the installer.
        if (!file.exists()) {
            return;
        }

        if (saveFileName.contains(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the intent is started from a plain Context rather than an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            // Before handing off, clears the stored gesture password for the current user and
            // turns off autologin and hasquest, so the next launch starts without them.
            ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "gesture_password", "[]");
            SPController.getInstance().setBooleanValue("autologin", false);
            SPController.getInstance().setBooleanValue("hasquest", false);
            context.startActivity(intent);
        }

    }
}
