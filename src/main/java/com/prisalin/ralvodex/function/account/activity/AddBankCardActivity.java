/*
 * Collects a bank card for the current user. On creation it sends three asynchronous POST
 * requests: C112 for the account flags, C106 for banks and C107 for provinces. Each province
 * selection then sends a C108 request for that province's cities. The chosen bank, province and
 * city ids and the typed card number are written into static OpenAccountInfo fields, while the
 * bank name stays in cardType. The next button becomes clickable only when BarCodeChecker accepts
 * the number. A tap either re-sends C112 if no usable reply has arrived, or hands cardType,
 * isOpenAccount and the trimmed number to FillBankActivity and finishes this screen.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OpenAccountInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.bank.BkReq;
import com.prisalin.ralvodex.common.net.io.bank.BkRes;
import com.prisalin.ralvodex.common.net.io.city.CityReq;
import com.prisalin.ralvodex.common.net.io.city.CityRes;
import com.prisalin.ralvodex.common.net.io.finanaccount.FinanReq;
import com.prisalin.ralvodex.common.net.io.finanaccount.FinanRes;
import com.prisalin.ralvodex.common.net.io.province.ProvinceReq;
import com.prisalin.ralvodex.common.net.io.province.ProvinceRes;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 添加银行卡页面
 * 
 */
@NBSInstrumented
public class AddBankCardActivity extends BaseActivity implements android.text.TextWatcher, View.OnClickListener
{

    /**
     * Filled by showBankList from the C106 reply. Its selection listener sets cardType and
     * OpenAccountInfo.bankid.
     */
    private Spinner bankSpinner; // 银行
    /**
     * Filled from the C107 reply. Every selection, including a reselection, sends a new C108 city
     * request.
     */
    private Spinner provinceSpinner; // 银行省份
    private Spinner citySpinner; // 银行市区
    /**
     * This activity is registered as its TextWatcher, so each edit runs afterTextChanged, which
     * revalidates the number and toggles the button.
     */
    private EditText cardNoEdit; // 编辑框
    private Button nextButton; // 下一步

    /**
     * Null until the bank spinner reports a selection. It is passed on under the extra key
     * "cardType1".
     */
    private String cardType; // 银行卡类型
    /**
     * Assigned in setupViews. requestFinanAccount reads four fields from it without a null check,
     * so setupViews must run first.
     */
    private UserInfo currentUser;// 获取用户对象
    /**
     * Stays false until the C112 response sets it. A tap on the button before that reply
     * arrives sends the request again instead of opening FillBankActivity.
     */
    private boolean isOpenAccount = false;// 是否开户：true:开户 ,false：未开户
    /**
     * Set only when a C112 success reply has a non-null body. A failed, errored or empty reply
     * leaves it false, and the next tap asks again.
     */
    private boolean isFinanReceived = false; // C112 reply has arrived
    /**
     * Compared by reference, not by content, in cityCallback.onTrueMsg to tell the newest city
     * request from older ones.
     */
    private CityReq latestCityReq; // most recent C108 request

    @Override
    protected void init()
    {
        super.init();
        // The ids looked up in initViews belong to this layout.
        setContentView(R.layout.activity_add_bank_card);

    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("\u6dfb\u52a0\u94f6\u884c\u5361");
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        bankSpinner = (Spinner)findViewById(R.id.sp_bank_name);
        provinceSpinner = (Spinner)findViewById(R.id.sp_bank_province);
        citySpinner = (Spinner)findViewById(R.id.sp_bank_city);

        // The card field and the button sit inside included layouts, so each is found in two
        // steps: first the outer container id, then the shared inner id.
        cardNoEdit = (EditText)findViewById(R.id.et_phon).findViewById(R.id.et_common);
        cardNoEdit.addTextChangedListener(this);

        nextButton = (Button)findViewById(R.id.btn_com).findViewById(R.id.btn_common);
        nextButton.setOnClickListener(this);
        // This must follow setOnClickListener, because on Android that call makes the view
        // clickable. The button stays inert until afterTextChanged accepts a number.
        nextButton.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setupViews has to come before requestFinanAccount because it assigns currentUser. The
        // three requests run in parallel, and their replies may arrive in any order. The city list
        // is not requested here; it follows from the first province selection.
        setupViews();
        requestFinanAccount();
        requestBankList();
        requestProvinceList();

    }

