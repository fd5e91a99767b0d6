/*
 * Collects the ID number and reserved phone for a bank card and checks them with the server before
 * moving on to SMS verification. Every text change caches the trimmed inputs and mirrors them into
 * static OpenAccountInfo fields for the later bind request. It enables next only for a 15- or
 * 18-character ID and an 11-character phone. A next click validates the ID and the phone locally
 * and, if both pass, sends the card check. A response code of 000000 then starts
 * CheckPhoneActivity with the phone number and flag 4 or 3, chosen by the isOpenAccount extra.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OpenAccountInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.account.net.request.CheckCardReq;
import com.prisalin.ralvodex.function.account.net.response.CheckCardRes;

/**
 * 填写银行卡界面
 * <p>
 */
@NBSInstrumented
public class FillBankActivity extends BaseActivity implements View.OnClickListener, TextWatcher
{
    /**
     * 身份证号
     */
    private EditText idNumInput;
    /**
     * 预留手机号
     */
    private EditText phoneInput;
    /**
     * 下一步
     */
    private Button nextButton;

    /**
     * Trimmed ID text, refreshed in afterTextChanged; null until the first text change.
     */
    private String idNum;

    /**
     * Trimmed phone text, refreshed in afterTextChanged and used for both the local check and the
     * request.
     */
    private String phone;

    /**
     * 姓名输入框
     */
    private EditText holderNameInput;

    /**
     * Card number from the bankCardNum extra, sent unchanged in the card check.
     */
    private String bankCardNum;

    /**
     * 卡类型
     */
    private TextView cardTypeView;

    /**
     * 证件类型
     */
    private TextView idTypeView;

    /**
     * 是否是开通账户
     */
    private boolean isOpenAccount;

    private UserInfo userInfo;

