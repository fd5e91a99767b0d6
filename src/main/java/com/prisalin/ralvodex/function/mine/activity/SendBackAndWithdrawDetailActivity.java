/*
 * Shows the detail of one account record, chosen by the integer extra "ActFlag" and the string
 * extra "flowid" on the launching intent. init inflates the layout and reads the current user, and
 * initViews binds every label and value view. onCreate then picks one of four branches: a setup
 * method rewrites labels and hides rows, and a request method posts an async call whose HttpTask2
 * callback fills in the value views. The four callbacks are fields built when the activity is
 * constructed, so they already exist when onCreate sends a request. Both the setup and the
 * callback code need init and initViews to have run first, because they use the bound views and
 * userInfo.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.BillDetailsReq;
import com.prisalin.ralvodex.function.mine.net.GetExchangeDetailTaskRes;
import com.prisalin.ralvodex.function.mine.net.SendFeeBackRes;
import com.prisalin.ralvodex.function.mine.net.WithDrawDetailRes;
import com.prisalin.ralvodex.function.mine.net.YpAndHfExchangeReq;

/**
 * 派费直退、兑换提现账户详情
 */

public class SendBackAndWithdrawDetailActivity extends BaseActivity {
    /**
     * 兑换手续费布局
     */
    private RelativeLayout exchangeFeeLayout;
    /**
     * 兑换手续费标签
     */
    private TextView exchangeFeeLabel;
    /**
     * 兑换手续费
     */
    private TextView exchangeFeeValue;
    /**
     * 兑换汇付布局
     */
    private RelativeLayout toHfLayout;
    /**
     * 兑换汇付标签
     */
    private TextView toHfLabel;
    /**
     * 汇付金额
     */
    private TextView toHfValue;
    /**
     * 余额布局
     */
    private RelativeLayout taelsBalanceLayout;
    /**
     * 金额标签
     */
    private TextView addTaelsLabel;
    /**
     * 余额标签
     */
    private TextView taelsBalanceLabel;
    /**
     * 账单类型标签
     */
    private TextView billTypeLabel;
    /**
     * 交易对象标签
     */
    private TextView exchangeObjectLabel;
    /**
     * 创建时间标签
     */
    private TextView createTimeLabel;
    /**
     * 流水号标签
     */
    private TextView flowidLabel;
    /**
     * 交易进度标签
     */
    private TextView progressLabel;
    /**
     * 到账时间标签
     */
    private TextView toAccountTimeLabel;

    /**
     * 用户
     */
    private UserInfo userInfo;
    /**
     * 金额
     */
    private TextView addTaelsText;
    /**
     * 余额字段
     */
    private TextView taelsBalanceText;
    /**
     * 类型
     */
    private TextView billTypeText;
    /**
     * 交易对象TV
     */
    private TextView exchangeObjectText;
    /**
     * 创建时间TV
     */
    private TextView createTimeText;
    /**
     * 流水号TV
     */
    private TextView flowidText;
    /**
     * 交易进度布局
     */
    private RelativeLayout progressLayout;
    /**
     * 交易进度TV
     */
    private TextView statusText;
    /**
     * 到账时间TV
     */
    private TextView toAccountTimeText;
    /**
     * 到账时间布局
     */
    private RelativeLayout toAccountTimeLayout;

