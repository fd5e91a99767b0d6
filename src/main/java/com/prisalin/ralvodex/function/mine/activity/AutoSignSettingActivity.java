/*
 * Lets the current employee turn automatic signing on or off and set its time step and distance,
 * stored in SPController under keys that prefix the employee id to the three constants. init loads
 * the saved values (defaults off, 5 and 100) into fields, and initView renders them. The switch
 * and plus/minus clicks change only those fields and the views. Nothing is written until the
 * top-right 完成 text is tapped, which saves all three values and closes the screen; leaving any
 * other way discards the edits. An environment-dependent entry opens SetLocationActivity.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;

public class AutoSignSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_auto_switch, iv_step_time_reduce, iv_step_time_add, iv_sign_distance_reduce, iv_sign_distance_add;
    private TextView tv_sign_distance,tv_fakeloc, tv_sign_step_time;

    /**
     * Views that changeSwitch hides together when the switch is off and shows when it is on.
     */
    private View line, lay_set_step_time, lay_set_sign_distance;
    //是否自动签收
    private boolean isAutoSign;
    //自动签收时间步长
    private int signTime;
    //自动签收距离
    private int signDistance;
    /**
     * Key suffixes: the stored key is the employee id string followed by one of these, so empid
     * 1001 gives 1001auto_sign_time, and each user on the device keeps separate settings.
     */
    public static final String AUTO_SIGN_SWITCH = "auto_sign_switch";
    public static final String AUTO_SIGN_TIME = "auto_sign_time";
    public static final String AUTO_SIGN_DISTANCE = "auto_sign_distance";
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_auto_sign_setting);

        // This needs a logged-in user, since getEmpid is read from it here and again when saving.
        userInfo = CommonUtil.getCurrentUser();
        isAutoSign = SPController.getInstance().getBooleanValue(userInfo.getEmpid() + AUTO_SIGN_SWITCH, false);
        signTime = SPController.getInstance().getValueint(userInfo.getEmpid() + AUTO_SIGN_TIME, 5);
        signDistance = SPController.getInstance().getValueint(userInfo.getEmpid() + AUTO_SIGN_DISTANCE, 100);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("自动签收时间");
        setTopRightText("完成");
        // The right text view gets this activity as its listener, and onClick handles it in the
        // tv_right case.
        mTopRightText.setTextColor(Color.parseColor("#FC9026"));
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        line = findViewById(R.id.line);
        lay_set_step_time = findViewById(R.id.lay_set_step_time);
        lay_set_sign_distance = findViewById(R.id.lay_set_sign_distance);
        iv_auto_switch = (ImageView) findViewById(R.id.iv_auto_switch);
        tv_sign_distance = (TextView) findViewById(R.id.tv_sign_distance);
        tv_sign_step_time = (TextView) findViewById(R.id.tv_sign_step_time);
        iv_step_time_add = (ImageView) findViewById(R.id.iv_step_time_add);
        iv_step_time_reduce = (ImageView) findViewById(R.id.iv_step_time_reduce);
        iv_sign_distance_add = (ImageView) findViewById(R.id.iv_sign_distance_add);
        iv_sign_distance_reduce = (ImageView) findViewById(R.id.iv_sign_distance_reduce);
        tv_fakeloc = (TextView) findViewById(R.id.tv_fakeloc);

        // The location entry is visible only when this environment check passes; otherwise it is
        // gone and cannot be tapped.
        if (ConfigReader.environment == "UAT_ENVIRONMENT") {
            tv_fakeloc.setVisibility(View.VISIBLE);
        } else {
            tv_fakeloc.setVisibility(View.GONE);
        }
        tv_fakeloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AutoSignSettingActivity.class);
                startActivity(new Intent(AutoSignSettingActivity.this, SetLocationActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });

        // The plus/minus icons keep their layout images here. They are only switched to gray or
        // normal by the change methods after a tap, even if the loaded value already sits at a
        // limit.
        changeSwitch(isAutoSign);
        tv_sign_distance.setText(String.valueOf(signDistance));
        tv_sign_step_time.setText(String.valueOf(signTime));
        iv_auto_switch.setOnClickListener(this);
        iv_step_time_add.setOnClickListener(this);
        iv_step_time_reduce.setOnClickListener(this);
        iv_sign_distance_add.setOnClickListener(this);
        iv_sign_distance_reduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_auto_switch:
                // Toggling only changes the field and the visibility; the stored switch is updated
                // on 完成.
                isAutoSign = !isAutoSign;
                changeSwitch(isAutoSign);
                break;
            case R.id.iv_step_time_add:
                changeSignTime(5);
                break;
            case R.id.iv_step_time_reduce:
                changeSignTime(-5);
                break;
            case R.id.iv_sign_distance_add:
                changeSignDistance(100);
                break;
            case R.id.iv_sign_distance_reduce:
                changeSignDistance(-100);
                break;
            // Persists all three values under the per-employee keys, then finishes.
            case R.id.tv_right:
                SPController.getInstance().setValueint(userInfo.getEmpid() + AUTO_SIGN_TIME, signTime);
                SPController.getInstance().setValueint(userInfo.getEmpid() + AUTO_SIGN_DISTANCE, signDistance);
                SPController.getInstance().setBooleanValue(userInfo.getEmpid() + AUTO_SIGN_SWITCH, isAutoSign);
                finish();
                break;

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds the step and clamps the result to 5..15, graying the button for the bound reached. For
     * example, 10 + 5 = 15 hits the upper bound, stays 15 and grays plus; a later −5 gives 10,
     * which falls in the else branch and restores both icons. Only the icon at the reached bound
     * is grayed, and the other keeps its current image.
     */
    private void changeSignTime(int time) {
        signTime += time;
        if (signTime <= 5) {
            signTime = 5;
            iv_step_time_reduce.setImageResource(R.drawable.icon_auto_sign_set_reduce_gray);
        } else if (signTime >= 15) {
            signTime = 15;
            iv_step_time_add.setImageResource(R.drawable.icon_auto_sign_set_add_gray);
        } else {
            iv_step_time_add.setImageResource(R.drawable.icon_auto_sign_set_add);
            iv_step_time_reduce.setImageResource(R.drawable.icon_auto_sign_set_reduce);
        }

        tv_sign_step_time.setText(String.valueOf(signTime));
    }

    /**
     * Uses the same clamping as changeSignTime, with bounds 100..300 in steps of 100. For example,
     * 200 − 100 = 100 grays minus, and any sum above 300, such as a stored 400 plus 100, is reset
     * to 300.
     */
    private void changeSignDistance(int distance) {
        signDistance += distance;
        if (signDistance <= 100) {
            signDistance = 100;
            iv_sign_distance_reduce.setImageResource(R.drawable.icon_auto_sign_set_reduce_gray);
        } else if (signDistance >= 300) {
            signDistance = 300;
            iv_sign_distance_add.setImageResource(R.drawable.icon_auto_sign_set_add_gray);
        } else {
            iv_sign_distance_add.setImageResource(R.drawable.icon_auto_sign_set_add);
            iv_sign_distance_reduce.setImageResource(R.drawable.icon_auto_sign_set_reduce);
        }

        tv_sign_distance.setText(String.valueOf(signDistance));
    }

    /**
     * Shows or hides the line and both setting rows, and swaps the switch background to match
     * isOpen.
     */
    private void changeSwitch(boolean isOpen) {

        if (isOpen) {
            line.setVisibility(View.VISIBLE);
            lay_set_step_time.setVisibility(View.VISIBLE);
            lay_set_sign_distance.setVisibility(View.VISIBLE);
            iv_auto_switch.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            line.setVisibility(View.GONE);
            lay_set_step_time.setVisibility(View.GONE);
            lay_set_sign_distance.setVisibility(View.GONE);
            iv_auto_switch.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }
    }
}
