/*
 * Shows a one-button dialog in a window without a title bar, telling the user that an order was
 * taken and collected by another courier after pickup timed out, then closes. The intent supplies
 * mRefreshLevel and mMessageListLevel, which decide whether confirming the dialog posts extra
 * refresh events on the EventBus. The lifecycle overrides only wrap the framework calls in
 * ActivityInfo trace start and end pairs.
 */
package com.prisalin.ralvodex.function.getui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.utils.dialogutil.DialogUtils;
import com.prisalin.ralvodex.receiveModule.utils.dialogutil.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class ShowTranslucentActivity extends Activity {

    private MaterialDialog dialog;

    private String mOrderId;
    private String mContent;
    /**
     * Both levels default to 0 when the intent lacks the extra, and with mRefreshLevel at 0 the
     * confirm branch posts nothing.
     */
    private int mRefreshLevel = 0;
    private int mMessageListLevel = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dev);

        mOrderId = getIntent().getStringExtra("orderId");
        mRefreshLevel = getIntent().getIntExtra("mRefreshLevel", 0);
        mMessageListLevel = getIntent().getIntExtra("mMessageListLevel", 0);

        showDilog();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void showDilog() {

        // Posted as soon as the dialog is built, before the user responds, so listeners for this
        // key refresh whatever the user does.
        EventBus.getDefault().post(new EventCenter<String>("refreshNotPrintActivity", "refreshNotPrintActivity"));
        mContent = "由于该订单揽收超时，故已被其他业务员抢单成功并揽收。";

        dialog = DialogUtils.createDialog(this, mContent, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShowTranslucentActivity.class);

                // Posts only when mMessageListLevel is zero or less and mRefreshLevel is positive.
                // For example, mRefreshLevel 1 with mMessageListLevel 0 posts both events, while
                // mMessageListLevel 1 posts neither.
                if(mMessageListLevel<=0&&mRefreshLevel>0){

                    EventBus.getDefault().post(new EventCenter<String>("updateOrderCount", "updateOrderCount"));
                    EventBus.getDefault().post(new EventCenter<String>("RefreshNotReceiveList", "RefreshNotReceiveList"));

                }

                // The button is the only way out shown here, and it ends the activity whether or
                // not events were posted.
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.show();

    }



    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including the one from the dialog button, so ActivityInfo always
        // sees the activity close.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands an intent delivered to an existing instance to the push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }


    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
