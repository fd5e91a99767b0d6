/*
 * Collects a card number and an 18-character ID number for identity verification, with the holder
 * name and phone prefilled from the current user. One TextWatcher, this activity, watches the
 * card, ID and holder fields. After every edit it validates the ID and enables the next button
 * only when all fields pass. It also copies the card number, ID number and phone into static
 * fields of IdentityTestBean. The button then opens CheckPhoneActivity with the shown phone
 * number. initViews must run before initData, which writes into labels found there.
 */
package com.prisalin.ralvodex;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.bean.IdentityTestBean;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.IdCardUtils;
import com.prisalin.ralvodex.view.TopBar;

import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

public class IdentityTestForget extends ActivityBase implements TextWatcher, View.OnClickListener{
    @Bind(R.id.topbar)
    TopBar                   topbar;
    @Bind(R.id.et_hold)
    EditText                 etHold;
    @Bind(R.id.et_id_type)
    TextView                 etIdType;
    @Bind(R.id.tv_ph)
    TextView                 tvPh;

    private TextView         passportTypeLabel;
    private TextView         idTypeLabel;
    /**
     * Card-number field inside an included layout; initViews replaces its id with 1.
     */
    private EditText         cardNoEdit;
    private EditText         idNumEdit;


    private Button           nextButton;

    private UserInfo         currentUser;

    private Intent checkPhoneIntent;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_id_test2);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * Depends on CommonUtils.getCurrentUser() returning a user, since its name and mobile are read
     * directly.
     */
    private void initData(){
        MyApplication.getInstance().addActivity(this);
        currentUser = CommonUtils.getCurrentUser();
        Resources resource = getResources();
        topbar.setTitle("身份验证");
        passportTypeLabel.setText(resource.getString(R.string.fill_card));
        idTypeLabel.setText("身份验证");
        etHold.setText(currentUser.getName());
        tvPh.setText(currentUser.getMobile());
    }


    private void initViews() {
        Resources resource = getResources();

        passportTypeLabel = (TextView) findViewById(R.id.check_card_tp).findViewById(R.id.tv_gray);
        idTypeLabel = (TextView) findViewById(R.id.check_card_ty).findViewById(R.id.tv_gray);

        cardNoEdit = (EditText) findViewById(R.id.et_fill_cd).findViewById(R.id.et_common);
        // The ids are overwritten with 1 and 2, so these fields are reached through the stored
        // references, not their layout ids.
        cardNoEdit.setId(1);
        cardNoEdit.setHint(resource.getString(R.string.fill_cardno));
        cardNoEdit.requestFocus();
        inPut(cardNoEdit);
        cardNoEdit.addTextChangedListener(this);

        idNumEdit = (EditText) findViewById(R.id.et_id_num);

        // Caps ID input at 18 characters, the only length that triggers validation in
        // afterTextChanged.
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        idNumEdit.setFilters(filters);

        idNumEdit.setId(2);
        idNumEdit.setHint(resource.getString(R.string.hint_idno));
        idNumEdit.addTextChangedListener(this);

        etHold.addTextChangedListener(this);

        nextButton = (Button) findViewById(R.id.btn_nt).findViewById(R.id.btn_common);
        nextButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling has to come after it; the button
        // stays off until afterTextChanged enables it.
        nextButton.setClickable(false);
    }


    public void inPut(final EditText editText){
        // Shows the soft keyboard for editText after 180 ms on a Timer thread, then cancels the
        // timer so its thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 180);
    }

    @Override
    public void onClick(View v) {
        // Does not recheck the fields, because the button is clickable only while afterTextChanged
        // last found them valid. Flag 2 and the displayed phone number are passed on.
        checkPhoneIntent = new Intent(this, CheckPhoneActivity.class);
        checkPhoneIntent.putExtra("ActivityFlag",2);
        checkPhoneIntent.putExtra("phoneNum", tvPh.getText().toString());
        startActivity(checkPhoneIntent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stays true while the ID is shorter than 18 characters; such entries are then rejected by
        // the length test below instead.
        boolean idValid = true;
        if (18 == idNumEdit.getText().toString().trim().length()) {
            try {
                String idcValidate = IdCardUtils.IDCardValidate(idNumEdit.getText().toString());
                // Any result other than the "correct ID card" message is shown as a toast and
                // keeps the button off.
                if (!("正确的身份证".equals(idcValidate))) {
                    Toast.makeText(this, idcValidate, Toast.LENGTH_LONG).show();
                    idValid = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_LONG).show();
                idValid = false;
            }

        }
        // Example: a 19-character card number, an 18-character ID that validates and a non-empty
        // name enable the button; an 18-character card number disables it.
        if (idValid && 19 == cardNoEdit.getText().toString().length() && 18 == idNumEdit.getText().toString().length() && CommonUtils.notNull(etHold.getText().toString())) {
            nextButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_press));
            nextButton.setClickable(true);
        } else {
            nextButton.setClickable(false);
            nextButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_nopress));
        }

        // Written after every edit in any watched field, even when the input is invalid.
        IdentityTestBean.cardNo= cardNoEdit.getText().toString().trim();
        IdentityTestBean.idNum = idNumEdit.getText().toString().trim();
        IdentityTestBean.phone = tvPh.getText().toString().trim();

    }


}
