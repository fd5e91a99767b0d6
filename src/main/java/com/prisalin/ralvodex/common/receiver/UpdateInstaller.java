/*
 * Asks the user, through a modal dialog, whether to install a downloaded update package, and
 * installs it from the configured APK directory if they confirm. Confirming calls installApk,
 * cancels the notification with id 0 and closes the dialog; cancelling only closes the dialog.
 * installApk either records that no package was found, or resets the stored gesture password and
 * two login-related flags before handing the file to AppUtils.
 */
package com.prisalin.ralvodex.common.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.main.manager.AppUtils;

import java.io.File;

public class UpdateInstaller {


	public static void showInstallDialog(final Context context) {
		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final CustomDialog2 dialog = new CustomDialog2(context);
		View layout = ToastUtils.inflate(context, R.layout.material_dialog_msg_layout);
		TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
		dialog.setContentView(layout);

		dialog.setTitle(context.getString(R.string.update_title));
		tv_message.setText("更新包下载完毕，是否立即安装");
		// Touches outside the dialog are ignored, so only the two buttons close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton(context.getString(R.string.update_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The enter and exit calls bracket the handler body for the click-tracing library,
				// so any new work belongs between them.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				installApk(context);
				// Notification 0 is cancelled right after installApk returns, whether or not a
				// package was found.
				notificationManager.cancel(0);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		dialog.setNegativeButton(context.getString(R.string.update_cancle),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						dialog.dismiss();
						NBSEventTraceEngine.onClickEventExit();
					}
				});
		dialog.show();
	}


	/**
	 * 安装应用程序
	 */
	public static void installApk(Context context) {
		// apkDir is read on each call, so a changed path configuration applies to the next
		// install.
		String filePath = AppPathConfig.getInstance().apkDir;
		// The package is always looked for as PrisaLinRalvodex.apk inside apkDir.
		File installFile = new File(filePath, "PrisaLinRalvodex.apk");
		// When the package is missing, download_app_version is set to -1, nothing is installed and
		// the user is not told.
		if (!installFile.exists()) {
			// 未找到安装包
			SharedPrefs.getInstance().setValueint("download_app_version", -1);
		} else {
			//安装前清除手势密码
			PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "gesture_password", "[]");
			// These resets are written before the installer is called, so they stay in place even
			// if the user then abandons the install.
			SharedPrefs.getInstance().setBooleanValue("autologin", false);
			SharedPrefs.getInstance().setBooleanValue("hasquest", false);
			// From Android 7 a file:// address handed to another app throws, so the installer gets
			// the file through the app's FileProvider and a read grant.
			AppUtils.installApkFile(context, installFile);
		}
	}
}
