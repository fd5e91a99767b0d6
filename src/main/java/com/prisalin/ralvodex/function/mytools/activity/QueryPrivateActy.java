/*
 * Looks up the receiver's phone number and name for a privacy-masked waybill and lets the courier
 * copy them or start a call. A waybill arrives either by typing and pressing search or from a
 * scan, and is checked with CheckHelper before doSearch runs. doSearch checks the local scan and
 * delivery tables, records whether either holds the waybill, and posts the query through
 * mQueryExpressTask. Its callbacks fill the num and name fields and switch between the result
 * panel and the empty placeholder. The copy and call buttons act only on the num and name values
 * the last response left.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mytools.net.QueryPrivateExpressReq;
import com.prisalin.ralvodex.function.mytools.net.QueryPrivateExpressRes;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;

/**
 * 隐私面单查询
 */
public class QueryPrivateActy extends BaseScannerActivity implements View.OnClickListener {

    private EditText et_waybill;
    private ImageView iv_capture;
    private Button btn_search;
    //返回的结果
    private LinearLayout ll_none;
    private TextView tv_result;//手机号
    private ImageView iv_call;//电话
    private ImageView iv_close;//清空
    private RelativeLayout rl_result;
    private TextView tv_copy;
    private TextView tv_copy_phone;
    private TextView tv_name;

    private String waybill;
    /**
     * Phone number from the last successful lookup. It is empty whenever there is no usable
     * result, so copy-phone and call then do nothing.
     */
    private String num;
    private String name;
    /**
     * Taken once in init and used to build every query request, so a user must be logged in before
     * this screen opens.
     */
    private UserInfo userInfo;

    private ScanModelDao mScanModelDao;//扫描记录表
    private DistributeInfoDao distributeInfoDao;//派件表

    /**
     * 表示该单号是否有扫描或派件
     * 传服务器
     */
    private boolean locationIsHas;


    /**
     * The layout must be set here, before initView looks up its views.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_query_private);
        userInfo = CommonUtil.getCurrentUser();
        mScanModelDao = new ScanModelDao();
        distributeInfoDao = new DistributeInfoDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("隐私面单查询");
    }

    @Override
    protected void initView() {
        super.initView();
        et_waybill = findViewById(R.id.et_waybill);
        iv_capture = findViewById(R.id.iv_capture);
        btn_search = findViewById(R.id.btn_search);
        ll_none= findViewById(R.id.ll_none);
        tv_result = findViewById(R.id.tv_result);
        rl_result = findViewById(R.id.rl_result);
        iv_call = findViewById(R.id.iv_call);
        iv_close = findViewById(R.id.iv_close);
        tv_copy = findViewById(R.id.tv_copy);
        tv_name = findViewById(R.id.tv_name);
        tv_copy_phone = findViewById(R.id.tv_copy_phone);

        btn_search.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_capture.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_copy_phone.setOnClickListener(this);

        // Editing the waybill after a lookup resets the result, so a stale phone number from a
        // previous waybill cannot be copied or called.
        et_waybill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                waybill = et_waybill.getText().toString().trim();
                // The result is cleared if the text is empty, flagged as an illegal express
                // number, or fails the barcode check. A partly typed waybill therefore hides the
                // result too.
                if (StringUtils.isEmpty(waybill)||CheckHelper.checkIsExpOrder(waybill)||!CheckHelper.checkBarCode(waybill)){
                    //如果单号为空了或者单号不正确的时候应该将结果都清除掉
                    ll_none.setVisibility(View.VISIBLE);
                    rl_result.setVisibility(View.GONE);
                    tv_result.setText("");
                    tv_name.setText("");
                    num = "";
                    name = "";
                }
                // The clear icon is visible only while there is text to clear.
                if (StringUtils.isEmpty(waybill)){
                    iv_close.setVisibility(View.GONE);
                }else {
                    iv_close.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The handler sits between paired MethodInfo enter and end calls and ends with a Sensors
        // click-tracking call. A tap on tv_result is excluded from dispatch, and every other view
        // is handled by its id.
        MethodInfo.onClickEventEnter(v,QueryPrivateActy.this);if (v.getId() != R.id.tv_result) {
            if (v.getId() == R.id.btn_search) {
                waybill = et_waybill.getText().toString().trim();
                doSearch(waybill);
            } else if (v.getId() == R.id.iv_capture) {
                goToScanActivity(CaptureNewActivity.class);
            } else if (v.getId() == R.id.iv_call) {
                doCallPhone();
            } else if (v.getId() == R.id.iv_close) {
                // Setting empty text fires the watcher, which hides the result panel and resets
                // num and name.
                waybill = "";
                et_waybill.setText("");
            } else if (v.getId() == R.id.tv_copy) {
                // Copies the name, two spaces, then the number. In the name-only case num is
                // empty, so only the name and the spaces are copied.
                paste(name + "  "+ num);
            } else if (v.getId() == R.id.tv_copy_phone) {
                paste(num);
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Does nothing for empty content. Otherwise it puts the text on the system clipboard as a
     * plain-text clip labelled "text" and confirms with a toast.
     */
    public void paste(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
        UIUtils.showToastSafe("复制成功");
    }

