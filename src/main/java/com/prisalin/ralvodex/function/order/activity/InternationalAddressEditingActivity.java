/*
 * Lets the user edit an international receiver's name, phone and detail address, starting from the
 * CustomerAddressInfo passed in extra_receive_customer_info. initView fills the inputs from that
 * object, so init must read it first. Tapping the confirm text in the top bar runs validateInput.
 * Only if it passes does it build a new address object from the trimmed inputs and return it with
 * result code 14 before closing. Country is shown in a TextView and copied back as displayed;
 * company is carried over unchanged from the original.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.fragment.SiteReceiveNewFragment;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

/**
 * ClassName: InternationalAddressEditingActivity
 * Description: (国际件-收件人信息修改界面)
 */

public class InternationalAddressEditingActivity extends BaseActivity {

    /**
     * Address received from the caller; it pre-fills the inputs and supplies the company for the
     * returned copy, so it must not be null.
     */
    private CustomerAddressInfo customerInfo;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private TextView countyText;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_international_address_editing);
        customerInfo = getIntent().getParcelableExtra("extra_receive_customer_info");
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("地址编辑");

        setTopRightText("确定");
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // If validation fails, nothing is returned and the screen stays open; the toast
                // from validateInput is the only feedback.
                if(validateInput()) {
                    // A fresh object is built instead of editing customerInfo, so only name,
                    // phone, address, company and country reach the caller.
                    CustomerAddressInfo customerAddressInfoNew = new CustomerAddressInfo();
                    customerAddressInfoNew.name = nameEdit.getText().toString().trim();
                    customerAddressInfoNew.phone = phoneEdit.getText().toString().trim();
                    customerAddressInfoNew.detailAddress = addressEdit.getText().toString().trim();
                    customerAddressInfoNew.company = customerInfo.company;
                    customerAddressInfoNew.country = countyText.getText().toString().trim();
                    // This intent only carries the extra_customer_info result back to the caller;
                    // setResult does not start its target class.
                    Intent intent = new Intent(context, SiteReceiveNewFragment.class);
                    intent.putExtra("extra_customer_info", customerAddressInfoNew);
                    // Result code 14 is the value the caller must check before reading
                    // extra_customer_info.
                    setResult(14, intent);
                    finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_tel);
        addressEdit = (EditText) findViewById(R.id.et_address);
        countyText = (TextView) findViewById(R.id.et_county);

        nameEdit.setText(customerInfo.name);
        phoneEdit.setText(customerInfo.phone);
        addressEdit.setText(customerInfo.detailAddress);
        countyText.setText(customerInfo.country);
    }

    /**
     * 输入内容校验.
     */
    private boolean validateInput() {
        // Checks the trimmed name, phone and address in that order and stops at the first empty
        // one, so at most one toast appears. An address of only spaces trims to empty and fails,
        // and country is not checked.
        if (StringUtils2.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showToastSafe("姓名不能为空");
            return false;
        }
        if (StringUtils2.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtils.showToastSafe("电话不能为空");
            return false;
        }
        if (StringUtils2.isEmpty(addressEdit.getText().toString().trim())) {
            ToastUtils.showToastSafe("详细地址不能为空");
            return false;
        }
        return true;
    }
}
