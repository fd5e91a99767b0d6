/*
 * Finishes one order in either of two modes: collecting it against a waybill number, which is
 * typed or scanned, or reporting an abnormal reason for it. The launch intent supplies the order,
 * optional real-name and inspection data, a price and an operation flag that picks the starting
 * mode, and a mode popup can switch modes later. In collection mode the bound-confirm button
 * checks the number and may show an intercept dialog. It then either reports print feedback (C282,
 * type 1) when the order already has a mail number, or checks for duplicates and grabs (C178) or
 * binds (C009) the order. In abnormal mode a flow-layout popup picks a reason, and confirm sends
 * C028, or C282 type 2 when the order has a mail number. Each success path updates the local
 * receive records, posts event-bus counters and local broadcasts, then finishes or opens the
 * freight confirmation screen.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.AbnormalReason;
import com.prisalin.ralvodex.common.app.enumeration.ScanType;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.io.biz.OrderBindHwbReq;
import com.prisalin.ralvodex.common.net.io.biz.OrderBindHwbRes;
import com.prisalin.ralvodex.common.net.io.biz.ReportABSignInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.ReportABSignInfoRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.scan.db.ScanModelDao;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.grabSingles.activity.ConfirmFreightActivity;
import com.prisalin.ralvodex.function.grabSingles.net.request.GrabSingleReq;
import com.prisalin.ralvodex.function.grabSingles.net.response.GrabSingleRes;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.net.request.NewFeedBackPrintReq;
import com.prisalin.ralvodex.function.order.net.response.NewFeedBackPrintRes;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.realname.net.UploadRealNameOrderDataTask;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempDao;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempInfo;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Title: 掏件异常反馈界面
 */
