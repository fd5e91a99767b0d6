/*
 * Screen where the user picks a bank, province and city from spinners and types a 19-character
 * card number before going on. On start it sends the C112 account check and the C106 bank and C107
 * province list requests. OnTrigger matches each reply to a stored request id, then fills a
 * spinner or sets the account flags. Picking a province clears the city and sends C108 for that
 * province's cities. Selections and the card number go into static BankCardInfo fields as they
 * change. The next button opens FillCardNoIdActivity or FillBankActivity, depending on the C112
 * result.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.info.BankCardInfo;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.bank.BkReq;
import com.prisalin.ralvodex.io.bank.BkRes;
import com.prisalin.ralvodex.io.city.CityReq;
import com.prisalin.ralvodex.io.city.CityRes;
import com.prisalin.ralvodex.io.finanaccount.FinanReq;
import com.prisalin.ralvodex.io.finanaccount.FinanRes;
import com.prisalin.ralvodex.io.province.ProvinceReq;
import com.prisalin.ralvodex.io.province.ProvinceRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

import java.util.List;

/**
 * 类描述：添加银行卡页面
 */
public class AddBankCardActivity extends ActivityBase implements TextWatcher, View.OnClickListener {
    /**
     * Stays false until a successful C112 reply arrives. Until then the next button requests the
     * check again instead of opening a screen.
     */
    private boolean hasFinanAccount = false;
    /**
     * Set true only when a successful C112 reply is handled. While it is false, the next button
     * resends C112 and shows a toast instead of navigating, so hasFinanAccount is read only after
     * a real answer.
     */
    private boolean finanChecked = false;
    private TextView chooseHint;// 请选择提示栏
    private TextView fillHint;
    private CommonAdapter<BkRes.BkResBean.DataBean> bankAdapter;
    private CommonAdapter<ProvinceRes.ProvinceResBean.DataBean> provinceAdapter;
    private CommonAdapter<CityRes.CityResBean.DataBean> cityAdapter;
    private Spinner bankSpinner;// 银行名称
    private Spinner provinceSpinner;// 开户省份
    private Spinner citySpinner;// 开户城市
    private EditText cardNoInput;// 银行账户号
    private Button nextButton;// 下一步
    /**
     * Bank name of the current bank spinner selection, passed on as the card type extra. It stays
     * null until a bank item has been selected.
     */
    private String cardType;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_hold_name)
    TextView tvHoldName;// 持卡人
    private Intent intent;

    /**
     * Ids returned by RequestCaller for the pending requests. OnTrigger compares each reply's id
     * with these to tell the four reply types apart.
     */
    private int bankRequestId;
    private int provinceRequestId;
    private int cityRequestId;
    private UserInfo currentUser;
    private int finanRequestId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_addblankcard);
        ButterKnife.bind(this);
        // Order matters: initViews must find the views before initData sets text on them. initData
        // loads currentUser before requestFinanAccount reads its fields.
        initViews();
        initData();
        // Each reply is matched by id, so handling does not depend on which of these three arrives
        // first.
        requestFinanAccount();
        requestBankList();
        requestProvinceList();
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        View viewName = findViewById(R.id.tv_choose);
        View viewFillCard = findViewById(R.id.tv_fill_card);
        chooseHint = (TextView) viewName.findViewById(R.id.tv_gray);
        fillHint = (TextView) viewFillCard.findViewById(R.id.tv_gray);
        bankSpinner = (Spinner) findViewById(R.id.sp_bank_name);
        provinceSpinner = (Spinner) findViewById(R.id.sp_bank_province);
        citySpinner = (Spinner) findViewById(R.id.sp_bank_city);
        // The card number field is the et_common input inside the et_phon include. Its id is then
        // replaced with 1, and this activity listens to its text.
        cardNoInput = (EditText) findViewById(R.id.et_phon).findViewById(R.id.et_common);
        cardNoInput.setId(1);
        cardNoInput.addTextChangedListener(this);
        nextButton = (Button) findViewById(R.id.btn_ntn).findViewById(R.id.btn_common);
        nextButton.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable. The button stays
        // unclickable until afterTextChanged sees exactly 19 characters.
        nextButton.setClickable(false);
    }

    /**
     * 为控件与数据绑定
     *
     */
    private void initData() {
        MyApplication.getInstance().addActivity(this);
        Resources resources = getResources();
        // currentUser supplies the holder name here and the C112 parameters later, so it must be
        // non-null by this point.
        currentUser = CommonUtils.getCurrentUser();
        topbar.setTitle("添加银行卡");
        chooseHint.setText("  " + resources.getString(R.string.tv_bindBankCard));// 设置提示
        fillHint.setText("  " + resources.getString(R.string.tv_fill_bind));// 设置提示
        tvHoldName.setText(currentUser.getName());// 设置名字
        cardNoInput.setHint(resources.getString(R.string.hint_card));
        // The listeners are attached before any spinner has an adapter. The adapters arrive later
        // from OnTrigger.
        spBankItemClick();
        spProvinceItenClick();
        spCityItenClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_common:
                // 进行判断,如果没有开户,则进行开户,如果开户,则进行绑定账号
                if (!finanChecked) {
                    requestFinanAccount();
                    Toast.makeText(this, "正在获取账户信息，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                }
                // With an existing account, FillCardNoIdActivity gets the bank name under
                // cardType2. Otherwise FillBankActivity gets it under cardType1.
                if (hasFinanAccount) {
                    // 跳转到绑定账号Activity
                    intent = new Intent(AddBankCardActivity.this, FillCardNoIdActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("cardType2", cardType);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                } else {
                    intent = new Intent(AddBankCardActivity.this, FillBankActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cardType1", cardType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求银行列表
     */
    private void requestBankList() {
        BkReq req = new BkReq();
        req.setData(new BkReq.BkReqBean());
        bankRequestId = RequestCaller.getCaller().call("C106", req, true);
    }

    /**
     * 请求省份列表
     */
    private void requestProvinceList() {
        ProvinceReq req = new ProvinceReq();
        req.setData(new ProvinceReq.ProvinceReqBean());
        provinceRequestId = RequestCaller.getCaller().call("C107", req, true);
    }

    /**
     * 请求城市列表
     */
    private void requestCityList(String provinceId) {
        CityReq req = new CityReq();
        // Each call replaces cityRequestId. A late reply for a previously chosen province then no
        // longer matches and is ignored.
        req.setData(new CityReq.CityReqBean(provinceId));
        cityRequestId = RequestCaller.getCaller().call("C108", req, true);
    }

    /**
     * 判断能够开户还是绑定账户
     */
    private void requestFinanAccount() {
        FinanReq req = new FinanReq();
        // The C112 parameters are the current user's mobile, company, getEmpid and
        // getNoteAccountId values.
        req.setData(new FinanReq.FinanReqBean(currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(),
                currentUser.getNoteAccountId()));
        finanRequestId = RequestCaller.getCaller().call("C112", req, true);
        Log.i("--", "---finanId :" + finanRequestId);
    }

    // 接收数据返回
    @Override
    public void OnTrigger(int eventSource, TriggerEvent param) {
        super.OnTrigger(eventSource, param);
        // Every trigger reaching this screen is treated as a network reply, and its request id
        // chooses the branch. A reply with a null parameter, or one that is not successful,
        // changes nothing. In the list branches a false result flag also changes nothing.
        ResponseWrapper wrapper = (ResponseWrapper) param.getObjParam();
        if (bankRequestId == wrapper.getReqID()) {
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                BkRes.BkResBean response = (BkRes.BkResBean) wrapper.getParam().getBody();
                if (response.isResult()) {
                    List<BkRes.BkResBean.DataBean> banks = response.getData();
                    setBankAdapter(banks);
                }
            }
        } else if (provinceRequestId == wrapper.getReqID()) {
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                ProvinceRes.ProvinceResBean response = (ProvinceRes.ProvinceResBean) wrapper.getParam().getBody();
                if (response.isResult()) {
                    List<ProvinceRes.ProvinceResBean.DataBean> provinces = response.getData();
                    // When CommonUtils.notNull rejects the list, a data-error toast is shown and
                    // the spinner keeps whatever adapter it had.
                    if (CommonUtils.notNull(provinces)) {
                        setProvinceAdapter(provinces);
                    } else {
                        Toast.makeText(this, "网络数据错误", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (cityRequestId == wrapper.getReqID()) {
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                CityRes.CityResBean response = (CityRes.CityResBean) wrapper.getParam().getBody();
                if (response.isResult()) {
                    List<CityRes.CityResBean.DataBean> data = response.getData();
                    List<CityRes.CityResBean.DataBean> cities = response.getData();
                    if (CommonUtils.notNull(cities)) {
                        setCityAdapter(cities);
                    } else {
                        Toast.makeText(this, "网络数据错误", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (finanRequestId == wrapper.getReqID()) {
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                FinanRes.FinanResBean response = (FinanRes.FinanResBean) wrapper.getParam().getBody();
                // Unlike the list branches, the result flag is stored directly: true means an
                // account exists, false means one must be opened. Either way the check now counts
                // as done.
                hasFinanAccount = response.isResult();
                finanChecked = true;
                Log.i("--", "---isonen:" + hasFinanAccount);
            }
        }
    }

    /**
     * 实现银行选择的自定义adapter
     *
     * @param banks
     */
    private void setBankAdapter(final List<BkRes.BkResBean.DataBean> banks) {
        // The anonymous adapter captures the banks list, and each row shows the bank name found at
        // its position in that list.
        bankAdapter = new CommonAdapter<BkRes.BkResBean.DataBean>(this, banks, R.layout.item_spbank_name) {
            @Override
            public void convert(ViewHolder helper, BkRes.BkResBean.DataBean item, int position) {
                helper.setText(R.id.tv_bank_name, banks.get(position).getBankname());
            }
        };
        // Setting an adapter makes the spinner select its first item, which fires the bank
        // listener. That fills cardType and BankCardInfo.bankId without any user action.
        bankSpinner.setAdapter(bankAdapter);
        bankAdapter.notifyDataSetChanged();// 数据更新
    }

    /**
     * 实现省份选择的自定义adapter
     */
    private void setProvinceAdapter(List<ProvinceRes.ProvinceResBean.DataBean> list) {
        provinceAdapter = new CommonAdapter<ProvinceRes.ProvinceResBean.DataBean>(this, list, R.layout.item_spbank_name) {
            @Override
            public void convert(ViewHolder helper, ProvinceRes.ProvinceResBean.DataBean item, int position) {
                helper.setText(R.id.tv_bank_name, item.getProvname());
            }
        };
        // The first province becomes selected and fires the province listener, which sends the
        // first C108 request. Cities therefore load without the user touching the spinner.
        provinceSpinner.setAdapter(provinceAdapter);
        provinceAdapter.notifyDataSetChanged();// 数据更新
    }

    /**
     * 实现城市选择的自定义adapter
     */
    private void setCityAdapter(List<CityRes.CityResBean.DataBean> list) {
        cityAdapter = new CommonAdapter<CityRes.CityResBean.DataBean>(this, list, R.layout.item_spbank_name) {
            @Override
            public void convert(ViewHolder helper, CityRes.CityResBean.DataBean item, int position) {
                helper.setText(R.id.tv_bank_name, item.getAreaname());
            }
        };
        // The first city becomes selected, and the city listener saves its area id.
        citySpinner.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();// 数据更新
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exact length of 19 enables the button. At 18 or 20 characters it stays grey and
        // unclickable. The length counts the raw text, while the stored number is trimmed, so
        // surrounding spaces count toward 19.
        if (s.length() == 19) {
            nextButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_press));
            nextButton.setClickable(true);
        } else {
            nextButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_nopress));
            nextButton.setClickable(false);
        }
        // Saved on every edit, not only when complete, so BankCardInfo.cardNo can hold a partial
        // number.
        BankCardInfo.cardNo = cardNoInput.getText().toString().trim();// 获取银行卡号
    }

    /**
     * 实现选择状态监听
     *
     */
    private void spBankItemClick() {
        // 绑定下拉项点击事件
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long id) {
                // 项目被选中的时候
                BkRes.BkResBean.DataBean str = (BkRes.BkResBean.DataBean) bankSpinner.getItemAtPosition(postion);
                // The bank name doubles as cardType for the next screen, while the bank id goes
                // into BankCardInfo.
                cardType = str.getBankname();
                Log.i("--", "---spBankItemClick:mCardType:" + cardType);
                BankCardInfo.bankId = str.getBankid();// 存储银行ID
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 实现选择状态监听
     *
     */
    private void spProvinceItenClick() {
        // 绑定下拉项点击事件
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long id) {
                // 项目被选中的时候
                ProvinceRes.ProvinceResBean.DataBean str = (ProvinceRes.ProvinceResBean.DataBean) provinceSpinner.getItemAtPosition(postion);
                BankCardInfo.provinceId = str.getProvid();// 存储省份ID
                BankCardInfo.cityId = null;
                // Removing the adapter empties the city spinner until the C108 reply sets a new
                // one.
                citySpinner.setAdapter(null);
                // 请求获取城市列表
                requestCityList(str.getProvid());
                Log.i("--", "--- OpenAccountInfo.province" + BankCardInfo.provinceId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 实现选择状态监听
     *
     */
    private void spCityItenClick() {
        // 绑定下拉项点击事件
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long id) {
                // 项目被选中的时候
                CityRes.CityResBean.DataBean str = (CityRes.CityResBean.DataBean) citySpinner.getItemAtPosition(postion);
                // cityId is stored only when a city is selected. It is cleared when the province
                // changes, until the new list loads.
                BankCardInfo.cityId = str.getAreaid();// 保存城市ID
                Log.i("--", "--- spCityItem.getAreaid()" + str.getAreaid());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
