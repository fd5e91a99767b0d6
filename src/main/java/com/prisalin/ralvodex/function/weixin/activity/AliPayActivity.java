/*
 * Screen for binding an Alipay account that returns the resulting auth code to whichever screen
 * started it. The init, initActionBar and initView overrides set the layout, the title bar and the
 * two button listeners. On creation the Alipay login starts at once, and the confirm button starts
 * it again. In both cases the auth code arrives through a callback that sets result code 5, puts
 * the code in an authcode extra and closes the screen.
 */
package com.prisalin.ralvodex.function.weixin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.function.ticket.activity.AlipayAccountBinder;

/**
 * 
 * @className：AliPayActivity
 * @description：支付宝
 */
@NBSInstrumented
public class AliPayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ali_pay_layout);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("绑定支付宝");
    }

    @Override
    protected void initView() {
        super.initView();
        // Both buttons go to this activity's onClick, which dispatches on the view id.
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        Button btnTrue = (Button) findViewById(R.id.btn_true);
        btnCancel.setOnClickListener(this);
        btnTrue.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the Alipay login as soon as the activity is created, before any button is
        // pressed. The caller must check for result code 5 and read the authcode extra.
        new AlipayAccountBinder(AliPayActivity.this).loginAlipay(new AlipayAccountBinder.BindCallback() {
            @Override
            public void callBackAuthcode(String authcode) {
                Intent i = new Intent();
                i.putExtra("authcode", authcode);
                setResult(5, i);
                finish();
            }

            // Only callBackAuthcode sets a result and finishes. This callback and bindFailed take
            // no action.
            @Override
            public void bindSuccess(String aliCode, String aliName) {
            }

            @Override
            public void bindFailed() {

            }
        });
    }

    @Override
    public void onClick(View arg0) {
        // The switch sits between the trace enter and exit calls. Every branch breaks rather than
        // returns, so onClickEventExit always runs.
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        switch (arg0.getId()) {
            case R.id.btn_cancel:
                // Cancel closes the screen without setting a result.
                finish();
                break;
            case R.id.btn_true:
                // Confirm repeats the same login flow and result handling as onCreate.
                new AlipayAccountBinder(AliPayActivity.this).loginAlipay(new AlipayAccountBinder.BindCallback() {
                    @Override
                    public void callBackAuthcode(String authcode) {
                        Intent i = new Intent();
                        i.putExtra("authcode", authcode);
                        setResult(5, i);
                        finish();
                    }

                    @Override
                    public void bindSuccess(String aliCode, String aliName) {
                    }

                    @Override
                    public void bindFailed() {

                    }
                });
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
