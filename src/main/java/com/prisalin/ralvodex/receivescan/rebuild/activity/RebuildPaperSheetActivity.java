/*
 * Collects one paper-sheet pickup order and submits it. The order needs a mail number, a sender, a
 * receiver, goods and freight. A mail number can be typed in a dialog, read by the camera page or
 * delivered by the base class's scanner. Each number is checked against local orders, then by the
 * server (C436), then by RebuildCheckManager. The sender has to pass real-name verification
 * through RealNameManager, and the confirm button's label decides whether a press submits or opens
 * verification. ApplyOrderManager reports a created order to applyOrder, which saves it, builds
 * and uploads a pick scan record (C023), clears the form and posts refresh events. All steps share
 * the sender, receiver, goods and isYD fields.
 */
package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoRes;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.sign.rebuild.base.RebuildBaseScanVoiceInputSignScanActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.function.realname.activity.RealNameActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.StopFiringManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildFeedBackPrintStatusRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.CheckMailnoUsableReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.CheckMailnoUsableRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.ImmediateOrderRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RealNameQueryRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.ApplyOrderManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.InputMailnoDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.RealNameManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.RebuildCheckManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetGoodsInfoDialogFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * Paper sheet order entry page.
 */
public class RebuildPaperSheetActivity extends RebuildBaseScanVoiceInputSignScanActivity implements CustomAdapt,
        SetGoodsInfoDialogFragment.OnSetGoodsInfoLister, InputMailnoDialogFragment.OnSetMailnoLister,
        ApplyOrderManager.OnApplyOrderLister, RealNameManager.OnRealNameLister, RebuildCheckManager.VoiceListener {

    public static final String TAG = "RebuildPaperSheetActivity";

    private Context mContext;
    private RelativeLayout rl_send_info;
    private RelativeLayout rl_receive_info;
    private RelativeLayout rl_goods_info;
    private ImageView iv_scan;
    private TextView tv_mail_no;
    private TextView tv_send_name, tv_receive_name; // sender / receiver name and phone
    private TextView tv_send_address, tv_receive_address; // sender / receiver address
    private TextView tv_send_address_book, tv_receive_address_book; // choose sender / receiver
    private TextView tv_real_name_status; // real-name status
    private TextView tv_good_info, tv_edit_real_name;
    private CursorEndEditText et_freight; // freight
    private RadioButton rb_topay, rb_not_topay;
    private TextView btn_sure;

    private CustomerAddressService mCustomerService;
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private ApplyOrderManager mApplyOrderManager;
    private RealNameManager mRealNameManager;
    private RebuildCheckManager mRebuildCheckManager;
    private StopFiringManager mStopFiringManager;
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private InterceptInfoDao mInterceptInfoDao;
    private InterceptNewInfo mInterceptInfo;

    private InputMailnoDialogFragment inputMailnoDialogFragment;       // dialog for entering the mail number
    private TextView tv_right;
    private CustomerAddressModel mCustomerModel;
    private UserInfo mUserInfo;
    /**
     * Goods name stored in the saved order. onClearData resets it to this default title, and
     * setGoodsInfo falls back to it when no goods tag comes back.
     */
    private String goodsName = "\u670d\u88c5\u978b\u5e3d";
    private Gson gson;

    private final String ZERO = "0";
    private final String ONE = "1";
    private String realNameStatus = ZERO;
    /**
     * Overwritten with "cashpay" on every submit in toSure before it is passed to applyOrderHttp.
     */
    private String applyOrderType = ZERO;
    private CustomerAddressInfo mSenderInfo;
    private CustomerAddressInfo mReceiverInfo;
    private ReceiveModel mReceiveModel;
    private PostOfficeInfo mPostOfficeInfo;
    /**
     * Passed to getReceiveModel in applyOrder as the status of every locally saved order.
     */
    private final String STATUS = "accept";
    public final String CLEAR = "clear";
    /**
     * Passed to onClearData by the action-bar clear button. The post-order clear passes
     * "saveOrder" instead.
     */
    private String printType = "printOrder";  // print type
    private String markingTypes = "";           // marking types, comma separated
    private String markingInfos = ""; // marking content
    /**
     * Default goods tag with type "2" and the default title. Its getType() becomes expressType on
     * submit, and an empty type blocks submission. onClearData rebuilds this same tag.
     */
    private TypeTag selGoodTypeTag = new TypeTag("2", "\u670d\u88c5\u978b\u5e3d", true);
    /**
     * Kept as text and passed unparsed to the goods dialog, the order request and the saved order.
     * "1.0" is the default restored by onClearData.
     */
    private String mWeight = "1.0";
    /**
     * Set from the mail-number field on submit and re-read after a successful C436 check.
     * applyOrder and createScanModel use it after the order request returns.
     */
    private String mMailNo;
    /**
     * The three dimensions come back from the goods dialog through setGoodsInfo, are handed back
     * to the dialog when it reopens, and are reset to "" by onClearData.
     */
    private String mLengtht;
    private String mWidth;
    private String mHeight;
    private String expressType;
    private String freight;
    /**
     * True when a camera result started with "YD". setMailno sets it to false, realScanResult
     * copies its flag in, and onClearData resets it. It goes to checkMailNo and is stored in the
     * scan record as the text "true" or "false".
     */
    private boolean isYD;
    /**
     * One reusable list that uploadScanInfo clears before each upload, so each C023 request
     * carries exactly one record.
     */
    private List<BatchUploadScanInfoReq.ScanData> mReceiveScanData = new ArrayList<>();

    @Override
    protected void init() {
        // Base setup runs first. The managers built below take this activity, and each is then
        // given this activity as its callback so its results come back to the interface methods
        // further down.
        super.init();
        setContentView(R.layout.activity_paper_sheet);
        mContext = this;
        mUserInfo = CommonUtil.getCurrentUser();
        // Read from the launching intent and may be absent. onDestroy sets it back to null.
        mPostOfficeInfo = getIntent().getParcelableExtra("extra_rich_scan_real_name_ifo");
        mCustomerService = new CustomerAddressService(mContext);
        mReceiveDaoUtils = new ReceiveModelDaoUtils(mContext);
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        mInterceptInfoDao = new InterceptInfoDao();
        mApplyOrderManager = new ApplyOrderManager(this);
        mRealNameManager = new RealNameManager(this);
        mRebuildCheckManager = new RebuildCheckManager(this);
        mStopFiringManager = new StopFiringManager(this);
        mRebuildCheckManager.setRegisterVoiceLister(this);
        mRealNameManager.setRealNameBack(this);
        mApplyOrderManager.setApplyOrderBack(this);
        gson = new Gson();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Title comes from a string resource. The right-hand text becomes a clear action that
        // empties the whole form.
        setTopTitleAndLeftAndRight(getResources().getString(R.string.name_receive));
        setTopRightText("\u6e05\u7a7a");
        // Looked up only after setActionBar has inflated the top bar that contains it.
        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearData(printType);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initView() {
        // Every view is looked up before initOnClickListener and initData run, because both use
        // these views at once.
        super.initView();
        tv_mail_no = findViewById(R.id.tv_mail_no);
        iv_scan = findViewById(R.id.iv_scan);
        rl_send_info = findViewById(R.id.rl_send_info);
        tv_send_name = findViewById(R.id.tv_send_name);
        tv_real_name_status = findViewById(R.id.tv_real_name_status);
        tv_send_address = findViewById(R.id.tv_send_address);
        tv_send_address_book = findViewById(R.id.tv_send_address_book);
        rl_receive_info = findViewById(R.id.rl_receive_info);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        tv_receive_address_book = findViewById(R.id.tv_receive_address_book);
        rl_goods_info = findViewById(R.id.rl_goods_info);
        tv_good_info = findViewById(R.id.tv_good_info);
        et_freight = findViewById(R.id.et_freight);
        rb_topay = findViewById(R.id.rb_topay);
        rb_not_topay = findViewById(R.id.rb_not_topay);
        btn_sure = findViewById(R.id.btn_sure);
        tv_edit_real_name = findViewById(R.id.tv_send_address_edit_real_name); // edit real name
        initOnClickListener();
        initData();
    }

    private void initData() {
        // The dialog is created once and reused. Registering this activity means a typed number
        // comes back through setMailno.
        inputMailnoDialogFragment = new InputMailnoDialogFragment();
        inputMailnoDialogFragment.setMailnoBack(this);
        // Freight input passes through a NumberFilter built with the bound 1500 and a toast
        // message.
        InputFilter[] filters = {new NumberFilter(1500, "\u8fd0\u8d39\u4e0d\u80fd\u8d85\u8fc71500\u5143")};
        et_freight.setFilters(filters);

        // show the sender name in bold once an address is set
        tv_send_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typeface follows whether the address text is non-empty. The setText("")
                // calls in onClearData therefore turn the name back to normal weight.
                if (CommonUtil.notNull(s.toString())) {
                    tv_send_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tv_send_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        // show the receiver name in bold once an address is set
        tv_receive_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtil.notNull(s.toString())) {
                    tv_receive_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tv_receive_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        // show the freight in bold once entered
        et_freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtil.notNull(s.toString())) {
                    et_freight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    et_freight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });
    }

    private void initOnClickListener() {
        // Every handler below performs its action first and then reports the click to the
        // analytics tracker.
        tv_mail_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMailno();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveScan();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_send_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSendInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_send_address_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSenderAddressInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_receive_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiveInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_receive_address_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiverAddressInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_goods_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGoodsInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_edit_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameAuth();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // enter the mail number by hand
    private void inputMailno() {
        // Shown under the tag "InputMailno". Whatever the user confirms is delivered to setMailno.
        inputMailnoDialogFragment.show(getSupportFragmentManager(), "InputMailno");

    }

    // scan the mail number
    private void receiveScan() {
        Intent intent = new Intent(mContext, CaptureNewActivity.class);
        // Request code 1. onActivityResult uses the result only when the result code is 11 and the
        // "scan_result" text is non-empty.
        startActivityForResult(intent, 1);
    }

    /**
     * Create or edit the sender.
     */
    private void getSendInfo() {
        Intent intent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
        // Request code 16 is shared with the address-book picker, so both ways of choosing a
        // sender land in the same onActivityResult case.
        intent.putExtra("extra_customer_type", "type_sender");
        
        // An existing sender opens in modify mode. "is_show_async_address" is false only when that
        // sender has no address id; a new sender gets add mode with the flag true.
        if (mSenderInfo != null) {
            intent.putExtra("extra_customer_info", mSenderInfo);
            intent.putExtra("extra_operation_flag", "flag_modify");
            if (StringUtils.isEmpty(mSenderInfo.getAddressId())) {
                intent.putExtra("is_show_async_address", false);
            } else {
                intent.putExtra("is_show_async_address", true);
            }
        } else {
            intent.putExtra("is_show_async_address", true);
            intent.putExtra("extra_operation_flag", "flag_add");
        }
        intent.putExtra("isCod", false);
        intent.putExtra("isScene", true);
        startActivityForResult(intent, 16);
    }

    /**
     * Choose the sender from the address book.
     */
    private void getSenderAddressInfo() {
        // Uses request code 16 like getSendInfo. The current sender is passed along only if one
        // has been chosen.
        Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        intent.putExtra("extra_customer_type", "type_sender");
        if (mSenderInfo != null) {
            intent.putExtra("extra_sender_customer_info", mSenderInfo);
        }
        startActivityForResult(intent, 16);
    }

    /**
     * Create or edit the receiver.
     */
    private void getReceiveInfo() {
        // Request code 15 is shared with getReceiverAddressInfo. The modify or add choice mirrors
        // the sender version.
        Intent intent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
        intent.putExtra("extra_customer_type", "type_receiver");
        if (mReceiverInfo != null) {
            intent.putExtra("extra_customer_info", mReceiverInfo);
            intent.putExtra("extra_operation_flag", "flag_modify");
            if (StringUtils.isEmpty(mReceiverInfo.getAddressId())) {
                intent.putExtra("is_show_async_address", false);
            } else {
                intent.putExtra("is_show_async_address", true);
            }
        } else {
            intent.putExtra("extra_operation_flag", "flag_add");
            intent.putExtra("is_show_async_address", true);
        }
        intent.putExtra("isCod", false);
        intent.putExtra("isScene", true);
        startActivityForResult(intent, 15);
    }

    /**
     * Choose the receiver from the address book.
     */
    private void getReceiverAddressInfo() {
        Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        intent.putExtra("extra_customer_type", "type_receiver");
        if (mReceiverInfo != null) {
            intent.putExtra("extra_receive_customer_info", mReceiverInfo);
        }
        startActivityForResult(intent, 15);
    }

    /**
     * Open the goods info dialog.
     */
    private void getGoodsInfo() {
        // The dialog is seeded with the current goods tag, weight and dimensions so it reopens
        // with the last values. Its result arrives in setGoodsInfo.
        SetGoodsInfoDialogFragment fragment = new SetGoodsInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "PaperSheet");
        bundle.putParcelable("goodsInfo", selGoodTypeTag);
        bundle.putString("mWeight", mWeight);
        bundle.putString("mLengtht", mLengtht);
        bundle.putString("mWidth", mWidth);
        bundle.putString("mHeight", mHeight);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "GoodsInfo");
        fragment.setGoodsInfoBack(this);
    }

    /**
     * Confirm button handler.
     */
    private void toSure() {
        // The label is compared with the text showRealNameStatus sets for an unverified sender. In
        // that state the button opens real-name verification instead of submitting. onClearData
        // and a verified result restore the confirm label.
        if ("\u7acb\u5373\u5b9e\u540d".equals(btn_sure.getText().toString())) {
            realNameAuth();
        } else {
            // Presses within 2500 ms of the last one, under the key "lv_find", are rejected with a
            // toast, so a double tap cannot send the order twice.
            if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                return;
            }

            // The mail number is read back from the field on submit. It is checked with
            // checkBarCode again here, because manual entry through setMailno skips that check. An
            // invalid number is cleared.
            mMailNo = tv_mail_no.getText().toString().trim();

            freight = et_freight.getText().toString().trim();

            boolean makeSureMailNoTrue = false;
            if (StringUtils.isEmpty(mMailNo)) {
                UIUtils.showToastSafe("\u8fd0\u5355\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            } else {
                makeSureMailNoTrue = CheckHelper.checkBarCode(mMailNo);
                if (!makeSureMailNoTrue) {
                    tv_mail_no.setText("");
                    UIUtils.showToastSafe("Acme\u5355\u53f7\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    return;
                }
            }

            // Checks run in a fixed order: mail number, sender, receiver, goods text, goods type.
            // The first failure shows its toast and stops the submit. Freight is never checked, so
            // an empty freight is sent as "".
            if (!CommonUtil.notNull(mSenderInfo)) {
                UIUtils.showToastSafe("\u5bc4\u4ef6\u4eba\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                return;
            }
            if (!CommonUtil.notNull(mReceiverInfo)) {
                UIUtils.showToastSafe("\u6536\u4ef6\u4eba\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                return;
            }
            if (!CommonUtil.notNull(tv_good_info.getText().toString())) {
                UIUtils.showToastSafe("\u7269\u54c1\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                return;
            }
            freight = et_freight.getText().toString().trim();

            // goods type
            expressType = CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getType() : "";
            if (StringUtils.isEmpty(expressType)) {
                UIUtils.showToastSafe(ToastTip.TIP_EXPRESS_TYPE_NO_CHOOSE);
                return;
            }
            // Marking fields are fixed to ",0," and "{}" for this page, replacing any earlier
            // values on every submit.
            markingTypes = ",0,";
            markingInfos = "{}";
            applyOrderType = "cashpay";
            // The order request runs inside ApplyOrderManager. Only a created order reaches
            // applyOrder; nothing is saved locally before that.
            mApplyOrderManager.applyOrderHttp("", ZERO, "paperSheet", applyOrderType, mWeight, "", selGoodTypeTag, freight, markingTypes, markingInfos, mSenderInfo, mReceiverInfo, mMailNo, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 is the camera scan, 16 the sender (form or address book), 15 the
        // receiver, and 110 the real-name page.
        switch (requestCode) {
            case 1: // scan result
                if (resultCode != 11) {
                    return;
                }
                String result = data.getStringExtra("scan_result");
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                // A "YD" result sets isYD and removes every "YD" from the text. For example,
                // "YD123" becomes "123" before it is shown and checked.
                boolean flag = result.startsWith("YD");
                if (flag) {
                    isYD = true;
                    result = result.replace("YD", "");
                }
                tv_mail_no.setText(result);
                // The stripped number is shown first and then validated. A bad one is cleared with
                // a toast. A good one goes to the uniqueness check with isInput false.
                boolean makeSureMailNoTrue = CheckHelper.checkBarCode(result);
                if (!makeSureMailNoTrue) {
                    tv_mail_no.setText("");
                    UIUtils.showToastSafe("Acme\u5355\u53f7\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    return;
                }
                checkReceiveModelByMailNo(result, false);
                break;
            case 16: // sender chosen
                // Only result code 14 carries a customer back from the address pages. Any other
                // result leaves the current sender unchanged.
                if (14 == resultCode) {
                    mSenderInfo = data.getParcelableExtra("extra_customer_info");
                    if (CommonUtil.notNull(mSenderInfo)) {
                        // verify the real name again
                        mSenderInfo.setSenderRealname("");
                        // Emptying the stored real name means isRealName finds a difference
                        // whenever verification returns a non-empty name, so modifyCustomer then
                        // updates the saved customer. The sender appears on screen only when
                        // isRealName or notRealName calls back.
                        mRealNameManager.verifyRealName(mSenderInfo);
                    }
                }
                break;
            case 15: // receiver chosen
                if (14 == resultCode) {
                    mReceiverInfo = data.getParcelableExtra("extra_customer_info");
                    if (CommonUtil.notNull(mReceiverInfo)) {
                        // The receiver needs no verification, so it is shown as soon as it
                        // returns.
                        showReceiverInfo(mReceiverInfo);
                    }
                }
                break;
            case 110: // real-name authentication
                // -1 is Activity.RESULT_OK. The returned sender is shown as verified straight
                // away, with no new verification query.
                if (resultCode == -1) {
                    mSenderInfo = data.getParcelableExtra("senderInfo");
                    if (CommonUtil.notNull(mSenderInfo)) {
                        showRealNameStatus("1", mSenderInfo.getSenderRealname());
                        showSenderInfo(mSenderInfo);
                    }
                }

                break;
        }
    }

    /**
     * Open the real-name authentication page.
     */
    private void realNameAuth() {
        // Request code 110. Without a sender the page opens with no "senderInfo" extra.
        Intent intent = new Intent(mContext, RealNameActivity.class);
        if (CommonUtil.notNull(mSenderInfo)) {
            intent.putExtra("senderInfo", mSenderInfo);
        }
        startActivityForResult(intent, 110);
    }

    // check the local orders first, then ask the server whether the mail number is used
    private void checkReceiveModelByMailNo(String result, boolean isInput) {
        // A number already used by a locally stored order is rejected and cleared without any
        // network call. Only numbers not found locally go to the server.
        mReceiveModel = mReceiveDaoUtils.selectOrderInfoByMailno(result);
        if (CommonUtil.notNull(mReceiveModel)) {
            UIUtils.showToastSafe("\u8be5\u8fd0\u5355\u53f7\u5df2\u4f7f\u7528\uff0c\u65e0\u6cd5\u91cd\u590d\u5f55\u5355");
            tv_mail_no.setText("");
        } else {
            getNetOrderInfoByMailno(result, isInput);
        }

    }

    /**
     * Ask the server whether the mail number is already used.
     *
     * @param result
     * @param isInput
     */
    private void getNetOrderInfoByMailno(String result, final boolean isInput) {
        // The C436 request identifies the current user by company, device, mobile and employee
        // number, together with the mail number being checked.
        CheckMailnoUsableReq req = new CheckMailnoUsableReq();
        CheckMailnoUsableReq.CheckMailnoUsableRequest request = new CheckMailnoUsableReq.CheckMailnoUsableRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMailNo(result);
        request.setMobile(mUserInfo.getMobile());
        request.setUserNo(mUserInfo.getEmpid());
        req.setData(request);
        new HttpTask<CheckMailnoUsableReq, CheckMailnoUsableRes>(mContext) {
            @Override
            public void onTrueMsg(CheckMailnoUsableReq req, CheckMailnoUsableRes res) {
                // If the response reports failure, nothing happens and the number stays in the
                // field. It will still be checked again by checkBarCode on submit.
                if (res.isSuccess()) {
                    CheckMailnoUsableRes.CheckMailnoUsableResponse body = res.getBody();
                    // Only a body whose data flag is present and true counts as usable. A false or
                    // missing flag is treated as already used and the field is cleared.
                    if (CommonUtil.notNull(body) && CommonUtil.notNull(body.isData()) && body.isData()) {
                        // Reads the field again rather than using the parameter, so the stored
                        // number is the one shown, for example with "YD" already removed.
                        mMailNo = tv_mail_no.getText().toString().trim();
                        // The final check runs in RebuildCheckManager. Its results return through
                        // the listener methods registered in init.
                        mRebuildCheckManager.checkMailNo(isYD, mMailNo);
                    } else {
                        UIUtils.showToastSafe("\u8be5\u8fd0\u5355\u53f7\u5df2\u4f7f\u7528\uff0c\u65e0\u6cd5\u91cd\u590d\u5f55\u5355");
                        tv_mail_no.setText("");
                    }
                }
            }
        }.sendPostJsonAsyncRequest("C436", req, true);

    }

    // show the sender
    private void showSenderInfo(CustomerAddressInfo senderInfo) {
        String senderPhone = senderInfo.getPhone();
        // The phone is masked by StringUtils.maskPhoneNum before display. A name longer than 5
        // characters is cut, so "ABCDEFG" shows as "ABCDE...".
        senderPhone = StringUtils.maskPhoneNum(senderPhone);
        StringBuilder senderBuilder = new StringBuilder();
        String senderName = senderInfo.getName();
        if (CommonUtil.notNull(senderName)) {
            int length = senderName.length();
            if (length > 5) {
                senderName = senderName.substring(0, 5) + "...";
            }
        }

        tv_send_name.setText(senderBuilder.append(senderName).append("  ").append(senderPhone));
        String senderAddress = senderInfo.getDetailAddress();
        // Setting the address also fires the watcher from initData, which turns the name line
        // bold.
        tv_send_address.setText(senderAddress);
        tv_send_address.setVisibility(View.VISIBLE);
    }

    // show the receiver
    private void showReceiverInfo(CustomerAddressInfo receiverInfo) {
        String receiverPhone = receiverInfo.getPhone();
        receiverPhone = StringUtils.maskPhoneNum(receiverPhone);
        StringBuilder receiverBuilder = new StringBuilder();
        String receiverName = receiverInfo.getName();
        if (CommonUtil.notNull(receiverName)) {
            int length = receiverName.length();
            if (length > 5) {
                receiverName = receiverName.substring(0, 5) + "...";
            }
        }
        receiverName = receiverBuilder.append(receiverName).append("  ").append(receiverPhone).toString();
        tv_receive_name.setText(receiverName);
        String receiverAddress = receiverInfo.getDetailAddress();
        tv_receive_address.setText(receiverAddress);
        tv_receive_address.setVisibility(View.VISIBLE);
    }

    /**
     * Sender real-name status.
     *
     * @param flag "0" not verified, "1" verified
     * @param name real name
     */
    private void showRealNameStatus(String flag, String name) {
        tv_real_name_status.setVisibility(View.VISIBLE);
        // Only the value "1" counts as verified. "0", null or anything else shows the unverified
        // state and switches the confirm button to open verification.
        if (ONE.equals(flag)) {
            realNameStatus = ONE;
            btn_sure.setText("\u786e\u5b9a");
            tv_real_name_status.setTextColor(getResources().getColor(R.color.color_66));
            tv_real_name_status.setText("\u5b9e\u540d\uff1a" + name);
            tv_edit_real_name.setVisibility(View.VISIBLE);
            // Moving the address-book button is needed once the real-name row is visible.
            // onClearData does not move it back.
            changeAddressBookParams();
        } else {
            realNameStatus = ZERO;
            btn_sure.setText("\u7acb\u5373\u5b9e\u540d");
            tv_real_name_status.setTextColor(getResources().getColor(R.color.color_FF5151));
            tv_real_name_status.setText("\u672a\u5b9e\u540d");
            tv_edit_real_name.setVisibility(View.GONE);
        }
    }

    // align the sender address book button with the bottom of the sender address
    private void changeAddressBookParams() {
        RelativeLayout.LayoutParams senderAddressBook = (RelativeLayout.LayoutParams) tv_send_address_book.getLayoutParams();
        // removeRule needs API level 17 or higher.
        senderAddressBook.removeRule(RelativeLayout.CENTER_IN_PARENT);
        senderAddressBook.addRule(RelativeLayout.ALIGN_BOTTOM, tv_send_address.getId());
        tv_send_address_book.setLayoutParams(senderAddressBook);
    }

    /**
     * Clear the form.
     *
     * @param insertOrReReplace
     */
    public void onClearData(String insertOrReReplace) {
        // Resets every form field to the defaults the fields are declared with. It runs from the
        // clear button and after each saved order, so the next order starts from empty parties,
        // weight "1.0", the default goods tag, empty dimensions, isYD false and the confirm label.
        tv_send_name.setText("");
        tv_send_address.setText("");
        mSenderInfo = null;
        realNameStatus = ZERO;
        tv_send_address.setVisibility(View.GONE);
        tv_real_name_status.setVisibility(View.GONE);
        rb_topay.setChecked(false);
        rb_not_topay.setChecked(true);
        tv_mail_no.setText("");
        tv_receive_name.setText("");
        tv_receive_address.setText("");
        // goods info
        mWeight = "1.0";
        tv_good_info.setText("\u670d\u88c5\u978b\u5e3d,1.0kg");
        selGoodTypeTag = new TypeTag("2", "\u670d\u88c5\u978b\u5e3d", true);
        et_freight.setText("");
        goodsName = "\u670d\u88c5\u978b\u5e3d";
        freight = "";
        // receiver
        mReceiverInfo = null;
        isYD = false;
        tv_receive_address.setVisibility(View.GONE);
        btn_sure.setText("\u786e\u5b9a");

        mLengtht = "";
        mWidth = "";
        mHeight = "";
    }

    private void modifyCustomer() {
        // Looks up the saved customer by the sender's address id and phone. If nothing is found,
        // the method does nothing.
        mCustomerModel = mCustomerService.findCustomerAddressInfoByID(mSenderInfo.getAddressId(), mSenderInfo.getPhone());
        if (CommonUtil.notNull(mCustomerModel)) {
            // A customer flagged "0" is updated only on this device and stays flagged "0".
            // Otherwise the server is updated first (C033), and the local copy is marked "1" only
            // when that succeeds.
            if ("0".equals(mCustomerModel.getIsRecorded())) { // not recorded on the server, update locally only
                hideDialog();
                updateCustomerAddressModel("0");
            } else {
                updateCustomerAddressToNet();
            }
        }
    }

    /**
     * @param isRecorded "1" if the server update succeeded, otherwise "0"
     */
    private void updateCustomerAddressModel(String isRecorded) {
        // Copies only the sender's name, which by now is the verified real name, into the saved
        // customer. It also stamps the update time and sets operation state "m" before writing.
        String nowTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        mCustomerModel.setName(mSenderInfo.getName());
        mCustomerModel.setUpdateTime(nowTime);
        mCustomerModel.setIsRecorded(isRecorded);
        mCustomerModel.setOperationState("m");
        mCustomerService.updateAddressModel(mCustomerModel);
    }

    /**
     * Updates the customer address on the server.
     */
    private final HttpTask mUpdateCustomerAddressTask = new HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(mContext) {

        @Override
        public void onTrueMsg(
                UpdateCustomerAddressReq req_object,
                UpdateCustomerAddressRes res_object) {
            if (CommonUtil.notNull(res_object) && res_object.isSuccess() && CommonUtil.notNull(res_object.getBody()) && res_object.getBody().isResult()) {
                updateCustomerAddressModel(ONE);
            } else {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
            }
        }

        @Override
        public void onFalseMsg(
                UpdateCustomerAddressReq req_object,
                UpdateCustomerAddressRes res_object) {
            UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
        }
    };

    private void updateCustomerAddressToNet() {
        // Without a sender or an address id, no request is sent.
        if (CommonUtil.notNull(mSenderInfo) && CommonUtil.notNull(mSenderInfo.getAddressId())) {
            UpdateCustomerAddressReq req = new UpdateCustomerAddressReq();
            List<String> tagIdsList = new ArrayList<>();
            if (CommonUtil.notNull(mSenderInfo.getTagId())) {
                // tag ids are separated by '|'
                String[] split = mSenderInfo.getTagId().split("\\|");
                for (int i = 0; i < split.length; i++) {
                    tagIdsList.add(split[i]);
                }
            }
            UpdateCustomerAddressReq.CustomerInfo customerInfo = new UpdateCustomerAddressReq.CustomerInfo();
            customerInfo.setcId(mSenderInfo.getAddressId());
            customerInfo.setName(mSenderInfo.getName());
            customerInfo.setPhone(mSenderInfo.getPhone());
            customerInfo.setCity(mSenderInfo.getAddress());
            customerInfo.setAddress(mSenderInfo.getDetailAddress());
            customerInfo.setAddressType(mSenderInfo.getType());
            customerInfo.setSex(2);
            customerInfo.setHeadColor(mSenderInfo.getHeadColor());
            customerInfo.setCompanyName(mSenderInfo.getCompanyName());
            customerInfo.setTagIds(tagIdsList);
            YwyInfo ywyInfo = new YwyInfo();
            ywyInfo.setCompany(mUserInfo.getCompany());
            ywyInfo.setUser(mUserInfo.getEmpid());
            ywyInfo.setMobile(mUserInfo.getMobile());
            ywyInfo.setSourceType(0);
            UpdateCustomerAddressReq.UpdateCustomerAddressRequest request =
                    new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo, mSenderInfo.getAddressId(), ywyInfo);
            req.setData(request);
            // Sent to the "C033" endpoint. The result is handled by mUpdateCustomerAddressTask
            // above.
            mUpdateCustomerAddressTask.sendPostJsonAsyncRequest("C033", req, true);
        }

    }

    @Override
    public void onResume() {
        // The two ActivityInfo calls bracket resume for performance tracing. Base resume runs
        // between them.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Once both parties are set, for example on returning from a picker, the stop-service
        // check runs again. Each party's area text and detail address are joined into one string
        // for it.
        if (CommonUtil.notNull(mSenderInfo) && CommonUtil.notNull(mReceiverInfo)) {
            mStopFiringManager.getStopFiringHttp(mSenderInfo.getAddress() + mSenderInfo.getDetailAddress(),
                    mReceiverInfo.getAddress() + mReceiverInfo.getDetailAddress());
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPostOfficeInfo = null;
    }

    @Override
    public void setMailno(String mailno) {
        tv_mail_no.setText(mailno);
        // A typed number is never treated as "YD". It goes straight to the uniqueness check with
        // isInput true; its format is checked later in toSure.
        isYD = false;
        checkReceiveModelByMailNo(mailno, true);
    }

    @Override
    public void realScanResult(boolean makeSureMailNoTrue, boolean expType, String result, byte[] rawResult,
                               int[] funcIdList, String type) {
        // Called by the base class with a scanned number. expType becomes isYD, and
        // setCanDealResult(true) runs before the uniqueness check.
        tv_mail_no.setText(result);
        isYD = expType;
        setCanDealResult(true);
        checkReceiveModelByMailNo(result, true);
    }

    @Override
    public void setGoodsInfo(TypeTag selGoodTypeTag, String mWeight, String mLengtht, String mWidth, String mHeight,
                             ArrayList<PhotographModelNew> listPhotos, String from) {
        this.selGoodTypeTag = selGoodTypeTag;
        this.mWeight = mWeight;
        this.mLengtht = mLengtht;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        // With no tag, the goods name falls back to the default title and the text shows only the
        // weight. For example, weight "2.5" gives "2.5 kg"; with a tag titled T it gives "T,2.5
        // kg".
        goodsName = CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getTitle() : "\u670d\u88c5\u978b\u5e3d";
        tv_good_info.setText(CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getTitle() + "," + mWeight + " kg" : mWeight + " kg");
    }

    @Override
    public void applyOrder(ImmediateOrderRes res_object, ImmediateOrderRes.ImmediateOrderResponse.DataBean data) {
        // Uses the values captured in toSure (mail number, freight, goods type), so it must run
        // before onClearData below wipes them. The server's receive order id links the local order
        // to the created one.
        ReceiveModel receiveModel = mReceiveDaoUtils.getReceiveModel(mMailNo, data.getReceiveOrderId(), mSenderInfo,
                mReceiverInfo, goodsName, mWeight, freight, expressType, "pt", "1", STATUS,
                "", "common", "", "", "");

        // save the order locally
        mReceiveDaoUtils.insertOrReReplace(receiveModel);
        // Built with upload flag 0. The upload itself finishes asynchronously and only then writes
        // the scan record, so clearing the form next does not affect it.
        uploadScanInfo(createScanModel(mMailNo, 0));

        onClearData("saveOrder");
        // These events tell other screens to refresh their received-count and not-printed lists.
        EventBus.getDefault().post(new EventCenter<String>("needRefreshListNumnber", "refreshHasReceiveNumber"));
        EventBus.getDefault().post(new EventCenter<String>("refreshNotPrintActivity", "refreshNotPrintActivity"));
    }

    /**
     * Build the pick-up scan record.
     *
     * @param mailno
     * @param reUploaded
     * @return
     */
    public ReceiveScanModel createScanModel(String mailno, int reUploaded) {
        // The order id comes from the locally saved order. All three timestamps share one value.
        // Scan type 14 is what uploadScanInfo sends as "pick".
        String orderId = mReceiveDaoUtils.selectOrderIdByMailno(mailno);
        String nowTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        ReceiveScanModel mReceiveScanModel = new ReceiveScanModel();
        mReceiveScanModel.setShipID(mailno);
        mReceiveScanModel.setReceiveType("got");
        mReceiveScanModel.setScanTime(nowTime);
        mReceiveScanModel.setCreateTime(nowTime);
        mReceiveScanModel.setUpdateTime(nowTime);
        mReceiveScanModel.setScanType(14);
        mReceiveScanModel.setLoginAccount(mUserInfo.getMobile());
        mReceiveScanModel.setScanEmp(mUserInfo.getEmpid());
        mReceiveScanModel.setScanSite(mUserInfo.getCompany());
        mReceiveScanModel.setBtchID(CommonUtil.getBatchID(mailno));
        mReceiveScanModel.setIsUploaded(reUploaded);
        mReceiveScanModel.setTransTyp("12");
        mReceiveScanModel.setExpProdType(String.valueOf(isYD));

        mReceiveScanModel.setReceiveOrderId(orderId);
        mReceiveScanModel.setReceiveScanIsUploaded(reUploaded);

        // mark intercepted shipments
        mInterceptInfo = mInterceptInfoDao.findInterceptInfoForReceive(mMailNo);
        if (CommonUtil.notNull(mInterceptInfo)) {
            mReceiveScanModel.setSMSNtfyTyp(mInterceptInfoDao.returnLjjMark(mInterceptInfo));
        }
        return mReceiveScanModel;
    }

    /**
     * Upload the scan record.
     */
    private void uploadScanInfo(ReceiveScanModel mReceiveScanModels) {
        // Clearing first keeps a single record per request. Scan types 10, 14 and 24 map to
        // "sign", "pick" and "distribute"; any other type leaves the scan type unset.
        mReceiveScanData.clear();
        BatchUploadScanInfoReq.ScanData mScanData = new BatchUploadScanInfoReq.ScanData();
        mScanData.setScanData(mReceiveScanModels.toString());
        mScanData.setTicketId(mReceiveScanModels.getShipID());
        int scanType = mReceiveScanModels.getScanType();
        if (10 == scanType) {
            mScanData.setScanType("sign");
        } else if (14 == scanType) {
            mScanData.setScanType("pick");
        } else if (24 == scanType) {
            mScanData.setScanType("distribute");
        }

        mReceiveScanData.add(mScanData);
        UserInfo currentUser = CommonUtil.getCurrentUser();
        BatchUploadScanInfoReq req = new BatchUploadScanInfoReq();
        BatchUploadScanInfoReq.BatchUploadScanInfoRequest request = new BatchUploadScanInfoReq.BatchUploadScanInfoRequest();
        request.setCompanyNo(currentUser.getCompany());
        request.setDeviceNo(currentUser.getDev1());
        // The mobile number saved at login is sent when it is non-empty; otherwise the current
        // user's mobile is used.
        request.setMobile(CommonUtil.notNull(SPController.getInstance().getValue("login_input_mobile", "")) ? SPController.getInstance().getValue("login_input_mobile", "") : currentUser.getMobile());
        request.setPass(currentUser.getPass());
        request.setUserNo(currentUser.getEmpid());
        request.setDatas(mReceiveScanData);
        request.setVer("4.0");
        req.setData(request);
        new HttpTask<BatchUploadScanInfoReq, BatchUploadScanInfoRes>(mContext) {
            @Override
            public void onTrueMsg(BatchUploadScanInfoReq req_object, BatchUploadScanInfoRes res_object) {
                if (CommonUtil.notNull(res_object)) {
                    BatchUploadScanInfoRes.BatchUploadScanInfoResponse body = res_object.getBody();
                    if (CommonUtil.notNull(body)) {
                        // The scan record is saved only in these callbacks. Its upload flag is 1
                        // after a positive result and 0 after a rejection, a failure message or a
                        // request error.
                        if (body.isResult()) {
                            mReceiveScanModels.setIsUploaded(1);
                            mScanModelDaoUtils.insertOrReReplace(mReceiveScanModels);
                            UIUtils.showToastSafe("\u5f55\u5165\u6210\u529f\uff01");
                        } else {
                            UIUtils.showToastSafe(body.getRemark());
                            mReceiveScanModels.setIsUploaded(0);
                            mScanModelDaoUtils.insertOrReReplace(mReceiveScanModels);
                        }


                    } else {
                        UIUtils.showToastSafe(res_object.getMsg());
                        mReceiveScanModels.setIsUploaded(0);
                        mScanModelDaoUtils.insertOrReReplace(mReceiveScanModels);
                    }
                } else {
                    UIUtils.showToastSafe(res_object.getMsg());
                }
            }

            @Override
            public void onFalseMsg(BatchUploadScanInfoReq req_object, BatchUploadScanInfoRes res_object) {
                super.onFalseMsg(req_object, res_object);
                mReceiveScanModels.setIsUploaded(0);
                mScanModelDaoUtils.insertOrReReplace(mReceiveScanModels);
            }

            @Override
            public void onErrorMsg(BatchUploadScanInfoReq req_object) {
                super.onErrorMsg(req_object);
                mReceiveScanModels.setIsUploaded(0);
                mScanModelDaoUtils.insertOrReReplace(mReceiveScanModels);
            }
        }.sendPostJsonAsyncRequest("C023", req, true);


    }

    // if the verified real name differs from the stored one, update the customer
    @Override
    public void isRealName(RealNameQueryRes.RealNameQueryResponse.DataBean data) {
        String name = data.getName();
        // The comparison is with the real name, which onActivityResult cleared before
        // verification, so any non-empty verified name triggers modifyCustomer. The ID card fields
        // are copied whether or not the name changed.
        if (!mSenderInfo.getSenderRealname().equals(name)) {
            mSenderInfo.setSenderRealname(name);
            modifyCustomer();
        }
        mSenderInfo.setIdCard(data.getIdCard());
        mSenderInfo.setIdCardType(data.getIdCardType());
        showRealNameStatus("1", mSenderInfo.getSenderRealname());
        showSenderInfo(mSenderInfo);
    }

    @Override
    public void notRealName() {
        // An unverified sender is still shown, but the confirm button now opens the real-name page
        // instead of submitting.
        showRealNameStatus(ZERO, "");
        showSenderInfo(mSenderInfo);
    }

    @Override
    public void setIsScan(boolean isScan) {
        // Clears the mail-number field on every call; the isScan argument is not read.
        tv_mail_no.setText("");
    }

    @Override
    public void collectScanInfo(String scan, boolean b, boolean fromFClickLess, ReceiveScanModel
            mReceiveScanModels, String type) {
        // Only shows the scanned text. The other arguments are not read.
        tv_mail_no.setText(scan);
    }

    @Override
    public void feedBackPrintSuccess(RebuildFeedBackPrintStatusRes.Response.DataBean data) {

    }

    @Override
    public void feedBackPrintFail() {

    }

    @Override
    public float getSizeInDp() {
        // Screen adaptation scales this page as if the screen were 375 dp wide.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        // The 375 dp design size is matched against the screen width, not its height.
        return true;
    }
}
