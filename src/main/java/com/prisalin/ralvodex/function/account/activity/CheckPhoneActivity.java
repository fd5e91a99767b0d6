/*
 * Verifies a phone number with an SMS code and then, depending on the integer ActivityFlag extra,
 * continues to a password step or a bank-card step. A get-code click sends a code request for the
 * current flow. Its success callback sets a 60-second countdown, which a background thread and the
 * timer handler tick down once a second, re-enabling the button at zero. Typing exactly six
 * characters makes the next button clickable; a next click either starts another activity or, in
 * the open-account flow, sends a bind-card request built from the current user and the static
 * OpenAccountInfo fields. Bind results show a dialog that closes itself after 1.5 seconds, and its
 * dismiss listener drives navigation, while onDestroy detaches that listener and stops the ticking
 * thread.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.IdentityTestForgetBean;
import com.prisalin.ralvodex.common.bean.info.OpenAccountInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.bindbankcard.BindBankCardReq;
import com.prisalin.ralvodex.common.net.io.bindbankcard.BindBankCardRes;
import com.prisalin.ralvodex.common.net.io.phonetest.PhoneTestReq;
import com.prisalin.ralvodex.common.net.io.phonetest.PhoneTestRes;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证手机号界面
 */
@NBSInstrumented
public class CheckPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener

{
    /**
     * 验证码
     */
    private EditText codeInput;

    /**
     * 下一步
     */
    private Button nextButton;

    /**
     * 获取验证码按钮
     */
    private Button getCodeButton;

    /**
     * 帮助文本
     */
    private TextView helpText;

    /**
     * 判断是否是从哪个activity跳转过来的
     */
    private int activityFlag = 1;

    /**
     * 手机号
     */
    private String phoneNum;

    /**
     * These values are matched against the ActivityFlag extra; FillBankActivity sends 3 or 4, and
     * the value 2 is handled inline in onClick as the reset-pay-password flow.
     */
    private static final int bindCardFlag = 3;// 从绑定银行卡跳转过来
    private static final int openAccountFlag = 4;// 从开通账户跳转过来

    /**
     * 验证码倒计时
     */
    private int countdown = 0;

    /**
     * 提示框
     */
    private Dialog dialog;

