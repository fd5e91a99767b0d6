/*
 * Lets the user confirm or type an ID number and a name, then checks them and hands them back
 * through EventBus. showData reads the launch extras into fields and pre-fills the two inputs. The
 * submit listener built in initView trims both inputs and checks, in order, that neither is empty,
 * emoji, sensitive words and the ID format. comeFrom picks which format rule applies. On success
 * it posts a sticky RealNameMessage and finishes; every failure shows a toast or stops quietly,
 * and the screen stays open.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;

import org.greenrobot.eventbus.EventBus;

public class IdCardRecogniConfirmActivity extends BaseActivity{
    /**
     * Both are assigned in initView and then used by showData and by the submit listener.
     */
    private EditText provinceCardNum,userName;
    private  String idCardNumstr,userNamestr;
    /**
     * Raw launch extras. They are kept after showData so that submit can tell a pre-filled entry
     * from a typed one.
     */
    private String  idName,idNumber;
    /**
     * Compared by exact string on submit to choose between the two ID validators.
     */
    private String  comeFrom;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_idcard_confirm);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.voucher_Information));
    }

    @Override
    protected void initView() {
        super.initView();
        TextView bt_submit=((TextView) findViewById(R.id.bt_submit));
        provinceCardNum=((EditText) findViewById(R.id.et_province_card_num));
        userName=((EditText) findViewById(R.id.et_user_name));
        userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//设置最大长度限制
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, IdCardRecogniConfirmActivity.class);
                // Both values are trimmed, so input made only of spaces fails the empty check
                // below.
                idCardNumstr = provinceCardNum.getText().toString().trim();
                userNamestr = userName.getText().toString().trim();
                if (CommonUtil.notNull(idCardNumstr) && CommonUtil.notNull(userNamestr)) {
                    // When hasEmoji reports an emoji, nothing is posted and control drops straight
                    // to the closing tracking calls.
                    if (!EditTextUtils.hasEmoji("姓名",userNamestr)){
                        // 姓名敏感词校验
                        if (!CheckSensitiveManager.getInstance().checkSensitive(userNamestr)) {
                            UIUtils.showToastSafe("姓名包含敏感词，请修改");
                            // This early return skips the closing calls at the end of onClick, so
                            // they are repeated here to keep each enter paired with an end.
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        String msg = "";
                        //类型校验 2.大陆身份证用isIDCardValidate，港澳台身份证用isGATIDCardValidate
                        if ("港澳台身份证输入".equals(comeFrom)){
                            //港澳身份证
                            msg = CheckHelper.isGATIDCardValidate(idCardNumstr);
                        }else {
                            msg = CheckHelper.isIDCardValidate(idCardNumstr);
                        }
                        // The validators return an empty string for a valid number; any other text
                        // is the error shown in the toast.
                        if ("".equals(msg)) {
                            UIUtils.showToastSafe("身份证号正确");
                            final RealNameMessage realNameMessage=new RealNameMessage();
                            // The card type depends only on the number's first two digits,
                            // whichever validator comeFrom selected.
                            realNameMessage.setIdCard(idCardNumstr);
                            // 证件号判断前2位 81为港，82为澳，83为台
                            if (idCardNumstr.startsWith("81") || idCardNumstr.startsWith("82") || idCardNumstr.startsWith("83")) {
                                realNameMessage.setCardType("港澳台居民居住证");
                            } else {
                                realNameMessage.setCardType("大陆居民身份证");
                            }
                            realNameMessage.setUserName(userNamestr);
                            // "keyboard" only when neither extra was passed at launch; if either
                            // was passed the result is "scan", even if the user then edited the
                            // fields.
                            realNameMessage.setInputType(idName == null && idNumber == null ? "keyboard" : "scan");
                            // A sticky post stays in EventBus, so a subscriber that registers
                            // after this activity has finished still receives the message.
                            EventBus.getDefault().postSticky(realNameMessage);
                            hideKeyBoard();
                            MobclickAgent.onEvent(mContext,"rerealnamesubmit_click");//【数据收集】实名信息提交点击
                            finish();
                        } else {
                            UIUtils.showToastSafe(msg);
                        }
                    }//是否包含emoji表情
                } else {
                    UIUtils.showToastSafe("信息不能为空");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it writes into provinceCardNum and userName, which
        // must already have been found by initView.
        showData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void showData() {
        Intent intent=getIntent();
        idName=intent.getStringExtra("idName");//表示为扫描出来的姓名
        idNumber=intent.getStringExtra("idNumber");
        comeFrom=intent.getStringExtra("comeFrom");
        // An extra replaces the field text only when it passes notNull; otherwise the field keeps
        // its layout default.
        if (CommonUtil.notNull(idNumber)){
            provinceCardNum.setText(idNumber);
        }
        if (CommonUtil.notNull(idName)){
            userName.setText(idName);
        }
    }
}
