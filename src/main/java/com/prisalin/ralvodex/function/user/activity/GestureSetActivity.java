/*
 * Shows a settings screen where a switch starts the gesture lock on or off flow and a row opens
 * the gesture reset flow. The switch image and row visibility follow CommonUtils2.isAutoLogin()
 * when initViews builds the views. Tapping the switch launches GestureLockActivity with request
 * code 1 in "startup" or "shutdown" mode. onActivityResult redraws the switch from isAutoLogin()
 * once that activity returns result code 10. An event bus subscription lets any poster of a
 * TitledContent titled "closeGestureSetActivity" close this screen; it is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SettingsStore;
import com.prisalin.ralvodex.common.util.CommonUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 
@ClassName: GestureSetActivity 
@Description: 手势设置页面
*/
public class GestureSetActivity extends BaseActivity {

    private ImageView gestureSwitch;

    private TextView modifyGestureText;

    /**
     * The switch click handler checks this guard; onActivityResult sets it true only while it
     * redraws the switch and sets it back to false right after.
     */
    private Boolean gestureToggling = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_gesture_set);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("手势设置");
    }

    @Override
    protected void initViews() {
        super.initViews();
        gestureSwitch = (ImageView) findViewById(R.id.gesture_switch2);
        modifyGestureText = (TextView) findViewById(R.id.modify_gesture);
        RelativeLayout rlModifyGesture = (RelativeLayout) findViewById(R.id.rl_modify_gesture);
        RelativeLayout rlModifyGestureLine = (RelativeLayout) findViewById(R.id.rl_modify_gesture_line);
        // The rows are made INVISIBLE rather than GONE, so they keep their layout space while the
        // lock is off.
        if (CommonUtils2.isAutoLogin()) {
            gestureSwitch.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
            rlModifyGesture.setVisibility(View.VISIBLE);
            rlModifyGestureLine.setVisibility(View.VISIBLE);
        } else {
            gestureSwitch.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
            rlModifyGesture.setVisibility(View.INVISIBLE);
            rlModifyGestureLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners dereference gestureSwitch and modifyGestureText, so this must run after
        // those views have been looked up.
        initEvent();
        EventBus.getDefault().register(this);
    }

    private void initEvent() {
        gestureSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!gestureToggling) {
                    // When isAutoLogin() is false, the lock counts as off and the tap opens the
                    // flow that sets a gesture; otherwise it opens the flow that turns the lock
                    // off.
                    if (!CommonUtils2.isAutoLogin()) {
                        // The reset text is shown before the flow returns; if the lock is still
                        // off afterwards and the result code is 10, onActivityResult hides it
                        // again.
                        modifyGestureText.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(GestureSetActivity.this, GestureLockActivity.class);
                        intent.putExtra("mode", "startup");
                        startActivityForResult(intent, 1);
                        // The "hasquest" flag is written as soon as the startup flow is launched,
                        // not when that flow finishes.
                        SettingsStore.getInstance().setBooleanValue("hasquest", true);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(GestureSetActivity.this, GestureLockActivity.class);
                        intent.putExtra("mode", "shutdown");
                        startActivityForResult(intent, 1);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        modifyGestureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(GestureSetActivity.this, GestureLockActivity.class);
                // This is started without a request code, so finishing the reset flow does not
                // redraw this screen.
                intent.putExtra("mode", "reset");
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:
            // Only result code 10 triggers a redraw; any other result leaves the switch as it was.
            // Only modifyGestureText is toggled here, so the two rows keep the visibility that
            // initViews gave them.
            if (resultCode == 10) {
                gestureToggling = true;
                if (CommonUtils2.isAutoLogin()) {
                    gestureSwitch.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                    modifyGestureText.setVisibility(View.VISIBLE);
                } else {
                    gestureSwitch.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                    modifyGestureText.setVisibility(View.INVISIBLE);
                }
                gestureToggling = false;

            }
            break;
        default:
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // Null events and events with any other title are ignored.
        if (CommonUtils2.notNull(event)) {
            switch (event.getTitle()) {
            case "closeGestureSetActivity":
                finish();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gestureToggling = false;
        // This pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
