/*
 * Runs an on-site order form where the courier fills in sender, receiver, goods, value-added
 * services, payment type and freight, then submits the order and either prints the waybill or
 * saves it. The form's state sits in activity fields that dialogs, child screens and manager
 * callbacks overwrite, and getFreight reads them to ask for a quoted price. Submission goes
 * toPrinter or toSave, judgeMentCondition, applyOrder, applyOrderByNet, applyOrderByNetNext, then
 * ApplyOrderManager. Its applyOrder callback prints through the remote-print view model, or
 * locally after feedback. Each outcome ends in onClearData, which readies the form for the next
 * order.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.info.PrintDeviceInfo;
import com.ralvodex.print.interfaze.CallBackResult;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.common.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.UpdateCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.response.UpdateCustomerAddressRes;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.RemotePrinterViewModel;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.AddValueManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.FeeTotalManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.GetImportantCityManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryBlackCustomerManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.request.GetPayOrderReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetPayOrderRes;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CheckOrderUtils;
import com.prisalin.ralvodex.function.realname.activity.RealNameActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildFeedBackPrintStatusRes;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.ImmediateOrderRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RealNameQueryRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrintRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.ApplyOrderManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.GoodTypeDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.RealNameManager;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SelectPayTypeDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetGoodsInfoDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetPrintInfoDialogFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements the callback interfaces of the dialogs and managers built in init, so that goods
 * info, order results, real-name lookups, pay type, batch price results and product type all come
 * back into this activity. It is also the TextWatcher for the remark field.
 */
public class RebuildSceneOrderActivity extends BaseActivity implements CustomAdapt, SetGoodsInfoDialogFragment.OnSetGoodsInfoLister, ApplyOrderManager.OnApplyOrderLister, RealNameManager.OnRealNameLister, SelectPayTypeDialogFragment.OnSetPayTypeLister, TextWatcher, FeeTotalManager.GetPriceLister, GoodTypeDialogFragment.OnSetGoodTypeLister {
    public static final String TAG = RebuildSceneOrderActivity.class.getSimpleName();
    /**
     * Default goods name, clothing and shoes. onClearData restores it only when the batch button
     * was used, and setGoodsInfo replaces it with the chosen tag title.
     */
    private String goodsName = "服装鞋帽";
    private final String ZERO = "0";
    private final String ONE = "1";
    private final String STATUS = "accept";
    private RelativeLayout rl_print_setting, rl_send_info, rl_receive_info, rl_goods_info, rl_good_type, rl_add_value, rl_pay_type;
    private TextView tv_sheet, tv_bluetooth, tv_send_name, tv_real_name_status, tv_receive_name, tv_send_address, tv_receive_address, tv_good_info, tv_add_value, tv_total_fee, tv_edit_real_name, tv_pay_type, tv_expense_details, tv_good_type;
    private TextView tv_send_address_book, tv_receive_address_book, tv_fee_yuan,tv_right;
    private TextView btn_printer, btn_save;
    private EditText tv_remark;
    private CursorEndEditText et_freight;
    /**
     * Decides, after the asynchronous order call returns, whether the new order is printed or only
     * saved. It must be set before applyOrder runs, because the order callback and onClearData
     * read it later.
     */
    private String printType = "printOrder", mailNo, receiveOrderId;//打印类型(printOrder:立即打印,saveOrder:保存)
    /**
     * Request code for the printer list screen (0x61 is 97). It is distinct from 15, 16, 110 and
     * 999, so onActivityResult can tell the results apart.
     */
    private final int BLUE_PRINT_CODE = 0x61;
    private OrderDataBean mOrderDataBean;
    private CustomerAddressInfo mSenderInfo, mReceiverInfo;
    /**
     * Weight stays a string because it is passed to the goods dialog and the order request as is,
     * and is parsed into a BigDecimal only in getFreight. markingTypes is a comma-wrapped list
     * such as ",DF,PRI,", and ",0," stands for no value-added service.
     */
    private String mWeight = "1.00", mLengtht, mWidth, mHeight, markingTypes = ",0,", markingInfos = "";
    private Context mContext;
    /**
     * mPayType is one of onlinepay, mo_pay or arrivepay. mProductType starts as PK and setGoodType
     * can switch it to ZCW.
     */
    private String mPayType = "onlinepay", mProductType = "PK";
    //寄付月结选中的月结编码
    private String mMonthlyPayId = "";
    private String expressType;
    private Gson gson;
    private DecimalFormat decimalFormat;
    private String innerCheckPhoto;
    /**
     * Inspection photos. The goods dialog replaces this whole list, onClearData resets it from
     * InspectionPieceManager.initImgs, and the order callback stores it under the new mail number.
     */
    private ArrayList<PhotographModelNew> mPhotographModelNews = new ArrayList<>();
    private OrderPrintInfo orderPrintInfo;
    /**
     * Holds value-added data and freight for the total-fee calculation and the expense-detail
     * dialog. The add-value screen result replaces it, and onClearData recreates it.
     */
    private ReceiveModel mReceiveModel = new ReceiveModel();
    private TypeTag selGoodTypeTag = new TypeTag("2", "服装鞋帽", true);
    private SetPrintInfoDialogFragment setPrintInfoDialogFragment;
    private SetGoodsInfoDialogFragment setGoodsInfoDialogFragment;
    private SelectPayTypeDialogFragment selectPayTypeDialogFragment;
    private GoodTypeDialogFragment goodTypeDialogFragment;
    private RemotePrinterViewModel remotePrinterViewModel;
    private ApplyOrderManager mApplyOrderManager;
    private RealNameManager mRealNameManager;
    private CustomerAddressModel mCustomerModel;
    private CustomerAddressService mCustomerService;
    private UserInfo mUserInfo;
    /**
     * freight is the amount the user entered, read in judgeMentCondition. mFreight is the price
     * last quoted by the batch price call, and it acts as the upper limit for freight; an empty
     * mFreight means no limit.
     */
    private String freight, mFreight;
    private GetImportantCityManager mGetImportantCityManager;
    private int comeFrom;
    private PostOfficeInfo mPostOfficeInfo;
    private ExpenseDetailManager mExpenseDetailManager;
    private AddValueManager mAddValueManager;
    private InspectionPieceManager mInspectionPieceManager;
    private PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    private QueryBlackCustomerManager mQueryBlackCustomerManager;
    
    private FeeTotalManager feeTotalManager;

