/*
 * On API 23 and later, asks at runtime for the location, storage, phone state, contacts, camera
 * and call permissions in mNeedPermissions, and reports through overridable hooks. onCreate checks
 * right after the base setup, and onResume checks again unless a request is pending or a refusal
 * has switched checking off. isRequesting blocks a second request while one is open; isNeedCheck
 * becomes false after a refusal, when a toast is shown instead. permissionSuccess runs after a
 * granted request, and noNeedCheckPermission when nothing had to be asked in onCreate.
 */
package com.prisalin.clddst.basecommon.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPPermissionManager;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义权限申请Activity
 */
public class YDPCheckPermissionsActivity extends YDPBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code that ties results back to requests made here; other codes go to the parent.
     */
    private static final int REQUEST_PERMISSION = 0;    // 权限申请请求码

    private YDPPermissionManager mPermissionManager;

    //权限参数
    protected String[] mNeedPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };


    /**
     * Turned off after a refused request, so neither onCreate nor onResume asks again for this
     * instance.
     */
    private boolean isNeedCheck = true;

    // True while a permission request is waiting for its result.
    private boolean isRequesting = false;


    @Override
    protected void init() {
        super.init();

        // Created in init, which the base onCreate calls, so it exists before the check that
        // follows super.onCreate.
        mPermissionManager = new YDPPermissionManager(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 23 no runtime request is made, and the no-check hook is called directly.
        if (isNeedCheck && Build.VERSION.SDK_INT >= 23) {
            //android6.0需要重新获取系统权限
            checkPermissions(mNeedPermissions);
        } else {
            //低版本不需要，或者已获取
            this.noNeedCheckPermission();
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissionList = findDeniedPermissions(permissions);
        // Only permissions not yet granted are requested; if none remain, noNeedCheckPermission
        // runs rather than permissionSuccess.
        if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
            // Marks the request as pending so the onResume that follows onCreate does not start a
            // second one.
            isRequesting = true;
            mPermissionManager.requestPermissions(needRequestPermissionList,REQUEST_PERMISSION);
        } else {
            //有权限，继续执行逻辑,回调
            this.noNeedCheckPermission();
        }
    }

    /**
     * 在onCreate()之后调用此方法
     * (如从二级页面返回一级页面，则不会调用 onCreate()方法，会调用onResume()方法)
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks when the screen comes back; unlike checkPermissions, it calls no hook when
        // everything is already granted.
        if (isNeedCheck && !isRequesting && Build.VERSION.SDK_INT >= 23) {
            //android6.0需要重新获取系统权限
            List<String> needRequestPermissionList = findDeniedPermissions(mNeedPermissions);
            if (needRequestPermissionList.size() > 0) {
                isRequesting = true;
                mPermissionManager.requestPermissions(needRequestPermissionList, REQUEST_PERMISSION);
            }
        }
    }

    /**
     * 不需要权限验证,回调方法
     */
    protected void noNeedCheckPermission() {
        YDPLogUtils.i(TAG, "no need check permission");
    }


    /**
     * 获取请求权限中需要授权的权限
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // Keeps input order; if only CAMERA and CALL_PHONE are denied, the list is CAMERA then
            // CALL_PHONE.
            if (!mPermissionManager.checkPermissionStatus(perm)) {
                //不是所有的权限都已经授权
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测是否说有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty array means the request was cancelled, so nothing counts as granted.
        if (grantResults.length == 0) {
            return false;
        }
        // One denied entry fails the whole set; grantResults {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 权限申请结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Cleared first so a later onResume may ask again, unless isNeedCheck is turned off
            // below.
            isRequesting = false;
            if (!verifyPermissions(grantResults)) {
                //缺少权限验证，提示开户权限
                showMissingPermissionDialog();
                isNeedCheck = false;    // 不需要验证
            } else {
                this.permissionSuccess();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 权限授权成功
     */
    protected void permissionSuccess() {
        YDPLogUtils.i(TAG, "permission success");
    }


    /**
     * 显示缺失权限提示
     */
    public void showMissingPermissionDialog() {
        // Shows the check_permission string as a toast through showToastSafe.
        YDPUIUtils.showToastSafe(YDPUIUtils.getString(R.string.check_permission));
    }


}
