/*
 * Shows one unprinted pickup order and lets the courier change its pay type, markings, appointment
 * and inspection photos. It then drives the order through real-name, freight-confirmation and
 * Bluetooth label printing. The order comes in through the intent and lives in mReceiveModel,
 * which nearly every handler reads and many change in place. init must run before initView,
 * because it sets the content view and loads the model that initView, initClickLister,
 * initIsEditable and showData then bind to the views. Server edits go through updateReceiveInfo
 * and are saved locally only on a true result. EventBus events from other screens swap in a new
 * model and redraw through showData.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.ui.view.contrarywind.adapter.WheelAdapter;
import com.prisalin.ralvodex.common.ui.view.contrarywind.listener.OnItemSelectedListener;
import com.prisalin.ralvodex.common.ui.view.contrarywind.view.WheelView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LengthFilter;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.RealNameModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.AbnormalFeedBackManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.AddValueManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.HdcodeCheckManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ModifyOrderInfoManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PlayPhoneManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PrintExpressListManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SaveBeforePrintManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SavedOrderIsPrintedManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.StopAreaManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.ClientListReq;
import com.prisalin.ralvodex.receiveModule.order.request.CustomerModifyReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetRealNameStatuesReq;
import com.prisalin.ralvodex.receiveModule.order.request.UpLoadAppointmentTimeReq;
import com.prisalin.ralvodex.receiveModule.order.response.ClientListRes;
import com.prisalin.ralvodex.receiveModule.order.response.CustomerModifyRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetRealNameStatuesRes;
import com.prisalin.ralvodex.receiveModule.order.response.UpLoadAppointmentTimeRes;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.utils.ObjectType;
import com.prisalin.ralvodex.receiveModule.utils.OrderType;
import com.prisalin.ralvodex.receiveModule.utils.ProductType;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;
import com.prisalin.ralvodex.receivescan.activity.PayTypeActivity;
import com.prisalin.ralvodex.receivescan.adapter.ImageAdapter;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未打印详情页面
 */
public class NotPrintDetailsActivity extends BaseActivity implements View.OnClickListener, StopAreaManager.StopAreaOnClickLister {
    /**
     * View references are bound once in initView. All later code assumes they are non-null, so any
     * method that touches them must run after initView.
     */
    private RelativeLayout rl_send_league, rl_pay_type, rl_address, rl_real_name, rl_appointment_time, rl_mark10,
        rl_mark18, rl_print_info, rl_add_value;
    private ImageView iv_send_league, iv_phone, iv_sms, iv_copy, iv_appointment_time, iv_add_value;
    private Button btn_real_name, btn_month, btn_topay, btn_scene;
    private TextView tv_send_name, tv_send_phone, tv_send_address, tv_is_real_name, tv_real_name,
        tv_receive_name, tv_receive_mobile, tv_receive_address, tv_mark, tv_mail_no, tvTemp, tv_order_type, tv_add_value,
        tv_product_type, tv_remarks, tv_line19, tv_time, tv_create_time, appointment_time, tv_separate_printing,
        tv_electronic_surface_printer, tv_money, tv_pay_type_name, tv_volume, tv_express_type, tv_expense_details, tv_pick_up_code;
    private EditText et_goods;
    private CursorEndEditText et_freight, et_weight;
    private BGAFlowLayout fl_type;
    private final String settingColor_Red = "red";
    private final String settingTextColor_Red = "text_red";
    private final String settingColor_Blue = "blue";
    private final String settingColor_Orange = "orange";
    //选择数据列表
    private ArrayList<ReceiveModel> mChooseDataList = new ArrayList<>();
    /**
     * The single order this screen edits. It is read from the "mReceiveModel" extra and is not
     * null-checked before init dereferences it. showData clears mChooseDataList and refills it
     * with just this object, so the print and real-name screens receive a one-element list that
     * shares it.
     */
    private ReceiveModel mReceiveModel;//订单数据源
    /**
     * Optional pre-order record from the "mPlayOrderModel" extra. It may be null, which is why
     * initClickLister checks it before reading getTelStatus. Otherwise it is only passed on to the
     * real-name and abnormal-feedback flows.
     */
    private WaitPrintListModel mPlayOrderModel;//电子面单打印预下单实体类
    private SaveBeforePrintManager mSaveBeforePrintManager;
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    /**
     * Inspection photos shown in the grid. The list starts from InspectionPieceManager.initImgs,
     * grows in showPhoto and shrinks in the adapter's delete callback. It is handed to the print,
     * real-name and policy screens as a Parcelable list.
     */
    private ArrayList<PhotographModelNew> mPhotographModelNews;
    private PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    private RealNameModelDaoUtils mRealNameModelDaoUtils;
    private AbnormalFeedBackManager mAbnormalFeedBackManager;//异常反馈管理类
    private SavedOrderIsPrintedManager mSavedOrderIsPrintedManager;
    private PrintExpressListManager mPrintExpressListManager;//打印逻辑管理类
    /**
     * Day label chosen on the appointment dialog's first wheel. It starts as "今天" (today), but
     * showAppointmentTime overwrites it with the first option before any use. The confirm button
     * reads it together with mChooseTime.
     */
    private String data = "今天";
    /**
     * Appointment bottom sheet, kept as a field because upLoadAppointmentTime's callbacks dismiss
     * it after the request ends. It is null until showAppointmentTime has run once.
     */
    private BottomSheetDialog dialog;
    /**
     * Slot picked on the second appointment wheel. It defaults to the first slot of the default
     * day and changes only in the time wheel's listener.
     */
    private String mChooseTime;
    /**
     * Slots for the current day. DateFormatUtils.getAppointmentTime rebuilds the list whenever the
     * day wheel moves, and the time wheel's listener indexes into whichever list is current.
     */
    private List<String> mAppointmentTimeList;
    private ArrayList<String> receiveOrderIdList = new ArrayList<>();
    /**
     * Read once in init from the "is_open_one_order_set" preference, defaulting to true. It
     * decides whether the multi-send row is shown and whether printInfo may use print mode 3.
     */
    private boolean mIsOpenOneOrder;//是否开启一单多发设置
    /**
     * Session toggle flipped by iv_send_league. It only matters when mIsOpenOneOrder is true,
     * where it makes printInfo use mode 3 instead of 1.
     */
    private boolean mIsOpenSendOrder = false;
    private DecimalFormat doubleFormat;//格式化double类型数据保留两位小数
    private LabelShowManager mLabelShowManager;
    private HdcodeCheckManager hdcodeCheckManager;
    private LinearLayout ll_hacode_check, ll_bottom;
    private TextView tv_tip, tv_example;
    /**
     * Monthly-settlement client, set by showClientList or by the pay-type result (request 3).
     * getPayType and updateReceiveInfo send monthlyNumber as the month id, or the order's stored
     * month id while it is still null, and it stays null until one of those sets it.
     */
    private String monthlyName, monthlyNumber;
    private AddValueManager addValueManager;//增值服务管理类
    private ModifyOrderInfoManager mModifyOrderTypeManager;

    private InspectionPieceManager mInspectionPieceManager;//拍照验件管理类
    private RecyclerView rv_select_image;
    private ImageAdapter imageAdapter;
    /**
     * Computed once in init from the incoming order. For a return order the freight is sent as
     * "0", the box shows "--", and the pay type and goods name come from the model rather than the
     * views.
     */
    private boolean mRecovery;//是否为退货件
    /**
     * International orders hide all three pay buttons, cannot open value-added services and refuse
     * address changes in onClick.
     */
    private boolean mInterParts;//是否为国际件
    /**
     * These three flags are not recomputed when an EventBus event replaces mReceiveModel. They
     * keep describing the order the screen opened with.
     */
    private boolean mMerchantMail;
    /**
     * Gives tv_mail_no a long-press copy of the waybill number. showData passes it the current
     * number on every redraw.
     */
    private LongClickManager manager; //长按事件管理
    private ExpenseDetailManager mExpenseDetailManager;//费用明细管理类

    private StopAreaManager stopAreaManager;    // 停发地区管理类
    private String mStartType;
    /**
     * Confirmation shown when a chosen appointment ends within half an hour. It is held in a field
     * so its own confirm listener can dismiss it.
     */
    MaterialDialog dialogTime;

