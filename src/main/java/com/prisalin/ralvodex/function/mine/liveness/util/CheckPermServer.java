package com.prisalin.ralvodex.function.mine.liveness.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测所需权限的检查和申请
 */
public class CheckPermServer {

    /** 活体检测需要的权限：相机和存储 */
    public static final String[] PERMISSION_BODY = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE = 0;

    private final Activity mActivity;
    private final DialogInterface.OnClickListener mDialogListener;

    public CheckPermServer(Activity activity, DialogInterface.OnClickListener listener) {
        mActivity = activity;
        mDialogListener = listener;
    }

    /**
     * 申请尚未授予的权限
     *
     * @return true 已发起申请，结果在 onRequestPermissionsResult 中返回；false 权限都已授予
     */
    public boolean permissionSet(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        return true;
    }

    public boolean hasAllPermissionGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提示缺少权限
     */
    public void showMissingPermissionDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("缺少相机或存储权限，请在设置中打开后重试")
                .setCancelable(false)
                .setPositiveButton("确定", mDialogListener)
                .show();
    }
}
