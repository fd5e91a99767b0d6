/*
 * Reports a waybill barcode together with a delivery code. The barcode can be typed, read by the
 * half-screen camera in processScanResult, read by a ring scanner, or read by a Bluetooth device
 * through OnHtrpSuccess. Ring scanner and Bluetooth input is reduced to digits and refused when
 * BarCodeChecker.checkBarCode fails it or checkIsExpOrder matches it. Watchers on both fields
 * enable the submit button only while both hold text, and submitReport posts a one-entry report
 * with a token derived from the timestamp. The Bluetooth listener is set in initViews and cleared
 * in onDestroy.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.CryptoUtils;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.mytools.net.ThreeCodeReportReq;
import com.prisalin.ralvodex.function.mytools.net.ThreeCodeReportRes;

import java.util.ArrayList;

@NBSInstrumented
public class SendCodeReportedActivity extends BaseZBarHalfScanCurrentActivity implements View.OnClickListener, BluetoothManager.OnHtrpSuccessListener {
    /**
     * Set in init; submitReport reads the employee id and the company from it.
     */
    private UserInfo currentUser;
    private EditText barcodeEt;
    private EditText deliveryNumEt;
    private Button submitBtn;

    @Override
    protected void init() {
        super.init();
        setResultContentView(R.layout.activity_send_code_reported);
        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //topbar
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("派送码上报");
    }

    @Override
    protected void initViews() {
        super.initViews();
        barcodeEt = (EditText) findViewById(R.id.et_barcode);
        deliveryNumEt = (EditText) findViewById(R.id.et_delivery_num);
        submitBtn = (Button) findViewById(R.id.btn_distribution_true);
        FrameLayout fl_click_view = (FrameLayout) findViewById(R.id.fl_click_view);
        submitBtn.setOnClickListener(this);
        fl_click_view.setOnClickListener(this);
        // Starts disabled; the watchers below enable it once both fields have text.
        submitBtn.setEnabled(false);
        //运单条形码
        barcodeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are checked, not only this one, so an edit in either field sets the
                // button state the same way; the delivery-code watcher repeats this logic.
                if (StringUtils2.isEmpty(barcodeEt.getText().toString().trim())
                        || StringUtils2.isEmpty(deliveryNumEt.getText().toString().trim())) {
                    submitBtn.setEnabled(false);
                    submitBtn.setBackgroundResource(R.drawable.btn_new_normal);
                } else {
                    submitBtn.setEnabled(true);
                    submitBtn.setBackgroundResource(R.drawable.btn_new_pressed);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //派送码
        deliveryNumEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils2.isEmpty(barcodeEt.getText().toString().trim())
                        || StringUtils2.isEmpty(deliveryNumEt.getText().toString().trim())) {
                    submitBtn.setEnabled(false);
                    submitBtn.setBackgroundResource(R.drawable.btn_new_normal);
                } else {
                    submitBtn.setEnabled(true);
                    submitBtn.setBackgroundResource(R.drawable.btn_new_pressed);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The BluetoothManager singleton keeps this activity as its listener until onDestroy
        // clears it.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener first stops the shared manager from calling into this activity
        // after it is destroyed.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        super.onDestroy();
    }


    @Override
    protected void processScanResult(String scanResult) {
        super.processScanResult(scanResult);
        // The camera is switched off after each scan, so the user taps fl_click_view to scan
        // again.
        switchOffCamera();
        // 校验单号
        if (BarCodeChecker.checkBarCode(scanResult)) {
            barcodeEt.setText(scanResult.trim());
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }

    @Override
    public void ringScannerResult(String result) {
        // Keeps only the digits before validating, e.g. "AB-00123" becomes "00123".
        String twoDCodeNumStr = result.replaceAll("[^0-9]", "");
        // 校验单号
        if (!BarCodeChecker.checkBarCode(twoDCodeNumStr)) {
            playFeedback("wrong", true, true);
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return;
        }
        // A number that passes checkBarCode is still refused, with error feedback, when
        // checkIsExpOrder matches it.
        if (BarCodeChecker.checkIsExpOrder(twoDCodeNumStr)) {
            ToastUtils.showToastSafe("单号不正确");
            playFeedback("wrong", true, true);
            return;
        }
        if (BarCodeChecker.checkBarCode(twoDCodeNumStr)) {
            barcodeEt.setText(twoDCodeNumStr.trim());
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.fl_click_view:
                // Tapping the preview area switches the camera on or off.
                switchCameraStatus();
                break;
            case R.id.btn_distribution_true:
                if (StringUtils2.isEmpty(barcodeEt.getText().toString().trim())
                        || StringUtils2.isEmpty(deliveryNumEt.getText().toString().trim())) {
                    ToastUtils.showToastSafe("不能为空");
                    // The exit hook is called before the early return so that every enter stays
                    // paired with an exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                submitReport();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 上报
     */
    private void submitReport() {
        String barcode = barcodeEt.getText().toString().trim();
        String delivery = deliveryNumEt.getText().toString().trim();
        // Checked again because submitReport reads the fields afresh after onClick's check.
        if (StringUtils2.isEmpty(barcode) || StringUtils2.isEmpty(delivery)) return;
        ThreeCodeReportReq req = new ThreeCodeReportReq();
        ThreeCodeReportReq.ThreeCodeReportRequest body = new ThreeCodeReportReq.ThreeCodeReportRequest();
        // One time string serves as submit_tm and, converted by getStringToDate1, as the numeric
        // timestamp. The token is the MD5 of that number followed by a fixed suffix, so the token
        // and the timestamp always match.
        final String currentTime = DateUtils2.getCurrentTime();
        long currentTimes = DateUtils2.getStringToDate1(currentTime);
        String token = CryptoUtils.getMd5(currentTimes + "YOUR_APP_SECRET");
        body.setToken(token);
        body.setTimestamp(currentTimes + "");
        // The request takes a list, but each submit sends exactly one entry.
        ArrayList<ThreeCodeReportReq.ThreeCodeReportRequest.DatasBean> datas = new ArrayList<ThreeCodeReportReq.ThreeCodeReportRequest.DatasBean>();
        ThreeCodeReportReq.ThreeCodeReportRequest.DatasBean data = new ThreeCodeReportReq.ThreeCodeReportRequest.DatasBean();
        data.setSalesman(currentUser.getEmpid());
        data.setSend_code(delivery);
        data.setShip_id(barcode);
        data.setSubmit_tm(currentTime);
        data.setWd_code(currentUser.getCompany());
        datas.add(data);
        body.setDatas(datas);
        req.setData(body);

        // "C284" names the report service; a new callback is created for each submit, and only
        // onTrueMsg is overridden.
        new HttpTask2<ThreeCodeReportReq, ThreeCodeReportRes>(mContext) {
            @Override
            public void onTrueMsg(ThreeCodeReportReq req, ThreeCodeReportRes response) {
                if (CommonUtils2.notNull(response)) {
                    ThreeCodeReportRes.ThreeCodeReportResponse resBody = response.getBody();
                    if (CommonUtils2.notNull(resBody)) {
                        // Only code "001" means success. Any other non-empty code shows the server
                        // message or a failure text, and an empty code shows nothing. Clearing
                        // both fields on success also fires the watchers, which disable the submit
                        // button again.
                        String code = resBody.getCode();
                        if (!StringUtils2.isEmpty(code)) {
                            // 上报成功时清空输入
                            if (StringUtils2.equals(code, "001")) {
                                barcodeEt.setText("");
                                deliveryNumEt.setText("");
                                ToastUtils.showToastSafe(StringUtils2.isEmpty(resBody.getMsg()) ? "上报数据成功" : resBody.getMsg());
                            } else {
                                ToastUtils.showToastSafe(StringUtils2.isEmpty(resBody.getMsg()) ? "上报失败" : resBody.getMsg());
                            }
                        }
                    }
                }
            }
        }.sendPostStringAsyncRequest("C284", req, true);
    }

    @Override
    public void OnHtrpSuccess(String barCode) {
        // Uses the same digit extraction and checks as ringScannerResult, applied to a Bluetooth
        // read.
        String twoDCodeNumStr = barCode.replaceAll("[^0-9]", "");
        // 校验单号
        if (!BarCodeChecker.checkBarCode(twoDCodeNumStr)) {
            playFeedback("wrong", true, true);
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return;
        }
        if (BarCodeChecker.checkIsExpOrder(twoDCodeNumStr)) {
            ToastUtils.showToastSafe("单号不正确");
            playFeedback("wrong", true, true);
            return;
        }
        if (BarCodeChecker.checkBarCode(twoDCodeNumStr)) {
            barcodeEt.setText(twoDCodeNumStr.trim());
        } else {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
        }
    }
}