    /**
     * Sets the layout, registers for EventBus (matched by unregister in onDestroy), reads the
     * order extras and builds the helper managers that the view code relies on. This all has to
     * happen before initView looks up views or reads the model.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_not_print_detail);
        EventBus.getDefault().register(this);
        // Everything below dereferences this model. If the extra is missing, getSenderCity in the
        // stop-area query throws NullPointerException.
        mReceiveModel = getIntent().getParcelableExtra("mReceiveModel");
        mPlayOrderModel = getIntent().getParcelableExtra("mPlayOrderModel");
        mSaveBeforePrintManager = new SaveBeforePrintManager(this);
        mReceiveDaoUtils = new ReceiveModelDaoUtils(this);
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
        mRealNameModelDaoUtils = new RealNameModelDaoUtils(this);
        mAbnormalFeedBackManager = new AbnormalFeedBackManager(this);
        mSavedOrderIsPrintedManager = new SavedOrderIsPrintedManager(this);
        mPrintExpressListManager = new PrintExpressListManager(this);
        // ADJUST_PAN keeps the layout size and slides the window so a focused input stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        manager = new LongClickManager(this);
        mIsOpenOneOrder = SPController.getInstance().getBooleanValue("is_open_one_order_set", true);
        // The pattern "0.00" gives two decimals, so showData turns a weight of 2.5 into "2.50".
        doubleFormat = new DecimalFormat("0.00");
        mLabelShowManager = new LabelShowManager(mContext);
        hdcodeCheckManager = new HdcodeCheckManager(mContext);
        mModifyOrderTypeManager = new ModifyOrderInfoManager(this);
        mInspectionPieceManager = new InspectionPieceManager(mContext);
        // The return, merchant-mail and international checks all read the model once here. Every
        // later branch uses these cached flags.
        mRecovery = CommonUtil.isRecovery(mReceiveModel);//判断是否为退货件
        mMerchantMail = CommonUtil.isMerchantMail(mReceiveModel);
        mInterParts = CommonUtil.isInterParts(mReceiveModel, -1);
        mExpenseDetailManager = new ExpenseDetailManager(this, 0);
        addValueManager = new AddValueManager(this);
        stopAreaManager = new StopAreaManager(mContext);
        // Sends city plus street for sender and receiver to the stop-area query. The answer comes
        // back through StopAreaSuccess, because this activity registers itself as the listener on
        // the next line.
        stopAreaManager.getStopArea(mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress(), mReceiveModel.getReceiverCity() + mReceiveModel.getReceiverAddress());
        stopAreaManager.StopAreaOnClickLister(this);
    }

    /**
     * Adds the shared top bar. The right-hand text "异常反馈" (abnormal feedback) is routed to
     * onClick, where case R.id.tv_right starts the feedback flow.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);//设置返回按钮和标题
        setTopTitleAndLeftAndRight("订单详情");
        setTopRightText("异常反馈");
        TextView tvRight = (TextView) mRootView.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
    }

    /**
     * Binds every view, then applies pay-type state. It then calls initClickLister, which ends by
     * calling initIsEditable and showData, so data binding happens last.
     */
    @Override
    protected void initView() {
        super.initView();

        rl_send_league = findViewById(R.id.rl_send_league);//为Activity绑定控件
        iv_send_league = findViewById(R.id.iv_send_league);
        tv_send_name = findViewById(R.id.tv_name_not_play_order_detail_activity);
        tv_send_phone = findViewById(R.id.tv_phone_not_play_order_detail_activity);
        tv_send_address = findViewById(R.id.tv_adress_not_play_order_detail_activity);
        tv_is_real_name = findViewById(R.id.tv_is_real_name_not_play_order_detail_activity);
        iv_sms = findViewById(R.id.iv_sms_not_play_order_detail_activity);
        iv_phone = findViewById(R.id.iv_phone_not_play_order_detail_activity);
        fl_type = findViewById(R.id.fl_type_not_play_order_detail_activity);
        tv_real_name = findViewById(R.id.tv_real_name);
        tv_receive_name = findViewById(R.id.tv_receive_name_not_play_order_detail_activity);
        tv_time = findViewById(R.id.tv_time_not_play_order_detail_activity);
        tv_receive_address = findViewById(R.id.tv_address_not_play_order_detail_activity);
        tv_receive_mobile = findViewById(R.id.tv_receive_mobile);
        tv_mark = findViewById(R.id.tv_mark);
        iv_copy = findViewById(R.id.iv_copy);
        tv_mail_no = findViewById(R.id.tv_mail_num_not_play_order_detail_activity);
        et_weight = findViewById(R.id.et_weight_not_play_order_detail_activity);
        et_freight = findViewById(R.id.et_freight_not_play_order_detail_activity);
        et_goods = findViewById(R.id.et_goods_not_play_order_detail_activity);
        tv_express_type = findViewById(R.id.tv_express_type_not_play_order_detail_activity);
        tv_order_type = findViewById(R.id.tv_order_type_not_play_order_detail_activity);
        tv_remarks = findViewById(R.id.tv_remarks_not_play_order_detail_activity);
        tv_create_time = findViewById(R.id.tv_create_time);
        appointment_time = findViewById(R.id.appointment_time);
        tv_separate_printing = findViewById(R.id.tv_separate_printing);
        tv_electronic_surface_printer = findViewById(R.id.tv_electronic_surface_printer_not_print_detail_activity);
        rl_real_name = findViewById(R.id.rl_real_name_not_play_order_detail_activity);
        btn_real_name = findViewById(R.id.btn_real_name);
        rl_appointment_time = findViewById(R.id.rl_appointment_time);
        iv_appointment_time = findViewById(R.id.iv_appointment_time);
        rl_address = findViewById(R.id.rl_address);
        tv_money = findViewById(R.id.tv_money);
        tv_pay_type_name = findViewById(R.id.tv_pay_type_name);
        rl_pay_type = findViewById(R.id.rl_pay_type);
        tv_volume = findViewById(R.id.tv_volume);
        btn_scene = findViewById(R.id.btn_scene);
        btn_month = findViewById(R.id.btn_month);
        btn_topay = findViewById(R.id.btn_topay);
        tv_pick_up_code = findViewById(R.id.tv_pick_up_code);
        iv_add_value = findViewById(R.id.iv_add_value);
        tv_product_type = findViewById(R.id.tv_product_type);
        rl_mark18 = findViewById(R.id.rl_mark18);
        ll_hacode_check = findViewById(R.id.ll_hacode_check);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_tip = findViewById(R.id.tv_tip);
        rv_select_image = findViewById(R.id.rv_select_image);
        tv_example = findViewById(R.id.tv_example);
        tv_line19 = findViewById(R.id.tv_line19);
        rl_print_info = findViewById(R.id.rl_print_info);
        tv_expense_details = findViewById(R.id.tv_expense_details);
        rl_add_value = findViewById(R.id.rl_add_value);
        tv_add_value = findViewById(R.id.tv_add_value);
        setIsPayTypeClick(mReceiveModel);//设置是否可以修改支付方式
        setPayType(mReceiveModel);//设置支付方式
        initClickLister();//设置监听
        // Separate printing is hidden if any one of these holds: the order type contains insured
        // "保价", cold chain "冷链", sign-return "签单返回", cash on delivery "代收货款" or "o2o"; the product
        // is TK; or it is a return order.
        if (CommonUtil.getOrderType(mReceiveModel).contains("保价") ||
            CommonUtil.getOrderType(mReceiveModel).contains("冷链") ||
            CommonUtil.isContainsTK(mReceiveModel.getProductType()) ||
            CommonUtil.getOrderType(mReceiveModel).contains("签单返回") ||
            CommonUtil.getOrderType(mReceiveModel).contains("代收货款") ||
            CommonUtil.getOrderType(mReceiveModel).contains("o2o") ||
            mRecovery) {
            tv_separate_printing.setVisibility(View.GONE);
        } else {
            tv_separate_printing.setVisibility(View.VISIBLE);
        }

        // Must come after the view lookups because it attaches the adapter to rv_select_image.
        showInspectPiece();

        //设置签单返回的可以编辑费用性质的
        if (CommonUtil.getOrderType(mReceiveModel).contains("签单返回")) {
            // Sign-return orders show the editable fee-nature row and its divider. flashPageInfo
            // later toggles the same row from the marking text but leaves tv_line19 alone.
            rl_print_info.setVisibility(View.VISIBLE);
            tv_line19.setVisibility(View.VISIBLE);
        } else {
            rl_print_info.setVisibility(View.GONE);
            tv_line19.setVisibility(View.GONE);
        }
    }

    private void showInspectPiece() {
        // Builds a three-column photo grid backed by mPhotographModelNews. Both the add path
        // (showPhoto) and the delete callback below change the list and then push it again with
        // setDatas.
        imageAdapter = new ImageAdapter(this);
        rv_select_image.setAdapter(imageAdapter);
        rv_select_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        mPhotographModelNews = mInspectionPieceManager.initImgs();
        imageAdapter.setDatas(mPhotographModelNews);
        imageAdapter.setOnPicClickListener(new ImageAdapter.OnPicClickListener() {
            @Override
            public void onPicClick() {
                // The add tile goes through photograph, which refuses once a handover code is
                // bound.
                photograph();
            }

            @Override
            public void onDelPicClick(PhotographModelNew photographModelNew, int position) {
                // Removal uses the adapter position, so it must match the list order. The model
                // object passed in is not used.
                mPhotographModelNews.remove(position);
                imageAdapter.setDatas(mPhotographModelNews);
            }
        });
    }

