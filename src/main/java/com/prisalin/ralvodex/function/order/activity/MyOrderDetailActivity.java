package com.prisalin.ralvodex.function.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.sdk.common.util.StringUtil;
import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.net.io.biz.Customer;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoReq;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoRes;
import com.prisalin.ralvodex.common.net.io.biz.Item;
import com.prisalin.ralvodex.common.net.io.biz.OrderBindHwbReq;
import com.prisalin.ralvodex.common.net.io.biz.OrderBindHwbRes;
import com.prisalin.ralvodex.common.net.io.biz.UpdateOrderInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.UpdateOrderInfoRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.printer.label.WaybillPrinter;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.CryptoUtils;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.IdCardEncryptor;
import com.prisalin.ralvodex.common.util.ImageUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.NetworkUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.fengnest.net.AMapUtil;
import com.prisalin.ralvodex.function.fengnest.net.MapDistance;
import com.prisalin.ralvodex.function.grabSingles.activity.ConfirmFreightActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.info.AlipayInfo;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.function.order.OrderMailNoPrinter;
import com.prisalin.ralvodex.function.order.ProductTypeMap;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.net.request.FeedBackPrintStatusReq;
import com.prisalin.ralvodex.function.order.net.request.GetMailwithnoReq;
import com.prisalin.ralvodex.function.order.net.request.NewFeedBackPrintReq;
import com.prisalin.ralvodex.function.order.net.request.UpdateOperateTimeReq;
import com.prisalin.ralvodex.function.order.net.response.FeedBackPrintStatusRes;
import com.prisalin.ralvodex.function.order.net.response.GetMailwithnoRes;
import com.prisalin.ralvodex.function.order.net.response.NewFeedBackPrintRes;
import com.prisalin.ralvodex.function.order.popwindow.ChangeBirthPopup;
import com.prisalin.ralvodex.function.order.print.OrderPrintHelper;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.realname.activity.RealNameClientChooseActivity;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.realname.net.UploadRealNameOrderDataTask;
import com.prisalin.ralvodex.function.realname.net.response.UploadRealInfoRes;
import com.prisalin.ralvodex.function.realname.popup.GetMethodChooser;
import com.prisalin.ralvodex.function.receive.activity.IdCardRecogniConfirmActivity;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempDao;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempInfo;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.yunmai.cc.idcard.vo.IdCardInfo;