    /**
     * 第一次发送验证码
     */
    private boolean isFirstSend = true;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * Used only for the delayed auto-dismiss of the result dialog; countdown tick messages go to
     * timerHandler instead.
     */
    private final SafeHandler delayHandler = new SafeHandler();
    /**
     * 定时处理 更新 验证码
     */
    private SafeHandler timerHandler = new SafeHandler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            // Only what 1 is handled; both the countdown thread and the code-request success
            // callback post this value.
            switch(msg.what)
            {
                // Each tick either resets the button when countdown is 0 or shows the current
                // value and decrements it. Starting from 60, ticks show 60, 59 down to 1, and the
                // 61st tick, with countdown at 0, enables the button again. While countdown stays
                // 0 the reset branch runs on every tick, so the label and style keep being
                // reapplied.
                case 1:
                    // 获取验证码按钮上显示倒计时
                    if(countdown == 0)
                    {
                        // 是否第一次发送验证码
                        if(isFirstSend)
                        {
                            // Before any successful send the initial label is kept; after one,
                            // isFirstSend is false and the retry label is shown instead.
                            getCodeButton.setText("获取验证码");
                        }
                        else
                        {
                            getCodeButton.setText("点击重新获取");
                        }
                        getCodeButton.setEnabled(true);
                        getCodeButton.setBackgroundResource(R.drawable.btn_new_pressed);
                        getCodeButton.setTextColor(ToastUtils.getColor(R.color.prisalin_text_new));
                    }
                    else
                    {
                        // The button stays disabled through this branch, because the
                        // setEnabled(false) in the success callback is only undone in the zero
                        // branch.
                        getCodeButton.setText("获取验证码中(" + countdown + ")");
                        getCodeButton.setBackgroundResource(R.drawable.btn_new_normal);
                        countdown--;
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 获取短信验证码的网络请求回调
     */
    private final HttpTask2<PhoneTestReq, PhoneTestRes> phoneTestCallback = new HttpTask2<PhoneTestReq, PhoneTestRes>(this)
    {
        @Override
        public void onTrueMsg(PhoneTestReq req, PhoneTestRes response)
        {
            // A null body ends here with no toast at all, neither success nor failure.
            PhoneTestRes.PhoneTestResBean data = response.getBody();
            if(CommonUtils2.notNull(data))
            {
                // 短信是否成功发送
                if(data.isResult())
                {
                    //短信发送成功
                    LogUtils2.i("--", "---phoneTestId:" + data.isResult());
                    ToastUtils.showToastSafe("短信已发送，请耐心等待");
                    // Clearing this makes the handler switch to the retry label once the countdown
                    // returns to zero.
                    isFirstSend = false;
                    Message message = new Message();
                    message.what = 1;
                    // Posts a tick straight away instead of waiting for the thread's next
                    // one-second wake-up.
                    timerHandler.sendMessage(message);
                    getCodeButton.setEnabled(false);

                    // Sixty one-second ticks; the handler counts this down to 0 and then
                    // re-enables the button.
                    countdown = 60;

                }
                else
                {
                    // Fallback text, used when the server gives no remark.
                    String remarkTip = "短信发送失败";
                    if(CommonUtils2.notNull(data.getRemark()))
                    {
                        remarkTip = data.getRemark();
                    }
                    ToastUtils.showToastSafe(remarkTip);

                }
            }
        }

        @Override
        public void onFalseMsg(PhoneTestReq req, PhoneTestRes response)
        {
            ToastUtils.showToastSafe("获取验证码请求失败!");
        }

        @Override
        public void onErrorMsg(PhoneTestReq req)
        {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

    };

    /**
     * 获取银行卡绑定的网络请求回调
     */
    private final HttpTask2<BindBankCardReq, BindBankCardRes> bindCardCallback = new HttpTask2<BindBankCardReq, BindBankCardRes>(this)
    {
        @Override
        public void onTrueMsg(BindBankCardReq req, BindBankCardRes response)
        {
            BindBankCardRes.BindBankCardResBean data = response.getBody();
            if(CommonUtils2.notNull(data))
            {
                // 银行卡是否绑定成功
                if(data.isResult())
                {
                    LogUtils2.i("--", "---bindBankCardId1:" + data.isResult());
                    //银行卡绑定成功,跳转到我的银行卡列表界面
                    showResultDialog(0, "银行卡添加成功");
                    // showResultDialog assigns the dialog field, so the listener has to be
                    // attached after that call. Dismissing, whether by the 1.5-second timer or by
                    // a touch outside, opens the bank-card list and finishes this screen.
                    CheckPhoneActivity.this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface)
                        {
                            Intent intent1 = new Intent(CheckPhoneActivity.this, MyBankCardActivity.class);
                            startActivity(intent1);
                            finish();
                        }
                    });
                }
                // 开户失败情况，判断失败类型，给出不同提示
                else
                {
                    // A failed result with no code shows nothing. With a code, fin.e01 and fin.e02
                    // get failure dialogs, and any other code falls back to a toast of the remark
                    // when one exists.
                    if(CommonUtils2.notNull(data.getCode()))
                    {
                        if(CommonUtils2.notNull(data.isResult()))
                        {
                            LogUtils2.i("--", "---bindBankCardId1:else1:" + data.isResult());
                            String errorCode = data.getCode();
                            if("fin.e01".equals(errorCode))
                            {
                                // fin.e01 shows the failure dialog with the remark prefixed by two
                                // spaces and attaches no action to its dismissal.
                                showResultDialog(1, "  " + data.getRemark());
                            }
                            else if("fin.e02".equals(errorCode))
                            {
                                LogUtils2.i("--", "---bindBankCardId2:else1:" + data.isResult());
                                // 显示提示信息
                                showResultDialog(1, data.getRemark());
                                // For fin.e02, dismissing the failure dialog opens
                                // FillCardNoIdActivity. Unlike the success path, this screen is
                                // not finished, so it stays on the back stack.
                                CheckPhoneActivity.this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                                {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface)
                                    {
                                        Intent intent3 = new Intent(CheckPhoneActivity.this,
                                            FillCardNoIdActivity.class);
                                        startActivity(intent3);
                                    }
                                });
                            }
                            else
                            {
                                if(CommonUtils2.notNull(data.getRemark()))
                                {
                                    ToastUtils.showToastSafe(data.getRemark());
                                }
                            }

                        }
                    }

                }
            }
        }

        @Override
        public void onFalseMsg(BindBankCardReq req, BindBankCardRes response)
        {

            ToastUtils.showToastSafe("获取绑定银行卡请求失败!");
        }

        @Override
        public void onErrorMsg(BindBankCardReq req)
        {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    @Override
    protected void init()
    {
        super.init();

        setContentView(R.layout.activity_check_phone);

    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        //设置标题
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("验证手机号");

    }

    @Override
    protected void findViews()
    {
        super.findViews();

        // 获取手机号
        Intent intent = getIntent();
        // May be null when the extra is absent. This is the number used in flows 3 and 4; flow 2
        // uses the current user's mobile instead.
        phoneNum = intent.getStringExtra("phoneNum");
        // The next button is the common button inside the btn_nxt include, so its id is
        // R.id.btn_common, which is the id onClick switches on.
        nextButton = findViewById(R.id.btn_nxt).findViewById(R.id.btn_common);
        getCodeButton = findViewById(R.id.btn_get_code);
        codeInput = findViewById(R.id.et_input_code);
        helpText = findViewById(R.id.tv_check_help);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initData reads the view fields assigned in findViews, so those must already be set when
        // it runs.
        initData();

        // One ticking thread per activity instance; it keeps running until onDestroy interrupts
        // it.
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    /**
     * 初始化数据
     * <p>
     */
    private void initData()
    {
        userInfo = CommonUtils2.getCurrentUser();
        // 监听验证码输入框
        codeInput.addTextChangedListener(this);

        showKeyboard(codeInput);

        // 按钮点击事件
        nextButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so clickability is cleared afterwards;
        // afterTextChanged turns it back on once six characters are typed.
        nextButton.setClickable(false);
        getCodeButton.setOnClickListener(this);

        // Overwrites the field's initial 1. A missing extra yields 0, and for 0 neither button
        // branch in onClick does anything.
        activityFlag = getIntent().getIntExtra("ActivityFlag", 0);

        helpText.setText(getResources().getString(R.string.before_get_testcode));

    }

    /**
     * 延时弹出键盘
     */
    private void showKeyboard(final EditText et)
    {
        // 通过Timer延时180ms执行键盘弹出
        Timer timer = new Timer();
        // The task runs once, on the Timer's background thread, after 180 ms.
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 180);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch(v.getId())
        {
        // 获取验证码(重新获取)
            case R.id.btn_get_code:
                // Flow 2 requests a code for the logged-in user's mobile with biz type resetpaypwd
                // and stores that mobile in IdentityTestForgetBean.phNum. Flows 3 and 4 both use
                // the intent's phone number with biz type bindbankcard. The help text changes at
                // once, before the request's outcome is known.
                switch(activityFlag)
                {
                    case 2:
                    {

                        requestTestCode(userInfo.getMobile(), "resetpaypwd");
                        IdentityTestForgetBean.phNum = userInfo.getMobile();
                        helpText.setText(getResources().getString(R.string.after_get_testcode)
                                         + userInfo.getMobile()
                                         + getResources().getString(R.string.test_help2));

                        break;
                    }
                    case bindCardFlag:
                    {
                        requestTestCode(phoneNum, "bindbankcard");
                        helpText.setText(getResources().getString(R.string.test_help1)
                                         + phoneNum
                                         + getResources().getString(R.string.test_help2));
                        break;
                    }
                    case openAccountFlag:
                    {

                        requestTestCode(phoneNum, "bindbankcard");
                        helpText.setText(getResources().getString(R.string.test_help1)
                                         + phoneNum
                                         + getResources().getString(R.string.test_help2));
                        break;
                    }
                    default:
                        break;
                }

                break;
            case R.id.btn_common:
                // Flow 2 opens ModifyPswdActivity with flag 13, and flow 3 passes the trimmed code
                // to SetPayPasswordActivity as testcode. Flow 4 sends the bind-card request from
                // here, and it is the only flow that waits for a server reply.
                switch(activityFlag)
                {
                    // 跳转到设置密码界面
                    case 2:
                    {
                        Intent intent1 = new Intent(this, ModifyPswdActivity.class);
                        intent1.putExtra("ActivityFlag", 13);
                        startActivity(intent1);
                        break;
                    }

                    case bindCardFlag:
                    {
                        Intent intent2 = new Intent(this, SetPayPasswordActivity.class);
                        intent2.putExtra("testcode", codeInput.getText().toString().trim());
                        startActivity(intent2);
                        break;
                    }
                    case openAccountFlag:
                    {
                        // 调绑定银行卡的接口
                        bindBankCard();
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Exactly six characters enable next; five or seven characters, for example, leave it
        // unclickable with the normal background.
        int length = codeInput.getText().length();
        if(6 == length)
        {
            nextButton.setBackgroundResource(R.drawable.btn_new_pressed);
            nextButton.setClickable(true);
        }
        else
        {
            nextButton.setBackgroundResource(R.drawable.btn_new_normal);
            nextButton.setClickable(false);
        }

        // The trimmed code is mirrored into a static field on every change, so other screens read
        // the latest value without it being passed in an intent.
        IdentityTestForgetBean.testCode = codeInput.getText().toString().trim();
    }

    /**
     * 获取短信验证码
     */
    private void requestTestCode(String phoneNumber, String bizType)
    {
        LogUtils2.i("--", "---getTestCode" + phoneNumber);
        PhoneTestReq phoneTestReq = new PhoneTestReq();
        // The request carries the target number, the business type and the user's note account id.
        PhoneTestReq.PhoneTestReqBean data = new PhoneTestReq.PhoneTestReqBean(phoneNumber, bizType, userInfo.getNoteAccountId());

        phoneTestReq.setData(data);
        LogUtils2.d("phoneTestReq", JSON.toJSONString(phoneTestReq));

        // Sent under service code C111; phoneTestCallback receives the outcome.
        phoneTestCallback.sendPostStringAsyncRequest("C111", phoneTestReq, true);
    }

    /**
     * 开户功能，绑定银行卡
     */
    private void bindBankCard()
    {
        BindBankCardReq bindBankCardReq = new BindBankCardReq();
        // Combines current-user fields, the card details held in static OpenAccountInfo fields and
        // the typed code; two positions are passed as empty strings. FillBankActivity writes
        // idcard and cardmobile into OpenAccountInfo as the user types.
        BindBankCardReq.BindBankCardReqBean bindBankCardReqBean = new BindBankCardReq.BindBankCardReqBean(userInfo.getNoteAccountId(),
            userInfo.getMobile(),
            userInfo.getCompany(),
            userInfo.getEmpid(),
            userInfo.getName(),
            "",
            OpenAccountInfo.bankid,
            OpenAccountInfo.cardno,
            OpenAccountInfo.cardmobile,
            OpenAccountInfo.province,
            OpenAccountInfo.city,
            codeInput.getText().toString().trim(),
            "");
        bindBankCardReq.setData(bindBankCardReqBean);
        // Sent under service code C113; bindCardCallback handles the outcome.
        bindCardCallback.sendPostStringAsyncRequest("C113", bindBankCardReq, true);
    }

    /**
     * 显示绑定银行卡结果
     */
    private void showResultDialog(int resultCode, String remindContent)
    {
        // Each call replaces the dialog field, and callers attach their dismiss listener to the
        // new instance after this method returns.
        dialog = new Dialog(this, R.style.Theme_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_mine_account, null);
        TextView sucess = dialogView.findViewById(R.id.tv_pop_sucess);
        TextView fail = dialogView.findViewById(R.id.tv_pop_fail);

        // 0 shows only the success text and 1 shows only the failure text. Both views receive the
        // same message, so whichever one is visible displays it.
        if(0 == resultCode)
        {
            sucess.setVisibility(View.VISIBLE);
            fail.setVisibility(View.GONE);
        }
        else if(1 == resultCode)
        {
            sucess.setVisibility(View.GONE);
            fail.setVisibility(View.VISIBLE);
        }
        sucess.setText(remindContent);
        fail.setText(remindContent);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 1.5秒后自动关闭
        delayHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The null check covers onDestroy clearing the field before the 1.5-second delay
                // ends. Dismissing here fires whatever listener the caller attached.
                if(CommonUtils2.notNull(dialog) && dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
        }, 1500);
    }

    private CountdownThread countdownThread;

    /**
     * Posts message 1 every second until it is interrupted in onDestroy.
     */
    private class CountdownThread extends Thread
    {

        @Override
        public void run()
        {

            // The loop has no exit condition of its own; an interrupt is the only way out, and it
            // ends the thread.
            while(true)
            {
                try
                {
                    sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    // Posting through timerHandler keeps all button changes out of this background
                    // thread.
                    timerHandler.sendMessage(message);
                }
                catch(InterruptedException ex)
                {
                    return;
                }

            }
        }
    }

    @Override
    protected void onDestroy()
    {
        if(CommonUtils2.notNull(dialog) && dialog.isShowing())
        {
            // The listener is removed first, so this dismiss does not start another activity or
            // finish while the screen is being destroyed.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = null;
        // The interrupt breaks the thread's sleep, or its next one, so its loop returns and stops
        // posting ticks.
        countdownThread.interrupt();
        super.onDestroy();
    }

}
