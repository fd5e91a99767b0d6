package com.prisalin.clddst.basecommon.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 运行时权限检查与申请
 */
public class YDPPermissionManager {
    private final Context mContext;

    public YDPPermissionManager(Context context) {
        this.mContext = context;
    }

    /**
     * 权限是否已授予
     */
    public boolean checkPermissionStatus(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限，结果回到 Activity 的 onRequestPermissionsResult
     */
    public void requestPermissions(List<String> permissions, int requestCode) {
        if (mContext instanceof Activity && permissions != null && !permissions.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) mContext, permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }
}