import cn.nornero.init.OpenApiInitializer;
import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailActivity extends BaseActivity {
    /**
     * Whether the order counts as already printed. initTopBar decides it once; bindOrderInfo,
     * onResume and the tv_receive click then read it. True leads to the verified reprint flow and
     * false to the print-type popup.
     */
    private boolean printed;
    /**
     * Set by updateOperateTimeCallback after the server accepts a pickup time. Later print-type
     * popups then hide the subscribe option, even though orderInfo.is_subscribe itself was not
     * changed.
     */
    private boolean subscribed;
    private ImageView receiverArrowView;
    private TextView subscribeTimeView;
    private TextView orderTimeBeforeView;
    private TextView mailNumView;
    private TextView mailNumNameView;
    private TextView abnormalReceiveView;
    private TextView receiveButton;
    private LinearLayout mailNumLayout;
    private LinearLayout interProductLayout;
    private OrderInfo orderInfo;                                     //传递过来的订单信息
    /**
     * Waybill number from the latest waybill response. It is kept here because the bind callback
     * and updateWaybillAndFeedBack run later and write it to the local table, the real-name record
     * and the freight screen.
     */
    private String pendingMailNo;
    /**
     * Raw print data string that goes with pendingMailNo. updateWaybillAndFeedBack stores it in
     * the local row, so printLocalOrder can later parse it instead of fetching it again.
     */
    private String pendingPdfInfo;
    private LinearLayout toastLayout;
    private TextView toastView;
    /**
     * Build.MODEL, captured in init. openInspectionCamera checks it to choose between
     * PhotographForSignActivity and CameraActivity.
     */
    private String deviceModel;
    private File compressedFile;
    private ImageView interCheckImage;
    private TextView orderNoView;
    private String environment;
    /**
     * Becomes true when OpenApiInitializer.initialEnv returns an empty value. Only then does the
     * OCR camera entry open PostCameraActivity; otherwise it shows environment in a toast.
     */
    private boolean environmentEmpty;
    /**
     * True when orderInfo.isInterParts is "1". It shows the product-type row and builds the
     * receiver address from country and city. It also makes the waybill requests send order type
     * "common" together with the country and product type.
     */
    private boolean isInterParts;
    private LinearLayout settlementModeLayout;
    private TextView toDestinationView;
    private OrderReceiveService orderReceiveService;
    private UserInfo userInfo;
    private TextView remarkView;
    private TextView weightView;
    private TextView expressTypeView;
    private String objectTypeDes;
    private TextView orderTypeView;
    private TextView orderGoodsView;
    private TextView timeView;
    private TextView titleView;
    private TextView productTypeView;
    private TextView settlementModeView;
    /**
     * Centre dialog reused by showReprintConfirmDialog. Its text views are looked up the first
     * time it is shown and then kept in the fields below.
     */
    private CenterMenuDialog codStatusDialog;
    private TextView showInfoView;
    private TextView orderTimeView;
    private TextView cancelButton;
    private TextView okButton;
    private MailNoClickHandler mailNoCopyHelper;
    /**
     * Plain ID number delivered with result code 300. isCertMissing and buildRealNameOrderData use
     * it only when certNo is empty, which applyIdCardInfo arranges by clearing certNo.
     */
    private String idCard;
    private GetMethodChooser realNamePopup;
    private ImageView scanTypeIcon;
    private LinearLayout realNameIdentifyLayout;
    private TextView freightView;
    private TextView identifyNoView;
    private TextView identifyNameView;
    private AlipayInfo alipayInfo;
    private LinearLayout realNameLayout;
    private TextView nfcView;
    private TextView realNameView;
    private TextView realNameTimeView;
    /**
     * Base64 JPEG of the compressed inspection photo, filled by the broadcast receiver in
     * openInspectionCamera. It is passed to the normal-print screen and stored with the mail
     * number by saveRealNameAndUpload.
     */
    private String photoBase64;
    private String photoPath;
    /**
     * True only after a photo has been compressed, encoded and decoded back into a preview bitmap.
     * saveRealNameAndUpload stores the photo only while this is set, and resetInspectionFlag
     * clears it after a waybill is saved.
     */
    private boolean hasPhoto;
    private InspectInteriorTempDao inspectInteriorDao;
    /**
     * Filled from the first item of a waybill response's print data. getMailwithnoCallback reads
     * receiver_mobile and sender_mobile; getMailNoCallback reads receiver_phone and sender_phone.
     */
    private String receiverPhone = "";
    private String senderPhone = "";
    private int position = 1;
    private TextView distributeTimeView;
    private String realName;
    private String encryptedIdCard;
    /**
     * Names the print flow to resume after the order-update request: "electricPrint",
     * "normalPrint", or an empty value when updateOrderInfo is called after identity data changes.
     * updateOrderInfo sets it, and both its callback and the confirm dialog read it.
     */
    private String printType;
    private String photoExtra;
    private PostOfficeInfo postOfficeInfo;
    private RealNameSaveDao realNameSaveDao;
    private String identifyName;
    private boolean scanInput = false;
    private String idCardNumber;
    private String cardFrom;
    private String fromScanHome;
    /**
     * Identity-check method code sent with the real-name order record. It starts as "01"; result
     * 300 sets "05", result 400 sets "07", and buildRealNameSaveModel sets "02" or "08". Callers
     * build the order record before the save model, so a code set by buildRealNameSaveModel only
     * reaches records built after that call.
     */
    private String checkMethod = "01";
    private String birthday;
    /**
     * ID number currently attached to the order. It comes from orderInfo.idcard, the idcardinfo
     * and mPostOfficeInfo events, result 400 or result 201. buildRealNameOrderData takes the
     * birthday from it and encodes it, and isCertMissing tests it before falling back to idCard.
     */
    private String certNo;
    /**
     * Sent as the card address of the real-name order record. Only the post-office branch of
     * buildRealNameSaveModel fills it, from postOfficeInfo.
     */
    private String cardAddress = "";
    private LinearLayout freightGoodsLayout;
    private EditText freightEdit;
    private EditText goodsEdit;
    private LinearLayout freightLayout;
    /**
     * Freight text captured from freightEdit when the print-type popup opens. It goes to the
     * printer model, the local receive row, the normal-print screen and ConfirmFreightActivity, so
     * edits made after the popup opens are not used.
     */
    private String price;
    /**
     * Trimmed contents of goodsEdit, refreshed by each isGoodsChanged call. updateOrderInfo sends
     * it as the item name for print flows, and its callback writes it into orderInfo.orderGoods.
     */
    private String goodsText;
    private TextView senderNameView;
    private TextView senderAddressView;
    private TextView senderDetailView;
    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView receiverDetailView;
    private AddressDatabase regionCodeHelper;
    private UploadRealNameOrderDataTask uploadTask;
    private RealNameOrderDataDao realNameOrderDao;
    /**
     * First local receive row for the order. startElectricPrint stores it just before
     * requestMailNo, so that getMailwithnoCallback can hand it to WaybillPrinter.getPrintModel.
     */
    private ReceiveModel receiveModel;
    /**
     * Listener for the photograph-finished local broadcast. openInspectionCamera unregisters the
     * previous one and replaces it on each call, and onDestroy unregisters the last one.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void init() {
        super.init();
        // The current user supplies the company, empid, mobile and name for every request this
        // screen sends.
        userInfo = CommonUtils2.getCurrentUser();
        //设置当前布局
        setContentView(R.layout.acitvity_my_order_detail);
        //获取上一页面传递过来的参数
        orderInfo = getIntent().getParcelableExtra("extra_order_info");
        // The order may arrive under "extra_order_info" or "transfer_code_info", and the second
        // key is read only when the first yields nothing. One of them must carry an order, because
        // isInterParts is read from it on the next lines.
        if (!CommonUtils2.notNull(orderInfo)) {
            orderInfo = getIntent().getParcelableExtra("transfer_code_info");
        }
        // showVerifyCodeDialog compares this with "FROM_SCANFORHOMEACTIVITY". When they match, the
        // screen stays open after a successful reprint.
        fromScanHome = getIntent().getStringExtra("From_ScaForHomeActivity");
        position = getIntent().getIntExtra("position", 1);

        if ("1".equals(orderInfo.isInterParts)) {
            isInterParts = true;
        }
        orderReceiveService = new OrderReceiveService(MyOrderDetailActivity.this);
        deviceModel = Build.MODEL;
        // Registration lets onEvent receive identity events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Through environmentEmpty, this string decides whether the OCR camera option may be used.
        environment = OpenApiInitializer.initialEnv(mContext);
        if (environment.equals("")) {
            environmentEmpty = true;
        }
        realNamePopup = new GetMethodChooser();
        realNameSaveDao = new RealNameSaveDao();
        inspectInteriorDao = new InspectInteriorTempDao();
        mailNoCopyHelper = new MailNoClickHandler();
        // The dialog is built with both button ids, so its click listener is called for both
        // cancel and ok.
        codStatusDialog = new CenterMenuDialog(mContext,
                R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});

        // Maps the sender and receiver address texts to region code triples in
        // buildRealNameOrderData.
        regionCodeHelper = AddressDatabase.getInstance(mContext);
        realNameOrderDao = new RealNameOrderDataDao();
        uploadTask = new UploadRealNameOrderDataTask();
    }

    @Override
    protected void initTopBar() {

        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string
                .title_order_detail));
        // printed is computed from orderInfo, so init must already have loaded it. An order
        // flagged isPrinted == 1 is printed. Otherwise it counts as printed only when mailNo
        // passes BarCodeChecker and position, bigpen_code and lattice_mouth_no are all empty; a
        // valid mailNo with a position set, for example, counts as unprinted. A missing order
        // leaves printed false.
        if (orderInfo != null) {
            if (1 == orderInfo.isPrinted) {
                printed = true;
            } else {
                if (BarCodeChecker.checkBarCode(orderInfo.mailNo)) {
                    printed = StringUtils2.isEmpty(orderInfo.position)
                            && StringUtils2.isEmpty(orderInfo.bigpen_code)
                            && StringUtils2.isEmpty(orderInfo.lattice_mouth_no);
                }else {
                    printed =false;
                }
            }
        }
        // Only unprinted orders get the modify action. Its click reaches the tv_right case of
        // clickListener, which opens ModifyOrderActivity with request code 153.
        if (!printed) {
            this.setTopRightText(getResources().getString(R.string.modify));
            topRightView.setOnClickListener(clickListener);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Views are looked up here and read later by bindOrderInfo, the click handlers and the
        // network callbacks, so initViews must run before any of them.
        receiveButton = (TextView) findViewById(R.id.tv_receive);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        toDestinationView = (TextView) findViewById(R.id.tv_to_destination);
        timeView = (TextView) findViewById(R.id.tv_time);
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        senderAddressView = (TextView) findViewById(R.id.tv_sender_address);
        senderDetailView = (TextView) findViewById(R.id.tv_sender_detail_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        settlementModeView = (TextView) findViewById(R.id.tv_settle_mentmodes);
        receiverDetailView = (TextView) findViewById(R.id.tv_receiver_detail_address);
        receiverArrowView = (ImageView) findViewById(R.id.iv_receiver_arrow);
        subscribeTimeView = (TextView) findViewById(R.id.tv_subscribe_time);
        orderTimeBeforeView = (TextView) findViewById(R.id.tv_order_time_before);
        mailNumView = (TextView) findViewById(R.id.tv_mail_num);
        mailNumNameView = (TextView) findViewById(R.id.tv_mail_num_name);
        abnormalReceiveView = (TextView) findViewById(R.id.tv_ab_receive);
        TextView communicationView = (TextView) findViewById(R.id.tv_communication);
        distributeTimeView = (TextView) findViewById(R.id.tv_distribute_time);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        TextView callView = (TextView) findViewById(R.id.iv_call);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        weightView = (TextView) findViewById(R.id.tv_order_weight);
        expressTypeView = (TextView) findViewById(R.id.tv_express_type);
        orderTypeView = (TextView) findViewById(R.id.tv_order_type);
        orderGoodsView = (TextView) findViewById(R.id.tv_order_goods);
        productTypeView = (TextView) findViewById(R.id.tv_product_type);
        settlementModeLayout = (LinearLayout) findViewById(R.id.ll_settle_mentmodes);
        interProductLayout = (LinearLayout) findViewById(R.id.ll_inter_product_type);
        mailNumLayout = (LinearLayout) findViewById(R.id.ll_mail_num);
        interCheckImage = (ImageView) findViewById(R.id.iv_inter_check);
        toastView = (TextView) findViewById(R.id.tv_toast);
        toastLayout = (LinearLayout) findViewById(R.id.ll_toast);
        LinearLayout congenitalInternalPartsLayout = (LinearLayout) findViewById(R.id.iv_inspection_Internal_parts);
        scanTypeIcon = (ImageView) findViewById(R.id.iv_choose_scan_type);
        identifyNoView = (TextView) findViewById(R.id.et_identify_no);
        identifyNameView = (TextView) findViewById(R.id.et_identify_name);
        nfcView = (TextView) findViewById(R.id.tv_nfc);
        realNameLayout = (LinearLayout) findViewById(R.id.ll_real_name);
        LinearLayout nfcLayout = (LinearLayout) findViewById(R.id.ll_nfc);
        realNameIdentifyLayout = (LinearLayout) findViewById(R.id.ll_real_name_identify);
        realNameView = (TextView) findViewById(R.id.tv_real_name);
        realNameTimeView = (TextView) findViewById(R.id.tv_real_name_time);
        freightGoodsLayout = (LinearLayout) findViewById(R.id.ll_freight_goods);
        freightEdit = (EditText) findViewById(R.id.et_freight);
        goodsEdit = (EditText) findViewById(R.id.et_goods);
        freightView = (TextView) findViewById(R.id.tv_freight);
        freightLayout = (LinearLayout) findViewById(R.id.ll_freight);


        //设置事件监听器
        congenitalInternalPartsLayout.setOnClickListener(clickListener);
        // Every clickable view here shares clickListener, which dispatches on the view id.
        identifyNoView.setOnClickListener(clickListener);
        identifyNameView.setOnClickListener(clickListener);
        receiverArrowView.setOnClickListener(clickListener);
        receiveButton.setOnClickListener(clickListener);
        abnormalReceiveView.setOnClickListener(clickListener);
        callView.setOnClickListener(clickListener);
        communicationView.setOnClickListener(clickListener);
        toastLayout.setOnClickListener(clickListener);
        scanTypeIcon.setOnClickListener(clickListener);
        nfcView.setOnClickListener(clickListener);


        // The international product-type row is shown only for inter-parts orders; bindOrderInfo
        // fills it from ProductTypeMap.
        if (isInterParts) {
            interProductLayout.setVisibility(View.VISIBLE);
        }
        // The NFC entry stays visible only on the M7 and I6200S device types; every other type
        // hides it.
        if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
            nfcLayout.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindOrderInfo runs after super.onCreate and reads the views from initViews and the
        // printed flag from initTopBar, so both must have been filled during super.onCreate.
        bindOrderInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from PrinterListActivity may have changed the printer connection, so the
        // printer label of a printed order is refreshed on every resume.
        if (printed) {
            refreshPrinterStatus();
        }
    }

    /**
     * Copies orderInfo into the views and chooses the layout by printed. Printed orders show the
     * mail number, the printer row and the reprint button; unprinted orders show freight and goods
     * editing and the real-name section. The mail-number styling, ID decoding, price row and
     * freight watcher at the end run for both layouts.
     */
    private void bindOrderInfo() {
        if (CommonUtils2.notNull(orderInfo)) {
            //订单号
            orderNoView.setText(orderInfo.orderID);

            //已完成订单详情布局
            if (printed) {
                // Completed layout: the mail number is shown and freight and goods editing are
                // hidden. The printer row opens, so a tap leads to PrinterListActivity, and the
                // real-name section is hidden.
                mailNumLayout.setVisibility(View.VISIBLE);
                mailNumNameView.setText("");
                mailNumView.setText(orderInfo.mailNo);
                //隐藏揽件时显示的布局
                freightGoodsLayout.setVisibility(View.GONE);
                if ("".equals(orderInfo.OrderType)) {
                    if (StringUtils2.isEmpty(orderInfo.tagCode)) {
                        receiveButton.setVisibility(View.INVISIBLE);
                    } else {
                        receiveButton.setVisibility(View.VISIBLE);
                        receiveButton.setText("");
                    }
                } else {
                    receiveButton.setText("");
                }
                toastLayout.setVisibility(View.VISIBLE);
                realNameLayout.setVisibility(View.GONE);
                // Fills the printer row with the connected device name or with the connect hint.
                refreshPrinterStatus();
            } else {//未完成订单详情布局
                receiveButton.setText("");
                toastLayout.setVisibility(View.GONE);
                abnormalReceiveView.setVisibility(View.GONE);

                // Unprinted layout: freight and goods can be edited. When a mail number already
                // exists, it is written into the hidden mail-number row and the real-name section
                // stays visible. Without one, the mail-number views and the real-name time rows
                // are hidden.
                freightGoodsLayout.setVisibility(View.VISIBLE);
                if (CommonUtils2.notNull(orderInfo.mailNo)) {
                    mailNumLayout.setVisibility(View.GONE);
                    mailNumNameView.setText("");
                    mailNumView.setText(orderInfo.mailNo);
                    realNameLayout.setVisibility(View.VISIBLE);
                } else {
                    mailNumLayout.setVisibility(View.GONE);
                    mailNumView.setVisibility(View.GONE);
                    mailNumNameView.setVisibility(View.GONE);
                    realNameLayout.setVisibility(View.VISIBLE);
                    realNameTimeView.setVisibility(View.GONE);
                    realNameView.setVisibility(View.GONE);
                }
            }

            // International orders show the product description from ProductTypeMap and an address
            // built from the country plus the city when one is present. Domestic orders show the
            // address field.
            if (isInterParts) {
                productTypeView.setText(ProductTypeMap.productTypes.get(orderInfo.product_type));
                receiverAddressView.setText(
                        orderInfo.receiverAddressInfo.country + (StringUtils2.isEmpty(orderInfo.receiverAddressInfo.city) ? "" : "," + orderInfo.receiverAddressInfo.city.replace("", ",")));
            } else {
                receiverAddressView.setText(orderInfo.receiverAddressInfo.address.replace("", ","));
            }

            senderNameView.setText(orderInfo.senderAddressInfo.name);
            receiverNameView.setText(orderInfo.receiverAddressInfo.name);
            senderAddressView.setText(orderInfo.senderAddressInfo.address);
            senderDetailView.setText(orderInfo.senderAddressInfo.detailAddress);
            receiverDetailView.setText(orderInfo.receiverAddressInfo.detailAddress);
            orderTypeView.setText(OrderType.getDes(orderInfo.OrderType));
            if (!StringUtils2.isEmpty(orderInfo.OrderType)) {
                if (StringUtils2.equals(orderInfo.OrderType, "")) {
                    orderTypeView.setText(orderInfo.OrderType);
                }
            }

            // The settlement row appears only for payment "company", with the no-settlement text.
            if (CommonUtils2.notNull(orderInfo.payment)) {
                if ("company".equals(orderInfo.payment)) {
                    settlementModeLayout.setVisibility(View.VISIBLE);
                    settlementModeView.setText(mContext.getString(R.string.txt_no_settlement));
                }
            }
            // topayType carries the order weight and is written into weightView further down.
            String topayType = orderInfo.weight;  //重量
            String sortTime = orderInfo.subscribeStartTime + "——" + orderInfo.subscribeEndTime;
            String distributionTime = orderInfo.subscribeStartTime;

            // real_spot orders show only the subscribe start time. Other orders show "start——end",
            // or distribute_time when there is no start time.
            if ("real_spot".equals(orderInfo.orderFrom)) {
                subscribeTimeView.setText(distributionTime);
            } else {
                if (StringUtils2.isEmpty(orderInfo.subscribeStartTime)) {
                    subscribeTimeView.setText(orderInfo.distribute_time);
                } else {
                    subscribeTimeView.setText(sortTime);
                }
            }

            /** 时间跨度 */
            String nowTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
            // Time span between the subscribe end time and now, formatted by
            // DateUtils.formatDuring2. When getDistanceTimes returns 0, the zero duration is shown
            // in red.
            long during = DateUtils.getDistanceTimes(orderInfo.subscribeEndTime, nowTime);

            if (0 != during) {
                orderTimeView.setText(DateUtils.formatDuring2(during));
            } else {
                orderTimeView.setText(DateUtils.formatDuring2(0));
                orderTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }
            orderTimeBeforeView.setText(orderInfo.distribute_time);

            // A grabbed order shows its grab time. Other orders blank timeView and show
            // dispense_time instead.
            if (CommonUtils2.notNull(orderInfo.grabbilltime)) {
                distributeTimeView.setText(orderInfo.grabbilltime);
            } else {
                timeView.setText("");
                distributeTimeView.setText(orderInfo.dispense_time);
            }
            // The real-name time rows are visible only when real_name_time is set.
            if (StringUtils2.isEmpty(orderInfo.real_name_time)) {
                realNameView.setVisibility(View.GONE);
                realNameTimeView.setVisibility(View.GONE);
            } else {
                realNameView.setVisibility(View.VISIBLE);
                realNameTimeView.setVisibility(View.VISIBLE);
            }
            realNameTimeView.setText(orderInfo.real_name_time);
            // The last location is stored as latitude and longitude joined by a pipe. split takes
            // a regex, so the pipe is escaped; "31.2|121.4" gives "31.2" and "121.4". The remark,
            // weight, object type and goods rows below are also filled inside this null check.
            String locationStr =SharedPrefs.getInstance().getValue("gps_location_baidu", "");
            if (locationStr != null) {
                if (locationStr.contains("|")) {
                    String[] location = locationStr.split("\\|");
                    //取两点距离
                    if (1 < location.length
                            && CommonUtils2.notNull(orderInfo.Latitude)
                            && CommonUtils2.notNull(orderInfo.Longitude)) {
                        // The distance row is shown only when both stored coordinates and the
                        // order's latitude and longitude exist.
                        toDestinationView.setVisibility(View.VISIBLE);
                        String distance = MapDistance.Distance(
                                location[0], location[1],
                                orderInfo.Latitude, orderInfo.Longitude);
                        // Values above 1000 are divided by 1000 and rounded to one decimal: "2345"
                        // gives round(23.45) = 23, then 2.3. Smaller values are shown as
                        // MapDistance returned them.
                        if (Double.parseDouble(distance) > 1000) {
                            double distance_km = (Math.round(Double.parseDouble(distance) / 100)) / 10.0;
                            toDestinationView.setText(distance_km + "");
                        } else {
                            toDestinationView.setText(distance + "");
                        }
                    } else {
                        toDestinationView.setVisibility(View.GONE);
                    }
                    // Tapping the distance opens a route from the stored location to the order. A
                    // stored "0.0|0.0" means location failed and shows a retry toast; the route
                    // also needs all four coordinates to be non-empty.
                    toDestinationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtils2.equals("0.0", location[0]) && StringUtils2.equals("0.0", location[1])) {
                                ToastUtils.showToastSafe("当前定位失败,请稍候重试!");
                            } else {
                                if (!StringUtils2.isEmpty(location[0]) && !StringUtils2.isEmpty(location[1]) &&
                                        !StringUtils2.isEmpty(orderInfo.Latitude) &&
                                        !StringUtils2.isEmpty(orderInfo.Longitude)) {
                                    Double fromLat = Double.parseDouble(location[0]);
                                    Double fromLng = Double.parseDouble(location[1]);
                                    Double toLat = Double.parseDouble(orderInfo.Latitude);
                                    Double toLng = Double.parseDouble(orderInfo.Longitude);

                                    AMapUtil.goToRouteActivity(mContext,
                                            fromLat, fromLng, toLat, toLng);
                                }
                            }
                        }
                    });
                }

                // A remark equal to the placeholder text compared here is shown blank. Otherwise
                // semicolons become commas, so "fragile;upstairs" shows as "fragile,upstairs".
                if (!"未对快递员说".equals(orderInfo.remark)) {
                    remarkView.setText(orderInfo.remark.replaceAll(";", ","));
                } else {
                    remarkView.setText("");
                }
                if (!StringUtils2.isEmpty(topayType)) {
                    weightView.setText(topayType + "");
                }

                // The object-type description is kept in objectTypeDes, so buildRealNameOrderData
                // can map it back to a code with ObjectType.getCode.
                objectTypeDes = ObjectType.getDes(String.valueOf(orderInfo.objectType));
                expressTypeView.setText(objectTypeDes);
                orderGoodsView.setText(orderInfo.orderGoods);
            }
        }
        // The underline marks the mail number as interactive, and mailNoCopyHelper attaches the
        // long-click behaviour with orderInfo.mailNo.
        mailNumView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mailNumView.getPaint().setAntiAlias(true);//抗锯齿
        mailNoCopyHelper.setData(mContext, mailNumView, orderInfo.mailNo);
        mailNoCopyHelper.setOnLongClick();

        // An ID stored on the order is decoded through CryptoUtils into idCardNumber and also
        // becomes certNo, so electronic printing passes isCertMissing without a new scan. The
        // sender's name fills the identity name.
        if (CommonUtils2.notNull(orderInfo.idcard)) {
            String cardNO = CryptoUtils.getFromBase64(orderInfo.idcard);
            idCardNumber = CryptoUtils.HloveyRC4(cardNO, "");
            certNo = idCardNumber;
            identifyName = orderInfo.senderAddressInfo.getName();
            identifyNoView.setText(maskIdCard(idCardNumber));
            identifyNameView.setText(identifyName);
        }

        // The freight row is shown only when the order carries a price.
        if (StringUtils2.isEmpty(orderInfo.price)) {
            freightLayout.setVisibility(View.GONE);
        } else {
            freightLayout.setVisibility(View.VISIBLE);
            freightView.setText(orderInfo.price + "");
        }
        // Watches freight input. Each delete edits the Editable and re-enters afterTextChanged, so
        // the checks run again on the shorter text.
        freightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse as a number, such as ".", is left alone. A value above
                // 500 loses its last character, so typing "5001" leaves "500".
                String valueStr = s.toString();
                try {
                    double value = Double.valueOf(valueStr);
                    if (500 < value) {
                        s.delete(valueStr.length() - 1, valueStr.length());
                    }
                } catch (NumberFormatException e) {
                    return;
                }
                String text = s.toString();
                // More than two digits after the point also drops the last character: in "12.345"
                // the dot is at index 2, and 6 - 2 - 1 = 3 > 2, leaving "12.34".
                int i = text.indexOf(".");
                if (i >= 0) {
                    try {
                        if (2 < text.length() - i - 1) {
                            s.delete(text.length() - 1, text.length());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToastSafe(0);

                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * When PrinterManager reports an enabled printer, the row shows the connected Bluetooth device
     * name; otherwise it shows the connect hint.
     */
    private void refreshPrinterStatus() {
        if (PrinterManager.getInstance().checkPrinterEnable()) {
            toastView.setText("" + BluetoothManager.getInstance().getConnectedDevice().getName());
        } else {
            toastView.setText(getResources().getString(R.string.hint_connect_bluetooth));
        }
    }

    /**
     * Shown when the order update sent by updateOrderInfo fails or is rejected. It asks whether to
     * print anyway and, on OK, resumes the flow named by printType.
     */
    private void showReprintConfirmDialog(String message) {
        codStatusDialog.show();
        // The dialog's views are looked up after show(), and only on the first call, while
        // showInfoView is still null; later calls reuse them.
        if (!CommonUtils2.notNull(showInfoView)) {
            showInfoView = (TextView) codStatusDialog.findViewById(R.id.tv_show_info);
            cancelButton = (TextView) codStatusDialog.findViewById(R.id.btn_cancel);
            okButton = (TextView) codStatusDialog.findViewById(R.id.btn_ok);
            titleView = (TextView) codStatusDialog.findViewById(R.id.tv_title);
        }
        titleView.setVisibility(View.VISIBLE);
        cancelButton.setText("");
        okButton.setText("");
        showInfoView.setText("无法保存“所寄物品”修改，是否继续打印？");
        // The listener is replaced on every show, so OK always resumes the current printType. When
        // printType is neither electricPrint nor normalPrint, OK only dismisses the dialog.
        codStatusDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.btn_ok:

                        //选择电子面单一键接单
                        if (StringUtils2.equals(printType, "electricPrint")) {
                            startElectricPrint();
                        } else if (StringUtils2.equals(printType, "normalPrint")) {
                            startNormalPrint();
                        }
                        codStatusDialog.dismiss();
                        break;
                    case R.id.btn_cancel:
                        codStatusDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

    }



    /**
     * view 点击事件监听器
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        // Single click handler for the screen, dispatching on the view id; the top bar's modify
        // action arrives as tv_right.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The printer row opens the printer list so a printer can be connected; onResume
                // then refreshes the label for printed orders.
                case R.id.ll_toast:
                    Intent it = new Intent(
                            getApplicationContext(),
                            PrinterListActivity.class);
                    startActivity(it);
                    break;
                // Calls go through CallHelper with the order and mail numbers. phone is tried
                // before mobile, and both calls use the same 5000 ms throttle key "iv_call"; a
                // throttled tap shows a wait toast and returns.
                case R.id.iv_call:
                    //打电话
                    if (StringUtils2.isEmpty(orderInfo.phone)
                            && StringUtils2.isEmpty(orderInfo.mobile)) {
                        ToastUtils.showToastSafe("对不起,没有寄件人电话");
                    } else {
                        if (!StringUtils2.isEmpty(orderInfo.phone)) {
                            if (!CommonUtils2.isFastDoubleClick(5000, "iv_call")) {
                                CallHelper.callPhone(mContext, orderInfo.orderID, orderInfo.mailNo, orderInfo.phone, "pick", "kdpick",
                                        new CallHelper.CallCallback() {
                                            @Override
                                            public void callSuccess() {
                                            }

                                            @Override
                                            public void callFailed() {
                                            }
                                        });
                            } else {
                                ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                                return;
                            }
                        }
                        if (!StringUtils2.isEmpty(orderInfo.mobile)) {
                            if (!CommonUtils2.isFastDoubleClick(5000, "iv_call")) {
                                CallHelper.callPhone(mContext, orderInfo.orderID, orderInfo.mailNo, orderInfo.mobile, "pick", "kdpick",
                                        new CallHelper.CallCallback() {
                                            @Override
                                            public void callSuccess() {
                                            }

                                            @Override
                                            public void callFailed() {
                                            }
                                        });
                            } else {
                                ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                                return;
                            }
                        }
                    }
                    break;
                case R.id.tv_communication:
                    // SMS opens only for a number that BarCodeChecker.checkMobile accepts. The
                    // smsto: URI with ACTION_SENDTO hands it to an app that handles messages.
                    if (BarCodeChecker.checkMobile(orderInfo.mobile, false)) {
                        Uri sms = Uri.parse("smsto:" + orderInfo.mobile);
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, sms);
                        mContext.startActivity(smsIntent);
                    } else {
                        ToastUtils.showToastSafe("对不起,联系方式有误");
                    }
                    break;
                // The identity number and name cannot be typed; tapping either field only points
                // the user to the scan button.
                case R.id.et_identify_no:
                    ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
                    break;
                case R.id.iv_choose_scan_type:
                    // The chooser offers four identity sources. OCR opens PostCameraActivity with
                    // request 110, but only when environmentEmpty is set. The plain camera starts
                    // IdCardRecogniActivity without asking for a result. QR scan and the client
                    // list both use request 111; onActivityResult dispatches on the result code,
                    // not the request code.
                    realNamePopup.showPopWindow(mContext, scanTypeIcon);
                    realNamePopup.setOnOcrCameraClickLister(new GetMethodChooser.PopupClickListener() {
                        @Override
                        public void openOcrCamera(View v, PopupWindow mPopupWindow) {
                            if (environmentEmpty) {
                                startActivityForResult(new Intent(mContext,
                                        PostCameraActivity.class), 110);
                            } else {
                                ToastUtils.showToastSafe("" + environment);
                            }
                            mPopupWindow.dismiss();
                        }

                        @Override
                        public void openCamera(View v, PopupWindow mPopupWindow) {
                            startActivity(new Intent(mContext, IdCardRecogniActivity.class));
                            mPopupWindow.dismiss();
                        }

                        @Override
                        public void getQr(View v, PopupWindow mPopupWindow) {
                            Intent intent = new Intent(mContext, ScanForHomeActivity.class);
                            intent.putExtra("isShow", "0");
                            startActivityForResult(intent, 111);
                            mPopupWindow.dismiss();
                        }

                        @Override
                        public void chooseRealNameClientInfo(View v, PopupWindow mPopupWindow) {
                            startActivityForResult(new Intent(mContext, RealNameClientChooseActivity.class), 111);
                            mPopupWindow.dismiss();
                        }
                    });
                    break;
                case R.id.et_identify_name:
                    ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
                    break;
                // NFC reading returns through onActivityResult; the NFC entry is visible only on
                // M7 and I6200S devices.
                case R.id.tv_nfc:
                    startActivityForResult(new Intent(mContext, NFCActivity.class), 112);
                    break;
                case R.id.iv_inspection_Internal_parts:
                    openInspectionCamera();
                    break;
                // For a printed order this is a reprint, and several checks must pass. A local row
                // for the mail number must exist and show at most 9 reprints, so a count of 10
                // blocks. orderInfo.RePrintCount must not be 11. A named Bluetooth device that is
                // not a ring scanner must be connected. Passing all checks stores the
                // singleComplement marker and opens the verification dialog.
                case R.id.tv_receive:
                    if (printed) {
                        ReceiveModel receiveModel = orderReceiveService.queryReceiveByMailNo(orderInfo.mailNo).get(0);
                        if (receiveModel.getRePrintCount() > 9) {
                            ToastUtils.showToastSafe("补打次数已超过10次,不可再补打");
                            return;
                        }
                        if (11 != orderInfo.RePrintCount) {
                            if (!BluetoothManager.getInstance().isConnectedDevice()) {
                                ToastUtils.showToastSafe("");
                                return;
                            }
                            if (null == BluetoothManager.getInstance()) {
                                return;
                            }
                            if (null == BluetoothManager.getInstance().getConnectedDevice()) {
                                return;
                            }
                            if (null == BluetoothManager.getInstance().getConnectedDevice().getName()) {
                                return;
                            }
                            if (BluetoothManager.getInstance().checkRingScanner()) {
                                ToastUtils.showToastSafe("");
                                return;
                            }
                        } else {
                            ToastUtils.showToastSafe("面单补打超过次数");
                            return;
                        }
                        SharedPrefs.getInstance().setValue("singleComplement", "singleComplement");
                        showVerifyCodeDialog();
                    } else {
                        // Unprinted orders store a different singleComplement marker and open the
                        // print-type popup.
                        SharedPrefs.getInstance().setValue("singleComplement", "isElecteon");
                        showPrintTypePopup();
                    }
                    break;

                // Abnormal feedback for a printed order: receive_type marks where it came from,
                // and this screen finishes.
                case R.id.tv_ab_receive:
                    Intent it_ab_feedback = new Intent(mContext, OrdinaryAbnormalFeedbackActivity.class);
                    //设置标记，从非异常反馈功能进入到异常反馈页面
                    it_ab_feedback.putExtra("receive_type", "ab_receive_from_had_printed");
                    it_ab_feedback.putExtra("extra_order_info", orderInfo);
                    it_ab_feedback.putExtra("extra_order_operation_flag", "flag_abnormal_feedback");
                    startActivity(it_ab_feedback);
                    finish();
                    break;
                // Modify order. The result returns with request 153 and result 2457 and refreshes
                // the sender and receiver fields.
                case R.id.tv_right:
                    Intent intent = new Intent(MyOrderDetailActivity.this, ModifyOrderActivity.class);
                    intent.putExtra("com.prisalin.ORDER_DETAIL_INFO", orderInfo);
                    MyOrderDetailActivity.this.startActivityForResult(intent, 153);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Guards a reprint with a typed code. nextInt(89999) + 10000 gives 10000 to 99998, so the code
     * always has five digits. The user must retype the shown number exactly; anything else shows
     * an error and the dialog stays open.
     */
    private void showVerifyCodeDialog() {
        Random random = new Random();
        final int num = random.nextInt(89999) + 10000;
        View view = ToastUtils.inflate(MyOrderDetailActivity.this, R.layout.verify_view);
        final EditText verify_et = (EditText) view.findViewById(R.id.verify_et);
        final TextView verify_tv = (TextView) view.findViewById(R.id.verify_tv);
        final CustomDialog2 dialog = new CustomDialog2(MyOrderDetailActivity.this);
        dialog.setTitle(R.string.verify_title);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        verify_tv.setText(R.string.verifycode);
        verify_tv.setText(String.valueOf(num));
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != verify_et.getText().toString() && verify_tv.getText().toString().equals(verify_et.getText().toString())) {
                    // With no position, bigpen_code or lattice_mouth_no, the label is printed from
                    // the stored print data through printLocalOrder. Otherwise OrderPrintHelper
                    // turns the first local row for the order id into a print model, and two
                    // refresh events are posted.
                    if (StringUtils2.isEmpty(orderInfo.position)
                            && StringUtils2.isEmpty(orderInfo.bigpen_code)
                            && StringUtils2.isEmpty(orderInfo.lattice_mouth_no)) {
                        printLocalOrder(orderInfo.orderID);
                    } else {
                        ReceiveModel receiveModel = orderReceiveService.queryReceiveByOrderId(orderInfo.orderID).get(0);
                        OrderPrintInfo orderPrintInfo = OrderPrintHelper.getPrintModel(receiveModel);
                        printOrderInfo(orderPrintInfo);
                        EventBus.getDefault().post(new TitledContent<Integer>("receivedatachange", 1));
                        EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));
                    }
                    // updatePrintTimes records the reprint against the mail number. Only when it
                    // succeeds does the freight check open for orders whose cancel is 0, the
                    // home-refresh flag get set and the screen close. openFreightConfirm finishes
                    // by itself, so the later finish matters only for other orders. On failure the
                    // dialog just closes.
                    String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                    boolean isSuccess = orderReceiveService.updatePrintTimes(orderInfo.mailNo, printTime);
                    if (isSuccess) {
                        //普通件
                        if (0 == orderInfo.cancel) {
                            openFreightConfirm(orderInfo.mailNo);
                        }
                        //设置更新首页标识  为true，标识需要更新首页
                        SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
                        dialog.dismiss();
                        if (!"FROM_SCANFORHOMEACTIVITY".equals(fromScanHome)) {
                            finish();
                        }
                    } else {
                        dialog.dismiss();
                        LogUtils2.i("SingleFaceMakeUp", "");
                    }
                } else {
                    ToastUtils.showToastSafe("验证码不正确");
                }
            }
        });
        // Cancel closes the dialog; because setCanceledOnTouchOutside is false, only the buttons
        // close it.
        dialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //打印方式弹框
    private void showPrintTypePopup() {
        //加载弹出框的布局
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_window_choose_order_print_type, null);
        // Full-width, focusable, outside-touchable popup. A background drawable is set so that
        // touches outside it can dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //拿到弹窗控件，并添加监听
        TextView tv_electric_print_receive = (TextView) view.findViewById(R.id.tv_electric_print_receive);
        TextView tv_normal_print_receive = (TextView) view.findViewById(R.id.tv_normal_print_receive);
        TextView tv_abnormal_feedback = (TextView) view.findViewById(R.id.tv_abnormal_feedback);
        TextView tv_subscribe_receive = (TextView) view.findViewById(R.id.tv_subscribe_receive);
        // The subscribe option appears only for orders not yet subscribed, either on the order
        // itself or during this session.
        if (!StringUtils2.equals(orderInfo.is_subscribe, "1") && !subscribed) {
            tv_subscribe_receive.setVisibility(View.VISIBLE);
        } else {
            tv_subscribe_receive.setVisibility(View.GONE);
        }
        // Freight is captured once, when the popup opens.
        price = freightEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(price)) {
            price = "";
        }
        // Electronic print requires, in order: a shown identity number, an ID that isCertMissing
        // accepts, no second tap within 5000 ms, a connected printer, and no ring scanner. The
        // last two failures open PrinterListActivity with request 18. After the popup closes,
        // changed goods are first sent through updateOrderInfo, whose callback then continues the
        // print.
        tv_electric_print_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(identifyNoView.getText().toString().trim())) {
                    ToastUtils.showToastSafe("");
                    return;
                }
                if (isCertMissing()) {
                    ToastUtils.showToastSafe("");
                    return;
                }
                //快速点击  5s判断
                if (CommonUtils2.isFastDoubleClick(5000, "tv_electric_print_receive")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    return;
                }
                //判断设备是否连接
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    ToastUtils.showToastSafe("");
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    startActivityForResult(intent, 18);
                    return;
                }
                //判断是否是连接扫码枪
                if (BluetoothManager.getInstance().checkRingScanner()) {
                    ToastUtils.showToastSafe("");
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    startActivityForResult(intent, 18);
                    return;
                }

                if (CommonUtils2.notNull(popupWindow)) {
                    popupWindow.dismiss();
                }
                //判断内件商品是否修改
                if (isGoodsChanged()) {
                    updateOrderInfo("electricPrint");
                } else {
                    startElectricPrint();
                }
            }
        });

        // Normal print only requires a shown identity number. Changed goods again go through
        // updateOrderInfo before startNormalPrint.
        tv_normal_print_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(identifyNoView.getText().toString().trim())) {
                    ToastUtils.showToastSafe("");
                    return;
                }

                if (CommonUtils2.notNull(popupWindow)) {
                    popupWindow.dismiss();
                }
                //判断内件商品是否修改
                if (isGoodsChanged()) {
                    updateOrderInfo("normalPrint");
                } else {
                    startNormalPrint();
                }
            }
        });

        // Abnormal feedback from the popup passes the order with the abnormal-feedback flag and
        // closes this screen.
        tv_abnormal_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, OrdinaryAbnormalFeedbackActivity.class);
                it.putExtra("extra_order_info", orderInfo);
                it.putExtra("extra_order_operation_flag", "flag_abnormal_feedback");
                MyOrderDetailActivity.this.startActivity(it);
                if (CommonUtils2.notNull(popupWindow)) {
                    popupWindow.dismiss();
                }
                finish();
            }
        });
        // Subscribe opens ChangeBirthPopup. Its choice is echoed in a debug toast as the day text
        // without its last character, a dash and the hour, and is then sent by
        // sendOperateTimeRequest.
        tv_subscribe_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消弹出
                if (CommonUtils2.notNull(popupWindow)) {
                    popupWindow.dismiss();
                }
                ChangeBirthPopup changeBirthPopup = new ChangeBirthPopup(mContext);
                changeBirthPopup.showAtLocation(tv_subscribe_receive, Gravity.CENTER, 0, 0);
                changeBirthPopup.setItemClickListener(new ChangeBirthPopup.ItemClickListener() {
                    @Override
                    public void onClick(String todayTomorrow, String hour) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(todayTomorrow.substring(0, todayTomorrow.length() - 1)).append("-").append(hour);
                        ToastUtils.showToastDebug(builder.toString());
                        sendOperateTimeRequest(todayTomorrow, hour);
                    }
                });
            }
        });

        //显示PopupWindow
        popupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ((BaseActivity) mContext).backgroundAlpha(0.5f);
        // The window behind the popup is dimmed to 0.5 while it shows and restored to full opacity
        // on any dismissal.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((BaseActivity) mContext).backgroundAlpha(1f);
            }
        });
    }

    /**
     * Hands the order to OrdinaryAbnormalFeedbackActivity with the normal-order flag, the
     * real-name order record, the freight and the inspection photo. The save model is added only
     * when buildRealNameSaveModel returns one, and this screen then finishes.
     */
    private void startNormalPrint() {
        Intent it = new Intent(mContext, OrdinaryAbnormalFeedbackActivity.class);
        it.putExtra("extra_order_info", orderInfo);
        it.putExtra("extra_order_operation_flag", "flag_normal_order");
        // The order record is built before the save model, so it carries the checkMethod that was
        // current before buildRealNameSaveModel may change it.
        RealNameOrderDataModel realNameOrderDataModel = buildRealNameOrderData(orderInfo.orderID, orderInfo.mailNo);
        RealNameSaveModel realNameSaveModel = buildRealNameSaveModel();
        it.putExtra("RealNameInfo", realNameOrderDataModel);
        it.putExtra("price", price);
        it.putExtra("Inspect_interior", photoBase64);
        if (CommonUtils2.notNull(realNameSaveModel)) {
            it.putExtra("realNameNewInfo", realNameSaveModel);
        }
        startActivity(it);
        finish();
    }

    /**
     * Handles three cases. An order with a mail number and no position, bigpen_code or
     * lattice_mouth_no asks the server for print data through requestMailNo. An order with a mail
     * number and any of those prints from the local row at once. An order without a mail number
     * requests a new electronic waybill through requestElecMailNo. Both server paths need a WIFI
     * or mobile connection.
     */
    private void startElectricPrint() {
        if (CommonUtils2.notNull(orderInfo.mailNo)) {
            if (null != orderInfo) {
                if (StringUtils2.isEmpty(orderInfo.position) && StringUtils2.isEmpty(orderInfo.bigpen_code)
                        && StringUtils2.isEmpty(orderInfo.lattice_mouth_no)) {
                    List<ReceiveModel> mReceiveModels = orderReceiveService.queryReceiveByOrderId(orderInfo.orderID);

                    if (isNetworkConnected(mContext)) {
                        // Without a local row for the order, nothing is requested and no message
                        // is shown.
                        if (mReceiveModels.size() > 0) {
                            ReceiveModel receiveModel = mReceiveModels.get(0);
                            this.receiveModel = receiveModel;
                            requestMailNo(receiveModel);
                        }
                    } else {
                        ToastUtils.showToastSafe("");
                    }
                } else {
                    // Local-print case: the first local row must exist. The freight captured by
                    // the popup replaces the model's price before printing.
                    ReceiveModel receiveModel = orderReceiveService.queryReceiveByOrderId(orderInfo.orderID).get(0);
                    OrderPrintInfo mPrintInfo = OrderPrintHelper.getPrintModel(receiveModel);
                    mPrintInfo.setPrice(price);
                    printOrderInfo(mPrintInfo);
                    String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);

                    //添加实名制数据保存到本地数据库
                    if (!StringUtils2.isEmpty(orderInfo.mailNo) && !StringUtils2.isEmpty(orderInfo.orderID)) {
                        // Real-name data is saved and uploaded under this order and mail number,
                        // and the save model is stored when one can be built.
                        saveRealNameAndUpload(orderInfo.orderID, orderInfo.mailNo);
                        RealNameSaveModel realNameSaveModel = buildRealNameSaveModel();
                        if (CommonUtils2.notNull(realNameSaveModel)) {
                            realNameSaveDao.saveAllData(realNameSaveModel);
                        }
                    }
                    // Marks the local row printed with the print time and freight, then posts two
                    // EventBus events saying receive data changed. The freight check opens only
                    // for orders whose cancel is 0, and the screen closes either way.
                    boolean isSuccess = orderReceiveService.updateReceiveModelByOrderId(orderInfo.orderID, orderInfo.mailNo, 0, 0, printTime, "0", 1, price);
                    EventBus.getDefault().post(new TitledContent<Integer>("receivedatachange", 1));
                    EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));

                    if (0 == orderInfo.cancel) {
                        openFreightConfirm(orderInfo.mailNo);
                    }
                    finish();
                }
            }
        } else {
            if (isNetworkConnected(mContext)) {
                requestElecMailNo();
            } else {
                ToastUtils.showToastSafe("");
            }
        }
    }

    /**
     * Reports whether goodsEdit holds goods text that differs from orderInfo.orderGoods, and
     * stores the trimmed text in goodsText as a side effect. With orderGoods "books", typing
     * "books" gives false and "shoes" gives true. A blank field also gives false, so clearing the
     * field never counts as a change.
     */
    private boolean isGoodsChanged() {
        String orderGoods = orderInfo.orderGoods;
        goodsText = goodsEdit.getText().toString().trim();
        if (!StringUtils2.isEmpty(goodsText)) {
            if (!StringUtils2.equals(orderGoods, goodsText)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Picks the ID to test: the encoded certNo when certNo is set, otherwise idCard from result
     * 300. An encoding failure is logged and leaves result unchanged. The ID counts as missing
     * when CommonUtils2.notNull rejects the chosen value.
     */
    private boolean isCertMissing() {
        String result = "";
        if (!StringUtils2.isEmpty(certNo)) {
            try {
                result = StringUtils2.encodeIdCard(certNo);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils2.e("real_name", "");
            }
        } else {
            result = idCard;
        }
        return !CommonUtils2.notNull(result);
    }

    /**
     * Handles the pickup-time reply. Acceptance needs isResult true and data "0", and the remark
     * is shown either way. On acceptance, the first local row for the order records is_subscribe
     * "1" and the start and end times taken from the sent request; subscribed is set and the
     * home-refresh flag is raised.
     */
    private HttpTask2<UpdateOperateTimeReq, UploadRealInfoRes> updateOperateTimeCallback =
            new HttpTask2<UpdateOperateTimeReq, UploadRealInfoRes>(this) {

                @Override
                public void onTrueMsg(UpdateOperateTimeReq request, UploadRealInfoRes raw) {
                    if (CommonUtils2.notNull(raw) && CommonUtils2.notNull(raw.getBody())) {
                        UploadRealInfoRes.UploadRealInfoResponse response = raw.getBody();
                        boolean isSuccess = response.isResult();
                        String data = response.getData();
                        if (isSuccess && StringUtils2.equals("0", data)) {
                            ToastUtils.showToastSafe(response.getRemark());
                            ReceiveModel receiveModel = orderReceiveService.queryReceiveByOrderId(orderInfo.orderID).get(0);
                            if (CommonUtils2.notNull(receiveModel)) {
                                subscribed = true;
                                receiveModel.setIs_subscribe("1");
                                receiveModel.setsStartTime(request.getData().getStartTime());
                                receiveModel.setsEndTime(request.getData().getEndTime());
                                orderReceiveService.updateOrderReceiveModel(receiveModel);
                                SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
                            }
                        } else {
                            ToastUtils.showToastSafe(response.getRemark());
                        }
                    }
                }

                @Override
                public void onErrorMsg(UpdateOperateTimeReq request) {
                    super.onErrorMsg(request);
                }

                @Override
                public void onFalseMsg(UpdateOperateTimeReq request, UploadRealInfoRes raw) {
                    super.onFalseMsg(request, raw);
                }
            };

    /**
     * Builds a pickup-time update. The start is the current time; the end is the chosen hour plus
     * ":00" on a date from DateUtils2, either the current or the next day depending on dayType. It
     * also carries the order id and the courier's company, empid, mobile and name, with isOperate
     * "1".
     */
    private void sendOperateTimeRequest(String dayType, String time) {

        UpdateOperateTimeReq request = new UpdateOperateTimeReq();
        UpdateOperateTimeReq.UpdateOperateTimeRequest data = new UpdateOperateTimeReq.UpdateOperateTimeRequest();
        data.setStartTime(DateUtils2.getCurrentTime());
        if (dayType.equals("")) {
            data.setEndTime(DateUtils2.getCurrentToday() + " " + time + ":00");
        } else {
            data.setEndTime(DateUtils2.getTheNextDay() + " " + time + ":00");
        }
        data.setOrderId(orderInfo.orderID);
        data.setCompany(userInfo.getCompany());
        data.setUser(userInfo.getEmpid());
        data.setMobile(userInfo.getMobile());
        data.setName(userInfo.getName());
        data.setIsOperate("1");
        request.setData(data);
        updateOperateTimeCallback.sendPostStringAsyncRequest("", request, true);
    }

    /**
     * Builds the real-name record for a pickup from the identity fields and the texts on screen.
     * Preconditions: certNo, when set, has at least 14 characters, and orderInfo.weight parses as
     * a number.
     */
    private RealNameOrderDataModel buildRealNameOrderData(String serial_no, String mailNo) {
        String birthdayNew = "";
        // The birthday is the eight characters at indexes 6 to 13 of certNo, where an 18-character
        // ID holds it. Without certNo, the birthday from result 300 is used.
        if (!StringUtils2.isEmpty(certNo)) {
            birthdayNew = certNo.substring(6, 14);
        } else {
            birthdayNew = birthday;
        }
        RealNameOrderDataModel realNameOrderDataModel = new RealNameOrderDataModel();
        realNameOrderDataModel.setLoginAccount(CommonUtils2.getCurrentUser().getMobile()); //添加用户账号
        realNameOrderDataModel.setSerial_no(serial_no);
        realNameOrderDataModel.setMailno(mailNo);
        realNameOrderDataModel.setGoods_name(orderInfo.orderGoods);
        realNameOrderDataModel.setGoods_num("1");
        // The object-type description shown on screen is turned back into its code.
        String code = ObjectType.getCode(objectTypeDes);
        code = StringUtils2.equals("", code) ? "" : code;
        realNameOrderDataModel.setProd_type(code);
        // The encoded certNo takes precedence over idCard. An encoding exception is caught here so
        // the record is still built.
        try {
            if (!StringUtils2.isEmpty(certNo)) {
                realNameOrderDataModel.setId_card(StringUtils2.encodeIdCard(certNo));
            } else {
                realNameOrderDataModel.setId_card(idCard);
            }
        } catch (Exception e) {
            if (!StringUtils2.isEmpty(certNo)) {
                realNameOrderDataModel.setId_card("");
            } else {
                realNameOrderDataModel.setId_card(idCard);
            }
        }

        // The name comes from the on-screen identity name, not from identifyName, so it reflects
        // whichever source wrote the view last.
        realNameOrderDataModel.setName(identifyNameView.getText().toString().trim());
        realNameOrderDataModel.setSex("");
        realNameOrderDataModel.setBirthday(birthdayNew);
        realNameOrderDataModel.setCard_address(cardAddress);

        // Region codes come from the shown sender address text. getCode must return at least three
        // entries, which are used as province, city and country.
        String[] sender_regio_code = regionCodeHelper.getCode(senderAddressView.getText().toString());
        realNameOrderDataModel.setSender_province(sender_regio_code[0]);
        realNameOrderDataModel.setSender_city(sender_regio_code[1]);
        realNameOrderDataModel.setSender_country(sender_regio_code[2]);
        realNameOrderDataModel.setSender_address(senderDetailView.getText().toString());
        // A number starting with "1" goes to the mobile field and leaves the phone field blank.
        // Anything else, such as a landline starting with "0", goes to phone.
        String senderPhone = orderInfo.senderAddressInfo.phone;
        if (!StringUtils2.isEmpty(senderPhone) && "1".equals(senderPhone.substring(0, 1))) {
            realNameOrderDataModel.setSender_mobile(senderPhone);
            realNameOrderDataModel.setSender_phone("");
        } else {
            realNameOrderDataModel.setSender_mobile("");
            realNameOrderDataModel.setSender_phone(senderPhone);
        }
        realNameOrderDataModel.setSender_company("");
        realNameOrderDataModel.setSender_postcode("");
        realNameOrderDataModel.setReceiver_name(receiverNameView.getText().toString());

        // The receiver gets the same region lookup and the same phone split.
        String[] receiver_regio_code = regionCodeHelper.getCode(receiverAddressView.getText().toString());
        realNameOrderDataModel.setReceiver_province(receiver_regio_code[0]);
        realNameOrderDataModel.setReceiver_city(receiver_regio_code[1]);
        realNameOrderDataModel.setReceiver_country(receiver_regio_code[2]);

        realNameOrderDataModel.setReceiver_address(receiverDetailView.getText().toString());
        String receiverPhone = orderInfo.receiverAddressInfo.phone;
        if (!StringUtil.isEmpty(receiverPhone) && "1".equals(receiverPhone.substring(0, 1))) {
            realNameOrderDataModel.setReceiver_phone("");
            realNameOrderDataModel.setReceiver_mobile(receiverPhone);
        } else {
            realNameOrderDataModel.setReceiver_phone(receiverPhone);
            realNameOrderDataModel.setReceiver_mobile("");
        }
        realNameOrderDataModel.setReceiver_company("");
        realNameOrderDataModel.setReceiver_postcode("");
        // Every record built here is tagged site_receive, stamped with the current time, and
        // starts with isUploaded 0.
        realNameOrderDataModel.setScan_type("site_receive");
        realNameOrderDataModel.setOperate_time(DateUtils.getStringByFormat(System.currentTimeMillis(), ""));
        realNameOrderDataModel.setCheck_method(checkMethod);
        realNameOrderDataModel.setWeight(Double.valueOf(orderInfo.weight));
        realNameOrderDataModel.setIsUploaded(0);

        return realNameOrderDataModel;
    }

    /**
     * Reply to updateOrderInfo, shown without a loading indicator. A missing body, res or result,
     * a result other than "true", a false reply and an error all open showReprintConfirmDialog.
     * Success writes goodsText into the local table, the goods view and orderInfo, then resumes
     * the flow named by printType.
     */
    private HttpTask2<UpdateOrderInfoReq, UpdateOrderInfoRes> updateOrderInfoCallback =
            new HttpTask2<UpdateOrderInfoReq, UpdateOrderInfoRes>(this) {
                @Override
                public boolean isShowLoading() {
                    return false;
                }

                @Override
                public void onTrueMsg(UpdateOrderInfoReq request, UpdateOrderInfoRes raw) {
                    if (!CommonUtils2.notNull(raw.getBody())) {
                        LogUtils2.d("MyOrderDetailActivity", "body_is_empty");
                        showReprintConfirmDialog(printType);
                        return;
                    }
                    if (!CommonUtils2.notNull(raw.getBody().getRes())) {
                        LogUtils2.d("MyOrderDetailActivity", "res_is_empty");
                        showReprintConfirmDialog(printType);
                        return;
                    }
                    if (!CommonUtils2.notNull(raw.getBody().getRes().getResult())) {
                        LogUtils2.d("MyOrderDetailActivity", "result_is_empty");
                        showReprintConfirmDialog(printType);
                        return;
                    }
                    if (raw.getBody().getRes().getResult().equals("true")) {
                        LogUtils2.d("MyOrderDetailActivity", "更新订单信息成功");
                        //更新本地表数据
                        orderReceiveService.updateSenderNameByMailNo(orderInfo.orderID,
                                orderInfo.senderAddressInfo.name,goodsText);
                        orderGoodsView.setText(goodsText);
                        orderInfo.orderGoods = goodsText;
                        if (StringUtils2.equals(printType, "electricPrint")) {
                            startElectricPrint();
                        } else if (StringUtils2.equals(printType, "normalPrint")) {
                            startNormalPrint();
                        }
                    } else {
                        showReprintConfirmDialog(printType);
                        LogUtils2.d("MyOrderDetailActivity", "");
                    }
                }

                @Override
                public void onFalseMsg(UpdateOrderInfoReq request, UpdateOrderInfoRes raw) {
                    LogUtils2.d("MyOrderDetailActivity", "");
                    showReprintConfirmDialog(printType);
                }

                @Override
                public void onErrorMsg(UpdateOrderInfoReq request) {
                    LogUtils2.d("MyOrderDetailActivity", "");
                    showReprintConfirmDialog(printType);
                }
            };

    /**
     * Stores printType for the callback, then sends the order's current receiver, weight, sender
     * name and one goods item to the server. Identity updates pass an empty printType and send
     * orderInfo.orderGoods; print flows send goodsText. The local table gets the sender name and
     * item name right away, before the reply arrives.
     */
    private void updateOrderInfo(String printType) {
        this.printType = printType;
        UpdateOrderInfoReq request = new UpdateOrderInfoReq();

        UpdateOrderInfoReq.UpdateOrderInfoRequestBean requestBean = new UpdateOrderInfoReq.UpdateOrderInfoRequestBean();
        UpdateOrderInfoReq.UpdateOrderInfo updateOrderInfo = new UpdateOrderInfoReq.UpdateOrderInfo();
        updateOrderInfo.setCode(userInfo.getCompany());
        updateOrderInfo.setEmpid(userInfo.getEmpid());
        updateOrderInfo.setOrderid(orderInfo.orderID);
        UpdateOrderInfoReq.UpdateOrderCustomer customer = new UpdateOrderInfoReq.UpdateOrderCustomer();

        customer.setName(orderInfo.receiverAddressInfo.name);
        customer.setAddress(orderInfo.receiverAddressInfo.detailAddress);
        customer.setCity(orderInfo.receiverAddressInfo.city);
        customer.setWeight(orderInfo.weight);
        customer.setMobile(orderInfo.receiverAddressInfo.getPhone());
        List<Item> items = new ArrayList<>();
        Item item = new Item();
        if (StringUtils2.isEmpty(printType)) {
            item.setName(orderInfo.orderGoods);
        } else {
            item.setName(goodsText);
        }
        items.add(item);
        customer.setItems(items);

        UpdateOrderInfoReq.SenderInfo senderInfo = new UpdateOrderInfoReq.SenderInfo();
        senderInfo.setSender_name(orderInfo.senderAddressInfo.name);

        updateOrderInfo.setReceiver(customer);
        updateOrderInfo.setSender(senderInfo);
        requestBean.setUpdateOrderInfo(updateOrderInfo);
        request.setData(new UpdateOrderInfoReq.UpdateOrderInfoRequest(requestBean));
        updateOrderInfoCallback.sendPostStringAsyncRequest("", request, true);
        //更新本地表数据
        orderReceiveService.updateSenderNameByMailNo(orderInfo.orderID,
                orderInfo.senderAddressInfo.name,item.getName());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result 14 carry a chosen customer address. It replaces the receiver and
        // hides the receiver arrow.
        if (requestCode == 14 && resultCode == 14) {
            CustomerAddressInfo customerAddressInfo = data.getParcelableExtra(
                    "extra_customer_info");
            if (CommonUtils2.notNull(customerAddressInfo)) {
                orderInfo.receiverAddressInfo = customerAddressInfo;
                receiverNameView.setText(orderInfo.receiverAddressInfo.name);
                receiverAddressView.setText(
                        orderInfo.receiverAddressInfo.address.replace("", ","));

                receiverDetailView.setText(orderInfo.receiverAddressInfo.detailAddress);
                receiverArrowView.setVisibility(View.GONE);
            }
        }
        //返回修改订单
        if (requestCode == 153
                && resultCode == 2457) {
            // ModifyOrderActivity returns the edited ReceiveModel. Its receiver, goods, weight,
            // order type and sender fields are copied into orderInfo and the views, and
            // receivedatachange 0 is posted.
            ReceiveModel receiveModel = (ReceiveModel) data.getSerializableExtra("receiveInfo");
            //-------------------修改收件人地址---------
            orderInfo.receiverAddressInfo.name = receiveModel.getRecName();
            orderInfo.receiverAddressInfo.phone = receiveModel.getRecTel();
            orderInfo.receiverAddressInfo.address = receiveModel.getRecCity();
            orderInfo.receiverAddressInfo.detailAddress = receiveModel.getRecStreet();
            if (isInterParts) {
                receiverAddressView.setText(receiveModel.getReceiver_country());
            } else {
                receiverAddressView.setText(receiveModel.getRecCity().replace("", ","));
            }
            orderInfo.OrderType = receiveModel.getOrderType();
            orderInfo.orderGoods = receiveModel.getObjectName();
            orderInfo.weight = receiveModel.getWeight();
            receiverNameView.setText("" + receiveModel.getRecName());
            receiverDetailView.setText(receiveModel.getRecStreet());
            weightView.setText(receiveModel.getWeight() + "");
            orderGoodsView.setText(receiveModel.getObjectName());

            //-------------------修改发件人地址---------
            orderInfo.senderAddressInfo.name = receiveModel.getSendName();
            orderInfo.senderAddressInfo.address = receiveModel.getSendCity();
            orderInfo.senderAddressInfo.detailAddress = receiveModel.getSendStreet();
            orderInfo.senderAddressInfo.phone = receiveModel.getSendPhone();
            senderNameView.setText(receiveModel.getSendName());
            senderAddressView.setText(receiveModel.getSendCity());
            senderDetailView.setText(receiveModel.getSendStreet());
            EventBus.getDefault().post(new TitledContent<>("receivedatachange", 0));
            //设置更新首页标识  为true，标识需要更新首页
            SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
        }
        // Result 200 carries ID OCR output. Its char info bytes become a JSON string whose "Name"
        // and "Num" entries are themselves JSON with a "value", and those two values go to
        // IdCardRecogniConfirmActivity. A parsing error is only printed. Every other result code,
        // including the 14 and 153 results, ends in a debug toast showing the code.
        if ((resultCode == 200)) {
            if (data != null) {
                IdCardInfo idcardinfo = (IdCardInfo) data.getSerializableExtra("idcardinfo");
                if (idcardinfo != null) {
                    try {
                        byte[] name_data = idcardinfo.getCharInfo();
                        String ret = new String(name_data, "");

                        ret = ret.trim();

                        JSONObject rootobject = NBSJSONObjectInstrumentation.init(ret);
                        String oper_name = rootobject.getString("Name");
                        JSONObject name_obj = NBSJSONObjectInstrumentation.init(oper_name);
                        String vl = name_obj.getString("value");

                        String oper_num = rootobject.getString("Num");
                        JSONObject vlNum = NBSJSONObjectInstrumentation.init(oper_num);
                        String vlCodes = vlNum.getString("value");
                        Intent intentScan = new Intent(mContext, IdCardRecogniConfirmActivity.class);
                        intentScan.putExtra("idName", vl);
                        intentScan.putExtra("idNumber", vlCodes);
                        startActivity(intentScan);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastDebug("idCardInfo is null");
                }
            } else {
                ToastUtils.showToastDebug("data is null");
            }
        } else {
            ToastUtils.showToastDebug("resultCode == " + resultCode);
        }
        // Result 1001 returns a mail number, and real-name data is saved and uploaded against it.
        // When the mail number is empty, the save is skipped, but the inspection flag is still
        // reset.
        if (1001 == resultCode) {
            String mailNo = data.getStringExtra("mailNo");
            if (!StringUtils2.isEmpty(mailNo)) {
                saveRealNameAndUpload(orderInfo.orderID, mailNo);
                // 添加实名制信息到本地
                RealNameSaveModel realNameSaveModel = buildRealNameSaveModel();
                if (CommonUtils2.notNull(realNameSaveModel))
                    realNameSaveDao.saveAllData(realNameSaveModel);
            }
            resetInspectionFlag();
        }
        // Result 201 brings alipayInfo. Its cert number becomes certNo before applyAlipayInfo
        // updates the views and the order.
        if (201 == resultCode) {
            alipayInfo = data.getParcelableExtra("extra_aliay_scan_order_info");
            if (CommonUtils2.notNull(alipayInfo)) {
                certNo = alipayInfo.getCert_no();
                applyAlipayInfo(alipayInfo);
            }
        }
        // Result 300 sets check method "05" and keeps the name, the shown ID, the plain ID and the
        // birthday. applyIdCardInfo then requires the first three.
        if (300 == resultCode) {
            checkMethod = "05";
            realName = data.getStringExtra("realname");
            encryptedIdCard = data.getStringExtra("EncryptIdCard");
            idCard = data.getStringExtra("IdCard");
            birthday = data.getStringExtra("birthday");

            applyIdCardInfo(realName, encryptedIdCard, idCard);
        }
        // Result 400 sets check method "07" and takes the name, card number and card source. The
        // card number also becomes certNo, and the new sender name is sent to the server through
        // updateOrderInfo.
        if (400 == resultCode) {

            checkMethod = "07";
            identifyName = data.getStringExtra("name");
            idCardNumber = data.getStringExtra("cardNo");
            cardFrom = data.getStringExtra("cardFrom");
            certNo = idCardNumber;
            identifyNoView.setText(maskIdCard(idCardNumber));
            identifyNameView.setText(identifyName);
            senderNameView.setText(identifyName);
            //点击抓拍启动上传并告知后台信息状态
            orderInfo.senderAddressInfo.name = identifyName;
            updateOrderInfo("");
            //设置更新首页标识  为true，标识需要更新首页
            SharedPrefs.getInstance().setBooleanValue("needRefresh", true);

        }
    }

    /**
     * Applies a result-300 identity only when the name, shown ID and plain ID are all present.
     * certNo is cleared, so isCertMissing and buildRealNameOrderData use idCard and the returned
     * birthday. The shown ID is displayed as delivered, and the name becomes the sender name on
     * screen, in orderInfo and on the server.
     */
    private void applyIdCardInfo(String realName, String encryptedIdCard, String idCard) {
        if (StringUtils2.isEmpty(realName)
                || StringUtils2.isEmpty(encryptedIdCard)
                || StringUtils2.isEmpty(idCard)) {
            return;
        }

        certNo = "";

        identifyNameView.setText(realName);
        identifyNoView.setText(encryptedIdCard);
        //点击抓拍启动上传并告知后台信息状态
        orderInfo.senderAddressInfo.name = realName;
        updateOrderInfo("");
        //设置更新首页标识  为true，标识需要更新首页
        SharedPrefs.getInstance().setBooleanValue("needRefresh", true);

        senderNameView.setText(realName);
    }


    /**
     * Shows the cert number through maskIdCard together with the user name. The name becomes the
     * sender name on screen, in orderInfo and on the server through updateOrderInfo.
     */
    private void applyAlipayInfo(AlipayInfo aliayScanOrderInfo) {
        if (CommonUtils2.notNull(aliayScanOrderInfo)) {
            identifyNoView.setText(maskIdCard(aliayScanOrderInfo.getCert_no()));
            identifyNameView.setText(aliayScanOrderInfo.getUser_name());
            //点击抓拍启动上传并告知后台信息状态
            orderInfo.senderAddressInfo.name = aliayScanOrderInfo.getUser_name();
            updateOrderInfo("");
            //设置更新首页标识  为true，标识需要更新首页
            SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
            senderNameView.setText(aliayScanOrderInfo.getUser_name());
        }
    }

    /**
     * 检测网络是否可用
     */
    private boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network in the CONNECTED state is WIFI or mobile. Other
        // connected types, such as Ethernet, do not count.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (CommonUtils2.notNull(networkInfos)) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        } else if (networkInfos[i].getType() == ConnectivityManager
                                .TYPE_MOBILE) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取面单
     */
    private void requestMailNo(ReceiveModel receiveModel) {
        // Requests waybill print data for an order that already has a mail number. A null
        // MailOrder means buildMailOrder has already shown its error.
        GetMailwithnoReq request = new GetMailwithnoReq();

        GetMailwithnoReq.MailOrder mailOrder = buildMailOrder(receiveModel);
        if (!CommonUtils2.notNull(mailOrder)) {
            return;
        }
        GetMailwithnoReq.GetMailNoRequestBean mailNoRequestBean = new GetMailwithnoReq.GetMailNoRequestBean(
                mailOrder);
        request.setData(new GetMailwithnoReq.GetMailwithnoReqBean(userInfo.getCompany(),
                userInfo.getEmpid(), mailNoRequestBean));

        getMailwithnoCallback.sendPostStringAsyncRequest("", request, true);
    }


    /**
     * 获取面单号码
     */
    private HttpTask2<GetMailwithnoReq, GetMailwithnoRes> getMailwithnoCallback =
            new HttpTask2<GetMailwithnoReq, GetMailwithnoRes>(this) {
                // The reply must carry a mail number and print data. With newlines stripped, the
                // print data is a JSON array whose first element is an array whose first element
                // is the waybill object, and that object's mailno must equal the reply's mail
                // number. A match prints the label at once, stores the pending waybill and runs
                // updateWaybillAndFeedBack.
                @Override
                public void onTrueMsg(GetMailwithnoReq request, GetMailwithnoRes raw) {
                    if (CommonUtils2.notNull(raw.getBody())
                            && CommonUtils2.notNull(raw.getBody().getRes())
                            && CommonUtils2.notNull(raw.getBody().getRes().getResponse())) {
                        GetMailwithnoRes.GetMailwithnoResBean.ResEntity.ResponseEntity response = raw.getBody().getRes().getResponse();
                        if (CommonUtils2.notNull(response)) {
                            String mailNo = response.getMail_no();
                            if (StringUtils2.isEmpty(mailNo)) {
                                LogUtils2.i("from","");
                                ToastUtils.showToastSafe(UiMessages.noWaybillNo + " " + response.getMsg());
                            } else {
                                if (StringUtils2.isEmpty(response.getPdf_info())) {
                                    LogUtils2.i("from","没有获取到电子面单信息");
                                    ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                                } else {
                                    try {
                                        LogUtils2.i("from","");
                                        JSONArray array = new JSONArray(response.getPdf_info().replaceAll("\n",""));
                                        LogUtils2.i("",response.getPdf_info());
                                        JSONArray object = (JSONArray) array.get(0);
                                        JSONObject item = (JSONObject) object.get(0);
                                        String destinationcode = item.getString("mailno");
                                        receiverPhone = item.getString("receiver_mobile");
                                        senderPhone = item.getString("sender_mobile");

                                        //先判断是否返回了单号，如果没有返回单号，则给出提示。
                                        if (StringUtils2.isEmpty(destinationcode)) {
                                            ToastUtils.showToastSafe(UiMessages.eWaybillNoWaybillNo);
                                            return;
                                        }
                                        if (!StringUtils2.equals(response.getMail_no(), destinationcode)) {
                                            ToastUtils.showToastSafe(UiMessages.waybillNoMismatch);
                                            return;
                                        }
                                        if (null != item) {
                                            WaybillPrinter waybillPrinter = new WaybillPrinter();

                                            printOrderInfo(waybillPrinter.getPrintModel(item, orderGoodsView.getText().toString().trim(), "MyOrderDetailActivity", receiveModel));
                                            pendingMailNo = mailNo;
                                            pendingPdfInfo = response.getPdf_info();
                                            updateWaybillAndFeedBack();
                                        } else {
                                            pendingMailNo = mailNo;
                                            pendingPdfInfo = response.getPdf_info();
                                            if (CommonUtils2.notNull(orderInfo.grabbilltime)) {
                                                grabbed = true;
                                                bindWaybill(orderInfo.orderID, pendingMailNo);
                                            } else {
                                                grabbed = false;
                                                bindWaybill(orderInfo.orderID, pendingMailNo);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        LogUtils2.e(TAG, "json parse error", e);
                                    }
                                    // The inspection flag is reset after any print-data parse,
                                    // including a failed one, so the next pickup starts without
                                    // the photo marker.
                                    resetInspectionFlag();
                                }
                            }
                        } else {
                            LogUtils2.i("from","TIP_MAIL_NO_ERROR1");
                            ToastUtils.showToastSafe(UiMessages.noWaybillNo);
                        }
                    }
                }

                // Rejections and transport errors show the same fetch-error toast.
                @Override
                public void onFalseMsg(GetMailwithnoReq request, GetMailwithnoRes raw) {
                    ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                }

                @Override
                public void onErrorMsg(GetMailwithnoReq request) {
                    ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                }
            };

    /**
     * Builds the waybill request from the local row and orderInfo.
     */
    private GetMailwithnoReq.MailOrder buildMailOrder(ReceiveModel receiveModel) {

        GetMailwithnoReq.MailOrder mailOrder = new GetMailwithnoReq.MailOrder();
        String khddh;
        // The customer order number is the order code itself when its first six characters equal
        // the user's company and the next four equal the user's empid; otherwise it is orderID
        // followed by the code. With code "ABCDEF1234X" and user ABCDEF/1234 it stays
        // "ABCDEF1234X"; under another user it becomes orderID + "ABCDEF1234X". Codes shorter than
        // 10 characters compare as empty parts. Without a code, orderID alone is used.
        if (CommonUtils2.notNull(receiveModel.getOrderCode())) {
            String companyCode = receiveModel.getOrderCode().length() >= 10 ? receiveModel.getOrderCode().substring(0, 6) : "";
            String empId = receiveModel.getOrderCode().length() >= 10 ? receiveModel.getOrderCode().substring(6, 10) : "";
            if (companyCode.equals(userInfo.getCompany()) &&
                    empId.equals(userInfo.getEmpid())) {
                khddh = receiveModel.getOrderCode();
                LogUtils2.d("company-----" + khddh);
            } else {
                khddh = receiveModel.getOrderID() + receiveModel.getOrderCode();
                LogUtils2.d("company-----" + khddh);
            }
        } else {
            khddh = receiveModel.getOrderID();
        }
        // An empty number shows the wrong-serial toast and returns null, which tells requestMailNo
        // to stop.
        if (StringUtils2.isEmpty(khddh)) {
            ToastUtils.showToastSafe(UiMessages.wrongSerialEwaybill);
            return null;
        }else {
            mailOrder.setOrder_serial_no(khddh);
            mailOrder.setKhddh(khddh);
            mailOrder.setIsProtectPrivacy(orderInfo.isProtectPrivacy);
            mailOrder.setNbckh(userInfo.getEmpid());
            // Inter-parts orders send type "common", the receiver country as receiver id and the
            // product type as special. Other orders send OrderType.
            if ("1".equals(orderInfo.isInterParts)) {
                mailOrder.setOrder_type("common");
                mailOrder.setReceiver_id(
                        StringUtils2.isEmpty(orderInfo.receiverAddressInfo.country) ? "" : orderInfo.receiverAddressInfo.country);
                mailOrder.setSpecial(orderInfo.product_type);
            } else {
                mailOrder.setOrder_type(orderInfo.OrderType == null ? "" : orderInfo.OrderType);
            }
            // Each party is sent with its address, and with "address,detailAddress" as the full
            // address.
            mailOrder.setSender(new Customer(orderInfo.senderAddressInfo.name, orderInfo.senderAddressInfo.address, orderInfo.senderAddressInfo.address + "," + orderInfo.senderAddressInfo.detailAddress, orderInfo.senderAddressInfo.phone));
            mailOrder.setReceiver(new Customer(orderInfo.receiverAddressInfo.name, orderInfo.receiverAddressInfo.address, orderInfo.receiverAddressInfo.address + "," + orderInfo.receiverAddressInfo.detailAddress, orderInfo.receiverAddressInfo.phone));
            mailOrder.setMailno(orderInfo.mailNo);
            mailOrder.setWeight(orderInfo.weight);
            mailOrder.setTagCode(orderInfo.tagCode);
            List<Item> list = new ArrayList<Item>();
            Item item = new Item(orderInfo.orderGoods);
            list.add(item);
            return mailOrder;
        }
    }

    /**
     * Builds the real-name order record, hands it to cutRealNameModel, saves it locally and
     * uploads it. When an inspection photo exists, its Base64 is also stored as a temporary record
     * keyed by the mail number and the current time.
     */
    private void saveRealNameAndUpload(String serialNo, String mailNo) {
        RealNameOrderDataModel model = buildRealNameOrderData(serialNo, mailNo);
        realNameOrderDao.cutRealNameModel(model);
        realNameOrderDao.saveRealNameData(model);
        uploadTask.uploadData(model);
        if (hasPhoto) {
            InspectInteriorTempInfo temp = new InspectInteriorTempInfo(photoBase64, 0, mailNo,
                    DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT));
            boolean result = inspectInteriorDao.addInspectInteriorTempInfo(temp);
            if (result) {
                ToastUtils.showToastDebug("");
            } else {
                ToastUtils.showToastDebug("");
            }
        }
    }

    /**
     * Forgets the photo path and clears hasPhoto. The check icon goes back to the unfinished image
     * only when a photo had been taken.
     */
    private void resetInspectionFlag() {
        photoPath = "";
        if (hasPhoto)
            interCheckImage.setImageResource(R.drawable.icon_uncomple);
        hasPhoto = false;
    }

    /**
     * Requests a new electronic waybill for an order without a mail number. The loading dialog
     * opens first, and getMailNoCallback closes it. The serial and the customer order number are
     * orderID and orderCode joined as strings; "1001" and "A7" give "1001A7". The goods go both
     * into cus_area1 and into a one-item list.
     */
    private void requestElecMailNo() {
        showDialog(UiMessages.eWaybillFetching);


        GetMailNoReq.MailOrder mailOrder = new GetMailNoReq.MailOrder();

        if (StringUtils2.isEmpty(orderInfo.orderID + orderInfo.orderCode)) {
            ToastUtils.showToastSafe(UiMessages.wrongSerialEwaybill);
        } else {
            mailOrder.setOrder_serial_no(orderInfo.orderID + orderInfo.orderCode);
            mailOrder.setNbckh(userInfo.getEmpid());
            //客户订单号KHDDH
            mailOrder.setKhddh(orderInfo.orderID + orderInfo.orderCode);
            if (isInterParts) {
                mailOrder.setOrder_type("common");
                mailOrder.setReceiver_id(
                        StringUtils2.isEmpty(orderInfo.receiverAddressInfo.country) ? "" : orderInfo.receiverAddressInfo.country);
                mailOrder.setSpecial(orderInfo.product_type);
            } else {
                mailOrder.setOrder_type(orderInfo.OrderType == null ? "" : orderInfo.OrderType);
            }

            mailOrder.setSender(new Customer(orderInfo.senderAddressInfo.name,
                    orderInfo.senderAddressInfo.address,
                    orderInfo.senderAddressInfo.address + "," + orderInfo.senderAddressInfo.detailAddress,
                    orderInfo.senderAddressInfo.phone));
            mailOrder.setReceiver(new Customer(orderInfo.receiverAddressInfo.name,
                    orderInfo.receiverAddressInfo.address,
                    orderInfo.receiverAddressInfo.address + "," + orderInfo.receiverAddressInfo.detailAddress,
                    orderInfo.receiverAddressInfo.phone));
            mailOrder.setWeight(orderInfo.weight);
            mailOrder.setIsProtectPrivacy(orderInfo.isProtectPrivacy);

            mailOrder.setCus_area1(orderInfo.orderGoods);

            List<Item> list = new ArrayList<>();
            Item item = new Item(orderInfo.orderGoods);
            list.add(item);
            mailOrder.setItems(list);
            GetMailNoReq.GetMailNoRequestBean mailNoRequestBean = new GetMailNoReq.GetMailNoRequestBean(
                    mailOrder);

            //设置具体信息
            GetMailNoReq.GetMailNoRequest getMailNoRequest = new GetMailNoReq.GetMailNoRequest(userInfo.getCompany(), userInfo.getEmpid(), mailNoRequestBean);
            GetMailNoReq request = new GetMailNoReq();
            request.setData(getMailNoRequest);
            getMailNoCallback.sendPostStringAsyncRequest("", request, true);
        }
    }

    /**
     * 获取电子面单
     */
    private HttpTask2<GetMailNoReq, GetMailNoRes> getMailNoCallback =
            new HttpTask2<GetMailNoReq, GetMailNoRes>(this) {
                // Closes the loading dialog and accepts a reply only with status "1"; otherwise
                // the server message is shown. Given a mail number and print data, an order that
                // already had a mail number reads the phones and goes straight to
                // updateWaybillAndFeedBack. An order without one first binds the new number
                // through bindWaybill, whose callback then calls updateWaybillAndFeedBack. grabbed
                // records whether the order has a grab time.
                @Override
                public void onTrueMsg(GetMailNoReq request, GetMailNoRes raw) {
                    MyOrderDetailActivity.this.hideDialog();
                    if (CommonUtils2.notNull(raw) && CommonUtils2.notNull(raw.getBody())
                            && CommonUtils2.notNull(raw.getBody().getRes())
                            && CommonUtils2.notNull(raw.getBody().getRes().getResponse())) {
                        if (!StringUtils2.equals("1", raw.getBody().getRes().getResponse().getStatus())) {
                            ToastUtils.showToastSafe(raw.getBody().getRes().getResponse().getMsg());
                        } else {
                            GetMailNoRes.ElecMail response = raw.getBody().getRes().getResponse();
                            String mailNo = response.getMail_no();
                            if (StringUtils2.isEmpty(mailNo)) {
                                ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                            } else if (StringUtils2.isEmpty(response.getPdf_info())) {
                                ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                            } else if (!StringUtils2.isEmpty(response.getPdf_info()) && CommonUtils2.notNull(orderInfo.mailNo)) {
                                pendingMailNo = mailNo;
                                pendingPdfInfo = response.getPdf_info();
                                try {
                                    JSONArray array = new JSONArray(pendingPdfInfo.replaceAll("\n", ""));
                                    LogUtils2.i("", pendingPdfInfo);
                                    JSONObject item = (JSONObject) ((JSONArray) array.get(0)).get(0);
                                    receiverPhone = item.getString("receiver_phone");
                                    senderPhone = item.getString("sender_phone");
                                } catch (JSONException e) {
                                    LogUtils2.e(TAG, "json parse error", e);
                                }
                                updateWaybillAndFeedBack();
                            } else {
                                pendingMailNo = mailNo;
                                pendingPdfInfo = response.getPdf_info();
                                if (CommonUtils2.notNull(orderInfo.grabbilltime)) {
                                    grabbed = true;
                                    bindWaybill(orderInfo.orderID, pendingMailNo);
                                } else {
                                    grabbed = false;
                                    bindWaybill(orderInfo.orderID, pendingMailNo);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                    }
                }

                // Failures show the no-waybill message and close the dialog.
                @Override
                public void onFalseMsg(GetMailNoReq request, GetMailNoRes raw) {
                    super.onFalseMsg(request, raw);
                    ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                    MyOrderDetailActivity.this.hideDialog();
                }

                @Override
                public void onErrorMsg(GetMailNoReq request) {
                    super.onErrorMsg(request);
                    ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                    MyOrderDetailActivity.this.hideDialog();
                }
            };


    /**
     * Final step for orders without a grab time. It marks the local row with the mail number and
     * print time. On success it broadcasts the not-picked-list refresh; with a printer connected
     * it prints from the stored data and records the print time, otherwise it asks for manual
     * printing. The freight check then opens for orders whose cancel is 0, and the screen closes.
     */
    private void updatePrintStatusAndFinish(String mailNo) {
        String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
        boolean flag = orderReceiveService.updateReceiveModelByOrderId(
                orderInfo.orderID, mailNo, 0, 0, printTime);
        if (flag) {
            //通知未揽件列表刷新
            Intent it = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(
                    it);
            if (!BluetoothManager.getInstance().isConnectedDevice()) {
                ToastUtils.showToastSafe("打印机未连接，请手动打印订单");
            } else {
                //普通订单的打印
                printLocalOrder(orderInfo.orderID);
                boolean isSuccess = orderReceiveService.updatePrintTimes(mailNo, printTime);
                if (!isSuccess) {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            }
        } else {
            LogUtils2.i("EleOrdiAbnoFeedActivity", "ElectronOrdinaryAbnormalFeedbackActivity电子面单揽件更新揽件表失败");
        }

        if (0 == orderInfo.cancel) {
            openFreightConfirm(mailNo);
        }
        finish();
    }

    /**
     * 打印本地订单(带位置信息)
     */
    private void printLocalOrder(String orderId) {
        // Prints the stored waybill for an order. The first local row's print data is parsed with
        // the same nested-array shape as a server reply, and when it parses, WaybillPrinter builds
        // the label. Otherwise OrderMailNoPrinter fetches the print data and a print report of
        // type "0" is sent. Without a local row, nothing happens.
        List<ReceiveModel> receiveInfos = orderReceiveService.queryReceiveByOrderId(orderId);
        LogUtils2.i("from","orderId-"+orderId);
        if (0 < receiveInfos.size()) {
            LogUtils2.i("from","0 < receiveInfos.size()");
            ReceiveModel receiveInfo = receiveInfos.get(0);
            JSONObject object = null;
            try {
                JSONArray a = new JSONArray(
                        receiveInfo.getPdfInfo().replaceAll("\n", ""));
                JSONArray temp = (JSONArray) a.get(0);
                object = (JSONObject) temp.get(0);
                LogUtils2.i("from","try/object = (JSONObject) a2.get(0);");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils2.i("from"," e.printStackTrace();");
            }
            OrderMailNoPrinter mailNoPrinter = new OrderMailNoPrinter(orderInfo, orderGoodsView.getText().toString(), this, "myorderdetail",receiveInfo);
            // 如果本地有打印信息，直接打印
            if (null != object) {
                LogUtils2.i("from","null != object");
                OrderPrintInfo mPrintInfo = new WaybillPrinter()
                        .getPrintModel(object, orderGoodsView.getText().toString().trim(), "MyOrderDetailActivity",receiveInfo);
                printOrderInfo(mPrintInfo);
            } else { // 如果本地没有打印信息，调用获取面单信息接口
                LogUtils2.i("from","本地没有打印信息，调用获取面单信息接口");
                mailNoPrinter.getMailNoPrintInfoTask(receiveInfo);
                sendNewFeedBackPrint(orderInfo.orderID, orderInfo.mailNo, "0");
            }
        }
    }

    /**
     * Returns false without printing when there is no model or no printer. Otherwise it returns
     * the printer's own result for printOrder with the "common" argument.
     */
    private boolean printOrderInfo(OrderPrintInfo mOrderPrintInfo) {
        if (null == mOrderPrintInfo || null == PrinterManager.getInstance().getPrinter()) {
            return false;
        }

        return PrinterManager.getInstance().getPrinter().printOrder(mOrderPrintInfo, "common");

    }

    /**
     * Binds a new mail number to the order with the courier's empid and company, behind a loading
     * dialog. The local orderInfo here is the request type OrderBindHwbReq.OrderInfo and hides the
     * field of the same name.
     */
    private void bindWaybill(String orderid, String mailno) {
        showDialog(getString(R.string.binding_waybill));

        OrderBindHwbReq request = new OrderBindHwbReq();
        OrderBindHwbReq.OrderInfo orderInfo = new OrderBindHwbReq.OrderInfo(orderid, mailno);
        OrderBindHwbReq.OrderBindHwbRequestBean requestBean = new OrderBindHwbReq.OrderBindHwbRequestBean(
                userInfo.getEmpid(), userInfo.getCompany(), orderInfo);
        OrderBindHwbReq.OrderBindHwbRequest r = new OrderBindHwbReq.OrderBindHwbRequest(
                requestBean);
        request.setData(r);
        bindWaybillCallback.sendPostStringAsyncRequest("", request, true);
    }

    /**
     * An accepted bind saves and uploads the real-name data under pendingMailNo and resets the
     * inspection flag. updateWaybillAndFeedBack then stores and prints the waybill. A refusal
     * shows the server remark, or the default bind-failure text when there is none. The body and
     * res must be present.
     */
    private HttpTask2<OrderBindHwbReq, OrderBindHwbRes> bindWaybillCallback = new HttpTask2<OrderBindHwbReq, OrderBindHwbRes>(
            this) {

        @Override
        public void onTrueMsg(OrderBindHwbReq request, OrderBindHwbRes raw) {
            MyOrderDetailActivity.this.hideDialog();

            OrderBindHwbRes.OrderBindHwbResponseBean res = raw.getBody().getRes();

            if (res.getResult().equals("true") || res.getRemark().equals("")) { // 绑定成功
                if (!StringUtils2.isEmpty(pendingMailNo)) {
                    saveRealNameAndUpload(orderInfo.orderID, pendingMailNo);
                    RealNameSaveModel realNameSaveModel = buildRealNameSaveModel();
                    if (CommonUtils2.notNull(realNameSaveModel)) {
                        realNameSaveDao.saveAllData(realNameSaveModel);
                    }
                }

                resetInspectionFlag();
                updateWaybillAndFeedBack();
            } else {
                ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getRemark()) ? MyOrderDetailActivity.this.getString(
                        R.string.bind_waybill_failure) : res.getRemark());
            }
        }

        @Override
        public void onErrorMsg(OrderBindHwbReq request) {
            super.onErrorMsg(request);
            MyOrderDetailActivity.this.hideDialog();
        }

        @Override
        public void onFalseMsg(OrderBindHwbReq request, OrderBindHwbRes raw) {
            super.onFalseMsg(request, raw);
            MyOrderDetailActivity.this.hideDialog();
        }
    };
    private boolean grabbed;

    /**
     * 保存面单信息并反馈打印状态
     */
    private void updateWaybillAndFeedBack() {
        // Writes pendingMailNo, pendingPdfInfo, the print time, a status and the freight into the
        // local row for the order. When the write succeeds, the print status is reported and the
        // flow ends in grabSinglePrinted for grabbed orders or updatePrintStatusAndFinish
        // otherwise; a failed write only logs. orderInfo.OrderType must not be null. Reverse
        // orders and other orders take the same steps.
        if (orderInfo.OrderType.equalsIgnoreCase("reverse") && CommonUtils2.notNull(orderInfo.mailNo)) {
            if (grabbed) {
                String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                boolean isUpdate = orderReceiveService.updateReceiveModelByOrderId(
                        orderInfo.orderID, pendingMailNo, pendingPdfInfo, printTime, 1, "0", price);
                if (isUpdate) {
                    feedBackPrintStatus(orderInfo.orderID);
                    grabSinglePrinted();
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            } else {
                String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                boolean isUpdate = orderReceiveService.updateReceiveModelByOrderId(
                        orderInfo.orderID, pendingMailNo, pendingPdfInfo, printTime, 1, "0", price);
                if (isUpdate) {
                    if (orderInfo.OrderType.equalsIgnoreCase("reverse")) {
                        feedBackPrintStatus(orderInfo.orderID);
                        updatePrintStatusAndFinish(pendingMailNo);
                    }
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            }
        } else {
            if (grabbed) {
                String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                boolean isUpdate = orderReceiveService.updateReceiveModelByOrderId(
                        orderInfo.orderID, pendingMailNo, pendingPdfInfo, printTime, 1, "0", price);
                if (isUpdate) {
                    feedBackPrintStatus(orderInfo.orderID);
                    grabSinglePrinted();
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            } else {
                String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                boolean isUpdate = orderReceiveService.updateReceiveModelByOrderId(
                        orderInfo.orderID, pendingMailNo, pendingPdfInfo, printTime, 1, "0", price);
                if (isUpdate) {
                    feedBackPrintStatus(orderInfo.orderID);
                    updatePrintStatusAndFinish(pendingMailNo);
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            }
        }
        //设置更新首页标识  为true，标识需要更新首页
        SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
        LogUtils2.i("netPdfInfo", pendingMailNo + "    " + pendingPdfInfo);

    }

    /**
     * Finishes the electronic pickup of a grabbed order. The row is updated again with the print
     * time, then printLocalOrder prints from the print data that updateWaybillAndFeedBack has just
     * stored. That write must come first, or the label is fetched again instead. The freight check
     * opens for orders whose cancel is 0.
     */
    public void grabSinglePrinted() {
        String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
        orderReceiveService.updateReceiveModelByOrderId(
                orderInfo.orderID, pendingMailNo, 0, 0, printTime);

        //打印本地订单
        printLocalOrder(orderInfo.orderID);

        if (0 == orderInfo.cancel) {
            //弹出核对页面
            openFreightConfirm(pendingMailNo);
        }

        finish();
        //设置更新首页标识  为true，标识需要更新首页
        SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
    }

    /**
     * 弹出运费核对界面,finish()当前页面
     */
    private void openFreightConfirm(String mailNo) {
        // Opens ConfirmFreightActivity with the mail number, weight, grab time, order id, payment,
        // order type, freight and the isFromHasRece marker, then closes this screen. A finish call
        // by the caller afterwards has no further effect.
        Intent itFromScan = new Intent(mContext, ConfirmFreightActivity.class);
        itFromScan.putExtra("mailNo", mailNo);
        itFromScan.putExtra("weight", orderInfo.weight);
        itFromScan.putExtra("grabbilltime", orderInfo.grabbilltime);
        itFromScan.putExtra("orderID", orderInfo.orderID);
        itFromScan.putExtra("payment", orderInfo.payment);
        itFromScan.putExtra("OrderType", orderInfo.OrderType);
        itFromScan.putExtra("isFromHasRece", "true");
        itFromScan.putExtra("price", price);
        startActivity(itFromScan);
        finish();
    }

    /**
     * 回传打印状态
     */
    private void feedBackPrintStatus(String orderId) {
        // Reports one order id as printed; an empty id sends nothing.
        LogUtils2.i("feedBackPrintStatus", orderId);
        if (!StringUtils2.isEmpty(orderId)) {
            FeedBackPrintStatusReq.OrdersEntity ordersEntity = new FeedBackPrintStatusReq.OrdersEntity();
            ordersEntity.setOrder_id(orderId);
            List<FeedBackPrintStatusReq.OrdersEntity> ordersEntities = new ArrayList<>();
            ordersEntities.add(ordersEntity);
            FeedBackPrintStatusReq feedBackPrintStatusReq = new FeedBackPrintStatusReq();
            FeedBackPrintStatusReq.FeedBackPrintStatusRequest feedBackRequest = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest(
                    ordersEntities);
            feedBackPrintStatusReq.setData(feedBackRequest);
            feedBackStatusCallback.sendPostStringAsyncRequest("", feedBackPrintStatusReq, true);
        }
    }

    /**
     * Success and inner failures are only logged. A rejected request shows the server message, or
     * a default text when it has none.
     */
    private HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes> feedBackStatusCallback = new HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(
            this) {
        @Override
        public void onTrueMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes raw) {
            FeedBackPrintStatusRes.FeedBackPrintStatusResponse body = raw.getBody();
            if (CommonUtils2.notNull(body)) {
                if ("true".equals(body.getResult())) {
                    List<FeedBackPrintStatusRes.DataEntity> dataList = body.getData();
                    if (!ListUtils2.isEmpty(dataList)) {
                        FeedBackPrintStatusRes.DataEntity dataEntity = dataList.get(0);
                        if ("true".equals(dataEntity.getResult())) {
                            LogUtils2.i("feedBackPrintStatus", "反馈打印状态成功");
                        } else {
                            LogUtils2.i("feedBackPrintStatus", "");
                        }
                    } else {
                        LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                    }
                } else {
                    LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                }
            } else {
                LogUtils2.i("feedBackPrintStatus", "");
            }
        }

        @Override
        public void onFalseMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes raw) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(raw.getMsg()) ? UiMessages.requestDataFailed : raw.getMsg());
            LogUtils2.i("feedBackPrintStatus", "");
        }

        @Override
        public void onErrorMsg(FeedBackPrintStatusReq request) {
            super.onErrorMsg(request);
            LogUtils2.i("feedBackPrintStatus", "");
        }
    };

    /**
     * Sends one print record with the order id, mail number, type and current time. It is sent
     * only when NetworkUtils reports a connection; otherwise a toast asks the user to retry.
     */
    private void sendNewFeedBackPrint(String orderId, String mailNo, String type) {
        LogUtils2.i("feedBackPrintStatus", orderId);
        if (!StringUtils2.isEmpty(orderId)) {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                ToastUtils.showToastSafe("当前网络不可用,请稍后再试");
            } else {
                String printTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                NewFeedBackPrintReq.OrdersEntity ordersEntity = new NewFeedBackPrintReq.OrdersEntity();
                ordersEntity.setOrder_id(orderId);
                ordersEntity.setMailno(mailNo);
                ordersEntity.setType(type);
                ordersEntity.setPrint_time(printTime);
                List<NewFeedBackPrintReq.OrdersEntity> ordersEntities = new ArrayList<>();
                ordersEntities.add(ordersEntity);
                NewFeedBackPrintReq feedBackPrintStatusReq = new NewFeedBackPrintReq();
                NewFeedBackPrintReq.NewFeedBackPrintRequest feedBackRequest = new NewFeedBackPrintReq.NewFeedBackPrintRequest(
                        ordersEntities);
                feedBackPrintStatusReq.setData(feedBackRequest);
                newFeedBackCallback.sendPostStringAsyncRequest("", feedBackPrintStatusReq, true);
            }

        }
    }

    /**
     * When both the outer result and the first inner result are "true", the order id is read back
     * from the sent request and the first local row for it is marked is_feedback "1".
     */
    private HttpTask2<NewFeedBackPrintReq, NewFeedBackPrintRes> newFeedBackCallback = new HttpTask2<NewFeedBackPrintReq, NewFeedBackPrintRes>(
            this) {
        @Override
        public void onTrueMsg(NewFeedBackPrintReq request, NewFeedBackPrintRes raw) {
            NewFeedBackPrintRes.NewFeedBackPrintResponse body = raw.getBody();
            if (CommonUtils2.notNull(body)) {
                if ("true".equals(body.getResult())) {
                    List<NewFeedBackPrintRes.DataEntity> dataList = body.getData();
                    if (!ListUtils2.isEmpty(dataList)) {
                        NewFeedBackPrintRes.DataEntity dataEntity = dataList.get(0);
                        if ("true".equals(dataEntity.getResult())) {
                            NewFeedBackPrintReq.NewFeedBackPrintRequest data = request.getData();
                            String orderID = data.getOrders().get(0).getOrder_id();
                            ReceiveModel receiveModel = orderReceiveService.queryReceiveByOrderId(orderID).get(0);
                            receiveModel.setIs_feedback("1");
                            orderReceiveService.updateOrderReceiveModel(receiveModel);
                        } else {
                            LogUtils2.i("feedBackPrintStatus", "");
                        }
                    } else {
                        LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                    }
                } else {
                    LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                }
            } else {
                LogUtils2.i("feedBackPrintStatus", "");
            }
        }

        @Override
        public void onFalseMsg(NewFeedBackPrintReq request, NewFeedBackPrintRes raw) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(raw.getMsg()) ? UiMessages.requestDataFailed : raw.getMsg());
            LogUtils2.i("feedBackPrintStatus", "");
        }

        @Override
        public void onErrorMsg(NewFeedBackPrintReq request) {
            super.onErrorMsg(request);
            LogUtils2.i("feedBackPrintStatus", "");
        }
    };

    /*实名制代码*/
    private void openInspectionCamera() {
        //启动拍照，并保存到临时文件夹
        Intent intent;
        // The device model decides which camera activity takes the inspection photo. The photo
        // comes back through a local broadcast, not through an activity result.
        if (deviceModel.contains("")) {
            intent = new Intent(mContext, PhotographForSignActivity.class);
        } else {
            intent = new Intent(mContext, CameraActivity.class);
        }
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
        // Any earlier receiver is unregistered first, so repeated taps leave only one listener
        // registered.
        if (null != broadcastReceiver) {
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Accepts only the photograph-finished action with is_photograph_finish "TRUE" and
                // an existing file at photoPathss.
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    String is_photograph_finish = intent.getStringExtra("is_photograph_finish");
                    if ("TRUE".equals(is_photograph_finish)) {
                        photoExtra = intent.getStringExtra("");
                        photoPath = intent.getStringExtra("photoPathss");
                        if (!StringUtils2.isEmpty(photoPath) && new File(photoPath).exists()) {
                            File cacheDir = new File(photoPath);
                            // The photo is compressed to at most 320 by 240 pixels at JPEG quality
                            // 75 into the public Pictures directory, then decoded and encoded as
                            // Base64.
                            compressedFile = new Compressor.Builder(mContext)
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToFile(cacheDir);
                            if (null != compressedFile) {
                                Bitmap bitmap = ImageUtils.decodeBitmap(compressedFile);
                                if (null != bitmap) {
                                    photoBase64 = BitmapUtils2.bitmapToBase64(bitmap);
                                } else {
                                    ToastUtils.showToastSafe("");
                                }
                                // The Base64 text is decoded back into a bitmap for the preview.
                                // hasPhoto becomes true only when that round trip yields a bitmap.
                                if (null != photoBase64) {
                                    Bitmap base64Bitmap = ImageUtils.stringtoBitmap(photoBase64);
                                    if (null != base64Bitmap) {
                                        interCheckImage.setImageBitmap(base64Bitmap);
                                        hasPhoto = true;
                                    }
                                    if (null != bitmap && !bitmap.isRecycled()) {
                                        bitmap.isRecycled();
                                    }
                                    if (null != base64Bitmap && !base64Bitmap.isRecycled()) {
                                        base64Bitmap.isRecycled();
                                    }
                                } else {
                                    ToastUtils.showToastSafe("");
                                }
                            } else {
                                ToastUtils.showToastSafe("");
                            }
                        } else {
                            ToastUtils.showToastSafe("");
                        }
                    } else {
                        ToastUtils.showToastSafe("");
                    }
                }
            }
        };
        // The receiver listens on the application's LocalBroadcastManager for the single
        // photograph-finished action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(
                broadcastReceiver, intentFilter);
    }

    /**
     * Receives identity events on the main thread and chooses the handling by title. Each content
     * is cast to the type its title implies, and the title must not be null because the switch
     * reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        //使用EventBus发送who编号标题
        if (CommonUtils2.notNull(event)) {
            String title = event.getTitle();
            switch (title) {
                // For idcardinfo, the number becomes idCardNumber and certNo and is shown through
                // maskIdCard.
                case "idcardinfo":
                    idCardNumber = (String) event.getContent();
                    certNo = idCardNumber;
                    identifyNoView.setText(maskIdCard(idCardNumber));
                    break;
                // For usernamer, the name becomes the identity name and the sender name on screen,
                // in orderInfo and on the server through updateOrderInfo.
                case "usernamer":
                    identifyName = (String) event.getContent();
                    identifyNameView.setText(identifyName);
                    //点击抓拍启动上传并告知后台信息状态
                    orderInfo.senderAddressInfo.name = identifyName;
                    updateOrderInfo("");
                    //设置更新首页标识  为true，标识需要更新首页
                    SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
                    senderNameView.setText(identifyName);
                    break;
                // For inputType, scanInput becomes true only for the content "scan".
                case "inputType":
                    String inputtype = (String) event.getContent();
                    if (TextUtils.equals(inputtype, "scan")) {
                        scanInput = true;
                    }
                    break;
                // For mPostOfficeInfo, the sid becomes certNo and the name becomes the sender
                // name. postOfficeInfo is kept for buildRealNameSaveModel.
                case "mPostOfficeInfo":
                    postOfficeInfo = (PostOfficeInfo) event.getContent();
                    //点击抓拍启动上传并告知后台信息状态
                    certNo = postOfficeInfo.getSid();
                    identifyNoView.setText(maskIdCard(postOfficeInfo.getSid()));
                    identifyNameView.setText(postOfficeInfo.getName());
                    orderInfo.senderAddressInfo.name = postOfficeInfo.getName();
                    updateOrderInfo("");
                    //设置更新首页标识  为true，标识需要更新首页
                    SharedPrefs.getInstance().setBooleanValue("needRefresh", true);

                    senderNameView.setText(postOfficeInfo.getName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Produces the display form of an ID number, used for identifyNoView and for the save model's
     * encrypt-id field. idCardNo must not be null.
     */
    private String maskIdCard(String idCardNo) {
        return idCardNo.replaceAll("", "");
    }

    /**
     * Builds the record that RealNameSaveDao stores from up to three sources, checked in order:
     * alipayInfo, postOfficeInfo, then the scanned idCardNumber with identifyName. A later source
     * overwrites an earlier one's fields, so the scanned ID wins when several are set. A present
     * source with an empty ID returns null at once, skipping the later sources. With no source,
     * the model comes back with only its defaults.
     */
    private RealNameSaveModel buildRealNameSaveModel() {
        RealNameSaveModel realNameSaveModel = new RealNameSaveModel();
        if (CommonUtils2.notNull(alipayInfo)) {
            String alipayidCard = alipayInfo.getCert_no();
            if (StringUtils2.isEmpty(alipayidCard)) return null;
            realNameSaveModel.setName(alipayInfo.getUser_name());
            realNameSaveModel.setLoginAccount(userInfo.getMobile());
            try {
                // An encoding exception is printed and leaves the ID field unset, but the other
                // fields are still filled.
                realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(mContext, String.valueOf(alipayidCard)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            realNameSaveModel.setIdCardType("大陆居民身份证");
            realNameSaveModel.setSex("");
            // The birthday is the slice at indexes 6 to 13, and the last six characters are kept
            // separately; for an 18-character ID that is substring(12, 18). Each source therefore
            // needs at least 14 characters.
            realNameSaveModel.setBirthday(alipayidCard.substring(6, 14));
            realNameSaveModel.setCardAddress("");
            realNameSaveModel.setCardFrom("allipay");
            realNameSaveModel.setEncryptIdCard(maskIdCard(alipayidCard));
            realNameSaveModel.setFinallySixIdCard(alipayidCard.substring(alipayidCard.length() - 6, alipayidCard.length()));
            realNameSaveModel.setIsLoad("0");
            // The check method set here changes the code of real-name records built after this
            // call.
            checkMethod = "02";
        }
        if (CommonUtils2.notNull(postOfficeInfo)) {
            String posidCard = postOfficeInfo.getSid();
            if (StringUtils2.isEmpty(posidCard)) return null;
            realNameSaveModel.setName(postOfficeInfo.getName());
            realNameSaveModel.setLoginAccount(userInfo.getMobile());
            try {
                realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(mContext, String.valueOf(posidCard)));

            } catch (Exception e) {
                e.printStackTrace();
            }
            realNameSaveModel.setIdCardType("大陆居民身份证");
            realNameSaveModel.setSex("");
            realNameSaveModel.setBirthday(posidCard.substring(6, 14));
            realNameSaveModel.setCardAddress(postOfficeInfo.getCard_address());
            realNameSaveModel.setCardFrom("");
            realNameSaveModel.setEncryptIdCard(maskIdCard(posidCard));
            realNameSaveModel.setFinallySixIdCard(posidCard.substring(posidCard.length() - 6, posidCard.length()));
            realNameSaveModel.setIsLoad("0");
            // The card address kept here is sent by later buildRealNameOrderData calls.
            cardAddress = postOfficeInfo.getCard_address();
            checkMethod = "08";
        }
        if (!StringUtils2.isEmpty(idCardNumber)
                && !StringUtils2.isEmpty(identifyName)) {
            realNameSaveModel.setName(identifyName);
            realNameSaveModel.setLoginAccount(userInfo.getMobile());
            try {
                realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(mContext, String.valueOf(idCardNumber)));

            } catch (Exception e) {
                e.printStackTrace();
            }
            realNameSaveModel.setIdCardType("大陆居民身份证");
            realNameSaveModel.setSex("");
            realNameSaveModel.setBirthday(idCardNumber.substring(6, 14));
            realNameSaveModel.setCardAddress("");
            if (StringUtils2.isEmpty(cardFrom)) {
                realNameSaveModel.setCardFrom("");
            } else {
                realNameSaveModel.setCardFrom(cardFrom);
            }
            realNameSaveModel.setEncryptIdCard(maskIdCard(idCardNumber));
            realNameSaveModel.setFinallySixIdCard(idCardNumber.substring(idCardNumber.length() - 6, idCardNumber.length()));
            realNameSaveModel.setIsLoad("0");
            checkMethod = "08";
        }
        return realNameSaveModel;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the photo receiver and the EventBus subscriber, then releases the receive
        // service, the inspection DAO and the upload task, all before the base teardown.
        if (null != broadcastReceiver) {
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(broadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
        CommonUtils2.release(orderReceiveService);
        CommonUtils2.release(inspectInteriorDao);
        CommonUtils2.release(uploadTask);
        super.onDestroy();
    }

}