    /**
     * 设置支付方式
     *
     * @param mReceiveModel
     */
    private void setPayType(ReceiveModel mReceiveModel) {
        // The label and buttons are chosen in a fixed priority: VIP tag "1", then return order,
        // merchant mail, then the payType code. For an unknown code, the marking types decide
        // between arrive pay and cash. Example: payType "mo_pay" with month id 88 shows "月结 (88)"
        // and selects btn_month.
        String payType = mReceiveModel.getPayType();
        String orderType = mReceiveModel.getOrderType();

        // A VIP tag of exactly "1" forces the cash label "现付" and hides all pay buttons, whatever
        // payType says.
        if (StringUtils.equals("1", mReceiveModel.getYzdVipTag())) {
            tv_pay_type_name.setText("现付");
            btn_scene.setVisibility(View.GONE);
            btn_month.setVisibility(View.GONE);
            btn_topay.setVisibility(View.GONE);
        } else {
            if (mRecovery) {
                tv_pay_type_name.setText("--");
                btn_scene.setVisibility(View.GONE);
                btn_month.setVisibility(View.GONE);
                btn_topay.setVisibility(View.GONE);
            } else if (mMerchantMail) {
                tv_pay_type_name.setText("支付分支付");
                btn_scene.setVisibility(View.GONE);
                btn_month.setVisibility(View.GONE);
                btn_topay.setVisibility(View.GONE);
            } else if (StringUtils.equals("onlinepay", payType)) {
                tv_pay_type_name.setText("在线支付");
                btn_scene.setClickable(true);
                btn_month.setClickable(true);
                btn_topay.setClickable(true);
                btn_month.setEnabled(true);
                btn_scene.setEnabled(true);
                btn_topay.setEnabled(true);
                btn_scene.setSelected(false);
                btn_month.setSelected(false);
                btn_topay.setSelected(false);
            } else if (StringUtils.equals("cashpay", payType)) {//现付
                tv_pay_type_name.setText("现付");
                btn_scene.setSelected(true);
            } else if (StringUtils.equals("mo_pay", payType)) {
                tv_pay_type_name.setText("月结 (" + mReceiveModel.getMonthClearId() + ")");
                btn_month.setSelected(true);
            } else if (StringUtils.equals("wechatScore", payType)) {
                tv_pay_type_name.setText("支付分支付");
                btn_scene.setVisibility(View.GONE);
                btn_month.setVisibility(View.GONE);
                btn_topay.setVisibility(View.GONE);
            } else if (CommonUtil.isAlipayScore(mReceiveModel)) {
                tv_pay_type_name.setText("芝麻先寄后付");
                btn_scene.setVisibility(View.GONE);
                btn_month.setVisibility(View.GONE);
                btn_topay.setVisibility(View.GONE);
            } else if (StringUtils.equals("arrivepay", payType)) {//到付
                tv_pay_type_name.setText("到付");
                if (!CommonUtil.notNull(mReceiveModel.getMarkingTypes())) {
                    btn_scene.setVisibility(View.GONE);
                    btn_month.setVisibility(View.GONE);
                    btn_topay.setVisibility(View.GONE);
                } else {
                    btn_scene.setSelected(false);
                    btn_month.setSelected(false);
                    btn_topay.setSelected(true);
                }
            } else {
                //判断是否是到付的增值服务
                if (CommonUtil.isContainsDF(mReceiveModel.getMarkingTypes(), orderType)) {
                    // For an empty or unrecognised payType, an arrive-pay marking (as judged by
                    // isContainsDF on markings and order type) shows "到付". Otherwise the order
                    // falls back to cash.
                    tv_pay_type_name.setText("到付");
                    btn_topay.setSelected(true);
                } else {
                    tv_pay_type_name.setText("现付");
                    btn_scene.setSelected(true);
                }
            }

            // These overrides run after the branch above. No marking types or a cold-chain marking
            // hides arrive pay, and an international order hides all three buttons, even one a
            // branch had just selected.
            if (!CommonUtil.notNull(mReceiveModel.getMarkingTypes())) {
                btn_topay.setVisibility(View.GONE);
            }

            if (CommonUtil.getMarkingTypes(mReceiveModel.getMarkingTypes()).contains("冷链")) {
                btn_topay.setVisibility(View.GONE);
            }

            if (mInterParts) {
                btn_scene.setVisibility(View.GONE);
                btn_month.setVisibility(View.GONE);
                btn_topay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 已确认运费且是会员订单时，不允许修改支付方式
     *
     * @param mReceiveModel
     */
    private void setIsPayTypeClick(ReceiveModel mReceiveModel) {
        // Acts only when FeedFreightTime is set, i.e. the freight was confirmed. For a member
        // order, as judged by StringUtils.checkMemberOrder, all three pay buttons are disabled.
        // Among the shown code, only the onlinepay branch of setPayType enables them again.
        if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
            return;
        } else {
            if (StringUtils.checkMemberOrder(mReceiveModel)) {
                btn_month.setEnabled(false);
                btn_scene.setEnabled(false);
                btn_topay.setEnabled(false);
            }
        }
    }

    /**
     * 点击监听
     */
    protected void initClickLister() {
        // Wires the listeners and sets input limits, then calls initIsEditable and showData at the
        // end. So editability and data are always applied after the filters exist.
        iv_send_league.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        tv_electronic_surface_printer.setOnClickListener(this);
        btn_real_name.setOnClickListener(this);//去实名
        //预约   iv_appointment_time   按钮是否显示
        if ((CommonUtil.notNull(mPlayOrderModel) && "1".equals(mPlayOrderModel.getTelStatus())) ||
                !"0".equals(mReceiveModel.getTelStatus())) {
            // The appointment row gets a listener when the pre-order has telStatus "1", or when
            // the order's telStatus is anything but "0". That includes null, because
            // "0".equals(null) is false. Otherwise the arrow is hidden and the row stays without a
            // listener.
            iv_appointment_time.setVisibility(View.VISIBLE);
            rl_appointment_time.setOnClickListener(this);//预约
        } else {
            iv_appointment_time.setVisibility(View.GONE);
        }

        iv_sms.setOnClickListener(this);
        iv_phone.setOnClickListener(this);

        btn_month.setOnClickListener(this);//月结
        btn_scene.setOnClickListener(this);//现结
        tv_volume.setOnClickListener(this);//测量体积
        btn_scene.setOnClickListener(this);//现结
        btn_topay.setOnClickListener(this);//到付
        tv_separate_printing.setOnClickListener(this);//分单打印
        ll_hacode_check.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
        tv_example.setOnClickListener(this);//示例
        rl_add_value.setOnClickListener(this);
        tv_expense_details.setOnClickListener(this);//费用明细

        //重量的监听并不可以超过60
        InputFilter[] filters1 = {
            new NumberFilter(60, "重量不可超过60kg上限")
        };
        // Weight uses a NumberFilter built with 60 and its message. Freight uses 999999 for free
        // "MF" products and 1500 for everything else.
        et_weight.setFilters(filters1);
        if (StringUtils.equals("MF", mReceiveModel.getProductType())) {//免费件运费不卡钱数的上限
            InputFilter[] filters2 = {
                new NumberFilter(999999, "")
            };
            et_freight.setFilters(filters2);
        } else {
            InputFilter[] filters2 = {
                new NumberFilter(1500, "运费不可超过1500元上限")
            };
            et_freight.setFilters(filters2);
        }

        // TYPE_NULL keeps the soft keyboard closed for freight and weight. Their text is set by
        // showData, flashPageInfo and other screens' results rather than typed here.
        et_freight.setInputType(InputType.TYPE_NULL);
        InputFilter[] filters3 = {
            new LengthFilter(10, "不可超过10字符上限")
        };
        // The goods name is limited by a LengthFilter built with 10.
        et_goods.setFilters(filters3);
        et_weight.setInputType(InputType.TYPE_NULL);
        initIsEditable();//初始化是否可编辑
        showData();//展示数据
    }

    /**
     * 判断是否可编辑
     */
    private void initIsEditable() {
        // HasPdf "0" makes weight, freight and goods editable. Any other value, null included,
        // locks them. showData later sets et_goods enabled again for non-return orders, so for
        // goods the lock lasts only until then.
        if (StringUtils.equals(mReceiveModel.getHasPdf(), "0")) {
            et_weight.setEnabled(true);
            et_freight.setEnabled(true);
            et_goods.setEnabled(true);
        } else {
            et_weight.setEnabled(false);
            et_freight.setEnabled(false);
            et_goods.setEnabled(false);
        }
    }

    /**
     * 展示数据
     */
    private void showData() {
        // Redraws the whole page from mReceiveModel. Several EventBus events call it again, so it
        // has to tolerate repeats: it clears mChooseDataList and the label flow before refilling
        // them. A real-name status other than "1" also fires requestRealNameData, whose callback
        // updates the same views.
        mChooseDataList.clear();
        mChooseDataList.add(mReceiveModel);
        // Only the exact string "1" counts as real-named. Any other value shows the not-real-named
        // texts and the "去实名" button.
        if (StringUtils.equals(mReceiveModel.getRealnameStatues(), "1")) {//如果是已经实名的
            tv_is_real_name.setText("已实名");
            tv_real_name.setText("实名姓名:" + mReceiveModel.getRealName());
            btn_real_name.setText("去修改");
        } else {
            tv_is_real_name.setText("未实名");
            tv_real_name.setText("未检测到实名信息");
            btn_real_name.setText("去实名");
            requestRealNameData();
        }

        // Falls back to the real name when the sender name is empty.
        tv_send_name.setText(StringUtils.isEmpty(mReceiveModel.getSenderName()) ? mReceiveModel.getRealName() : mReceiveModel.getSenderName());
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getSenderMobile()));
        tv_send_address.setText(mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress());
        tv_receive_name.setText(mReceiveModel.getReceiverName());
        tv_receive_mobile.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getReceiverMobile()));
        tv_receive_address.setText(mReceiveModel.getReceiverCity() +
            StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress()));
        //运单号
        String mailNo = mReceiveModel.getMailNo();
        // With no waybill number, its label and copy icon are hidden and tv_mail_no keeps whatever
        // text it had.
        if (StringUtils.isEmpty(mailNo)) {
            tv_mark.setVisibility(View.GONE);
            iv_copy.setVisibility(View.GONE);
        } else {
            tv_mail_no.setText(mailNo);
            tv_mark.setVisibility(View.VISIBLE);
            iv_copy.setVisibility(View.VISIBLE);
        }

        // Monthly-clear orders show "月结", or "月结编码" plus the id. setPayType at the end of showData
        // can still replace this label.
        if (StringUtils.equals("1", mReceiveModel.getIsMonthClear())) {
            if (StringUtils.isEmpty(mReceiveModel.getMonthClearId())) {
                tv_pay_type_name.setText("月结");
            } else {
                tv_pay_type_name.setText("月结编码" + mReceiveModel.getMonthClearId());
            }
        }
        //长按粘贴
        manager.setData(tv_mail_no, mReceiveModel.getMailNo());
        manager.setOnLongClick();
        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPrintDetailsActivity.class);
                // Copies the current waybill number through AppManager. The MethodInfo and
                // SensorsDataAutoTrackHelper calls wrapped around it are click tracking, and every
                // listener in this file repeats that pattern.
                AppManager.getInstance().paste(mContext, mReceiveModel.getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Weight defaults to "1.00" when empty or not positive. A positive value is formatted to
        // two decimals, so "2.5" becomes "2.50". A non-numeric string makes Double.parseDouble
        // throw NumberFormatException.
        if (StringUtils.isEmpty(mReceiveModel.getWeight())) {
            et_weight.setText("1.00");
        } else {
            double aDouble = Double.parseDouble(mReceiveModel.getWeight());
            if (aDouble > 0) {
                et_weight.setText(doubleFormat.format(aDouble) + "");
            } else {
                et_weight.setText("1.00");
            }
        }

        // Refreshes the marking text, freight and labels. Parts of the same work are repeated
        // below, so both places need matching changes.
        flashPageInfo();//刷新增值服务和运费

        // ObjectType, OrderType and ProductType turn the model's codes into display text.
        tv_express_type.setText(ObjectType.getDes(mReceiveModel.getProdType()));

        String markingTypes = CommonUtil.getMarkingTypes(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos());//增值服务类型
        tv_order_type.setText(OrderType.getDes(mReceiveModel.getOrderType()));
        tv_product_type.setText(ProductType.getDes(mReceiveModel.getProductType()));

        tv_add_value.setText(markingTypes);
        // A cold-chain marking makes the value-added row read-only. Otherwise the row is clickable
        // only when the order has marking types and is not international. With no markings it
        // reads "未开通增值服务".
        if (markingTypes.contains("冷链")) {
            iv_add_value.setVisibility(View.INVISIBLE);
            rl_add_value.setClickable(false);
        } else if (CommonUtil.notNull(mReceiveModel.getMarkingTypes()) && !mInterParts) {
            iv_add_value.setVisibility(View.VISIBLE);
            rl_add_value.setClickable(true);
        } else {
            tv_add_value.setText("未开通增值服务");
            iv_add_value.setVisibility(View.INVISIBLE);
            rl_add_value.setClickable(false);
        }
        mStartType = CommonUtil.getOrderType(mReceiveModel);
        tv_remarks.setText(mReceiveModel.getExtraRequirement());

        tv_create_time.setText(mReceiveModel.getCreateTime());
        //预约时间
        appointment_time.setText(DateFormatUtils.getSubscribeTimeInfo(mReceiveModel.getSendStartTime(), mReceiveModel.getSendEndTime()));
        //停留时间
        String systemCurrentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        // Dwell time is the distance from the appointment end to the current time, formatted by
        // formatDuring2. A missing end time or clock string shows the zero duration.
        if (CommonUtil.notNull(mReceiveModel) && !StringUtils.isEmpty(mReceiveModel.getSendEndTime()) && !StringUtils.isEmpty(systemCurrentTime)) {
            long timeDiff = DateFormatUtils.getDistanceTimes(mReceiveModel.getSendEndTime(), systemCurrentTime);
            if (0 != timeDiff) {
                String format = DateFormatUtils.formatDuring2(timeDiff);
                tv_time.setText(format);
            } else {
                tv_time.setText(DateFormatUtils.formatDuring2(0));
            }
        } else {
            tv_time.setText(DateFormatUtils.formatDuring2(0));
        }

        rl_mark18.setVisibility(View.GONE);
        et_freight.setVisibility(View.VISIBLE);
        // Clears only the strike-through bit. It takes et_freight's paint flags, masks out
        // STRIKE_THRU_TEXT_FLAG and applies the result to tv_money.
        tv_money.setPaintFlags(et_freight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        tv_money.setTextColor(this.getResources().getColor(R.color.text_color_11));

        //运费里面加上各种运费
        Double totalFee = CommonUtil.getTotalFee(mReceiveModel, true);
        // Expense details appear only for non-return orders with a positive total. The box shows
        // "--" for returns, otherwise the total to two decimals (12.5 shows "12.50"), and "0.0"
        // when the total is zero or negative.
        if (mRecovery || totalFee.doubleValue() <= 0) {
            tv_expense_details.setVisibility(View.GONE);
        } else {
            tv_expense_details.setVisibility(View.VISIBLE);
        }
        et_freight.setText(mRecovery ? "--" : (totalFee > 0 ? String.format("%.2f", totalFee) : "0.0"));
        tv_money.setVisibility(mRecovery ? View.GONE : View.VISIBLE);

        if (mRecovery) {
            // Return orders show a single space when the goods name is null and lock the field.
            // Other orders show the stored name and stay editable.
            et_goods.setText(CommonUtil.notNull(mReceiveModel.getGoodsName()) ? mReceiveModel.getGoodsName() : " ");
            et_goods.setEnabled(false);
        } else {
            et_goods.setText(mReceiveModel.getGoodsName());
            et_goods.setEnabled(true);
        }

        // The flow layout is emptied before showLabels so repeated redraws do not stack duplicate
        // labels.
        fl_type.removeAllViews();
        mLabelShowManager.showLabels(fl_type, mReceiveModel);

        // The multi-send row follows the preference. Its icon is drawn from mIsOpenSendOrder on
        // every redraw.
        if (mIsOpenOneOrder) {
            rl_send_league.setVisibility(View.VISIBLE);
        } else {
            rl_send_league.setVisibility(View.GONE);
        }
        iv_send_league.setBackgroundResource(mIsOpenSendOrder ? R.drawable.personalcentersetup_shootturnon : R.drawable.personalcentersetup_shootturnoff);

        // Orders that need a pickup-code check hide the bottom bar until the HdcodeCheckManager
        // success callback in onClick shows it.
        if (CommonUtil.isTackCode(mReceiveModel)) {
            ll_hacode_check.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_hacode_check.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }

        // Button visibility is decided again here. VIP tag "1" shows cash and hides all;
        // international or merchant mail hides all; returns show "--" and hide all. Every other
        // order shows all three, and setPayType below may hide some again.
        if (StringUtils.equals("1", mReceiveModel.getYzdVipTag())) {
            tv_pay_type_name.setText("现付");
            btn_scene.setVisibility(View.GONE);
            btn_month.setVisibility(View.GONE);
            btn_topay.setVisibility(View.GONE);
        } else {
            if (mInterParts || mMerchantMail) {
                btn_scene.setVisibility(View.GONE);
                btn_month.setVisibility(View.GONE);
                btn_topay.setVisibility(View.GONE);
            } else {
                if (mRecovery) {
                    tv_pay_type_name.setText("--");
                    btn_scene.setVisibility(View.GONE);
                    btn_month.setVisibility(View.GONE);
                    btn_topay.setVisibility(View.GONE);
                } else {
                    btn_scene.setVisibility(View.VISIBLE);
                    btn_month.setVisibility(View.VISIBLE);
                    btn_topay.setVisibility(View.VISIBLE);
                }
            }
        }

        // Return orders are checked by the model's raw payType code, all others by the label text
        // set above.
        String payType;
        if (mRecovery) {
            payType = mReceiveModel.getPayType();
        } else {
            payType = tv_pay_type_name.getText().toString();
        }

        // With freight confirmed and a label of "支付分支付", "芝麻先寄后付" or "在线支付", all three buttons
        // become unselected and unclickable. Any other case reapplies setPayType from the model.
        if ((StringUtils.equals("支付分支付", payType) || StringUtils.equals("芝麻先寄后付", payType) || StringUtils.equals("在线支付", payType))
            && !StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
            btn_scene.setSelected(false);
            btn_month.setSelected(false);
            btn_topay.setSelected(false);
            btn_scene.setClickable(false);
            btn_month.setClickable(false);
            btn_topay.setClickable(false);
        } else {
            setPayType(mReceiveModel);
        }
    }

    /**
     * One dispatcher for every view registered with this activity. Several cases break early, and
     * the tracking calls after the switch still run for those.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        String payTypeName;
        switch (v.getId()) {
            case R.id.tv_expense_details://费用明细
                // Shows the fee breakdown for the current model, with both flags passed as true.
                mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
                break;
            case R.id.rl_add_value://增值服务
                if (mRecovery) {
                    payTypeName = mReceiveModel.getPayType();
                } else {
                    payTypeName = tv_pay_type_name.getText().toString();
                }

                // With freight confirmed under one of these labels, markings cannot change.
                // Otherwise AddValueActivity opens with request 999, and onActivityResult sends
                // the returned model through updateReceiveInfo with comeFrom 3.
                if ((StringUtils.equals("支付分支付", payTypeName)
                    || StringUtils.equals("芝麻先寄后付", payTypeName)
                    || StringUtils.equals("在线支付", payTypeName))
                    && !StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("运费已确认，不允许修改增值服务信息");
                } else {
                    Intent intent = new Intent(mContext, AddValueActivity.class);
                    intent.putExtra("receiveModel", mReceiveModel);
                    startActivityForResult(intent, 999);
                }
                break;
            case R.id.ll_hacode_check:
                // The success listener is set right after the dialog is shown. On success the
                // check time goes into the model, the check strip hides and the bottom bar
                // appears.
                hdcodeCheckManager.showTakeCodeDialog(mReceiveModel);
                hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                    @Override
                    public void success(String hdCodeCheckedTime) {
                        mReceiveModel.setHdcodeCheckedTime(hdCodeCheckedTime);
                        ll_hacode_check.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.tv_example:
                startActivity(new Intent(mContext, SignReturnExampleActivity.class));
                break;
            case R.id.iv_send_league: //一单多发
                // Flips the multi-send flag and its icon. printInfo reads the flag only when
                // mIsOpenOneOrder is true.
                if (mIsOpenSendOrder) {
                    mIsOpenSendOrder = false;
                    iv_send_league.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                } else {
                    mIsOpenSendOrder = true;
                    iv_send_league.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                }
                break;
            case R.id.rl_address://更改揽件地址
                // Address edits are refused in three cases: an international order, a bound
                // handover code (HasPdf "1"), and one of the two score labels with confirmed
                // freight. Unlike the value-added check, "在线支付" is not blocked here.
                if (mInterParts) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("此订单为国际件订单，暂不支持修改");
                    break;
                }
                if (StringUtils.equals(mReceiveModel.getHasPdf(), "1")) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("已经绑定交接码，不允许修改订单信息");
                    break;
                }
                if (mRecovery) {
                    payTypeName = mReceiveModel.getPayType();
                } else {
                    payTypeName = tv_pay_type_name.getText().toString();
                }
                if ((StringUtils.equals("支付分支付", payTypeName) || StringUtils.equals("芝麻先寄后付", payTypeName))
                    && !StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("运费已确认，不允许修改订单信息");
                } else {
                    // CustomerModifyActivity receives the whole model; changes made there come
                    // back through EventBus events handled in getEventBus.
                    Intent intent = new Intent(this, CustomerModifyActivity.class);
                    intent.putExtra("mReceiveModel", mReceiveModel);
                    startActivity(intent);
                }
                break;
            case R.id.btn_real_name://去实名
                // Opens real-name entry for this order, passing flag "1" and the realNameMark
                // extra as they are.
                Intent intent4 = new Intent(this, RealNameSendInfoActivity.class);
                intent4.putExtra("receiveModel", mReceiveModel);
                intent4.putExtra("mPlayOrderModel", mPlayOrderModel);
                intent4.putExtra("realNameMark", "realNameMark");
                intent4.putExtra("flag", "1");
                startActivity(intent4);
                break;
            case R.id.rl_appointment_time://预约时间
                // Requires no bound handover code and no earlier appointment change, so an order
                // can be rescheduled only once through this screen.
                if (StringUtils.equals(mReceiveModel.getHasPdf(), "1")) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("已经绑定交接码，不允许修改订单信息");
                    break;
                }
                try {
                    if (!StringUtils.isEmpty(mReceiveModel.getAppointmentTime())) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("该订单已修改过预约时间，无法再次修改");
                    } else {
                        if (CommonUtil.notNull(mReceiveModel.getSendEndTime())) {

                            // The offset between now and the appointment end comes back as text.
                            // If it ends in "天" (days), the number before it is parsed: "2天" gives
                            // 2 and is refused, while "1天" opens the picker. Any other unit opens
                            // the picker. A parse failure is caught and printed, and nothing
                            // opens.
                            long millionSeconds = DateFormatUtils.getmillionSecondsFromDate(mReceiveModel.getSendEndTime());
                            String offectFromCurrent = DateFormatUtils.getOffectFromCurrent(System.currentTimeMillis(), millionSeconds);
                            if (offectFromCurrent.endsWith("天")) {
                                String dayStr = offectFromCurrent.substring(0, offectFromCurrent.length() - 1);
                                int day = Integer.parseInt(dayStr);
                                if (day > 1) {
                                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("已超过最终预约时间，无法预约");
                                } else {
                                    showAppointmentTime();
                                }

                            } else {
                                showAppointmentTime();
                            }
                        } else {
                            showAppointmentTime();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_pay_type: {
                String orderTypeName = tv_order_type.getText().toString().trim();
                Intent payIntent = new Intent(mContext, PayTypeActivity.class);
                String weight = et_weight.getText().toString().trim();
                if (StringUtils.isEmpty(weight)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
                    break;
                }
                if (Double.parseDouble(weight) > 0) {
                    payIntent.putExtra("weight", weight);
                    payIntent.putExtra("freight", !mRecovery ? et_freight.getText().toString().trim() : "0");
                    payIntent.putExtra("waybill", mReceiveModel.getMailNo());
                    payIntent.putExtra("orderId", mReceiveModel.getOrderId());
                    if ("普通".equals(orderTypeName)) {
                        payIntent.putExtra("orderFlag", 1);
                    } else if ("到付".equals(orderTypeName)) {
                        payIntent.putExtra("orderFlag", 2);
                    }
                    startActivityForResult(payIntent, 3);
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
                }
                break;
            }
            case R.id.iv_sms_not_play_order_detail_activity://短信
                SendMessageManager.sendMessage(NotPrintDetailsActivity.this, mReceiveModel);
                break;
            case R.id.iv_phone_not_play_order_detail_activity://拨打电话
                // Rejects repeat taps within 2500 ms under the key "lv_find", which btn_month and
                // the print button also use. The order is saved before dialing. A successful call
                // sets the countdown to "0" and telStatus to "1" in memory only.
                if (!CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    mReceiveDaoUtils.update(mReceiveModel);//先保存订单的信息
                    iv_appointment_time.setVisibility(View.VISIBLE);
                    rl_appointment_time.setOnClickListener(this);//预约
                    PlayPhoneManager.callPhone(NotPrintDetailsActivity.this, mReceiveModel.getSenderName(),
                        StringUtils.isEmpty(mReceiveModel.getMailNo()) ? "" : mReceiveModel.getMailNo(),
                        StringUtils.isEmpty(mReceiveModel.getSenderMobile()) ? mReceiveModel.getSenderPhone() : mReceiveModel.getSenderMobile(),
                        mReceiveModel.getOrderId(), new PlayPhoneManager.PhoneStateListener() {
                            @Override
                            public void callSuccess(String res) {
                                mReceiveModel.setShowTelCountdown("0");
                                mReceiveModel.setTelStatus("1");
                                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(res);
                            }

                            @Override
                            public void callFailed(int type, String message) {
                                // Type -1 shows the message supplied with the failure; any other
                                // type shows a generic text.
                                if (-1 != type) {
                                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("拨打失败");
                                } else {
                                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(message);
                                }
                            }
                        });
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                }
                break;
            case R.id.btn_month:
                if (!CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    // Fetches the monthly clients. Picking one in showClientList and confirming
                    // leads to updateReceiveInfo with comeFrom 2.
                    getClientList();
                } else {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                }
                break;
            case R.id.btn_scene:
                // clonedReceive is the same object as mReceiveModel. So confirmed markings and the
                // order type are written into the page's model before updateReceiveInfo sends them
                // with comeFrom 0. With nothing to confirm, only the local label and buttons
                // switch to cash, with no server call.
                AddValueManager.btnSceneOrMonth(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos(), mReceiveModel.getOrderType(), new AddValueManager.OnAddValueLister() {
                    @Override
                    public void onAddValueSure(String markingTypes, String markingInfos, String orderType) {
                        if (CommonUtil.notNull(mReceiveModel)) {
                            ReceiveModel clonedReceive = mReceiveModel;
                            clonedReceive.setMarkingTypes(markingTypes);
                            clonedReceive.setMarkingInfos(markingInfos);
                            clonedReceive.setOrderType(orderType);
                            updateReceiveInfo(clonedReceive, 0);
                        }
                    }

                    @Override
                    public void onAddValueNull() {
                        btn_scene.setSelected(true);
                        btn_month.setSelected(false);
                        btn_topay.setSelected(false);
                        tv_pay_type_name.setText("现付");
                    }
                });
                break;
            case R.id.btn_topay:
                if (CommonUtil.notNull(mReceiveModel)) {
                    // Arrive pay goes through the instance dialog. A confirmed choice updates the
                    // shared model and sends comeFrom 1. onAddValueNull is empty, so the selection
                    // stays unchanged in that case.
                    addValueManager.btnDFDialog(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos(), mReceiveModel.getOrderType(), new AddValueManager.OnAddValueLister() {
                        @Override
                        public void onAddValueSure(String markingTypes, String markingInfos, String orderType) {
                            if (CommonUtil.notNull(mReceiveModel)) {
                                ReceiveModel clonedReceive = mReceiveModel;
                                clonedReceive.setMarkingTypes(markingTypes);
                                clonedReceive.setMarkingInfos(markingInfos);
                                clonedReceive.setOrderType(orderType);
                                updateReceiveInfo(clonedReceive, 1);
                            }
                        }

                        @Override
                        public void onAddValueNull() {

                        }
                    });
                }
                break;
            case R.id.tv_volume://测量体积
                Intent intent1 = new Intent(mContext, FreightMeasureActivity.class);
                // getPayType runs before the model is attached because it writes the pay code into
                // mReceiveModel as well as the intent. Confirmed freight blocks measuring only for
                // member orders.
                getPayType(intent1);
                intent1.putExtra("receiveModel", mReceiveModel);
                if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    startActivity(intent1);
                } else {
                    if (StringUtils.checkMemberOrder(mReceiveModel)) { // 若是会员单，则不许修改
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("运费已确认，不允许修改");
                    } else {
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.tv_right: //异常反馈
                // Abnormal feedback needs network. The "abnormalFeedback" event handled in
                // getEventBus is what finishes this screen.
                if (!NetWorkUtil.isNetworkConnected(mContext)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                } else {
                    mAbnormalFeedBackManager.abnormalFeedBack(mReceiveModel, mPlayOrderModel, mReceiveDaoUtils, new WaitPrintModelDaoUtils(mContext));
                }
                break;
            case R.id.tv_electronic_surface_printer_not_print_detail_activity://保存并打印（先保存信息再走打印的逻辑）
                // Save then print. If isShowInspectDialog returns true, the inspection dialog
                // takes over and saving does not start here. Type 1 is forwarded when the order
                // still needs real-name entry.
                if (!CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    if (NetWorkUtil.isNetworkConnected(this)) {
                        if (!mInspectionPieceManager.isShowInspectDialog(mReceiveModel, mPhotographModelNews, 0)) {
                            saveBeforePrintOrPrintExpress(1, null);
                        }
                    } else {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                    }
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                }
                break;
            case R.id.tv_separate_printing://分单打印
                // Partner id "pdd_nx" is refused. Otherwise the inspection check runs first, and
                // navigation stops only when it returns true and IsPrinted is "0".
                if (StringUtils.equals("pdd_nx", mReceiveModel.getPartnerId())) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("拼多多逆向单不支持分单打印");
                } else {
                    if (!(mInspectionPieceManager.isShowInspectDialog(mReceiveModel, mPhotographModelNews, 0) &&
                        "0".equals(mReceiveModel.getIsPrinted()))) {
                        toReinsurancePolicyPrintActivity();
                    }
                }
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Separate-print path. A real-named order needs a connected Bluetooth printer that is not a
     * ring scanner; otherwise PrinterListActivity opens with request 18. Unconfirmed freight then
     * goes to FreightMeasureActivity, confirmed freight to ReinsurancePolicyPrintActivity. Orders
     * not real-named go to real-name entry with the one-order list and the photos.
     */
    private void toReinsurancePolicyPrintActivity() {
        if (StringUtils.equals("1", mReceiveModel.getRealnameStatues())) {
            // The two literals differ, so this condition is always true and the printer check
            // always runs.
            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    UIUtils.showToastSafe("打印机未链接，请先连接打印机");
                    Intent printIntent = new Intent(mContext, PrinterListActivity.class);
                    startActivityForResult(printIntent, 18);
                    return;
                } else {
                    if (BluetoothManager.getInstance().checkRingScanner()) {
                        UIUtils.showToastSafe("请连接蓝牙打印设备");
                        Intent printIntent = new Intent(mContext, PrinterListActivity.class);
                        startActivityForResult(printIntent, 18);
                        return;
                    }
                }
            }
            if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {//判断是否确认了增值服务和运费，没有则先去确认
                Intent intent3 = new Intent(mContext, FreightMeasureActivity.class);
                getPayType(intent3);
                intent3.putExtra("receiveModel", mReceiveModel);
                startActivity(intent3);
            } else {
                Intent intent3 = new Intent(mContext, ReinsurancePolicyPrintActivity.class);
                intent3.putExtra("receiveModel", mReceiveModel);
                intent3.putExtra("mIsUpdateOrderInfo", false);
                intent3.putExtra("mIsOpenSendOrder", false);
                intent3.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
                startActivity(intent3);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(NotPrintDetailsActivity.this, RealNameSendInfoActivity.class);
            intent.putExtra("receiveModel", mReceiveModel);
            intent.putExtra("mPlayOrderModel", mPlayOrderModel);
            intent.putExtra("realNameMark", "realNameMark");
            intent.putExtra("flag", "1");
            intent.putParcelableArrayListExtra("chooseReceiveModel", mChooseDataList);
            intent.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
            startActivity(intent);
        }
    }

    /**
     * Maps the label, or the model's raw code for returns, back to a pay code and puts it in the
     * intent. Except for monthly pay it also writes the code into mReceiveModel. "到付" gives
     * "arrivepay". Any label containing "月结" sends "mo_pay" with monthlyNumber, or the order's
     * stored month id when no client was chosen. An unmatched label adds nothing.
     */
    private void getPayType(Intent i) {
        String payTypeName;
        if (mRecovery) {
            payTypeName = mReceiveModel.getPayType();
        } else {
            payTypeName = tv_pay_type_name.getText().toString().trim();
        }
        if (StringUtils.equals("在线支付", payTypeName)) {
            i.putExtra("payType", "onlinepay");
            mReceiveModel.setPayType("onlinepay");
        } else if (StringUtils.equals("现付", payTypeName)) {
            i.putExtra("payType", "cashpay");
            mReceiveModel.setPayType("cashpay");
        } else if (StringUtils.isContains(payTypeName, "月结")) {
            i.putExtra("payType", "mo_pay");
            i.putExtra("moId", monthlyNumber != null ? monthlyNumber : mReceiveModel.getMonthClearId());
        } else if (StringUtils.equals("到付", payTypeName)) {
            i.putExtra("payType", "arrivepay");
            mReceiveModel.setPayType("arrivepay");
        } else if (StringUtils.equals("支付分支付", payTypeName)) { //支付分
            i.putExtra("payType", "wechatScore");
            mReceiveModel.setPayType("wechatScore");
        } else if (StringUtils.equals("芝麻先寄后付", payTypeName)) {
            i.putExtra("payType", "alipayScore");
            mReceiveModel.setPayType("alipayScore");
        }
    }

    /**
     * 获取客户列表
     */
    private void getClientList() {
        // Asks for the courier's monthly clients using the current user's mobile, company and
        // employee code. A loading view stays up until mClientListTask answers.
        UserInfo userInfo = CommonUtil.getCurrentUser();
        ClientListReq clientListReq = new ClientListReq();
        ClientListReq.ClientListReqRequest clientListReqRequest = new ClientListReq.ClientListReqRequest();
        clientListReqRequest.setMobile(userInfo.getMobile());
        clientListReqRequest.setCompanyCode(userInfo.getCompany());
        clientListReqRequest.setEmpCode(userInfo.getEmpid());
        clientListReq.setData(clientListReqRequest);
        showLoading();
        mClientListTask.sendPostJsonAsyncRequest("C309", clientListReq, true);
    }

    /**
     * Created as a field initializer with this activity, so it exists before init runs. Only
     * onTrueMsg is overridden, and it hides the loading view first. A missing body or empty client
     * list ends with a toast, so showClientList always gets at least one entry.
     */
    private HttpTask mClientListTask = new HttpTask<ClientListReq, ClientListRes>(NotPrintDetailsActivity.this) {
        @Override
        public void onTrueMsg(ClientListReq req, ClientListRes res) {
            NotPrintDetailsActivity.this.hideLoading();
            if (!CommonUtil.notNull(res.getBody())) {
                UIUtils.showToastSafe("没有符合条件的数据");
                return;
            }
            ClientListRes.ClientListResponse clientListResponse = res.getBody();
            List<ClientListRes.ClientListResponse.DataBean> dataBeans = clientListResponse.getData();
            if (ListUtils.isEmpty(dataBeans)) {
                UIUtils.showToastSafe(res.getBody().getRemark());
                return;
            }
            showClientList(dataBeans);
        }
    };

    /**
     * 月结  客户列表选择器
     *
     * @param dataBeans
     */
    private void showClientList(List<ClientListRes.ClientListResponse.DataBean> dataBeans) {
        // Shows a wheel of clients that back and outside taps cannot close. The first entry is
        // preselected and copied into monthlyNumber and monthlyName, because the wheel listener
        // fires only on movement; its get(0) relies on the caller's non-empty check.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_client_list, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        WheelView wv_client_list = view.findViewById(R.id.wv_client_list);
        wv_client_list.setCyclic(false);
        wv_client_list.setTextColorCenter(Color.parseColor("#222222"));
        wv_client_list.setDividerColor(Color.parseColor("#ffffff"));//去掉分割线
        wv_client_list.setTextColorOut(Color.parseColor("#cccccc"));

        ArrayWheelMonthAdapter arrayWheelMonthAdapter = new ArrayWheelMonthAdapter();
        arrayWheelMonthAdapter.setData(dataBeans);
        wv_client_list.setAdapter(arrayWheelMonthAdapter);
        wv_client_list.setCurrentItem(0);
        monthlyNumber = dataBeans.get(0).getMo_id();
        monthlyName = dataBeans.get(0).getCust_nm();
        wv_client_list.setOnItemSelectedListener(new OnItemSelectedListener() {//客户列表选择监听
            @Override
            public void onItemSelected(int index) {
                monthlyNumber = dataBeans.get(index).getMo_id();
                monthlyName = dataBeans.get(index).getCust_nm();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintDetailsActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintDetailsActivity.class);
                //修改运单号信息
                AddValueManager.btnSceneOrMonth(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos(), mReceiveModel.getOrderType(), new AddValueManager.OnAddValueLister() {
                    @Override
                    public void onAddValueSure(String markingTypes, String markingInfos, String orderType) {
                        if (CommonUtil.notNull(mReceiveModel)) {
                            ReceiveModel clonedReceive = mReceiveModel;
                            clonedReceive.setMarkingTypes(markingTypes);
                            clonedReceive.setMarkingInfos(markingInfos);
                            clonedReceive.setOrderType(orderType);
                            // comeFrom 2 makes updateReceiveInfo send "mo_pay" with the chosen
                            // monthlyNumber.
                            updateReceiveInfo(clonedReceive, 2);
                        }
                    }

                    @Override
                    public void onAddValueNull() {
                        // With no markings to confirm, monthly pay is shown locally as "月结 (id)"
                        // and nothing is sent to the server.
                        tv_pay_type_name.setText("月结 (" + monthlyNumber + ")");
                        btn_scene.setSelected(false);
                        btn_topay.setSelected(false);
                        btn_month.setSelected(true);
                    }
                });

                // The sheet closes as soon as the marking step is started. Any server result
                // arrives later through updateReceiveInfo.
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 停发地区查询回调，非0时弹出停发提醒
     *
     * @param makeSure 是否需要提醒
     */
    @Override
    public void StopAreaSuccess(int makeSure, String message, int errorCode) {
        // makeSure 0 means no warning. Any other value shows the given message in a one-button
        // dialog whose button only closes it.
        if (0 == makeSure) {
            return;
        } else {
            DialogUtils.createDialog(mContext, "停发提醒", message, "我知道了", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPrintDetailsActivity.class);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null).show();
        }
    }

    /**
     * 测量体积
     *
     * @param etWeight 重量输入框
     */
    private void showBottomMeasureVolumeDialog(CursorEndEditText etWeight, String waybill) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_measure_volume, null);
        ImageView volume_close = view.findViewById(R.id.volume_close);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        EditText et_length = view.findViewById(R.id.et_length);
        EditText et_width = view.findViewById(R.id.et_width);
        EditText et_height = view.findViewById(R.id.et_height);
        EditText et_weight = view.findViewById(R.id.et_weight);

        InputFilter[] filters = {
            new NumberFilter(999, "只能输入1-999", 1)
        };
        InputFilter[] filters2 = {
            new NumberFilter(60, "重量不可超过60kg上限", 0)
        };
        et_weight.setFilters(filters2);
        et_weight.setText("");
        et_length.setFilters(filters);
        et_width.setFilters(filters);
        et_height.setFilters(filters);
        volume_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPrintDetailsActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPrintDetailsActivity.class);
                String length = et_length.getText().toString().trim();
                String width = et_width.getText().toString().trim();
                String height = et_height.getText().toString().trim();
                String weight = et_weight.getText().toString().trim();
                if (StringUtils.isEmpty(length) || StringUtils.isEmpty(width)
                    || StringUtils.isEmpty(height) || StringUtils.isEmpty(weight)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("物品信息不能为空");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //重量与体积重量比较，取较大者
                double mVolumeWeight = Double.parseDouble(length) * Double.parseDouble(width) * Double.parseDouble(height);
                double mWeight = Double.parseDouble(weight);
                double mTempWeight = mVolumeWeight / 10000.0;
                if (mWeight > mTempWeight) {
                    etWeight.setText(weight);
                } else {
                    if (mTempWeight > 60) {
                        UIUtils.showToastSafe("物品体积过大，不支持揽件");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String temp = String.format("%.2f", mTempWeight);
                    etWeight.setText(temp);
                }
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Adapter for the client wheel. Each row reads "moId,custName", so id 12 with name X shows
     * "12,X". Wheel index equals list index, which is why showClientList reads
     * dataBeans.get(index) directly.
     */
    class ArrayWheelMonthAdapter implements WheelAdapter<String> {
        private List<ClientListRes.ClientListResponse.DataBean> mDataBeans;

        @Override
        public int getItemsCount() {
            return mDataBeans.size();
        }

        @Override
        public String getItem(int index) {
            return mDataBeans.get(index).getMo_id() + "," + mDataBeans.get(index).getCust_nm();
        }

        @Override
        public int indexOf(String o) {
            for (int i = 0; i < mDataBeans.size(); i++) {
                if (getItem(i).equals(o)) {
                    return i;
                }
            }
            return -1;
        }

        public void setData(List<ClientListRes.ClientListResponse.DataBean> dataBeans) {
            mDataBeans = dataBeans;
        }
    }

    /**
     * 保存打印相关信息亦或者打印
     *
     * @param type               操作的类型
     * @param mIsOpenSendOrderId 未使用
     */
    public void saveBeforePrintOrPrintExpress(int type, ReceiveModel mIsOpenSendOrderId) {
        //1.保存本页订单的信息（修改订单的相关信息）
        String weight = et_weight.getText().toString().trim();
        // Start of save-and-print. Values come from the views, except that return orders use "0"
        // freight and the model's goods name and pay type. Weight must parse to a positive number,
        // and under arrive pay so must freight. So weight "0", or arrive pay with freight "0.00",
        // stops with a toast. The second parameter is not read.
        String freight;
        if (mRecovery) {
            freight = "0";
        } else {
            freight = et_freight.getText().toString().trim();
        }
        String goodsName;
        if (mRecovery) {
            goodsName = mReceiveModel.getGoodsName();
        } else {
            goodsName = et_goods.getText().toString().trim();
        }
        String remarks = tv_remarks.getText().toString().trim();
        String payTypeName;
        if (mRecovery) {
            payTypeName = mReceiveModel.getPayType();
        } else {
            payTypeName = tv_pay_type_name.getText().toString().trim();
        }
        if (StringUtils.isEmpty(weight)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
            return;
        } else {
            if (Double.parseDouble(weight) > 0) {
                if ("到付".equals(payTypeName)) {//到付时判断运费
                    if (StringUtils.isEmpty(freight)) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请输入运费");
                        return;
                    }
                    if (!(Double.parseDouble(freight) > 0)) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请输入运费");
                        return;
                    }
                }
            } else {
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
                return;
            }
        }
        // The model is written and sent with comeFrom -1 only when weight, freight, remarks or
        // goods name differ from it. Freight is compared but not written back. This request is not
        // awaited before the navigation below.
        if (!(StringUtils.equals(weight, mReceiveModel.getWeight()) && StringUtils.equals(freight, mReceiveModel.getFreight())
            && StringUtils.equals(remarks, mReceiveModel.getExtraRequirement()) && StringUtils.equals(goodsName, mReceiveModel.getGoodsName()))) {
            mReceiveModel.setWeight(weight);
            mReceiveModel.setGoodsName(goodsName);
            mReceiveModel.setExtraRequirement(remarks);
            updateReceiveInfo(mReceiveModel, -1);
        }

        // A real-named order continues to updateData. Others open real-name entry with the type,
        // the one-order list and the photos.
        if (StringUtils.equals("1", mReceiveModel.getRealnameStatues())) {//已经实名
            updateData(mReceiveModel);
        } else {//未实名
            Intent intent = new Intent();
            intent.setClass(NotPrintDetailsActivity.this, RealNameSendInfoActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("receiveModel", mReceiveModel);
            intent.putExtra("mPlayOrderModel", mPlayOrderModel);
            intent.putExtra("realNameMark", "realNameMark");
            intent.putExtra("flag", "1");
            intent.putParcelableArrayListExtra("chooseReceiveModel", mChooseDataList);
            intent.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
            startActivity(intent);
        }
    }

    /**
     * 更新订单信息（包括支付方式等）
     *
     * @param mReceiveModel
     * @param comeFrom      -1代表公共的只是字段更改并不是支付方式之类的，0代表现付，1代表到付，2代表月结，3代表从其他页面进入的
     */
    private void updateReceiveInfo(ReceiveModel mReceiveModel, int comeFrom) {
        // Sends the order edit (C253) and applies the result. The parameter shadows the field:
        // recipient data, markings and order type come from the parameter, while return-order
        // goods name, pay type, other charges and premium come from this.mReceiveModel. Weight,
        // goods name and remarks are read from the views at call time.
        String weight = et_weight.getText().toString().trim();
        String goodsName;
        if (mRecovery) {
            goodsName = this.mReceiveModel.getGoodsName();
        } else {
            goodsName = et_goods.getText().toString().trim();
        }

        CustomerModifyReq req = new CustomerModifyReq();
        CustomerModifyReq.CustomerModifyRequest request = new CustomerModifyReq.CustomerModifyRequest();
        request.setSendName(mReceiveModel.getSenderName());
        request.setReceiverName(mReceiveModel.getReceiverName());
        request.setReceiverMobile(mReceiveModel.getReceiverMobile());
        request.setReceiverCity(mReceiveModel.getReceiverCity());
        request.setReceiverAddress(mReceiveModel.getReceiverAddress());
        request.setSafeReceiverPhone(mReceiveModel.getSafeReceiverPhone());
        // setFreight is called twice, so the request carries the later getFreight value.
        request.setFreight(mReceiveModel.getPrice());
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setFreight(mReceiveModel.getFreight());
        request.setWeight(weight);
        request.setGoodsName(goodsName);
        request.setOrderRemark(tv_remarks.getText().toString());
        request.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        //支付方式
        String payName;
        if (mRecovery) {
            payName = this.mReceiveModel.getPayType();
        } else {
            payName = tv_pay_type_name.getText().toString().trim();
        }

        // The label picks the pay code first. comeFrom 0, 1 or 2 then overrides it with cash,
        // arrive or monthly pay, while -1 and 3 keep the label's code. A label with no match
        // leaves the pay type unset.
        if (StringUtils.equals("到付", payName)) {
            request.setPayType("arrivepay");
        } else if (StringUtils.equals("扫描支付", payName)) {
            request.setPayType("scanpay");
        } else if (StringUtils.equals("在线支付", payName)) {
            request.setPayType("onlinepay");
        } else if (StringUtils.equals("现付", payName)) {
            request.setPayType("cashpay");
        } else if (StringUtils.isContains(payName, "月结")) {
            request.setPayType("mo_pay");
            request.setMoId(monthlyNumber != null ? monthlyNumber : this.mReceiveModel.getMonthClearId());
        } else if (StringUtils.equals("不收费", payName)) {
            request.setPayType("companypay");
        } else if (StringUtils.equals("芝麻先寄后付", payName)) {
            request.setPayType("alipayScore");
        }
        if (1 == comeFrom) {//1的话说明是到付
            request.setPayType("arrivepay");
        } else if (0 == comeFrom) {//0说明是现付
            request.setPayType("cashpay");
        } else if (2 == comeFrom) {
            request.setPayType("mo_pay");
            request.setMoId(monthlyNumber);
        }

        request.setOrderType(mReceiveModel.getOrderType());
        request.setOrderId(mReceiveModel.getOrderId());

        //设置订单的其他费用和保价费用
        request.setOtherCharges(this.mReceiveModel.getOtherCharges());
        request.setPremium(this.mReceiveModel.getPremium());

        request.setMarkingTypes(mReceiveModel.getMarkingTypes());
        request.setMarkingInfos(mReceiveModel.getMarkingInfos());
        req.setData(request);
        // A progress dialog is shown here and hidden on every outcome: success, false message and
        // error.
        showDialog("处理中");
        HttpTask httpTask = new HttpTask<CustomerModifyReq, CustomerModifyRes>(this) {
            @Override
            public void onTrueMsg(CustomerModifyReq req, CustomerModifyRes res) {
                NotPrintDetailsActivity.this.hideDialog();
                if (!CommonUtil.notNull(res)) {
                    return;
                }

                CustomerModifyRes.CustomerModifyResponse body = res.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }

                // Only a true result changes local state. Cases 0 to 2 copy the parameter's
                // markings into the field's model, set the pay code and redraw the buttons. Case 3
                // shows the new order type and replaces the field with the parameter.
                if (body.isResult()) {
                    if (comeFrom == 0) {//现付的操作
                        NotPrintDetailsActivity.this.mReceiveModel.setMarkingTypes(mReceiveModel.getMarkingTypes());
                        NotPrintDetailsActivity.this.mReceiveModel.setMarkingInfos(mReceiveModel.getMarkingInfos());
                        NotPrintDetailsActivity.this.mReceiveModel.setPayType("cashpay");
                        btn_scene.setSelected(true);
                        btn_month.setSelected(false);
                        btn_topay.setSelected(false);
                        tv_pay_type_name.setText("现付");
                    } else if (1 == comeFrom) {
                        NotPrintDetailsActivity.this.mReceiveModel.setMarkingTypes(mReceiveModel.getMarkingTypes());
                        NotPrintDetailsActivity.this.mReceiveModel.setMarkingInfos(mReceiveModel.getMarkingInfos());
                        NotPrintDetailsActivity.this.mReceiveModel.setPayType("arrivepay");
                        btn_scene.setSelected(false);
                        btn_month.setSelected(false);
                        btn_topay.setSelected(true);
                        tv_pay_type_name.setText("到付");
                    } else if (2 == comeFrom) {//月结的类型
                        NotPrintDetailsActivity.this.mReceiveModel.setMarkingTypes(mReceiveModel.getMarkingTypes());
                        NotPrintDetailsActivity.this.mReceiveModel.setMarkingInfos(mReceiveModel.getMarkingInfos());
                        NotPrintDetailsActivity.this.mReceiveModel.setPayType("mo_pay");
                        NotPrintDetailsActivity.this.mReceiveModel.setMonthClearId(monthlyNumber);
                        tv_pay_type_name.setText("月结 (" + monthlyNumber + ")");
                        btn_scene.setSelected(false);
                        btn_topay.setSelected(false);
                        btn_month.setSelected(true);
                    } else if (3 == comeFrom) {//其他页面的操作
                        tv_order_type.setText(OrderType.getDes(mReceiveModel.getOrderType()));
                        // From here on, mReceiveModel is the object that came back from
                        // AddValueActivity, and later handlers read that object.
                        NotPrintDetailsActivity.this.mReceiveModel = mReceiveModel;
                    }

                    // Unless a monthly client was just chosen (comeFrom 2) or the pay label
                    // contains "寄付月结", the parameter's month-clear flag becomes "0" and its id
                    // empty. The page is then refreshed and the parameter saved to the database.
                    if (2 != comeFrom && !StringUtils.isContains(payName, "寄付月结")) {// 如果不是选择月结且不是寄付月结，则设置月结标签为"0"，设置月结编号为空
                        mReceiveModel.setIsMonthClear("0");
                        mReceiveModel.setMonthClearId("");
                    }
                    flashPageInfo();
                    //将改变了的的数据更新到数据库中去
                    mReceiveDaoUtils.update(mReceiveModel);
                }
            }

            @Override
            public void onErrorMsg(CustomerModifyReq customerModifyReq) {
                super.onErrorMsg(customerModifyReq);
                NotPrintDetailsActivity.this.hideDialog();
            }

            @Override
            public void onFalseMsg(CustomerModifyReq customerModifyReq, CustomerModifyRes customerModifyRes) {
                super.onFalseMsg(customerModifyReq, customerModifyRes);
                NotPrintDetailsActivity.this.hideDialog();
            }
        };
        // The call passes the request code and body together with true, the same form every
        // request in this file uses.
        httpTask.sendPostJsonAsyncRequest("C253", req, true);
    }

    /**
     * 未确认运费时先去确认，否则检查打印机后打印（签单返回件先弹出提示）
     *
     * @param mIsOpenSendOrderId 需要打印的订单
     */
    private void updateData(ReceiveModel mIsOpenSendOrderId) {

        // Print gate for a real-named order. Empty FeedFreightTime first opens
        // FreightMeasureActivity with the pay code from getPayType. Otherwise a connected, named,
        // non-ring-scanner Bluetooth printer is required, and failing that PrinterListActivity
        // opens or the method returns quietly. Sign-return orders confirm in a dialog before
        // printInfo.
        if (StringUtils.isEmpty(mIsOpenSendOrderId.getFeedFreightTime())) {//判断是否确认了增值服务和运费，没有则先去确认
            Intent intent3 = new Intent(mContext, FreightMeasureActivity.class);
            getPayType(intent3);
            intent3.putExtra("receiveModel", mIsOpenSendOrderId);
            startActivity(intent3);
        } else { //已确认运费
            // The two literals differ, so this condition is always true and the printer check
            // always runs.
            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {//开发环境跳过打印机检查
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                    Intent intent3 = new Intent(mContext, PrinterListActivity.class);
                    // Started without a request code, so no result for it comes back to
                    // onActivityResult.
                    mContext.startActivity(intent3);
                    return;
                } else {
                    // These checks run only after isConnectedDevice returned true. A null device
                    // or device name ends the method without any message.
                    if (BluetoothManager.getInstance() == null) {
                        return;
                    } else {
                        if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                            return;
                        } else {
                            if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                                return;
                            } else {
                                if (BluetoothManager.getInstance().checkRingScanner()) {
                                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请连接蓝牙打印设备");
                                    Intent printIntent = new Intent(mContext, PrinterListActivity.class);
                                    mContext.startActivity(printIntent);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // The sign-return dialog prints only on btn_next; tv_close just dismisses it.
            if (CommonUtil.getOrderType(mIsOpenSendOrderId).contains("签单返回")) {
                DialogUtils.showSignReturnDialog(mContext, new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_next:
                                dialog.dismiss();
                                printInfo();
                                break;
                            case R.id.tv_close:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            } else {
                printInfo();
            }
        }
    }

    /**
     * 展示时间，可以选择预约时间的
     */
    private void showAppointmentTime() {
        // Two linked wheels: days from getOptionsItems on the appointment end time, and slots for
        // the chosen day. Back and outside taps cannot close the sheet; only its buttons or the
        // upload callbacks do.
        dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_appointment_time, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        final WheelView wv_data = view.findViewById(R.id.wv_data);
        final WheelView wv_time = view.findViewById(R.id.wv_time);
        wv_data.setCyclic(false);
        wv_data.setTextColorCenter(Color.parseColor("#222222"));
        wv_data.setDividerColor(Color.parseColor("#ffffff"));//去掉分割线
        wv_data.setTextColorOut(Color.parseColor("#cccccc"));

        wv_time.setCyclic(false);
        wv_time.setTextColorCenter(Color.parseColor("#222222"));
        wv_time.setDividerColor(Color.parseColor("#ffffff"));//去掉分割线
        wv_time.setTextColorOut(Color.parseColor("#cccccc"));

        final List<String> mOptionsItems = DateFormatUtils.getOptionsItems(mReceiveModel.getSendEndTime());

        final ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter();
        final ArrayWheelAdapter arrayWheelAdapterTime = new ArrayWheelAdapter();
        //上面显示天
        arrayWheelAdapter.setData(mOptionsItems);
        wv_data.setAdapter(arrayWheelAdapter);
        wv_data.setOnItemSelectedListener(new OnItemSelectedListener() {//天数的监听
            @Override
            public void onItemSelected(int index) {
                data = mOptionsItems.get(index);
                // Changing the day rebuilds the slot list and reattaches the adapter, because the
                // adapter's setData only swaps its list reference.
                mAppointmentTimeList = DateFormatUtils.getAppointmentTime(data, mReceiveModel.getSendEndTime());//根据天数选时间的呈现
                arrayWheelAdapterTime.setData(mAppointmentTimeList);
                wv_time.setAdapter(arrayWheelAdapterTime);
            }
        });
        //默认选中第一天
        data = mOptionsItems.get(0);
        // The defaults, first day and its first slot, are set explicitly because the listeners
        // fire only on movement. Both lists must be non-empty, or get(0) throws.
        mAppointmentTimeList = DateFormatUtils.getAppointmentTime(data, mReceiveModel.getSendEndTime());
        mChooseTime = mAppointmentTimeList.get(0);
        arrayWheelAdapterTime.setData(mAppointmentTimeList);
        wv_time.setAdapter(arrayWheelAdapterTime);

        wv_time.setOnItemSelectedListener(new OnItemSelectedListener() {//时间选择的监听
            @Override
            public void onItemSelected(int index) {
                mChooseTime = mAppointmentTimeList.get(index);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintDetailsActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintDetailsActivity.class);
                String time = DateFormatUtils.getStartAndEndTime(data, mChooseTime);
                if (CommonUtil.notNull(time)) {
                    // getStartAndEndTime must return "start/end". A result that does not split
                    // into exactly two parts is ignored and the sheet stays open.
                    String[] split = time.split("\\/");
                    if (split.length == 2) {
                        //预约结束时间在半小时内时先弹框确认
                        if ((DateFormatUtils.dateToLong(split[1]) - System.currentTimeMillis()) <= 30 * 60 * 1000) {
                            // An end time at most 30 minutes away (30*60*1000 = 1,800,000 ms) asks
                            // for confirmation first. Later slots check the network and upload
                            // directly. A failed network check returns early and leaves the sheet
                            // open.
                            showDialogTime(split[0], split[1]);
                            dialog.dismiss();
                        } else {
                            if (!NetWorkUtil.isNetworkConnected(NotPrintDetailsActivity.this)) {
                                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            upLoadAppointmentTime(split[0], split[1]);
                            dialog.dismiss();
                        }
                    }
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 当选择的预约时间在半小时内时
     *
     * @param split0
     * @param split1
     */
    private void showDialogTime(final String split0, final String split1) {
        // Confirm uploads the chosen start and end and closes the dialog. The cancel listener is
        // null.
        dialogTime = DialogUtils.createDialog(mContext, getString(R.string.tip), "您修改的预约时间马上就要超时了，是否继续修改？", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintDetailsActivity.class);
                upLoadAppointmentTime(split0, split1);
                dialogTime.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, null);
        dialogTime.show();
    }

    /**
     * 上传预约时间
     *
     * @param start
     * @param end
     */
    private void upLoadAppointmentTime(final String start, final String end) {
        // Sends the new window (C252) with isOperate "0". On a true result, the model's
        // appointment, receive, start and end times take the new values and are saved, so
        // onClick's once-only check sees them. The label is redrawn and "needRefresh" is posted. A
        // false body shows the server remark or a fallback text.
        UpLoadAppointmentTimeReq req = new UpLoadAppointmentTimeReq();
        UpLoadAppointmentTimeReq.UpLoadAppointmentTimeRequest upLoadAppointmentTimeRequest = new UpLoadAppointmentTimeReq.UpLoadAppointmentTimeRequest();
        upLoadAppointmentTimeRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        upLoadAppointmentTimeRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        upLoadAppointmentTimeRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        upLoadAppointmentTimeRequest.setName(mReceiveModel.getSenderName());//预约人姓名
        upLoadAppointmentTimeRequest.setStartTime(start);
        upLoadAppointmentTimeRequest.setEndTime(end);
        upLoadAppointmentTimeRequest.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        upLoadAppointmentTimeRequest.setOrderId(mReceiveModel.getOrderId());
        upLoadAppointmentTimeRequest.setIsOperate("0");
        req.setData(upLoadAppointmentTimeRequest);
        HttpTask httpTask = new HttpTask<UpLoadAppointmentTimeReq, UpLoadAppointmentTimeRes>(this) {
            @Override
            public void onTrueMsg(UpLoadAppointmentTimeReq req, UpLoadAppointmentTimeRes res) {
                if (!CommonUtil.notNull(res)) {
                    return;
                }
                UpLoadAppointmentTimeRes.UpLoadAppointmentTimeResponse body = res.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }

                if (body.isResult()) {
                    mReceiveModel.setAppointmentTime(end);
                    mReceiveModel.setReceiveTime(end);
                    mReceiveModel.setSendStartTime(start);
                    mReceiveModel.setSendEndTime(end);
                    mReceiveDaoUtils.update(mReceiveModel);
                    appointment_time.setText(DateFormatUtils.getSubscribeTimeInfo(start, end));

                    EventBus.getDefault().post(new EventCenter<>("needRefresh", "needRefresh"));//重新显示数据
                    NotPrintDetailsActivity.this.dialog.dismiss();
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(CommonUtil.notNull(body.getRemark()) ? body.getRemark() : "预约时间失败");
                }
            }

            @Override
            public void onErrorMsg(UpLoadAppointmentTimeReq upLoadAppointmentTimeReq) {
                // Error and false replies only close the sheet; the model keeps its old times.
                NotPrintDetailsActivity.this.dialog.dismiss();
            }

            @Override
            public void onFalseMsg(UpLoadAppointmentTimeReq upLoadAppointmentTimeReq, UpLoadAppointmentTimeRes res) {
                NotPrintDetailsActivity.this.dialog.dismiss();
            }
        };
        httpTask.sendPostJsonAsyncRequest("C252", req, true);
    }

    private void printInfo() {

        // Stores "electronicprinting" under "singleComplement" before printing.
        SPController.getInstance().setValue("singleComplement", "electronicprinting");
        // Mode 3 is used only when both the preference and the session toggle are on; every other
        // combination uses 1. An empty list prints nothing.
        if (!com.prisalin.ralvodex.receiveModule.utils.ListUtils.isEmpty(mChooseDataList)) {
            if (mIsOpenOneOrder) {
                if (mIsOpenSendOrder) {//一单多发开启
                    mPrintExpressListManager.printElectronicSheet(mChooseDataList, null, mReceiveDaoUtils, 3, mPhotographModelNews);
                } else {
                    mPrintExpressListManager.printElectronicSheet(mChooseDataList, null, mReceiveDaoUtils, 1, mPhotographModelNews);
                }
            } else {
                mPrintExpressListManager.printElectronicSheet(mChooseDataList, null, mReceiveDaoUtils, 1, mPhotographModelNews);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 106 adds a photo and needs RESULT_OK. Request 3 applies a monthly client from
        // the pay-type screen. Request 999 sends the value-added result with comeFrom 3. Request
        // 18 from the printer list has no case.
        switch (requestCode) {
            case 106:
                if (resultCode != RESULT_OK) {
                    return;
                }
                showPhoto(data);
                break;
            case 3:
                if (CommonUtil.notNull(data)) {
                    String confirm = data.getStringExtra("confirm");
                    // Only a "confirm" extra changes the label. Name X with number 12 shows
                    // "X(12)"; a null number shows the name alone.
                    if (CommonUtil.notNull(confirm) && StringUtils.equals("confirm", confirm)) {//选择了时切换按钮，否则不做改变
                        monthlyName = data.getStringExtra("monthlyName");
                        monthlyNumber = data.getStringExtra("monthlyNumber");
                        if (CommonUtil.notNull(monthlyNumber))
                            tv_pay_type_name.setText(monthlyName + "(" + monthlyNumber + ")");
                        else
                            tv_pay_type_name.setText(monthlyName);
                    }
                }
                break;
            case 999:
                if (!CommonUtil.notNull(data)) return;
                updateReceiveInfo((ReceiveModel) data.getParcelableExtra("mReceiveModel"), 3);
                break;
        }
    }

    /**
     * 压缩并展示拍摄的照片
     *
     * @param data
     */
    private void showPhoto(Intent data) {
        // Needs the "isPhotoed" and "photoPathss" extras, and an empty path or missing file shows
        // a toast. The photo is compressed into the public Pictures directory at most 320 by 240,
        // JPEG quality 75, then decoded. It becomes a model tagged with the waybill and order id
        // and is appended to the grid.
        boolean isPhotoed = data.getBooleanExtra("isPhotoed", false);
        if (isPhotoed) {
            String photoPaths = data.getStringExtra("photoPathss");
            if (TextUtils.isEmpty(photoPaths) || !new File(photoPaths).exists()) {
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("图片加载失败");
                return;
            }
            File file = new File(photoPaths);

            Compressor mCompressor = new Compressor.Builder(mContext)
                .setMaxWidth(320)
                .setMaxHeight(240)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build();
            Bitmap mBitmap = PictureUtils.decodeBitmap(mCompressor.compressToFile(file));
            PhotographModelNew photographModelNew = mInspectionPieceManager.transPhotoModel(mBitmap, mReceiveModel.getMailNo(), mReceiveModel.getReceiveOrderId());
            mPhotographModelNews.add(photographModelNew);
            imageAdapter.setDatas(mPhotographModelNews);
            // Recycling comes after transPhotoModel and the list update; moving it earlier would
            // hand transPhotoModel a recycled bitmap.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap.isRecycled();
            }
        }
    }

    private void photograph() {
        // Refused once a handover code is bound. Devices whose Build.MODEL contains "MX" use
        // PhotographForSignActivity, others CameraActivity. Both answer as request 106.
        if (StringUtils.equals(mReceiveModel.getHasPdf(), "1")) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("已经绑定交接码，不允许修改订单信息");
            return;
        } else {
            startActivityForResult(Build.MODEL.contains("MX") ?
                new Intent(mContext, PhotographForSignActivity.class) :
                new Intent(mContext, CameraActivity.class), 106);
        }
    }

    /**
     * EventBus接收事件处理
     *
     * @param eventCenter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // Runs on the main thread. The checks are separate ifs, so each event code is tested
        // against every case. Events that carry a model replace mReceiveModel and redraw, while
        // the flags from init stay as they were.
        if (eventCenter != null) {
            String eventCode = eventCenter.getEventCode();
            if (StringUtils.equals("abnormalFeedback", eventCode)) {//异常反馈成功
                NotPrintDetailsActivity.this.finish();
            }
            if (StringUtils.equals("haveToPlayDetail", eventCode)) { //异常反馈转到待揽件详情
                // Reloads the order from the database by the waybill number carried in the event
                // data.
                mReceiveModel = mReceiveDaoUtils.selectOrderInfoByMailno((String) eventCenter.getData());
                showData();
            }
            if (StringUtils.equals("refreshReceiveInfo", eventCode) || StringUtils.equals("freightMeasure", eventCode) ||
                StringUtils.equals("refresh_activity_marking", eventCode)) {
                mReceiveModel = (ReceiveModel) eventCenter.getData();
                // setIsPayTypeClick runs before showData so a newly confirmed member order gets
                // its pay buttons disabled again.
                setIsPayTypeClick(mReceiveModel);//设置是否可以修改支付方式
                showData();
            }
            if (StringUtils.equals("refresh_activity", eventCode)) {
                showData();
            }
            // Pay changes from other screens only switch the label and buttons here; nothing is
            // sent to the server.
            if (StringUtils.equals("CASHPAY", eventCode)) {
                tv_pay_type_name.setText("现付");
                btn_scene.setSelected(true);
                btn_month.setSelected(false);
                btn_topay.setSelected(false);
            }
            if (StringUtils.equals("ONLINEPAY", eventCode)) {
                tv_pay_type_name.setText("在线支付");
                btn_scene.setSelected(false);
                btn_month.setSelected(false);
                btn_topay.setSelected(false);
            }
        }
    }

    /**
     * A MessageEvent titled "finishActivity" closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (CommonUtil.notNull(messageEvent)) {
            if (StringUtils.equals("finishActivity", messageEvent.getTitle())) {
                finish();
            }
        }
    }

    /**
     * 添加数据存入数据
     *
     * @param url
     */
    private void addPhotographModelNew(String url) {
        PhotographModelNew photographModelNew = new PhotographModelNew();
        photographModelNew.setInspectInterior(url);
        photographModelNew.setMailNo("");
        photographModelNew.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        photographModelNew.setIsUpload("0");
        mPhotographModelNewDaoUtils.insertOrReReplace(photographModelNew);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match init, then releases the lists and the helpers created
        // there.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        com.prisalin.ralvodex.receiveModule.utils.ListUtils.releaseList(mChooseDataList);
        com.prisalin.ralvodex.receiveModule.utils.ListUtils.releaseList(receiveOrderIdList);
        com.prisalin.ralvodex.receiveModule.utils.ListUtils.releaseList(mAppointmentTimeList);
        CommonUtil.release(mSaveBeforePrintManager);
        CommonUtil.release(mReceiveDaoUtils);
        CommonUtil.release(mPhotographModelNewDaoUtils);
        CommonUtil.release(mRealNameModelDaoUtils);
        CommonUtil.release(mAbnormalFeedBackManager);
    }

    /**
     * onResume方法中查询是否是实名单
     * 如果是实名单，则显示已实名几个字和去修改按钮
     */
    @Override
    protected void onResume() {
        // Re-queries the real-name status only when it is exactly "0", so a status set on the
        // real-name screen shows on return. Null or other values are skipped here, although
        // showData queries for any value but "1".
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        if (CommonUtil.notNull(mReceiveModel) && StringUtils.equals("0", mReceiveModel.getRealnameStatues())) {
            requestRealNameData();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void flashPageInfo() {
        // Redraws the marking-dependent parts: marking text, fees, the sign-return row and the
        // labels. It is called after server updates and from showData. Here the sign-return row
        // follows the marking text, whereas initView used the order type.
        if (CommonUtil.notNull(mReceiveModel)) {
            //增值服务类型
            String markingTypes = CommonUtil.getMarkingTypes(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos());
            tv_add_value.setText(markingTypes);

            Double totalFee = CommonUtil.getTotalFee(mReceiveModel, true);
            if (mRecovery || totalFee.doubleValue() <= 0) {
                tv_expense_details.setVisibility(View.GONE);
            } else {
                tv_expense_details.setVisibility(View.VISIBLE);
            }
            et_freight.setText(mRecovery ? "--" : (totalFee > 0 ? String.format("%.2f", totalFee) : "0.0"));

            //设置签单返回的可以编辑费用性质的
            if (markingTypes.contains("签单返回")) {
                rl_print_info.setVisibility(View.VISIBLE);
            } else {
                rl_print_info.setVisibility(View.GONE);
            }

            fl_type.removeAllViews();
            mLabelShowManager.showLabels(fl_type, mReceiveModel);
        }
    }

    /**
     * 实名接口
     */
    private void requestRealNameData() {
        // Asks the server (C232) whether the sender is real-named. Punctuation, symbols, line
        // breaks and tabs are stripped from the sender mobile first, and an empty string is sent
        // when there is no mobile.
        GetRealNameStatuesReq getRealNameStatuesReq = new GetRealNameStatuesReq();
        GetRealNameStatuesReq.GetRealNameStatuesRequest request = new GetRealNameStatuesReq.GetRealNameStatuesRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setUserMobile((CommonUtil.notNull(mReceiveModel) && CommonUtil.notNull(mReceiveModel.getSenderMobile())) ? mReceiveModel.getSenderMobile().replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026& amp;*\uff08\uff09\uff0b\uff0d\uff0a\uff0f\uff08\uff09\u2014\u2014+|{}\u3010\u3011_\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f|-\u2660\u2665\u2663\u25c6]|\n|\r|\t", "").trim() : "");
        getRealNameStatuesReq.setData(request);
        HttpTask httpTask = new HttpTask<GetRealNameStatuesReq, GetRealNameStatuesRes>(NotPrintDetailsActivity.this) {
            @Override
            public void onTrueMsg(GetRealNameStatuesReq req, GetRealNameStatuesRes res) {
                if (!CommonUtil.notNull(res)) {
                    return;
                }

                GetRealNameStatuesRes.GetRealNameStatuesResponse body = res.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }

                if (!body.isResult()) {
                    return;
                }

                GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean data = body.getData();
                if (!CommonUtil.notNull(data)) {
                    return;
                }

                // Only status "1" changes anything: the model and its database row, a
                // RealNamemodel record, the badge text and style, and a
                // "refreshSaveNotPrintActivity" event for other screens.
                if (StringUtils.equals("1", data.getRealNameStatus())) {
                    NotPrintDetailsActivity.this.mReceiveModel.setRealnameStatues("1");
                    NotPrintDetailsActivity.this.mReceiveModel.setRealName(data.getUserName());
                    mReceiveDaoUtils.update(mReceiveModel);// 修改数据库中的信息

                    RealNamemodel bean = new RealNamemodel();
                    bean.setIsRealName("1");//是否实名
                    bean.setUserPhone(NotPrintDetailsActivity.this.mReceiveModel.getSenderMobile());
                    bean.setMobile(CommonUtil.getCurrentUser().getMobile());
                    bean.setName(data.getUserName());
                    mRealNameModelDaoUtils.insertOrReReplace(bean);

                    tv_is_real_name.setText("已实名");
                    tv_real_name.setText("实名姓名:" + data.getUserName());
                    btn_real_name.setText("去修改");
                    tv_is_real_name.setBackground(NotPrintDetailsActivity.this.getResources().getDrawable(R.drawable.yellow_corner_shape));
                    tv_is_real_name.setTextColor(NotPrintDetailsActivity.this.getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new EventCenter<>("refreshSaveNotPrintActivity", "refreshSaveNotPrintActivity"));
                }
            }

            @Override
            public void onErrorMsg(GetRealNameStatuesReq getRealNameStatuesReq) {
                // On error or a false reply, the real-name row is made visible and the texts set
                // by showData stay.
                rl_real_name.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFalseMsg(GetRealNameStatuesReq getRealNameStatuesReq, GetRealNameStatuesRes getRealNameStatuesRes) {
                rl_real_name.setVisibility(View.VISIBLE);
            }
        };
        httpTask.sendPostJsonAsyncRequest("C232", getRealNameStatuesReq, true);
    }

    /**
     * Plain string adapter for both appointment wheels. setData only swaps the reference, so
     * showAppointmentTime reattaches it to the wheel after each change.
     */
    class ArrayWheelAdapter implements WheelAdapter<String> {
        List<String> mOptionsItems;

        public ArrayWheelAdapter() {
        }

        public void setData(List<String> optionsItems) {
            mOptionsItems = optionsItems;
        }

        @Override
        public int getItemsCount() {
            return mOptionsItems.size();
        }

        @Override
        public String getItem(int index) {
            return mOptionsItems.get(index);
        }

        @Override
        public int indexOf(String o) {
            return mOptionsItems.indexOf(o);
        }
    }
}
