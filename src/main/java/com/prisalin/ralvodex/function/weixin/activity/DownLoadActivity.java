/*
 * Downloads an APK from the "url" intent extra into Ticket.apk and hands it to the system
 * installer. initView deletes any earlier Ticket.apk and asks for confirmation. Confirming calls
 * excUpdate, which shows a progress dialog and starts ApkRunnable on a new thread. The worker
 * streams the file, writes the percentage into process and posts DOWN_UPDATE or DOWN_OVER to
 * handler, which updates the bar or launches installApk. On each resume the package inside the
 * Ticket.apk archive is looked up, and the caller gets result code DOWNLOAD with an "installed" or
 * "not_installed" extra.
 */
package com.prisalin.ralvodex.function.weixin.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.HttpInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.GlobalConfig;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Apk更新
 */
public class DownLoadActivity extends BaseActivity {
    /**
     * Message codes sent from the download thread to handler.
     */
    private static final int DOWN_UPDATE = 17;
    private static final int DOWN_OVER = 34;

    /**
     * Result code returned to the caller in both outcomes of onResume.
     */
    private static final int DOWNLOAD = 6;

    private String apkUrl;

    private ProgressBar progressBar;

    private MaterialDialog dialog;

    /**
     * Set by the progress dialog's cancel button and read by the download loop.
     */
    private boolean cancel = false;

    /**
     * Download percentage written by the worker thread and shown when DOWN_UPDATE is handled.
     */
    private int process;

    private String savePath = GlobalConfig.getInstance().sdapkPath;
    private String saveFileName = "";

    ApkRunnable mdownApkRunnable;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_download);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("玩一票");
    }

    @Override
    protected void initView() {
        super.initView();
        //删除旧的Ticket.apk
        apkUrl = getIntent().getStringExtra("url");
        // savePath is joined without a separator, so it must end with one for the file to sit
        // inside that directory.
        saveFileName = savePath + "Ticket.apk";
        File file = new File(saveFileName);
        file.delete();
        // The dialog shows the download URL, and only its confirm button has an action.
        this.dialog = DialogUtils.createDialog(mContext, "是否下载", apkUrl, getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DownLoadActivity.class);
                excUpdate();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, null);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Applies the worker's messages to the UI. DOWN_UPDATE copies the latest process value into
     * the bar, and DOWN_OVER starts installation.
     */
    WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    progressBar.setProgress(process);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Flags the running download so its loop ends after the current read and no install
        // message follows.
        if (mdownApkRunnable != null) {
            mdownApkRunnable.stop();
        }
        LogUtils.d("mdownApkRunnable");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        Intent install_intent=new Intent();
        // An empty package name means no readable archive exists, so the activity stays open
        // without setting a result.
        if (!"".equals(CheckApk())) {
            if(isAppInstalled(CheckApk())){
                //安装完成，将变量返回给调用页面
                installed(install_intent);
            }else{
                //未安装，将变量返回给调用页面
                uninstalled(install_intent);
            }
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    //安装完成，将变量返回给调用页面
    private void installed(Intent install_intent){
        install_intent.putExtra("installed", "installed");
        setResult(DOWNLOAD, install_intent);
        finish();
    }

    //未安装，将变量返回给调用页面
    private void uninstalled(Intent install_intent){
        install_intent.putExtra("installed", "not_installed");
        setResult(DOWNLOAD, install_intent);
        finish();
    }

    /**
     * 查看 Ticket.apk 的包名
     */
    private String CheckApk() {
        PackageManager pm = getPackageManager();
        // Returns the archive's package name, or "" when getPackageArchiveInfo cannot read the
        // file.
        PackageInfo info = pm.getPackageArchiveInfo(GlobalConfig.getInstance().sdapkPath + "/Ticket.apk", PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.applicationInfo.packageName;
        } else {
            return "";
        }

    }

    /**
     * 验证包名对应的 APK 是否安装
     *
     * @return 已安装，返回true；未安装，返回false
     */
    private boolean isAppInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            // A NameNotFoundException from this call is taken to mean the package is not
            // installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Performs one download on a background thread. isStopped is volatile so that stop() from the
     * UI thread is seen by the loop.
     */
    public class ApkRunnable implements Runnable {
        private volatile boolean isStopped = false;

        @Override
        public void run() {
            // Checked once before starting; later stops are caught by the loop condition.
            if (!isStopped) {
                HttpURLConnection con = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {

                    URL url = new URL(apkUrl);
                    con = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    con.connect();

                    int length = con.getContentLength();

                    is = con.getInputStream();
                    String path = saveFileName;
                    File apkFile = new File(path);
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    }
                    fos = new FileOutputStream(apkFile);

                    int count = 0;
                    byte[] buff = new byte[1024];
                    do {
                        int n = is.read(buff);
                        count += n;

                        // The float cast avoids integer division. With a content length of 10240,
                        // after 5120 bytes process is 50.
                        process = (int) ((float) count / length * 100);

                        handler.sendEmptyMessage(DOWN_UPDATE);

                        // Only a real end of stream posts DOWN_OVER. When cancel or stop ends the
                        // loop, no install is triggered.
                        if (n < 0) {
                            handler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }

                        fos.write(buff, 0, n);

                    } while (!cancel && !isStopped);
                    fos.close();
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.close(fos);
                    IOUtils.close(is);
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }

        public void stop() {
            isStopped = true;
        }
    }

    private void down_apk() {
        // 开启线程下载
        mdownApkRunnable = new ApkRunnable();
        new Thread(mdownApkRunnable).start();
    }

    /**
     * Replaces the confirmation dialog with a progress dialog that cannot be dismissed by touch or
     * back, so only its cancel button closes it. The download then starts.
     */
    private void excUpdate() {
        View view = View.inflate(this, R.layout.download_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.download_bar);
        progressBar.setHorizontalScrollBarEnabled(true);
        dialog = DialogUtils.customDialog(this, view);
        dialog.setTitle(getString(R.string.updating));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setNegativeButton(getString(R.string.update_cancle), new View.OnClickListener() {
            @Override
            public void onClick(View arg1) {
                MethodInfo.onClickEventEnter(arg1, DownLoadActivity.class);
                cancel = true;
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg1);
            }
        });
        dialog.show();
        down_apk();
    }

    /**
     * Does nothing if the file is missing. Otherwise it opens the installer through a file URI
     * with the package-archive MIME type and closes the progress dialog.
     */
    private void installApk() {
        File apkFile = new File(saveFileName);
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
