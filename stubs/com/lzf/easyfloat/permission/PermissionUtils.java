// Stand-in for EasyFloat PermissionUtils: checks and asks for the draw-over-other-apps permission.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public final class PermissionUtils {

    private static OnPermissionResult pending;

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the system overlay setting and reports the permission when the user comes back. */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        if (checkPermission(activity)) {
            result.permissionResult(true);
            return;
        }
        pending = result;
        activity.getFragmentManager().beginTransaction().add(new PermissionFragment(), "EasyFloatPermission")
                .commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 199;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (pending != null) {
                pending.permissionResult(checkPermission(getActivity()));
                pending = null;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
