/*
 * Verifies identity for a forgotten password by checking the user's bank card against the ID
 * number, name and phone. On creation it fetches the user's cards with request "C109" and
 * pre-selects the first one, labelling it with the bank name and last four digits. A popup list
 * built in initPopup can change that choice. The chosen card number and the typed ID number are
 * written to static fields of IdentityTestForgetBean, which other code can read. A click validates
 * the inputs and posts card, name, ID and phone as "C248"; response code "000000" opens
 * CheckPhoneActivity with flag 2.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.IdentityTestForgetBean;
import com.prisalin.ralvodex.common.bean.info.OpenAccountInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardReq;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.account.adapter.BankCardAdapter;
import com.prisalin.ralvodex.function.account.net.request.CheckCardReq;
import com.prisalin.ralvodex.function.account.net.response.CheckCardRes;

import java.util.List;

/**
 * 忘记密碼组件页
 */
@NBSInstrumented
public class IdentityTestForget extends BaseActivity implements TextWatcher, View.OnClickListener {
    private ListView bankCardList;
    private Button nextButton;
    private UserInfo userInfo;
    private EditText idNoEdit;
    private EditText holderNameEdit;
    private EditText phoneEdit;
    private PopupWindow bankCardPopup;
    /**
     * Set from the trimmed phone field both on each edit and in checkInput, so requestCheckCard
     * always sends the latest value.
     */
    private String phone;
    /**
     * Assigned only in checkInput after both validations pass, so requestCheckCard never sees an
     * unchecked ID number.
     */
    private String idNo;
    /**
     * Null until the "C109" reply arrives. The popup's item click indexes into it by list
     * position.
     */
    private List<BankCardRes.BankCardResBean.DataBean> bankCards;
    private TextView bankCardTextView;
    private TextView checkIdTextView;




    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_id_test2);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("身份验证");
    }

    @Override
    protected void initViews() {
        super.initViews();
        idNoEdit = (EditText) findViewById(R.id.et_id_num);
        holderNameEdit = (EditText) findViewById(R.id.et_hold);
        phoneEdit = (EditText) findViewById(R.id.et_phone).findViewById(R.id.et_common);
        nextButton = (Button) findViewById(R.id.btn_nt).findViewById(R.id.btn_common);
        bankCardTextView = (TextView) findViewById(R.id.tv_fill_bank);
        checkIdTextView = (TextView) findViewById(R.id.tv_check_id);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // The card fetch runs after initData because it builds its request from userInfo, which
        // initData loads.
        requestBankCards();
    }

    private void initData() {
        userInfo = CommonUtils2.getCurrentUser();
        Resources resources = getResources();
        //设置字符串过滤长度
        idNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        idNoEdit.setHint(resources.getString(R.string.hint_idno));
        phoneEdit.setHint(resources.getString(R.string.hint_phone));
        idNoEdit.addTextChangedListener(this);
        holderNameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        checkIdTextView.setText("身份验证");
        //限制手机号输入长度为11位
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        //设置字体的大小
        phoneEdit.setTextSize(15);
        // Pre-filled from the stored profile. The "C248" request also sends userInfo.getName()
        // rather than this field's text, so editing the field only affects whether the button
        // turns on.
        holderNameEdit.setText(userInfo.getName());
        nextButton.setOnClickListener(this);
        // Unclickable until afterTextChanged finds a valid ID and an 11-character phone.
        nextButton.setClickable(false);
        initPopup();
    }

    /**
     * 设置窗口的透明度
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0 (transparent) to 1 (opaque) and applies to this activity's
        // whole window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化popupWindow
     */
    private void initPopup() {
        //得到屏幕的近似宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //设置popupWindow的宽度
        int width = (int) (displayMetrics.widthPixels / 4.2 * 3.1);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        bankCardPopup = new PopupWindow(inflate);
        bankCardPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bankCardPopup.setWidth(width);
        // Giving the popup a non-null background together with outside-touchable and focusable
        // lets a tap outside or the back key dismiss it.
        bankCardPopup.setBackgroundDrawable(new BitmapDrawable());
        bankCardPopup.setOutsideTouchable(true);
        bankCardPopup.setFocusable(true);
        bankCardList = (ListView) inflate.findViewById(R.id.pop_lv);
        //设置点击事件
        bankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The list position is used directly as an index into bankCards, so the list rows
                // must be in the same order as bankCards.
                String cardNo = bankCards.get(position).getCardno();
                IdentityTestForgetBean.bankCardNum = cardNo;
                // The label shows the card's last four characters; for a number ending "5678",
                // substring(length-4, length) yields "5678".
                bankCardTextView.setText("填写" + bankCards.get(position).getBankname() + "储蓄卡卡号（尾号为" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
                bankCardPopup.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    /**
     * 拉取银行列表
     */
    private void requestBankCards() {
        BankCardReq bankCardReq = new BankCardReq();
        bankCardReq.setData(new BankCardReq.BankCardReqBean(userInfo.getMobile(),
                userInfo.getCompany(),userInfo.getEmpid(),userInfo.getNoteAccountId()));
        bankCardRequest.sendPostStringAsyncRequest("C109",
                bankCardReq,true);
        LogUtils2.i("--","--- httpReq()");
    }

    private final HttpTask2<BankCardReq, BankCardRes> bankCardRequest=new HttpTask2<BankCardReq, BankCardRes>(this) {
        @Override
        public boolean isShowLoading() {
            // The card list loads in the background with no loading indicator.
            return false;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTrueMsg(BankCardReq request, BankCardRes result) {
            BankCardRes.BankCardResBean bankCardResBean=result.getBody();
            // A reply without a body, or with isResult() false, is ignored silently; the label
            // keeps its layout text.
            if (CommonUtils2.notNull(bankCardResBean) && bankCardResBean.isResult()) {
                bankCards=bankCardResBean.getData();
                if (!ListUtils2.isEmpty(bankCards)){
                    LogUtils2.i("ZL","---MyBankCardActivity:data:"+String.valueOf(bankCards));
                    // The first card becomes the default choice, so a card check can run without
                    // the user opening the popup.
                    String cardNo=bankCards.get(0).getCardno();
                    IdentityTestForgetBean.bankCardNum = cardNo;
                    bankCardTextView.setText(
                            "填写"+bankCards.get(0).getBankname()+"储蓄卡卡号（尾号为" +
                                    cardNo.substring(cardNo.length()-4,cardNo.length())+")");
                    // Called only when at least one card came back.
                    showBankCards();
                }
            }
        }

        @Override
        public void onFalseMsg(BankCardReq request,BankCardRes result){
            ToastUtils.showToastSafe("获取银行卡列表请求失败!");
        }

        @Override
        public void onErrorMsg(BankCardReq request){
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    private void showBankCards() {
        BankCardAdapter bankCardAdapter = new BankCardAdapter(this);
        bankCardList.setAdapter(bankCardAdapter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every click runs the full validation; input errors are reported as toasts and stop
        // before any request.
        checkInput();
        NBSEventTraceEngine.onClickEventExit();
    }

    private HttpTask2<CheckCardReq, CheckCardRes> checkCardRequest = new HttpTask2<CheckCardReq, CheckCardRes>(context) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(CheckCardReq request, CheckCardRes result) {
            CheckCardRes.CheckCardResBean checkCardResBean = result.getBody();
            if (CommonUtils2.notNull(checkCardResBean) && CommonUtils2.notNull(checkCardResBean.getData())) {
                String responseCode = checkCardResBean.getData().getRespCode();
                // Only the exact code "000000" counts as a match; any other code, including null,
                // shows the mismatch toast.
                if (StringUtils2.equals("000000", responseCode)) {
                    Intent intentPsw = new Intent(IdentityTestForget.this.context, CheckPhoneActivity.class);
                    // This screen stays on the back stack after CheckPhoneActivity opens.
                    intentPsw.putExtra("ActivityFlag", 2);
                    IdentityTestForget.this.startActivity(intentPsw);
                    ToastUtils.showToastSafe("银行卡信息校验成功");

                } else {
                    ToastUtils.showToastSafe("银行卡信息与本人信息不匹配，请重新填写信息");
                }
            } else {
                ToastUtils.showToastSafe("银行卡校验失败,请重新输入");
            }
        }

        @Override
        public void onFalseMsg(CheckCardReq request, CheckCardRes result) {
            // Only the base handling runs here; no screen-specific toast is added.
            super.onFalseMsg(request, result);
        }

        @Override
        public void onErrorMsg(CheckCardReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 四要素校验
     */
    private void requestCheckCard() {
        CheckCardReq checkCardReq=new CheckCardReq();
        checkCardReq.setData(new CheckCardReq.CheckCardReqBean
                (IdentityTestForgetBean.bankCardNum,userInfo.getName(),idNo,phone));
        checkCardRequest.sendPostStringAsyncRequest("C248",
                checkCardReq,true);
    }

    private void checkInput() {
        // 取出要校验的信息
        try {
            // 判断身份证号码
            String idMessage = BarCodeChecker.isIDCardValidate(idNoEdit.getText().toString());
            // isIDCardValidate returns an empty string for a valid number; any other string is an
            // error message, shown as-is.
            if (!"".equals(idMessage)) {
                ToastUtils.showToastSafe(idMessage);
                return;
            }
            phone = phoneEdit.getText().toString().trim();
            // 判断手机号码
            boolean result = BarCodeChecker.checkMobile(phone, false);

            if (!result) {
                ToastUtils.showToastSafe("手机号格式不正确");
                return;
            }
            idNo=idNoEdit.getText().toString();
            requestCheckCard();

        } catch (Exception e) {
            // Any exception thrown during validation or while building the request is only
            // printed, and no request goes out.
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        phone = phoneEdit.getText().toString().trim();
        String idMessage = BarCodeChecker.isIDCardValidate(idNoEdit.getText().toString());
        // Example: a valid ID with a 10-digit phone keeps the button off. Only the length is
        // checked here; the full mobile format check waits for checkInput.
        if ("".equals(idMessage) && 11 == phone.length() && CommonUtils2.notNull(holderNameEdit.getText().toString())) {
            nextButton.setBackgroundResource(R.drawable.btn_new_pressed);
            nextButton.setClickable(true);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_new_normal);
            nextButton.setClickable(false);
        }
        // Written on every edit of any of the three watched fields, so idNum always matches the ID
        // field's current trimmed text.
        IdentityTestForgetBean.idNum = idNoEdit.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Drops the popup reference and releases the card list as the activity is destroyed.
        bankCardPopup = null;
        ListUtils2.releaseList(bankCards);
        super.onDestroy();
    }
}
