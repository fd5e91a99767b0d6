/*
 * Update prompt that shows the saved change log and installs a package downloaded earlier. All of
 * its input comes from shared preferences. The force flag read in init decides whether a cancel
 * button is shown, and the saved file path decides whether the install runs or the download state
 * is reset. The back key is ignored, so in force mode the OK button is the only way out.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.manager.AppUtils;

import java.io.File;

/**
 * APP版本更新提示
 * 更新日志+立即更新提示
 */
public class ShowUpdateActivity extends BaseActivity {
    private boolean isForceUpdate = false;//是否强制升级

    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.activity_show_update);

        // Read in init, which runs before initView uses the flag. If nothing is stored, the
        // default is false, which leaves cancel visible.
        isForceUpdate = SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isForceUpdate, false);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        TextView btn_ok = (TextView) findViewById(R.id.btn_ok);

        // In force mode the back key is also ignored, so OK is the only control that closes the
        // screen.
        tv_cancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);// 如果是强制更新则不能取消
        btn_ok.setText(isForceUpdate ? "3秒升级新版本" : "3秒升级");
        tv_message.setText(SPController.getInstance().getValue(SPController.PreferenceKeys.updateLog, ""));
        // Without a movement method, a long log would be cut off instead of scrolling inside the
        // text view.
        tv_message.setMovementMethod(new ScrollingMovementMethod());//使文本框可滑动
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShowUpdateActivity.class);
                // Only the cancel path writes false to this key; the OK path never touches it.
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.ShowUpdateActivity, false);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShowUpdateActivity.class);

                // The same stored path is read again in the else branch for deletion, so both uses
                // see one value.
                File oldFile = new File(SPController.getInstance().getValue(SPController.PreferenceKeys.downloadUpdateApkFilePath, ""));

                if (oldFile.exists()) {
                    // The installer receives the existing file only; the stored flags are left
                    // unchanged on this branch.
                    AppUtils.installApkFile(mContext, oldFile);
                } else {
                    UIUtils.showToastSafe("安装apk文件出错！");
                    // Both flags are cleared so that stored state no longer marks a finished
                    // download or an update in progress.
                    SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.downloadComplete, false);
                    SPController.getInstance().setBooleanValue("updating_now", false);
                    //删掉之前的文件
                    AppUtils.deleteFile(SPController.getInstance().getValue(SPController.PreferenceKeys.downloadUpdateApkFilePath, ""));
                }

                // The screen closes on both branches, including after the error toast.
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }
}
