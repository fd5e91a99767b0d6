/*
 * Binds a receipt bill number to one policy shipment. The number comes from the text field, either
 * typed or filled by a scan screen launched for a result. A scanned value is refused when
 * BarCodeChecker.checkIsExpOrder returns true for it. On confirm the text must pass checkBarCode
 * before a C262 status callback is posted with the ship ID and bill number. A response whose body
 * code is "0" marks the binding step done in the local task table and closes the screen; anything
 * else shows a toast.
 */
package com.prisalin.ralvodex.function.guarantee.sign.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyTaskListDao;
import com.prisalin.ralvodex.function.guarantee.sign.net.StatusCallbackReq;
import com.prisalin.ralvodex.function.guarantee.sign.net.StatusCallbackRes;

/**
 * 保单配送 - 回执绑定界面
 */
@NBSInstrumented
public class InsRecurBindingActivity extends BaseActivity implements View.OnClickListener {

    private TextView customerNameView;
    private TextView insuranceTypeView;
    private TextView confirmView;
    private ImageView qrCodeView;
    private EditText orderNumInput;

    private PolicyDeliveryModel policyModel;
    private PolicyTaskListDao taskListDao;

    /**
     * These are the request code sent with the scan intent and the result code the scan screen
     * must return. onActivityResult ignores any other pair.
     */
    private final int scanRequestCode = 100;
    private final int scanResultCode = 11;

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("回单绑定");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ins_recur_binding);
        // Read under the key policyModel and dereferenced without a null check in initView and
        // submitBinding, so the caller must supply it.
        policyModel = getIntent().getParcelableExtra("policyModel");
        taskListDao = new PolicyTaskListDao();
    }

    @Override
    protected void initView() {
        super.initView();
        customerNameView = (TextView) findViewById(R.id.tv_customer);
        insuranceTypeView = (TextView) findViewById(R.id.tv_insurance_type);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        orderNumInput = (EditText) findViewById(R.id.et_order_num);

        customerNameView.setText(policyModel.getRecipientName());
        insuranceTypeView.setText(StringUtils2.getInsuranceType(policyModel.getInsuranceType()));

        qrCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * 打开扫描页面
     */
    public void startScanActivity() {
        Intent scanActivityIntent = new Intent(context, CaptureNewActivity.class);
        startActivityForResult(scanActivityIntent, scanRequestCode);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_qr_code:
                startScanActivity();
                break;
            case R.id.tv_confirm:
                // The check runs on the raw field text, whether typed or scanned. On failure the
                // trace exit is called here because the return skips the one at the end of the
                // method.
                if (!BarCodeChecker.checkBarCode(orderNumInput.getText().toString())) {
                    ToastUtils.showToastSafe(UiMessages.waybillInvalid);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                submitBinding();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Success here is a body code equal to "0" rather than a boolean result. TextUtils.equals also
     * treats a null code as failure.
     */
    private HttpTask2<StatusCallbackReq, StatusCallbackRes> bindingRequester = new HttpTask2<StatusCallbackReq, StatusCallbackRes>(context) {
        @Override
        public void onTrueMsg(StatusCallbackReq req, StatusCallbackRes res) {
            if (!res.isSuccess()) {
                ToastUtils.showToastSafe(getString(R.string.net_error));
                return;
            }
            if (res.getBody() == null) {
                ToastUtils.showToastSafe(getString(R.string.net_error));
                return;
            }
            if (TextUtils.equals(res.getBody().getCode(), "0")) {
                ToastUtils.showToastSafe("绑定成功");
                // Records the receipt-binding step as done for this shipment in the local task
                // table, keyed by the step name and ship ID.
                taskListDao.updateTaskByTaskOrder("回单绑定", policyModel.getShipID());
                finish();
            } else {
                ToastUtils.showToastSafe(getString(R.string.net_error));
            }
        }

        @Override
        public void onFalseMsg(StatusCallbackReq req, StatusCallbackRes res) {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }

        @Override
        public void onErrorMsg(StatusCallbackReq req) {

            ToastUtils.showToastSafe(getString(R.string.net_error));
        }
    };

    private void submitBinding() {
        StatusCallbackReq statusCallbackReq = new StatusCallbackReq();
        StatusCallbackReq.StatusCallbackReqBean statusCallbackReqBean = new StatusCallbackReq.StatusCallbackReqBean();
        statusCallbackReqBean.setShip_id(policyModel.getShipID());
        // The bill number is read from the field again, so it is the same text that just passed
        // checkBarCode.
        statusCallbackReqBean.setBind_bill(orderNumInput.getText().toString());
        statusCallbackReq.setData(statusCallbackReqBean);
        bindingRequester.sendPostStringAsyncRequest("C262", statusCallbackReq, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled scan, whose standard result code differs from 11,
        // leaves the field untouched.
        if (scanRequestCode == requestCode && scanResultCode == resultCode) {
            //单号校验
            String newOrderNumber = data.getStringExtra("scan_result");
            // When checkIsExpOrder returns true for the scanned value, it is refused and the field
            // keeps its old text.
            if (BarCodeChecker.checkIsExpOrder(newOrderNumber)) {
                ToastUtils.showToastSafe("单号不正确");
                return;
            }
            // Scanned text replaces whatever was typed, and confirm still validates it with
            // checkBarCode before sending.
            orderNumInput.setText(data.getStringExtra("scan_result"));
        }
    }
}
