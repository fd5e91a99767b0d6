/*
 * Withdraws money to a bank card. initView fetches the card list through bankCardCallback, and the
 * first card returned becomes selectedBank and enables the amount field. The confirm click
 * validates the amount against AppConstants.latitude, converts it to cents and sends it through
 * withdrawCallback. On success the screen posts a MoneyChanged refresh event, opens
 * SuccessActivity with model withdraw and finishes. The activity stays registered with EventBus
 * from init until onDestroy, so a ModifyBankCard refresh event reloads the card list.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.LccEditText;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.NetworkUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.net.request.GetBankCardReq;
import com.prisalin.ralvodex.function.account.net.request.WithdrawCashReq;
import com.prisalin.ralvodex.function.account.net.response.GetBankCardRes;
import com.prisalin.ralvodex.function.account.net.response.WithdrawCashRes;
import com.prisalin.ralvodex.function.mytools.dialog.CenterPopupDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
@NBSInstrumented
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    private UserInfo userInfo;
    private TextView bankName;              // 银行名称及尾号
    private TextView canWithdraw;           // 可提现金额
    private RelativeLayout rlSure;          // 确认提交
    private LccEditText etMoneyWithdraw;    // 提现的金额
    /**
     * The card that withdrawals go to. It stays null until a list arrives with at least one card,
     * and onClick refuses to submit while it is null.
     */
    private GetBankCardRes.Response.DataBean.BankCard selectedBank;

    @Override
    protected void init() {
        super.init();
        // Paired with the unregister in onDestroy. Registration lasts the activity's whole life,
        // so a refresh event still arrives while another screen is on top.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_withdraw2);
        userInfo = CommonUtils2.getCurrentUser();

    }

    /*****
     * 获取银行卡列表
     *****/
    private void requestBankCards() {
        GetBankCardReq getBankCardReq = new GetBankCardReq();
        GetBankCardReq.Request request = new GetBankCardReq.Request();
        // accountId carries AppConstants.token and appId carries AppConstants.appCode; the
        // withdraw request sends the same channel, appId and accountId.
        request.setChannel("zchl");
        request.setAppId(AppConstants.appCode);
        request.setAccountId(AppConstants.token);
        getBankCardReq.setData(request);
        bankCardCallback.sendPostStringAsyncRequest("C298", getBankCardReq, true);
    }

    /******
     * 获取银行卡请求完成时的回调
     ******/
    private HttpTask2 bankCardCallback = new HttpTask2<GetBankCardReq, GetBankCardRes>(this) {
        @Override
        public void onTrueMsg(GetBankCardReq req, GetBankCardRes response) {
            // Each empty or failed case ends in a toast and leaves selectedBank and the amount
            // field unchanged, so after a failed reload the previous card stays selected.
            if (response != null && response.getBody() != null) {
                if (response.getBody().isResult()) {
                    if (response.getBody().getData() == null) {
                        ToastUtils.showToastSafe("获取银行列表请求失败!");
                    } else if (ListUtils2.isEmpty(response.getBody().getData().getCards())) {
                        ToastUtils.showToastSafe("获取银行列表请求失败!");
                    } else {
                        etMoneyWithdraw.setEnabled(true);
                        // Only index 0 of the list is used; after a reload, whichever card the
                        // server lists first becomes selectedBank.
                        selectedBank = response.getBody().getData().getCards().get(0);
                        // Shows the bank name with the last four characters of the account number;
                        // for example, accNo 6222000012345678 gives 5678.
                        String nameBank = String.format("%s（尾号%s）", selectedBank.getAccBankName(), selectedBank.getAccNo().substring(selectedBank.getAccNo().length() - 4, selectedBank.getAccNo().length()));
                        bankName.setText(nameBank);
                    }
                } else {
                    ToastUtils.showToastSafe(response.getBody().getRemark());
                }
            } else {
                ToastUtils.showToastSafe("获取银行列表请求失败!");
            }
        }

        @Override
        public void onFalseMsg(GetBankCardReq req, GetBankCardRes response) {
            ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
        }

        @Override
        public void onErrorMsg(GetBankCardReq request) {
            ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
        }
    };


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("提现");
    }

    @Override
    protected void initView() {
        super.initView();
        bankName = (TextView) findViewById(R.id.tv_bank_na);
        canWithdraw = (TextView) findViewById(R.id.can_withdraw);
        rlSure = (RelativeLayout) findViewById(R.id.rl_sure_withdraw);
        // AppConstants.latitude is displayed here and read again in onClick as the balance. Its
        // value is taken fresh at each click, not stored.
        canWithdraw.setText(String.format("可提取金额%s元", String.valueOf(AppConstants.latitude)));   // 可提取金额 AppConstants.latitude

        etMoneyWithdraw = (LccEditText) findViewById(R.id.et_withdraw_money);
        // Kept disabled until bankCardCallback loads a card, so no amount can be typed while no
        // card is selected.
        etMoneyWithdraw.setEnabled(false);
        //输入金额长度限制为15位
        etMoneyWithdraw.limitInputNum(15);
        //监听输入内容
        etMoneyWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //对输入内容限定两位小数
                etMoneyWithdraw.remainTwoDecimal(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the look and clickability change here; the amount itself is validated in
                // onClick.
                if (s.length() > 0) {
                    rlSure.setBackgroundResource(R.drawable.btn_new_pressed);
                    rlSure.setClickable(true);
                } else {
                    rlSure.setBackgroundResource(R.drawable.btn_new_normal);
                    rlSure.setClickable(false);
                }
            }
        });
        // setOnClickListener turns clickable back on even while the field is empty, which is why
        // onClick checks for an empty amount again.
        rlSure.setOnClickListener(this);
        findViewById(R.id.ll_choose_bank).setOnClickListener(this);
        findViewById(R.id.tv_all_withdraw).setOnClickListener(this);
        // Runs last because the callback writes to etMoneyWithdraw and bankName, which must
        // already be found.
        requestBankCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtils2.notNull(event)) {
            // Delivered on the main thread because the reload ends in UI updates; any other title
            // or content is ignored.
            if ("ModifyBankCard".equals(event.getTitle())) {            // 从修改返回来了 ,重新获取数据
                if ("refresh".equals(event.getContent())) {
                    requestBankCards();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so both 'withdraw all' and the balance check use the current value
        // of AppConstants.latitude.
        String balance = String.valueOf(AppConstants.latitude);
        switch (v.getId()) {
            case R.id.tv_all_withdraw:            //全部提现
                // Setting the text also fires the TextWatcher, which enables the confirm button
                // when the text is non-empty.
                etMoneyWithdraw.setText(balance);
                break;
            case R.id.ll_choose_bank:              // 选择银行卡
                showChangeBankDialog();
                break;
            case R.id.rl_sure_withdraw:        // 确认提现
                // The checks run in this order, and each one stops at its first failure: card
                // loaded, network up, amount present, amount above zero, amount not above the
                // balance.
                if (selectedBank == null) {
                    ToastUtils.showToastSafe("获取银行列表请求失败!");
                    return;
                }
                //判断网络是否可用
                if (!NetworkUtils.isNetworkConnected(WithdrawActivity.this)) {
                    ToastUtils.showToastSafe("网络异常,请检查您的网络设置");
                    return;
                }
                String canwithdrawAmout = etMoneyWithdraw.getText().toString().trim();
                if (StringUtils2.isEmpty(canwithdrawAmout)) {
                    ToastUtils.showToastSafe("亲，请输入提现金额");
                    return;
                }
                double txnamt = Double.parseDouble(canwithdrawAmout);
                if (0 >= Double.parseDouble(canwithdrawAmout)) {
                    ToastUtils.showToastSafe("亲，请输入大于零提现金额");
                    return;
                }
                // The balance comparison is skipped when the balance text is empty.
                if (!StringUtils2.isEmpty(balance)) {
                    if (Double.parseDouble(canwithdrawAmout) > Double.parseDouble(balance)) {
                        ToastUtils.showToastSafe("亲，您的账户余额不足,请核实后提现");
                        return;
                    }
                }
                // 若余额充足
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etMoneyWithdraw.getWindowToken(), 0);
                // 请求提现
                WithdrawCashReq withdrawCashReq = new WithdrawCashReq();
                WithdrawCashReq.Request request = new WithdrawCashReq.Request();
                request.setChannel("zchl");
                request.setUser(userInfo.getEmpid());
                request.setMobile(userInfo.getMobile());
                request.setCompany(userInfo.getCompany());
                request.setCardNo(selectedBank.getAccNo());           // 卡号
                request.setAppId(AppConstants.appCode);
                request.setAccountId(AppConstants.token);
                // Amounts go out as whole cents, so 12.34 becomes 1234. Math.round is needed
                // because the double product can land just below the integer: 0.29 * 100 is
                // 28.999999999999996, which a plain cast would truncate to 28.
                request.setTxnAmt(String.valueOf((int) Math.round(txnamt * 100)));       // 这里将单位换算为分
                withdrawCashReq.setData(request);
                withdrawCallback.sendPostStringAsyncRequest("C299", withdrawCashReq, true);
                break;
        }
    }

    /******
     * 提现成功后的回调
     ******/
    private HttpTask2 withdrawCallback = new HttpTask2<WithdrawCashReq, WithdrawCashRes>(this) {
        @Override
        public void onTrueMsg(WithdrawCashReq req, WithdrawCashRes response) {
            if (response != null && response.getBody() != null) {
                if (response.getBody().isResult()) {
                    ToastUtils.showToastSafe("提现成功");
                    Intent successIntent = new Intent(mContext, SuccessActivity.class);
                    successIntent.putExtra("model", "withdraw");
                    // Posted so other EventBus subscribers listening for MoneyChanged can reload.
                    // This activity's onEvent ignores that title.
                    EventBus.getDefault().post(new TitledContent<>("MoneyChanged", "refresh"));
                    startActivity(successIntent);
                    finish();
                } else {
                    ToastUtils.showToastSafe(response.getBody().getRemark());
                }
            } else {
                ToastUtils.showToastSafe("提现失败，请稍后再试！");
            }
        }

        @Override
        public void onFalseMsg(WithdrawCashReq req, WithdrawCashRes response) {
            // Both failure paths defer to HttpTask2's default handling and add no toast of their
            // own.
            super.onFalseMsg(req, response);
        }

        @Override
        public void onErrorMsg(WithdrawCashReq request) {
            super.onErrorMsg(request);
        }
    };

    /***
     * 弹出提示信息框对话
     */
    private void showChangeBankDialog() {
        final CenterPopupDialog dialog = new CenterPopupDialog(mContext, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});
        dialog.show();
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_show_info);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView tvTiTle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTiTle.setVisibility(View.VISIBLE);
        tvTiTle.setText("提示");
        tvTitle.setText("确定换绑其他银行卡，用于提现？");
        tvCancle.setText("取消");
        tvOk.setText("换绑");
        // 弹出提示信息框
        dialog.setOnCenterItemClickListener(new CenterPopupDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterPopupDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:      // 取消
                        dialog.dismiss();
                        break;
                    case R.id.btn_ok:         // 确定换绑
                        dialog.dismiss();
                        // Opens BindBankCardActivity in modify mode with the current selectedBank
                        // as the data extra, which is null if no card was loaded. The card list
                        // here reloads only when a ModifyBankCard refresh event comes back.
                        Intent intent = new Intent(mContext, BindBankCardActivity.class);
                        intent.putExtra("isModify", true);
                        intent.putExtra("data", selectedBank);
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event reaches the activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
