/*
 * Edits a receiver's name, phone, region and address, then returns them to the caller as a result.
 * Each field starts from its own intent extra and falls back to the receiverAddressInfo of the
 * OrderInfo passed under com.prisalin.ORDER_DETAIL_INFO. The region is picked through
 * ChooseAreaAddressActivity using request code 13. The top-right button validates the form and
 * finishes with RESULT_OK, returning the trimmed values, the caller's type extra and, when
 * present, the updated OrderInfo.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.AppConstants.AppMessages;
import com.prisalin.ralvodex.common.validate.ValidateUtils;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.ContainsEmojiEditText;

/**
 * 发件人收件人管理
 *
 */
public class AddCustomerActivity extends BaseActivity {

    private ContainsEmojiEditText nameEdit;
    private EditText phoneEdit;
    private TextView regionText;
    private ContainsEmojiEditText addressEdit;

    private OrderInfo orderInfo;
    /**
     * Read from the caller's "type" extra and handed back unchanged in the result.
     */
    private String type;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_add_sender_receiver_new);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("编辑收件人地址");
        setTopRightText("确定");
        mTopRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        nameEdit = (ContainsEmojiEditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        addressEdit = (ContainsEmojiEditText) findViewById(R.id.edit_address);
        regionText = (TextView) findViewById(R.id.edit_region);

        // Caps the name at 20 characters and the address at 60 as the user types; phone and region
        // have no length filter here.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        addressEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before populateFields runs, because it needs orderInfo for its
        // fallbacks.
        type = getIntent().getStringExtra("type");
        orderInfo = getIntent().getParcelableExtra("com.prisalin.ORDER_DETAIL_INFO");

        populateFields();
    }

    private void populateFields() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String region = intent.getStringExtra("region");
        String address = intent.getStringExtra("address");

        // Each field uses its own extra when present and otherwise the order's receiver address,
        // so orderInfo must be non-null whenever any of the four extras is missing. For example,
        // if only "name" is passed, the name comes from the extra and the phone, region and
        // address come from orderInfo.receiverAddressInfo.
        nameEdit.setText(name == null ? orderInfo.receiverAddressInfo.name : name);
        phoneEdit.setText(phone == null ? orderInfo.receiverAddressInfo.phone : phone);
        regionText.setText(region == null ? orderInfo.receiverAddressInfo.region : region);
        addressEdit.setText(address == null ? orderInfo.receiverAddressInfo.address : address);
    }

    public void toSelectView(View view) {
        Intent intent = new Intent(AddCustomerActivity.this, ChooseAreaAddressActivity.class);
        // onActivityResult matches request code 13 and also expects result code 13 from the
        // chooser.
        startActivityForResult(intent, 13);
    }

    /**
     * Names from the last region pick; here they are used only to build the region text.
     */
    private String province;
    private String city;
    private String county;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 13:
                switch (resultCode) {
                    case 13:
                        province = data.getStringExtra("province_name");
                        city = data.getStringExtra("city_name");
                        county = data.getStringExtra("county_name");
                        // Joins the three names with two spaces each, e.g. "A  B  C"; a missing
                        // extra appears as the text "null", because string concatenation converts
                        // null that way.
                        regionText.setText(province + "  " + city + "  " + county);
                        break;
                    // Any other result code, such as a cancelled pick, leaves the current region
                    // text unchanged.
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    private void submitAddress() {
        hideKeyBoard();
        if (validateInput()) {
            Intent data = new Intent();
            data.putExtra("type", type)
                    .putExtra("name", nameEdit.getText().toString().trim())
                    .putExtra("phone", phoneEdit.getText().toString().trim())
                    .putExtra("region", regionText.getText().toString().trim())
                    .putExtra("address", addressEdit.getText().toString().trim());

            // When the screen was opened with an order, its receiver address is overwritten with
            // the same trimmed values, and the order is returned under the key it arrived with.
            if (orderInfo != null) {
                orderInfo.receiverAddressInfo.name = nameEdit.getText().toString().trim();
                orderInfo.receiverAddressInfo.phone = phoneEdit.getText().toString().trim();
                orderInfo.receiverAddressInfo.region = regionText.getText().toString().trim();
                orderInfo.receiverAddressInfo.address = addressEdit.getText().toString().trim();
                data.putExtra("com.prisalin.ORDER_DETAIL_INFO", orderInfo);
            }
            setResult(RESULT_OK, data);
            finish();
        }

    }

    private boolean validateInput() {
        boolean pass = false;
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String region = regionText.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();

        // All four values are trimmed first, so whitespace-only input counts as empty. Emptiness
        // is checked before the mobile format, so an empty phone reports incomplete info rather
        // than an invalid number.
        if ("".equals(name) || "".equals(phone) || "".equals(region) || "".equals(address)) {
            ToastUtils.showToastSafe(AppMessages.INCOMPLETE_INFO);
        } else if (!ValidateUtils.checkMobile(phone, true)) {
            ToastUtils.showToastSafe(AppMessages.INVALID_MOBILE);
        } else {
            pass = true;
        }
        return pass;
    }
}
