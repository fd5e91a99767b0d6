/*
 * Online payment collection screen. The user types or scans a waybill number and an amount of at
 * most 500, and then confirms. A TextWatcher trims the amount to two decimals, normalises a
 * leading "." or "0", and keeps amountValid up to date. Confirming checks amountValid and the
 * inputs, requires a stored Alipay user id (otherwise it offers to open PaymentActivity), and
 * posts request C137. A successful reply opens CreateQRCodeActivity with the returned QR code
 * string. A status query posts C138 and shows the result as a toast. currentUser, loaded in
 * initRootView, supplies company, mobile and employee id to both requests.
 */
package com.prisalin.ralvodex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalin.ralvodex.CreateQRCodeActivity;
import com.prisalin.ralvodex.PaymentActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.BaseScannerActivity;
import com.prisalin.ralvodex.base.net.callback.RequestCallback;
import com.prisalin.ralvodex.base.utils.DeviceUtil;
import com.prisalin.ralvodex.base.utils.LogUtil;
import com.prisalin.ralvodex.base.utils.ToastUtil;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderReq;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderReq.GetQRCodeOrderRequest;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderReq.QRUserModel;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderRes;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderRes.GetQRCodeOrderResponse;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderStatusReq;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderStatusReq.GetQRCodeOrderStatusRequest;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderStatusRes;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderStatusRes.GetQRCodeOrderStatusResponse;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 线上收款
 * 
 */
public class ReceiveMoneyActivity extends BaseScannerActivity {
    /**
     * Size in pixels of the bitmap built by createImage, which also sets the pixel array length:
     * 600 × 600 = 360000 ints.
     */
    private static final int QR_WIDTH = 600;
    private static final int QR_HEIGHT = 600;

    private TextView mailNoView;
    private TextView moneyView;
    private ImageView scanView;
    private TextView confirmView;
    private CheckBox aliCheckBox;
    
    private UserInfo currentUser;
    /**
     * Set to "1" when the Alipay checkbox becomes checked, and to "0" when it is unchecked.
     */
    private String payType = "";// 支付类型
    /**
     * Read from SettingsStore on each submit. An empty value opens the bind dialog instead of
     * sending a request.
     */
    private String aliPayUserId = "";// 支付宝用户ID
    
    /**
     * Written only by the amount TextWatcher and onDestroy. The confirm button submits only while
     * it is true.
     */
    boolean amountValid = false; //金额是否在合法范围内
    @Override
    protected void initRootView() {
        super.initRootView();
        setContentView(R.layout.activity_receive_money);
        
        // The user is loaded here so it is available before any request is built.
        currentUser = CommonUtils.getCurrentUser();
    }
    
    @Override
    protected void initData() {
        super.initData();
        initTopBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("线上收款");
        setTopRightText("收款明细");
        // The top bar's right text has id tv_right, so taps on it go to the shared clickListener
        // and open the details screen.
        topRightView.setOnClickListener(clickListener);
    }
    