    /**
     * Set when the batch-order button is tapped. The next onClearData then also wipes the sender
     * and goods, and clears the flag.
     */
    private boolean isRight;
    
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_scene_order);

        mContext = RebuildSceneOrderActivity.this;
        mUserInfo = CommonUtil.getCurrentUser();
        decimalFormat = new DecimalFormat("#.0");
        MobclickAgent.onEvent(mContext, "head_sceneprint_sum");
        mPostOfficeInfo = getIntent().getParcelableExtra("extra_rich_scan_real_name_ifo");
        mOrderDataBean = getIntent().getParcelableExtra("OrderDataBean");
        comeFrom = getIntent().getIntExtra("comeFrom", -1);
        mCustomerService = new CustomerAddressService(mContext);
        
        feeTotalManager = new FeeTotalManager(this);
        feeTotalManager.getBatchPriceLister(this);

        mGetImportantCityManager = new GetImportantCityManager(this);
        // Paired with the unregister in onDestroy. Registering here means CleanSceneOrderData,
        // setPrintInfo and sceneInnerCheckPhoto events are received for the whole life of the
        // screen.
        EventBus.getDefault().register(this);

        mInspectionPieceManager = new InspectionPieceManager(mContext);
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
        mQueryBlackCustomerManager = new QueryBlackCustomerManager(this);

        // The managers get this activity as their listener, so applyOrderHttp and verifyRealName
        // report back through applyOrder, feedBackPrintSuccess/Fail, isRealName and notRealName.
        mApplyOrderManager = new ApplyOrderManager(RebuildSceneOrderActivity.this);
        mRealNameManager = new RealNameManager(RebuildSceneOrderActivity.this);
        mApplyOrderManager.setApplyOrderBack(RebuildSceneOrderActivity.this);
        mRealNameManager.setRealNameBack(RebuildSceneOrderActivity.this);
        mExpenseDetailManager = new ExpenseDetailManager(this, 0);
        mAddValueManager = new AddValueManager(this);
        goodTypeDialogFragment = new GoodTypeDialogFragment();
        goodTypeDialogFragment.setGoodTypeBack(this);
        gson = new Gson();
        // Sets up the remote-print observer before any order can be submitted, so a remote print
        // started from the order callback always has an observer.
        initViewModel();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // comeFrom is 1 when the screen is opened for a repeat order, which shows the "order
        // again" title. Every other value, including the -1 default for a missing extra, shows the
        // site-receive title.
        if (1 == comeFrom) {
            setTopTitleAndLeftAndRight("再来一单");
        } else {
            setTopTitleAndLeftAndRight(getResources().getString(R.string.site_receive));
        }

        setTopRightText("批量打单");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(v -> {
            MethodInfo.onClickEventEnter(v, RebuildSceneOrderActivity.class);
            // Flags that a batch session was started, so the next onClearData also resets the
            // sender and goods rather than keeping them for another order.
            isRight = true;
            Intent intent = new Intent(mContext, BatchSceneOrderActivity.class);
            startActivity(intent);
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    protected void initView() {
        super.initView();

        rl_print_setting = findViewById(R.id.rl_print_setting);
        tv_sheet = findViewById(R.id.tv_sheet);
        tv_bluetooth = findViewById(R.id.tv_bluetooth);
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
        rl_good_type = findViewById(R.id.rl_good_type);
        tv_good_info = findViewById(R.id.tv_good_info);
        rl_add_value = findViewById(R.id.rl_add_value);
        tv_add_value = findViewById(R.id.tv_add_value);
        et_freight = findViewById(R.id.et_freight);
        rl_pay_type = findViewById(R.id.rl_pay_type);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_fee_yuan = findViewById(R.id.tv_fee_yuan);
        tv_total_fee = findViewById(R.id.tv_total_fee);
        tv_expense_details = findViewById(R.id.tv_expense_details);
        tv_good_type = findViewById(R.id.tv_good_type);
        btn_printer = findViewById(R.id.btn_printer);
        btn_save = findViewById(R.id.btn_save);
        tv_remark = findViewById(R.id.tv_remark);
        tv_edit_real_name = findViewById(R.id.tv_send_address_edit_real_name);
        // initData runs only after every view is looked up, because it writes into those views.
        // The remark watcher is attached afterwards, so a prefilled remark set in initData does
        // not pass through the emoji filter.
        initOnClickListener();
        initData();
        tv_remark.addTextChangedListener(this);
    }

    //初始化监听事件
    private void initOnClickListener() {
        rl_print_setting.setOnClickListener(v -> {
            toSetPrintInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_send_info.setOnClickListener(v -> {
            getSendInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_send_address_book.setOnClickListener(v -> {
            getSenderAddressInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_receive_info.setOnClickListener(v -> {
            getReceiveInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_receive_address_book.setOnClickListener(v -> {
            getReceiverAddressInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_goods_info.setOnClickListener(v -> {
            getGoodsInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_add_value.setOnClickListener(v -> {
            toAddValue();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_pay_type.setOnClickListener(v -> {
            getPayInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_printer.setOnClickListener(v -> {
            toPrinter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_save.setOnClickListener(v -> {
            toSave();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_expense_details.setOnClickListener(v -> {
            toExpenseDetails();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_edit_real_name.setOnClickListener(v -> {
            realNameAuth();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_good_type.setOnClickListener(v -> {
            showProductType();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private void showProductType() {
        // Product type depends on the route, so both parties must be entered first. The current
        // type goes to the dialog as an argument, and the choice comes back through setGoodType.
        if (!CommonUtil.notNull(mSenderInfo)) {
            UIUtils.showToastSafe("请先输入寄件人信息");
            return;
        }
        if (!CommonUtil.notNull(mReceiverInfo)) {
            UIUtils.showToastSafe("请先输入收件人信息");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("productType", mProductType);
        goodTypeDialogFragment.setArguments(bundle);
        goodTypeDialogFragment.show(getSupportFragmentManager(), "goodType");
    }

    private void initData() {
        // Resets the flag for printing an extra sender copy each time the screen opens;
        // showBlueConnectStatus and printOrderPrintInfo read the same key.
        SPController.getInstance().setBooleanValue("is_open_freed_order", false);

        // When only post-office info arrives, an OrderDataBean is built from it, with clothing, 1
        // kg and online payment as defaults. City fields are joined as "province,city,district",
        // so a missing part becomes the text "null", which applyOrderByNetNext later rejects.
        if (CommonUtil.notNull(mPostOfficeInfo) && !CommonUtil.notNull(mOrderDataBean)) {
            mOrderDataBean = new OrderDataBean();
            mOrderDataBean.setSenderRealname(mPostOfficeInfo.getName());
            mOrderDataBean.setSenderMobile(mPostOfficeInfo.getPhone());
            mOrderDataBean.setSenderCity(mPostOfficeInfo.getProvince() + "," + mPostOfficeInfo.getCity() + "," + mPostOfficeInfo.getDistrict());
            mOrderDataBean.setSenderAddress(mPostOfficeInfo.getAddress());
            mOrderDataBean.setReceiverName(mPostOfficeInfo.getReceiver_name());
            mOrderDataBean.setReceiverMobile(mPostOfficeInfo.getReceiver_phone());
            mOrderDataBean.setReceiverCity(mPostOfficeInfo.getReceiver_province() + "," + mPostOfficeInfo.getReceiver_city() + "," + mPostOfficeInfo.getReceiver_district());
            mOrderDataBean.setReceiverAddress(mPostOfficeInfo.getReceiver_address());
            mOrderDataBean.setGoodsName("服装鞋帽");
            mOrderDataBean.setWeight(1D);
            mOrderDataBean.setMarkingTypes("");
            mOrderDataBean.setPayType("onlinepay");
            mOrderDataBean.setSenderName(mPostOfficeInfo.getName());
            mOrderDataBean.setIdCard(mPostOfficeInfo.getSid());
            mOrderDataBean.setIdCardType(mPostOfficeInfo.getCard_type());
        }

        if (CommonUtil.notNull(mOrderDataBean)) {
            //寄件人信息
            String senderName = mOrderDataBean.getSenderName();
            if (CommonUtil.notNull(senderName)) {
                // Long names are cut to four characters for display; for example, a
                // seven-character name shows as its first four plus "...". The full name still
                // goes into mSenderInfo below.
                if (senderName.length() > 4) {
                    senderName = senderName.substring(0, 4) + "...";
                }
            }
            // The mobile number takes precedence, and the landline is used only when mobile is
            // empty. The chosen value is masked for display and stored as both mobile and phone.
            String senderPhone;
            if (CommonUtil.notNull(mOrderDataBean.getSenderMobile())) {
                senderPhone = mOrderDataBean.getSenderMobile();
            } else {
                senderPhone = mOrderDataBean.getSenderPhone();
            }
            String senderInfo = new StringBuilder().append(senderName).append("  ").append(StringUtils.maskPhoneNum(senderPhone)).toString();
            tv_send_name.setText(senderInfo);

            // The status is turned into a string, and only "1" counts as real-named. Any other
            // value, including 0, shows the unverified state and turns the print button into the
            // real-name button.
            showRealNameStatus(String.valueOf(mOrderDataBean.getRealnameStatus()),mOrderDataBean.getSenderRealname());
            tv_send_address.setText(mOrderDataBean.getSenderAddress());
            tv_send_address.setVisibility(View.VISIBLE);

            //收件人信息
            String receiveName = mOrderDataBean.getReceiverName();
            if (CommonUtil.notNull(receiveName)) {
                if (receiveName.length() > 4) {
                    receiveName = receiveName.substring(0, 4) + "...";
                }
            }
            String receivePhone;
            if (CommonUtil.notNull(mOrderDataBean.getReceiverMobile())) {
                receivePhone = mOrderDataBean.getReceiverMobile();
            } else {
                receivePhone = mOrderDataBean.getReceiverPhone();
            }
            String receiveInfo = new StringBuilder().append(receiveName).append("  ").append(StringUtils.maskPhoneNum(receivePhone)).toString();
            tv_receive_name.setText(receiveInfo);
            tv_receive_address.setText(mOrderDataBean.getReceiverAddress());
            tv_receive_address.setVisibility(View.VISIBLE);


            //物品信息
            String goodType = TypeTagHelper.getExpressTpye(mOrderDataBean.getGoodsName());
            selGoodTypeTag = new TypeTag(goodType, mOrderDataBean.getGoodsName(), true);

            //重量
            mWeight = String.valueOf(mOrderDataBean.getWeight());

            // The "#.0" pattern always keeps one decimal and may drop the leading zero; for
            // example, 2.0 gives "2.0", 2.35 gives "2.4" and 0.5 gives ".5".
            String goodInfo = new StringBuilder().append(mOrderDataBean.getGoodsName()).append(",")
                    .append(CommonUtil.notNull(mOrderDataBean.getWeight()) ? decimalFormat.format(mOrderDataBean.getWeight()) : "1.0")
                    .append("kg").toString();
            tv_good_info.setText(goodInfo);

            if (CommonUtil.notNull(mOrderDataBean.getMarkingTypes())) {
                // Removes cold-chain and ZCW entries from the prefilled types; for example,
                // ",COLD-CHAIN,PRI," becomes ",PRI,". This only matches entries followed by a
                // comma.
                markingTypes = mOrderDataBean.getMarkingTypes().replaceAll("COLD-CHAIN,", "").replaceAll("ZCW,", "");
            }
            markingInfos = mAddValueManager.replaceColdChain(mOrderDataBean.getMarkingInfos());

            //支付方式
            if (StringUtils.equals("arrivepay", mOrderDataBean.getPayType())) {
                mPayType = "arrivepay";
            }

            // Maps the stored pay type to its label: sender pays now, sender pays monthly, or pay
            // on arrival. Any other value leaves the label as the layout set it.
            if (StringUtils.equals("onlinepay", mOrderDataBean.getPayType())) {
                tv_pay_type.setText("寄付现结");
            } else if (StringUtils.equals("mo_pay", mOrderDataBean.getPayType())) {
                tv_pay_type.setText("寄付月结");
            } else if (StringUtils.equals("arrivepay", mOrderDataBean.getPayType())) {
                tv_pay_type.setText("到付");
            }

            //备注
            if (!StringUtils.isEmpty(mOrderDataBean.getExtraRequirement())) {
                tv_remark.setText(mOrderDataBean.getExtraRequirement());
            }


            // The address field holds the joined province/city/district string and detailAddress
            // holds the street part. getFreight, toAddValue and applyOrderByNetNext all depend on
            // that split.
            if (mSenderInfo == null) {
                mSenderInfo = new CustomerAddressInfo();
            }
            mSenderInfo.setName(mOrderDataBean.getSenderName());
            mSenderInfo.setMobile(senderPhone);
            mSenderInfo.setPhone(senderPhone);
            mSenderInfo.setCity(mOrderDataBean.getSenderCity());
            mSenderInfo.setAddress(mOrderDataBean.getSenderCity());
            mSenderInfo.setDetailAddress(mOrderDataBean.getSenderAddress());

            mSenderInfo.setSenderRealname(mOrderDataBean.getSenderRealname());
            mSenderInfo.setIdCard(mOrderDataBean.getIdCard());
            mSenderInfo.setIdCardType(mOrderDataBean.getIdCardType());

            if (mReceiverInfo == null) {
                mReceiverInfo = new CustomerAddressInfo();
            }
            mReceiverInfo.setName(mOrderDataBean.getReceiverName());
            mReceiverInfo.setMobile(receivePhone);
            mReceiverInfo.setPhone(receivePhone);
            mReceiverInfo.setAddress(mOrderDataBean.getReceiverCity());
            mReceiverInfo.setDetailAddress(mOrderDataBean.getReceiverAddress());

            // Both parties are now known, so a price quote is requested. Its result fills
            // et_freight and mFreight through onSuccess.
            getFreight();
        }
        // Default marking types are applied whether or not an order bean was passed, so the
        // add-value label is never built from an empty list at start-up.
        markingTypes = CommonUtil.getDefaultMarkingTypes(markingTypes);
        tv_add_value.setText(CommonUtil.getMarkingTypes(markingTypes, markingInfos));

        //运费上限过滤器
        InputFilter[] nameFilters = {new NumberFilter(1000, "运费不能超过1000元")};
        et_freight.setFilters(nameFilters);

        showBlueConnectStatus();

        //源地址/目的地址监听事件
        tv_send_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getFreight();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtil.notNull(s.toString())) {
                    tv_send_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tv_send_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });
        tv_receive_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getFreight();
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
        //运费监听
        et_freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String freight = s.toString();
                if (CommonUtil.notNull(freight)) {
                    et_freight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    et_freight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // Enforces the quoted price as a ceiling; for example, with mFreight "12.00",
                // typing 15 shows a toast and restores "12.00". That setText re-enters this
                // watcher, but 12 is not above 12, so it stops.
                if (CommonUtil.notNull(mFreight) && CommonUtil.notNull(freight) && Double.parseDouble(freight) > Double.parseDouble(mFreight)) {
                    UIUtils.showToastSafe("运费不可超过公司定价");
                    et_freight.setText(mFreight);
                }
                showTotalFeeInfo();
            }
        });

        // The dialogs are created once and reused. Each show call gets a fresh arguments bundle,
        // and the goods and pay-type dialogs report back through this activity.
        setPrintInfoDialogFragment = new SetPrintInfoDialogFragment();
        setGoodsInfoDialogFragment = new SetGoodsInfoDialogFragment();
        setGoodsInfoDialogFragment.setGoodsInfoBack(this);
        selectPayTypeDialogFragment = new SelectPayTypeDialogFragment();
        selectPayTypeDialogFragment.setPayTypeBack(this);

    }

    private void initViewModel() {
        // The view model comes from the application-wide AndroidViewModel factory. Observing with
        // this activity as owner limits delivery to when the screen is active.
        remotePrinterViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getApplication())).get(RemotePrinterViewModel.class);
        remotePrinterViewModel.getMRemotePrint().observe(this, new Observer<RemotePrintRes.RemotePrintResponse>() {
            @Override
            public void onChanged(RemotePrintRes.RemotePrintResponse response) {
                // Every branch clears the form, and only the toast and refresh event differ. A
                // null response or a non-success code shows a failure message and refreshes the
                // not-printed list, code "20000288" shows the remote-printer-unavailable text, and
                // "00000000" refreshes the not-received count instead.
                if (response != null) {
                    if ("20000288".equals(response.getCode())) {
                        UIUtils.showToastSafe(getResources().getString(R.string.remote_printer_unavailable));

                        //清空数据操作
                        RebuildSceneOrderActivity.this.onClearData(printType);
                        EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
                    } else if (!"00000000".equals(response.getCode())) {
                        UIUtils.showToastSafe(response.getRemark());
                        //清空数据操作
                        RebuildSceneOrderActivity.this.onClearData(printType);
                        EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
                    } else {
                        RebuildSceneOrderActivity.this.onClearData(printType);
                        EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshNotReceiveNumber"));
                    }
                } else {
                    UIUtils.showToastSafe("打印失败。。。");
                    //清空数据操作
                    RebuildSceneOrderActivity.this.onClearData(printType);
                    EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
                }
            }
        });
    }

    /**
     * 打印设置
     */
    private void toSetPrintInfo() {
        // Showing a DialogFragment that is already added throws, so a second tap while the dialog
        // is open does nothing.
        if (!setPrintInfoDialogFragment.isAdded()) {
            setPrintInfoDialogFragment.show(getSupportFragmentManager(), "PrintInfo");
        }
    }

    /**
     * 寄件人信息
     */
    private void getSendInfo() {
        // With an existing sender the screen opens in modify mode, and the async-address option is
        // offered only when the address has an id; otherwise it opens in add mode. The COD flag
        // comes from the add-value label text, and the result returns under request code 16.
        Intent intent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
        intent.putExtra("extra_customer_type", "type_sender");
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
        
        if (tv_add_value.getText().toString().trim().contains("代收货款")) {
            intent.putExtra("isCod", true);
        } else {
            intent.putExtra("isCod", false);
        }

        intent.putExtra("isScene",true);
        startActivityForResult(intent, 16);
    }

    /**
     * 寄件人地址薄
     */
    private void getSenderAddressInfo() {
        Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        intent.putExtra("extra_customer_type", "type_sender");
        if (mSenderInfo != null) {
            // The later isCod puts overwrite the false default, so the flag follows whether the
            // add-value label mentions collection on delivery.
            intent.putExtra("extra_sender_customer_info", mSenderInfo);
        }

        intent.putExtra("isCod", false);

        if (tv_add_value.getText().toString().trim().contains("代收货款")) {
            intent.putExtra("isCod", true);
        } else {
            intent.putExtra("isCod", false);
        }

        intent.putExtra("isScene",true);
        startActivityForResult(intent, 16);
    }

    /**
     * 收件人信息
     */
    private void getReceiveInfo() {
        // Mirrors getSendInfo for the receiver. Results return under request code 15, which
        // onActivityResult handles with the same result code 14.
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
            intent.putExtra("is_show_async_address", true);
            intent.putExtra("extra_operation_flag", "flag_add");
        }

        if (tv_add_value.getText().toString().trim().contains("代收货款")) {
            intent.putExtra("isCod", true);
        } else {
            intent.putExtra("isCod", false);
        }

        intent.putExtra("isScene",true);
        startActivityForResult(intent, 15);
    }

    /**
     * 收件人地址薄
     */
    private void getReceiverAddressInfo() {
        Intent intent = new Intent(mContext, ChooseCustomerAddressActivity.class);
        intent.putExtra("extra_customer_type", "type_receiver");
        if (mReceiverInfo != null) {
            intent.putExtra("extra_receive_customer_info", mReceiverInfo);
        }

        if (tv_add_value.getText().toString().trim().contains("代收货款")) {
            intent.putExtra("isCod", true);
        } else {
            intent.putExtra("isCod", false);
        }

        intent.putExtra("isScene",true);
        // The receiver address book is opened in batch-scene mode as well. The chosen entry still
        // returns under request code 15.
        intent.putExtra("isBatchScene",true);
        startActivityForResult(intent, 15);
    }

    /**
     * 物品信息
     */
    private void getGoodsInfo() {
        // Hands the goods dialog the whole current goods state, including type tag, weight,
        // dimensions, marking infos and photos. setGoodsInfo writes the edited values back.
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "SceneOrder");
        bundle.putParcelable("goodsInfo", selGoodTypeTag);
        bundle.putString("mWeight", mWeight);
        bundle.putString("mLengtht", mLengtht);
        bundle.putString("mWidth", mWidth);
        bundle.putString("mHeight", mHeight);
        bundle.putString("markingInfos", markingInfos);
        bundle.putParcelableArrayList("photographModelNews", mPhotographModelNews);
        setGoodsInfoDialogFragment.setArguments(bundle);
        setGoodsInfoDialogFragment.show(getSupportFragmentManager(), "GoodsInfo");
    }

    private void toAddValue() {
        if (!CommonUtil.notNull(mSenderInfo)) {
            UIUtils.showToastSafe("请先输入寄件人信息");
            return;
        }
        if (!CommonUtil.notNull(mReceiverInfo)) {
            UIUtils.showToastSafe("请先输入收件人信息");
            return;
        }

        // Builds a new model from the current form instead of passing mReceiveModel. The add-value
        // screen returns its own model under request code 999, which then replaces mReceiveModel.
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setMarkingInfos(markingInfos);
        receiveModel.setMarkingTypes(markingTypes);
        receiveModel.setProdType(CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getType() : "");
        receiveModel.setPayType(mPayType);
        receiveModel.setSenderCity(CommonUtil.notNull(mSenderInfo) ? mSenderInfo.getAddress() : "");
        receiveModel.setSenderAddress(CommonUtil.notNull(mSenderInfo) ? mSenderInfo.getDetailAddress() : "");
        receiveModel.setReceiverCity(CommonUtil.notNull(mReceiverInfo) ? mReceiverInfo.getAddress() : "");
        receiveModel.setReceiverAddress(CommonUtil.notNull(mReceiverInfo) ? mReceiverInfo.getDetailAddress() : "");
        Intent intent = new Intent(mContext, RebuildAddValueActivity.class);
        intent.putExtra("receiveModel", receiveModel);
        startActivityForResult(intent, 999);
    }


    /**
     * 支付方式
     */
    private void getPayInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("payType", mPayType);
        bundle.putString("markingType", markingTypes);

        // Guarded the same way as the print dialog. The current pay type and marking types go
        // along, and the choice returns through setPayType.
        if (selectPayTypeDialogFragment != null && !selectPayTypeDialogFragment.isAdded()) {
            selectPayTypeDialogFragment.setArguments(bundle);
            selectPayTypeDialogFragment.show(getSupportFragmentManager(), "PayType");
        }
    }

    /**
     * 打印
     */
    private void toPrinter() {
        if (judgeMentCondition()) return;
        // The button text doubles as the real-name state: showRealNameStatus sets it to "real-name
        // now" for an unverified sender, so tapping it opens verification instead of ordering.
        if ("立即实名".equals(btn_printer.getText().toString())) {
            realNameAuth();
        } else {
            MobclickAgent.onEvent(mContext, "fastprint_sum");
            printType = "printOrder";
            applyOrder();
        }
    }


    /**
     * 保存
     */
    private void toSave() {
        if (judgeMentCondition()) return;
        MobclickAgent.onEvent(mContext, "saveprint_sum");
        // Saving runs the same checks as printing but skips the printer-connection gate in
        // applyOrder, because printType is not printOrder.
        printType = "saveOrder";
        applyOrder();
    }

    /**
     * 实名认证
     */
    private void realNameAuth() {
        Intent intent = new Intent(mContext, RealNameActivity.class);
        if (CommonUtil.notNull(mSenderInfo)) {
            intent.putExtra("senderInfo", mSenderInfo);
        }
        // Request code 110. onActivityResult trusts the returned sender as real-named without
        // another lookup.
        startActivityForResult(intent, 110);
    }


    /**
     * 费用明细
     */
    private void toExpenseDetails() {
        // Shows the fee breakdown from mReceiveModel, which holds the current freight and
        // value-added data through showTotalFeeInfo and the add-value result.
        mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
    }


    /**
     * 申请订单
     */
    private void applyOrder() {

        boolean isError = CheckSensitiveManager.getInstance().checkSensitive(tv_remark.getText().toString().trim());
        if (!isError) {
            UIUtils.showToastSafe("您的输入内容包含敏感词，请检查。");
            return;
        }

        //判断蓝牙是否连接
        if ("printOrder".equals(printType) && !StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
            // Printing needs a connected printer. With no remembered address the printer list
            // opens, otherwise an automatic connection starts; either way this call returns, and
            // the flow resumes from autoConnectPrint or onActivityResult.
            if (!PrinterConnectManager.getInstance().isPrinterConnected()) {
                String needAutoConnectBluetoothAddress = PrinterConnectManager.getInstance().getLastRecordPrinterAddress();
                if (StringUtils.isEmpty(needAutoConnectBluetoothAddress)) {
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    startActivityForResult(intent, BLUE_PRINT_CODE);
                } else {
                    //自动连接
                    autoConnectPrint(needAutoConnectBluetoothAddress);
                }
                return;
            }
        }

       
        // The COD contract answer is stored per courier mobile and read with a default of "0", so
        // a courier who has never answered is asked. Lower-casing lets "COD" in the marking list
        // match.
        if ("0".equals(ShaPreHelper.readShaPre(mUserInfo.getMobile(), "cod_contract_status", "0")) && CommonUtil.notNull(markingTypes) && markingTypes.toLowerCase().contains("cod")) {
            // Both buttons only record the answer and close the dialog, so the order is not
            // submitted from here. After agreeing, the next tap passes this check and goes on to
            // applyOrderByNet.
            RebuildDialogUtils.showCodContractDialog(this,"同意","不同意",(window, v) -> {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        ShaPreHelper.writeShaPre(mUserInfo.getMobile(), "cod_contract_status", "1");
                        window.dismiss();
                        break;
                    case R.id.tv_cancel:
                        ShaPreHelper.writeShaPre(mUserInfo.getMobile(), "cod_contract_status", "0");
                        window.dismiss();
                        break;
                }
            });
        } else {
            applyOrderByNet();
        }

    }

    /**
     * 自动连接蓝牙打印机
     */
    private void autoConnectPrint(String needAutoConnectBluetoothAddress) {
        showDialog(getResources().getString(R.string.connecting_printer_auto));

        // The result may arrive off the main thread, so the handling is posted to the UI thread.
        // Code 4 marks a Bluetooth connection and re-enters applyOrder, which now passes the
        // printer check; code 5 opens the printer list; other codes only close the progress
        // dialog.
        PrinterConnectManager.getInstance().autoConnectBluetoothPrint(this, needAutoConnectBluetoothAddress, new CallBackResult<Object>() {
            @Override
            public void onResult(int code, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        if (4 == code) {
                            PrinterConnectManager.getInstance().setPrinterType("BLUETOOTH_printer");
                            PrinterConnectManager.getInstance().setRemotePrinterName("");
                            UIUtils.showToastSafe("连接成功！");
                            //查询本机连接打印机信息，并打印设置页展示打印机信息
                            showBlueConnectStatus();
                            applyOrder();
                        } else if (5 == code) {
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            startActivityForResult(intent, BLUE_PRINT_CODE);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下单前校验，不满足条件时返回true
     */
    private boolean judgeMentCondition() {
        // Returns true to block submission, stopping at the first failing check in the order
        // shown. Repeat taps within 2500 ms are rejected first, so a double tap cannot send two
        // orders.
        if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return true;
        }
        if (!CommonUtil.notNull(mSenderInfo)) {
            UIUtils.showToastSafe("寄件人信息不能为空！");
            return true;
        }
        if (!CommonUtil.notNull(mReceiverInfo)) {
            UIUtils.showToastSafe("收件人信息不能为空！");
            return true;
        }
        if (!CommonUtil.notNull(tv_good_info.getText().toString())) {
            UIUtils.showToastSafe("物品信息不能为空！");
            return true;
        }
        // When the inspection rules ask for photos, the goods dialog opens so they can be taken,
        // and submission stops.
        if (mInspectionPieceManager.isShowInspectPieceDialog(null, mPhotographModelNews, 3)) {
            getGoodsInfo();
            return true;
        }
        freight = et_freight.getText().toString().trim();
        if (StringUtils.isEmpty(freight)) {
            UIUtils.showToastSafe("运费不能为空");
            return true;
        }
        // Rejects zero values, so "0" and "0.00" both fail. The quoted-price ceiling is checked
        // again here, since the watcher only acts on edits.
        if (Double.parseDouble(freight) <= 0) {
            UIUtils.showToastSafe("运费不可为0！");
            return true;
        }
        if (CommonUtil.notNull(mFreight) && Double.parseDouble(freight) > Double.parseDouble(mFreight)) {
            UIUtils.showToastSafe("运费不可超过公司定价");
            return true;
        }
        // The goods type comes from the selected tag and is cached in expressType. An empty type
        // stops submission.
        expressType = CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getType() : "";
        if (StringUtils.isEmpty(expressType)) {
            UIUtils.showToastSafe(ToastTip.TIP_EXPRESS_TYPE_NO_CHOOSE);
            return true;
        }
        if (StringUtils.isEmpty(mPayType)) {
            UIUtils.showToastSafe("请选择支付方式");
            return true;
        }
        return false;
    }

    /**
     * 网络请求
     */
    private void applyOrderByNet() {
        //签单返还提示
        if (CommonUtil.notNull(markingTypes) && markingTypes.contains("RETURN")) {
            DialogUtils.showSignReturnDialog(mContext, new CenterWindow.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterWindow window, View v) {
                    switch (v.getId()) {
                        case R.id.btn_next:
                            window.dismiss();
                            applyOrderByNetNext();
                            break;
                        case R.id.tv_close:
                            window.dismiss();
                            break;
                    }
                }
            });
        } else {
            applyOrderByNetNext();
        }
    }

    private void applyOrderByNetNext() {
        // Both address strings must be non-empty and free of the text "null", which shows up when
        // missing city parts are joined, as in initData.
        if (CommonUtil.notNull(mSenderInfo) && !StringUtils.isEmpty(mSenderInfo.getAddress()) && !mSenderInfo.getAddress().contains("null")) {
            if (CommonUtil.notNull(mReceiverInfo) && !StringUtils.isEmpty(mReceiverInfo.getAddress()) && !mReceiverInfo.getAddress().contains("null")) {
                //重点城市查询
                mGetImportantCityManager.getImportantCity(mReceiverInfo.getAddress());

                int isSender = SPController.getInstance().getValueint(SPController.PreferenceKeys.HIGN_RIDK_SENDER, 0);
                int isReceiver = SPController.getInstance().getValueint(SPController.PreferenceKeys.HIGN_RIDK_RECEIVER, 0);

                if (isSender > 0 || isReceiver > 0) {
                    mQueryBlackCustomerManager.highRiskDialog("", 2);
                }

                // Pay on arrival rewrites the marking list, keeping only PRI; for example,
                // ",COD,PRI," becomes ",DF,PRI,". markingInfos is replaced by a DF entry that
                // holds the freight, which is 0 when freight is empty.
                if ("arrivepay".equals(mPayType)) {
                    if (markingTypes.contains("PRI")) {
                        markingTypes = ",DF,PRI,";
                    } else {
                        markingTypes = ",DF,";
                    }

                    DFBean dfBean = new DFBean();
                    dfBean.setValue(CommonUtil.notNull(freight) ? Double.parseDouble(freight) : 0);
                    markingInfos = "{\"DF\":" + gson.toJson(dfBean) + "}";
                }

                // Inner-check is "1" only when the photo list holds more entries than the
                // courier's required count; for example, with 3 required, 4 entries give "1" and 3
                // give "0".
                int number = CheckOrderUtils.getInspectPieceCount(mUserInfo);
                if (!ListUtils.isEmpty(mPhotographModelNews)) {
                    if (mPhotographModelNews.size() > number) {
                        innerCheckPhoto = "1";
                    } else {
                        innerCheckPhoto = "0";
                    }
                } else {
                    innerCheckPhoto = "0";
                }

                // The result arrives asynchronously in applyOrder(ImmediateOrderRes, DataBean),
                // which reads printType, mPayType and the photo list as they stand at that time.
                mApplyOrderManager.applyOrderHttp(mProductType, innerCheckPhoto, "sceneOrder", mPayType, mWeight, "mo_pay".equals(mPayType) ? mMonthlyPayId : "",
                        selGoodTypeTag, freight, markingTypes, markingInfos, mSenderInfo, mReceiverInfo, "", tv_remark.getText().toString().trim());

            } else {
                UIUtils.showToastSafe("收件人省市区地址有问题, 请重新选择");
            }
        } else {
            UIUtils.showToastSafe("寄件人省市区地址有问题, 请重新选择");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                //寄件人信息回调
                if (resultCode != 14) return;
                mSenderInfo = data.getParcelableExtra("extra_customer_info");
                if (CommonUtil.notNull(mSenderInfo)) {
                    // The real name is blanked before the lookup, so isRealName always has a
                    // non-null value to compare and records the looked-up name as a change.
                    mSenderInfo.setSenderRealname("");
                    mRealNameManager.verifyRealName(mSenderInfo);
                }
                break;

            case 15:
                //收件人信息
                if (resultCode != 14) return;
                mReceiverInfo = data.getParcelableExtra("extra_customer_info");
                if (CommonUtil.notNull(mReceiverInfo)) {
                    showReceiverInfo(mReceiverInfo);
                }
                break;

            case BLUE_PRINT_CODE:
                //立即打印连接蓝牙回调
                if (resultCode != RESULT_OK) return;
                // The printer list sends back which action to continue with. The flow resumes at
                // applyOrderByNet and refreshes the printer label afterwards.
                String operationType = data.getStringExtra("operationType");
                if ("printOrder".equals(operationType)) {
                    //立即打印
                    printType = "printOrder";
                    applyOrderByNet();
                } else if ("saveOrder".equals(operationType)) {
                    //保存
                    printType = "saveOrder";
                    applyOrderByNet();
                }
                showBlueConnectStatus();
                break;

            case 110:
                if (RESULT_OK != resultCode) return;
                // The verification screen returns the updated sender, which is shown as real-named
                // at once with the name it carries.
                mSenderInfo = data.getParcelableExtra("senderInfo");
                if (CommonUtil.notNull(mSenderInfo)) {
                    showRealNameStatus("1", mSenderInfo.getSenderRealname());
                    showSenderInfo(mSenderInfo);
                }
                break;

            case 999:
                // Any returned data replaces the add-value state, whatever the result code. A list
                // that is empty or exactly ",0," shows in normal weight, and the total is
                // recomputed with the new services.
                if (CommonUtil.notNull(data)) {
                    mReceiveModel = data.getParcelableExtra("mReceiveModel");
                    markingTypes = mReceiveModel.getMarkingTypes();
                    markingInfos = mReceiveModel.getMarkingInfos();
                    tv_add_value.setText(CommonUtil.getMarkingTypes(markingTypes, markingInfos));
                    if (CommonUtil.notNull(markingTypes) && !",0,".equals(markingTypes)) {
                        tv_add_value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv_add_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    showTotalFeeInfo();
                }
                break;
            default:
                break;
        }

    }


    private void showSenderInfo(CustomerAddressInfo senderInfo) {
        // Uses the phone field, which initData and the address screens fill. Names longer than
        // four characters are shortened the same way as in initData.
        String phone = StringUtils.maskPhoneNum(senderInfo.getPhone());
        String senderInfoStr;
        String name = senderInfo.getName();
        if (CommonUtil.notNull(name)) {
            if (name.length() > 4) name = name.substring(0, 4) + "...";
        }
        senderInfoStr = new StringBuilder().append(name).append("  ").append(phone).toString();
        tv_send_name.setText(senderInfoStr);
        tv_send_address.setText(senderInfo.getDetailAddress());
        tv_send_address.setVisibility(View.VISIBLE);
    }

    private void showReceiverInfo(CustomerAddressInfo receiverInfo) {
        String receivePhone = StringUtils.maskPhoneNum(receiverInfo.getPhone());
        String receiverInfoStr;
        String name = receiverInfo.getName();
        if (CommonUtil.notNull(name)) {
            if (name.length() > 4) name = name.substring(0, 4) + "...";
        }
        receiverInfoStr = new StringBuilder().append(name).append("  ").append(receivePhone).toString();
        tv_receive_name.setText(receiverInfoStr);
        tv_receive_address.setText(receiverInfo.getDetailAddress());
        tv_receive_address.setVisibility(View.VISIBLE);
    }

    /**
     * 修改Address数据库（实名后）
     */
    private void modifyCustomer() {
        // Looks up the stored address entry by id and phone, and does nothing if there is none. An
        // entry not yet synced ("0") is only updated locally; a synced entry is sent to the server
        // first.
        mCustomerModel = mCustomerService.findCustomerAddressInfoByID(mSenderInfo.getAddressId(), mSenderInfo.getPhone());
        if (CommonUtil.notNull(mCustomerModel)) {
            if ("0".equals(mCustomerModel.getIsRecorded())) {
                hideDialog();
                updateCustomerAddressModel("0");
            } else {
                updateCustomerAddressToNet();
            }
        }
    }

    /**
     * C033 -- 向服务器修改地址簿数据
     */
    private void updateCustomerAddressToNet() {
        // Needs an address id, because the request addresses the server entry by it. A tag string
        // such as "a|b" is split on the pipe into the list [a, b].
        if (CommonUtil.notNull(mSenderInfo) && CommonUtil.notNull(mSenderInfo.getAddressId())) {
            UpdateCustomerAddressReq req = new UpdateCustomerAddressReq();
            List<String> tagIds = new ArrayList<>();
            if (CommonUtil.notNull(mSenderInfo.getTagId())) {
                String[] tempBlock = mSenderInfo.getTagId().split("\\|");
                for (int i = 0; i < tempBlock.length; i++) {
                    tagIds.add(tempBlock[i]);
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
            customerInfo.setTagIds(tagIds);
            YwyInfo ywyInfo = new YwyInfo();
            ywyInfo.setCompany(mUserInfo.getCompany());
            ywyInfo.setUser(mUserInfo.getEmpid());
            ywyInfo.setMobile(mUserInfo.getMobile());
            ywyInfo.setSourceType(0);

            req.setData(new UpdateCustomerAddressReq.UpdateCustomerAddressRequest(customerInfo, mSenderInfo.getAddressId(), ywyInfo));
            mUpdateCustomerAddressTask.sendPostJsonAsyncRequest("C033", req, true);
        }
    }

    /**
     * The local entry is marked synced ("1") only when both the envelope and the body report
     * success. Every other outcome only shows the update-failed toast.
     */
    private final HttpTask mUpdateCustomerAddressTask = new HttpTask<UpdateCustomerAddressReq, UpdateCustomerAddressRes>(mContext) {

        @Override
        public void onTrueMsg(UpdateCustomerAddressReq updateCustomerAddressReq, UpdateCustomerAddressRes updateCustomerAddressRes) {
            if (CommonUtil.notNull(updateCustomerAddressRes) && updateCustomerAddressRes.isSuccess() && CommonUtil.notNull(updateCustomerAddressRes.getBody()) && updateCustomerAddressRes.getBody().isResult()) {
                updateCustomerAddressModel("1");
            } else {
                UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
            }
        }

        @Override
        public void onFalseMsg(UpdateCustomerAddressReq updateCustomerAddressReq, UpdateCustomerAddressRes updateCustomerAddressRes) {
            UIUtils.showToastSafe(ToastTip.UPDATE_CLIENT_FAIL);
        }
    };

    /**
     * 修改本地数据库
     *
     * @param isRecorded 是否已同步到服务器（0：否，1：是）
     */
    private void updateCustomerAddressModel(String isRecorded) {
        // Stamps the current time, the sync flag and the "m" operation state onto the entry found
        // in modifyCustomer. mCustomerModel must be set before this is called.
        String time = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);

        mCustomerModel.setName(mSenderInfo.getName());
        mCustomerModel.setUpdateTime(time);
        mCustomerModel.setIsRecorded(isRecorded);
        mCustomerModel.setOperationState("m");
        mCustomerService.updateAddressModel(mCustomerModel);
    }

    /**
     * 显示寄件人身份认证信息
     *
     * @param isRealName 状态码（0：未实名，1：已实名）
     * @param realName   实名人姓名
     */
    private void showRealNameStatus(String isRealName, String realName) {
        // "1" shows the save button, the print label and the verified name, and moves the
        // address-book link. Any other value hides save and the edit link, and turns the print
        // button into the real-name button that toPrinter checks by its text.
        tv_real_name_status.setVisibility(View.VISIBLE);
        if ("1".equals(isRealName)) {
            btn_save.setVisibility(View.VISIBLE);
            btn_printer.setText("立即打印");

            tv_real_name_status.setTextColor(getResources().getColor(R.color.color_66));
            tv_real_name_status.setText("实名：" + realName);
            tv_edit_real_name.setVisibility(View.VISIBLE);
            changeAddressBookParams();
        } else {
            btn_save.setVisibility(View.GONE);
            btn_printer.setText("立即实名");

            tv_real_name_status.setTextColor(getResources().getColor(R.color.color_FF5151));
            tv_real_name_status.setText("未实名");
            tv_edit_real_name.setVisibility(View.GONE);
        }
    }

    /**
     * 已实名时调整寄件人地址薄按钮位置
     */
    private void changeAddressBookParams() {
        // Moves the sender address-book link from the vertical centre down to the address line.
        // Removing and adding the same rules leaves the same layout when this runs again.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_send_address_book.getLayoutParams();
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, tv_send_address.getId());
        tv_send_address_book.setLayoutParams(lp);
    }

    /**
     * 清空数据
     *
     * @param printType printOrder,saveOrder
     */
    public void onClearData(String printType) {
        // After a batch-button tap the sender, goods, weight and pay type are also reset to their
        // defaults. Otherwise the sender is kept, so several orders can be entered for the same
        // sender.
        if (isRight) {
            isRight = false;
            tv_send_name.setText("");
            tv_send_address.setText("");
            mSenderInfo = null;

            tv_send_address.setVisibility(View.GONE);

            goodsName = "服装鞋帽";
            mWeight = "1.00";
            tv_pay_type.setText("寄付现结");
            mPayType = "onlinepay";
            tv_good_info.setText(goodsName + "," + mWeight + "kg");
            selGoodTypeTag = new TypeTag("2", "服装鞋帽", true);
        }

        rl_pay_type.setVisibility(View.VISIBLE);

        freight = "";
        et_freight.setText(freight);

        mReceiverInfo = null;
        tv_receive_name.setText("");
        tv_receive_address.setText("");
        tv_receive_address.setVisibility(View.GONE);

        // The extra sender-copy flag is reset for each new order, as in initData.
        SPController.getInstance().setBooleanValue("is_open_freed_order", false);

        mPhotographModelNews.clear();
        innerCheckPhoto = ZERO;
        // The cleared list is replaced by a new one from initImgs. The goods dialog therefore gets
        // this new list rather than the emptied one.
        mPhotographModelNews = mInspectionPieceManager.initImgs();

        // Markings are emptied first and then reset to the default list, so services from the last
        // order never carry over.
        markingTypes = "";
        markingInfos = "";
        tv_add_value.setText("");

        tv_fee_yuan.setTextColor(getResources().getColor(R.color.color_22));
        tv_total_fee.setTextColor(getResources().getColor(R.color.color_22));

        tv_total_fee.setText("0.00");
        mReceiveModel = null;
        mReceiveModel = new ReceiveModel();

        btn_save.setVisibility(View.VISIBLE);
        btn_printer.setText("立即打印");

        mLengtht = "";
        mWidth = "";
        mHeight = "";
        showBlueConnectStatus();
        tv_remark.setText("");
        mProductType = "PK";
        tv_good_type.setText("普快");
        markingTypes = CommonUtil.getDefaultMarkingTypes(markingTypes);
        tv_add_value.setText(CommonUtil.getMarkingTypes(markingTypes, markingInfos));

    }

    @Override
    public void onResume() {
        // Refreshes the printer label whenever the screen comes back, for example after leaving
        // the printer list or the print settings.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        //查询本机连接打印机信息，并打印设置页展示打印机信息
        showBlueConnectStatus();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void showBlueConnectStatus() {
        // The sender-copy flag defaults to off and the one-part sheet to on. For example, a
        // three-part setting with the sender copy enabled shows "three-part/print sender copy".
        boolean isOpenFrree = SPController.getInstance().getBooleanValue("is_open_freed_order", false);
        boolean isOpenOneOrder = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);

        StringBuilder sheet = new StringBuilder();
        sheet.append(isOpenOneOrder ? "一联单" : "三联单");
        if (isOpenFrree) {
            sheet.append("/打印寄件联");
        }
        tv_sheet.setText(sheet.toString());

        PrintDeviceInfo device = PrinterConnectManager.getInstance().getConnectedDevice();
        // With no connected device, or a device without a name, the label invites a tap to
        // connect. The null checks cover calls made before the view is bound.
        if (null != device && null != tv_bluetooth) {
            if (!StringUtils.isEmpty(device.getName())) {
                tv_bluetooth.setText("蓝牙设备: " + device.getName());
            } else {
                tv_bluetooth.setText("点击连接打印机");
            }
        } else {
            if (null != tv_bluetooth) {
                tv_bluetooth.setText("点击连接打印机");
            }
        }
    }
    
    private void showTotalFeeInfo() {
        // Writes the current freight into mReceiveModel before totalling, so the total always
        // includes what is typed now. A positive total shows in orange with two decimals, for
        // example 12.5 as "12.50"; zero or less shows "0.00".
        String freight = et_freight.getText().toString().trim();
        if (CommonUtil.notNull(mReceiveModel)) {
            mReceiveModel.setFreight(freight);
        }
        Double totalFee = CommonUtil.getTotalFee(mReceiveModel, true);
        if (totalFee > 0) {//非0
            tv_fee_yuan.setTextColor(getResources().getColor(R.color.color_FD8904));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
            tv_total_fee.setText(String.format("%.2f", totalFee));
            tv_total_fee.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {//0
            tv_fee_yuan.setTextColor(getResources().getColor(R.color.color_22));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_22));
            tv_total_fee.setText("0.00");
            tv_total_fee.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 接受EventBus传递的数据
     *
     * @param event 通讯类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter event) {
        // Delivered on the main thread, so each handler can touch views directly.
        // CleanSceneOrderData resets the form, setPrintInfo refreshes the printer label, and
        // sceneInnerCheckPhoto asks for inspection photos.
        if (event != null) {
            String eventCode = event.getEventCode();

            if (StringUtils.equals("CleanSceneOrderData", eventCode)) {
                onClearData(printType);
            }

            if (StringUtils.equals("setPrintInfo", eventCode)) {
                showBlueConnectStatus();
            }

            if (StringUtils.equals("sceneInnerCheckPhoto", eventCode)) {
                int number = CheckOrderUtils.getInspectPieceCount(mUserInfo);
                // The required photo count is wrapped in red font markup inside the message.
                // Confirming opens the goods dialog, where the photos are taken.
                String colorNumber = "<font color='#FF0000'>" + number + "</font>";
                String message = "根据邮管局政策要求，该订单需要开箱验视，并至少拍摄" + colorNumber + "张照片上传";
                DialogUtils.createDialog(mContext, "请验视内件", message, "确定", null, v -> {
                    MethodInfo.onClickEventEnter(v, RebuildSceneOrderActivity.class);
                    getGoodsInfo();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, null).show();
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, paired with the register in init, so events stop reaching
        // this activity once it is destroyed.
        super.onDestroy();
        mPostOfficeInfo = null;
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setGoodsInfo(TypeTag goodInfo, String weight, String lengtht, String width, String height, ArrayList<PhotographModelNew> photographModelNews, String markingInfos) {

        // Takes over everything the goods dialog returns, including its photo list and marking
        // infos. The new weight and type then trigger a new quote.
        this.selGoodTypeTag = goodInfo;
        this.mWeight = weight;
        this.mLengtht = lengtht;
        this.mWidth = width;
        this.mHeight = height;
        this.mPhotographModelNews = photographModelNews;
        this.markingInfos = markingInfos;
        goodsName = CommonUtil.notNull(goodInfo) ? goodInfo.getTitle() : "服装鞋帽";
        tv_good_info.setText(CommonUtil.notNull(goodInfo) ? goodInfo.getTitle() + "," + mWeight + " kg" : mWeight + " kg");

        getFreight();
    }

    /**
     * 运费预估
     */
    private void getFreight() {
        // Clears the quoted ceiling first, so the freight watcher does not cap input against an
        // old route or weight. Only one bean, with order id "-1", is priced, and the result comes
        // back through onSuccess or Fail.
        mFreight = "";
        if (CommonUtil.notNull(mSenderInfo) && CommonUtil.notNull(mReceiverInfo) && CommonUtil.notNull(tv_receive_address.getText().toString()) && CommonUtil.notNull(mWeight)) {
            BigDecimal weight = CommonUtil.notNull(mWeight) ? new BigDecimal(mWeight) : null;
            OrderDataBean orderDataBean = new OrderDataBean();
            orderDataBean.setMarkingTypes(markingTypes);
            orderDataBean.setReceiverAddress(mReceiverInfo.getAddress() + " " + mReceiverInfo.getDetailAddress());
            orderDataBean.setSenderAddress(mSenderInfo.getAddress() + " " + mSenderInfo.getDetailAddress());
            orderDataBean.setWeight(weight.doubleValue());
            orderDataBean.setReceiveOrderId("-1");
            orderDataBean.setProductType(mProductType);
            ArrayList<OrderDataBean> orderDataBeans = new ArrayList<>();
            orderDataBeans.add(orderDataBean);
            
            feeTotalManager.getBatchPrice(mUserInfo, orderDataBeans);
        }
    }

    @Override
    public void applyOrder(ImmediateOrderRes orderRes, ImmediateOrderRes.ImmediateOrderResponse.DataBean data) {
        try {
            // The print model is built from the response, and the mail number inside it must be
            // present and equal to the one returned for the order. Otherwise a toast is shown, and
            // the form is left as is for another try.
            PrintInfoResBean printInfoRes = data.getPrintInfoRes();
            CommonModel commonModel = new CommonModel();
            orderPrintInfo = commonModel.getPrintModel(printInfoRes);
            orderPrintInfo.setPrintTempRes(printInfoRes.getPrintTempRes());
            mailNo = orderPrintInfo.getMailno();
            if (StringUtils.isEmpty(mailNo)) {
                mApplyOrderManager.showToast(orderRes, ToastTip.TIP_MAIL_NO_ERROR4);
                return;
            }
            if (!StringUtils.equals(data.getMailNo(), mailNo)) {
                mApplyOrderManager.showToast(orderRes, ToastTip.TIP_MAIL_NO_ERROR5);
                return;
            }

            // Orders not paid on arrival also trigger a C356 request for the new order id.
            if (!"arrivepay".equals(mPayType)) {
                toFreightMeasureHttp(data.getReceiveOrderId());
            }

            // The first entry of the photo list is removed, and the rest are stored against the
            // mail number and order id.
            if (!ListUtils.isEmpty(mPhotographModelNews)) {
                if (CommonUtil.notNull(mailNo)) {
                    mPhotographModelNews.remove(0);
                    mPhotographModelNewDaoUtils.batchInsert(mPhotographModelNews, mailNo, data.getReceiveOrderId());
                }
            }

            if ("printOrder".equals(printType)) {
                // Remote printers get the order id through the view model, whose observer clears
                // the form. Otherwise the print status is reported first, and feedBackPrintSuccess
                // or feedBackPrintFail prints and clears.
                receiveOrderId = data.getReceiveOrderId();
                //远程打印
                if (PrinterConnectManager.getInstance().isRemotePrinter()) {
                    ArrayList<String> orderNumbers = new ArrayList<>();
                    orderNumbers.add(receiveOrderId);
                    remotePrinterViewModel.startRemotePrint(orderNumbers);
                } else {
                    mApplyOrderManager.feedBackPrintStatus(receiveOrderId);
                }
                
                
            } else {
                //保存
                mApplyOrderManager.showToast(null, "数据保存成功");
                // A saved order is only stored. The form is cleared and the not-printed list is
                // told to refresh so the order shows up there.
                onClearData(printType);
                EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
            }

        } catch (JSONException e) {
            // A JSONException from building the print model is reported as a print failure,
            // which clears the form and refreshes the not-printed list.
            e.printStackTrace();
            feedBackPrintFail();
        }
    }

    @Override
    public void feedBackPrintSuccess(RebuildFeedBackPrintStatusRes.Response.DataBean data) {
        // Prints from the orderPrintInfo kept by the order callback, then clears the form and
        // refreshes the not-received count. A failed print is told to the courier.
        if (!printOrderPrintInfo(orderPrintInfo)) {
            UIUtils.showToastSafe("打印失败");
        }
        onClearData(printType);
        EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshNotReceiveNumber"));
    }

    /**
     * 打印
     */
    private boolean printOrderPrintInfo(OrderPrintInfo orderPrintInfo) {
        // Always prints the common copy, plus a sender-league copy when the sender-copy flag is
        // set. Any printer exception returns false, as does a missing print model or printer.
        if (orderPrintInfo != null) {
            BasePrinter basePrinter = PrinterManager.getInstance().getPrinter();
            if (basePrinter != null) {
                try {
                    basePrinter.printOrder(orderPrintInfo, "common");
                    boolean isOpenFreedOrder = SPController.getInstance().getBooleanValue("is_open_freed_order", false);
                    if (isOpenFreedOrder) {
                        basePrinter.printOrder(orderPrintInfo, "sendleague");
                    }
                    //查询本机连接打印机信息，并打印设置页展示打印机信息
                    showBlueConnectStatus();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void feedBackPrintFail() {
        //清空数据操作
        onClearData(printType);
        UIUtils.showToastSafe("打印失败");
        EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
    }

    @Override
    public void isRealName(RealNameQueryRes.RealNameQueryResponse.DataBean data) {
        //已实名
        String name = data.getName();
        // The looked-up name is compared with the stored one, and the local address entry is
        // updated only when they differ. The card data and verified status are applied either way.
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
        // Shows the unverified state, which hides save and turns the print button into the
        // real-name button, and redraws the sender.
        showRealNameStatus("0", "");
        showSenderInfo(mSenderInfo);
    }

    @Override
    public void setPayType(String payType, String strName, String desName) {
        mPayType = payType;
        mMonthlyPayId = strName;

        // Switching away from pay on arrival removes the "DF," entry, so ",DF,PRI," becomes
        // ",PRI,". Switching to pay on arrival rewrites the list as in applyOrderByNetNext.
        if ("onlinepay".equals(mPayType)) {
            tv_pay_type.setText("寄付现结");
            markingTypes = markingTypes.replace("DF,", "");
        } else if ("mo_pay".equals(mPayType)) {
            tv_pay_type.setText("寄付月结");
            markingTypes = markingTypes.replace("DF,", "");
        } else if ("arrivepay".equals(mPayType)) {
            tv_pay_type.setText("到付");
            if (markingTypes.contains("PRI")) {
                markingTypes = ",DF,PRI,";
            } else {
                markingTypes = ",DF,";
            }
        }

        // The removal can leave "," or an empty string; for example, ",DF," becomes ",". That is
        // normalised to ",0,", meaning no services.
        if (!CommonUtil.notNull(markingTypes) || markingTypes.equals(",")) {
            markingTypes = ",0,";
        }
        getFreight();
    }

    private void toFreightMeasureHttp(String receiveOrderId) {
        // Sends a C356 request for the new order with the courier's identity and device. Both
        // response handlers are empty, so its result does not affect the form.
        GetPayOrderReq getPayOrderReq = new GetPayOrderReq();
        GetPayOrderReq.GetPayOrderRequest getPayOrderRequest = new GetPayOrderReq.GetPayOrderRequest();
        getPayOrderRequest.setMobile(mUserInfo.getMobile());
        getPayOrderRequest.setCompanyNo(mUserInfo.getCompany());
        getPayOrderRequest.setUserNo(mUserInfo.getEmpid());
        getPayOrderRequest.setDeviceNo(mUserInfo.getDev1());
        getPayOrderRequest.setClientIp("172.29.6.251");
        getPayOrderRequest.setReceiveOrderId(receiveOrderId);
        getPayOrderReq.setData(getPayOrderRequest);

        HttpTask<GetPayOrderReq, GetPayOrderRes> mGetPayOrderTask = new HttpTask<GetPayOrderReq, GetPayOrderRes>(mContext) {

            @Override
            public void onTrueMsg(GetPayOrderReq getPayOrderReq, GetPayOrderRes getPayOrderRes) {
            }

            @Override
            public void onFalseMsg(GetPayOrderReq getPayOrderReq, GetPayOrderRes getPayOrderRes) {

            }
        };
        mGetPayOrderTask.sendPostJsonAsyncRequest("C356", getPayOrderReq, true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removes emoji from the remark and moves the cursor to the end. The setText fires this
        // method again, but by then no emoji is left, so the loop ends.
        String remark = tv_remark.getText().toString().trim();
        if (!StringUtils.isEmpty(remark)) {
            Matcher m = StringUtils.emoJi.matcher(remark);
            if (m.find()) {
                String result = m.replaceAll("").trim();
                tv_remark.setText(result);
                tv_remark.setSelection(result.length());
            }
        }
    }
    
    @Override
    public void onSuccess(ArrayList<OrderDataBean> orderDataBeans) {
        if (!ListUtils.isEmpty(orderDataBeans)) {
            // The quote is formatted and shown. This setText runs the freight watcher while
            // mFreight is still empty from getFreight, so the cap is skipped; only then does
            // mFreight become the new ceiling.
            et_freight.setText(CommonUtil.notNull(orderDataBeans.get(0).getFreight()) ? CommonUtil.totalMoney(Double.parseDouble(orderDataBeans.get(0).getFreight())) : "");
            mFreight = et_freight.getText().toString();
            showTotalFeeInfo();
        }
    }

    @Override
    public void Fail() {
        // With no quote, both the field and the ceiling are emptied, so any freight can be typed
        // until a later quote succeeds.
        et_freight.setText("");
        mFreight = "";
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void setGoodType(String goodType) {
        // The product type goes into both the activity and mReceiveModel. ZCW gets its own label,
        // every other value shows the standard-express label, and the route is quoted again.
        mProductType = goodType;
        mReceiveModel.setProductType(goodType);
        if (StringUtils.equals("ZCW", goodType)) {
            tv_good_type.setText("智橙网");
        } else {
            tv_good_type.setText("普快");
        }
        getFreight();
    }
}