    @Override
    protected void init() {
        super.init();
        // The content view has to be set before initViews runs its findViewById lookups, or every
        // lookup finds nothing.
        setContentView(R.layout.activity_send_back_detail);
        // Kept for all four request methods, which each send its note account id with the flowid.
        userInfo = CommonUtils2.getCurrentUser();
        // mContext is inherited rather than declared here; it is pointed at this activity
        // instance.
        mContext = this;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.account_detail));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Rows come in pairs: a label view with the _l or _r suffix and a value view without it.
        // All four record kinds share these ids, and each setup method chooses which rows stay
        // visible.
        exchangeFeeLayout = (RelativeLayout) findViewById(R.id.rl_exchange_fee);
        exchangeFeeLabel = (TextView) findViewById(R.id.tv_exchange_fee_l);
        exchangeFeeValue = (TextView) findViewById(R.id.tv_exchange_fee_r);
        toHfLayout = (RelativeLayout) findViewById(R.id.rl_to_hf);
        toHfLabel = (TextView) findViewById(R.id.tv_to_hf_l);
        toHfValue = (TextView) findViewById(R.id.tv_to_hf_r);
        taelsBalanceLayout = (RelativeLayout) findViewById(R.id.rl_taels_bance);
        addTaelsLabel = (TextView) findViewById(R.id.tv_add_taels_l);
        taelsBalanceLabel = (TextView) findViewById(R.id.tv_taels_bance_l);
        billTypeLabel = (TextView) findViewById(R.id.tv_bill_type_l);
        exchangeObjectLabel = (TextView) findViewById(R.id.tv_exchange_object_l);
        createTimeLabel = (TextView) findViewById(R.id.tv_create_time_l);
        flowidLabel = (TextView) findViewById(R.id.tv_flowid_l);
        progressLabel = (TextView) findViewById(R.id.tv_tranf_progress_l);
        toAccountTimeLabel = (TextView) findViewById(R.id.tv_to_account_time_l);

        addTaelsText = (TextView) findViewById(R.id.tv_add_taels);
        taelsBalanceText = (TextView) findViewById(R.id.tv_taels_bance);
        billTypeText = (TextView) findViewById(R.id.tv_bill_type);
        exchangeObjectText = (TextView) findViewById(R.id.tv_exchange_object);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        flowidText = (TextView) findViewById(R.id.tv_flowid);
        // The row layouts are bound as well as their text views, because the setup methods hide
        // whole rows with View.GONE rather than blanking the text.
        progressLayout = (RelativeLayout) findViewById(R.id.rl_tranf_progress);
        statusText = (TextView) findViewById(R.id.tv_tranf_progress);
        toAccountTimeText = (TextView) findViewById(R.id.tv_to_account_time);
        toAccountTimeLayout = (RelativeLayout) findViewById(R.id.rl_to_account_time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing this reads 0, which lands in the default branch. No labels
        // change and no request goes out, so the screen keeps the layout's own text.
        int actFlag = getIntent().getIntExtra("ActFlag", 0);
        Resources resources = getResources();
        // 10: 派费直退, 11: 兑换(yp), 12: 兑换(hf), 13: 提现
        switch (actFlag) {
            case 10:
                setupTransferLabels(resources);
                requestBillDetail();
                break;
            case 11:
                setupExchangeLabels(resources);
                requestExchangeDetail();
                break;
            case 12:
                setupHfLabels(resources);
                requestHfExchangeDetail();
                break;
            case 13:
                setupWithdrawLabels(resources);
                requestWithdrawDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Direct fee refund: the balance row is hidden. The fee and hf rows are not touched here, so
     * they keep whatever visibility the layout gives them.
     */
    private void setupTransferLabels(Resources resources) {
        addTaelsLabel.setText(resources.getString(R.string.trade_taels));
        taelsBalanceLayout.setVisibility(View.GONE);
        billTypeLabel.setText(resources.getString(R.string.bill_type));
        exchangeObjectLabel.setText(resources.getString(R.string.trade_people));
        createTimeLabel.setText(resources.getString(R.string.creat_time));
        flowidLabel.setText(resources.getString(R.string.flowid));
        progressLabel.setText(resources.getString(R.string.tranf_progress));
        toAccountTimeLabel.setText(resources.getString(R.string.account_to_time));
    }

    /**
     * 请求派费直退详情   C114
     */
    private void requestBillDetail() {
        // getStringExtra returns null when the extra is absent, and that value is put into the
        // request unchanged.
        String flowid = getIntent().getStringExtra("flowid");
        BillDetailsReq req = new BillDetailsReq();
        req.setData(new BillDetailsReq.BillDetailsReqBean(userInfo.getNoteAccountId(), flowid));
        // Posts code C114. The reply arrives in sendFeeCallback through onTrueMsg, onFalseMsg or
        // onErrorMsg.
        sendFeeCallback.sendPostStringAsyncRequest("C114", req, true);
    }

    /**
     * Handles the C114 reply. It fills the amount, type, counterpart, times, flowid and status
     * rows that setupTransferLabels left visible.
     */
    private final HttpTask2<BillDetailsReq, SendFeeBackRes> sendFeeCallback = new HttpTask2<BillDetailsReq, SendFeeBackRes>(SendBackAndWithdrawDetailActivity.this) {

        @Override
        public void onTrueMsg(BillDetailsReq billDetailsReq, SendFeeBackRes result) {
            SendFeeBackRes.SendFeeBackResBean body = result.getBody();
            // Fields are filled only when the body exists and its result flag is true. A true
            // result with null data gets the generic toast in the inner else.
            if (CommonUtils2.notNull(body) && body.isResult()) {
                SendFeeBackRes.SendFeeBackResBean.DataBean data = body.getData();
                if (CommonUtils2.notNull(data)) {
                    addTaelsText.setText(data.getMoney());
                    // Refund amounts are shown in green. The yp exchange and withdraw callbacks
                    // use orange instead.
                    addTaelsText.setTextColor(getResources().getColor(R.color.bg_green1));
                    billTypeText.setText("派费直退");
                    exchangeObjectText.setText(data.getTransobj());
                    createTimeText.setText(data.getCrettime());
                    flowidText.setText(data.getFlowid());
                    // Only the exact state "success" shows the arrival-success text. Any other
                    // value, null included, shows the failure text, because equals is called on
                    // the literal.
                    if ("success".equals(data.getState()))
                        statusText.setText("到账成功");
                    else
                        statusText.setText("到账失败");
                    toAccountTimeText.setText(data.getAccttime());
                } else {
                    ToastUtils.showToastSafe("获取派费直退请求失败!");
                }
            } else {
                // The server's remark is preferred as the toast text. If the body is null or the
                // remark is empty, the fixed message is used instead; for example, a body with
                // result false and remark "" gives the fixed message.
                ToastUtils.showToastSafe(body == null || StringUtils2.isEmpty(body.getRemark()) ? "获取派费直退请求失败!" : body.getRemark());
            }
        }

        @Override
        public void onFalseMsg(BillDetailsReq billDetailsReq, SendFeeBackRes result) {
            // This ignores what is in the result and always shows the same fixed text.
            ToastUtils.showToastSafe("获取派费直退请求失败!");
        }

        @Override
        public void onErrorMsg(BillDetailsReq billDetailsReq) {
            // Adds nothing to the base class's error handling; it only forwards to it.
            super.onErrorMsg(billDetailsReq);
        }
    };

    /**
     * yp exchange: shows the fee and hf rows, keeps the balance row with its own label, and hides
     * the arrival-time row. The progress row stays, because the callback maps a state into it.
     */
    private void setupExchangeLabels(Resources resources) {
        addTaelsLabel.setText(resources.getString(R.string.trade_taels));
        exchangeFeeLayout.setVisibility(View.VISIBLE);
        exchangeFeeLabel.setText(resources.getString(R.string.exchange_fee));
        toHfLayout.setVisibility(View.VISIBLE);
        toHfLabel.setText(resources.getString(R.string.to_hf));
        taelsBalanceLabel.setText(resources.getString(R.string.taels_banlance));
        billTypeLabel.setText(resources.getString(R.string.bill_type));
        exchangeObjectLabel.setText(resources.getString(R.string.trade_people));
        createTimeLabel.setText(resources.getString(R.string.creat_time));
        flowidLabel.setText(resources.getString(R.string.flowid));
        progressLabel.setText(resources.getString(R.string.tranf_progress));
        toAccountTimeLayout.setVisibility(View.GONE);
    }

    /**
     * 请求兑换详情(yp) C217
     */
    private void requestExchangeDetail() {
        String flowid = getIntent().getStringExtra("flowid");
        YpAndHfExchangeReq req = new YpAndHfExchangeReq();
        // Same C217 code as the hf branch. Only the third argument "yp" tells the two requests
        // apart.
        req.setData(new YpAndHfExchangeReq.YpAndHfExchangeReqBean(userInfo.getNoteAccountId(), flowid, "yp"));
        exchangeDetailCallback.sendPostStringAsyncRequest("C217", req, true);
    }

    /**
     * Handles the C217 "yp" reply. isShowLoading returning false turns off the base class's
     * loading display for this request.
     */
    private final HttpTask2<YpAndHfExchangeReq, GetExchangeDetailTaskRes> exchangeDetailCallback = new HttpTask2<YpAndHfExchangeReq, GetExchangeDetailTaskRes>(SendBackAndWithdrawDetailActivity.this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(YpAndHfExchangeReq req, GetExchangeDetailTaskRes result) {
            GetExchangeDetailTaskRes.GetExchangeDetailTaskResponseBean body = result.getBody();
            if (CommonUtils2.notNull(body) && body.isResult()) {
                GetExchangeDetailTaskRes.GetExchangeDetailTaskResponseBean.DataBean data = body.getData();
                if (CommonUtils2.notNull(data)) {
                    addTaelsText.setText(data.getMoney());
                    addTaelsText.setTextColor(getResources().getColor(R.color.bg_orange));
                    exchangeFeeValue.setText(data.getCounterfee());
                    toHfValue.setText(data.getHf_cer_amount());
                    // Only this exchange branch fills the balance value. The hf branch hides that
                    // row and never writes to it.
                    taelsBalanceText.setText(data.getBalance());
                    billTypeText.setText("兑换");
                    exchangeObjectText.setText("汇付账户");
                    createTimeText.setText(data.getCrettime());
                    flowidText.setText(data.getFlowid());
                    // Maps four server states to display text. Any other state matches no case and
                    // leaves statusText with its existing text.
                    switch (data.getState()) {
                        case "transferbegin":
                            statusText.setText("兑换申请");
                            break;
                        case "transferin":
                            // The remark is compared with this fixed code only in the transferin
                            // state, where it picks the longer in-progress message. The other
                            // states ignore the remark.
                            if (StringUtils2.equals(data.getRemark(), "220012")) {
                                statusText.setText("兑换中,请提醒网点充值");
                            } else {
                                statusText.setText("兑换中");
                            }
                            break;
                        case "transfersuccess":
                            statusText.setText("兑换成功");
                            break;
                        case "transferfail":
                            statusText.setText("兑换失败");
                            break;
                    }
                } else {
                    ToastUtils.showToastSafe("获取兑换汇付余额请求失败!");
                }
            } else {
                // Same fallback as the other callbacks: the remark if it is non-empty, otherwise
                // the fixed exchange-failure message.
                ToastUtils.showToastSafe(body == null || StringUtils2.isEmpty(body.getRemark()) ? "获取兑换汇付余额请求失败!" : body.getRemark());
            }
        }

        @Override
        public void onFalseMsg(YpAndHfExchangeReq req, GetExchangeDetailTaskRes result) {
            ToastUtils.showToastSafe("获取兑换汇付余额请求失败!");
        }

        @Override
        public void onErrorMsg(YpAndHfExchangeReq req) {
            super.onErrorMsg(req);
        }
    };


    /**
     * hf exchange: hides the balance, progress and arrival-time rows. Because of that, its
     * callback reads no state and fills only the rows that remain.
     */
    private void setupHfLabels(Resources resources) {
        addTaelsLabel.setText(resources.getString(R.string.trade_taels));
        exchangeFeeLayout.setVisibility(View.VISIBLE);
        exchangeFeeLabel.setText(resources.getString(R.string.exchange_fee));
        toHfLayout.setVisibility(View.VISIBLE);
        toHfLabel.setText(resources.getString(R.string.to_hf));
        taelsBalanceLayout.setVisibility(View.GONE);
        billTypeLabel.setText(resources.getString(R.string.bill_type));
        exchangeObjectLabel.setText(resources.getString(R.string.trade_people));
        createTimeLabel.setText(resources.getString(R.string.creat_time));
        flowidLabel.setText(resources.getString(R.string.flowid));
        progressLayout.setVisibility(View.GONE);
        toAccountTimeLayout.setVisibility(View.GONE);
    }

    /**
     * 请求兑换详情(hf)   C217
     */
    private void requestHfExchangeDetail() {
        String flowid = getIntent().getStringExtra("flowid");
        YpAndHfExchangeReq req = new YpAndHfExchangeReq();
        // The third argument "hf" sends this to the same C217 code as the yp branch but asks for
        // the hf side of the exchange.
        req.setData(new YpAndHfExchangeReq.YpAndHfExchangeReqBean(userInfo.getNoteAccountId(), flowid, "hf"));
        transferCallback.sendPostStringAsyncRequest("C217", req, true);
    }

    /**
     * Despite its name, this callback handles the C217 "hf" reply. It turns off the loading
     * display in the same way as exchangeDetailCallback.
     */
    private final HttpTask2<YpAndHfExchangeReq, GetExchangeDetailTaskRes> transferCallback = new HttpTask2<YpAndHfExchangeReq, GetExchangeDetailTaskRes>(SendBackAndWithdrawDetailActivity.this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(YpAndHfExchangeReq req, GetExchangeDetailTaskRes result) {
            GetExchangeDetailTaskRes.GetExchangeDetailTaskResponseBean body = result.getBody();
            if (CommonUtils2.notNull(body) && body.isResult()) {
                GetExchangeDetailTaskRes.GetExchangeDetailTaskResponseBean.DataBean data = body.getData();
                if (CommonUtils2.notNull(data)) {
                    addTaelsText.setText(data.getMoney());
                    // Unlike the yp exchange, which is shown in orange, the hf amount is shown in
                    // green.
                    addTaelsText.setTextColor(getResources().getColor(R.color.bg_green1));
                    exchangeFeeValue.setText(data.getCounterfee());
                    toHfValue.setText(data.getHf_cer_amount());
                    billTypeText.setText("兑换");
                    exchangeObjectText.setText("汇付账户");
                    createTimeText.setText(data.getCrettime());
                    flowidText.setText(data.getFlowid());
                } else {
                    ToastUtils.showToastSafe("获取汇付兑换余额请求失败!");
                }
            } else {
                // The toast text differs from the yp branch, so the user can tell which exchange
                // lookup failed.
                ToastUtils.showToastSafe(body == null || StringUtils2.isEmpty(body.getRemark()) ? "获取汇付兑换余额请求失败!" : body.getRemark());
            }
        }

        @Override
        public void onFalseMsg(YpAndHfExchangeReq req, GetExchangeDetailTaskRes result) {
            ToastUtils.showToastSafe("获取汇付兑换余额请求失败!");
        }

        @Override
        public void onErrorMsg(YpAndHfExchangeReq req) {
            super.onErrorMsg(req);
        }
    };

    /**
     * Withdraw: relabels the amount row and reuses the balance row for the hf amount. It does not
     * change the visibility of the fee or hf rows.
     */
    private void setupWithdrawLabels(Resources resources) {
        addTaelsLabel.setText(resources.getString(R.string.withdraw_money));
        taelsBalanceLabel.setText(resources.getString(R.string.hf_money));
        billTypeLabel.setText(resources.getString(R.string.bill_type));
        exchangeObjectLabel.setText(resources.getString(R.string.trade_people));
        createTimeLabel.setText(resources.getString(R.string.creat_time));
        flowidLabel.setText(resources.getString(R.string.flowid));
        progressLabel.setText(resources.getString(R.string.tranf_progress));
        toAccountTimeLabel.setText(resources.getString(R.string.account_to_time));
    }

    /**
     * 提现详情  C214
     */
    private void requestWithdrawDetail() {
        String flowid = getIntent().getStringExtra("flowid");
        BillDetailsReq req = new BillDetailsReq();
        req.setData(new BillDetailsReq.BillDetailsReqBean(userInfo.getNoteAccountId(), flowid));
        // Code C214 uses the same BillDetailsReq shape as the C114 refund request: the account id
        // plus the flowid.
        withdrawDetailCallback.sendPostStringAsyncRequest("C214", req, true);
    }

    /**
     * Handles the C214 reply and fills the amount, balance, type, counterpart, times, status and
     * arrival-time rows.
     */
    private final HttpTask2<BillDetailsReq, WithDrawDetailRes> withdrawDetailCallback = new HttpTask2<BillDetailsReq, WithDrawDetailRes>(SendBackAndWithdrawDetailActivity.this) {

        @Override
        public void onTrueMsg(BillDetailsReq req, WithDrawDetailRes result) {
            WithDrawDetailRes.WithDrawDetailResBean body = result.getBody();
            if (CommonUtils2.notNull(body) && body.isResult()) {
                WithDrawDetailRes.WithDrawDetailResBean.DataBean data = body.getData();
                // Null data returns right after the toast, so every value view keeps the layout's
                // text.
                if (!CommonUtils2.notNull(data)) {
                    ToastUtils.showToastSafe("获取提现详情请求失败!");
                    return;
                }
                addTaelsText.setText(data.getMoney());
                addTaelsText.setTextColor(getResources().getColor(R.color.bg_orange));
                taelsBalanceText.setText(data.getBalance());
                billTypeText.setText("提现");
                exchangeObjectText.setText(data.getTransobj());
                createTimeText.setText(data.getCrettime());
                flowidText.setText(data.getFlowid());
                // The same four states as the exchange mapping, with withdraw wording. An
                // unmatched state leaves the status text unchanged, and there is no remark special
                // case here.
                switch (data.getState()) {
                    case "transferbegin":
                        statusText.setText("提现申请");
                        break;
                    case "transferin":
                        statusText.setText("提现中");
                        break;
                    case "transfersuccess":
                        statusText.setText("提现成功");
                        break;
                    case "transferfail":
                        statusText.setText("提现失败");
                        break;
                }
                // The arrival time comes from getEndtime here, while the refund callback uses
                // getAccttime.
                toAccountTimeText.setText(data.getEndtime());
            } else {
                ToastUtils.showToastSafe(body == null || StringUtils2.isEmpty(body.getRemark()) ? "获取提现详情请求失败!" : body.getRemark());
            }
        }

        @Override
        public void onFalseMsg(BillDetailsReq req, WithDrawDetailRes result) {
            // Like the other onFalseMsg overrides, this shows a fixed message whatever the
            // response contains.
            ToastUtils.showToastSafe("获取提现详情请求失败!");
        }

        @Override
        public void onErrorMsg(BillDetailsReq req) {
            super.onErrorMsg(req);
        }
    };
}
