/*
 * Lets the user turn the gesture lock on or off and open gesture reset. Toggling the switch starts
 * GestureLockActivity for request 1 with mode "startup" or "shutdown". When that activity returns
 * result code 10, onActivityResult re-reads CommonUtils.isAutoLogin() and sets the switch and the
 * modify link to match it. The ignoreChanges flag is raised around that programmatic setChecked,
 * so the listener does not launch the lock screen again. A static instance field points at the
 * live activity from initData2 until OnDestroy.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.view.TopBar;

import me.xiaopan.switchbutton.SwitchButton;

public class GestureSetActivity extends ActivityBase {

    private TopBar topBar;
    private SwitchButton switchButton;
    private TextView modifyGestureView;
    /**
     * Read by the switch listener. It is true only while onActivityResult syncs the switch, so
     * setChecked there does not count as a user toggle.
     */
    Boolean      ignoreChanges = false;
    /**
     * Set in initData2. OnDestroy clears it only when it still refers to this activity, so a newer
     * activity's reference survives an older one being destroyed.
     */
    static GestureSetActivity instance = null;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_gesture_set);
        instance = this;
        // initViews sets the switch before the listener is attached below, so that initial
        // setChecked launches nothing.
        initViews();

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ignoreChanges) {
                    if (isChecked) {
                        // 显示修改手势按钮
                        modifyGestureView.setVisibility(View.VISIBLE);
                        Intent i = new Intent(GestureSetActivity.this,GestureLockActivity.class);
                        i.putExtra("mode","startup");
                        startActivityForResult(i, 1);
                        // Written right after the lock screen is started, before its result is
                        // known.
                        SettingsStore.getInstance().setBooleanValue("hasquest",true);
                    } else {
                        // 隐藏修改手势按钮
                        modifyGestureView.setVisibility(View.INVISIBLE);
                        Intent i = new Intent();
                        i.setClass(GestureSetActivity.this, GestureLockActivity.class);
                        i.putExtra("mode", "shutdown");
                        startActivityForResult(i, 1);
                    }
                }
            }
        });
        modifyGestureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(GestureSetActivity.this, GestureLockActivity.class);
                i.putExtra("mode", "reset");
                // Reset mode is started without a request code, so no result comes back to
                // onActivityResult.
                startActivity(i);
            }
        });

    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("手势设置");

        switchButton = (SwitchButton) findViewById(R.id.gesture_switch);
        modifyGestureView = (TextView)findViewById(R.id.modify_gesture);
        if(CommonUtils.isAutoLogin()){
            switchButton.setChecked(true);
            modifyGestureView.setVisibility(View.VISIBLE);
        } else {
            switchButton.setChecked(false);
            modifyGestureView.setVisibility(View.INVISIBLE);
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With any other request or result code, the switch keeps the position the user toggled it
        // to.
        if(requestCode == 1 && resultCode ==10){
            ignoreChanges = true;
            if(CommonUtils.isAutoLogin()){
                switchButton.setChecked(true);
                modifyGestureView.setVisibility(View.VISIBLE);
            } else {
                switchButton.setChecked(false);
                modifyGestureView.setVisibility(View.INVISIBLE);
            }
            ignoreChanges = false;
        }


    }

    @Override
    protected void OnDestroy(){
        super.OnDestroy();
        ignoreChanges = false;
        if (instance == this) {
            instance = null;
        }
    }

}
