/*
 * Helpers for runtime permission handling on Android 6.0 and above. They provide a fixed list of
 * the permissions the library needs and checks of the device SDK and the app's targetSdkVersion. A
 * filter returns the permissions not yet allowed, and wrappers ask the system to show the
 * permission dialog. The pieces fit together as follows: getNeedPermissions feeds
 * findDeniedPermissions, its result goes to requestPermissions, and the grant results from the
 * callback go to verifyPermissions.
 */
package com.milavan.wireless.locus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.milavan.wireless.locus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理验证类，如果无法正确识别和请求权限，定位功能可能受影响<br/>
 * <p/>
 * 此授权处理适用于安卓6.0以上<br/>
 */
public class LocusPermissionManager {

    /**
     * 获取必须通过的权限配置
     */
    public static String[] getNeedPermissions() {
        // Returns the shared array itself, so a caller changing its elements affects every later
        // call.
        return needPermissions;
    }

    private static String[] needPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Build.VERSION_CODES.M is API level 23; both the device check and the target SDK check use
     * it.
     */
    private static final int NEED_PERMISSION_MIN_VERSION = Build.VERSION_CODES.M;


    /**
     * 系统版本是否为安卓6.0及以上
     */
    public static boolean isNeedCheckPermissions() {
        return Build.VERSION.SDK_INT >= NEED_PERMISSION_MIN_VERSION;
    }


    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        // Returns an empty list, meaning nothing needs requesting, when the device or the app's
        // targetSdkVersion is below 23, or when the activity is null (the target check returns
        // false for null).
        if (!isNeedCheckPermissions() || !isNeedCheckPermissionsByBuildSdk(activity)) {
            return needRequestPermissionList;
        }
        for (String perm : permissions) {
            if (!isPermissionAllowed(activity, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 应用的targetSdkVersion是否为23及以上
     */
    public static boolean isNeedCheckPermissionsByBuildSdk(Context context) {
        if (context == null) {
            return false;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        return targetSdkVersion >= NEED_PERMISSION_MIN_VERSION;
    }


    /**
     * 是否有某个权限
     */
    public static boolean isPermissionAllowed(Activity activity, String permission) {
        // Activity和权限不为空，才需要检测
        if (activity == null || StringUtils.isBlank(permission)) {
            // A null activity or a blank permission counts as not allowed.
            return false;
        }

        boolean granted = ContextCompat.checkSelfPermission(activity,
                permission) == PackageManager.PERMISSION_GRANTED;
        boolean denied = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                permission);
        // True only when the permission is granted and shouldShowRequestPermissionRationale is
        // also false for it.
        return granted && !denied;
    }

    /**
     * 请求用户授权某个权限
     *
     * @param requestCode 请求码，可以为OnRequestPermissionsResultCallback返回的值
     * @return true 已经申请授权；false 参数无效
     * @see android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (activity != null && !StringUtils.isBlank(permission)) {
            // 申请系统权限
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            // Returns true once the request is handed to the system; the user's answer arrives
            // later through the activity's permission result callback.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 批量申请权限
     */
    public static boolean requestPermissions(Activity activity, List<String> permissions, int requestCode) {
        if (activity == null || permissions == null || permissions.size() == 0) {
            // A null or empty list returns false without making any request.
            return false;
        }
        String[] params = permissions.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, params, requestCode);
        return true;
    }

    /**
     * 检测权限是否满足
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array returns true, since no entry fails the check.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
