/*
 * Screen for withdrawing an amount to the bound Alipay account. The intent supplies the
 * withdrawable total (TOTAL_DEPOSIT), which becomes both the input hint and the upper bound
 * canTakeMoney, and an optional daily limit shown as a tip. The text watcher enables the confirm
 * button while the input is non-empty and the user is logged in with an Alipay id. A click
 * validates the amount and sends one cash request through the SDK request queue. On success it
 * posts a refresh mail to StatementActivity and finishes. mTakeMoneyRequest blocks a second
 * request while one is pending, and the progress dialog overrides disable the button for that
 * time.
 */
package com.milavan.sdk.user.profile.statement;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.LightToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.HideSensitiveInfoUtil;
import com.milavan.sdk.common.util.Keyboards;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.TreeMap;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeMoneyActivity extends LightToolbarActivity {
    private static final int DECIMAL_DIGITS = 2;

    /**
     * Stays 0 when TOTAL_DEPOSIT is absent or empty, so any amount of 1 or more is then rejected
     * as over the limit.
     */
    private double canTakeMoney = 0;
    private Button takeMoneyButton;
    private EditText moneyInput;
    private TextView dailyWithdrawLimitTip;
    private TextView alipayAccount;

    /**
     * Intent extra keys read in onCreate and setupMoneyInput. Both hold strings, and TOTAL_DEPOSIT
     * is parsed as a number.
     */
    public static final String DAILY_WITHDRAW_LIMIT = "daily_withdraw_limit";
    public static final String TOTAL_DEPOSIT = "total_deposit";

    /**
     * Non-null only while a cash request is pending. Both response callbacks set it back to null.
     */
    private JsonObjectRequest mTakeMoneyRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        takeMoneyButton = (Button) findViewById(R.id.cn_take_money_btn);
        dailyWithdrawLimitTip = (TextView) findViewById(R.id.daily_withdraw_limit_tip);
        takeMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit(getPageName(), "comfirm");
                takeMoney();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Starts disabled. The text watcher in setupMoneyInput enables it once there is input and
        // an Alipay id is bound.
        takeMoneyButton.setEnabled(false);

        alipayAccount = (TextView) findViewById(R.id.alipay_account);
        // The bound check uses the Alipay id, while the text shown is the Alipay account masked by
        // HideSensitiveInfoUtil.
        if (CourierSDK.instance().accountService().isLogin() && !StringUtil.isEmpty(userInfo().getAlipayId())) {
            String alipayId = userInfo().getAlipayAccount();
            alipayAccount.setText(HideSensitiveInfoUtil.hideAlipayAccount(alipayId));
        } else {
            alipayAccount.setText("您还没有绑定支付宝账号，请去绑定");
            takeMoneyButton.setEnabled(false);
        }

        String dailyWithdrawLimit = getIntent().getStringExtra(DAILY_WITHDRAW_LIMIT);
        // Without the extra, the tip keeps the text from the layout.
        if (!TextUtils.isEmpty(dailyWithdrawLimit)) {
            dailyWithdrawLimitTip.setText(String.format(getString(R.string.cn_tip_daily_withdraw_limit), dailyWithdrawLimit));
        }

        setupMoneyInput();
    }

    private void setupMoneyInput() {
        moneyInput = (EditText) findViewById(R.id.cn_take_money_num);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TOTAL_DEPOSIT))) {
            moneyInput.setHint("当前可提现" + getIntent().getStringExtra(TOTAL_DEPOSIT) + "元");
            // Double.valueOf throws NumberFormatException if the extra is not numeric, and nothing
            // here catches it.
            canTakeMoney = Double.valueOf(getIntent().getStringExtra(TOTAL_DEPOSIT));
        }
        moneyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CNStatisticHelper.customHit(getPageName(), "inputMoney");
                }
            }
        });
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every text change, so clearing the field disables the button
                // again.
                if (s.length() > 0 && CourierSDK.instance().accountService().isLogin() && !StringUtil.isEmpty(userInfo().getAlipayId())) {
                    takeMoneyButton.setEnabled(true);
                } else {
                    takeMoneyButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Limits input to DECIMAL_DIGITS places after the point. With dest "12.3", after = 1+1-2 =
        // 0 and the input is accepted. With dest "12.34" and the cursor after the point, after = 1
        // and one character is trimmed from the typed text.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source means a deletion, which passes through unchanged.
                if (!"".equals(source.toString())) {
                    String[] str = dest.toString().split("\\.");
                    // Trimming applies only to text inserted after the point. Typing before the
                    // point in "12.34" is not limited.
                    if (str.length > 1 && dstart > dest.toString().indexOf('.')) {
                        int after = str[1].length() + 1 - DECIMAL_DIGITS;
                        if (after > 0) {//返回对应的字符数
                            return source.subSequence(start, end - after);
                        }
                    }
                }
                return null;
            }
        };
        // The decimal filter runs first, then LengthFilter caps the whole text at 10 characters.
        moneyInput.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)//最大10位
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_take_money_layout;
    }

    /**
     * Reports whether the input parses as a double, treating any exception as failure.
     */
    private boolean checkNum() {
        boolean success;
        try {
            Double.parseDouble(moneyInput.getText().toString());
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * The checks run in order: empty input, below 1, above canTakeMoney, then unparsable. With a
     * total of "50.00", "0.5" and "60" are rejected and "20" is sent. A parse error during the
     * range checks lands in the catch and shows the same message as checkNum.
     */
    private void takeMoney() {
        if (TextUtils.isEmpty(moneyInput.getText())) {
            Toast.makeText(TakeMoneyActivity.this, "请输入提现金额", Toast.LENGTH_LONG).show();
            return;
        } else {
            try {
                if (Double.valueOf(moneyInput.getText().toString()) < 1) {
                    Toast.makeText(this, "提现金额必须大于或等于1元", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Double.valueOf(moneyInput.getText().toString()) > canTakeMoney) {
                    Toast.makeText(TakeMoneyActivity.this, "超过可提现范围", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(TakeMoneyActivity.this, "请输入一个正确金额", Toast.LENGTH_LONG).show();
                return;
            }
            if (!checkNum()) {
                Toast.makeText(TakeMoneyActivity.this, "请输入一个正确金额", Toast.LENGTH_LONG).show();
                return;
            }
            // A click while a request is pending does nothing, so the same amount is not submitted
            // twice.
            if (mTakeMoneyRequest == null) {
                showProgressDialog("提现中...");

                // The params are built at this point, so the amount sent is the input text at the
                // moment of the click.
                mTakeMoneyRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_accout_cash_response", getTakeMonetParams(),
                        new CPJsonObjectRequest.RequestHandler() {
                            @Override
                            public void onResponseSuccess(JSONObject response) {
                                // A response without result, or one that throws JSONException,
                                // shows no toast. The keyboard is still hidden, the request
                                // cleared and the dialog dismissed.
                                if (response.has("result")) {
                                    try {
                                        if (response.getBoolean("result")) {
                                            // The mail for StatementActivity is posted before
                                            // finish() closes this screen.
                                            Mail toStatementPageMail = new Mail("Should refresh balance", StatementActivity.class);
                                            Mailbox.getInstance().post(toStatementPageMail);
                                            Toast.makeText(TakeMoneyActivity.this, "提现成功", Toast.LENGTH_LONG).show();
                                            finish();
                                        } else {
                                            // When cash_error_message is present, it is appended
                                            // after a colon.
                                            Toast.makeText(TakeMoneyActivity.this, "提现失败" + (response.has("cash_error_message") ? ":" + response.getString("cash_error_message") : ""), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(moneyInput.getWindowToken(), 0);
                                // Cleared before dismissProgressDialog re-enables the button, so
                                // the next click can start a new request.
                                mTakeMoneyRequest = null;
                                dismissProgressDialog();
                            }

                            @Override
                            public void onResponseFailed(SimpleMsg error) {
                                // The soft keyboard is not hidden on this path.
                                Toast.makeText(TakeMoneyActivity.this, "提现失败:" + error.getMsg(), Toast.LENGTH_LONG).show();
                                mTakeMoneyRequest = null;
                                dismissProgressDialog();
                            }
                        });
                mTakeMoneyRequest.setShouldCache(false);
                CourierSDK.instance().requestQueue().add(mTakeMoneyRequest);
            }
        }
    }

    /**
     * The TreeMap keeps its keys sorted. money is the raw input text, for example "20.5".
     */
    private TreeMap<String, String> getTakeMonetParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.guoguo.accout.cash");
        params.put("money", moneyInput.getText().toString());
        return params;
    }

    @Override
    public void showProgressDialog(String msg){
        takeMoneyButton.setEnabled(false);
        super.showProgressDialog(msg);
    }

    @Override
    public void dismissProgressDialog(){
        takeMoneyButton.setEnabled(true);
        super.dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard after the default back handling has run.
        Keyboards.hide(moneyInput);
    }

    @Override
    public String getPageName() {
        // Page name used for the CNStatisticHelper hits on this screen.
        return "Page_CNDTakingSDK_WithDraw";
    }
}
