/*
 * Takes one photo with the system camera for the signing dialog and returns where it was stored.
 * onCreate reads picID, type and isYD from the intent and asks for storage and camera permissions.
 * If they are granted, startPhoto builds a timestamped JPEG path under the PrisaLin folder of
 * external storage and launches the capture app with request code 9. onActivityResult reports
 * whether the file exists and echoes picID, type and isYD back to the caller. The path survives
 * recreation through the saved instance state.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.io.File;

/**
 * 签收对话框的调用相机
 */
public class PhotographForSignActivity extends BaseActivity {
    /**
     * Request code used both to launch the camera and to recognize its result.
     */
    private final int PHOTOTAKE = 9;
    /**
     * photoPathss is set in startPhoto and read in onActivityResult, so it must survive recreation
     * while the camera app is in front.
     */
    private String photoPathss, picID;
    private int type;
    private boolean isYD;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_photograph_for_sign);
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
        // The isPhoto preference stays true while this screen is created or resumed, and is
        // cleared on pause and destroy.
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isPhoto, true);

        Intent intent = getIntent();
        if (intent != null) {
            picID = intent.getStringExtra("picID");
            type = intent.getIntExtra("type", 0);
            isYD = intent.getBooleanExtra("isYD",false);
        }
        // When recreated while the camera app is in front, keep the pending path and wait for
        // its result instead of launching another capture.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("filePaths"))) {
            photoPathss = savedInstanceState.getString("filePaths");
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        // A refused permission closes the activity without calling setResult, so the caller
        // receives RESULT_CANCELED and no extras.
        new XPermission(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request(new PermissionListener() {
            @Override
            public void onSucceed() {
                startPhoto();
            }

            @Override
            public void onFailed() {
                finish();
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void startPhoto() {
        if (hasCamera()) {
            // The picture is written to external storage, so that storage must be mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    String appDir = Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/";
                    File fileDir = new File(appDir);
                    // 目录不存在时先创建
                    if (!fileDir.exists()) {
                        // mkdir creates only the last folder level.
                        fileDir.mkdir();
                    }
                    // A millisecond timestamp such as 1234567890123 produces the file
                    // 1234567890123.jpg, so each shot gets its own name.
                    String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    photoPathss = appDir + fileName;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(photoPathss);
                    Uri uri = Uri.fromFile(file);
                    // 兼容 android 7.0 以上版本  FileProvider
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();// 创建文件夹
                        }
                        uri = FileProvider.getUriForFile(this, "com.prisalin.ralvodex.fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, PHOTOTAKE);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, PHOTOTAKE);
                    }
                } catch (ActivityNotFoundException e) {
                    UIUtils.showToastSafe("没有找到储存目录");
                    finish();
                }
            } else {
                UIUtils.showToastSafe("没有储存卡");
                finish();
            }
        } else {
            // hasCamera found no app for the capture intent, so the activity closes after the
            // toast.
            UIUtils.showToastSafe("没有可用的照相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照
        if (requestCode == PHOTOTAKE && resultCode == RESULT_OK) {
            boolean isTake;
            if (!TextUtils.isEmpty(photoPathss) && new File(photoPathss).exists()) {
                isTake = true;
            } else {
                isTake = false;
            }
            Intent intent = new Intent();
            intent.putExtra("isPhotoed", isTake);
            intent.putExtra("PhotoPicID", CommonUtil.notNull(picID)?picID:"");
            intent.putExtra("photoPathss", photoPathss);
            intent.putExtra("isYD", isYD);
            intent.putExtra("type", type);
            setResult(RESULT_OK, intent);
            finish();
            return;
        } else if (requestCode == PHOTOTAKE && resultCode == RESULT_CANCELED) {
            // 取消拍照
            Intent intent = new Intent();
            // A cancelled shot is still returned with RESULT_OK, so the caller can tell it apart
            // only by isPhotoed being false and photoPathss being empty.
            intent.putExtra("isPhotoed", false);
            intent.putExtra("type", type);
            intent.putExtra("PhotoPicID", CommonUtil.notNull(picID) ?picID:"");
            intent.putExtra("photoPathss", "");
            intent.putExtra("isYD", isYD);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path in case the system recreates this activity while the camera
        // app is running.
        outState.putString("filePaths", photoPathss);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved path is taken only when none is set yet.
        if (TextUtils.isEmpty(photoPathss)) {
            photoPathss = savedInstanceState.getString("filePaths");
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isPhoto, true);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // The isPhoto flag is cleared whenever this screen leaves the foreground and set again in
        // onResume.
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isPhoto, false);
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isPhoto, false);
    }

    private boolean hasCamera() {
        PackageManager pm = getPackageManager();
        // Checks only that some activity can handle the capture intent, not that camera hardware
        // exists.
        return pm.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
