/*
 * Collects the mobile number tied to a bank card and hands it to CheckPhoneActivity. The card type
 * comes in through the "cardType2" extra, and initData reads it into the views that initViews
 * looked up. Those lookups must therefore have happened by the time super.onCreate returns. Each
 * edit of the number field re-checks it, turns the next button on or off, and copies the trimmed
 * text into the static OpenAccountInfo.cardmobile, where other screens can read it.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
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
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.calvorio.appset.util.StringUtils;

/**
 * 填写银行信息2
 */
@NBSInstrumented
public class FillCardNoIdActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private EditText phoneEdit;
    private TextView cardTypeView;
    private TextView cardTypeValue;
    private Button nextButton;
    /**
     * Sent to CheckPhoneActivity as the "ActivityFlag" extra; what the value 4 means is decided on
     * the receiving side.
     */
    private final int activityFlag=4;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_fillcard_noid);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("填写银行卡信息");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each field sits inside an included layout, so the outer id is found first and the common
        // inner view is found inside it.
        cardTypeView = (TextView) findViewById(R.id.tv_check).findViewById(R.id.tv_gray);
        cardTypeValue = (TextView) findViewById(R.id.tv_id_tp);
        phoneEdit = (EditText) findViewById(R.id.et_pho).findViewById(R.id.et_common);
        phoneEdit.addTextChangedListener(this);
        nextButton = (Button) findViewById(R.id.btn_nex).findViewById(R.id.btn_common);
        nextButton.setOnClickListener(this);
        // The button stays unclickable until afterTextChanged sees an 11-character number that
        // passes checkMobile.
        nextButton.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Resources resources = getResources();
        cardTypeView.setText(resources.getString(R.string.check_card_type));
        phoneEdit.setHint(resources.getString(R.string.hint_phone));
        Bundle extras = getIntent().getExtras();
        // With no extras at all, the card type view keeps whatever text the layout gave it.
        if (CommonUtils2.notNull(extras)) {
            String cardType2 = extras.getString("cardType2");
            // A missing or empty cardType2 clears the view rather than leaving earlier text in
            // place.
            if (StringUtils.isEmpty(cardType2)) {
                cardTypeValue.setText("");
            } else {
                cardTypeValue.setText(cardType2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nothing is validated here; the handler relies on the button being clickable only after a
        // valid number was entered.
        Intent intentPsw = new Intent(FillCardNoIdActivity.this, CheckPhoneActivity.class);
        intentPsw.putExtra("ActivityFlag",activityFlag);
        intentPsw.putExtra("phoneNum",phoneEdit.getText().toString());
        startActivity(intentPsw);
        // Finishing removes this form from the back stack, so backing out of CheckPhoneActivity
        // does not return here.
        finish();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable phone) {
        // Example: at 10 characters the button is turned off. At 11 characters that fail
        // checkMobile, only a toast is shown and the button keeps its earlier off state.
        if (11 == phone.length()) {
            if (BarCodeChecker.checkMobile(phoneEdit.getText().toString(), false)) {
                nextButton.setSelected(true);
                nextButton.setClickable(true);
            } else {
                ToastUtils.showToastSafe(UiMessages.phoneFormatInvalid);
            }
        }else{
            nextButton.setSelected(false);
            nextButton.setClickable(false);
        }
        // This runs on every edit, valid or not, so cardmobile always mirrors the field's current
        // trimmed text.
        OpenAccountInfo.cardmobile=phoneEdit.getText().toString().trim();
    }
}