    /**
     * 初始化页面
     */
    private void setupViews()
    {
        Resources resources = getResources();
        // The listeners are attached before any list arrives. A Spinner reports its first item as
        // selected once its adapter is filled, so that first selection already writes
        // OpenAccountInfo and, for provinces, sends C108.
        currentUser = CommonUtils2.getCurrentUser();
        cardNoEdit.setHint(resources.getString(R.string.hint_card));
        spBankItemClick();
        spProvinceItemClick();
        spCityItemClick();
    }

    /**
     * 获取银行列表
     * 
     */
    private void requestBankList()
    {
        // The C106 request carries an empty argument bean.
        BkReq req = new BkReq();
        BkReq.BkReqBean args = new BkReq.BkReqBean();
        req.setData(args);
        bankListCallback.sendPostStringAsyncRequest("C106", req, true);
    }

    /**
     * 获取银行省份列表
     * 
     */
    private void requestProvinceList()
    {
        ProvinceReq req = new ProvinceReq();
        ProvinceReq.ProvinceReqBean args = new ProvinceReq.ProvinceReqBean();
        req.setData(args);
        provinceCallback.sendPostStringAsyncRequest("C107", req, true);
    }

    /**
     * 获取银行市区列表
     * 
     */
    private void requestCityList(String provinecNo)
    {
        CityReq req = new CityReq();
        CityReq.CityReqBean args = new CityReq.CityReqBean(provinecNo);
        req.setData(args);
        // Recorded before sending so a reply to an older province's request can be recognised
        // later. For example, choose province A and then B: latestCityReq now points to B's
        // request.
        latestCityReq = req;
        cityCallback.sendPostStringAsyncRequest("C108", req, true);
    }