    /**
     * 绑定银行卡标志
     */
    private final int bindCardFlag = 3;
    /**
     * 开通账户标志
     */
    private final int openAccountFlag = 4;

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_fill_bank);
        // The current user supplies the holder name shown in the form and the name sent in the
        // card check.
        userInfo = CommonUtils2.getCurrentUser();
        Intent intent = getIntent();
        bankCardNum = intent.getStringExtra("bankCardNum");
        // Defaults to false, which selects the bind-card flag for the next screen.
        isOpenAccount = intent.getBooleanExtra("isOpenAccount", false);

    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        // 设置标题
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("请填写银行卡信息");
    }

    @Override
    protected void findViews()
    {
        super.findViews();
        // 身份证号输入框
        idNumInput = findViewById(R.id.et_id_num);
        idNumInput.requestFocus();
        // Caps the ID at 18 characters, the longer of the two lengths afterTextChanged accepts.
        idNumInput.setFilters(new InputFilter[]
        {
            new InputFilter.LengthFilter(18)
        });
        // 预留手机号
        phoneInput = findViewById(R.id.et_phone).findViewById(R.id.et_common);
        // 下一步按钮
        nextButton = findViewById(R.id.btn_ne).findViewById(R.id.btn_common);
        // 卡类型
        cardTypeView = findViewById(R.id.tv_card_type);
        holderNameInput = findViewById(R.id.et_hold_name);
        idTypeView = findViewById(R.id.tv_id_type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * 设置控件内容
     * <p>
     */
    @SuppressLint("SetTextI18n")
    private void setupViews()
    {
        idNumInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        nextButton.setOnClickListener(this);
        // setOnClickListener makes the button clickable, so it is disabled afterwards until both
        // inputs reach valid lengths.
        nextButton.setClickable(false);
        // 输入框长度
        phoneInput.setFilters(new InputFilter[]
        {
            new InputFilter.LengthFilter(11)
        });
        // 预留手机号输入时，字体大小设置
        phoneInput.setTextSize(15);
        // 传过来的参数
        Bundle bundle = getIntent().getExtras();
        // When extras exist, the card type label is built from the cardType1 value plus a fixed
        // savings-card suffix.
        if(CommonUtils2.notNull(bundle))
        {
            String cardType = bundle.getString("cardType1");
            cardTypeView.setText(cardType + " 储蓄卡");
        }
        Resources resource = getResources();
        LogUtils2.i("--", "---FillBankActivity:  tvCardType:" + cardTypeView.getText().toString());
        phoneInput.setHint(resource.getString(R.string.hint_phone1));
        idTypeView.setText("  " + resource.getString(R.string.idcard));
        // This field is display only; requestCheckCard takes the name from userInfo, not from this
        // input.
        holderNameInput.setText(userInfo.getName());

    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch(v.getId())
        {
        // 下一步点击事件处理
            case R.id.btn_common:
                validateAndSubmit();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 校验银行卡信息
     */
    private HttpTask2<CheckCardReq, CheckCardRes> checkCardCallback = new HttpTask2<CheckCardReq, CheckCardRes>(context)
    {
        @Override
        public void onTrueMsg(CheckCardReq req, CheckCardRes response)
        {
            // An empty body, a result of false, missing inner data or a response code other than
            // 000000 each end with a toast and no navigation; only 000000 continues.
            if(CommonUtils2.notNull(response.getBody()))
            {
                CheckCardRes.CheckCardResBean data = response.getBody();

                // 校验失败情况下给出提示
                if(StringUtils2.equals("false", data.getResult()))
                {
                    ToastUtils.showToastSafe(data.getRemark(), "银行卡校验失败,请重新输入");
                }
                else
                {
                    if(CommonUtils2.notNull(data) && CommonUtils2.notNull(data.getData()))
                    {
                        // 校验成功跳转到下一个界面
                        if(StringUtils2.equals("000000", data.getData().getRespCode()))
                        {
                            // The phone extra is read from the field again here, as shown text
                            // rather than the trimmed copy used in the check.
                            Intent intent = new Intent(FillBankActivity.this.context, CheckPhoneActivity.class);
                            intent.putExtra("phoneNum", phoneInput.getText().toString());
                            // Flag 4 makes CheckPhoneActivity send the bind request itself, while
                            // flag 3 leads to setting a payment password with the code.
                            if(isOpenAccount)
                            {
                                intent.putExtra("ActivityFlag", openAccountFlag);
                            }
                            else
                            {
                                intent.putExtra("ActivityFlag", bindCardFlag);
                            }
                            startActivity(intent);
                            ToastUtils.showToastSafe("银行卡信息校验成功");
                        }
                        // 校验失败重新填写
                        else
                        {
                            ToastUtils.showToastSafe("银行卡信息与本人信息不匹配，请重新填写信息");
                        }
                    }
                    else
                    {
                        ToastUtils.showToastSafe("银行卡校验失败,请重新输入");
                    }
                }
            }
            else
            {
                ToastUtils.showToastSafe("银行卡校验失败,请重新输入");
            }

        }

        @Override
        public void onFalseMsg(CheckCardReq req, CheckCardRes response)
        {
            // Shows the server message when there is one, otherwise the shared request-failed
            // text.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg())
                ? UiMessages.requestDataFailed
                : response.getMsg());
        }

        @Override
        public boolean isShowLoading()
        {
            return false;
        }

        @Override
        public void onErrorMsg(CheckCardReq req)
        {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };
    /**
     * 发起银行卡校验网络请求
     */
    private void requestCheckCard()
    {
        CheckCardReq checkCardReq = new CheckCardReq();
        // The card number, the user's name, and the ID and phone cached by afterTextChanged make
        // up the check.
        CheckCardReq.CheckCardReqBean checkCardReqBean = new CheckCardReq.CheckCardReqBean(bankCardNum,
            userInfo.getName(),
            idNum,
            phone);
        checkCardReq.setData(checkCardReqBean);
        // Sent under service code C248; checkCardCallback handles the reply.
        checkCardCallback.sendPostStringAsyncRequest("C248", checkCardReq, true);
    }

    /**
     * 校验输入并发起银行卡校验请求
     */
    private void validateAndSubmit()
    {
        // 身份证输入验证
        if(StringUtils2.isEmpty(idNum))
        {
            ToastUtils.showToastSafe("证件号不能为空");
        }
        else
        {
            // An empty string from the ID checker means valid; any other return value is shown to
            // the user as it is.
            String msg = BarCodeChecker.isIDCardValidate(idNum);
            if(!"".equals(msg))
            {
                ToastUtils.showToastSafe(msg);
            }
            // 手机号输入验证
            else
            {
                // Reached only with a valid ID, so each click shows at most one toast, for the
                // first failing input.
                if(!BarCodeChecker.checkMobile(phone, false))
                {
                    ToastUtils.showToastSafe("手机号格式不正确");
                }
                else
                {
                    requestCheckCard();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Both inputs share this watcher, so a change in either field re-reads both.
        phone = phoneInput.getText().toString().trim();
        idNum = idNumInput.getText().toString().trim();
        // For example, an 18-character ID with a 10-character phone leaves next disabled; the
        // button becomes active only when both lengths match.
        if(18 == idNum.length() || 15 == idNum.length())
        {
            if(11 == phone.length())
            {
                nextButton.setBackgroundResource(R.drawable.btn_new_pressed);
                nextButton.setClickable(true);
            }
            else
            {
                nextButton.setBackgroundResource(R.drawable.btn_new_normal);
                nextButton.setClickable(false);
            }
        }
        else
        {
            nextButton.setBackgroundResource(R.drawable.btn_new_normal);
            nextButton.setClickable(false);
        }

        // 获取输入框数据，传给绑定银行卡的接口
        OpenAccountInfo.idcard = idNum;
        // These static fields are written on every keystroke, before any validation, and
        // CheckPhoneActivity reads cardmobile when it builds the bind request.
        OpenAccountInfo.cardmobile = phone;

    }
}
