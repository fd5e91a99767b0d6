package com.prisalin.ralvodex.common.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;

/**
 * 运行时权限申请：new XPermission(activity).permissions(...).request(listener)。
 * 全部已授予（或系统低于 6.0）时直接回调 onSucceed，否则由 PermissionFragment 申请。
 */
public class XPermission {

    private static final String TAG = "XPermission";
    private final Context context;
    private String[] permissions = new String[0];

    public XPermission(Context context) {
        this.context = context;
    }

    public XPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.getDeniedList(context, permissions).isEmpty()) {
            listener.onSucceed();
            return;
        }
        if (!(context instanceof Activity)) {
            listener.onFailed();
            return;
        }
        Activity activity = (Activity) context;
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.setPermissionListener(listener);
        fragment.requestPermissions(activity, permissions);
    }
}
