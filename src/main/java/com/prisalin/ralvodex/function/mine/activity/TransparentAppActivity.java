/*
 * Opens an invisible screen. When it is launched with the extra "comeFrom" equal to
 * "MailnoWidgetProvider", it hands the current user to CardManager and starts goToWeChatShare. It
 * then waits on the default EventBus for a TitledContent (or MessageEvent) titled "closeTransparentActivity" and
 * finishes itself when one arrives. Subscription runs from onCreate to onDestroy.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.manager.CardManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 透明的Activity（实现功能：当小部件事件结束后返回手机桌面，不可见）
 */

public class TransparentAppActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        // 注册eventbus收发系统
        EventBus.getDefault().register(this);
        // 来自小部件时，调用分享到群的方法
        Intent intent = getIntent();
        String comefrom = intent.getStringExtra("comeFrom");
        UIUtils.showToastDebug("comeFrom.." + comefrom);
        // Any other comeFrom value only shows the debug toast, and the screen stays open until the
        // close event arrives.
        if ("MailnoWidgetProvider".equals(comefrom)) {
            CardManager cardManager = new CardManager(this, CommonUtil.getCurrentUser());
            cardManager.goToWeChatShare();
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 收到关闭事件后关闭此界面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // A null event is ignored rather than dereferenced.
        if (!CommonUtil.notNull(event)) {
            return;
        }
        if ("closeTransparentActivity".equals(event.getTitle())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from delivering close events to a destroyed instance.
        EventBus.getDefault().unregister(this);
    }
}
