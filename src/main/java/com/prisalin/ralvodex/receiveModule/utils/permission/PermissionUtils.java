/*
 * Static helpers for runtime permissions: a check for API 23 or later, a filter that returns which
 * of the given permissions are still denied, and a dialog whose confirm button opens this app's
 * system settings page. The dialog's confirm path calls openSetting, which starts settings for a
 * result, so the user's return reaches the activity's onActivityResult.
 */
package com.prisalin.ralvodex.receiveModule.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

  /**
   * Runtime permission checks apply only from Android 6.0 onward; older versions grant permissions
   * at install time.
   */
  public static boolean isVersionCodeM(){
    int version = Build.VERSION.SDK_INT;
    return version >= Build.VERSION_CODES.M;//23
  }

  public static List<String> getDeniedList(Context context,String ...permissions){

    List<String>list = new ArrayList<>();
    // With no permissions given, this returns an empty mutable list, never null.
    if(permissions.length == 0){
      return list;
    }

    for (String permission :permissions) {
      // Only an explicit PERMISSION_DENIED is collected; e.g. asking for CAMERA and RECORD_AUDIO
      // with only CAMERA granted yields [RECORD_AUDIO], in argument order.
      if(ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED){
        list.add(permission);
      }
    }

    return list;
  }

  public static void showAlertDialog(final Activity activity,String title, String content){

    new android.app.AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PermissionUtils.openSetting(activity);
                // Reports the click to SensorsData analytics after the dialog has been handled.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
              }
            })
            .show();
  }

  public static void openSetting(Activity activity){

    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package: URI makes the details screen open for this app rather than a list of all apps.
    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
    intent.setData(uri);
    // The result comes back to the activity's onActivityResult with request code 55.
    activity.startActivityForResult(intent, 55);
  }


}
