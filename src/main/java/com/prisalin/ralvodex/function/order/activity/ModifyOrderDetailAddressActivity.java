/*
 * Edits a receiver's name, phone and address for the order detail screen and returns the result.
 * init reads the operation flag, customer type and existing CustomerAddressInfo from the intent,
 * and initViews prefills the fields. Tapping the address field opens ChooseAreaAddressActivity
 * with request code 13. On confirm, checkInput validates the fields and fillCustomerInfo merges
 * the input into the info object. The object is then returned with result code 14 before the
 * screen finishes.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

/**
 * 在订单详情界面修改收件人信息
 *
 */
public class ModifyOrderDetailAddressActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText detailAddressEdit;
    private String operationFlag;
    private String customerType;
    private CustomerAddressInfo customerInfo;
    /**
     * The province, city and county picked in ChooseAreaAddressActivity. They stay null until a
     * choice comes back, and until then fillCustomerInfo keeps the existing values.
     */
    private String province;
    private String city;
    private String county;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_modify_customer_info_new);
        operationFlag = this.getIntent().getStringExtra("extra_operation_flag");
        customerType = this.getIntent().getStringExtra("extra_customer_type");
        customerInfo = getIntent().getParcelableExtra("extra_customer_info");

    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        // The title is set only for "flag_modify"; any other or missing flag leaves it unset here.
        if (null != operationFlag) {
            switch (operationFlag) {
                case "flag_modify":
                    setTopTitleAndLeftAndRight(getResources().getString(R.string.title_modify_address));
                    break;
                default:
                    break;
            }
        }
        setTopRightText(getResources().getString(R.string.bt_confirm));
        // The confirm case in clickListener is R.id.right.
        mTopRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        addressEdit = (EditText) findViewById(R.id.et_address);
        detailAddressEdit = (EditText) findViewById(R.id.et_detail_address);
        // The address field is tapped to pick an area rather than typed into.
        addressEdit.setOnClickListener(clickListener);
        if (null != customerInfo){
            nameEdit.setText(customerInfo.name);
            phoneEdit.setText(customerInfo.phone);
            // ASCII and full-width commas are shown as spaces, so "A,B，C" appears as "A B C".
            // fillCustomerInfo writes commas back when saving.
            addressEdit.setText(customerInfo.address.replace(",", " ").replace("，", " "));
            detailAddressEdit.setText(customerInfo.detailAddress);
        }
    }

    /**
     * 填充客户基本信息
     */
    private void fillCustomerInfo(CustomerAddressInfo info) {
        info.name = nameEdit.getText().toString().trim();
        info.phone = phoneEdit.getText().toString().trim();
        info.province = StringUtils2.isEmpty(province) ? info.province : province;
        info.city = StringUtils2.isEmpty(city) ? info.city : city;
        info.county = StringUtils2.isEmpty(county) ? info.county : county;
        info.address = info.province + "," + info.city + "," + info.county;
        info.detailAddress = detailAddressEdit.getText().toString().trim();
    }

    /**
     * 校验输入内容
     *
     * @param name   姓名编辑框
     * @param phone  电话编辑框
     * @param addr   地址编辑框
     * @param detail 详细地址编辑框
     * @return 返回输入是否有效
     */
    private boolean checkInput(EditText name, EditText phone, EditText addr, EditText detail) {
        if (null != name && TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtils.showToastSafe(UiMessages.nameEmpty);
            name.requestFocus();
            return false;
        }
        if (null != phone) {
            String phoneNum = phone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToastSafe(UiMessages.phoneEmpty);
                phone.requestFocus();
                return false;
            }
            if (!BarCodeChecker.checkMobile(phoneNum, true)) {
                ToastUtils.showToastSafe(UiMessages.phoneUnavailable);
                phone.requestFocus();
                return false;
            }
        }
        if (null != addr && TextUtils.isEmpty(addr.getText().toString().trim())) {
            ToastUtils.showToastSafe(UiMessages.addressEmpty);
            addr.requestFocus();
            return false;
        } else if (null != detail && TextUtils.isEmpty(detail.getText().toString().trim())) {
            ToastUtils.showToastSafe(UiMessages.detailAddressEmpty);
            detail.requestFocus();
            return false;
        }
        return true;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent;
            switch (v.getId()) {
                case R.id.right:
                    // 检验输入信息
                    if (!checkInput(nameEdit, phoneEdit, addressEdit, detailAddressEdit)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // 将输入的信息填充
                    if (null == customerInfo) {
                        // With no info from the intent, a new object is filled so the caller still
                        // gets a result.
                        customerInfo = new CustomerAddressInfo();
                    }
                    fillCustomerInfo(customerInfo);
                    intent = new Intent(context, MyOrderDetailActivity.class);
                    intent.putExtra("extra_customer_info", customerInfo);
                    // Result code 14 with the "extra_customer_info" extra is what the caller
                    // receives.
                    setResult(14, intent);
                    finish();
                    break;
                case R.id.et_address:
                    intent = new Intent(context, ChooseAreaAddressActivity.class);
                    startActivityForResult(intent, 13);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 选择省市区地址
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        传回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 13 with result 13 updates the picked area. The three names are shown
        // separated by spaces, the same form the prefill uses.
        switch (requestCode) {
            case 13:
                switch (resultCode) {
                    case 13:
                        province = data.getStringExtra("province_name");
                        city = data.getStringExtra("city_name");
                        county = data.getStringExtra("county_name");
                        addressEdit.setText(province + " " + city + " " + county);
                        break;
                }
                break;
        }
    }
}
