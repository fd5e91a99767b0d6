/*
 * Shows the ID card number and name for confirmation, prefilled from the "idName" and "idNumber"
 * intent extras when present. On submit, the trimmed inputs are checked for emptiness, for emoji
 * in the name and by BarCodeChecker. When all checks pass, three TitledContent events are posted
 * on the default EventBus and the screen finishes.
 */
package com.prisalin.ralvodex.function.receive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份证识别确认
 */
public class IdCardRecogniConfirmActivity extends BaseActivity {

    private EditText cardNumberEdit;//身份证号码
    private EditText userNameEdit;//身份证姓名
    private String idName;//身份证姓名
    private String idNumber;//身份证号
    private String cardNumber;//获取到输入的身份证号码
    private String userName;//获取到输入的身份证姓名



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
    protected void initViews() {
        super.initViews();
        TextView tv_submit = (TextView) findViewById(R.id.bt_submit);
        cardNumberEdit = (EditText) findViewById(R.id.et_province_card_num);//身份证号码
        userNameEdit = (EditText) findViewById(R.id.et_user_name);//身份证姓名
        // Caps the name at 10 characters as typed; the ID number field has no length filter here.
        userNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardNumber=cardNumberEdit.getText().toString().trim();
                userName=userNameEdit.getText().toString().trim();
                // Both trimmed values must pass CommonUtils2.notNull, so whitespace-only input
                // counts as empty and shows the empty-input toast.
                if (CommonUtils2.notNull(cardNumber)&&CommonUtils2.notNull(userName)) {
                    // When the name contains emoji this branch does nothing further, so the screen
                    // stays open and nothing is posted.
                    if (!InputTextHelper.hasEmoji("姓名",userName)){
                        //对输入的身份证号码进行校验
                        String isIDCardValidate = BarCodeChecker.isIDCardValidate(cardNumber);
                        // The validator returns an empty string for a valid number; any other
                        // string is the error text, shown as a toast in the else branch.
                        if("".equals(isIDCardValidate))
                        {
                            ToastUtils.showToastSafe("身份证号正确");
                            //将身份证数值和姓名传给主页面
                            TitledContent cardInfo = new TitledContent<>("idcardinfo", cardNumber);
                            TitledContent userNameInfo = new TitledContent<>("usernamer", userName);
                            // "scan" whenever either extra was present, even if blank. For
                            // example, launched with only "idNumber" set gives "scan"; launched
                            // with neither gives "keyboard".
                            TitledContent inputType = new TitledContent<>("inputType", idName == null && idNumber == null ? "keyboard" : "scan");
                            // Posted in order: number, name, input type, all before finish.
                            EventBus.getDefault().post(cardInfo);
                            EventBus.getDefault().post(userNameInfo);
                            EventBus.getDefault().post(inputType);
                            IdCardRecogniConfirmActivity.this.finish();
                        }else {
                            ToastUtils.showToastSafe(isIDCardValidate);
                            return;
                        }

                    }
                } else {
                    ToastUtils.showToastSafe("信息不能为空");
                }

            }
        });

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and dereferences the edit fields, so it relies on initViews
        // having bound them by then.
        fillFromIntent();
    }

    /**
     * 当从扫描界面跳转过时，解析并填充身份证数据
     */
    private void fillFromIntent() {
        Intent intent = getIntent();
        idName = intent.getStringExtra("idName");
        idNumber = intent.getStringExtra("idNumber");


        if(CommonUtils2.notNull(idNumber))
        {
            cardNumberEdit.setText(idNumber);
        }
        if(CommonUtils2.notNull(idName))
        {
            userNameEdit.setText(idName);
        }

    }


}
