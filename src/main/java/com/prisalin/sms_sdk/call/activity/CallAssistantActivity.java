/*
 * Lets the user check and open two permissions the call assistant relies on, drawing a floating
 * window and reading the call log, and navigate to the self-start and VoLTE screens. onResume
 * re-checks both permissions each time the screen becomes visible, caches the results in fields
 * and colours each status label green or red. onClick reads those cached flags to decide whether
 * to start a grant flow.
 */
package com.prisalin.sms_sdk.call.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.permission.XPermission;

/*
设置电话助手
 */
public class CallAssistantActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_float_call;
    private TextView tv_call_status;
    /**
     * Holds the result of the last onResume check; onClick relies on it, so it is only current
     * once the screen has resumed.
     */
    private boolean floatBallPermission;
    private boolean callLogPermission;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("来电助手");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_call_assistant_activity);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_start_self = findViewById(R.id.tv_start_self);
        TextView tv_phone_volte = findViewById(R.id.tv_phone_volte);
        tv_float_call = findViewById(R.id.tv_float_call);
        tv_call_status = findViewById(R.id.tv_call_status);
        tv_start_self.setOnClickListener(this);
        tv_phone_volte.setOnClickListener(this);
        tv_float_call.setOnClickListener(this);
        tv_call_status.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than once in initView, so returning from the system grant
        // screen or from settings refreshes both labels without restarting the activity.
        floatBallPermission = PermissionUtils.checkPermission(mContext);
        callLogPermission = com.prisalin.sms_sdk.msg.util.permission.PermissionUtils.checkPermission(mContext,
                Manifest.permission.READ_CALL_LOG);
        if (floatBallPermission) {
            tv_float_call.setText("已开启");
            tv_float_call.setTextColor(getResources().getColor(R.color.green19DA92));
        } else {
            tv_float_call.setText("未开启");
            tv_float_call.setTextColor(getResources().getColor(R.color.redFF5051));
        }
        if (callLogPermission) {
            tv_call_status.setText("已开启");
            tv_call_status.setTextColor(getResources().getColor(R.color.green19DA92));
        } else {
            tv_call_status.setText("未开启");
            tv_call_status.setTextColor(getResources().getColor(R.color.redFF5051));
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, CallAssistantActivity.class);
        int id = v.getId();
        if (id == R.id.tv_float_call) {
            // The request starts only when the permission was missing at the last resume; tapping
            // a row that is already granted does nothing. The result callback is empty, so the
            // label changes only at the next onResume.
            if (!floatBallPermission) {
                PermissionUtils.requestPermission(mContext, new OnPermissionResult() {
                    @Override
                    public void permissionResult(boolean isOpen) {

                    }
                });
            }
        } else if (id == R.id.tv_call_status) {
            if (!callLogPermission) {
                // The call-log permission is not requested in place: the user is sent to the
                // settings screen, and the new state is read back when the screen resumes.
                XPermission.openSetting(mContext);
            }
        } else if (id == R.id.tv_start_self) {
            startActivity(new Intent(mContext, SelfStartActivity.class));
        } else if (id == R.id.tv_phone_volte) {
            startActivity(new Intent(mContext, VolteAcitivity.class));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
