/*
 * Base screen for phone-code verification: onCreate inflates a shared layout, binds its views and
 * click handling in findViews, then hands setup to the subclass's initViews. Taps on the send and
 * submit buttons are routed to the abstract clickSend and clickSubmit. Taps on label3 open the
 * dialer, and taps on the agreement link open a protocol page. Subclasses call startCounter after
 * a code is sent. startCounter and the handler share countSeconds to run a once-per-second resend
 * countdown, and onDestroy drops any pending ticks.
 */
package com.milavan.sdk.user.account.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.util.Phones;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class AbstractCheckCodeActivity extends ToolbarActivity implements View.OnClickListener {

    protected TextView label1;
    protected TextView label2;
    protected TextView label3;
    protected LinearLayout phoneLayout;
    protected TextView phoneLabel;
    protected EditText phoneInput;
    protected LinearLayout codeLayout;
    protected TextView codeLabel;
    protected EditText codeInput;
    protected Button sendButton;
    protected Button submitButton;
    private TextView agreementLink;

    /**
     * Length of the resend lock in seconds. countSeconds is reset to this value when a countdown
     * ends, so the next countdown starts from the full value.
     */
    private static final int WAIT_SECONDS = 60;
    private int countSeconds = WAIT_SECONDS;
    /**
     * Each message is one tick. Starting from 60, startCounter shows 60 and the first tick drops
     * it to 59 and reposts. The tick that reaches 0 restores 60, re-enables the button, puts back
     * its label and posts nothing more, so the button stays locked for about 60 seconds.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            countSeconds--;
            if (countSeconds > 0) {
                sendButton.setText(countSeconds + "秒后重发");
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countSeconds = WAIT_SECONDS;
                sendButton.setEnabled(true);
                sendButton.setText(R.string.account_code_send);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews, because subclasses use these fields there right
        // away.
        findViews();
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_check_code;
    }

    private void findViews() {
        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3 = (TextView) findViewById(R.id.label3);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
        phoneLabel = (TextView) findViewById(R.id.phoneLabel);
        phoneInput = (EditText) findViewById(R.id.phoneInput);
        codeLayout = (LinearLayout) findViewById(R.id.codeLayout);
        codeLabel = (TextView) findViewById(R.id.codeLabel);
        codeInput = (EditText) findViewById(R.id.codeInput);
        sendButton = (Button) findViewById(R.id.sendButton);
        submitButton = (Button) findViewById(R.id.submitButton);
        agreementLink = (TextView) findViewById(R.id.agreementLink);

        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        label3.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
    }

    protected abstract void initViews();

    protected void enableSubmit(boolean enable) {
        submitButton.setEnabled(enable);
    }

    protected void hideLabel1() {
        label1.setVisibility(View.GONE);
    }

    protected void hideLabel2() {
        label2.setVisibility(View.GONE);
    }

    protected void showLabel3() {
        label3.setVisibility(View.VISIBLE);
    }

    protected void hidePhoneLayout() {
        phoneLayout.setVisibility(View.GONE);
    }

    /**
     * Disables send and shows the current count at once, because the first tick only arrives a
     * second later.
     */
    protected void startCounter() {
        sendButton.setEnabled(false);
        sendButton.setText(countSeconds + "秒后重发");
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == sendButton) {
            clickSend(view);
        } else if (view == submitButton) {
            clickSubmit(view);
        } else if (view == label3) {
            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not
            // place the call.
            String phoneNumber = Phones.getCoustomerPhoneNumber();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } else if (view == agreementLink) {
            Phoenix.navigation(this, "user_protocol").start();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    protected abstract void clickSend(View view);

    protected abstract void clickSubmit(View view);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages stops pending ticks from touching sendButton after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