    @Override
    protected void initListeners() {
        super.initListeners();
        mailNoView = (TextView) findViewById(R.id.et_mail_no);
        moneyView = (TextView) findViewById(R.id.et_money);
        scanView = (ImageView) findViewById(R.id.iv_scan);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        aliCheckBox = (CheckBox) findViewById(R.id.cb_ali);
        
        scanView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        aliCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shown code only ever sends "1" or "0"; "" remains only if the checkbox is never
                // toggled.
                payType = isChecked ? "1" : "0";
            }
        });

        moneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userString = s.toString();
                // An empty field is skipped and amountValid keeps its last value.
                if(!"".equals(userString)){
                    // 单独的"."无法解析为数字，按0处理，交由下面补全为"0."
                    double amount;
                    try {
                        amount = Double.valueOf(userString);
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    // For example, "600" is over the limit: the toast is shown and amountValid
                    // becomes false.
                    if(amount>500.00){
                        ToastUtil.showToastSafe("超过金额限制");
                        amountValid = false;
                    }else{

                        if (s.toString().contains(".")) {

                            // Counts digits after the point. For "12.345" that is 6 - 1 - 2 = 3,
                            // which is more than 2, so the text is cut to "12.34". setText calls
                            // this watcher again with the shorter text.
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                moneyView.setText(s);

                            }

                        }

                        // A lone "." becomes "0." in the field. Parsing "." failed above, so
                        // amount was 0.
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            moneyView.setText(s);
                            amountValid = true;
                        }

                        // A leading zero followed by anything other than a point is cut back to
                        // "0". For example, "05" becomes "0", and the re-entered watcher then
                        // accepts "0". Text such as "0.5" falls through and is marked valid.
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                                && !s.toString().substring(1, 2).equals(".")) {
                            moneyView.setText(s.subSequence(0, 1));
                        } else {
                            amountValid = true;
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // If the box starts unchecked, this fires the listener above and sets payType to "1". It
        // runs after the listener is attached so that the change is recorded.
        aliCheckBox.setChecked(true); //默认支付宝
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the amount flag when the screen is destroyed.
        amountValid = false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // All views of the screen share this one listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.tv_right:
                    startActivity(new Intent(context, ReceiveMoneyDetailsActivity.class));
                    break;
                case R.id.iv_scan:
                    startScanActivity(CaptureNewActivity.class);
                    break;
                case R.id.tv_confirm:
                    if(amountValid){
                        submitPayment();
                    }else{
                        ToastUtil.showToastSafe("超过金额限制");
                    }
                    break;
                case R.id.tv_query_status:
                    queryStatus();
                    break;
            }
        }
    };
    
    /**
     * 查询交易状态
     */
    private void queryStatus() {
        String billNo = mailNoView.getText().toString().trim();
        // Passing null for money skips the amount check, so only the waybill number must be
        // present.
        if (validateInput(billNo, null)) {
            sendQueryRequest(billNo);
        }
    }
    
    /**
     * onTrueMsg toasts success or failure from the body's result flag. onFalseMsg toasts the
     * server remark. Both do nothing when the body is null.
     */
    private RequestCallback<GetQRCodeOrderStatusReq, GetQRCodeOrderStatusRes> queryStatusCallback =
            new RequestCallback<GetQRCodeOrderStatusReq, GetQRCodeOrderStatusRes>(this) {
                @Override
                public void initDialog() {
                    super.initDialog();
                    progressDialog.setTitle("正在查询状态中...");
                }
                
                @Override
                public void onTrueMsg(GetQRCodeOrderStatusReq ralvodexRequest, GetQRCodeOrderStatusRes response) {
                    GetQRCodeOrderStatusResponse body = response.getBody();
                    if (body != null) {
                        boolean result = body.isResult();
                        if (result) {
                            ToastUtil.showToastSafe("交易成功");
                        } else {
                            ToastUtil.showToastSafe("交易失败");
                        }
                    }
                }
                
                @Override
                public void onFalseMsg(GetQRCodeOrderStatusReq ralvodexRequest, GetQRCodeOrderStatusRes response) {
                    GetQRCodeOrderStatusResponse body = response.getBody();
                    if (body != null) {
                        ToastUtil.showToastSafe(response.getBody().getRemark());
                    }
                }
            };
    
    /**
     * 发送查询请求
     * 
     * @param mailNo
     */
    private void sendQueryRequest(String mailNo) {
        GetQRCodeOrderStatusReq request = new GetQRCodeOrderStatusReq();
        GetQRCodeOrderStatusRequest qrCodeOrderStatusRequest = new GetQRCodeOrderStatusRequest();
        qrCodeOrderStatusRequest.setMailno(mailNo);
        qrCodeOrderStatusRequest.setMobile(currentUser.getMobile());
        qrCodeOrderStatusRequest.setDev(DeviceUtil.getImei(this, ""));
        // The user field is the company code followed directly by the employee id, with no
        // separator. requestQRCode builds it the same way.
        qrCodeOrderStatusRequest.setUser(currentUser.getCompany() + currentUser.getEmpid());
        request.setData(qrCodeOrderStatusRequest);
        queryStatusCallback.sendPostStringAsyncRequest("C138", request, true);
    }
    
    /**
     * 处理提交
     */
    private void submitPayment() {
        String mailNo = mailNoView.getText().toString().trim();
        String money = moneyView.getText().toString().trim();
        // The input check runs before the stored Alipay id is read, so empty fields are reported
        // before the bind dialog can appear.
        if (validateInput(mailNo, money)) {
            aliPayUserId =
                    SettingsStore.getInstance().getValue("key_ali_pay_user_id", "");
            if (TextUtils.isEmpty(aliPayUserId)) {
                showBindDialog();
            } else {
                requestQRCode(mailNo, money);
            }
        }
    }
    
    /**
     * 发送请求
     *
     * @param mailNo
     * @param money
     */
    private void requestQRCode(String mailNo, String money) {
        GetQRCodeOrderReq getQRCodeOrderReq = new GetQRCodeOrderReq();
        GetQRCodeOrderRequest orderRequest = new GetQRCodeOrderRequest();
        orderRequest.setCompany(currentUser.getCompany());
        orderRequest.setDev(DeviceUtil.getImei(this, ""));
        orderRequest.setPaytype(payType);
        orderRequest.setMobile(currentUser.getMobile());
        orderRequest.setAllipayuid(aliPayUserId);
        orderRequest.setAllipayaccount(currentUser.getAlipay());
        orderRequest.setUser(currentUser.getCompany() + currentUser.getEmpid());
        
        // Each request carries one waybill. The model is added before setSeq, so its sequence is
        // "1", the list size after the add.
        List<QRUserModel> modelList = new ArrayList<>();
        QRUserModel userModel = new QRUserModel();
        modelList.add(userModel);
        userModel.setSeq(String.valueOf(modelList.size()));
        userModel.setMailno(mailNo);
        userModel.setFreight(money);
        
        orderRequest.setReqdata(modelList);
        
        // 设置总数
        orderRequest.setAllfreight(userModel.getFreight());
        getQRCodeOrderReq.setData(orderRequest);
        createCodeCallback.sendPostStringAsyncRequest("C137", getQRCodeOrderReq, true);
    }
    
    /**
     * A true result opens CreateQRCodeActivity with the qrcodes string from the reply data under
     * the "qrCodesan" extra. A false result, or a failed request, shows the server remark. A null
     * body is ignored.
     */
    private RequestCallback<GetQRCodeOrderReq, GetQRCodeOrderRes> createCodeCallback =
            new RequestCallback<GetQRCodeOrderReq, GetQRCodeOrderRes>(this) {
                @Override
                public void initDialog() {
                    super.initDialog();
                    progressDialog.setTitle("正在获取二维码...");
                }
                
                @Override
                public void onTrueMsg(GetQRCodeOrderReq ralvodexRequest, GetQRCodeOrderRes response) {
                    GetQRCodeOrderResponse body = response.getBody();
                    if (body != null) {
                        boolean result = body.isResult();
                        if (result) {
                            String qrCodesan = response.getBody().getData().getQrcodes();
                            Intent intent =
                                    new Intent(ReceiveMoneyActivity.this, CreateQRCodeActivity.class);
                            intent.putExtra("qrCodesan", qrCodesan);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToastSafe(body.getRemark());
                        }
                    }
                }
                
                @Override
                public void onFalseMsg(GetQRCodeOrderReq ralvodexRequest, GetQRCodeOrderRes response) {
                    GetQRCodeOrderResponse body = response.getBody();
                    if (body != null) {
                        ToastUtil.showToastSafe(response.getBody().getRemark());
                    }
                }
            };
    
    /**
     * 输入验证
     * 
     * @param mailNo
     * @param money
     * @return 通过验证
     */
    private boolean validateInput(String mailNo, String money) {
        boolean result = false;
        // A null argument means "don't check this field". An empty string fails with the matching
        // tip, and the mail number is checked first.
        if (mailNo != null && TextUtils.isEmpty(mailNo)) {
            ToastUtil.showToastSafe(Constants.TIP_MAIL_NO_EMPTY);
        } else if (money != null && TextUtils.isEmpty(money)) {
            ToastUtil.showToastSafe(Constants.TIP_MONEY_EMPTY);
        } else {
            result = true;
        }
        return result;
    }
    
    
    
    /**
     * Turns text into a 600 × 600 black and white QR bitmap, encoded as UTF-8. Returns null for
     * null or empty text, or when encoding throws WriterException.
     */
    public Bitmap createImage(String text) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }
            
            // 把输入的文本转为二维码
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // The pixel index is row-major: module (x, y) goes to y * 600 + x, opaque
                    // black where the matrix bit is set and opaque white elsewhere.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals the width because each row of the array holds exactly one bitmap
            // row.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            LogUtil.e(TAG, "generate QR code error", e);
        }
        return bitmap;
    }
    
    @Override
    protected void onScanResult(String content) {
        super.onScanResult(content);
        // The handled flag is passed back to the base scanner before the content is checked.
        setScanHandled(false);
        if (BarCodeUtils.checkBarCode(content)) {
            // Only accepted codes reach this point. The first 13 characters become the waybill
            // number, so a 16-character scan such as "1234567890123456" fills in "1234567890123".
            content = content.substring(0, 13); // 取前13位为运单号
            mailNoView.setText(content);
            // Moves focus to the amount, the next field the user has to fill.
            moneyView.requestFocus();
        } else {
            ToastUtil.showToastSafe("扫描结果不是运单号, 请重新扫描");
        }
    }

    private void showBindDialog() {
        dialog = new MessageDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("账户未绑定或未认证, 请点击设置重新设置");
        dialog.setPositiveButton("现在去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 opens PaymentActivity for a result, and the dialog is closed
                // after the launch.
                startActivityForResult(new Intent(context, PaymentActivity.class), 0);
                if (dialog != null) dialog.dismiss();
            }
        });
        dialog.show();
    }
}
