/*
 * Runs the call-settings screen. It loads the user's hands-free flag from the SDK into a switch.
 * Only after that request finishes, whether it succeeds, is refused or fails, does it attach the
 * listener that writes switch changes back. It also opens the related-number and incoming-call
 * screens and shows whether contacts read permission is granted.
 */
package com.prisalin.sms_sdk.call.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.suke.widget.SwitchButton;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.permission.PermissionUtils;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoRes;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeReq;
import com.prisalin.yysmsnewsdk.bean.SetUserHandfreeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class CallSettingActivity extends BaseActivity {


    /**
     * The switch shows the server's hands-free flag, where 1 means checked.
     */
    private SwitchButton sb_speaker;
    private TextView tv_permission;
    private ImageView iv_coming_call;
    private TextView tv_set_callback;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("通话设置");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_call_setting);
        sb_speaker = (SwitchButton) findViewById(R.id.sb_speaker);
        tv_permission = (TextView) findViewById(R.id.tv_permission);
        tv_set_callback = (TextView) findViewById(R.id.tv_set_callback);
        iv_coming_call = (ImageView) findViewById(R.id.iv_coming_call);


        GetUserHandfreeInfoReq.Request request = new GetUserHandfreeInfoReq.Request();
        YYSmsSdk.getInstance().getUserHandfreeInfoReq(mContext, request, new YYSmsResultListener<GetUserHandfreeInfoRes.Response>() {
            @Override
            public void onSuccess(GetUserHandfreeInfoRes.Response response) {

                boolean result = response.isResult();
                // The switch is set only when the result flag is true and data is present;
                // otherwise it keeps its layout default.
                if (result) {
                    GetUserHandfreeInfoRes.Response.DataBean data = response.getData();
                    if (data != null) {
                        int handfreeFlag = data.getHandfreeFlag();
                        // A flag of 1 checks the switch; any other value, such as 0, leaves it
                        // unchecked.
                        sb_speaker.setChecked(handfreeFlag == 1);
                    }

                }
                // The listener is attached after setChecked, so loading the stored value does not
                // send a write request back. Every outcome attaches it, so the switch still works
                // when loading fails.
                setListener();
            }

            @Override
            public void onError(String message) {

                setListener();
            }

            @Override
            public void onFalse(GetUserHandfreeInfoRes.Response response) {
                setListener();
            }
        });


        tv_set_callback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter/end and tracking calls wrap the navigation so the click is recorded
                // for monitoring.
                MethodInfo.onClickEventEnter(v, CallSettingActivity.class);
                startActivity(new Intent(mContext, RelationNumberActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_coming_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CallSettingActivity.class);
                startActivity(new Intent(mContext, CallAssistantActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Checked once while the screen is built: the label reads "已开启" in green when contacts can
        // be read, or "未开启" in red when they cannot.
        boolean permission = PermissionUtils.checkPermission(mContext, Manifest.permission.READ_CONTACTS);
        if (permission) {

            tv_permission.setText("已开启");

            tv_permission.setTextColor(getResources().getColor(R.color.green19DA92));
        } else {
            tv_permission.setText("未开启");

            tv_permission.setTextColor(getResources().getColor(R.color.redFF5051));
        }

    }

    private void setListener() {
        // Every toggle by the user sends one request with the new state: checked maps to 1,
        // unchecked to 0.
        sb_speaker.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SetUserHandfreeReq.Request request = new SetUserHandfreeReq.Request();
                request.setHandfreeFlag(isChecked ? 1 : 0);
                // If the write is refused or fails, the switch goes back to its previous state and
                // a short message is shown.
                YYSmsSdk.getInstance().setUserHandfreeFlag(mContext, request, new YYSmsResultListener<SetUserHandfreeRes.Response>() {
                    @Override
                    public void onSuccess(SetUserHandfreeRes.Response response) {

                        response.getData();
                    }

                    @Override
                    public void onFalse(SetUserHandfreeRes.Response response) {
                        revertSpeaker(isChecked);
                    }

                    @Override
                    public void onError(String msg) {
                        revertSpeaker(isChecked);
                    }
                });
            }
        });
    }

    private void revertSpeaker(boolean isChecked) {
        sb_speaker.setOnCheckedChangeListener(null);
        sb_speaker.setChecked(!isChecked);
        setListener();
        Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
    }
}
