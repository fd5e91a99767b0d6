package com.prisalin.ralvodex.function.problemOrder.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.bean.EditPersonMsgBean;

/**
 * Edits one sender or receiver contact (name, mobile, region, detail address) for a problem order
 * and returns it to the caller. initView uses isSend and mAddresData, which are set in
 * initActionBar and init, so those must run before it. Tapping the region field opens the area
 * chooser with request code 13, and its reply fills the region text and the three region IDs.
 * Saving runs the field checks, then returns a new bean with result code ADDRESS_RESULT and
 * finishes.
 */
public class ProblemAddressEditAct extends BaseActivity implements View.OnClickListener, ProblemConstant {

    private EditText ed_name, ed_phone, ed_detail_address;
    private TextView tv_address;
    /**
     * Region IDs are kept apart from the displayed region text; they come from the prefilled bean
     * or from the area chooser, are copied into the saved bean, and stay null if neither supplies
     * them.
     */
    String mProvinceID, mCityID, mCountyID;//选择地址后需要提交的参数
    private boolean isSend = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_addr);
        mAddresData = (EditPersonMsgBean) getIntent().getSerializableExtra(ADDRESS_DATA);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);

        // Defaults to false, so a missing extra means the receiver is being edited; it also
        // selects the label and the validation message later.
        isSend = getIntent().getBooleanExtra(IS_SEND, false);
        if (isSend) {
            setTopTitleAndLeft("填写发货人");
        } else {
            setTopTitleAndLeft("填写收货人");
        }


    }

    private EditPersonMsgBean mAddresData;

    @Override
    protected void initView() {
        super.initView();
        TextView tvNameSend = (TextView) findViewById(R.id.tv_name_send);
        if (isSend) {
            tvNameSend.setText("发 货 人");
        } else {
            tvNameSend.setText("收 货 人");
        }
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        ed_detail_address = (EditText) findViewById(R.id.ed_detail_address);
        findViewById(R.id.btn_save).setOnClickListener(this);

        //        填充数据
        if (mAddresData != null) {
            mProvinceID = mAddresData.getProvinceId();
            mCityID = mAddresData.getCityId();
            mCountyID = mAddresData.getCountyId();
            ed_name.setText(getSafeTxt(mAddresData.getName()));
            ed_phone.setText(getSafeTxt(mAddresData.getPhone()));
            tv_address.setText(getSafeTxt(mAddresData.getAddress()));
            ed_detail_address.setText(getSafeTxt(mAddresData.getDetail_address()));
        }
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_address://选择地址
                Intent intent = new Intent(this, ChooseAreaAddressActivity.class);
                // Request code 13 pairs with the check in onActivityResult.
                startActivityForResult(intent, 13);
                break;
            case R.id.btn_save:
                if (checkInfoIsVailide()) {
                    doSave();
                }
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doSave() {
        String address = tv_address.getText().toString().trim();
        String name = ed_name.getText().toString().trim();
        String mobile = ed_phone.getText().toString().trim();
        String detailAddress = ed_detail_address.getText().toString().trim();
        // A fresh bean is built from the trimmed field values instead of changing the one passed
        // in, and the region IDs are set separately because the constructor takes only the four
        // texts.
        EditPersonMsgBean bean = new EditPersonMsgBean(name, mobile, detailAddress, address);
        bean.setProvinceId(mProvinceID);
        bean.setCityId(mCityID);
        bean.setCountyId(mCountyID);
        Intent intent = new Intent();
        intent.putExtra(ADDRESS_DATA, bean);
        // The caller recognises the reply by ADDRESS_RESULT (105), not RESULT_OK, and reads the
        // bean from ADDRESS_DATA.
        setResult(ADDRESS_RESULT, intent);
        finish();
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing a toast and
     * focusing that field: region text, name, mobile (empty, then format through
     * CheckHelper.checkMobile), then detail address (empty, then emoji). For example, a chosen
     * region with an empty name fails at the name even if the phone is blank too.
     */
    private boolean checkInfoIsVailide() {

        String address = tv_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            UIUtils.showToastSafe("请选择地址");
            return false;
        }
        String name = ed_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToastSafe("请填写" + (isSend ? "发货人" : "收货人") + "信息");
            ed_name.requestFocus();
            return false;
        }
        String mobile = ed_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            UIUtils.showToastSafe(ToastTip.TIP_MOBILE_NO_NULL);
            ed_phone.requestFocus();
            return false;
        } else if (!CheckHelper.checkMobile(mobile, true)) {
            UIUtils.showToastSafe(ToastTip.TIP_MOBILE_NO_VALID);
            ed_phone.requestFocus();
            return false;
        }
        String detailAddress = ed_detail_address.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            UIUtils.showToastSafe(ToastTip.TIP_DETAIL_NO_NULL);
            ed_detail_address.requestFocus();
            return false;
        }
        // This method shows no toast of its own for this case.
        if (EditTextUtils.hasEmoji("详细地址", detailAddress)) {
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 13; any other reply leaves the current
        // region untouched. The shown text joins the three names with single spaces, e.g. "A", "B"
        // and "C" become "A B C".
        if (requestCode == 13 && resultCode == 13) {//选择省市区
            String provinceName = data.getStringExtra("province_name");
            String cityName = data.getStringExtra("city_name");
            String countyName = data.getStringExtra("county_name");
            mProvinceID = data.getStringExtra("province_id");
            mCityID = data.getStringExtra("city_id");
            mCountyID = data.getStringExtra("county_id");
            tv_address.setText(provinceName + " " + cityName + " " + countyName);
        }
    }
}
