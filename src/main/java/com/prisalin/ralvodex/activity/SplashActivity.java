/*
 * Routes app start either to the welcome guide on first launch or to LauncherActivity, closing
 * itself in both cases.
 */
package com.prisalin.ralvodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prisalin.ralvodex.LauncherActivity;
import com.prisalin.ralvodex.base.db.SettingsStore;

/**
 * @Description: Splash界面
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断是否是首次启动应用
        boolean isFirstLaunch = SettingsStore.getInstance()
                .getBooleanValue(SettingsStore.PrefKey.FIRST_LAUNCH, true);
        //如果是首次启动，则显示引导界面；否则启动LauncherActivity
        if (isFirstLaunch) {
            // The first-launch flag defaults to true, so a settings store without the key opens
            // the guide.
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back does not return to it.
            finish();
        } else {
            startLauncher();
        }
    }

    /**
     * @Description: 启动LauncherActivity
     */
    private void startLauncher() {
        Intent intent = new Intent(SplashActivity.this, LauncherActivity.class);
        startActivity(intent);
        finish();
    }

}
