/*
 * Shows and saves the default notice setting: one of three send-type boxes and an optional one of
 * two supplement boxes. initView loads the saved values through YYSmsSdk, checks the matching
 * boxes and only then attaches the listeners, so the initial setChecked calls never trigger a
 * save. After that, every user change builds a save request from the shared sendType and
 * supplyType fields and reports the result by toast. Both listeners make their boxes behave like a
 * radio group by unchecking the other boxes.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

/**
 * 短信设置页面
 */
public class MsgSettingActivity extends BaseActivity {

    /**
     * The array index is the notice type sent to the server: 0 for cb_msg, 1 for cb_voice, 2 for
     * cb_msg_voice.
     */
    private CheckBox[] sendTypeList = new CheckBox[3];
    /**
     * The array index is the supply type sent to the server: 0 for cb_supplement_voice, 1 for
     * cb_supplement_msg.
     */
    private CheckBox[] supplyTypeList = new CheckBox[2];

    /**
     * -1 until the load callback runs; every callback path sets it to a real index before the
     * listeners are attached.
     */
    private int sendType = -1;
    /**
     * -1 means no supplement and is sent as an empty string; 0 or 1 is sent as "0" or "1".
     */
    private int supplyType = -1;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("短信设置");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        sendTypeList[0] = findViewById(R.id.cb_msg);
        sendTypeList[1] = findViewById(R.id.cb_voice);
        sendTypeList[2] = findViewById(R.id.cb_msg_voice);
        supplyTypeList[0] = findViewById(R.id.cb_supplement_voice);
        supplyTypeList[1] = findViewById(R.id.cb_supplement_msg);

