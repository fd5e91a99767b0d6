package com.milavan.wireless.im.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.milavan.wireless.im.support.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时执行 action，否则向用户申请并提示，授权后需再次操作
 */
public class PermissionUtil {

    private static final int REQUEST_CODE = 0x1A0;

    public static void requestPermision(Context context, Action<Object> action, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.done(null);
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        } else {
            Toast.makeText(context, "请在设置中开启相关权限", Toast.LENGTH_SHORT).show();
        }
    }

    public static void requestSDCardPermission(Context context, Action<Object> action) {
        requestPermision(context, action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
