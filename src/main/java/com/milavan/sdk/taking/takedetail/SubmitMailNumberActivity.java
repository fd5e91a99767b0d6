/*
 * Lets a courier enter or scan a waybill number for an order, choose a courier company and submit
 * both. onCreate reads the order id, sender id and spend time from the launching intent, binds the
 * views, copies any scan result into the input and wires the listeners. The chosen company's code
 * travels in the tag of the company name view, written by the picker or by the preselection in
 * setClickListener and read by the confirm check and by doSubmiteMailNo. Confirming opens a
 * dialog, and its positive button starts the submission flow, which either toasts and then opens
 * the order detail after a delay, or shows an error dialog.
 */
package com.milavan.sdk.taking.takedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.model.CPInfo;
import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.common.util.CPUtil;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.Times;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.common.widget.CPPicker;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.router.Routers;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.SubmitOrderReceiverManager;
import com.milavan.sdk.taking.api.SubmitMailNoParam;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;
import java.util.TreeMap;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Screen state is the order's ids and spend time from the intent, the bound views, and the company
 * code held as the tag of mCPNameTV.
 */
public class SubmitMailNumberActivity extends ToolbarActivity {
    private static final String TAG = SubmitMailNumberActivity.class.getSimpleName();
    private static final String REQUEST_TAG_SUBMITE_MAILNO = "submite_mailno_request";

    private TextView toolbarTitle;
    private TextView orderNumText;
    private TextView leftTimeText;

    /**
     * Time spent taking the package, from the intent extra (0 when absent); shown on screen and
     * forwarded unchanged to the scan page.
     */
    private long spendTime;
    private String orderId;
    /**
     * Forwarded to the scan page and passed as the second argument of SubmitMailNoParam.
     */
    private String senderId;

    private EditText mSubmitMailNoInput;//输入运单号
    private View mScanMailNoButton;//扫描
    private View mCPSelectView;//选择快递公司
    /**
     * Its tag carries the selected company code; a null tag means no company is chosen, and the
     * confirm button then refuses to proceed.
     */
    private TextView mCPNameTV;//快递公司名称
    private Button mConfirmButton;//确认提交
    private CPPicker mCPPicker;
    /**
     * doSubmiteMailNo only starts a submission while this is null.
     */
    private JsonObjectRequest mRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("order_id");
        senderId = getIntent().getStringExtra("sender_id");
        // Both ids default to null when the extras are missing, and the time defaults to 0.
        spendTime = getIntent().getLongExtra("take_package_spend_time", 0);
        findViews();
        // Must run after findViews, because it writes into the mail number input that findViews
        // binds.
        handleResultIntent(getIntent());
        setClickListener();
        // Registered with this order's id and undone in onDestroy, so each registration is paired
        // with one unregister.
        SubmitOrderReceiverManager.register(this,orderId);
        registerCloseBroadcast();