        //查询信息
        GetNoticeTypeReq.Request request = new GetNoticeTypeReq.Request();
        // Every path through this listener ends in initListener, so the listeners are attached
        // once, after the initial state is shown.
        YYSmsSdk.getInstance().getDefaultNoticeType(this, request, new YYSmsResultListener<GetNoticeTypeRes.Response>() {
            @Override
            public void onSuccess(GetNoticeTypeRes.Response response) {
                if (null != response.getData()) {
                    int noticeType = response.getData().getNoticeType();
                    // The server value is used directly as an index, so it must be 0, 1 or 2.
                    sendTypeList[noticeType].setChecked(true);
                    sendType = noticeType;
                    String supplyTypeStr = response.getData().getSupplyType();
                    // An empty supply string means no supplement, so there is no box to check; the
                    // listeners are still attached before the early return.
                    if (TextUtils.isEmpty(supplyTypeStr)) {
                        supplyType = -1;
                        initListener();
                        return;
                    }
                    // Only "0" and "1" are recognised; any other string leaves supplyType at -1
                    // with no supplement box checked.
                    if (TextUtils.equals(supplyTypeStr, "0")) {
                        supplyTypeList[0].setChecked(true);
                        supplyType = 0;
                    } else if (TextUtils.equals(supplyTypeStr, "1")) {
                        supplyTypeList[1].setChecked(true);
                        supplyType = 1;
                    }
                } else {
                    // With no data, the first option (type 0) is checked as the default.
                    sendTypeList[0].setChecked(true);
                    sendType = 0;
                }
                initListener();
            }

            @Override
            public void onFalse(GetNoticeTypeRes.Response response) {
                // On failure the first option is shown locally as the default and nothing is
                // saved.
                sendTypeList[0].setChecked(true);
                sendType = 0;
                initListener();
            }

            @Override
            public void onError(String errCode) {
                sendTypeList[0].setChecked(true);
                sendType = 0;
                initListener();
            }
        });
    }

    /**
     * Called once, after the initial checks, so loading the saved state never sends that state
     * back to the server.
     */
    private void initListener() {
        sendTypeList[0].setOnCheckedChangeListener(sendTypeListener);
        sendTypeList[1].setOnCheckedChangeListener(sendTypeListener);
        sendTypeList[2].setOnCheckedChangeListener(sendTypeListener);
        supplyTypeList[0].setOnCheckedChangeListener(supplyTypeListener);
        supplyTypeList[1].setOnCheckedChangeListener(supplyTypeListener);
    }

    /**
     * Only a box becoming checked triggers a save; a box being unchecked only reaches the tracking
     * call.
     */
    private CheckBox.OnCheckedChangeListener sendTypeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                for (int i = 0; i < sendTypeList.length; i++) {
                    // The tapped box is found by view id and its index becomes sendType; for
                    // example, tapping cb_voice gives i = 1 and a request with noticeType "1".
                    if (sendTypeList[i].getId() == buttonView.getId()) {
                        sendTypeList[i].setChecked(true);
                        SaveNoticeTypeReq.Request request = new SaveNoticeTypeReq.Request();
                        sendType = i;
                        request.setNoticeType(sendType + "");
                        request.setSupplyType(supplyType == -1 ? "" : supplyType + "");
                        YYSmsSdk.getInstance().saveDefaultNoticeType(MsgSettingActivity.this, request, new YYSmsResultListener<SaveNoticeTypeRes.Response>() {
                            @Override
                            public void onSuccess(SaveNoticeTypeRes.Response res) {
                                Log.d("setting", res.toString());
                                if (res.isResult())
                                    UIUtils.showToastSafe("保存成功");
                                else
                                    UIUtils.showToastSafe("保存失败");
                            }

                            @Override
                            public void onFalse(SaveNoticeTypeRes.Response res) {
                                UIUtils.showToastSafe("保存失败");
                            }

                            @Override
                            public void onError(String errCode) {
                                UIUtils.showToastSafe("保存失败");
                            }
                        });
                    } else {
                        // Unchecking another box re-enters this listener with isChecked false,
                        // which skips the save, so one tap sends one request.
                        sendTypeList[i].setChecked(false);
                    }
                }
            } else if (!sendTypeList[0].isChecked() && !sendTypeList[1].isChecked() && !sendTypeList[2].isChecked()) {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

        }
    };

    private CheckBox.OnCheckedChangeListener supplyTypeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unlike the send boxes, unchecking a supplement box also saves, with supplyType
            // cleared to -1 and sent as "".
            int id = buttonView.getId();
            if (isChecked) {
                if (id == supplyTypeList[0].getId()) {
                    supplyTypeList[0].setChecked(true);
                    if (supplyTypeList[1].isChecked()) {
                        // This uncheck re-enters the listener with isChecked false, which returns
                        // without saving because box 0 is checked; the outer call then sets
                        // supplyType to 0 and saves, so switching boxes sends one request.
                        supplyTypeList[1].setChecked(false);
                    }
                    supplyType = 0;
                } else if (id == supplyTypeList[1].getId()) {
                    supplyTypeList[1].setChecked(true);
                    if (supplyTypeList[0].isChecked()) {
                        supplyTypeList[0].setChecked(false);
                    }
                    supplyType = 1;
                }
            } else {
                if (supplyTypeList[0].isChecked() || supplyTypeList[1].isChecked()) {
                    return;
                }
                supplyType = -1;
            }
            // Each request carries the current sendType together with the supply type.
            SaveNoticeTypeReq.Request request = new SaveNoticeTypeReq.Request();
            request.setNoticeType(sendType + "");
            request.setSupplyType(supplyType == -1 ? "" : supplyType + "");
            YYSmsSdk.getInstance().saveDefaultNoticeType(MsgSettingActivity.this, request, new YYSmsResultListener<SaveNoticeTypeRes.Response>() {
                @Override
                public void onSuccess(SaveNoticeTypeRes.Response res) {
                    Log.d("setting", res.toString());
                    if (res.isResult()) {
                        UIUtils.showToastSafe("保存成功");
                    } else
                        UIUtils.showToastSafe("保存失败");
                }

                @Override
                public void onFalse(SaveNoticeTypeRes.Response res) {
                    UIUtils.showToastSafe("保存失败");
                }

                @Override
                public void onError(String errCode) {
                    UIUtils.showToastSafe("保存失败");
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

        }
    };
}
