/*
 * One-pixel activity shown while the screen is off, so the process keeps a foreground activity and
 * is less likely to be killed. DaemonBroadcastReceiver starts it on screen-off and posts "close"
 * on screen-on or unlock, which finishes it; a touch on it finishes it as well.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaemonActivity extends Activity {

    /**
     * 启动一像素页面
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DaemonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        View view = new View(this);
        view.setOnTouchListener(new DaemonActivityTouchListener(this));
        setContentView(view);
        EventBus.getDefault().register(this);
    }

    /**
     * 亮屏或解锁时关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("close".equals(event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
