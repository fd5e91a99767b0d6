/*
 * Shows the activity_transparent layout, starts a balance check chosen by the "comeFrom" extra,
 * and then waits for an EventBus event before closing. The activity subscribes in onCreate and
 * unsubscribes in onDestroy, so events reach it only while it exists.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.os.Bundle;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransparentActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();

       String comeFrom = intent.getStringExtra("comeFrom");

       RhCheckBalanceManager checkBalanceManager = new RhCheckBalanceManager(this);
       // "comeFrom" must be present, since equals is called on it. Any value other than the two
       // handled ones starts no check.
       if(comeFrom.equals("CallPhoneWidgetProvider")){
           checkBalanceManager.check(false,null);

       }else if(comeFrom.equals("SendSmsWidgetProvider")){
           checkBalanceManager.check(true,null);
       }

    }

    /**
     * 接收到事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        if (CommonUtil.notNull(event)) {
            // Only an event titled "closeTransparentActivity" finishes the activity. All other
            // events are ignored.
            if ("closeTransparentActivity".equals(event.getTitle())){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
