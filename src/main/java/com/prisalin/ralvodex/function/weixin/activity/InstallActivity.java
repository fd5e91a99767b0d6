/*
 * Opens the system installer for Ticket.apk in sdapkPath as soon as it is created, using an empty
 * layout. Each resume looks up the package named inside that archive. Once it is installed, the
 * activity returns result code INSTALL with the "installed" extra and finishes. Until then it
 * stays open and sets no result.
 */
package com.prisalin.ralvodex.function.weixin.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.GlobalConfig;
import com.prisalin.ralvodex.common.base.BaseActivity;

import java.io.File;

/**
 * 查询是否安装
 */
public class InstallActivity extends BaseActivity {

    /**
     * Result code callers compare against to detect a finished installation.
     */
    public static final int INSTALL = 8;

    private String savePath = GlobalConfig.getInstance().sdapkPath;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.view_empty);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The installer is launched before the first onResume. If the file is missing, nothing is
        // launched and the resume check still runs.
        installApk();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // This runs again when the user comes back from the installer, which is how a completed
        // install is noticed.
        if (isAppInstalled(CheckApk())) {
            //安装完成，将变量返回给调用页面
            Intent install_intent = new Intent();
            install_intent.putExtra("installed","installed");
            setResult(INSTALL, install_intent);
            finish();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 查看 Ticket.apk 的包名
     */
    private String CheckApk() {
        PackageManager pm = getPackageManager();
        // Returns "" when the archive is missing or cannot be read.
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

    private void installApk() {
        // savePath is joined directly to the file name, so it must end with a path separator.
        String saveFileName = savePath + "Ticket.apk";
        File apkFile = new File(saveFileName);
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }
}
