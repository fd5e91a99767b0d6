/*
 * Withdrawal form. It reads the maximum amount from the CAN_TAKE_MONEY extra and enables the
 * button only while the field has text and the signed-in user has an account from getAlipayAcount.
 * A tap checks that the amount parses and lies between 1 and the maximum. It then sends one cash
 * request through the SDK's request queue. mTakeMoneyRequest works as an in-flight guard that both
 * response callbacks clear, and a successful result closes the screen.
 */
package milavan.statement;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.CPJsonObjectRequest;
import milavan.base.ToolbarActivity;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.module.SimpleMsg;
import milavan.util.StringUtil;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeMoneyActivity extends ToolbarActivity {

    private Button mTakeMoneyBtn;
    private EditText mTakeMoneyNumTV;
    /**
     * Non-null only while a cash request is pending; takeMoney returns early while it is set, so a
     * second tap cannot send a duplicate request.
     */
    private JsonObjectRequest mTakeMoneyRequest;
    /**
     * Stays 0 when no extra arrives, so every amount that passes the minimum check is then
     * rejected as out of range.
     */
    private double mCanTakeMoney = 0;
    private TextView mAlipayAccountTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTakeMoneyBtn = (Button) findViewById(R.id.cn_take_money_btn);
        mTakeMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeMoney();
            }
        });
        // Starts disabled; only the text watcher can enable it.
        mTakeMoneyBtn.setEnabled(false);
        mTakeMoneyNumTV = (EditText) findViewById(R.id.cn_take_money_num);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("CAN_TAKE_MONEY"))) {
            mTakeMoneyNumTV.setHint("最多可提现" + getIntent().getStringExtra("CAN_TAKE_MONEY") + "元");
            // A non-numeric extra makes Double.valueOf throw NumberFormatException here, which
            // nothing in onCreate catches.
            mCanTakeMoney = Double.valueOf(getIntent().getStringExtra("CAN_TAKE_MONEY"));
        }
        mTakeMoneyNumTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every edit, so the button is enabled only while the field is
                // non-empty and the user info has a non-empty account; content is validated later
                // in takeMoney.
                if (s.length() > 0 && CNSDK.instance().accountService().userInfo() != null && !StringUtil.isEmpty(CNSDK.instance().accountService().userInfo().getAlipayAcount())) {
                    mTakeMoneyBtn.setEnabled(true);
                } else {
                    mTakeMoneyBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAlipayAccountTV = (TextView) findViewById(R.id.alipay_account);
        // Without a linked account the label asks the user to link one, and the button stays
        // disabled whatever is typed.
        if (CNSDK.instance().accountService().userInfo() != null && !StringUtil.isEmpty(CNSDK.instance().accountService().userInfo().getAlipayAcount())) {
            mAlipayAccountTV.setText(CNSDK.instance().accountService().userInfo().getAlipayAcount());
        } else {
            mAlipayAccountTV.setText("您还没有绑定支付宝账号，请去绑定");
            mTakeMoneyBtn.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_take_money_layout;
    }

    /**
     * Accepts any text Double.parseDouble accepts, including forms like "1e2".
     */
    private boolean checkNum() {
        try {
            Double.parseDouble(mTakeMoneyNumTV.getText().toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void takeMoney() {

        // Checks run in this order: empty field, then below 1, then above the limit. Text that
        // does not parse lands in the catch block. With a limit of 100: "0.5" gets the minimum
        // message, "150" gets the out-of-range message, "abc" gets the invalid-amount message, and
        // "50" passes.
        if (TextUtils.isEmpty(mTakeMoneyNumTV.getText())) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_LONG).show();
            return;
        } else {
            try {
                if (Double.valueOf(mTakeMoneyNumTV.getText().toString()) < 1) {
                    Toast.makeText(this, "提现金额必须大于或等于1元", Toast.LENGTH_LONG).show();
                    return;
                }

                if (Double.valueOf(mTakeMoneyNumTV.getText().toString()) > mCanTakeMoney) {
                    Toast.makeText(this, "超过可提现范围", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(this, "请输入一个正确金额", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (!checkNum()) {
            Toast.makeText(this, "请输入一个正确金额", Toast.LENGTH_LONG).show();
            return;
        }

        // Silently ignores taps while a request is in flight.
        if (mTakeMoneyRequest != null) {
            return;
        }
        showProgressDialog("提现中...");
        // The progress dialog shown just above is dismissed in both callbacks, which also clear
        // the guard.
        mTakeMoneyRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_accout_cash_response", getTakeMonetParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {

                // A response without "result" shows no message, but the code below still hides the
                // keyboard and clears the guard.
                if (jsonObject.has("result")) {
                    try {
                        if (jsonObject.getBoolean("result")) {
                            Toast.makeText(TakeMoneyActivity.this, "提现成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // The server's cash_error_message is appended after a colon only when
                            // the response has that key.
                            Toast.makeText(TakeMoneyActivity.this, "提现失败" + (jsonObject.has("cash_error_message") ? ":" + jsonObject.getString("cash_error_message") : ""), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A malformed result is only printed; execution continues, so the guard is
                        // still cleared.
                        e.printStackTrace();
                    }
                }

                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(mTakeMoneyNumTV.getWindowToken(), 0);

                // Clearing the guard lets the user try again after a refused or failed withdrawal.
                mTakeMoneyRequest = null;
                dismissProgressDialog();
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {
                Toast.makeText(TakeMoneyActivity.this, "提现失败:" + simpleMsg.getMsg(), Toast.LENGTH_LONG).show();

                mTakeMoneyRequest = null;
                dismissProgressDialog();
            }
        });
        // Turns off Volley response caching for this request, so a cached reply cannot stand in
        // for a fresh withdrawal result.
        mTakeMoneyRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(mTakeMoneyRequest);
    }

    private TreeMap<String, String> getTakeMonetParams() {
        TreeMap<String, String> result = new TreeMap<String, String>();
        result.put("method", "milavan.guoguo.accout.cash");
        // The amount is sent exactly as typed, for example "10.5", not reformatted from the parsed
        // double.
        result.put("money", mTakeMoneyNumTV.getText().toString());
        return result;
    }
}
