/*
 * Checks whether an address lies outside the service area. The user picks province, city and
 * county in ChooseAreaAddressActivity, whose result fills those three fields and the address box.
 * In the default detailed-address mode, the confirm button validates both boxes, then queryZone
 * sends request "C094" with a generated request id, the county's area code and the joined address.
 * standAloneCallback then shows a dialog saying whether the address is over the area. The two tabs
 * switch between the detailed-address and village layouts by toggling isVillageMode, which decides
 * what confirm does.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.net.io.address.StandAloneReq;
import com.prisalin.ralvodex.common.net.io.address.StandAloneRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;

import java.util.Random;

/**
 * <p>
 * Description: 超区查询界面<br/>
 * <p>
 */
@NBSInstrumented
public class ExZoneQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView detailedAddressTab;// 详细地址
    private TextView villagesOrTownsTab;// 村镇查询
    private LinearLayout detailedAddressLayout;// 详细地址布局
    private LinearLayout villagesOrTownsLayout;// 村镇查询布局

    private EditText addressEditText;// 地址
    private EditText detailedAddressEditText;// 详细地址
    private EditText villagesOrTownsEditText;// 村镇输入框


    private TextView sureButton;// 查询按钮

    // 对应层级关系
    private String province;// 省级
    private String city;    // 地市级
    private String county;  // 区县级


    // 是否是村镇查询
    private boolean isVillageMode=false;// 默认查询超区
    /**
     * 查询超区接口
     */
    private final HttpTask2<StandAloneReq, StandAloneRes> standAloneCallback = new HttpTask2<StandAloneReq, StandAloneRes>(this) {
        @Override
        public void onTrueMsg(StandAloneReq input, StandAloneRes output) {
            StandAloneRes.StandAloneResponse body = output.getBody();// 接口返回数据
            int titleResId;

            if (CommonUtils2.notNull(body) && body.isResult()) {
                StandAloneRes.StandAloneResponse.DataBean data = body.getData();
                if (CommonUtils2.notNull(data)) {
                    // isOver true means the address is outside the area and is shown with the
                    // superwrong image.
                    if (data.isOver()) {
                        titleResId = R.drawable.superwrong;
                        showMessageDialog(titleResId, "查询地址超区!");
                    } else {
                        titleResId = R.drawable.superright;
                        showMessageDialog(titleResId, "查询地址没有超区!");
                    }
                } else {
                    ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
                }
            } else {
                ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
            }
        }

        @Override
        public void onFalseMsg(StandAloneReq input, StandAloneRes output) {
            ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
        }

        @Override
        public void onErrorMsg(StandAloneReq input) {
            ToastUtils.showToastSafe(UiMessages.serverBusy);
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_exzone_query_new);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("超区查询");
    }

    @Override
    protected void initView() {
        super.initView();
        addressEditText = (EditText) findViewById(R.id.et_address);
        detailedAddressEditText = (EditText) findViewById(R.id.et_detailed_address);
        villagesOrTownsEditText = (EditText) findViewById(R.id.et_villages_or_towns);

        sureButton = (TextView) findViewById(R.id.tv_sure);
        detailedAddressTab = (TextView) findViewById(R.id.tv_detailed_address);
        villagesOrTownsTab = (TextView) findViewById(R.id.tv_villages_or_towns);

        detailedAddressLayout = (LinearLayout) findViewById(R.id.ll_detailed_address);
        villagesOrTownsLayout = (LinearLayout) findViewById(R.id.ll_villages_or_towns);

        detailedAddressTab.setOnClickListener(this);
        villagesOrTownsTab.setOnClickListener(this);

        // 选择地址
        addressEditText.setOnClickListener(this);
        // 提交
        sureButton.setOnClickListener(this);
        // 村镇查询
        villagesOrTownsEditText.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addressEditText is used here, so this must run after initView has looked up the views
        // during super.onCreate.
        addAddressWatcher();
    }

    /**
     * 监听地址输入
     */
    private void addAddressWatcher() {
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 修改地址 清空地址信息
                if (!StringUtils2.isEmpty(s.toString())) {
                    detailedAddressEditText.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.et_address:// 选择地址
                Intent intent = new Intent(context, ChooseAreaAddressActivity.class);
                // onActivityResult matches request code 13 and also requires result code 13 before
                // reading the picked names.
                startActivityForResult(intent, 13);
                break;
            case R.id.et_villages_or_towns:// 村镇查询
                String countyStr = addressEditText.getText().toString().trim(); // 地址信息
                queryVillages(countyStr);
                break;
            case R.id.tv_detailed_address:// 详细地址查询
                detailedAddressLayout.setVisibility(View.VISIBLE);
                villagesOrTownsLayout.setVisibility(View.GONE);
                detailedAddressTab.setTextColor(getResources().getColor(R.color.bg_orange));
                villagesOrTownsTab.setTextColor(getResources().getColor(R.color.bg_gray_text));
                isVillageMode=false;
                break;
            case R.id.tv_villages_or_towns:// 村镇查询
                detailedAddressLayout.setVisibility(View.GONE);
                villagesOrTownsLayout.setVisibility(View.VISIBLE);
                detailedAddressTab.setTextColor(getResources().getColor(R.color.bg_gray_text));
                villagesOrTownsTab.setTextColor(getResources().getColor(R.color.bg_orange));
                isVillageMode=true;
                break;
            case R.id.tv_sure:// 查询


                // Each mode validates the address box together with its own second box.
                if (isVillageMode) {
                   if (!validateInputs(addressEditText, villagesOrTownsEditText)) {
                       // The early return must still call onClickEventExit so every enter call is
                       // paired with an exit.
                       NBSEventTraceEngine.onClickEventExit();
                       return;
                   }
                    ToastUtils.showToastSafe("查询乡镇");
                } else {
                    if (!validateInputs(addressEditText, detailedAddressEditText)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    queryZone();
                }// 查询超区

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 查询村镇
     */
    private void queryVillages(String countyStr) {

    }

    /**
     * 查询是否超区
     */
    private void queryZone() {
        StandAloneReq req = new StandAloneReq();
        // The address string joins province, city, county and the trimmed detail without
        // separators, unlike the spaced text in the address box. For example, picks "P", "C", "D"
        // with detail "12 Road" send "PCD12 Road".
        req.setData(new StandAloneReq.StandAloneRequest(
                generateRequestId(),
                getAreaCodeByName(county),
                province + city + county + detailedAddressEditText.getText().toString().trim()));

        // Sent asynchronously; the outcome comes back through standAloneCallback.
        standAloneCallback.sendPostStringAsyncRequest("C094", req, true);
    }

    /**
     * 获取区县编码
     *
     * @param countyName 区县名称
     * @return 区县编码
     */
    private String getAreaCodeByName(String countyName) {
        // An empty or null county name gives an empty code without touching the database;
        // otherwise AddressDatabase maps the name to its code.
        return !TextUtils.isEmpty(countyName) ? AddressDatabase.getInstance(ToastUtils.getContext()).getAreaCode(countyName) : "";
    }

    /**
     * 显示提示的对话框
     *
     * @param imageResId 标题图片
     * @param title      提示信息
     */
    private void showMessageDialog(int imageResId, String title) {
        // Writes the activity's shared dialog field, which both the confirm button and onDestroy
        // dismiss and clear. Touches outside the dialog do not close it.
        dialog = new CustomDialog2(context);
        dialog.setTitleImage(imageResId);
        dialog.setMessage(title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * 生成请求ID
     *
     * @return 请求ID
     */
    private String generateRequestId() {
        // Builds the id as the current date in ID_DATE_FORMAT followed by seven random decimal
        // digits. Digits are appended as text, so leading zeros survive; draws 0,4,8,1,9,3,7 add
        // "0481937".
        String result = "";
        Random random = new Random();

        for (int i = 0; i < 7; i++) {
            result += random.nextInt(10);
        }

        return DateUtils.getCurrentDate(DateUtils.ID_DATE_FORMAT) + result;
    }

    /**
     * 校验数据是否完整
     *
     * @param etAddress   地址editText
     * @param etDetailAdd 详细地址editText
     * @return 数据是否完整
     */
    private boolean validateInputs(EditText etAddress, EditText etDetailAdd) {
        // Returns true only if the address box is non-empty (or null) and the second box is
        // non-empty and emoji-free (or null). The address is checked first, and the first empty
        // box gets a toast and focus. The emoji case returns false with no toast from this method.
        boolean result = false;

        if (etAddress != null && TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtils.showToastSafe(UiMessages.addressEmpty);
            etAddress.requestFocus();
        } else if (etDetailAdd != null) {
            String detailedAddress = etDetailAdd.getText().toString().trim();
            if (TextUtils.isEmpty(detailedAddress)) {
                ToastUtils.showToastSafe("详细地址不能为空");
                etDetailAdd.requestFocus();
            } else if (InputTextHelper.hasEmoji("详细地址", detailedAddress)) {
                // 地址包含emoji表情
            } else {
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 13 answered with result 13 is read; any other result leaves the previous
        // area untouched.
        switch (requestCode) {
            case 13:
                switch (resultCode) {
                    case 13:
                        // data is read without a null check, so the picker must return an Intent
                        // whenever it sets result 13.
                        province = data.getStringExtra("province_name");
                        city = data.getStringExtra("city_name");
                        county = data.getStringExtra("county_name");
                        StringBuilder builder = new StringBuilder("");
                        // The box shows the names separated by spaces, e.g. "P C D". Setting it
                        // fires the address watcher, which clears the detailed address.
                        builder.append(province + " ");
                        builder.append(city + " ");
                        builder.append(county);


                        addressEditText.setText(builder);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-open result dialog from outliving the activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