@NBSInstrumented
public class OrdinaryAbnormalFeedbackActivity extends BaseScannerActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView confirmView;
    private TextView boundConfirmView;
    private TextView waybillLabel;
    private TextView abnormalText;
    private TextView selTypeText;
    private TextView selectedTypeView;
    private TextView ordinaryText, abnormalTypeText;//单选按钮普通面单撕件、异常反馈
    private TextView abnormalFeedbackView;
    private OrderInfo orderInfo;                     //面单的基本信息
    private EditText waybillNumEdit;
    private EditText customEdit;                     //自定义原因输入框
    private View grayLayout;
    private View topbarView;
    private ImageView scanView;
    private ImageView ordinarySelectIcon, abnormalSelectIcon;//单选按钮普通面单撕件、异常反馈图标
    /**
     * Batch ID passed to the local scan record in onReceiveSuccess. It is derived from the full
     * scanned text in processScanResult, or from the typed number when that differs from
     * batchMailNo.
     */
    private String batchId;
    /**
     * First 13 characters of the last valid scan. While the edit field still holds exactly this
     * text, the batch ID taken from the full scan is kept; an edited or typed number gets a new
     * batch ID.
     */
    private String batchMailNo;                      // 扫描所得批次号对应的运单号
    private LinearLayout abnormalLayout;
    private LinearLayout signTypeLayout;
    private Button ensureButton;//选中后异常类型弹框后进行提交button
    /**
     * modePopup is built once in initModePopup. signTypePopup is rebuilt every time the reason row
     * is tapped, so each opening starts with no tag selected.
     */
    private PopupWindow modePopup, signTypePopup;          //单选按钮（普通面单撕件、异常反馈）PopupWindow
    private ArrayList<String> abnormalDescList;
    private ArrayList<String> abnormalCodeList;
    /**
     * Code of the last confirmed reason, set only by the ensure button. It stays null until then,
     * and onAbnormalFeedbackSuccess substitutes "e01" for an empty value.
     */
    private String abnormalCode;
    /**
     * Empty for a listed reason, the trimmed custom text for the other-reason choice, and null if
     * no reason was ever confirmed; it is stored as the local abnormal description.
     */
    private String abnormalDesc;
    /**
     * Built by fillScanModel just before C178 is sent and read back in its callback, so it must
     * stay untouched while that request is in flight.
     */
    private ScanModel scanModel;
    private ScanInfoDao scanInfoService;
    /**
     * 1 for collection and 2 for abnormal feedback, set by the two show…Mode methods. It starts at
     * 0, and at 0 updateModeTabs changes nothing.
     */
    private int mode;                               // 模式：1-普通面单揽件；2-异常反馈
    private OrderReceiveService receiveService;
    private RelativeLayout abnormalRootLayout;  //弹出框根布局
    private BGAFlowLayout signFlowLayout;         //流式布局
    private RelativeLayout selTypeLayout;//已选异常类型栏
    private ColorStateList grayTextColor;
    /**
     * Text of the tag currently highlighted in the reason popup, or "" when none is highlighted or
     * after cancel, delete or a confirmed listed reason.
     */
    private String selectedReason = "";
    private UserInfo userInfo;
    /**
     * Waybill number being collected, cut to 13 characters when bound-confirm is pressed. The
     * duplicate check, grab, bind, GPS record, broadcasts and freight screen all use this field.
     */
    private String mailNo;
    private String receiveType = "";//揽件类型
    private RealNameOrderDataModel realNameOrderData;
    private InspectInteriorTempDao inspectTempDao;
    private String inspectInterior;
    private RealNameSaveModel realNameSave;
    private RealNameSaveDao realNameSaveDao;
    /**
     * Read once in initViews. Switching mode in the popup does not change it, so the C282 callback
     * picks its success handler from the launch flag rather than from mode.
     */
    private String operationFlag;
    private RealNameOrderDataDao realNameOrderDao;
    private UploadRealNameOrderDataTask uploadRealNameTask;
    private String priceText;

    //C282 反馈打印状态
    private final HttpTask2 feedBackPrintCallback = new HttpTask2<NewFeedBackPrintReq, NewFeedBackPrintRes>(this) {
        // Success needs the body result "true" and the first data entry's result "true"; only the
        // first entry is read because printFeedBack sends a single order. Every other outcome is
        // only logged, with no message shown to the user.
        @Override
        public void onTrueMsg(NewFeedBackPrintReq req, NewFeedBackPrintRes res) {
            final NewFeedBackPrintRes.NewFeedBackPrintResponse response = res.getBody();
            if (CommonUtils2.notNull(response)) {
                if ("true".equals(response.getResult())) {
                    List<NewFeedBackPrintRes.DataEntity> data = response.getData();
                    if (!ListUtils2.isEmpty(data)) {
                        if ("true".equals(data.get(0).getResult())) {
                            // A collection launch goes to onReceiveSuccess; any other flag,
                            // including a missing one, goes to onAbnormalFeedbackSuccess.
                            if ("flag_normal_order".equals(operationFlag)) {
                                onReceiveSuccess();
                            } else {
                                onAbnormalFeedbackSuccess();
                            }
                        } else {
                            LogUtils2.i("feedBackPrintStatus", "反馈打印状失败0");
                        }
                    } else {
                        LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                    }
                } else {
                    LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                }
            } else {
                LogUtils2.i("feedBackPrintStatus", "接口错误");
            }
        }

        @Override
        public void onFalseMsg(NewFeedBackPrintReq req, NewFeedBackPrintRes res) {
            // Shows the server message when there is one, otherwise the generic request-failed
            // text.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
            LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败1");
        }

        @Override
        public void onErrorMsg(NewFeedBackPrintReq req) {
            super.onErrorMsg(req);
            LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败2");
        }
    };
    /**
     * C178 抢单请求回调：成功后保存扫描记录并更新揽件信息
     */
    HttpTask2 grabSingleCallback = new HttpTask2<GrabSingleReq, GrabSingleRes>(this) {
        // A grab counts as done only when body and data exist, scanModel has been filled and the
        // data status is "ok". The missing-scanModel case shows the server remark or the
        // network-error text.
        @Override
        public void onTrueMsg(GrabSingleReq request, GrabSingleRes response) {
            if (CommonUtils2.notNull(response.getBody()) && CommonUtils2.notNull(response.getBody().getData())) {
                if (CommonUtils2.notNull(scanModel)) {
                    if ("ok".equals(response.getBody().getData().getSt())) {
                        String scanTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                        // The server accepted the scan, so it is saved locally as already uploaded
                        // (1) rather than the 0 set by fillScanModel.
                        scanModel.setIsUploaded(1);
                        scanInfoService.addScanInfo(scanModel);
                        receiveService.updateReceiveModelByOrderId(orderInfo.orderID, mailNo, 1, 1, scanTime);
                        // GPS type "14" matches the scan type 14 that fillScanModel writes.
                        new ScanGPSInfoService(OrdinaryAbnormalFeedbackActivity.this).addScanGPSInfo(mailNo, "14");
                        if (CommonUtils2.notNull(realNameSave)) {
                            realNameSaveDao.saveAllData(realNameSave);
                        }
                        // AppConstants.status is pre-incremented, so subscribers receive the new
                        // count; for example 3 becomes 4 and 4 is posted.
                        EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
                        navigateAfterReceive();
                    } else {
                        ToastUtils.showToastSafe("请求失败");
                    }
                } else {
                    ToastUtils.showToastSafe(CommonUtils2.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : UiMessages.networkError);
                }
            } else {
                ToastUtils.showToastSafe(CommonUtils2.notNull(response.getBody()) && CommonUtils2.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : UiMessages.networkError);
            }
        }

        @Override
        public void onFalseMsg(GrabSingleReq request, GrabSingleRes response) {
            super.onFalseMsg(request, response);
            ToastUtils.showToastSafe(CommonUtils2.notNull(response.getBody()) && CommonUtils2.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : UiMessages.networkError);
        }
    };
    /**
     * The loading dialog from bindWaybill is hidden in all three outcomes before anything else
     * happens.
     */
    private final HttpTask2 bindHwbCallback = new HttpTask2<OrderBindHwbReq, OrderBindHwbRes>(this) {
        @Override
        public void onTrueMsg(OrderBindHwbReq request, OrderBindHwbRes response) {
            hideDialog();
            OrderBindHwbRes.OrderBindHwbResponseBean responseBean = response.getBody().getRes();
            // A remark of "s23" is treated the same as a "true" result and leads to
            // onReceiveSuccess.
            if ("true".equals(responseBean.getResult()) || "s23".equals(responseBean.getRemark())) {
                onReceiveSuccess();
            } else {
                // Falls back to the bind-failure string when the server gives no remark.
                ToastUtils.showToastSafe(StringUtils2.isEmpty(responseBean.getRemark()) ? getString(R.string.bind_waybill_failure) : responseBean.getRemark());
            }
        }

        @Override
        public void onFalseMsg(OrderBindHwbReq request, OrderBindHwbRes response) {
            super.onFalseMsg(request, response);
            hideDialog();
            ToastUtils.showToastSafe("绑定运单网络请求错误!");
        }

        @Override
        public void onErrorMsg(OrderBindHwbReq request) {
            super.onErrorMsg(request);
            hideDialog();
            ToastUtils.showToastSafe("绑定运单网络请求错误!");
        }
    };
    /**
     * Success needs body, res and a result of "true". Otherwise the server remark is shown when
     * present, then a fixed failure text; the dialog from reportAbnormalSign is hidden first in
     * every branch.
     */
    private final HttpTask2 reportSignCallback = new HttpTask2<ReportABSignInfoReq, ReportABSignInfoRes>(this) {
        @Override
        public void onTrueMsg(ReportABSignInfoReq request, ReportABSignInfoRes response) {
            hideDialog();
            ReportABSignInfoRes.ReportABSignInfoResponse resBody = response.getBody();
            if (CommonUtils2.notNull(resBody) && CommonUtils2.notNull(response.getBody().getRes()) && "true".equals(response.getBody().getRes().getResult())) {
                onAbnormalFeedbackSuccess();
            } else if (CommonUtils2.notNull(resBody) && CommonUtils2.notNull(response.getBody().getRes()) && CommonUtils2.notNull(response.getBody().getRes().getRemark())) {
                ToastUtils.showToastSafe(resBody.getRes().getRemark());
            } else {
                ToastUtils.showToastSafe("异常反馈失败");
            }
        }

        @Override
        public void onErrorMsg(ReportABSignInfoReq request) {
            super.onErrorMsg(request);
            hideDialog();
            ToastUtils.showToastSafe("异常反馈失败");
        }

        @Override
        public void onFalseMsg(ReportABSignInfoReq request, ReportABSignInfoRes response) {
            super.onFalseMsg(request, response);
            hideDialog();
            ToastUtils.showToastSafe("网络连接错误");
        }
    };

    /**
     * The mode popup reads orderInfo and the title and gray views, so it is built only after
     * super.onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModePopup();
    }

    /**
     * Reads every launch extra and creates the local data helpers. Later steps rely on orderInfo
     * being present, because its orderID and mailNo are read without null checks.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ordinary_abnormal_receipt);
        orderInfo = getIntent().getParcelableExtra("extra_order_info");
        realNameOrderData = getIntent().getParcelableExtra("RealNameInfo");
        realNameSave = (RealNameSaveModel) getIntent().getSerializableExtra("realNameNewInfo");
        priceText = getIntent().getStringExtra("price");
        inspectInterior = getIntent().getStringExtra("Inspect_interior");
        userInfo = CommonUtils2.getCurrentUser();
        receiveService = new OrderReceiveService(context);
        scanInfoService = new ScanInfoDao(context);
        inspectTempDao = new InspectInteriorTempDao();
        // The description and code lists are read as parallel lists; showAbnormalMode pairs index
        // 0 of each.
        abnormalDescList = AbnormalReason.getDesList();
        abnormalCodeList = AbnormalReason.getCodeList();
        grayTextColor = getResources().getColorStateList(R.color.prisalin_text_gray);
        receiveType = getIntent().getStringExtra("receive_type");
        realNameSaveDao = new RealNameSaveDao();
        realNameOrderDao = new RealNameOrderDataDao();
        uploadRealNameTask = new UploadRealNameOrderDataTask();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        // Kept as a field because the mode popup's dismiss listener reads the title text to decide
        // which mode to reapply.
        titleText = (TextView) mTopBarView.findViewById(R.id.tv_title);
        final LinearLayout backLayout = (LinearLayout) mTopBarView.findViewById(R.id.left);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        abnormalRootLayout = (RelativeLayout) findViewById(R.id.electronic_common_abnormal);//弹出框根布局
        TextView orderNumText = (TextView) findViewById(R.id.tv_order_number);
        waybillNumEdit = (EditText) findViewById(R.id.tv_waybill_num);
        confirmView = (TextView) findViewById(R.id.tv_makesure);
        boundConfirmView = (TextView) findViewById(R.id.tv_makesure_bound);
        scanView = (ImageView) findViewById(R.id.iv_scan_waybill);
        waybillLabel = (TextView) findViewById(R.id.tv_waybill);
        abnormalLayout = (LinearLayout) findViewById(R.id.ll_abnormal);
        abnormalText = (TextView) findViewById(R.id.tv_abnormal_text);
        grayLayout = findViewById(R.id.gray_layout);
        abnormalFeedbackView = (TextView) findViewById(R.id.abnormal_feedback);
        topbarView = findViewById(R.id.common_topbar);

        // Only this display line tolerates a null orderInfo or orderID, showing an empty number
        // instead.
        String orderNum = CommonUtils2.notNull(orderInfo) ? (StringUtils2.strNotNull(orderInfo.orderID) ? orderInfo.orderID : "") : "";
        orderNumText.setText(orderNum);
        //操作flag：flag_normal_order 普通面单揽件；flag_abnormal_feedback 异常反馈
        operationFlag = getIntent().getStringExtra("extra_order_operation_flag");
        // An intent with neither flag applies no mode, so the layout stays as inflated and mode
        // stays 0.
        if ("flag_normal_order".equals(operationFlag)) {
            showNormalOrderMode();
        } else if ("flag_abnormal_feedback".equals(operationFlag)) {
            showAbnormalMode();
        }
    }

    /**
     * 异常反馈流式布局弹框
     *
     * @param items 异常类型List
     */
    private void showAbnormalPopup(List<String> items) {
        // Code and description keep the last confirmed reason, so a cancelled selection leaves
        // them matching abnormalText, which keeps its previous text and tag until a reason is
        // confirmed.
        View signTypePopupView = this.getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        // Builds the reason popup from scratch on every call: full-screen, dimmed, with a flow
        // layout of reason tags, a 20-character custom-reason field and a selected-reason bar. The
        // popup is created before fillReasonTags runs because createReasonTag calls update() on
        // it.
        signTypePopup = new PopupWindow(signTypePopupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        signTypePopup.setFocusable(true);
        signTypePopup.setOutsideTouchable(true);
        signTypePopup.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        signTypeLayout = (LinearLayout) signTypePopupView.findViewById(R.id.ll_popwind);
        selTypeText = (TextView) signTypePopupView.findViewById(R.id.tv_sel_type);
        Button cancelButton = (Button) signTypePopupView.findViewById(R.id.btn_cancel);
        ensureButton = (Button) signTypePopupView.findViewById(R.id.btn_ensure);
        selTypeLayout = (RelativeLayout) signTypePopupView.findViewById(R.id.rl_sel_type);
        Button deleteButton = (Button) signTypePopupView.findViewById(R.id.btn_delete);
        signFlowLayout = (BGAFlowLayout) signTypePopupView.findViewById(R.id.fl_sign_scan_stream);//流式布局，可以设置间距,弹框内容
        customEdit = (EditText) signTypePopupView.findViewById(R.id.customValue);
        // Caps the custom reason at 20 characters.
        customEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // Tags go in the order received; onClick puts the other-reason entry first.
        fillReasonTags(signFlowLayout, items);//流式布局中添加选项

        selTypeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty selected text sets the ensure text color; empty text greys its
                // background. Both callbacks apply the same rule, so the result does not depend on
                // which one runs last.
                int textlength = selTypeText.length();
                if (textlength != 0) {
                    ensureButton.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                } else {
                    ensureButton.setBackgroundColor(getResources().getColor(R.color.bg_gray_dark));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textlength = selTypeText.length();
                if (textlength != 0) {
                    ensureButton.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                } else {
                    ensureButton.setBackgroundColor(getResources().getColor(R.color.bg_gray_dark));
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ensureButton.setTextColor(getResources().getColor(R.color.bg_gray_dark));
                selTypeLayout.setVisibility(View.GONE);
                selectedTypeView.setSelected(false);
                selectedTypeView.setTextColor(grayTextColor);
                selectedReason = "";
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pending selection is dropped; the previously confirmed reason stays in
                // abnormalText and its tag.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectedReason = "";
                signTypePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The custom path is used when the other-reason tag is selected. Its text must be
                // non-empty after trimming and must pass the emoji check, otherwise the popup
                // stays open.
                if ("其他原因".equalsIgnoreCase(selectedReason)) {
                    String inputContent = customEdit.getText().toString().trim();
                    if (StringUtils2.isEmpty(inputContent)) {
                        ToastUtils.showToastSafe("自定义异常类型不能为空");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (InputTextHelper.hasEmoji("自定义内容", inputContent)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The code comes from the other-reason entry while the description and visible
                    // text are the user's input, so the server gets the code and the local record
                    // gets the text.
                    abnormalCode = AbnormalReason.getCode("其他原因");
                    abnormalDesc = inputContent;
                    // abnormalText's tag is what reportAbnormalSign sends as the remark, so text
                    // and tag are updated together.
                    abnormalText.setText(inputContent);
                    abnormalText.setTag(abnormalCode);
                    signTypePopup.dismiss();
                } else {
                    // For a listed reason, abnormalDesc is cleared to the empty string. Only the
                    // code is sent.
                    if (StringUtils2.isEmpty(selectedReason)) {
                        ToastUtils.showToastSafe("异常类型不能为空");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    abnormalCode = AbnormalReason.getCode(selectedReason);
                    abnormalDesc = "";
                    abnormalText.setText(selectedReason);
                    abnormalText.setTag(abnormalCode);
                    selectedReason = "";
                    signTypePopup.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Measures the content at its natural size with UNSPECIFIED specs, then caps it at two
        // thirds of the display height. For example, a 1920-pixel display gives (3840 + 0.5) / 3 =
        // 1280 after truncation, so content taller than 1280 pixels is clamped.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        signTypeLayout.measure(w, h);
        int height = signTypeLayout.getMeasuredHeight();
        int dip2Px = ToastUtils.dip2px(context, height);
        int maxHeight = (int) ((getWindowManager().getDefaultDisplay().getHeight() * 2 + 0.5) / 3);//2/3屏幕
        if (height > maxHeight) {
            ViewGroup.LayoutParams layoutParams = signTypeLayout.getLayoutParams();
            layoutParams.height = maxHeight;
            signTypeLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds one tappable tag per reason. An empty list only shows a prompt to download the reason
     * types.
     */
    private void fillReasonTags(BGAFlowLayout flowLayout, List<String> tagList) {
        List<TextView> tagViewList = new ArrayList<>();
        if (tagList.size() > 0) {
            int tagCount = tagList.size();//流布局添加TextView
            for (int i = 0; i < tagCount; i++) {
                TextView tagView = createReasonTag(tagList.get(i));
                tagViewList.add(tagView);
                // Each tag goes in at childCount - 1, which is in front of the flow layout's last
                // existing child. That child stays last while the tags keep list order: with one
                // existing child, the first tag goes to index 0 and the second to index 1.
                flowLayout.addView(tagView, flowLayout.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            ToastUtils.showToastSafe("请下载类型信息!");
        }
    }

    /**
     * Creates a single-line, ellipsized tag. Tapping it makes it the only highlighted tag and
     * records its text as selectedReason.
     */
    private TextView createReasonTag(final String text) {
        final TextView tagView = new TextView(context);
        tagView.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        tagView.setTextColor(grayTextColor);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        int padding5 = BGAFlowLayout.dp2px(context, 5);
        tagView.setPadding(padding5, padding5, padding5, padding5);
        tagView.setText(text);
        //设置标签文本内容即显示文本内容
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selTypeLayout.setVisibility(View.VISIBLE);
                selTypeText.setText(text);
                // Un-highlights the tag tapped before this one, so at most one tag shows as
                // selected.
                if (selectedTypeView != null) {
                    selectedTypeView.setSelected(false);
                    selectedTypeView.setTextColor(grayTextColor);
                }
                tagView.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
                tagView.setSelected(true);
                selectedTypeView = tagView;
                selectedReason = text;
                // The other-reason tag switches the popup to a 230dp custom-input view, hiding the
                // tags and the selected bar. Any other tag hides the input and shows the tags
                // again.
                if ("其他原因".equalsIgnoreCase(selectedReason)) {
                    ViewGroup.LayoutParams layoutParams = signTypeLayout.getLayoutParams();
                    layoutParams.height = ToastUtils.dip2px(context, 230);
                    signTypeLayout.setLayoutParams(layoutParams);
                    customEdit.setVisibility(View.VISIBLE);
                    selTypeLayout.setVisibility(View.GONE);
                    signFlowLayout.setVisibility(View.GONE);
                } else {
                    customEdit.setVisibility(View.GONE);
                    signFlowLayout.setVisibility(View.VISIBLE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Needs signTypePopup to exist already, which holds because showAbnormalPopup creates it
        // before filling tags.
        signTypePopup.update();
        return tagView;
    }

    /**
     * 初始化模式选择PopupWindow
     */
    private void initModePopup() {
        // Builds the mode chooser popup with two rows. Tapping a row sets mode, refreshes the
        // tabs, applies that mode and dismisses the popup.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View electronOrdinaryPopup = inflater.inflate(R.layout.pop_window_electron_ordinary_abnormal, null);

        modePopup = new PopupWindow(electronOrdinaryPopup, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        modePopup.setFocusable(true);
        modePopup.setOutsideTouchable(true);
        modePopup.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        TextView orderNumberText = (TextView) electronOrdinaryPopup.findViewById(R.id.tv_order_num_popwindow);
        RelativeLayout ordinaryLayout = (RelativeLayout) electronOrdinaryPopup.findViewById(R.id.rl_ordinary);
        ordinaryText = (TextView) electronOrdinaryPopup.findViewById(R.id.tv_ordinary);
        ordinarySelectIcon = (ImageView) electronOrdinaryPopup.findViewById(R.id.iv_ordinary_select);
        RelativeLayout abnormalLayout = (RelativeLayout) electronOrdinaryPopup.findViewById(R.id.rl_abnormal);
        abnormalTypeText = (TextView) electronOrdinaryPopup.findViewById(R.id.tv_abnormal);
        abnormalSelectIcon = (ImageView) electronOrdinaryPopup.findViewById(R.id.iv_abnormal_select);

        // Needs a non-null orderInfo; init must have set it by now.
        orderNumberText.setText(orderInfo.orderID);

        modePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
                String title = titleText.getText().toString().trim();
                if ("普通面单揽件".equals(title)) {
                    showNormalOrderMode();
                } else if ("异常反馈".equals(title)) {
                    showAbnormalMode();
                }
                updateModeTabs();
            }
        });

        // Reflects whichever mode initViews may already have applied; with mode still 0 nothing
        // changes.
        updateModeTabs();

        ordinaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mode = 1;
                updateModeTabs();
                showNormalOrderMode();
                modePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        abnormalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mode = 2;
                updateModeTabs();
                showAbnormalMode();
                modePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Highlights the chosen mode's label (dark) and check icon and greys the other; any value
     * other than 1 or 2 leaves both as they are.
     */
    private void updateModeTabs() {
        switch (mode) {
            case 1:
                ordinaryText.setTextColor(Color.parseColor("#333333"));
                abnormalTypeText.setTextColor(Color.parseColor("#999999"));
                ordinarySelectIcon.setVisibility(View.VISIBLE);
                abnormalSelectIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ordinaryText.setTextColor(Color.parseColor("#999999"));
                abnormalTypeText.setTextColor(Color.parseColor("#333333"));
                ordinarySelectIcon.setVisibility(View.INVISIBLE);
                abnormalSelectIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 普通面单揽件模式
     */
    private void showNormalOrderMode() {
        // Shows the waybill entry, scan icon and bound-confirm button and hides the reason row.
        // The entry is cleared, so a number scanned or typed before a mode switch is lost.
        mode = 1;
        titleText.setText("普通面单揽件");
        waybillLabel.setText("运单号");
        waybillNumEdit.setVisibility(View.VISIBLE);
        abnormalFeedbackView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.GONE);
        scanView.setVisibility(View.VISIBLE);
        boundConfirmView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.GONE);
        waybillNumEdit.setText("");
        scanView.setOnClickListener(this);
        boundConfirmView.setOnClickListener(this);
    }

    /**
     * 转换为异常反馈模式
     */
    private void showAbnormalMode() {
        // Hides the waybill entry and shows the reason row, resetting it to the first listed
        // reason and code. This needs both AbnormalReason lists to be non-empty. abnormalCode is
        // not set here, so a feedback sent without opening the popup carries the first code to the
        // server while the local record falls back to "e01".
        mode = 2;
        waybillLabel.setText("异常类型");
        titleText.setText("异常反馈");
        waybillLabel.setText("异常类型");
        abnormalFeedbackView.setVisibility(View.VISIBLE);
        waybillNumEdit.setVisibility(View.GONE);
        scanView.setVisibility(View.GONE);
        abnormalLayout.setVisibility(View.VISIBLE);
        boundConfirmView.setVisibility(View.GONE);
        confirmView.setVisibility(View.VISIBLE);
        waybillNumEdit.setText("");
        abnormalText.setText(abnormalDescList.get(0));
        abnormalText.setTag(abnormalCodeList.get(0));
        abnormalLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Single handler for the scan icon, the gray overlay, the reason row and both confirm buttons,
     * wired by the two mode methods. Early returns close the click trace themselves, so the enter
     * and exit calls stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_scan_waybill:
                startScanActivity(CaptureNewActivity.class);
                break;
            case R.id.gray_layout:
                modePopup.dismiss();
                break;
            case R.id.ll_abnormal: {//弹出框选择异常内容选择类型
                List<String> list = new ArrayList<>();
                // Drops every other-reason entry from the list and then puts one at index 0, so it
                // appears exactly once and always first.
                for (String temp : abnormalDescList) {//Other reason to be at first
                    if (!"其他原因".equals(temp)) {
                        list.add(temp);
                    }
                }
                list.add(0, "其他原因");
                if (!ListUtils2.isEmpty(list)) {
                    showAbnormalPopup(list);
                    // Shown only after showAbnormalPopup has built a new popup for this tap.
                    signTypePopup.showAtLocation(abnormalRootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtils.showToastSafe("没有异常反馈类型");
                }
                break;
            }
            case R.id.tv_makesure_bound: {
                String orderNum = waybillNumEdit.getText().toString().trim();
                // A number that checkIsExpOrder accepts is rejected here, before the barcode
                // check.
                if (BarCodeChecker.checkIsExpOrder(orderNum)) {// 检验运单号是否合法
                    ToastUtils.showToastSafe("单号不正确");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!StringUtils2.isEmpty(orderNum)) {
                    hideKeyBoard();
                    mailNo = waybillNumEdit.getText().toString().trim();
                    if (!StringUtils2.isEmpty(mailNo)) {
                        if (!BarCodeChecker.checkBarCode(mailNo)) {
                            ToastUtils.showToastSafe("运单号不合法！");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        // Compared before truncation. The field holds the 13-character scanned
                        // text unless the user edited it, so an unchanged scan keeps the batch ID
                        // taken from the full barcode.
                        if (!mailNo.equals(batchMailNo)) {
                            batchId = CommonUtils2.getBatchID(mailNo);
                        }
                        // Keeps the first 13 characters, the same cut processScanResult makes. For
                        // example, a 15-character entry is stored and sent as its first 13
                        // characters.
                        mailNo = mailNo.substring(0, 13);
                        // An intercepted number plays a sound and asks for confirmation. Confirm
                        // continues with the duplicate check and grab or bind, while cancel clears
                        // the field and stops there.
                        if (BarCodeChecker.checkIsIntercept(mailNo)) {//判断运单号是否为拦截件
                            SoundPlayer.initInstance();
                            SoundPlayer.setPlayCompletedListener();
                            SoundPlayer.initMediaPlayer(R.raw.lanjiejian);
                            SoundPlayer.startPlay();
                            final CustomDialog2 dialog = new CustomDialog2(context);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View interceptDialog = inflater.inflate(R.layout.layout_interecpt_dialog, null);
                            TextView tvIntercept = (TextView) interceptDialog.findViewById(R.id.tv_intercept);
                            TextView tvCancelSign = (TextView) interceptDialog.findViewById(R.id.tv_cancel_sign);
                            TextView tvInterceptOk = (TextView) interceptDialog.findViewById(R.id.tv_confirm_intercept);
                            TextView tvInterceptNo = (TextView) interceptDialog.findViewById(R.id.tv_intercept_no);
                            LinearLayout linSignHint = (LinearLayout) interceptDialog.findViewById(R.id.lin_sign_hint);
                            dialog.setContentView(interceptDialog);
                            dialog.setCanceledOnTouchOutside(false);
                            tvInterceptNo.setText(mailNo);
                            linSignHint.setVisibility(View.VISIBLE);
                            tvIntercept.setVisibility(View.GONE);
                            tvInterceptOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    checkMailNoAndReceive();
                                    dialog.dismiss();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                            tvCancelSign.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    waybillNumEdit.setText("");
                                    dialog.dismiss();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                            dialog.show();
                        } else {
                            // An order without a mail number goes through the duplicate check and
                            // grab or bind. An order that already has one only reports print
                            // feedback as type 1, with onReceiveSuccess following through the C282
                            // callback.
                            if (StringUtils2.isEmpty(orderInfo.mailNo)) {
                                checkMailNoAndReceive();
                            } else {
                                printFeedBack(orderInfo.orderID, mailNo, "1");
                            }
                        }
                    } else {
                        ToastUtils.showToastSafe("请先重新扫描运单号");
                    }
                } else {
                    ToastUtils.showToastSafe("请先扫描运单号");
                }
                break;
            }
            case R.id.tv_makesure:
                // Same split for abnormal mode: no mail number reports the reason through C028,
                // otherwise C282 type 2 is sent with the order's own mail number.
                if (StringUtils2.isEmpty(orderInfo.mailNo)) {
                    reportAbnormalSign();
                } else {
                    printFeedBack(orderInfo.orderID, orderInfo.mailNo, "2");
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 反馈打印状态
     *
     * @param orderId 订单号
     * @param mailNo  运单号
     * @param type:   类型：1 揽件 2 异常反馈
     */
    private void printFeedBack(String orderId, final String mailNo, final String type) {
        // Sends one order entry with the current time as print time; nothing is sent when both IDs
        // are empty. The result reaches feedBackPrintCallback, which routes on operationFlag
        // rather than on type.
        LogUtils2.i("feedBackPrintStatus", orderId);
        if (StringUtils2.isEmpty(orderId) && StringUtils2.isEmpty(mailNo)) {
            return;
        }
        String printTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        NewFeedBackPrintReq.OrdersEntity orders = new NewFeedBackPrintReq.OrdersEntity();
        orders.setOrder_id(orderId);
        orders.setMailno(mailNo);
        orders.setType(type);
        orders.setPrint_time(printTime);
        List<NewFeedBackPrintReq.OrdersEntity> ordersDataList = new ArrayList<>();
        ordersDataList.add(orders);
        NewFeedBackPrintReq req = new NewFeedBackPrintReq();
        req.setData(new NewFeedBackPrintReq.NewFeedBackPrintRequest(ordersDataList));
        feedBackPrintCallback.sendPostStringAsyncRequest("C282", req, true);
    }

    /**
     * 请求抢单接口
     *
     * @param mailno 运单号
     */
    public void GrabSingle(String mailno) {
        //扫描时间
        String scanTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        // Fills the shared scanModel, serializes it and sends C178 with the user's credentials and
        // the order ID. The callback stores scanModel only after the server answers "ok".
        GrabSingleReq req = new GrabSingleReq();
        fillScanModel(mailno, scanTime);
        // Removes the text "null" where it fills a whole column of the serialized model, before it
        // is sent as scan JSON.
        String scanJson = scanModel.toString().replaceAll("(?<![^|])null(?![^|])", "");
        req.setData(new GrabSingleReq.GrabSingleRequest("2.0", userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getMobile(), orderInfo.orderID, mailno, scanJson));
        grabSingleCallback.sendPostStringAsyncRequest("C178", req, true);
    }

    /**
     * 填充要插入到数据库的scanModel对象
     *
     * @param mailno      运单号
     * @param currentDate 扫描时间
     */
    private void fillScanModel(String mailno, String currentDate) {
        // Always creates a new model, so a retry never reuses a model from an earlier attempt.
        // Scan type 14 and uploaded flag 0 are set here; the grab callback switches the flag to 1
        // on success.
        scanModel = new ScanModel();
        scanModel.setShipID(mailno);//运单号
        scanModel.setLoginAccount(userInfo.getMobile());
        scanModel.setScanType(14);
        scanModel.setIsUploaded(0);
        scanModel.setScanPic("");
        scanModel.setIsPicUploaded(0);
        scanModel.setOrderID(orderInfo.orderID);
        // The batch ID here is derived from the mail number passed in, not taken from the batchId
        // field used by onReceiveSuccess.
        scanModel.setBtchID(CommonUtils2.getBatchID(mailno));
        scanModel.setFrgtWgt("");
        scanModel.setRmkID("");
        scanModel.setRmkInf("");
        scanModel.setScanSite(userInfo.getCompany());
        scanModel.setNxtScanSite("");
        scanModel.setCustName("");

        scanModel.setScanEmp(userInfo.getEmpid());
        scanModel.setScanTime(currentDate);
        scanModel.setUploadTime(currentDate);
        scanModel.setUpdateTime(currentDate);
        scanModel.setTransTyp("");
        scanModel.setUDF1("");
        // The intercept mark reads the mailNo field, which every caller of GrabSingle passes as
        // mailno.
        if (BarCodeChecker.checkIsIntercept(mailNo)) {
            scanModel.setUDF2("lanjiejian");//说明是拦截件
        } else {
            scanModel.setUDF2("");
        }
    }

    /**
     * 揽件成功后进入确认运费界面或直接关闭
     */
    private void navigateAfterReceive() {
        // Real-name data is saved and uploaded first when present. Then an order with cancel 0
        // opens the freight confirmation screen with the order details and price and flags the
        // list screens to refresh; any other value just finishes.
        if (realNameOrderData != null) {
            // Real-name data is saved and uploaded only when the intent carried it. The number is
            // the confirmed mailNo.
            saveRealNameAndUpload(mailNo);
        }
        if (orderInfo.cancel == 0) {// 可以修改运费
            Intent intent = new Intent(context, ConfirmFreightActivity.class);
            intent.putExtra("mailNo", mailNo);
            intent.putExtra("weight", orderInfo.weight);
            intent.putExtra("grabbilltime", orderInfo.grabbilltime);
            intent.putExtra("orderID", orderInfo.orderID);
            intent.putExtra("payment", orderInfo.payment);
            intent.putExtra("OrderType", orderInfo.OrderType);
            intent.putExtra("isFromHasRece", "true");
            intent.putExtra("price", priceText);
            startActivity(intent);
            EventBus.getDefault().post(new TitledContent<>("receivedatachange", 1));
            // Both preference flags are written only on the freight path; finishing without the
            // freight screen leaves them as they were.
            SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
            SharedPrefs.getInstance().setBooleanValue("isNeed", true);
            finish();
        } else {// 不能修改运费
            finish();
        }
    }

    /**
     * 揽件真实姓名收集信息、验视内件信息并进行上传
     *
     * @param mailNo 运单号
     */
    private void saveRealNameAndUpload(String mailNo) {
        // The confirmed number is written into the real-name model before it is stored. Inspection
        // text, when present, is saved as a separate record with status 0 and the current time.
        realNameOrderData.setMailno(mailNo);
        if (CommonUtils2.notNull(inspectInterior)) {
            InspectInteriorTempInfo inspectInteriorTempInfo = new InspectInteriorTempInfo
                    (inspectInterior, 0, mailNo, DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));
            inspectTempDao.addInspectInteriorTempInfo(inspectInteriorTempInfo);
        }
        // cutRealNameModel runs before the save, and the upload follows the save, so this order is
        // kept.
        realNameOrderDao.cutRealNameModel(realNameOrderData);
        realNameOrderDao.saveRealNameData(realNameOrderData);
        uploadRealNameTask.uploadData(realNameOrderData);
    }

    /**
     * 弹出重复揽件提示框
     *
     * @param mailno 运单号
     * @param flag   类型判断：为real_name时可确认后继续揽件，否则仅提示
     */
    private void showRepeatReceiveDialog(final String mailno, String flag) {
        // The dialog goes into the inherited dialog field so onDestroy can dismiss it. With
        // "real_name" a confirm button continues with grab or bind, subject to the same
        // reverse-order rule as checkMailNoAndReceive. Any other flag, such as the "system" value
        // that checkMailNoAndReceive passes, shows only the message and a cancel button.
        dialog = new CustomDialog2(context);
        dialog.setTitle(getResources().getString(R.string.dialog_hint));
        if ("real_name".equals(flag)) {
            dialog.setMessage(getResources().getString(R.string.dialog_repeat_real_name_receive) + "\n" + mailno);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(getResources().getString(R.string.dialog_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    waybillNumEdit.setText("");
                    if (!"reverse".equals(orderInfo.objectType)) {// 不是逆向单才能接受掏件
                        String grabbilltime = orderInfo.grabbilltime;
                        if (CommonUtils2.notNull(grabbilltime)) {
                            GrabSingle(mailno);
                        }else {
                            bindWaybill(mailno);
                        }
                    } else {//逆向单提示
                        ToastUtils.showToastSafe("此单为逆向单，不允许普通揽件");
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            dialog.setMessage(getResources().getString(R.string.dialog_repeat_receive) + "\n" + mailno);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Cancel clears the waybill field so the same duplicate number is not confirmed
                // again by accident.
                waybillNumEdit.setText("");
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * A valid barcode fills the waybill field with its first 13 characters and records them as
     * batchMailNo, while the batch ID is derived from the full text. For example, a 15-character
     * scan shows 13 characters but the batch ID comes from all 15. An invalid barcode or a null
     * result only shows a message.
     */
    @Override
    protected void processScanResult(String text) {
        super.processScanResult(text);
        if (text != null) {
            if (BarCodeChecker.checkBarCode(text)) {
                batchId = CommonUtils2.getBatchID(text);
                text = text.substring(0, 13);//截取13位有效运单号
                batchMailNo = text;
                waybillNumEdit.setVisibility(View.VISIBLE);
                waybillNumEdit.setText(text);
            } else {
                ToastUtils.showToastSafe(UiMessages.invalidBarcode);
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.abnormalQrCode);
        }
    }

    /**
     * 揽件的时候绑定运单 C009
     *
     * @param mailno 运单号
     */
    private void bindWaybill(String mailno) {
        // Shows a loading dialog that bindHwbCallback hides. The request pairs the order ID with
        // the waybill number under the current employee and company.
        showDialog(getString(R.string.binding_waybill));
        OrderBindHwbReq req = new OrderBindHwbReq();
        OrderBindHwbReq.OrderInfo orders = new OrderBindHwbReq.OrderInfo(orderInfo.orderID, mailno);
        OrderBindHwbReq.OrderBindHwbRequestBean orderBindHwbRequestBean = new OrderBindHwbReq.OrderBindHwbRequestBean(userInfo.getEmpid(), userInfo.getCompany(), orders);
        req.setData(new OrderBindHwbReq.OrderBindHwbRequest(orderBindHwbRequestBean));
        bindHwbCallback.sendPostStringAsyncRequest("C009", req, true);
    }

    /**
     * Saves the pending real-name model, then writes the scan and receive update with batchId and
     * the intent's weight, defaulting to "". Counters, GPS, broadcasts and navigation follow only
     * when that write returns true; otherwise the method ends with no message.
     */
    private void onReceiveSuccess() {
        if (CommonUtils2.notNull(realNameSave)) {
            realNameSaveDao.saveAllData(realNameSave);
        }
        String weight = getIntent().getStringExtra("orderweight") == null ? "" : getIntent().getStringExtra("orderweight");
        String time = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        boolean result = receiveService.addScanAndUpdateReceiveInfoByMailNo(orderInfo.orderID, mailNo, batchId, time, "", weight, 1, 1);
        if (result) {
            EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
            new ScanGPSInfoService(getApplicationContext()).addScanGPSInfo(mailNo, "14");
            Intent arriveIntent = new Intent("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS");
            arriveIntent.putExtra("barcode", mailNo);
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(arriveIntent);

            Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);

            if (BarCodeChecker.checkIsIntercept(mailNo)) {
                new ScanInfoDao(context).updateInterceptInfo(mailNo);
            }
            // finish() inside navigateAfterReceive does not end this method, so the event post and
            // the intercept update below still run after it.
            navigateAfterReceive();
            EventBus.getDefault().post(new TitledContent<>("receiveAndSignSize", 1));

            if (BarCodeChecker.checkIsIntercept(mailNo)) {
                new ScanInfoDao(context).updateInterceptInfo(mailNo);
            }
        }
    }

    /**
     * 上报异常信息
     */
    private void reportAbnormalSign() {
        // Sends abnormalText's tag as the remark, so that tag must be set; showAbnormalMode sets
        // it and the ensure button replaces it. The loading dialog shown here is hidden by
        // reportSignCallback.
        hideKeyBoard();
        showDialog(UiMessages.dataUploading);
        ReportABSignInfoReq.ReportABSignInfoRequestOrder order = new ReportABSignInfoReq
                .ReportABSignInfoRequestOrder();
        order.setOrderid(orderInfo.orderID);
        order.setRemark(abnormalText.getTag().toString().trim());
        ReportABSignInfoReq.ReportABSignInfoRequestBean requestBean = new ReportABSignInfoReq
                .ReportABSignInfoRequestBean(userInfo.getEmpid(), userInfo.getCompany(), order);
        ReportABSignInfoReq req = new ReportABSignInfoReq();
        req.setData(new ReportABSignInfoReq.ReportABSignInfoRequest(requestBean));
        reportSignCallback.sendPostStringAsyncRequest("C028", req, true);
    }

    /**
     * 异常反馈成功之后，更新本地面单状态及异常信息
     */
    private void onAbnormalFeedbackSuccess() {
        // Marks the local receive record with status 2 and the confirmed code, using "e01" when no
        // reason was confirmed, plus its description. On a successful write it broadcasts a
        // refresh, returns result code 16 and finishes.
        ToastUtils.showToastSafe("异常反馈成功");
        String updateTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setOrderID(orderInfo.orderID);
        receiveModel.setStatus(2);
        receiveModel.setUpdateTime(updateTime);
        if(StringUtils2.isEmpty(abnormalCode)){
            receiveModel.setAbnoramlCode("e01");
        }else {
            receiveModel.setAbnoramlCode(abnormalCode);
        }
        receiveModel.setAbnoramlDesc(abnormalDesc);
        boolean result = receiveService.updateReceiveModelByOrderId(receiveModel);
        if (result) {
            Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
            setResult(16);
            EventBus.getDefault().post(new TitledContent<>("receivedatachange", 2));
            finish();
        } else {
            LogUtils2.i("EleOrdiAbnoFeedActivity", "ElectronOrdinaryAbnormalFeedbackActivity异常反馈数据库操作失败");
        }
        // Posted whether or not the local update succeeded.
        EventBus.getDefault().post(new TitledContent<>("receiveAndSignSize", 1));
    }

    /**
     * 检查单号是否已经被接收过，如果已接受过则提示重复接收信息
     * 若未接受，则抢单或绑定运单
     */
    private void checkMailNoAndReceive() {
        // Treats the number as already collected when the local receive query returns a non-null
        // first entry, or when this user has a receive scan for it; either case shows the
        // prompt-only dialog. Otherwise a reverse order is refused and any other order is grabbed
        // when it has a grab time or bound when it does not.
        List<ReceiveModel> receiveModels = receiveService.queryReceiveByMailNo(mailNo);
        List<ScanModel> resList = new ScanModelDao().findByMailNoAndTypeAndUser(mailNo, ScanType.ReceiveScan.getCode(), userInfo.getMobile());
        if (receiveModels.size() > 0 && receiveModels.get(0) != null) {
            showRepeatReceiveDialog(mailNo, "system");
        } else if (resList.size() > 0) {
            showRepeatReceiveDialog(mailNo, "system");
        } else {
            if (!"reverse".equals(orderInfo.objectType)) {// 不是逆向单才能接受掏件
                String grabbilltime = orderInfo.grabbilltime;
                if (CommonUtils2.notNull(grabbilltime)) {
                    GrabSingle(mailNo);
                } else {
                    bindWaybill(mailNo);
                }
            } else {//逆向单提示
                ToastUtils.showToastSafe("此单为逆向单，不允许普通揽件");
            }
            // Runs right after the request is sent, without waiting for its answer, and also for a
            // reverse order that was refused.
            if (BarCodeChecker.checkIsIntercept(mailNo)) { //拦截件
                new ScanInfoDao(context).updateInterceptInfo(mailNo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not stay attached to
        // the finished activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ListUtils2.releaseList(abnormalDescList);
        ListUtils2.releaseList(abnormalCodeList);
        CommonUtils2.release(receiveService);
        CommonUtils2.release(inspectTempDao);
        CommonUtils2.release(signTypeLayout);
        CommonUtils2.release(uploadRealNameTask);
        super.onDestroy();
    }
}
