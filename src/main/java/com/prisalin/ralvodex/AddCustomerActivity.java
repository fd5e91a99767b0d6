/*
 * Form for a sender's or receiver's name, phone, region and street address, with the layout chosen
 * by the type extra: s, r or m_r. For s and r the fields are prefilled from the launching intent's
 * extras. For m_r they come from the passed OrderDetailInfo. The region is not typed: toSelectView
 * opens ProvinceActivity, and the pick comes back as a local broadcast that the registered
 * receiver writes into the region view. doAddCustomer validates the four fields and returns them
 * as the activity result.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.model.OrderDetailInfo;
import com.prisalin.ralvodex.base.model.IntentCountyModel;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.view.TopBar;

/**
 * 类描述：添加寄件人和收件人
 */
public class AddCustomerActivity extends ActivityBase {

    /**
     * 名字
     */
    private ContainsEmojiEditText nameEdit;

    /**
     * 手机
     */
    private EditText phoneEdit;

    /**
     * 小区/街道
     */
    private ContainsEmojiEditText addressEdit;

    /**
     * 区/县
     */
    private TextView regionView;

    /**
     * Present only when the caller put an OrderDetailInfo extra. m_r requires it, because its Rec
     * fields are read at start.
     */
    private  OrderDetailInfo orderInfo;

    /**
     * 地区选择广播
     */
    private BroadcastReceiver countyReceiver;

    /**
     * 添加寄件人(s)，添加收件人(r)，修改收件人(m_r)
     */
    private String addressType;
    private TopBar topBar;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        final Intent intent = getIntent();
        addressType = intent.getStringExtra("type");
        orderInfo = (OrderDetailInfo) intent.getSerializableExtra("com.prisalin.ORDER_DETAIL_INFO");
        // A type other than s, r or m_r sets no content view and finds no fields.
        if("s".equals(addressType)){
            setContentView(R.layout.activity_add_sender);
            initViews();
            initDataFromIntent();
        }else if("r".equals(addressType)){
            setContentView(R.layout.activity_add_receiver);
            initViews();
            initDataFromIntent();
        }
        // m_r cannot also match s or r, so at most one layout is set.
        if("m_r".equals(addressType)){
            setContentView(R.layout.activity_modify_receiver);
            topBar= (TopBar) findViewById(R.id.topbar);
            topBar.setTitle(getString(R.string.modify_receiver));
            initViews();
            // Null receiver fields show as empty text, which validateInput then rejects as
            // incomplete.
            nameEdit.setText(orderInfo.RecName!=null?orderInfo.RecName:"");
            phoneEdit.setText(orderInfo.RecTel!=null?orderInfo.RecTel:"");
            regionView.setText(orderInfo.RecCity!=null?orderInfo.RecCity:"");
            addressEdit.setText(orderInfo.RecStreet!=null?orderInfo.RecStreet:"");
            countyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.prisalin.COUNTY_IS_OK")) {
                        IntentCountyModel model = (IntentCountyModel) intent.getSerializableExtra("model");
                        // Joins the three picked names with commas: names A, B and C become
                        // "A,B,C".
                        regionView.setText(model.provinceName + "," + model.cityName + "," + model.countyName);
                    }
                }
            };
            registerCountyReceiver();
        }
    }

    private void initViews(){
        nameEdit = (ContainsEmojiEditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        addressEdit = (ContainsEmojiEditText) findViewById(R.id.edit_address);
        regionView = (TextView) findViewById(R.id.edit_region);
        ContainsEmojiEditText et_name=(ContainsEmojiEditText)findViewById(R.id.edit_name);
        ContainsEmojiEditText et_address=(ContainsEmojiEditText)findViewById(R.id.edit_address);
        // setFilters replaces each view's filter array with a single length cap, 20 characters for
        // the name and 60 for the address.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et_address.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
    }

    private void initDataFromIntent() {
        final Intent intent=getIntent();
        // 从Intent中获取
        final String name = intent.getStringExtra("name");
        final String phone = intent.getStringExtra("phone");
        final String region = intent.getStringExtra("region");
        final String address = intent.getStringExtra("address");
        // Each missing extra becomes empty text, so a new sender or receiver opens with blank
        // fields.
        nameEdit.setText(name == null ? "" : name);
        phoneEdit.setText(phone != null ? phone : "");
        regionView.setText(region != null ? region : "");
        addressEdit.setText(address != null ? address : "");
        // 广播接受者，接收地区选中的数据
        countyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.COUNTY_IS_OK")) {
                    IntentCountyModel model = (IntentCountyModel) intent.getSerializableExtra("model");
                    regionView.setText(model.provinceName + "," + model.cityName + "," + model.countyName);
                }
            }
        };
        registerCountyReceiver();
    }

    private void registerCountyReceiver(){
        // 注册广播(用来接受三级菜单选中的值)
        LocalBroadcastManager.getInstance(this).registerReceiver(countyReceiver, new IntentFilter("com.prisalin.COUNTY_IS_OK"));

    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        // countyReceiver is null only when no layout branch ran, so only a receiver that was
        // registered gets unregistered.
        if (countyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(countyReceiver);
        }
    }

    @Override
    public void doBack(View view) {
        // Cancel returns no data Intent along with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    public void toSelectView(View view) {
        // 跳转到省级菜单
        IntentCountyModel model = new IntentCountyModel();
        // The model is fixed to type r with from=send, whatever addressType is. The chosen region
        // returns through the COUNTY_IS_OK broadcast, not as a result.
        model.type = "r";
        Intent intent = new Intent(this, ProvinceActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("from", "send");
        startActivity(intent);
    }

    public void doAddCustomer(View view) {
        hideKeyBoard();
        if (validateInput()) {
            Intent data = new Intent();
            data.putExtra("type", addressType)
                    .putExtra("name", nameEdit.getText().toString().trim())
                    .putExtra("phone", phoneEdit.getText().toString().trim())
                    .putExtra("region", regionView.getText().toString().trim())
                    .putExtra("address", addressEdit.getText().toString().trim());
            // When an order was passed, its receiver fields get the same trimmed values, and it
            // goes back under the extra key it arrived with.
            if(orderInfo!=null){
                orderInfo.RecName=nameEdit.getText().toString().trim();
                orderInfo.RecTel=phoneEdit.getText().toString().trim();
                orderInfo.RecCity=regionView.getText().toString().trim();
                orderInfo.RecStreet=addressEdit.getText().toString().trim();
                data.putExtra("com.prisalin.ORDER_DETAIL_INFO",orderInfo);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private boolean validateInput() {
        boolean result = false;
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String region = regionView.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // A blank field shows the incomplete-input toast and skips the mobile check; a name of
        // only spaces trims to empty and counts as blank. Only a filled form reaches
        // BarCodeUtils.checkMobile, so at most one toast is shown.
        if ("".equals(name) || "".equals(phone) || "".equals(region) || "".equals(address)) {
            showToast(Constants.MSG_INCOMPLETE_INPUT, Toast.LENGTH_LONG);
        } else {
            if (!BarCodeUtils.checkMobile(phone)) {
                showToast(Constants.MSG_INVALID_MOBILE, Toast.LENGTH_LONG);
            } else {
                result = true;
            }
        }
        return result;
    }
}