    /**
     * 银行银行金融帐户请求
     * 
     */
    private void requestFinanAccount()
    {
        FinanReq req = new FinanReq();
        // The mobile, company, employee id and note account id of the current user identify the
        // account being queried.
        FinanReq.FinanReqBean args = new FinanReq.FinanReqBean(currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), currentUser.getNoteAccountId());
        req.setData(args);
        finanCallback.sendPostStringAsyncRequest("C112", req, true);
    }

    /**
     *  省份点击
     */
    private void spProvinceItemClick() 
    {
        // 为下拉列表定义一个点击监听器
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                NBSEventTraceEngine.onItemSelectedEnter(arg1, position, this);
                // The cast assumes the adapter holds ProvinceRes DataBean items, which
                // showProvinceList guarantees. The province id goes both into the static
                // OpenAccountInfo.province and into the C108 request.
                ProvinceRes.ProvinceResBean.DataBean spProvince = (ProvinceRes.ProvinceResBean.DataBean)provinceSpinner.getItemAtPosition(position); // 获取点击的项目是哪一个
                OpenAccountInfo.province = spProvince.getProvid(); 
                requestCityList(spProvince.getProvid());
                LogUtils2.i("--", "--- OpenAccountInfo.province" + OpenAccountInfo.province);
                NBSEventTraceEngine.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

    }
    
    /**
     *  市区点击
     */
    private void spCityItemClick() 
    {
        // 为下拉列表定义一个点击监听器
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                NBSEventTraceEngine.onItemSelectedEnter(arg1, position, this);
                // When a new city list replaces the adapter, the spinner's next selection
                // overwrites this value with a city from the new province.
                CityRes.CityResBean.DataBean spCityItem = (CityRes.CityResBean.DataBean)citySpinner.getItemAtPosition(position); // 获取点击的项目是哪一个
                OpenAccountInfo.city = spCityItem.getAreaid();
                LogUtils2.i("--", "--- spCityItem.getAreaid()" + spCityItem.getAreaid());
                NBSEventTraceEngine.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

    }

    /**
     * 银行列表点击方法
     */
    private void spBankItemClick() {
        // 为下拉列表定义一个点击监听器
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                NBSEventTraceEngine.onItemSelectedEnter(arg1, position, this);
                BkRes.BkResBean.DataBean spItem = (BkRes.BkResBean.DataBean)bankSpinner.getItemAtPosition(position); // 获取点击的项目是哪一个
                // The display name becomes cardType and the id goes to the static
                // OpenAccountInfo.bankid. This is the only place either is set.
                cardType = spItem.getBankname();
                LogUtils2.i("--", "---spBankItemClick:mCardType:" + cardType);
                OpenAccountInfo.bankid = spItem.getBankid();
                NBSEventTraceEngine.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
    }

    /**
     * 显示银行列表
     * 
     * @param datas
     *            银行名称数据集
     */
    private void showBankList(List<BkRes.BkResBean.DataBean> datas)
    {
        // A fresh adapter is built on each call. All three spinners reuse the row layout
        // item_spbank_name and its tv_bank_name text view, and differ only in which field of the
        // item they show.
        BaseListAdapter<BkRes.BkResBean.DataBean> adapters = new BaseListAdapter<BkRes.BkResBean.DataBean>(this) {
            @Override
            protected int getLayoutId()
            {
                return R.layout.item_spbank_name;
            }

            @Override
            protected View bindView(int position, View view, ViewGroup parent, BaseListAdapter.ViewHolder2 viewHolder)
            {
                TextView textView = (TextView)viewHolder.findView(view, R.id.tv_bank_name);
                textView.setText(getItem(position).getBankname());
                return view;
            }
        };
        bankSpinner.setAdapter(adapters);
        adapters.setData(datas);
    }

    /**
     * 显示省份列表
     * 
     * @param datas
     *            省份名称数据集
     */
    private void showProvinceList(List<ProvinceRes.ProvinceResBean.DataBean> datas)
    {
        BaseListAdapter<ProvinceRes.ProvinceResBean.DataBean> adapters = new BaseListAdapter<ProvinceRes.ProvinceResBean.DataBean>(this) {
            @Override
            protected int getLayoutId()
            {
                return R.layout.item_spbank_name;
            }

            @Override
            protected View bindView(int position, View view, ViewGroup parent, BaseListAdapter.ViewHolder2 viewHolder)
            {
                TextView textView = (TextView)viewHolder.findView(view, R.id.tv_bank_name);
                textView.setText(getItem(position).getProvname());
                return view;
            }
        };
        provinceSpinner.setAdapter(adapters);
        adapters.setData(datas);
    }

    /**
     * 显示市区列表
     * 
     * @param datas
     *            市区名称数据集
     */
    private void showCityList(List<CityRes.CityResBean.DataBean> datas)
    {
        // Called once per matching C108 reply, so each province change replaces the whole city
        // adapter and drops the previous list.
        BaseListAdapter<CityRes.CityResBean.DataBean> adapters = new BaseListAdapter<CityRes.CityResBean.DataBean>(this) {

            @Override
            protected int getLayoutId()
            {
                return R.layout.item_spbank_name;
            }

            @Override
            protected View bindView(int postion, View view, ViewGroup viewGroup, BaseListAdapter.ViewHolder2 viewHolder)
            {
                TextView textView = (TextView)viewHolder.findView(view, R.id.tv_bank_name);
                textView.setText(getItem(postion).getAreaname());
                return view;
            }
        };
        citySpinner.setAdapter(adapters);
        adapters.setData(datas);
    }

    /**
     * 处理按钮点击事件
     */
    @Override
    @NBSTraceUnit
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.btn_common:
            // The button is clickable only after the card number passes validation, yet the
            // account flags may still be missing. In that case nothing is opened, and the break
            // still reaches the trace exit call below.
            if (!isFinanReceived)
            {
                requestFinanAccount();
                break;
            }
            Intent intent = new Intent(AddBankCardActivity.this, FillBankActivity.class);
            Bundle bundle = new Bundle();

            // The receiving activity reads these values under the three string keys used here, so
            // the keys must not change.
            bundle.putString("cardType1", cardType);
            bundle.putBoolean("isOpenAccount", isOpenAccount);
            // Trimmed the same way as OpenAccountInfo.cardno in afterTextChanged, so both hold the
            // same value.
            String bankCardnum = cardNoEdit.getText().toString().trim();// 获取编辑框中的银行卡号
            bundle.putString("bankCardNum", bankCardnum);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back in
            // FillBankActivity does not return here.
            finish();
            break;

        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private final HttpTask2<BkReq, BkRes> bankListCallback = new HttpTask2<BkReq, BkRes>(this) {
        public boolean isShowLoading()
        {
            return false;
        }

        public void onTrueMsg(BkReq req, BkRes res)
        {

            BkRes.BkResBean body = res.getBody();
            // A list is shown only when the body exists, its result flag is true and the data is
            // non-null. Unlike the province and city callbacks, any other success reply is ignored
            // without a toast.
            if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData()))
            {
                List<BkRes.BkResBean.DataBean> data = body.getData();
                showBankList(data);
            }
        }

        public void onFalseMsg(BkReq req, BkRes res)
        {
            ToastUtils.showToastSafe("\u83b7\u53d6\u94f6\u884c\u5217\u8868\u8bf7\u6c42\u5931\u8d25!");
        }

        public void onErrorMsg(BkReq req)
        {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    private final HttpTask2<ProvinceReq, ProvinceRes> provinceCallback = new HttpTask2<ProvinceReq, ProvinceRes>(this) {
        public boolean isShowLoading()
        {
            return false;
        }

        public void onTrueMsg(ProvinceReq req, ProvinceRes res)
        {
            ProvinceRes.ProvinceResBean body = res.getBody();
            // A success reply with a false result or missing data shows a data-error toast instead
            // of a list, and the province spinner keeps its previous contents.
            if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData()))
            {
                List<ProvinceRes.ProvinceResBean.DataBean> data = body.getData();
                showProvinceList(data);
            }else{
                ToastUtils.showToastSafe("\u7f51\u7edc\u6570\u636e\u9519\u8bef");
            }
        }
    
        public void onFalseMsg(ProvinceReq req, ProvinceRes res)
        {
            ToastUtils.showToastSafe("\u83b7\u53d6\u94f6\u884c\u7701\u4efd\u5217\u8868\u8bf7\u6c42\u5931\u8d25!");
        }
    
        public void onErrorMsg(ProvinceReq req)
        {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    private final HttpTask2<CityReq, CityRes> cityCallback = new HttpTask2<CityReq, CityRes>(this) {
        public boolean isShowLoading()
        {
            return false;
        }

        public void onTrueMsg(CityReq req, CityRes res)
        {
            // A reply to a request other than the newest is discarded. Example: A's reply arrives
            // after B was chosen. Since A's request is not latestCityReq, B's request is sent
            // again and A's cities are never shown.
            if (req != latestCityReq)
            {
                // The latest province's request was dropped while this one ran, so it is sent now.
                sendPostStringAsyncRequest("C108", latestCityReq, true);
                return;
            }
            CityRes.CityResBean body = res.getBody();
            if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData()))
            {
                List<CityRes.CityResBean.DataBean> data = body.getData();
                showCityList(data);
            }else{
                ToastUtils.showToastSafe("\u7f51\u7edc\u6570\u636e\u9519\u8bef");
            }
        }

        public void onFalseMsg(CityReq req, CityRes res)
        {
            ToastUtils.showToastSafe("\u83b7\u53d6\u94f6\u884c\u5e02\u533a\u5217\u8868\u8bf7\u6c42\u5931\u8d25!");
        }

        public void onErrorMsg(CityReq req)
        {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    private final HttpTask2<FinanReq, FinanRes> finanCallback = new HttpTask2<FinanReq, FinanRes>(this) {
        public boolean isShowLoading()
        {
            return false;
        }

        public void onTrueMsg(FinanReq req, FinanRes res)
        {
            FinanRes.FinanResBean body = res.getBody();
            // A non-null body is the only condition. A false result still counts as received, with
            // isOpenAccount set to false.
            if (CommonUtils2.notNull(body))
            {
                isOpenAccount = body.isResult();
                isFinanReceived = true;
                LogUtils2.i("--", "---isonen:" + isOpenAccount);
            }
        }

        public void onFalseMsg(FinanReq req, FinanRes res)
        {
            ToastUtils.showToastSafe("\u83b7\u53d6\u91d1\u878d\u8d26\u6237\u8bf7\u6c42\u5931\u8d25!");
        }

        public void onErrorMsg(FinanReq req)
        {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Every edit is rechecked. The background and clickability are always switched together,
        // so the button looks enabled exactly when it can be tapped.
        if (BarCodeChecker.checkBankCardNo(s.toString()))
        {
            nextButton.setBackgroundResource(R.drawable.btn_new_pressed);
            nextButton.setClickable(true);
        }
        else
        {
            nextButton.setBackgroundResource(R.drawable.btn_new_normal);
            nextButton.setClickable(false);
        }
        // Stored on every edit, whether or not the number is valid.
        OpenAccountInfo.cardno = cardNoEdit.getText().toString().trim();
    }

}
