package com.prisalin.sms_sdk.msg.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 申请一组运行时权限，全部授予回调 onSucceed，否则 onFailed。
 * 借助一个无界面的 Fragment 接收申请结果。
 */
public class XPermission {

    private static final int REQUEST_CODE = 0x5A;
    private final FragmentActivity mActivity;
    private String[] mPermissions = new String[0];

    public XPermission(FragmentActivity activity) {
        mActivity = activity;
    }

    public XPermission permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(PermissionListener listener) {
        boolean granted = true;
        for (String p : mPermissions) {
            granted &= PermissionUtils.checkPermission(mActivity, p);
        }
        if (granted) {
            listener.onSucceed();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = mPermissions;
        fragment.listener = listener;
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, "XPermission").commitAllowingStateLoss();
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void openSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 被系统重建时没有待处理的申请
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                listener.onSucceed();
            } else {
                listener.onFailed();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