    /****
     * 拨打电话
     */
    private void doCallPhone() {
        // With no number from a lookup there is nothing to call.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        // The balance check runs first. The number is stored and the call screen opened only when
        // the check invokes toSmsOrCallTask.
        new RhCheckBalanceManager(mContext).check(false, new ArrayList<MsgInfoListBean>(), true, new RhCheckBalanceManager.RhCheckResultListener() {
            @Override
            public void toSmsOrCallTask() {
                // The number is written under this key in SPController before
                // RhCustomerServiceActivity starts.
                SPController.getInstance().setValue("InternetPhoneActivity", num);
                Intent intent = new Intent(QueryPrivateActy.this, RhCustomerServiceActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 扫码结果
     */
    @Override
    protected void processScanResult(String s, boolean isCamera) {
        super.processScanResult(s, isCamera);
        // Processing is reset here, so every branch below leaves the scanner ready for the next
        // code.
        setProcessing(false);
        if (s != null) {
            // An illegal express number gets a toast, the "wrong" sound or vibration, and a
            // cleared input field.
            if (CheckHelper.checkIsExpOrder(s)) { // 判断单号是否为非法快递单号
                UIUtils.showToastSafe("单号不正确");
                playSoundOrVibrate("wrong", true, true);
                et_waybill.setText("");
            } else {
                if (CheckHelper.checkBarCode(s)) {
                    // A valid code that is not 15 characters long is cut to its first 13. For
                    // example, an 18-character code keeps characters 0–12.
                    if (s.length() != 15) {
                        s = s.substring(0, 13);
                    }
                    et_waybill.setText(s);
                    waybill = s;
                    // A valid scan starts the lookup at once, so no search tap is needed.
                    doSearch(waybill);
                } else {
                    et_waybill.setText("");
                    UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);

                }
            }
        }
    }

    /**
     * 查询
     */
    private void doSearch(String waybill) {
        // Reset before validating, so a rejected waybill leaves nothing behind to copy or call.
        num = "";
        name = "";
        if (CheckHelper.checkIsExpOrder(waybill)) { // 判断单号是否为非法快递单号
            UIUtils.showToastSafe("单号不正确");
            return;
        }
        //单号校验
        if (!CheckHelper.checkBarCode(waybill)) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            return;
        }

        /**
         * 标记该单号是否有扫描或派件记录
         */
        ScanModel scanModel = mScanModelDao.queryScanInfo(waybill);
        DistributeModel signInfo = distributeInfoDao.getSignInfo(waybill);
        if (scanModel == null && signInfo == null) {
            //扫描和派件表都没有该单号
            locationIsHas = false;
        } else {
            //扫描或派件表有该单号
            locationIsHas = true;
        }

        //调单号查询的网络接口
        showDialog(ToastTip.TIP_QUERYING);
        QueryPrivateExpressReq mQueryExpressReq = new QueryPrivateExpressReq();
        // The request carries the user's company, employee id, mobile and dev1, plus the waybill
        // and the local-record flag.
        mQueryExpressReq.setData(new QueryPrivateExpressReq.Request(
                userInfo.getCompany(), userInfo.getEmpid(), waybill, userInfo.getMobile(),userInfo.getDev1(),locationIsHas));
        // The request is posted as JSON asynchronously. The result arrives in one of the task's
        // callbacks below.
        mQueryExpressTask.sendPostJsonAsyncRequest("C482", mQueryExpressReq, true);




    }

    /**
     * Callbacks for the lookup. onTrueMsg decides between a result and the placeholder. onFalseMsg
     * and onErrorMsg always show a network toast and the placeholder.
     */
    private final HttpTask<QueryPrivateExpressReq, QueryPrivateExpressRes> mQueryExpressTask = new HttpTask<QueryPrivateExpressReq, QueryPrivateExpressRes>(this) {
        @Override
        public void onTrueMsg(QueryPrivateExpressReq request, QueryPrivateExpressRes response) {
            hideDialog();
            // A result counts only when the response and its body are both non-null, isSuccess is
            // true and the body's result flag is true. Anything else goes to the else branch.
            if (CommonUtil.notNull(response) && response.isSuccess() && CommonUtil.notNull(response.getBody()) && response.getBody().isResult()) {
                if (CommonUtil.notNull(response.getBody().getData())) {
                    QueryPrivateExpressRes.Response.DataDTO dataBean = response.getBody().getData();
                    String phone = dataBean.getReceiveMobile();
                    String recevieName = dataBean.getReceiveName();
                    ll_none.setVisibility(View.GONE);
                    rl_result.setVisibility(View.VISIBLE);
                    tv_result.setVisibility(View.VISIBLE);
                    iv_call.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_copy.setVisibility(View.VISIBLE);
                    // The panel shown depends on which of phone and name are empty. With both
                    // empty, the placeholder comes back.
                    if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(recevieName)) {
                       //没手机号没收人名字
                        UIUtils.showToastSafe(CommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : "未查到该订单的信息");
                        ll_none.setVisibility(View.VISIBLE);
                        rl_result.setVisibility(View.GONE);
                    } else if (StringUtils.isEmpty(phone) && !StringUtils.isEmpty(recevieName)){
                        //有名字没手机号
                        tv_result.setVisibility(View.GONE);
                        iv_call.setVisibility(View.GONE);
                        tv_name.setText(recevieName);
                        num = "";
                        name = recevieName;
                        UIUtils.showToastSafe("未查到收件人手机号");

                    }else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(recevieName)){
                        //有手机号没名字
                        tv_name.setVisibility(View.GONE);
                        tv_copy.setVisibility(View.GONE);
                        tv_result.setText(phone);
                        num = phone;
                        name = "";
                        UIUtils.showToastSafe("未查到收件人姓名");
                    }else {
                        //名字和号码都有
                        tv_result.setText(phone);
                        tv_name.setText(recevieName);
                        num = phone;
                        name = recevieName;
                    }
                } else {
                    UIUtils.showToastSafe(CommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : "未查到该订单的信息");
                    ll_none.setVisibility(View.VISIBLE);
                    rl_result.setVisibility(View.GONE);
                }
            } else {
                // Each step of the remark lookup is null-checked, so a missing response or body
                // falls back to the fixed message.
                UIUtils.showToastSafe(CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && CommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : "未查到该订单的信息");
                ll_none.setVisibility(View.VISIBLE);
                rl_result.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFalseMsg(QueryPrivateExpressReq request, QueryPrivateExpressRes response) {
            // Called when the request is rejected. The dialog is closed and the placeholder shown,
            // while num and name stay empty from doSearch.
            hideDialog();
            UIUtils.showToastSafe("网络异常,请稍后重试");
            ll_none.setVisibility(View.VISIBLE);
            rl_result.setVisibility(View.GONE);
        }

        @Override
        public void onErrorMsg(QueryPrivateExpressReq request) {
            // Called with no response at all. The handling is the same as onFalseMsg.
            hideDialog();
            UIUtils.showToastSafe("网络异常,请稍后重试");
            ll_none.setVisibility(View.VISIBLE);
            rl_result.setVisibility(View.GONE);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
}
