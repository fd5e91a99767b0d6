/*
 * Shows the launcher layout for one second, then opens GestureLockActivity in "launcher" mode if
 * CommonUtils.isAutoLogin() is true, or LoginActivity otherwise. It finishes itself afterwards, so
 * Back does not return here.
 */
package com.prisalin.ralvodex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prisalin.ralvodex.common.CommonUtils;

public class LauncherActivity extends Activity {

    private Handler mHandler;

    /**
     * 显示LOGO页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Intent mainIntent = new Intent();
                if(CommonUtils.isAutoLogin()){
                    mainIntent.setClass(LauncherActivity.this, GestureLockActivity.class);
                    mainIntent.putExtra("mode", "launcher");
                } else {
                    mainIntent.setClass(LauncherActivity.this, LoginActivity.class);
                }
                LauncherActivity.this.startActivity(mainIntent);
                LauncherActivity.this.finish();
            }
        };
        // The message content is unused; only the 1000 ms delay matters.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed message, so a launcher destroyed within that second does not
        // start the next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
