/*
 * Lets the user confirm or correct a Hong Kong, Macao or Taiwan resident ID number and name,
 * prefilled from the launching Intent's "idNumber" and "idName" extras. init sets the layout and
 * creates an empty RealNameInfo. initView binds the two fields and the submit listener, and
 * onCreate then calls showData to prefill them. On submit the inputs are trimmed and checked for
 * emptiness, emoji and ID validity. A valid pair is copied into RealNameInfo and posted on the
 * default EventBus under the "realNameInfo" tag, and the screen closes.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.model.RealNameInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 港澳台身份证确认界面
 */
public class GATIdCardRecogniConfirmActivity extends BaseActivity {
    private EditText provinceCardNum; // 港澳台身份证

    private InputMethodManager mImm;
    private String idCardNumstr;
    private String userNamestr;
    private EditText userName; //港澳台身份证姓名
    private String idNumber;
    private String idName;
    /**
     * Reused across submits; each successful submit overwrites the name, ID number and type before
     * the object is posted.
     */
    private RealNameInfo mRealNameInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_idcard_confirm_gat);
        mRealNameInfo = new RealNameInfo();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.voucher_Information));
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView bt_sumbmit = (TextView) findViewById(R.id.bt_submit);
        provinceCardNum = (EditText) findViewById(R.id.et_province_card_num);
        userName = (EditText) findViewById(R.id.et_user_name);
        // Caps the name at 10 characters as typed; setFilters replaces any filters the layout
        // declared on this field.
        int maxStringLength_nor = 10;
        InputFilter[] filters = {new InputFilter.LengthFilter(maxStringLength_nor)};
        userName.setFilters(filters);
        bt_sumbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every exit from this handler must pair this enter call with onClickEventEnd and
                // trackViewOnClick, which is why the early returns repeat both calls.
                MethodInfo.onClickEventEnter(view, GATIdCardRecogniConfirmActivity.class);
                idCardNumstr = provinceCardNum.getText().toString().trim();
                userNamestr = userName.getText().toString().trim();
                // Both values are trimmed first, so input made only of whitespace counts as empty
                // and falls through to the "信息不能为空" toast.
                if (CommonUtil.notNull(idCardNumstr) && CommonUtil.notNull(userNamestr)) {
                    if (EditTextUtils.hasEmoji("姓名", userNamestr)) {
                        UIUtils.showToastSafe("姓名不能包含特殊符号");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (!CheckSensitiveManager.getInstance().checkSensitive(userNamestr)){
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("您的输入内容包含敏感词，请检查。");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    String errirInfo = CheckHelper.isGATIDCardValidate(idCardNumstr);
                    // The validator returns an empty string for a valid number and an error
                    // message otherwise, which the else branch shows as it is.
                    if ("".equals(errirInfo)) {
                        UIUtils.showToastSafe("身份证号正确");

                        mRealNameInfo.setName(userNamestr);
                        mRealNameInfo.setIdcard(idCardNumstr);
                        // The type is always this fixed label on this screen, whatever the ID
                        // number looks like.
                        mRealNameInfo.setType("港澳台居民居住证");
                        // The tag string identifies this event to EventBus subscribers of
                        // EventCenter; the activity finishes right after, so the caller gets the
                        // data without an activity result.
                        EventBus.getDefault().post(new EventCenter<RealNameInfo>("realNameInfo", mRealNameInfo));
                        mImm.hideSoftInputFromWindow(GATIdCardRecogniConfirmActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        finish();
                    } else {
                        UIUtils.showToastSafe(errirInfo);
                    }
                } else {
                    UIUtils.showToastSafe("信息不能为空");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it writes into the EditText fields that initView
        // assigns; with no extras both fields stay blank.
        showData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 展示数据
     */
    private void showData() {
        Intent intent = getIntent();
        idName = intent.getStringExtra("idName");
        idNumber = intent.getStringExtra("idNumber");
        if (CommonUtil.notNull(idNumber)) {
            provinceCardNum.setText(idNumber);
        }
        if (CommonUtil.notNull(idName)) {
            userName.setText(idName);
        }
    }
}
