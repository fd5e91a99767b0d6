/*
 * Lets the user look up a shipping fee. The sender and receiver fields open ProvinceActivity, and
 * the chosen place comes back through a local broadcast that fills the matching field. A
 * TextWatcher keeps the weight at no more than 60 with at most two decimals. The search button
 * runs queryFee, which checks the weight and the three fields, shows a dialog and posts the
 * request through queryCallback; the callback hides that dialog on every outcome and, on success,
 * shows ll_result with the price. The receiver is registered from initViews through initEvent and
 * is unregistered in onDestroy on the same application-level LocalBroadcastManager.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.IntentCountyInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.io.address.FeeInfoBean;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.address.activity.ProvinceActivity;
import com.prisalin.ralvodex.function.mytools.net.QueryFeeReq;

/**
 * 运费查询界面
 */
@NBSInstrumented
public class QueryFeeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read in onCreate; only queryFee uses it, for the mobile number sent with the request.
     */
    private UserInfo currentUser;
    private LinearLayout ll_result;
    private EditText fromEditText;
    private EditText toEditText;
    private EditText weightEditText;
    private Button querySendButton;
    private TextView sendPriceText;
    /**
     * Listens for the picker's result; created in initReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;


    /**
     * One shared callback for every fee query, bound to this activity when it is constructed.
     */
    private final HttpTask2<QueryFeeReq, FeeInfoBean> queryCallback = new HttpTask2<QueryFeeReq, FeeInfoBean>(
            this) {

        @Override
        public boolean isShowLoading() {
            // Returns false because queryFee already opens its own dialog with showDialog, so each
            // callback below must call hideDialog itself.
            return false;
        }

        @Override
        public void onTrueMsg(QueryFeeReq req, FeeInfoBean response) {
            // A reply counts as a price only when the body and its data are present and isResult
            // is true; otherwise the server message is toasted, or the generic failure text when
            // that message is empty.
            if (CommonUtils2.notNull(response.getBody()) && CommonUtils2.notNull(response.getBody().getData())
                    && response.getBody().isResult()) {
                hideDialog();
                ll_result.setVisibility(View.VISIBLE);
                // The shown price is the data value followed by the unit string resource, e.g. 12
                // then the unit text.
                StringBuilder builder = new StringBuilder("");
                builder.append(response.getBody().getData()).append(QueryFeeActivity.this.getString(R.string.unit));
                sendPriceText.setText(builder);
            } else {
                hideDialog();
                ToastUtils.showToastSafe(
                        StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response.getMsg());
            }
        }

        @Override
        public void onFalseMsg(QueryFeeReq req, FeeInfoBean response) {
            hideDialog();
            ToastUtils.showToastSafe(
                    StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response.getMsg());
        }

        @Override
        public void onErrorMsg(QueryFeeReq req) {
            // No response object reaches this callback, so only the fixed server-busy text can be
            // shown.
            hideDialog();
            ToastUtils.showToastSafe(UiMessages.serverBusy);
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_query_fee_new);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("运费查询");
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        ll_result = (LinearLayout) findViewById(R.id.ll_result);
        weightEditText = (EditText) findViewById(R.id.et_kg);
        querySendButton = (Button) findViewById(R.id.btn_search);
        sendPriceText = (TextView) findViewById(R.id.tv_rmb);
        fromEditText = (EditText) findViewById(R.id.from);
        toEditText = (EditText) findViewById(R.id.to);

        // The result row stays hidden until a successful query makes it visible.
        ll_result.setVisibility(View.GONE);
        initEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the user is needed only once the search button is clicked.
        this.currentUser = CommonUtils2.getCurrentUser();
    }


    private void initEvent() {
        fromEditText.setOnClickListener(this);
        toEditText.setOnClickListener(this);
        querySendButton.setOnClickListener(this);

        weightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each weight edit. The button is marked selected only when all three
                // fields hold text, but it is enabled and recoloured on any edit.
                String sender = fromEditText.getText().toString().trim();
                String acceptor = toEditText.getText().toString().trim();
                String weight = weightEditText.getText().toString().trim();
                if (sender.length() > 0 && acceptor.length() > 0 && weight.length() > 0) {
                    querySendButton.setSelected(true);
                }
                querySendButton.setClickable(true);
                querySendButton.setEnabled(true);
                int color = mContext.getResources().getColor(R.color.prisalin_text_new);
                querySendButton.setTextColor(color);
                // A leading dot or a value of 0 or below, e.g. ".5" or "0", only triggers a
                // warning toast and the text is kept. The leading-dot test comes first, so a lone
                // "." is never parsed.
                String weightValue = s.toString();
                if (!TextUtils.isEmpty(weightValue)) {
                    if (".".equalsIgnoreCase(weightValue.substring(0, 1)) || 0. >= Double.valueOf(weightValue)) {
                        ToastUtils.showToastSafe("请输入大于0的数值");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the weight greys out and disables the button, undoing what
                // onTextChanged enabled.
                if ("".equals(s.toString())) {
                    querySendButton.setSelected(false);
                    querySendButton.setClickable(false);
                    querySendButton.setEnabled(false);
                    int color = mContext.getResources().getColor(R.color.prisalin_text_gray);
                    querySendButton.setTextColor(color);
                }

                // Deleting from s fires this watcher again, so trimming removes one character per
                // pass. Example: "61" loses its "1" and becomes "6"; "60.5" becomes "60.", which
                // parses to 60 and is kept. Text that does not parse, such as "" or ".", ends the
                // method here.
                String temp = s.toString();
                try {
                    if (60. < Double.valueOf(temp)) {
                        s.delete(temp.length() - 1, temp.length());
                        return;
                    }
                } catch (NumberFormatException e) {
                    return;
                }

                // 最多保留两位小数
                int posDot = temp.indexOf(".");
                // posDot <= 0 covers both no dot (-1) and a leading dot (0). For "1.234" there are
                // 5 - 1 - 1 = 3 digits after the dot, so the last one is removed, giving "1.23".
                if (posDot <= 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(temp.length() - 1, temp.length());
                }
            }
        });
        // The receiver is set up here, so it is registered only after the views exist.
        initReceiver();
    }

    private void initReceiver() {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the county-selection action is handled. Type "s", as set in
                // openSenderPicker, fills the sender field; any other type fills the receiver
                // field.
                if (action.equals("com.prisalin.COUNTY_IS_OK")) {
                    IntentCountyInfo model = (IntentCountyInfo) intent.getSerializableExtra("model");
                    if (CommonUtils2.notNull(model) && "s".equals(model.type)) {
                        fromEditText.setText(model.provinceName);
                    } else {
                        toEditText.setText(model.provinceName);
                    }
                }
            }
        };
        registerReceiver3();
    }

    private void registerReceiver3() {
        // Uses the application-level instance so that onDestroy unregisters from the same manager.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getApplication());
        localBroadcastManager.registerReceiver(this.receiver, new IntentFilter("com.prisalin.COUNTY_IS_OK"));
    }

    /**
     * 发送查询寄件费的请求方法
     */
    private void queryFee() {
        // The weight is checked before the field check, so "", ".5" or a zero value such as "0.00"
        // (parsed to 0.0) stop here with the positive-weight message.
        String weight = weightEditText.getText().toString().trim();
        // 判断重量必须大于0
        if (StringUtils2.isEmpty(weight) || weight.startsWith(".") || 0. == Double.parseDouble(weight)) {
            ToastUtils.showToastSafe(UiMessages.weightMustBePositive);
            return;
        }
        hideKeyBoard();

        // checkInput shows its own toast when any field is empty, so nothing more is done here on
        // failure.
        if (checkInput()) {
            showDialog(UiMessages.querying);
            QueryFeeReq request = new QueryFeeReq();
            // Values go to QueryFeeBean in this order: sender, weight, receiver, the constant "1",
            // then the user's mobile.
            request.setData(new QueryFeeReq.QueryFeeBean(fromEditText.getText().toString().trim(), weight,
                    toEditText.getText().toString().trim(), "1", currentUser.getMobile()));
            // "C013" names the service; the reply arrives in queryCallback.
            queryCallback.sendPostStringAsyncRequest("C013", request, true);
        }
    }

    /**
     * 检查输入的信息是否完整
     */
    private boolean checkInput() {
        // Each field is trimmed, so input that is only whitespace counts as empty.
        String senderString = fromEditText.getText().toString().trim();
        String acceptorString = toEditText.getText().toString().trim();
        String weightString = weightEditText.getText().toString().trim();
        boolean isBorderPass = true;
        if ("".equals(senderString) || "".equals(acceptorString) || "".equals(weightString)) {
            ToastUtils.showToastSafe(UiMessages.requiredEmpty);
            isBorderPass = false;
        }
        return isBorderPass;
    }

    /**
     * 跳转到选择省市的界面
     */
    private void openSenderPicker() {
        // onReceive fills the sender field when the broadcast model carries type "s".
        IntentCountyInfo model = new IntentCountyInfo();
        model.type = "s";
        Intent intent = new Intent(mContext, ProvinceActivity.class);
        intent.putExtra("model", model);
        startActivity(intent);
    }

    private void openReceiverPicker() {
        IntentCountyInfo model = new IntentCountyInfo();
        // "r" is a value other than "s", so onReceive fills the receiver field.
        model.type = "r";
        Intent intent = new Intent(mContext, ProvinceActivity.class);
        intent.putExtra("model", model);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Tracing enter and exit hooks wrap the whole switch, which has a single exit point.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_search:
                queryFee();
                break;
            case R.id.from:
                openSenderPicker();
                break;
            case R.id.to:
                openReceiverPicker();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the application-level manager from delivering
        // to this finished activity and from keeping a reference to it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getApplication());
        localBroadcastManager.unregisterReceiver(this.receiver);
        super.onDestroy();
    }
}