        orderNumText.setText(orderId);
        // The spend time is formatted by Times.formatLeftTime and inserted into the cost-time
        // string resource.
        leftTimeText.setText(getString(R.string.cn_order_take_cost_time,
                Times.formatLeftTime(spendTime)));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_submit_mail_number;
    }

    @Override
    public String getPageName() {
        return "Page_CNDTakingSDK_mailNo";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        SubmitOrderReceiverManager.unregister();
        unregisterCloseBroadcast();
    }

    /**
     * 注册收到广播关闭页面
     */
    private void registerCloseBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action finishes the activity through mCloseReceiver.
        intentFilter.addAction("milavan.cpsdk.close.activity");
        registerLocalReceiver(mCloseReceiver, intentFilter);
    }

    private void unregisterCloseBroadcast() {
        // The receiver is assigned where it is declared, so this check passes unless the field has
        // been cleared.
        if (mCloseReceiver != null){
            unregisterLocalReceiver(mCloseReceiver);
        }
    }

    private BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "CaptureActivity receive close command ++");
            finish();
        }
    };


    private void findViews() {

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        orderNumText = (TextView) findViewById(R.id.orderNumText);
        leftTimeText = (TextView) findViewById(R.id.leftTimeText);
        mSubmitMailNoInput = (EditText) findViewById(R.id.submit_mailno_activity_mailno_input);
        mScanMailNoButton = findViewById(R.id.submit_mailno_activity_mailno_scan);
        mCPSelectView = findViewById(R.id.submit_mailno_activity_cp_layout);
        mCPNameTV = (TextView) findViewById(R.id.submit_mailno_activity_cp_tv);
        mConfirmButton = (Button) findViewById(R.id.submit_mailno_activity_submit_button);
        mCPPicker = (CPPicker)findViewById(R.id.cp_picker);

    }

    /**
     * Beyond registering listeners, this also preselects the courier's own company from the
     * picker's data before any click happens.
     */
    private void setClickListener() {
        mSubmitMailNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            CNStatisticHelper.customHit("Page_CNDTakingSDK_mailNo", "input");
                        }
                    }
                }
        );
        mSubmitMailNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Only a warning: once the text reaches 30 characters, every further edit shows
                // the toast, but the text is kept and submission is not blocked.
                if (text.length() >= 30) {
                    Toast.makeText(getApplicationContext(), "请输入正确的运单号", Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });

        mScanMailNoButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click body is wrapped between enter and exit trace calls, and the
                        // exit runs after the navigation call returns.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        CNStatisticHelper.customHit("Page_CNDTakingSDK_mailNo", "scan");
                        gotoScanPage();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }
        );
        mCPSelectView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_mailNo", "company");
                // Hides the soft keyboard before showing the picker so the two do not overlap.
                CPUtil.hideKeyboard(SubmitMailNumberActivity.this, v);

                mCPPicker.setVisibility(View.VISIBLE);
                mCPPicker.show();
                // A new listener is set on every click and replaces the one set by the previous
                // click.
                mCPPicker.setCPPickerListener(new CPPicker.CPPickerListener() {
                    @Override
                    public void onDrawFinish() {
                    }

                    @Override
                    public void selected(String cpName, String cpCode) {
                        mCPNameTV.setTextColor(Color.parseColor("#FF333333"));
                        mCPNameTV.setText(cpName);
                        // The code stored in the tag is what the confirm check and the request
                        // later read.
                        mCPNameTV.setTag(cpCode);
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Preselection goes through the picker's list in order and takes the first entry whose
        // provider code equals the user's cp code, ignoring case; for example, a user code "abc"
        // matches provider "ABC". That entry's name and its cp code, rather than its provider
        // code, are stored.
        List<CPInfo> cpInfos = mCPPicker.getCpDataList();
        if (cpInfos != null) {
            String cpCode = CourierSDK.instance().accountService().userInfo().getCpCode();
            if (cpCode != null) {
                for (int index = 0; index < cpInfos.size(); index++) {
                    if (cpCode.equalsIgnoreCase(cpInfos.get(index).getProviderCode())) {
                        mCPNameTV.setTextColor(Color.parseColor("#FF333333"));
                        mCPNameTV.setText(cpInfos.get(index).getCpName());
                        mCPNameTV.setTag(cpInfos.get(index).getCpCode());
                        break;
                    }
                }
            }
        }
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   NBSEventTraceEngine.onClickEventEnter(v, this);
                                                   // The mail number is checked first, after trimming,
                                                   // so whitespace alone counts as empty; the company
                                                   // is checked only when a number is present.
                                                   if (TextUtils.isEmpty(mSubmitMailNoInput.getText().toString().trim())) {
                                                       Toasts.showLong("请输入运单号");
                                                   } else if (mCPNameTV.getTag() == null) {
                                                       Toasts.showLong("请选择快递公司");
                                                   } else {
                                                       showSubmitMailNoConfirmDialog();
                                                   }
                                                   NBSEventTraceEngine.onClickEventExit();
                                               }
                                           }

        );
    }

    private void gotoScanPage() {
        // The ids and spend time are sent twice, as URL query parameters and as intent extras, so
        // the scan page can read them either way.
        Phoenix.navigation(this, "taking_scan_view")
                .appendQueryParameter("order_id", orderId)
                .appendQueryParameter("sender_id", senderId)
                .appendQueryParameter("take_package_spend_time", String.valueOf(spendTime)).thenExtra()
                .putString("order_id", orderId)
                .putString("sender_id", senderId)
                .putLong("take_package_spend_time", spendTime)
                .start();
    }
    private void showSubmitMailNoConfirmDialog() {
        // Both values are trimmed snapshots used only in the dialog text; the submission reads the
        // views again.
        final String cpName = mCPNameTV.getText().toString().trim();
        final String mailNo = mSubmitMailNoInput.getText().toString().trim();

        new CustomDialog.Builder(this).setNoTitlebar(true).setMessage("确定提交［" + cpName + "］的运单号\n" + mailNo+"?")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Submission starts only from the positive button; cancelling
                                // leaves the inputs unchanged.
                                doSubmiteMailNo();
                            }
                        })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void showSubmitMailNoErrorDialog(final String errorMsg){
        new CustomDialog.Builder(this).setNoTitlebar(true).setMessage(errorMsg)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create().show();
    }

    private void doSubmiteMailNo() {
        if (mRequest == null) {
            showProgressDialog("提交中...");
            // The tag cannot be null here, because the confirm button opens this path only after
            // checking it; the mail number is trimmed again at this point.
            SubmitMailNoParam param = new SubmitMailNoParam(orderId, senderId, mSubmitMailNoInput.getText().toString().trim(), mCPNameTV.getTag().toString());
            Flow.make().sub(param.startAction())
                    .ui(new SinkFlow<TopDataWrap<OrderDetail>>() {
                        @Override
                        public void end(TopDataWrap<OrderDetail> data) {
                            dismissProgressDialog();
                            Toasts.showShort(R.string.cn_submit_mail_success);
                            // Waits 2000 ms after the success toast before calling
                            // Routers.startTakingOrderDetail with this order id and the list
                            // source string.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Routers.startTakingOrderDetail(
                                            activity, orderId,
                                            "taking_order_uncompleted_list");
                                }
                            }, 2000);

                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                            // The throwable is turned into a user-facing message by ApiHandler's
                            // exception handler and shown in a dialog that only dismisses itself.
                            final String errorMsg = ApiHandler.createExceptionHandler(false).handleException(throwable).getErrorMsg();
                            showSubmitMailNoErrorDialog(errorMsg);
                        }
                    })
                    .cancelWhen(ApiHandler.defaultCancelable(activity))
                    .flow();
        }
    }

    /**
     * Builds the request parameters in a TreeMap, so they iterate in key order: cp_code, mail_no,
     * method, order_id, user_id; courierId is stored under user_id.
     */
    protected TreeMap<String, String> getSubmiteMailNoRequestParams(String orderId, String courierId, String mailNo,
                                                                    String cpCode) {

        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("method", "milavan.guoguo.graborder.submitmailnowithcpcode");
        params.put("order_id", orderId);
        params.put("user_id", courierId);
        params.put("mail_no", mailNo);
        params.put("cp_code", cpCode);
        return params;
    }

    /**
     * 将扫描结果填入运单号输入框
     *
     * @param intent
     */
    private void handleResultIntent(Intent intent) {
        // A non-empty scan_result extra replaces the input text; a missing or empty one leaves the
        // input as it is.
        String scanResult = intent.getStringExtra("scan_result");

        if (!TextUtils.isEmpty(scanResult)) {
            mSubmitMailNoInput.setText(scanResult);
        }

    }

}
