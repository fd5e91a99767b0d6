/*
 * Shows one pending pickup order that has not been printed yet, lets the courier adjust pay type,
 * express type, add-value services, appointment time and inspection photos, then saves it for
 * later printing, prints the waybill or hands it to the scan screen. mReceiveModel is the shared
 * working copy that every handler reads and mutates, and the text of tv_pay_type_name doubles as
 * the current pay-type state that later steps map back to codes. Edits go to the server through
 * updateReceiveInfo and, on success, into the local table, after which flashPageInfo redraws fees
 * and labels. Other screens push changes back through EventBus events and activity results, which
 * reload the model and rerun showData.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.common.gson.Gson;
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
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.RealNameModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.AbnormalFeedBackManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.AddValueManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.CalMarkingPayManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.HdcodeCheckManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ModifyOrderInfoManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PlayPhoneManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PrintExpressListManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SaveBeforePrintManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.StopAreaManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.request.ClientListReq;
import com.prisalin.ralvodex.receiveModule.order.request.CustomerModifyReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetRealNameStatuesReq;
import com.prisalin.ralvodex.receiveModule.order.request.UpLoadAppointmentTimeReq;
import com.prisalin.ralvodex.receiveModule.order.response.ClientListRes;
import com.prisalin.ralvodex.receiveModule.order.response.CustomerModifyRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetPremiumRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetRealNameStatuesRes;
import com.prisalin.ralvodex.receiveModule.order.response.UpLoadAppointmentTimeRes;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.activity.TransferOfOrderActivity;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.utils.ObjectType;
import com.prisalin.ralvodex.receiveModule.utils.OrderType;
import com.prisalin.ralvodex.receiveModule.utils.ProductType;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;
import com.prisalin.ralvodex.receiveModule.view.FlowLayout;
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
 * Every click on the page's own views goes to onClick by view id. The popup interface builds the
 * "more" menu in getChildView, the CalMarkingPayManager interface receives the recalculated
 * insured premium after an express-type change, and the StopAreaManager interface receives the
 * result of the stop-area query started in init.
 */
public class NotPlayOrderDetailActivity extends BaseActivity implements View.OnClickListener, CommonPopWindow.ViewClickListener, CalMarkingPayManager.OnGetCalMarkingPayListerDetail, StopAreaManager.StopAreaOnClickLister {
    private ModifyOrderInfoManager mModifyOrderTypeManager;
    private RelativeLayout rl_send_league;
    private ImageView iv_send_league;
    private LinearLayout ll_bottom;
    private LinearLayout ll_hacode_check;
    private TextView tv_example;
    /**
     * Shows the check dialog for orders where CommonUtil.isTackCode is true. Each caller registers
     * a new success callback, which swaps ll_hacode_check out for ll_bottom so the print buttons
     * appear only after a passed check.
     */
    private HdcodeCheckManager hdcodeCheckManager;

    /**
     * The waiting-print row passed in the intent. init replaces a missing extra with an empty
     * instance, so later reads never hit null, but its real-name and mobile fields are then empty
     * and the real-name gate treats the order as not verified.
     */
    private WaitPrintListModel mPlayOrderModel;
    /**
     * The order being edited, taken from the "receiveModel" extra. It must be present, because
     * init dereferences it at once. It is replaced wholesale by several EventBus events and by a
     * flag-3 update, so never keep a local reference to it across an asynchronous call.
     */
    private ReceiveModel mReceiveModel;
    private PrintExpressListManager mPrintExpressListManager;
    private SaveBeforePrintManager mSaveBeforePrintManager;
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;
    /**
     * Inspection photos for this order. The same list instance is shown by imageAdapter and passed
     * to the save, print and real-name screens, so removing or adding items here changes what
     * those steps upload.
     */
    private ArrayList<PhotographModelNew> mPhotographModelNews;
    private AbnormalFeedBackManager mAbnormalFeedBackManager;
    /**
     * Intent flag. "1" makes showData read the real-name state from mReceiveModel instead of
     * mPlayOrderModel; "2" switches the title and hides the appointment-time row.
     */
    private String flag;

    private RelativeLayout rl_real_name;
    private Button btn_real_name;

    private RelativeLayout rl_appointment_time;
    private ImageView iv_appointment_time;
    private TextView appointment_time;

    private ImageView iv_sms;
    private ImageView iv_phone;
    private ImageView iv_copy;
    private TextView tv_send_name;
    private TextView tv_send_phone;
    private TextView tv_send_address;
    private TextView tv_is_real_name;
    private TextView tv_real_name;

    private TextView tv_receive_name;
    private TextView tv_time;
    private TextView tv_receive_address;
    private TextView tv_receive_mobile;

    private ImageView iv_express_type;
    private TextView tv_mark;

    private TextView tv_mail_no;
    private CursorEndEditText et_weight;
    private TextView tv_money;

    private EditText et_goods;
    private TextView tv_express_type;

    private RelativeLayout rl_mark4;
    private TextView tv_order_type;
    private TextView tv_product_type;
    private TextView tv_create_time;
    private BGAFlowLayout fl_type;
    private EditText tv_remarks;
    //interBox
    private TextView tv_volume;
    private TextView tv_storage_before_printer;
    private TextView tv_electronic_surface_printer;
    private RecyclerView rv_select_image;
    private TextView tv_tip;
    private CursorEndEditText et_freight;
    private RelativeLayout rl_address;
    private LinearLayout rl_more;
    private TextView tv_more;
    private TextView tv_print_preview;
    private RelativeLayout rl_pay_type;
    private TextView tv_pay_type_name;
    private Button btn_scene;
    private Button btn_month;
    private Button btn_topay;
    private RelativeLayout rl_add_value;
    private TextView tv_add_value;
    private ImageView iv_add_value;
    private RelativeLayout rl_print_info;

    /**
     * Always holds exactly one element, mReceiveModel, rebuilt at the top of showData. It exists
     * because the save, print and real-name managers take a list of orders.
     */
    private ArrayList<ReceiveModel> mChooseDataList = new ArrayList<>();

    /**
     * Month-settlement account chosen in the client wheel or returned by PayTypeActivity.
     * updateReceiveInfo and getPayType send this value as the month id, not the id shown inside
     * the pay-type label.
     */
    private String monthlyNumber;
    private String monthlyName;
    private LabelShowManager mLabelShowManager;

    private BottomSheetDialog bottomSheetDialog;
    /**
     * Date option currently chosen in the appointment wheel. showAppointmentTime overwrites the
     * initial literal with the first option before it is read.
     */
    private String data = "今天";
    /**
     * Time slot chosen in the appointment wheel, seeded with the first slot so confirming without
     * scrolling still has a value.
     */
    private String mChooseTime;
    /**
     * The three order-kind flags are computed once in init from the intent model. They are not
     * recomputed when an event replaces mReceiveModel.
     */
    private boolean mRecovery;
    private boolean mInterParts;
    private boolean mMerchantMail;

    /**
     * Attaches long-press copying of the mail number to tv_mail_no; showData sets its data every
     * time it runs.
     */
    private LongClickManager manager;
    private ArrayList<String> receiveOrderIdList = new ArrayList<>();
    /**
     * Threshold compared with the result of DateFormatUtils.getDistanceTimes before a transfer; a
     * distance below it blocks the transfer with the 30-minute toast.
     */
    private long threeTime = 1800L;
    private BottomSheetDialog dialog;
    MaterialDialog dialogTime;
    /**
     * Time slots for the currently chosen appointment date; rebuilt whenever the date wheel
     * changes and released in onDestroy.
     */
    private List<String> mAppointmentTimeList;
    /**
     * Product type of the tag last tapped in the express-type sheet, sent to the premium
     * calculation when the choice is confirmed.
     */
    private String prodType;

    /**
     * Formats weights to two decimals, for example 2.5 becomes "2.50".
     */
    private DecimalFormat doubleFormat;
    private boolean mIsOpenOneOrder; //单件补录 是否展示一单多件按钮
    private TextView tv_phone_out_time;
    private TextView tv_receive_out_time;
    /**
     * Countdown for the contact deadline; mLineCountDownTimer below counts down to the pickup
     * deadline. Both update labels once per second and clear themselves in onFinish.
     */
    private CountDownTimer mCountDownTimer;
    private CountDownTimer mLineCountDownTimer;
    private String mStartType;
    private QueryEmpAndCompanyStatusManager mQueryEmpAndCompanyStatusManager;
    private ExpenseDetailManager mExpenseDetailManager;
    private AddValueManager addValueManager;
    private TextView tv_line19;
    private InspectionPieceManager mInspectionPieceManager;
    private TextView tv_expense_details;
    /**
     * State of the iv_send_league toggle. printInfo uses it only when mIsOpenOneOrder is on, and
     * the policy-print path forwards it as an extra.
     */
    private boolean mIsOpenSendOrder = false;

    /**
     * Reads the intent, creates the DAO and manager helpers the rest of the page relies on,
     * derives the order-kind flags and starts the stop-area query. initView depends on
     * mInterParts, mMerchantMail and mRecovery being set here.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_not_play_order_detail);
        // Needed for getEventBus and both onEvent subscribers; onDestroy unregisters. EventBus
        // rejects a second register of the same subscriber, so this must run once per instance.
        EventBus.getDefault().register(this);
        mPlayOrderModel = getIntent().getParcelableExtra("mPlayOrderModel");
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        flag = getIntent().getStringExtra("flag");
        mPrintExpressListManager = new PrintExpressListManager(this);
        mSaveBeforePrintManager = new SaveBeforePrintManager(this);
        mReceiveDaoUtils = new ReceiveModelDaoUtils(this);
        mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(this);
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
        mRealNameModelDaoUtils = new RealNameModelDaoUtils(this);
        mAbnormalFeedBackManager = new AbnormalFeedBackManager(this);

        // Keeps every later mPlayOrderModel access non-null when the extra is absent.
        if (!CommonUtil.notNull(mPlayOrderModel)) mPlayOrderModel = new WaitPrintListModel();

        manager = new LongClickManager(this);
        // One-order setting, default false; when true the send-league toggle row is shown and can
        // switch the print mode.
        mIsOpenOneOrder = SPController.getInstance().getBooleanValue("is_open_one_order_set", false);

        doubleFormat = new DecimalFormat("0.00");
        mLabelShowManager = new LabelShowManager(this);

        hdcodeCheckManager = new HdcodeCheckManager(mContext);
        mModifyOrderTypeManager = new ModifyOrderInfoManager(this);
        mInspectionPieceManager = new InspectionPieceManager(mContext);
        // These helpers classify the order from the intent model; later branches for labels,
        // buttons, freight text and goods editing all key off these three booleans.
        mRecovery = CommonUtil.isRecovery(mReceiveModel);
        mMerchantMail = CommonUtil.isMerchantMail(mReceiveModel);
        mInterParts = CommonUtil.isInterParts(mReceiveModel, -1);
        mQueryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(mContext);
        mExpenseDetailManager = new ExpenseDetailManager(NotPlayOrderDetailActivity.this, 0);
        addValueManager = new AddValueManager(NotPlayOrderDetailActivity.this);
        // Registers this activity on the shared calculator so the premium requested by
        // getInsuredFreight comes back to onGetCalMarkingPaySuccessDetail.
        CalMarkingPayManager.getInstance(mContext).setModifyOrderTypeListerDetail(NotPlayOrderDetailActivity.this);
        stopAreaManager = new StopAreaManager(mContext);
        // Each address is city plus street text concatenated, sender first and receiver second. A
        // non-zero result code reaches StopAreaSuccess, which shows the returned remark.
        stopAreaManager.getStopArea(mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress(), mReceiveModel.getReceiverCity() + mReceiveModel.getReceiverAddress());
        stopAreaManager.StopAreaOnClickLister(NotPlayOrderDetailActivity.this);
    }

    /**
     * Title depends on flag: "2" gets the self-send-code title, every other value the plain
     * order-detail title.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        if ("2".equals(flag)) setTopTitleAndLeftAndRight("自寄码订单详情");
        else setTopTitleAndLeftAndRight("订单详情");
    }

    /**
     * Binds every view, chooses the text of the "more" entry, then calls initClickLister (which
     * also runs showData), setIsPayTypeClick, setPayType and showInspectPiece. The order matters:
     * listeners and data need all views bound first.
     */
    @Override
    protected void initView() {
        super.initView();
        rl_send_league = findViewById(R.id.rl_send_league);
        iv_express_type = findViewById(R.id.iv_express_type);
        iv_send_league = findViewById(R.id.iv_send_league);
        tv_send_name = findViewById(R.id.tv_name_not_play_order_detail_activity);
        tv_send_phone = findViewById(R.id.tv_phone_not_play_order_detail_activity);
        tv_send_address = findViewById(R.id.tv_adress_not_play_order_detail_activity);
        tv_is_real_name = findViewById(R.id.tv_is_real_name_not_play_order_detail_activity);
        iv_sms = findViewById(R.id.iv_sms_not_play_order_detail_activity);
        iv_phone = findViewById(R.id.iv_phone_not_play_order_detail_activity);
        fl_type = findViewById(R.id.fl_type_not_play_order_detail_activity);

        tv_receive_name = findViewById(R.id.tv_receive_name_not_play_order_detail_activity);
        tv_time = findViewById(R.id.tv_time_not_play_order_detail_activity);
        tv_receive_address = findViewById(R.id.tv_address_not_play_order_detail_activity);
        tv_receive_mobile = findViewById(R.id.tv_receive_mobile);

        tv_mark = findViewById(R.id.tv_mark);
        iv_copy = findViewById(R.id.iv_copy);
        tv_mail_no = findViewById(R.id.tv_mail_num_not_play_order_detail_activity);
        et_weight = findViewById(R.id.et_weight_not_play_order_detail_activity);
        et_freight = findViewById(R.id.et_freight_not_play_order_detail_activity);
        tv_money = findViewById(R.id.tv_money);

        et_goods = findViewById(R.id.et_goods_not_play_order_detail_activity);
        tv_express_type = findViewById(R.id.tv_express_type_not_play_order_detail_activity);

        tv_order_type = findViewById(R.id.tv_order_type_not_play_order_detail_activity);
        tv_remarks = findViewById(R.id.tv_remarks_not_play_order_detail_activity);

        tv_create_time = findViewById(R.id.tv_create_time);
        appointment_time = findViewById(R.id.appointment_time);
        tv_storage_before_printer = findViewById(R.id.tv_storage_before_printer_not_play_order_detail_activity);
        tv_electronic_surface_printer = findViewById(R.id.tv_electronic_surface_printer_not_play_order_detail_activity);

        rl_real_name = findViewById(R.id.rl_real_name_not_play_order_detail_activity);
        btn_real_name = findViewById(R.id.btn_real_name);
        rl_appointment_time = findViewById(R.id.rl_appointment_time);
        iv_appointment_time = findViewById(R.id.iv_appointment_time);

        rl_address = findViewById(R.id.rl_address);
        rl_more = findViewById(R.id.rl_more);
        tv_more = findViewById(R.id.tv_more);
        ImageView iv_more = findViewById(R.id.iv_more);
        tv_expense_details = findViewById(R.id.tv_expense_details);
        rl_mark4 = findViewById(R.id.rl_mark4);
        rl_add_value = findViewById(R.id.rl_add_value);
        tv_add_value = findViewById(R.id.tv_add_value);
        iv_add_value = findViewById(R.id.iv_add_value);
        rl_more.setVisibility(View.VISIBLE);

        // International and merchant-mail orders show the abnormal-feedback label without the
        // arrow. onClick for rl_more branches on this exact text, so the label itself is the state
        // that decides whether the popup menu or the feedback flow opens.
        if (mInterParts || mMerchantMail) {
            tv_more.setText("异常反馈");
            iv_more.setVisibility(View.INVISIBLE);
        } else {
            tv_more.setText("更多");
            iv_more.setVisibility(View.VISIBLE);
        }

        tv_print_preview = findViewById(R.id.tv_print_preview);
        rl_pay_type = findViewById(R.id.rl_pay_type);
        tv_pay_type_name = findViewById(R.id.tv_pay_type_name);
        tv_real_name = findViewById(R.id.tv_real_name);

        tv_volume = findViewById(R.id.tv_volume);
        btn_scene = findViewById(R.id.btn_scene);
        btn_month = findViewById(R.id.btn_month);
        tv_phone_out_time = findViewById(R.id.tv_phone_out_time);
        tv_receive_out_time = findViewById(R.id.tv_receive_out_time);
        ll_hacode_check = findViewById(R.id.ll_hacode_check);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_tip = findViewById(R.id.tv_tip);
        rv_select_image = findViewById(R.id.rv_select_image);
        tv_example = findViewById(R.id.tv_example);
        tv_line19 = findViewById(R.id.tv_line19);

        rl_print_info = findViewById(R.id.rl_print_info);
        btn_topay = findViewById(R.id.btn_topay);
        tv_product_type = findViewById(R.id.tv_product_type);
        // setPayType also runs inside showData; the extra call here repeats it after
        // setIsPayTypeClick so the final button state follows the pay type.
        initClickLister();
        setIsPayTypeClick(mReceiveModel);
        setPayType(mReceiveModel);
        showInspectPiece();
    }

    /**
     * Sets up the three-column photo grid. The adapter's add tile opens the camera through
     * photograph, whose result arrives as request 106, and its delete action removes the photo at
     * the tapped position.
     */
    private void showInspectPiece() {
        imageAdapter = new ImageAdapter(this);
        rv_select_image.setAdapter(imageAdapter);
        rv_select_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        mPhotographModelNews = mInspectionPieceManager.initImgs();
        imageAdapter.setDatas(mPhotographModelNews);
        imageAdapter.setOnPicClickListener(new ImageAdapter.OnPicClickListener() {
            @Override
            public void onPicClick() {
                photograph();
            }

            @Override
            public void onDelPicClick(PhotographModelNew photographModelNew, int position) {
                // The position comes from the adapter showing this same list, so both stay
                // aligned; setDatas refreshes the grid after removal.
                mPhotographModelNews.remove(position);
                imageAdapter.setDatas(mPhotographModelNews);
            }
        });
    }

    /**
     * Locks all three pay buttons once freight has been fed back and StringUtils.checkMemberOrder
     * accepts the order. It only disables; the onlinepay branch of setPayType is the one place
     * that re-enables them.
     */
    private void setIsPayTypeClick(ReceiveModel mReceiveModel) {
        if (!StringUtils.isEmpty(mReceiveModel.getFeedFreightTime()) && StringUtils.checkMemberOrder(mReceiveModel)) {
            btn_month.setEnabled(false);
            btn_scene.setEnabled(false);
            btn_topay.setEnabled(false);
        }
    }


    /**
     * Attaches listeners, applies input limits to the weight, goods and freight fields, then calls
     * showData. It must run after initView has bound every view.
     */
    protected void initClickLister() {
        iv_send_league.setOnClickListener(this);
        tv_print_preview.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        tv_storage_before_printer.setOnClickListener(this);
        tv_electronic_surface_printer.setOnClickListener(this);
        btn_real_name.setOnClickListener(this);

        // Flag "2" has no appointment row. For other orders the row becomes clickable only when
        // the play model's telStatus is "1" or the receive model's telStatus is anything but "0";
        // otherwise the arrow is hidden and taps do nothing.
        if ("2".equals(flag)) {
            rl_appointment_time.setVisibility(View.GONE);
        } else {
            rl_appointment_time.setVisibility(View.VISIBLE);
            if ("1".equals(mPlayOrderModel.getTelStatus()) || !"0".equals(mReceiveModel.getTelStatus())) {
                rl_appointment_time.setOnClickListener(this);
                iv_appointment_time.setVisibility(View.VISIBLE);
            } else {
                iv_appointment_time.setVisibility(View.GONE);
            }
        }

        rl_more.setOnClickListener(this);
        iv_sms.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        tv_is_real_name.setOnClickListener(this);
        tv_volume.setOnClickListener(this);
        btn_scene.setOnClickListener(this);
        btn_topay.setOnClickListener(this);
        btn_month.setOnClickListener(this);
        ll_hacode_check.setOnClickListener(this);
        tv_example.setOnClickListener(this);

        tv_tip.setOnClickListener(this);
        tv_expense_details.setOnClickListener(this);
        rl_add_value.setOnClickListener(this);
        //过滤输入框
        InputFilter[] weightLength = {new NumberFilter(60, "重量不可超过60kg上限")};
        InputFilter[] goodsNameLength = {new LengthFilter(10, "不可超过10字符上限")};
        et_weight.setFilters(weightLength);
        et_goods.setFilters(goodsNameLength);

        // Ordinary orders cap freight at 1500. Product type "MF" and international orders get a
        // 999999 cap with no message.
        if (!StringUtils.equals("MF", mReceiveModel.getProductType()) && !mInterParts) {
            InputFilter[] priceLength = {new NumberFilter(1500, "运费不可超过1500元上限")};
            et_freight.setFilters(priceLength);
        } else {
            InputFilter[] priceLength = {new NumberFilter(999999, "")};
            et_freight.setFilters(priceLength);
        }
        // TYPE_NULL brings up no soft keyboard, so freight and weight are filled from the model
        // and fee totals rather than typed here.
        et_freight.setInputType(InputType.TYPE_NULL);
        et_weight.setInputType(InputType.TYPE_NULL);


        rl_mark4.setOnClickListener(this);
        showData();
    }

    /**
     * Sets the pay-type label and the three pay buttons from the model. Branches are checked in
     * order and the first match wins: VIP tag, recovery, merchant mail, then the payType code, the
     * alipay-score helper and finally the order-type fallback. For example payType "arrivepay"
     * with empty marking types shows the pay-on-delivery label and hides every button.
     */
    private void setPayType(ReceiveModel receiveModel) {
        String payType = receiveModel.getPayType();
        String orderType = receiveModel.getOrderType();

        // A VIP tag of "1" forces the cash label and hides the buttons whatever payType says.
        if (StringUtils.equals("1", receiveModel.getYzdVipTag())) {
            tv_pay_type_name.setText("现付");
            btn_scene.setVisibility(View.GONE);
            btn_month.setVisibility(View.GONE);
            btn_topay.setVisibility(View.GONE);
        } else if (mRecovery) {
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
        } else if (StringUtils.equals("cashpay", payType)) {
            tv_pay_type_name.setText("现付");
            btn_scene.setSelected(true);
        } else if (StringUtils.equals("mo_pay", payType)) {
            tv_pay_type_name.setText("月结 (" + receiveModel.getMonthClearId() + ")");
            btn_month.setSelected(true);
        } else if (StringUtils.equals("wechatScore", payType)) {
            tv_pay_type_name.setText("支付分支付");
            btn_scene.setVisibility(View.GONE);
            btn_month.setVisibility(View.GONE);
            btn_topay.setVisibility(View.GONE);
        } else if (CommonUtil.isAlipayScore(receiveModel)) {
            tv_pay_type_name.setText("芝麻先寄后付");
            btn_scene.setVisibility(View.GONE);
            btn_month.setVisibility(View.GONE);
            btn_topay.setVisibility(View.GONE);
        } else if (StringUtils.equals("arrivepay", payType)) {
            tv_pay_type_name.setText("到付");
            if (!CommonUtil.notNull(receiveModel.getMarkingTypes())) {
                btn_scene.setVisibility(View.GONE);
                btn_month.setVisibility(View.GONE);
                btn_topay.setVisibility(View.GONE);
            } else {
                btn_scene.setSelected(false);
                btn_month.setSelected(false);
                btn_topay.setSelected(true);
            }
        } else if (CommonUtil.isContainsDF(receiveModel.getMarkingInfos(), orderType)) {
            tv_pay_type_name.setText("到付");
            btn_topay.setSelected(true);
        } else {
            tv_pay_type_name.setText("现付");
            btn_scene.setSelected(true);
        }
        //对于没有增值服务的，暂时隐藏到付选项，隐藏冷链到付
        if (!CommonUtil.notNull(receiveModel.getMarkingTypes())) btn_topay.setVisibility(View.GONE);
        if (CommonUtil.getMarkingTypes(receiveModel.getMarkingTypes()).contains("冷链"))
            btn_topay.setVisibility(View.GONE);
        // International orders override everything above, hiding the pay buttons, the
        // save-before-print button and the print preview.
        if (mInterParts) {
            btn_scene.setVisibility(View.GONE);
            btn_month.setVisibility(View.GONE);
            btn_topay.setVisibility(View.GONE);
            tv_storage_before_printer.setVisibility(View.GONE);
            tv_print_preview.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the whole page from mReceiveModel and mPlayOrderModel. It is called from
     * initClickLister and again after events that replace or change the model, so every step must
     * be safe to repeat.
     */
    private void showData() {
        // Clearing first keeps mChooseDataList at exactly one element, the current mReceiveModel,
        // even after the model object has been replaced.
        mChooseDataList.clear();
        mChooseDataList.add(mReceiveModel);
        cancelCountDownTimers();
        // Flag "1" reads the real-name state from mReceiveModel; other flags read it from
        // mPlayOrderModel. Status "0" shows the unverified style and starts requestRealNameData,
        // which can flip the view to verified.
        if ("1".equals(flag)) {
            if (StringUtils.equals(mReceiveModel.getRealnameStatues(), "0")) {
                rl_real_name.setVisibility(View.VISIBLE);
                tv_is_real_name.setText("未实名");
                tv_real_name.setText("未检测到实名信息");
                btn_real_name.setText("去实名");
                tv_is_real_name.setBackground(getResources().getDrawable(R.drawable.shape_real_name_bg));
                tv_is_real_name.setTextColor(getResources().getColor(R.color.adapter_real_name));
                requestRealNameData();
            } else {
                tv_is_real_name.setText("已实名");
                // A verified order without a stored name still shows the not-detected text, but
                // the button offers to modify rather than to verify.
                if (StringUtils.isEmpty(mReceiveModel.getRealName())) {
                    tv_real_name.setText("未检测到实名信息");
                } else {
                    tv_real_name.setText("实名姓名:" + mReceiveModel.getRealName());
                }
                btn_real_name.setText("去修改");
                tv_is_real_name.setBackground(getResources().getDrawable(R.drawable.yellow_corner_shape));
                tv_is_real_name.setTextColor(getResources().getColor(R.color.black));
            }

        } else {
            if (StringUtils.equals(mPlayOrderModel.getIsRealName(), "0")) {
                tv_is_real_name.setText("未实名");
                tv_real_name.setText("未检测到实名信息");
                btn_real_name.setText("去实名");
                tv_is_real_name.setBackground(getResources().getDrawable(R.drawable.shape_real_name_bg));
                tv_is_real_name.setTextColor(getResources().getColor(R.color.adapter_real_name));
                requestRealNameData();
            } else {
                tv_is_real_name.setText("已实名");
                if (StringUtils.isEmpty(mPlayOrderModel.getRealName())) {
                    tv_real_name.setText("未检测到实名信息");
                } else {
                    tv_real_name.setText("实名姓名:" + mPlayOrderModel.getRealName());
                }
                btn_real_name.setText("去修改");
                tv_is_real_name.setBackground(getResources().getDrawable(R.drawable.yellow_corner_shape));
                tv_is_real_name.setTextColor(getResources().getColor(R.color.black));
            }
        }

        // Falls back to the real name when the sender name is empty.
        tv_send_name.setText(StringUtils.isEmpty(mReceiveModel.getSenderName()) ? mReceiveModel.getRealName() : mReceiveModel.getSenderName());
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getSenderMobile()));
        tv_send_address.setText(mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress());
        tv_receive_name.setText(mReceiveModel.getReceiverName());
        tv_receive_mobile.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getReceiverMobile()));

        // With a city present, StringUtils.removerRepeatAddress strips the repeated city from the
        // address before the city is prefixed, so the city is not shown twice.
        if (StringUtils.isEmpty(mReceiveModel.getReceiverCity())) {
            tv_receive_address.setText(mReceiveModel.getReceiverAddress());
        } else {
            tv_receive_address.setText(mReceiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress()));
        }
        String mailNo = mReceiveModel.getMailNo();
        // Without a mail number the mark and copy icon are hidden and tv_mail_no keeps its layout
        // text.
        if (StringUtils.isEmpty(mailNo)) {
            tv_mark.setVisibility(View.GONE);
            iv_copy.setVisibility(View.GONE);
        } else {
            tv_mail_no.setText(mailNo);
            tv_mark.setVisibility(View.VISIBLE);
            iv_copy.setVisibility(View.VISIBLE);
        }

        // Month-clear orders get the monthly label here; setPayType further down rewrites
        // tv_pay_type_name whenever it runs.
        if (StringUtils.equals("1", mReceiveModel.getIsMonthClear())) {
            if (StringUtils.isEmpty(mReceiveModel.getMonthClearId())) {
                tv_pay_type_name.setText("月结");
            } else {
                tv_pay_type_name.setText("月结编码" + mReceiveModel.getMonthClearId());
            }
        }

        // Both the long press and the copy icon hand the mail number to AppManager.paste.
        manager.setData(tv_mail_no, mReceiveModel.getMailNo());
        manager.setOnLongClick();
        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPlayOrderDetailActivity.class);
                AppManager.getInstance().paste(mContext, mReceiveModel.getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An empty or non-positive weight shows "1.00"; otherwise two decimals, so "3" becomes
        // "3.00". A non-numeric weight makes Double.parseDouble throw NumberFormatException here.
        if (StringUtils.isEmpty(mReceiveModel.getWeight())) {
            et_weight.setText("1.00");
        } else {
            double receiveWeight = Double.parseDouble(mReceiveModel.getWeight());
            if (receiveWeight > 0.00) {
                et_weight.setText(doubleFormat.format(receiveWeight) + "");
            } else {
                et_weight.setText("1.00");
            }
        }

        // flashPageInfo sets fees, labels and the add-value text; the lines below then overwrite
        // that text for orders that cannot change add-value services.
        flashPageInfo();

        String addValueTypes = CommonUtil.getMarkingTypes(mReceiveModel.getMarkingTypes());
        tv_express_type.setText(ObjectType.getDes(mReceiveModel.getProdType()));
        tv_order_type.setText(OrderType.getDes(mReceiveModel.getOrderType()));
        tv_product_type.setText(ProductType.getDes(mReceiveModel.getProductType()));
        tv_add_value.setText(addValueTypes);

        // Partner id "pdd_nx" never offers add-value services, whatever its marking types are.
        if (StringUtils.equals("pdd_nx", mReceiveModel.getPartnerId())) {
            tv_add_value.setText("未开通增值服务");
            iv_add_value.setVisibility(View.INVISIBLE);
            rl_add_value.setClickable(false);
        } else {
            // Cold-chain orders keep their service text but the row is not clickable.
            if (addValueTypes.contains("冷链")) {
                iv_add_value.setVisibility(View.INVISIBLE);
                rl_add_value.setClickable(false);
            } else {
                if (!CommonUtil.notNull(mReceiveModel.getMarkingTypes()) || mInterParts) {
                    tv_add_value.setText("未开通增值服务");
                    iv_add_value.setVisibility(View.INVISIBLE);
                    rl_add_value.setClickable(false);
                } else {
                    iv_add_value.setVisibility(View.VISIBLE);
                    rl_add_value.setClickable(true);
                }
            }
        }

        mStartType = CommonUtil.getOrderType(mReceiveModel);
        tv_remarks.setText(mReceiveModel.getExtraRequirement());
        tv_create_time.setText(mReceiveModel.getCreateTime());
        // Shows the booked pickup window built from the send start and end times.
        appointment_time.setText(DateFormatUtils.getSubscribeTimeInfo(mReceiveModel.getSendStartTime(), mReceiveModel.getSendEndTime()));
        // Smile order types "4" and "5" show the subscribe-time text, red when
        // DateFormatUtils.getSubscribeTime returns the timed-out label and in the normal color
        // otherwise.
        if (StringUtils.equals("4", mReceiveModel.getSmileOrderType()) || StringUtils.equals("5", mReceiveModel.getSmileOrderType())) {
            tv_time.setVisibility(View.VISIBLE);
            tv_receive_out_time.setVisibility(View.GONE);
            String subscribeTime = DateFormatUtils.getSubscribeTime(mReceiveModel.getSendStartTime(), mReceiveModel.getSendEndTime());
            if ("已超时".equals(subscribeTime)) {
                tv_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
            } else {
                tv_time.setTextColor(mContext.getResources().getColor(R.color.prisalin_bg));
            }
            tv_time.setText(subscribeTime);
        } else if (StringUtils.equals("1", mReceiveModel.getSmileOrderType()) && CommonUtil.notNull(mReceiveModel.getGotDeadlineTime()) && 0 != Long.parseLong(mReceiveModel.getGotDeadlineTime())) {
            long gotDeadlineTime = Long.parseLong(mReceiveModel.getGotDeadlineTime()) - System.currentTimeMillis();
            tv_receive_out_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
            if (gotDeadlineTime <= 0) {  //揽收截止时间已过，显示已超时
                tv_receive_out_time.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                tv_receive_out_time.setText("已超时");
            } else { //剩余一小时以内时显示倒计时
                // Example: with 90 minutes left the timer runs for 5,400,000 ms, ticking every
                // second. For the first 30 minutes both labels stay hidden; once the remainder is
                // at most 3,600,000 ms the countdown text appears.
                mLineCountDownTimer = new CountDownTimer(gotDeadlineTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished > 0 && millisUntilFinished <= 60 * 60 * 1000) {
                            tv_receive_out_time.setVisibility(View.VISIBLE);
                            tv_receive_out_time.setText(com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.formatMillis(millisUntilFinished));
                            tv_time.setVisibility(View.GONE);
                        } else {
                            tv_receive_out_time.setVisibility(View.GONE);
                            tv_time.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        tv_receive_out_time.setVisibility(View.VISIBLE);
                        tv_receive_out_time.setText("已超时");
                        tv_time.setVisibility(View.GONE);
                        if (mLineCountDownTimer != null) {
                            mLineCountDownTimer.cancel();
                            mLineCountDownTimer = null;
                        }
                    }
                }.start();
            }
        }

        // The contact countdown runs only when a countdown time exists, is not exactly 1,800,000,
        // showTelCountdown is "1" and telStatus is not "2".
        if (CommonUtil.notNull(mReceiveModel.getTelCountdownTime()) && 30 * 60 * 1000 != Long.parseLong(mReceiveModel.getTelCountdownTime()) && "1".equals(mReceiveModel.getShowTelCountdown()) && !StringUtils.equals("2", mReceiveModel.getTelStatus())) {
            long telTimeQuery = Long.parseLong(mReceiveModel.getTelCountdownTime()) - System.currentTimeMillis();
            if (telTimeQuery <= 0) {  //联系截止时间已过，显示已超时
                tv_phone_out_time.setVisibility(View.VISIBLE);
                tv_phone_out_time.setText("已超时");
                tv_phone_out_time.setTextColor(getResources().getColor(R.color.red_prisalin));
            } else { //剩余半小时以内时显示倒计时
                // Example: with 45 minutes left the label is hidden for the first 15 minutes, then
                // shows the remaining time once 1,800,000 ms or less are left.
                mCountDownTimer = new CountDownTimer(telTimeQuery, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished > 0 && millisUntilFinished <= 30 * 60 * 1000) {
                            tv_phone_out_time.setVisibility(View.VISIBLE);
                            tv_phone_out_time.setText(com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.formatMillis(millisUntilFinished));
                            tv_phone_out_time.setTextColor(getResources().getColor(R.color.prisalin_bg));
                        } else {
                            tv_phone_out_time.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        tv_phone_out_time.setVisibility(View.VISIBLE);
                        tv_phone_out_time.setText("已超时");
                        tv_phone_out_time.setTextColor(getResources().getColor(R.color.red_prisalin));
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                    }
                }.start();
            }
        }
        // Clears the strike-through flag from the paint flags taken from et_freight, so tv_money
        // is drawn without a line through it.
        tv_money.setPaintFlags(et_freight.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        tv_money.setTextColor(getResources().getColor(R.color.text_color_11));
        tv_money.setVisibility(mRecovery ? View.GONE : View.VISIBLE);
        // Recovery orders show a single space when no goods name exists and lock the field; the
        // print paths then use the model's goods name instead of the field text.
        if (mRecovery) {
            et_goods.setText(CommonUtil.notNull(mReceiveModel.getGoodsName()) ? mReceiveModel.getGoodsName() : " ");
            et_goods.setEnabled(false);
        } else {
            et_goods.setEnabled(true);
            et_goods.setText(mReceiveModel.getGoodsName());
        }
        // Clears old tag views first so labels are not duplicated when showData runs again.
        fl_type.removeAllViews();
        mLabelShowManager.showLabels(fl_type, mReceiveModel);
        if (mIsOpenOneOrder) {
            rl_send_league.setVisibility(View.VISIBLE);
        } else {
            rl_send_league.setVisibility(View.GONE);
        }

        // The toggle icon is drawn from mIsOpenSendOrder here.
        iv_send_league.setBackgroundResource(mIsOpenSendOrder ? R.drawable.personalcentersetup_shootturnon : R.drawable.personalcentersetup_shootturnoff);
        // Orders needing the code check hide the bottom action bar until hdcodeCheckManager
        // reports success.
        if (CommonUtil.isTackCode(mReceiveModel)) {
            ll_hacode_check.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_hacode_check.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
        // Recovery orders compare the raw payType code, others the visible label; the same choice
        // appears in every handler that reads the pay type.
        String payTypeName;
        if (mRecovery) {
            payTypeName = mReceiveModel.getPayType();
        } else {
            payTypeName = tv_pay_type_name.getText().toString();
        }

        // For the two score labels and online payment with freight already fed, setPayType is
        // skipped and the buttons merely become unclickable, so the confirmed pay type cannot be
        // changed; all other cases redraw through setPayType.
        if (StringUtils.equals("支付分支付", payTypeName) || StringUtils.equals("芝麻先寄后付", payTypeName) || StringUtils.equals("在线支付", payTypeName)) {
            if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                setPayType(mReceiveModel);
            } else {
                btn_scene.setClickable(false);
                btn_month.setClickable(false);
                btn_topay.setClickable(false);
            }
        } else {
            setPayType(mReceiveModel);
        }
        // Partner id "pdd_nx" hides the whole pay-type row.
        if (StringUtils.equals("pdd_nx", mReceiveModel.getPartnerId())) {
            rl_pay_type.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the server (request code "C232") for the real-name state of the receive mobile. Only
     * a reply with status "1" changes anything: it updates the play model, every receive row
     * sharing its remarkId, the local real-name table and the view, then posts
     * "customerNeedRefresh" for other screens.
     */
    private void requestRealNameData() {
        GetRealNameStatuesReq req = new GetRealNameStatuesReq();
        GetRealNameStatuesReq.GetRealNameStatuesRequest request = new GetRealNameStatuesReq.GetRealNameStatuesRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        // Strips the characters matched by the pattern and newline, carriage return and tab
        // characters, then trims. A missing play model or mobile sends an empty string.
        request.setUserMobile(CommonUtil.notNull(mPlayOrderModel) && CommonUtil.notNull(mPlayOrderModel.getReceiveMobile()) ? mPlayOrderModel.getReceiveMobile().replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026& amp;*\uff08\uff09\uff0b\uff0d\uff0a\uff0f\uff08\uff09\u2014\u2014+|{}\u3010\u3011_\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f|-\u2660\u2665\u2663\u25c6]|\n|\r|\t", "").trim() : "");
        req.setData(request);
        HttpTask<GetRealNameStatuesReq, GetRealNameStatuesRes> task = new HttpTask<GetRealNameStatuesReq, GetRealNameStatuesRes>(this) {
            @Override
            public void onTrueMsg(GetRealNameStatuesReq request, GetRealNameStatuesRes response) {
                if (!CommonUtil.notNull(response)) return;
                GetRealNameStatuesRes.GetRealNameStatuesResponse res = response.getBody();
                if (!CommonUtil.notNull(res)) return;
                if (!res.isResult()) return;
                GetRealNameStatuesRes.GetRealNameStatuesResponse.DataBean data = res.getData();
                if (!CommonUtil.notNull(data)) return;
                // Any other status leaves the page as showData drew it.
                if (StringUtils.equals("1", data.getRealNameStatus())) {
                    mRealNameList.clear();
                    mPlayOrderModel.setIsRealName("1");
                    mPlayOrderModel.setRealName(data.getUserName());
                    mWaitPrintDaoUtils.update(mPlayOrderModel);
                    // All rows with the same remarkId get the name, not only the one shown, and
                    // are written back with batchInsert. mRealNameList is cleared first because
                    // the list is reused across replies.
                    List<ReceiveModel> receiveModels = mReceiveDaoUtils.selectWhere(mPlayOrderModel.getRemarkId());
                    for (ReceiveModel receiveModel : receiveModels) {
                        receiveModel.setRealnameStatues("1");
                        receiveModel.setRealName(data.getUserName());
                        mRealNameList.add(receiveModel);
                    }

                    mReceiveDaoUtils.batchInsert(mRealNameList);
                    RealNamemodel realNamemodel = new RealNamemodel();
                    realNamemodel.setIsRealName("1");
                    realNamemodel.setUserPhone(mPlayOrderModel.getReceiveMobile());
                    realNamemodel.setMobile(CommonUtil.getCurrentUser().getMobile());
                    realNamemodel.setName(data.getUserName());
                    mRealNameModelDaoUtils.insertOrReReplace(realNamemodel);

                    tv_is_real_name.setText("已实名");
                    tv_real_name.setText("实名姓名:" + data.getUserName());
                    btn_real_name.setText("去修改");
                    tv_is_real_name.setBackground(NotPlayOrderDetailActivity.this.getResources().getDrawable(R.drawable.yellow_corner_shape));
                    tv_is_real_name.setTextColor(NotPlayOrderDetailActivity.this.getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new EventCenter<>("customerNeedRefresh", "customerNeedRefresh"));
                }
            }

            // On an error or a false reply the real-name row is made visible so the courier can
            // verify by hand.
            @Override
            public void onErrorMsg(GetRealNameStatuesReq request) {
                rl_real_name.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFalseMsg(GetRealNameStatuesReq request, GetRealNameStatuesRes response) {
                rl_real_name.setVisibility(View.VISIBLE);
            }
        };
        task.sendPostJsonAsyncRequest("C232", req, true);
    }

    /**
     * Re-queries the real-name state on every resume while mReceiveModel still reports "0", which
     * picks up verification done on another screen, and refreshes whether the express type can be
     * changed.
     */
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        if (CommonUtil.notNull(mReceiveModel) && StringUtils.equals("0", mReceiveModel.getRealnameStatues())) {
            requestRealNameData();
        }
        isShowExpressType(mReceiveModel);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * The express type can be changed only when the order type contains the insured-value service,
     * because changing it triggers the premium recalculation in getInsuredFreight.
     */
    private void isShowExpressType(ReceiveModel item) {
        if (CommonUtil.getOrderType(item).contains("保价")) {
            rl_mark4.setClickable(true);
            iv_express_type.setVisibility(View.VISIBLE);
        } else {
            rl_mark4.setClickable(false);
            iv_express_type.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the fee display from mReceiveModel. CommonUtil.getTotalFee gives the total;
     * recovery orders or a total of zero or less hide the expense details. Example: a total of
     * 12.5 shows "12.50", a total of 0 shows "0.0", recovery shows "--". The print-info row
     * appears only for the signed-receipt return service.
     */
    private void flashPageInfo() {
        if (CommonUtil.notNull(mReceiveModel)) {
            String addValueTypes = CommonUtil.getMarkingTypes(mReceiveModel.getMarkingTypes());
            tv_add_value.setText(addValueTypes);
            Double totalPrice = CommonUtil.getTotalFee(mReceiveModel, true);
            tv_expense_details.setVisibility((mRecovery || totalPrice <= 0) ? View.GONE : View.VISIBLE);
            et_freight.setText(mRecovery ? "--" : totalPrice > 0 ? String.format("%.2f", totalPrice) : "0.0");
            if (addValueTypes.contains("签单返回")) {
                rl_print_info.setVisibility(View.VISIBLE);
            } else {
                rl_print_info.setVisibility(View.GONE);
            }
            fl_type.removeAllViews();
            mLabelShowManager.showLabels(fl_type, mReceiveModel);
            isShowExpressType(mReceiveModel);
        }
    }

    /**
     * Dispatches every click registered with this listener. Early exits use break rather than
     * return so the tracking end hooks at the bottom always run after the enter hook.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            // International orders cannot be edited. Orders whose freight is already confirmed
            // under one of the two score labels are blocked; other pay types open
            // CustomerModifyActivity with the model.
            case R.id.rl_address:
                if (mInterParts) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("此订单为国际件订单，暂不支持修改");
                    break;
                }
                String payTypeName;
                if (mRecovery) {
                    payTypeName = mReceiveModel.getPayType();
                } else {
                    payTypeName = tv_pay_type_name.getText().toString();
                }

                if ((StringUtils.equals("支付分支付", payTypeName) || StringUtils.equals("芝麻先寄后付", payTypeName)) && !StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("运费已确认，不允许修改订单信息");
                    break;
                }
                Intent intent = new Intent(this, CustomerModifyActivity.class);
                intent.putExtra("mReceiveModel", mReceiveModel);
                startActivity(intent);
                break;
            case R.id.iv_sms_not_play_order_detail_activity:
                SendMessageManager.sendMessage(this, mPlayOrderModel);
                break;
            // Debounced with a 2500 ms window under the key "lv_find", which the print and month
            // buttons also use.
            case R.id.iv_phone_not_play_order_detail_activity:
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    break;
                }
                //保存拨打状态为已拨打电话
                mWaitPrintDaoUtils.updateTelStatusByRemarkId(mReceiveModel.getRemarkId());
                //拨打电话才会显示预约时间按钮
                iv_appointment_time.setVisibility(View.VISIBLE);
                rl_appointment_time.setOnClickListener(this);

                // Dials senderMobile, or senderPhone when the mobile is empty; a missing mail
                // number is passed as an empty string.
                PlayPhoneManager.callPhone(this, mReceiveModel.getSenderName(), StringUtils.isEmpty(mReceiveModel.getMailNo()) ? "" : mReceiveModel.getMailNo(), StringUtils.isEmpty(mReceiveModel.getSenderMobile()) ? mReceiveModel.getSenderPhone() : mReceiveModel.getSenderMobile(), mReceiveModel.getOrderId(), new PlayPhoneManager.PhoneStateListener() {
                    @Override
                    public void callSuccess(String message) {
                        //更新拨打状态，重新放入数据库
                        mReceiveModel.setTelStatus("0");
                        // On success telStatus "0" is stored and the model persisted. Showing the
                        // appointment icon above comes together with the row's click listener.
                        mReceiveDaoUtils.update(mReceiveModel);
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(message);
                    }

                    @Override
                    public void callFailed(int code, String message) {
                        // Code -1 shows the manager's own message; any other code shows the
                        // generic call-failed text.
                        switch (code) {
                            case -1:
                                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(message);
                                break;
                            default:
                                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("拨打失败");
                                break;
                        }


                    }

                });
                break;
            // isShowInspectDialog returns true when it has shown the inspection dialog, and saving
            // is skipped then. Otherwise saveType 0 saves the order to the waiting-print table.
            case R.id.tv_storage_before_printer_not_play_order_detail_activity:
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    break;
                }
                if (!mInspectionPieceManager.isShowInspectDialog(mReceiveModel, mPhotographModelNews, 0))
                    saveBeforePrintOrPrintExpress(0, mReceiveModel);

                break;

            // Same guards as saving, but saveType 1 prints the electronic waybill.
            case R.id.tv_electronic_surface_printer_not_play_order_detail_activity:
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    break;
                }
                if (!mInspectionPieceManager.isShowInspectDialog(mReceiveModel, mPhotographModelNews, 0))
                    saveBeforePrintOrPrintExpress(1, mReceiveModel);

                break;
            // The appointment can be changed once: a stored appointmentTime blocks it. Without an
            // end time the picker opens at once. Otherwise the gap from now to the end time is
            // checked; "3天" parses to 3, which is more than 1, so it is refused, while "1天" or an
            // hours value opens the picker.
            case R.id.rl_appointment_time:
                try {
                    if (!StringUtils.isEmpty(mReceiveModel.getAppointmentTime())) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("该订单已修改过预约时间，无法再次修改");
                        break;
                    }
                    if (!CommonUtil.notNull(mReceiveModel.getSendEndTime())) {
                        showAppointmentTime();
                        break;
                    }
                    long time = DateFormatUtils.getmillionSecondsFromDate(mReceiveModel.getSendEndTime());
                    String distanceTime = DateFormatUtils.getOffectFromCurrent(System.currentTimeMillis(), time);
                    if (distanceTime.endsWith("天") && Integer.parseInt(distanceTime.substring(0, distanceTime.length() - 1)) > 1) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("已超过最终预约时间，无法预约");
                        break;
                    } else {
                        showAppointmentTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opens the preview with the current weight, freight, goods name and remarks under
            // request code 2. Recovery orders send freight "0" and the model's goods name. A
            // weight that is empty or not above zero shows the re-enter toast instead.
            case R.id.tv_print_preview:
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    break;
                }
                if (mInspectionPieceManager.isShowInspectDialog(mReceiveModel, mPhotographModelNews, 0))
                    break;
                Intent intent2 = new Intent(this, PrintPreviewActivity.class);
                String freight = mRecovery ? "0" : et_freight.getText().toString().trim();
                String goodsName = mRecovery ? mReceiveModel.getGoodsName() : et_goods.getText().toString().trim();
                String remarks = tv_remarks.getText().toString().trim();
                String weight = et_weight.getText().toString().trim();

                if (StringUtils.isEmpty(weight)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
                    break;
                }
                if (Double.parseDouble(weight) > 0) {
                    intent2.putExtra("weight", weight);
                    intent2.putExtra("flag", 2);
                    intent2.putExtra("freight", freight);
                    intent2.putExtra("goodsName", goodsName);
                    intent2.putExtra("remark", remarks);
                    intent2.putExtra("receiveModel", mReceiveModel);
                    startActivityForResult(intent2, 2);
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
                }

                break;

            // The label set in initView decides: the abnormal-feedback label runs the feedback
            // flow directly, anything else opens the popup menu built in getChildView.
            case R.id.rl_more:
                if ("异常反馈".equals(tv_more.getText().toString())) {
                    if (!NetWorkUtil.isNetworkConnected(this)) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                        break;
                    }
                    mAbnormalFeedBackManager.abnormalFeedBack(mReceiveModel, mPlayOrderModel, mReceiveDaoUtils, mWaitPrintDaoUtils);
                } else {
                    CommonPopWindow.newBuilder()
                            .setView(R.layout.pop_more)
                            .setBackgroundAlpha(0.5f)
                            .setBackgroundDarkEnable(true)
                            .setViewOnClickListener(this)
                            .build(NotPlayOrderDetailActivity.this)
                            .showAsDown(rl_more);
                }
                break;
            // Same weight rule as the preview. Order type "普通" sends orderFlag 1 and pay on
            // delivery sends 2; any other order type sends no flag. The result returns as request
            // 3.
            case R.id.rl_pay_type:
                String orderType = tv_order_type.getText().toString().trim();
                Intent payTypeIntent = new Intent(mContext, PayTypeActivity.class);
                String weightStr = et_weight.getText().toString().trim();
                if (StringUtils.isEmpty(weightStr)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
                    break;
                }
                if (Double.parseDouble(weightStr) > 0) {
                    payTypeIntent.putExtra("weight", weightStr);
                    payTypeIntent.putExtra("freight", !mRecovery ? et_freight.getText().toString().trim() : "0");
                    payTypeIntent.putExtra("waybill", mReceiveModel.getMailNo());
                    payTypeIntent.putExtra("orderId", mReceiveModel.getOrderId());
                    if ("普通".equals(orderType)) {
                        payTypeIntent.putExtra("orderFlag", 1);
                    } else if ("到付".equals(orderType)) {
                        payTypeIntent.putExtra("orderFlag", 2);
                    }
                    startActivityForResult(payTypeIntent, 3);
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
                }
                break;
            // AddValueManager.btnSceneOrMonth decides whether the add-value services must change
            // for cash payment. If they do, the new values go to the server with flag 0.
            case R.id.btn_scene://现付
                AddValueManager.btnSceneOrMonth(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos(), mReceiveModel.getOrderType(), new AddValueManager.OnAddValueLister() {
                    @Override
                    public void onAddValueSure(String mMarkingTypes, String mMarkingInfos, String mOrderType) {
                        if (CommonUtil.notNull(mReceiveModel)) {
                            mReceiveModel.setMarkingTypes(mMarkingTypes);
                            mReceiveModel.setMarkingInfos(mMarkingInfos);
                            mReceiveModel.setOrderType(mOrderType);
                            updateReceiveInfo(mReceiveModel, 0);
                        }
                    }

                    // Nothing needs to change, so only the buttons and label switch to cash; no
                    // request is sent and the model's payType is unchanged until a later sync
                    // reads the label.
                    @Override
                    public void onAddValueNull() {
                        btn_scene.setSelected(true);
                        btn_month.setSelected(false);
                        btn_topay.setSelected(false);
                        tv_pay_type_name.setText("现付");
                    }
                });
                break;
            // Uses the instance dialog on addValueManager; a confirmed change is sent with flag 1,
            // and a null result changes nothing.
            case R.id.btn_topay://到付
                if (CommonUtil.notNull(mReceiveModel)) {
                    addValueManager.btnDFDialog(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos(), mReceiveModel.getOrderType(), new AddValueManager.OnAddValueLister() {
                        @Override
                        public void onAddValueSure(String mMarkingTypes, String mMarkingInfos, String mOrderType) {
                            if (CommonUtil.notNull(mReceiveModel)) {
                                mReceiveModel.setMarkingTypes(mMarkingTypes);
                                mReceiveModel.setMarkingInfos(mMarkingInfos);
                                mReceiveModel.setOrderType(mOrderType);
                                updateReceiveInfo(mReceiveModel, 1);
                            }
                        }

                        @Override
                        public void onAddValueNull() {

                        }
                    });
                }
                break;
            // Loads the month-settlement accounts; the choice continues in showClientList.
            case R.id.btn_month:
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    break;
                }
                getClientList();
                break;
            // getPayType writes the code for the current label into mReceiveModel before the model
            // is put in the intent. Once freight is fed, member orders cannot be measured again.
            case R.id.tv_volume://测量体积
                Intent intent3 = new Intent(mContext, FreightMeasureActivity.class);
                getPayType(intent3, mReceiveModel);
                intent3.putExtra("receiveModel", mReceiveModel);
                if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    startActivity(intent3);
                } else {
                    if (StringUtils.checkMemberOrder(mReceiveModel)) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("运费已确认，不允许修改");
                        break;
                    }
                    startActivity(intent3);
                }
                break;
            case R.id.btn_real_name://去实名
                Intent realNameIntent = new Intent(NotPlayOrderDetailActivity.this, RealNameSendInfoActivity.class);
                realNameIntent.putExtra("mPlayOrderModel", mPlayOrderModel);
                realNameIntent.putExtra("realNameMark", "realNameMark");
                startActivity(realNameIntent);
                break;
            case R.id.tv_example:
                Intent intent5 = new Intent(mContext, SignReturnExampleActivity.class);
                startActivity(intent5);
                break;
            // A passed check stores the returned value as the check time and reveals the bottom
            // bar.
            case R.id.ll_hacode_check:
                hdcodeCheckManager.showTakeCodeDialog(mReceiveModel);
                hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                    @Override
                    public void success(String isPrinted) {
                        mReceiveModel.setHdcodeCheckedTime(isPrinted);
                        ll_hacode_check.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Flips mIsOpenSendOrder and its icon; printInfo reads it when the one-order setting
            // is on.
            case R.id.iv_send_league:
                if (mIsOpenSendOrder) {
                    mIsOpenSendOrder = false;
                    iv_send_league.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                } else {
                    mIsOpenSendOrder = true;
                    iv_send_league.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                }
                break;
            // rl_mark4 is clickable only for insured orders, as set in isShowExpressType.
            case R.id.rl_mark4:
                showBottomSheetDialog(tv_express_type, "快件类型");
                break;
            case R.id.tv_tip:
                mInspectionPieceManager.toExampleDiagram();
                break;
            case R.id.tv_expense_details:
                mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
                break;
            // Blocked for the score labels and online payment once freight is fed. Otherwise
            // AddValueActivity returns its result as request 999, which onActivityResult sends
            // with flag 3.
            case R.id.rl_add_value:
                String payType;
                if (mRecovery) {
                    payType = mReceiveModel.getPayType();
                } else {
                    payType = tv_pay_type_name.getText().toString();
                }
                if ((StringUtils.equals("支付分支付", payType) || StringUtils.equals("芝麻先寄后付", payType) || StringUtils.equals("在线支付", payType)) && !StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("运费已确认，不允许修改增值服务信息");
                    break;
                }
                Intent addValueIntent = new Intent(mContext, AddValueActivity.class);
                addValueIntent.putExtra("receiveModel", mReceiveModel);
                startActivityForResult(addValueIntent, 999);

                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the express-type sheet as a flow of tag views. tvTemp tracks the highlighted tag and
     * prodType the product type of the last tag tapped; the sure button changes tv_type only when
     * the chosen title differs from the current one.
     */
    private void showBottomSheetDialog(TextView tv_type, String typeName) {
        // 10, 15 and 200 dp converted to pixels for tag padding, spacing and the order-type
        // variant's bottom padding.
        final int CHILD_PADDING = com.prisalin.ralvodex.receiveModule.utils.UIUtils.dip2px(mContext, 10f);
        final int CHILD_MARGIN = com.prisalin.ralvodex.receiveModule.utils.UIUtils.dip2px(mContext, 15f);
        final int BOTTOM_PADING = com.prisalin.ralvodex.receiveModule.utils.UIUtils.dip2px(mContext, 200f);


        bottomSheetDialog = new BottomSheetDialog(mContext);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_express_type, null);
        TextView tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        TextView tv_sure = sheetView.findViewById(R.id.tv_sure);

        FlowLayout fl_type = sheetView.findViewById(R.id.fl_type);
        fl_type.setHorizontalSpacing(CHILD_MARGIN);
        fl_type.setVerticalSpacing(CHILD_PADDING);

        List<TypeTag> list;
        String currentType = tv_type.getText().toString().trim();
        // Only the order-type variant gets the 200 dp bottom padding and order-type list; this
        // activity calls it for express types, so the express list is used.
        if ("订单类型".equals(typeName)) {
            fl_type.setPadding(CHILD_PADDING, CHILD_PADDING, CHILD_PADDING, BOTTOM_PADING);
            list = TypeTagHelper.getOrderTpyeList();
        } else {
            list = TypeTagHelper.getExpressTpyeList();
        }

        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(CHILD_PADDING, CHILD_PADDING, CHILD_PADDING, CHILD_PADDING);
            textView.setText(list.get(i).getTitle());
            // The tag matching the current type starts highlighted and becomes tvTemp, so the sure
            // button reads it even if nothing is tapped.
            if (currentType.equals(list.get(i).getTitle())) {
                tvTemp = textView;
                textView.setBackgroundResource(R.color.color_FFD564);
            } else {
                textView.setBackgroundResource(R.color.color_F3F5F6);
            }
            final TextView finalTextView = textView;
            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailActivity.class);
                    // Tapping the selected tag keeps it highlighted; tapping another also resets
                    // the previous one. prodType is only set by a tap, and the sure handler only
                    // uses it when the title changed, which needs a tap.
                    if (finalTextView.equals(tvTemp)) {
                        finalTextView.setBackgroundResource(R.color.color_FFD564);
                    } else {
                        finalTextView.setBackgroundResource(R.color.color_FFD564);
                        tvTemp.setBackgroundResource(R.color.color_F3F5F6);

                    }

                    NotPlayOrderDetailActivity.this.tvTemp = finalTextView;
                    prodType = list.get(finalI).getType();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
            fl_type.addView(textView);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                bottomSheetDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPlayOrderDetailActivity.class);
                // An unchanged title just closes the sheet. A new title clears the goods name and
                // starts the premium recalculation; the sheet then closes in
                // onGetCalMarkingPaySuccessDetail, or in getInsuredFreight when the order has no
                // insured entry.
                String sureName = tvTemp.getText().toString().trim();
                if (StringUtils.equals(sureName, tv_express_type.getText().toString().trim())) {
                    bottomSheetDialog.dismiss();
                } else {
                    tv_type.setText(sureName);
                    et_goods.setText("");
                    mReceiveModel.setProdType(prodType);
                    getInsuredFreight(prodType);
                }
                CommonUtil.showMobclickAgent(mContext, sureName);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closing needs cancel or sure, so a tap outside cannot leave prodType and the label out
        // of step.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    /**
     * Precondition: markingInfos must be non-null JSON. All "-" characters are removed, the text
     * is parsed with fastjson and the insured entry read. With an insured entry the premium is
     * recalculated for the new product type, for example value 2000.0 sent as "2000.0"; without
     * one the sheet simply closes.
     */
    private void getInsuredFreight(String prodType) {
        String originInfo = mReceiveModel.getMarkingInfos();
        String replaceInfo = originInfo.replaceAll("-", "");
        AddValueModel addValueModel = JSON.parseObject(replaceInfo, AddValueModel.class);
        INSUREDBean insured = addValueModel.getINSURED();
        if (CommonUtil.notNull(insured)) {
            Double insuredValue = insured.getValue();
            showDialog("加载中");
            CalMarkingPayManager.getInstance(mContext).getCalMarkingPayDetail(mReceiveModel.getPartnerId(), null, true, insuredValue + "", prodType);
        } else {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * The tag view currently highlighted in the express-type sheet; a field so the per-tag click
     * listeners can share and reset it.
     */
    private TextView tvTemp;


    /**
     * Maps the visible label, or the raw code for recovery orders, back to a payType code, puts it
     * in the intent and writes it into the model. Example: "月结 (123)" contains the monthly word,
     * so "mo_pay" is sent with monthlyNumber, or the model's month id when no client was chosen,
     * as "moId" and the model is left as it is. Labels not listed, such as "--", add nothing.
     */
    private void getPayType(Intent intent, ReceiveModel model) {
        String payType;
        if (mRecovery) {
            payType = model.getPayType();
        } else {
            payType = tv_pay_type_name.getText().toString().trim();
        }
        if (StringUtils.equals("在线支付", payType)) {
            intent.putExtra("payType", "onlinepay");
            model.setPayType("onlinepay");
        } else if (StringUtils.equals("现付", payType)) {
            intent.putExtra("payType", "cashpay");
            model.setPayType("cashpay");
        } else if (StringUtils.isContains(payType, "月结")) {  //月结显示月结编码
            intent.putExtra("payType", "mo_pay");
            intent.putExtra("moId", monthlyNumber != null ? monthlyNumber : model.getMonthClearId());
        } else if (StringUtils.equals("到付", payType)) {
            intent.putExtra("payType", "arrivepay");
            model.setPayType("arrivepay");
        } else if (StringUtils.equals("支付分支付", payType)) {
            intent.putExtra("payType", "wechatScore");
            model.setPayType("wechatScore");
        } else if (StringUtils.equals("芝麻先寄后付", payType)) {
            intent.putExtra("payType", "alipayScore");
            model.setPayType("alipayScore");
        }
    }

    /**
     * 获取月结编码
     */
    private void getClientList() {
        // Asks the server (request code "C309") for the courier's month-settlement accounts;
        // mClientListTask handles the reply.
        UserInfo info = CommonUtil.getCurrentUser();
        ClientListReq request = new ClientListReq();
        ClientListReq.ClientListReqRequest req = new ClientListReq.ClientListReqRequest();
        req.setMobile(info.getMobile());
        req.setCompanyCode(info.getCompany());
        req.setEmpCode(info.getEmpid());
        request.setData(req);
        // Each of the task's three callbacks calls hideLoading, so the indicator closes on every
        // outcome.
        showLoading();
        mClientListTask.sendPostJsonAsyncRequest("C309", request, true);
    }


    /**
     * One task instance, created with the activity, is reused for every month-button tap.
     */
    private HttpTask<ClientListReq, ClientListRes> mClientListTask = new HttpTask<ClientListReq, ClientListRes>(this) {

        @Override
        public void onTrueMsg(ClientListReq request, ClientListRes response) {
            NotPlayOrderDetailActivity.this.hideLoading();
            // An empty body or an empty list shows a toast and no wheel, so showClientList always
            // receives at least one account.
            if (!CommonUtil.notNull(response.getBody())) {
                UIUtils.showToastSafe("没有符合条件的数据");
                return;
            }
            List<ClientListRes.ClientListResponse.DataBean> dataBeans = response.getBody().getData();
            if (ListUtils.isEmpty(dataBeans)) {
                UIUtils.showToastSafe(response.getBody().getRemark());
                return;
            }
            showClientList(dataBeans);
        }

        @Override
        public void onFalseMsg(ClientListReq args, ClientListRes response) {
            super.onFalseMsg(args, response);
            NotPlayOrderDetailActivity.this.hideLoading();

        }

        @Override
        public void onErrorMsg(ClientListReq request) {
            super.onErrorMsg(request);
            NotPlayOrderDetailActivity.this.hideLoading();
        }
    };

    /**
     * Shows the account wheel in a sheet that only the buttons can close. The sure button runs the
     * same add-value check as the cash button, then either sends the change with flag 2 or just
     * switches the label and buttons to monthly settlement.
     */
    private void showClientList(final List<ClientListRes.ClientListResponse.DataBean> dataBeans) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_client_list, null);
        TextView tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        TextView tv_sure = sheetView.findViewById(R.id.tv_sure);
        WheelView wv_list = sheetView.findViewById(R.id.wv_client_list);
        wv_list.setCyclic(false);
        wv_list.setTextColorCenter(Color.parseColor("#222222"));
        wv_list.setDividerColor(Color.parseColor("#ffffff"));
        wv_list.setTextColorOut(Color.parseColor("#cccccc"));
        ArrayWheelMonthAdapter clientAdapter = new ArrayWheelMonthAdapter();
        clientAdapter.setData(dataBeans);
        wv_list.setAdapter(clientAdapter);
        wv_list.setCurrentItem(0);
        // Seeded from the first account because the wheel's listener reports changes only, so
        // confirming without scrolling picks item 0.
        monthlyNumber = dataBeans.get(0).getMo_id();
        monthlyName = dataBeans.get(0).getCust_nm();
        wv_list.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                monthlyNumber = dataBeans.get(index).getMo_id();
                monthlyName = dataBeans.get(index).getCust_nm();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPlayOrderDetailActivity.class);
                AddValueManager.btnSceneOrMonth(mReceiveModel.getMarkingTypes(), mReceiveModel.getMarkingInfos(), mReceiveModel.getOrderType(), new AddValueManager.OnAddValueLister() {
                    @Override
                    public void onAddValueSure(String mMarkingTypes, String mMarkingInfos, String mOrderType) {
                        if (CommonUtil.notNull(mReceiveModel)) {
                            mReceiveModel.setMarkingTypes(mMarkingTypes);
                            mReceiveModel.setMarkingInfos(mMarkingInfos);
                            mReceiveModel.setOrderType(mOrderType);
                            updateReceiveInfo(mReceiveModel, 2);
                        }
                    }

                    @Override
                    public void onAddValueNull() {

                        tv_pay_type_name.setText("月结 (" + monthlyNumber + ")");
                        btn_scene.setSelected(false);
                        btn_topay.setSelected(false);
                        btn_month.setSelected(true);
                    }
                });
                // The sheet closes right after the check is started, without waiting for any
                // dialog AddValueManager may open.
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(sheetView);
        dialog.show();
    }


    /**
     * Wheel adapter over month-settlement accounts; each item is shown as the account id and
     * customer name joined by a comma. setData must run before the adapter is attached.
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
            return mDataBeans.indexOf(o);
        }

        public void setData(List<ClientListRes.ClientListResponse.DataBean> dataBeans) {
            this.mDataBeans = dataBeans;
        }
    }


    /**
     * Receives the recalculated insured premium. A null result returns early with the express-type
     * sheet still open. If the premium changed, the insured entry is rewritten into markingInfos,
     * the freight total redrawn and a notice shown.
     */
    @Override
    public void onGetCalMarkingPaySuccessDetail(GetPremiumRes.GetPremiumResponse.DataBean data) {
        hideDialog();
        if (!CommonUtil.notNull(data)) {
            return;
        }
        bottomSheetDialog.dismiss();
        double pay = data.getInsuredPay();
        String s1 = mReceiveModel.getMarkingInfos();
        String s2 = s1.replace("\"COLD-CHAIN\"", "\"COLDCHAIN\"");
        AddValueModel addValueModel = JSON.parseObject(s2, AddValueModel.class);
        INSUREDBean insured = addValueModel.getINSURED();
        if (CommonUtil.notNull(insured)) {
            Double oldInsuredPay = insured.getPay();
            // The Double is unboxed and compared by value. Example: old 3.0 and new 5.0 differ, so
            // the model is updated and the notice reads "由3.0元变为5.0元".
            if (oldInsuredPay != pay) {

                //新的保价费
                insured.setPay(pay);
                // Reserialized with Gson into markingInfos; only the in-memory model changes here,
                // and the new premium reaches the server on the next updateReceiveInfo.
                Gson gson = new Gson();
                String newInfo = gson.toJson(addValueModel);
                mReceiveModel.setMarkingInfos(newInfo);
                //计算费用
                Double totalPrice = CommonUtil.getTotalFee(mReceiveModel, true);
                tv_expense_details.setVisibility((mRecovery || totalPrice <= 0) ? View.GONE : View.VISIBLE);
                et_freight.setText(totalPrice > 0 ? String.format("%.2f", totalPrice) : "0.0");
                showInsuredPric(oldInsuredPay, pay);
            }
        }
    }

    /**
     * Builds the message by plain string concatenation of both amounts; the dialog's only button
     * closes it.
     */
    private void showInsuredPric(Double oldPrice, double insuredPay) {
        String content = "快件类型修改，保价服务费由" + oldPrice + "元变为" + insuredPay + "元！";
        DialogUtils.createDialog(mContext, "保价服务费变动", content, "我知道了", "", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, null).show();
    }


    /**
     * Created in init; its query result comes back through StopAreaSuccess.
     */
    private StopAreaManager stopAreaManager;

    /**
     * Code 0 shows nothing. Any other code shows the server's remark in a dialog with a single
     * acknowledge button.
     */
    @Override
    public void StopAreaSuccess(int code, String remark, int type) {
        if (code == 0) return;
        DialogUtils.createDialog(mContext, "停发提醒", remark, "我知道了", "", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, null).show();
    }

    /**
     * 保存待打印表
     */

    public void saveBeforePrintOrPrintExpress(int saveType, ReceiveModel receiveModel) {
        // Shared entry for saving (saveType 0), printing (1) and the scan flow (2). It validates
        // weight and freight, syncs edited fields to the server, then either sends an unverified
        // sender to RealNameSendInfoActivity or continues in updateData.
        String weight = et_weight.getText().toString().trim();
        String freight = mRecovery ? "0" : et_freight.getText().toString().trim();
        String goodsName = mRecovery ? mReceiveModel.getGoodsName() : et_goods.getText().toString().trim();
        String remarks = tv_remarks.getText().toString().trim();
        // Recovery orders use the stored code, others the visible label, as in every other
        // pay-type check.
        String payTypeName = mRecovery ? receiveModel.getPayType() : tv_pay_type_name.getText().toString().trim();
        String orderType = tv_order_type.getText().toString().trim();

        if (StringUtils.isEmpty(weight)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
            return;
        }

        if (Double.parseDouble(weight) > 0) {  //打印机首先要判断重量是否符合规范,重量不为零才能打印面单

            // Pay on delivery needs freight above zero: "" or "0" stop here with the enter-freight
            // toast.
            if ("到付".equals(payTypeName)) {
                if (StringUtils.isEmpty(freight)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请输入运费");
                    return;
                }
                if (!(Double.parseDouble(freight) > 0)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请输入运费");
                    return;
                }
            }

            // Any difference in weight, freight, remarks, goods name, pay type or order type
            // triggers a sync with flag -1, which sends the label's pay type with no override. The
            // request is asynchronous and the steps below run without waiting for its reply.
            if (!StringUtils.equals(weight, mReceiveModel.getWeight())
                    || !StringUtils.equals(freight, mReceiveModel.getFreight())
                    || !StringUtils.equals(remarks, mReceiveModel.getExtraRequirement())
                    || !StringUtils.equals(goodsName, mReceiveModel.getGoodsName()) || !StringUtils.checkIsChange(payTypeName, mReceiveModel.getPayType()) || !CommonUtil.getOrderType(mReceiveModel).contains(orderType)) {
                mReceiveModel.setWeight(weight);
                mReceiveModel.setGoodsName(goodsName);
                mReceiveModel.setExtraRequirement(remarks);
                updateReceiveInfo(mReceiveModel, -1);
            }
            //跳转前更新信息
            if (StringUtils.equals(mPlayOrderModel.getIsRealName(), "0")) {
                if (StringUtils.equals("1", mRealNameModelDaoUtils.findRealNameRealNameModel(mPlayOrderModel.getReceiveMobile()))) {
                    updateData(saveType, receiveModel);
                } else {
                    Intent realNameIntent = new Intent();
                    realNameIntent.setClass(NotPlayOrderDetailActivity.this, RealNameSendInfoActivity.class);
                    if (2 == saveType)
                        realNameIntent.putExtra("receiveModel", receiveModel);
                    realNameIntent.putExtra("type", saveType);
                    realNameIntent.putExtra("mPlayOrderModel", mPlayOrderModel);
                    realNameIntent.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
                    realNameIntent.putParcelableArrayListExtra("chooseReceiveModel", mChooseDataList);
                    realNameIntent.putExtra("realNameMark", "realNameMark");
                    startActivity(realNameIntent);
                }
            } else {
                updateData(saveType, receiveModel);
            }
        } else {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
        }

    }

    /**
     * Freight must be measured first: with no feed time, FreightMeasureActivity opens instead of
     * saving or printing. With freight fed, saveType 0 saves to the waiting-print table, 1 prints
     * after printer checks and any other value opens CommonReceiveScanActivity.
     */
    private void updateData(int saveType, ReceiveModel receiveModel) {
        if (StringUtils.isEmpty(receiveModel.getFeedFreightTime())) {
            Intent intent = new Intent(mContext, FreightMeasureActivity.class);
            getPayType(intent, receiveModel);
            intent.putExtra("receiveModel", receiveModel);
            startActivity(intent);
        } else {
            if (0 == saveType) {
                // An empty chosen list saves nothing.
                if (com.prisalin.ralvodex.receiveModule.utils.ListUtils.isEmpty(mChooseDataList)) return;
                mSaveBeforePrintManager.saveBeforePrint(mChooseDataList, mWaitPrintDaoUtils, mReceiveDaoUtils, 0, mPhotographModelNews);
            } else if (1 == saveType) {
                // The literal comparison is false, so printing requires a connected Bluetooth
                // device; without one the printer list opens. The null checks stop silently, and
                // checkRingScanner returning true also sends the courier to the printer list.
                if ((!"UAT_ENVIRONMENT".equals("DEV_ENVIRONMENT")) && (!BluetoothManager.getInstance().isConnectedDevice())) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                    Intent intents = new Intent(mContext, PrinterListActivity.class);
                    mContext.startActivity(intents);
                    return;
                } else if (BluetoothManager.getInstance() == null) {
                    return;
                } else if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                    return;
                } else if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                    return;
                } else if ((!"UAT_ENVIRONMENT".equals("DEV_ENVIRONMENT")) && BluetoothManager.getInstance().checkRingScanner()) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请连接蓝牙打印设备");
                    Intent intents = new Intent(mContext, PrinterListActivity.class);
                    mContext.startActivity(intents);
                    return;
                }

                // Signed-receipt return orders need confirmation first: the next button prints and
                // closing prints nothing.
                if (CommonUtil.getOrderType(mReceiveModel).contains("签单返回")) {
                    DialogUtils.showSignReturnDialog(mContext, new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow popupWindow, View view) {
                            switch (view.getId()) {
                                case R.id.btn_next:
                                    popupWindow.dismiss();
                                    printInfo();
                                    break;
                                case R.id.tv_close:
                                    popupWindow.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    printInfo();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(NotPlayOrderDetailActivity.this, CommonReceiveScanActivity.class);
                intent.putExtra("mPlayOrderModel", mPlayOrderModel);
                intent.putExtra("receiveModel", receiveModel);
                startActivity(intent);
            }
        }
    }

    /**
     * Stores the "electronicprinting" marker under "singleComplement", then prints. Mode 2 is used
     * only when both the one-order setting and the send-league toggle are on; every other case
     * uses mode 0.
     */
    private void printInfo() {
        SPController.getInstance().setValue("singleComplement", "electronicprinting");
        if (!com.prisalin.ralvodex.receiveModule.utils.ListUtils.isEmpty(mChooseDataList)) {
            if (mIsOpenOneOrder) {
                if (mIsOpenSendOrder) {
                    mPrintExpressListManager.printElectronicSheet(mChooseDataList, mWaitPrintDaoUtils, mReceiveDaoUtils, 2, mPhotographModelNews);
                } else {
                    mPrintExpressListManager.printElectronicSheet(mChooseDataList, mWaitPrintDaoUtils, mReceiveDaoUtils, 0, mPhotographModelNews);
                }
            } else {
                mPrintExpressListManager.printElectronicSheet(mChooseDataList, mWaitPrintDaoUtils, mReceiveDaoUtils, 0, mPhotographModelNews);
            }
        }

    }


    /**
     * Scratch list for requestRealNameData; cleared on each successful reply before being
     * refilled.
     */
    private ArrayList<ReceiveModel> mRealNameList = new ArrayList<>();
    private RealNameModelDaoUtils mRealNameModelDaoUtils;

    /**
     * 修改订单信息
     *
     * @param receiveModel 订单
     * @param flag         标志位 0：表示现付 1:表示的到付 2:表示月结3.仅更新数据
     */
    private void updateReceiveInfo(final ReceiveModel receiveModel, final int flag) {
        // Sends the order's current fields to the server (request code "C253"). Weight, goods name
        // and remarks come from the live fields and pay type from the label, then flag 0, 1 or 2
        // forces cash, pay on delivery or monthly. On success the per-flag state is applied, the
        // page redrawn with flashPageInfo and the passed model persisted; flag -1 from the save
        // path only syncs and redraws.
        String weight = et_weight.getText().toString().trim();
        String goodsName = mRecovery ? mReceiveModel.getGoodsName() : et_goods.getText().toString().trim();

        CustomerModifyReq request = new CustomerModifyReq();
        CustomerModifyReq.CustomerModifyRequest req = new CustomerModifyReq.CustomerModifyRequest();
        req.setSendName(receiveModel.getSenderName());
        req.setReceiverName(receiveModel.getReceiverName());
        req.setReceiverMobile(receiveModel.getReceiverMobile());

        req.setReceiverCity(receiveModel.getReceiverCity());
        req.setReceiverAddress(receiveModel.getReceiverAddress());
        req.setSafeReceiverPhone(receiveModel.getSafeReceiverPhone());
        req.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        req.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        req.setMobile(CommonUtil.getCurrentUser().getMobile());
        // Freight is taken from the model, not from et_freight.
        req.setFreight(receiveModel.getFreight());
        req.setWeight(weight);
        req.setGoodsName(goodsName);
        req.setOrderRemark(tv_remarks.getText().toString());
        req.setReceiveOrderId(receiveModel.getReceiveOrderId());

        // "扫描支付" maps to scanpay and "不收费" to companypay. A label not listed here, such as the
        // wechat-score label or "--", sets no payType unless the flag below sets one.
        String payTypeName = mRecovery ? receiveModel.getPayType() : tv_pay_type_name.getText().toString().trim();
        if (StringUtils.equals("到付", payTypeName)) {
            req.setPayType("arrivepay");
        } else if (StringUtils.equals("扫描支付", payTypeName)) {
            req.setPayType("scanpay");
        } else if (StringUtils.equals("在线支付", payTypeName)) {
            req.setPayType("onlinepay");
        } else if (StringUtils.equals("现付", payTypeName)) {
            req.setPayType("cashpay");
        } else if (StringUtils.isContains(payTypeName, "月结")) {
            req.setPayType("mo_pay");
            req.setMoId(monthlyNumber != null ? monthlyNumber : receiveModel.getMonthClearId());
        } else if (StringUtils.equals("不收费", payTypeName)) {
            req.setPayType("companypay");
        } else if (StringUtils.equals("芝麻先寄后付", payTypeName)) {
            req.setPayType("alipayScore");
        }

        if (1 == flag) { //支付类型显示为到付并且不显示月结编码
            req.setPayType("arrivepay");
        } else if (0 == flag) { //支付类型显示为现付并且不显示月结编码
            req.setPayType("cashpay");
        } else if (2 == flag) { //支付类型显示为月结并且显示月结编码
            req.setPayType("mo_pay");
            req.setMoId(monthlyNumber);
        }

        req.setOrderType(receiveModel.getOrderType());
        req.setOrderId(receiveModel.getOrderId());
        // Other charges and premium come from mReceiveModel while the rest comes from the
        // parameter; the two differ only for flag 3, where the parameter is the model returned by
        // AddValueActivity.
        req.setOtherCharges(mReceiveModel.getOtherCharges());
        req.setPremium(mReceiveModel.getPremium());
        req.setMarkingTypes(receiveModel.getMarkingTypes());
        req.setMarkingInfos(receiveModel.getMarkingInfos());
        request.setData(req);
        // Every callback calls hideDialog, so the progress dialog closes on success, false reply
        // and error alike.
        showDialog("处理中");
        new HttpTask<CustomerModifyReq, CustomerModifyRes>(NotPlayOrderDetailActivity.this) {
            @Override
            public void onTrueMsg(CustomerModifyReq request, CustomerModifyRes response) {
                NotPlayOrderDetailActivity.this.hideDialog();
                if (!CommonUtil.notNull(response)) {
                    return;
                }
                CustomerModifyRes.CustomerModifyResponse res = response.getBody();
                if (!CommonUtil.notNull(res)) {
                    return;
                }
                if (res.isResult()) {
                    // The pay buttons pass mReceiveModel itself, so for flags 0 to 2 copying the
                    // marking fields keeps the same values; the real changes are the payType code,
                    // the month id and the button and label state.
                    if (flag == 0) {
                        mReceiveModel.setMarkingTypes(receiveModel.getMarkingTypes());
                        mReceiveModel.setMarkingInfos(receiveModel.getMarkingInfos());
                        mReceiveModel.setPayType("cashpay");
                        btn_scene.setSelected(true);
                        btn_month.setSelected(false);
                        btn_topay.setSelected(false);
                        tv_pay_type_name.setText("现付");
                    } else if (1 == flag) {
                        mReceiveModel.setMarkingTypes(receiveModel.getMarkingTypes());
                        mReceiveModel.setMarkingInfos(receiveModel.getMarkingInfos());
                        mReceiveModel.setPayType("arrivepay");
                        btn_scene.setSelected(false);
                        btn_month.setSelected(false);
                        btn_topay.setSelected(true);
                        tv_pay_type_name.setText("到付");
                    } else if (2 == flag) {
                        mReceiveModel.setMarkingTypes(receiveModel.getMarkingTypes());
                        mReceiveModel.setMarkingInfos(receiveModel.getMarkingInfos());
                        mReceiveModel.setPayType("mo_pay");
                        mReceiveModel.setMonthClearId(monthlyNumber);
                        tv_pay_type_name.setText("月结" + " (" + monthlyNumber + ")");
                        btn_scene.setSelected(false);
                        btn_topay.setSelected(false);
                        btn_month.setSelected(true);
                    } else if (3 == flag) {
                        tv_order_type.setText(OrderType.getDes(receiveModel.getOrderType()));
                        mReceiveModel = receiveModel;
                    }
                    // Uses the label read before the request was built; unless flag is 2, the
                    // month-clear flag and id are cleared when it lacks the monthly word.
                    if (2 != flag && !StringUtils.isContains(payTypeName, "月结")) {  //若之前支付类型为现付、不收费等情况，修改月结标签
                        mReceiveModel.setIsMonthClear("0");
                        mReceiveModel.setMonthClearId("");
                    }
                    flashPageInfo();
                    // The persisted object is the parameter; for flags 0 to 2 that is
                    // mReceiveModel itself.
                    mReceiveDaoUtils.update(receiveModel);
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(res.getRemark());
                }
            }

            @Override
            public void onFalseMsg(CustomerModifyReq request, CustomerModifyRes response) {
                super.onFalseMsg(request, response);
                NotPlayOrderDetailActivity.this.hideDialog();
            }

            @Override
            public void onErrorMsg(CustomerModifyReq request) {
                super.onErrorMsg(request);
                NotPlayOrderDetailActivity.this.hideDialog();
            }
        }.sendPostJsonAsyncRequest("C253", request, true);
    }

    /**
     * Builds the "more" popup: configures which entries show for this order and wires each entry,
     * each closing the popup when it proceeds.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_more:
                TextView tv_common_receive = view.findViewById(R.id.tv_common_receive);
                TextView tv_abnormal_receive = view.findViewById(R.id.tv_abnormal_receive);
                TextView tv_reinsurance_policy_print = view.findViewById(R.id.tv_reinsurance_policy_print);
                TextView tv_transfer_order = view.findViewById(R.id.tv_transfer_order);
                // Policy printing is hidden for orders with the insured, cold-chain,
                // signed-receipt return, cash-on-delivery or o2o services, for product types
                // CommonUtil.isContainsTK accepts, and for recovery orders.
                if (CommonUtil.getOrderType(mReceiveModel).contains("保价")
                        || CommonUtil.getOrderType(mReceiveModel).contains("冷链")
                        || CommonUtil.isContainsTK(mReceiveModel.getProductType())
                        || CommonUtil.getOrderType(mReceiveModel).contains("签单返回")
                        || CommonUtil.getOrderType(mReceiveModel).contains("代收货款")
                        || CommonUtil.getOrderType(mReceiveModel).contains("o2o")
                        || mRecovery) {
                    tv_reinsurance_policy_print.setVisibility(View.GONE);
                } else {
                    tv_reinsurance_policy_print.setVisibility(View.VISIBLE);
                }
                // Signed-receipt return orders and marking types containing "ZCW" cannot use the
                // common receive entry.
                if (CommonUtil.getOrderType(mReceiveModel).contains("签单返回") || StringUtils.isContains(mReceiveModel.getMarkingTypes(), "ZCW")) {
                    tv_common_receive.setVisibility(View.GONE);
                }

                // Orders needing the code check must pass it first; the success callback then
                // continues into toCommonReceive.
                tv_common_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                        if (CommonUtil.isTackCode(mReceiveModel)) {
                            mPopupWindow.dismiss();
                            hdcodeCheckManager.showTakeCodeDialog(mReceiveModel);
                            hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                                @Override
                                public void success(String isPrinted) {
                                    ll_hacode_check.setVisibility(View.GONE);
                                    ll_bottom.setVisibility(View.VISIBLE);
                                    toCommonReceive(mPopupWindow);
                                }
                            });
                        } else {
                            toCommonReceive(mPopupWindow);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Needs a network connection; the popup closes only after the feedback flow has
                // been started.
                tv_abnormal_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                        if (!NetWorkUtil.isNetworkConnected(NotPlayOrderDetailActivity.this)) {
                            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        mAbnormalFeedBackManager.abnormalFeedBack(mReceiveModel, mPlayOrderModel, mReceiveDaoUtils, mWaitPrintDaoUtils);
                        mPopupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Partner id "pdd_nx" cannot use split printing. Orders needing the code check
                // must pass it before continuing.
                tv_reinsurance_policy_print.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                        if (StringUtils.equals("pdd_nx", mReceiveModel.getPartnerId())) {
                            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("拼多多逆向单不支持分单打印");
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        if (CommonUtil.isTackCode(mReceiveModel)) {
                            mPopupWindow.dismiss();
                            hdcodeCheckManager.showTakeCodeDialog(mReceiveModel);
                            hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                                @Override
                                public void success(String isPrinted) {
                                    mReceiveModel.setHdcodeCheckedTime(isPrinted);
                                    ll_hacode_check.setVisibility(View.GONE);
                                    ll_bottom.setVisibility(View.VISIBLE);
                                    // The inspection dialog blocks only orders whose isPrinted is
                                    // "0"; printed orders continue even when the dialog appears.
                                    if (mInspectionPieceManager.isShowInspectDialog(mReceiveModel, mPhotographModelNews, 0) && "0".equals(mReceiveModel.getIsPrinted()))
                                        return;
                                    toReinsurancePolicyPrintActivity(mPopupWindow);
                                }
                            });
                        } else {
                            if (mInspectionPieceManager.isShowInspectDialog(mReceiveModel, mPhotographModelNews, 0) && "0".equals(mReceiveModel.getIsPrinted())) {
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            toReinsurancePolicyPrintActivity(mPopupWindow);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Transfers are refused for partner ids member_hdcode_ywy and member_hdcode, and
                // when too little pickup time remains.
                tv_transfer_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, NotPlayOrderDetailActivity.class);
                        final String partnerId = mReceiveModel.getPartnerId();
                        //交接码订单不支持转单操作
                        if (!StringUtils.isEmpty(partnerId) && (StringUtils.equals("member_hdcode_ywy", partnerId) || StringUtils.equals("member_hdcode", partnerId))) {
                            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("交接码订单暂时不支持转单！");
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        // The gap between the send end time and the formatted current time must
                        // reach threeTime, or the 30-minute toast is shown and the popup stays
                        // open.
                        String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
                        long distanceTimes = DateFormatUtils.getDistanceTimes(mReceiveModel.getSendEndTime(), currentTime);
                        if (distanceTimes < threeTime) {
                            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("揽件剩余时间不足30分钟，不能进行转单！");
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        Intent transferOfOrderIntent = new Intent(mContext, TransferOfOrderActivity.class);
                        transferOfOrderIntent.putExtra("mPlayOrderModel", mPlayOrderModel);
                        transferOfOrderIntent.putExtra("receiveModel", mReceiveModel);
                        startActivity(transferOfOrderIntent);
                        mPopupWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
    }

    /**
     * When an arrears message is stored, the employee and company status is queried first: code 0
     * continues, codes 1 and 2 show the arrears dialog with arguments 1 and 0. Without a stored
     * message it continues at once. Continuing means saveType 2, which after the checks opens
     * CommonReceiveScanActivity.
     */
    private void toCommonReceive(PopupWindow mPopupWindow) {
        if (CommonUtil.notNull(SPController.getInstance().getValue("arrears_msg", "")) && CommonUtil.notNull(mQueryEmpAndCompanyStatusManager)) {
            mQueryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, (code, msg) -> {
                if (code == 0) {
                    if (!NetWorkUtil.isNetworkConnected(NotPlayOrderDetailActivity.this)) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                        return;
                    }
                    saveBeforePrintOrPrintExpress(2, mReceiveModel);
                    mPopupWindow.dismiss();
                } else if (code == 1)
                    mQueryEmpAndCompanyStatusManager.showArrearsDialog(msg, 1);
                else if (code == 2)
                    mQueryEmpAndCompanyStatusManager.showArrearsDialog(msg, 0);
            });
        } else {
            if (!NetWorkUtil.isNetworkConnected(NotPlayOrderDetailActivity.this)) {
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                return;
            }
            saveBeforePrintOrPrintExpress(2, mReceiveModel);
            mPopupWindow.dismiss();
        }
    }

    /**
     * Closes the popup, then requires a network connection and a connected Bluetooth printer
     * (request 18, which onActivityResult handles in its default branch), then a positive weight.
     * It then goes through the same real-name and freight-measurement gates as saving before
     * opening ReinsurancePolicyPrintActivity.
     */
    private void toReinsurancePolicyPrintActivity(PopupWindow mPopupWindow) {
        mPopupWindow.dismiss();
        if (!NetWorkUtil.isNetworkConnected(NotPlayOrderDetailActivity.this)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
            return;
        }
        if ((!"UAT_ENVIRONMENT".equals("DEV_ENVIRONMENT")) && (!BluetoothManager.getInstance().isConnectedDevice())) {
            UIUtils.showToastSafe("打印机未链接，请先连接打印机");
            startActivityForResult(new Intent(mContext, PrinterListActivity.class), 18);
            return;
        } else if ((!"UAT_ENVIRONMENT".equals("DEV_ENVIRONMENT")) && BluetoothManager.getInstance().checkRingScanner()) {
            UIUtils.showToastSafe("请连接蓝牙打印设备");
            startActivityForResult(new Intent(mContext, PrinterListActivity.class), 18);
            return;
        }
        String weight = et_weight.getText().toString().trim();
        String freight = mRecovery ? "0" : et_freight.getText().toString().trim();
        String goodsName = mRecovery ? mReceiveModel.getGoodsName() : et_goods.getText().toString().trim();

        if (StringUtils.isEmpty(weight)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
            return;
        }

        if (Double.parseDouble(weight) > 0) {  //打印机首先要判断重量是否符合规范,重量不为零才能打印面单

            //记录重量、运费或商品名称是否有改动
            boolean mIsUpdateOrderInfo = false;
            // Freight is compared with getPrice here rather than getFreight. Changes update the
            // model in memory only and are flagged through mIsUpdateOrderInfo for the next screen
            // to act on.
            if (!StringUtils.equals(weight, mReceiveModel.getWeight())
                    || !StringUtils.equals(freight, mReceiveModel.getPrice())
                    || !StringUtils.equals(goodsName, mReceiveModel.getGoodsName())) {
                mReceiveModel.setWeight(weight);
                mReceiveModel.setGoodsName(goodsName);
                mIsUpdateOrderInfo = true;
            }
            // Same real-name gate as saving, with "type" 3 identifying this path to
            // RealNameSendInfoActivity.
            if (StringUtils.equals(mPlayOrderModel.getIsRealName(), "0")) {
                if (StringUtils.equals("1", mRealNameModelDaoUtils.findRealNameRealNameModel(mPlayOrderModel.getReceiveMobile()))) {
                    if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                        Intent intent = new Intent(mContext, FreightMeasureActivity.class);
                        getPayType(intent, mReceiveModel);
                        intent.putExtra("receiveModel", mReceiveModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ReinsurancePolicyPrintActivity.class);
                        intent.putExtra("mIsUpdateOrderInfo", mIsUpdateOrderInfo);
                        intent.putExtra("receiveModel", mReceiveModel);
                        intent.putExtra("mIsOpenSendOrder", mIsOpenSendOrder);
                        intent.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
                        startActivity(intent);
                    }
                } else {
                    Intent realNameIntent = new Intent();
                    realNameIntent.setClass(NotPlayOrderDetailActivity.this, RealNameSendInfoActivity.class);
                    realNameIntent.putExtra("type", 3);
                    realNameIntent.putExtra("mPlayOrderModel", mPlayOrderModel);
                    realNameIntent.putExtra("receiveModel", mReceiveModel);
                    realNameIntent.putParcelableArrayListExtra("chooseReceiveModel", mChooseDataList);
                    realNameIntent.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
                    realNameIntent.putExtra("mIsUpdateOrderInfo", mIsUpdateOrderInfo);
                    realNameIntent.putExtra("realNameMark", "realNameMark");
                    startActivity(realNameIntent);
                }
            } else {
                if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    Intent intent = new Intent(mContext, FreightMeasureActivity.class);
                    getPayType(intent, mReceiveModel);
                    intent.putExtra("receiveModel", mReceiveModel);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ReinsurancePolicyPrintActivity.class);
                    intent.putExtra("mIsUpdateOrderInfo", mIsUpdateOrderInfo);
                    intent.putExtra("receiveModel", mReceiveModel);
                    intent.putExtra("mIsOpenSendOrder", mIsOpenSendOrder);
                    intent.putParcelableArrayListExtra("mPhotographModelNews", mPhotographModelNews);
                    startActivity(intent);
                }
            }
        } else {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("请重新输入正确的重量值");
        }
    }

    /**
     * Wheel adapter over plain strings for the appointment date and time wheels; setData must run
     * before the adapter is attached.
     */
    class ArrayWheelAdapter implements WheelAdapter<String> {
        List<String> mOptionsItems;

        public void setData(List<String> items) {
            this.mOptionsItems = items;
        }

        @Override
        public int getItemsCount() {
            return this.mOptionsItems.size();
        }

        @Override
        public String getItem(int index) {
            return this.mOptionsItems.get(index);
        }

        @Override
        public int indexOf(String o) {
            return this.mOptionsItems.indexOf(o);
        }
    }

    /**
     * Shows the date and time wheels for a new appointment. The options come from the send end
     * time and need at least one date and one time, since both lists are read at index 0.
     * Confirming checks the chosen end against the current window and either uploads it, asks for
     * confirmation first or refuses.
     */
    private void showAppointmentTime() {
        dialog = new BottomSheetDialog(NotPlayOrderDetailActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_appointment_time, null);
        TextView tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        TextView tv_sure = sheetView.findViewById(R.id.tv_sure);
        WheelView wv_data = sheetView.findViewById(R.id.wv_data);
        WheelView wv_time = sheetView.findViewById(R.id.wv_time);
        wv_data.setCyclic(false);
        wv_data.setTextColorCenter(Color.parseColor("#222222"));
        wv_data.setDividerColor(Color.parseColor("#ffffff"));
        wv_data.setTextColorOut(Color.parseColor("#cccccc"));
        wv_time.setCyclic(false);
        wv_time.setTextColorCenter(Color.parseColor("#222222"));
        wv_time.setDividerColor(Color.parseColor("#ffffff"));
        wv_time.setTextColorOut(Color.parseColor("#cccccc"));

        final List<String> mOptionsItems = DateFormatUtils.getOptionsItems(mReceiveModel.getSendEndTime());
        final ArrayWheelAdapter wheelAdapterData = new ArrayWheelAdapter();
        final ArrayWheelAdapter wheelAdapterTime = new ArrayWheelAdapter();
        wheelAdapterData.setData(mOptionsItems);
        wv_data.setAdapter(wheelAdapterData);
        data = mOptionsItems.get(0);
        wv_data.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                data = mOptionsItems.get(index);
                // Changing the date rebuilds the time list for that date and reattaches the
                // adapter.
                mAppointmentTimeList = DateFormatUtils.getAppointmentTime(data, mReceiveModel.getSendEndTime());
                wheelAdapterTime.setData(mAppointmentTimeList);
                wv_time.setAdapter(wheelAdapterTime);
            }
        });

        mAppointmentTimeList = DateFormatUtils.getAppointmentTime(data, mReceiveModel.getSendEndTime());
        mChooseTime = mAppointmentTimeList.get(0);
        wheelAdapterTime.setData(mAppointmentTimeList);
        wv_time.setAdapter(wheelAdapterTime);
        wv_time.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mChooseTime = mAppointmentTimeList.get(index);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPlayOrderDetailActivity.class);
                // DateFormatUtils.getStartAndEndTime returns "start/end". Anything that does not
                // split into exactly two parts does nothing and the sheet stays open.
                String startAndEndTime = DateFormatUtils.getStartAndEndTime(data, mChooseTime);
                if (CommonUtil.notNull(startAndEndTime) && startAndEndTime.split("\\/").length == 2) {
                    String[] strings = startAndEndTime.split("\\/");
                    long timeMillis = System.currentTimeMillis();
                    // The lower bound is now, or the current send end time when
                    // DateFormatUtils.timeCompare does not return 3 for it against now; a chosen
                    // end for which timeCompare returns 3 against that bound is refused.
                    long appointTime = DateFormatUtils.dateToLong(mReceiveModel.getSendEndTime());
                    if (com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.timeCompare(appointTime, timeMillis) != 3) {
                        timeMillis = appointTime;
                    }
                    if (com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.timeCompare(DateFormatUtils.dateToLong(strings[1]), timeMillis) == 3) {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("预约时间不能小于选择时间");
                    } else {
                        // An end time within 1,800,000 ms of now asks for confirmation through
                        // showDialogTime; later times upload directly, given a network connection.
                        if (DateFormatUtils.dateToLong(strings[1]) - System.currentTimeMillis() <= 30 * 60 * 1000) {
                            showDialogTime(strings[0], strings[1]);
                            dialog.dismiss();
                        } else {
                            if (!NetWorkUtil.isNetworkConnected(NotPlayOrderDetailActivity.this)) {
                                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("网络不可用，请稍后重试");
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            upLoadAppointmentTime(strings[0], strings[1]);
                            dialog.dismiss();
                        }
                    }

                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * Confirming uploads the chosen window; cancel leaves the appointment unchanged.
     */
    private void showDialogTime(final String startTime, final String endTime) {
        dialogTime = DialogUtils.createDialog(mContext, getString(R.string.tip), "您修改的预约时间马上就要超时了，是否继续修改？", getString(R.string.sure),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        MethodInfo.onClickEventEnter(view, NotPlayOrderDetailActivity.class);
                        upLoadAppointmentTime(startTime, endTime);
                        dialogTime.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, null);
        dialogTime.show();
    }

    /**
     * @param startTime 开始时间
     * @param endTime   结束时间
     *                  修改预约时间
     */

    private void upLoadAppointmentTime(final String startTime, final String endTime) {
        // Uploads the new window (request code "C252", isOperate "0"). Success stores
        // appointmentTime, which blocks later changes in onClick, moves the send window and
        // receive time, persists the model and redraws the appointment text. A false reply or
        // error only closes the picker.
        UpLoadAppointmentTimeReq request = new UpLoadAppointmentTimeReq();
        UpLoadAppointmentTimeReq.UpLoadAppointmentTimeRequest req = new UpLoadAppointmentTimeReq.UpLoadAppointmentTimeRequest();
        req.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        req.setMobile(CommonUtil.getCurrentUser().getMobile());
        req.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        req.setName(mReceiveModel.getSenderName());
        req.setStartTime(startTime);
        req.setEndTime(endTime);
        req.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        req.setOrderId(mReceiveModel.getOrderId());
        req.setIsOperate("0");
        request.setData(req);
        new HttpTask<UpLoadAppointmentTimeReq, UpLoadAppointmentTimeRes>(NotPlayOrderDetailActivity.this) {
            @Override
            public void onTrueMsg(UpLoadAppointmentTimeReq request, UpLoadAppointmentTimeRes response) {
                if (!CommonUtil.notNull(response)) return;
                UpLoadAppointmentTimeRes.UpLoadAppointmentTimeResponse res = response.getBody();
                if (!CommonUtil.notNull(res)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("预约时间失败");
                    return;
                }
                if (res.isResult()) {
                    mReceiveModel.setAppointmentTime(endTime);
                    mReceiveModel.setReceiveTime(endTime);
                    mReceiveModel.setSendStartTime(startTime);
                    mReceiveModel.setSendEndTime(endTime);
                    mReceiveDaoUtils.update(mReceiveModel);
                    appointment_time.setText(DateFormatUtils.getSubscribeTimeInfo(startTime, endTime));
                    NotPlayOrderDetailActivity.this.dialog.dismiss();
                } else {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(CommonUtil.notNull(res.getRemark()) ? res.getRemark() : "预约时间失败");
                }
            }

            @Override
            public void onErrorMsg(UpLoadAppointmentTimeReq request) {
                NotPlayOrderDetailActivity.this.dialog.dismiss();
            }

            @Override
            public void onFalseMsg(UpLoadAppointmentTimeReq request, UpLoadAppointmentTimeRes response) {
                NotPlayOrderDetailActivity.this.dialog.dismiss();
            }
        }.sendPostJsonAsyncRequest("C252", request, true);
    }


    /**
     * Devices whose model name contains "MX" use PhotographForSignActivity, others CameraActivity;
     * both return under request 106.
     */
    private void photograph() {
        Intent intent;
        if (Build.MODEL.contains("MX")) {
            intent = new Intent(mContext, PhotographForSignActivity.class);
        } else {
            intent = new Intent(mContext, CameraActivity.class);
        }
        startActivityForResult(intent, 106);
    }

    /**
     * Request 2 prints when the preview returns "print" -1. Request 3 shows the account name and
     * number returned by PayTypeActivity. Request 106 adds a photo. Request 999 syncs the model
     * returned by AddValueActivity with flag 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (CommonUtil.notNull(data)) {
                    int type = data.getIntExtra("print", 0);
                    if (-1 == type) {
                        saveBeforePrintOrPrintExpress(1, mReceiveModel);
                    }
                }
                break;
            case 3:
                if (CommonUtil.notNull(data)) {
                    String confirm = data.getStringExtra("confirm");
                    if (CommonUtil.notNull(confirm) && StringUtils.equals("confirm", confirm)) {
                        monthlyName = data.getStringExtra("monthlyName");
                        monthlyNumber = data.getStringExtra("monthlyNumber");
                        if (CommonUtil.notNull(monthlyNumber)) {
                            tv_pay_type_name.setText(monthlyName + "(" + monthlyNumber + ")");
                        } else {
                            tv_pay_type_name.setText(monthlyName);
                        }
                    }
                }
                break;
            case 106:  //拍照
                // -1 is Activity.RESULT_OK; a cancelled camera adds nothing.
                if (resultCode != -1) {
                    return;
                }
                showPhoto(data);
                break;
            case 999:
                if (CommonUtil.notNull(data)) {
                    ReceiveModel receiveModel = data.getParcelableExtra("mReceiveModel");
                    updateReceiveInfo(receiveModel, 3);
                }
                break;
            default:
                break;
        }
    }


    private ImageAdapter imageAdapter;

    /**
     * Accepts a photo only when "isPhotoed" is true and the path exists. The image is compressed,
     * decoded, turned into a PhotographModelNew and added to the shared photo list; otherwise the
     * load-failure toast shows.
     */
    private void showPhoto(Intent data) {
        if (data.getBooleanExtra("isPhotoed", false)) {
            String path = data.getStringExtra("photoPathss");
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                File actualImage = new File(path);
                // Scales to at most 320 by 240 and saves as JPEG at quality 75 into the public
                // Pictures folder.
                File compressedImage = new Compressor.Builder(mContext)
                        .setMaxWidth(320)
                        .setMaxHeight(240)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .build()
                        .compressToFile(actualImage);

                Bitmap bmp = PictureUtils.decodeBitmap(compressedImage);

                PhotographModelNew photographModelNew = mInspectionPieceManager.transPhotoModel(bmp, mReceiveModel.getMailNo(), mReceiveModel.getReceiveOrderId());
                mPhotographModelNews.add(photographModelNew);
                imageAdapter.setDatas(mPhotographModelNews);
                // The bitmap is recycled right after conversion, so the photo model must not
                // depend on bmp afterwards.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                    bmp.isRecycled();
                }
            } else {
                UIUtils.showToastSafe("图片加载失败");
            }
        }
    }


    /**
     * EventBus 通信
     *
     * @param eventCenter 消息体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // Reacts to events from other screens. "needRefresh" closes the page.
        // "needRefreshRealName" copies the new real-name details into both models and redraws.
        // "refreshReceiveInfo", "freightMeasure" and "refresh_activity_marking" replace
        // mReceiveModel and redraw. "refresh_activity" only redraws, and "CASHPAY" and "ONLINEPAY"
        // set the pay label and buttons.
        if (eventCenter != null) {
            String code = eventCenter.getEventCode();
            if (StringUtils.equals("needRefresh", code)) {
                finish();
            }

            if (StringUtils.equals("needRefreshRealName", code)) {
                // A null payload still marks both models verified, with empty name and id-card
                // fields.
                ReceiveModel receiveModels = (ReceiveModel) eventCenter.getData();
                mPlayOrderModel.setIsRealName("1");
                mPlayOrderModel.setRealName(CommonUtil.notNull(receiveModels) ? receiveModels.getRealName() : "");
                mReceiveModel.setRealnameStatues("1");
                mReceiveModel.setRealName(CommonUtil.notNull(receiveModels) ? receiveModels.getRealName() : "");
                mReceiveModel.setIdCard(CommonUtil.notNull(receiveModels) ? receiveModels.getIdCard() : "");
                mReceiveModel.setIdCardType(CommonUtil.notNull(receiveModels) ? receiveModels.getIdCardType() : "");
                showData();
            }

            if (StringUtils.equals("refreshReceiveInfo", code) || StringUtils.equals("freightMeasure", code)) {
                mReceiveModel = (ReceiveModel) eventCenter.getData();
                setIsPayTypeClick(mReceiveModel);
                showData();
            }

            if (StringUtils.equals("refresh_activity", code)) {
                showData();
            }
            if (StringUtils.equals("refresh_activity_marking", code)) {
                mReceiveModel = (ReceiveModel) eventCenter.getData();
                setIsPayTypeClick(mReceiveModel);
                showData();
            }
            if (StringUtils.equals("CASHPAY", code)) {
                tv_pay_type_name.setText("现付");
                btn_scene.setSelected(true);
                btn_month.setSelected(false);
            }
            if (StringUtils.equals("ONLINEPAY", code)) {
                tv_pay_type_name.setText("在线支付");
                btn_scene.setSelected(false);
                btn_month.setSelected(false);
            }
        }
    }

    /**
     * Closes the page when a MessageEvent titled "finishActivity" arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent eventBusTag) {
        if (!CommonUtil.notNull(eventBusTag)) return;
        if (StringUtils.equals("finishActivity", eventBusTag.getTitle())) {
            finish();
        }
    }


    /**
     * Both EventCenter subscribers receive every EventCenter post; this one only reacts to
     * "finishOpenActivity".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (!CommonUtil.notNull(eventCenter)) return;
        if (StringUtils.equals("finishOpenActivity", eventCenter.getEventCode())) {
            finish();
        }
    }

    private PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;

    /**
     * Stores an inspection-photo record for this order with a blank mail number and isUpload "0",
     * replacing any existing record with the same key.
     */
    private void addPhotographModelNew(String imgNo) {
        PhotographModelNew photographModelNew = new PhotographModelNew();
        photographModelNew.setInspectInterior(imgNo);
        photographModelNew.setMailNo("");
        photographModelNew.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        photographModelNew.setIsUpload("0");
        mPhotographModelNewDaoUtils.insertOrReReplace(photographModelNew);
    }

    /**
     * Unregisters from EventBus so no event reaches a destroyed page, then releases the lists and
     * the DAO and manager helpers created in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        com.prisalin.ralvodex.receiveModule.utils.ListUtils.releaseList(mChooseDataList);
        com.prisalin.ralvodex.receiveModule.utils.ListUtils.releaseList(receiveOrderIdList);
        com.prisalin.ralvodex.receiveModule.utils.ListUtils.releaseList(mAppointmentTimeList);
        CommonUtil.release(mPrintExpressListManager);
        CommonUtil.release(mSaveBeforePrintManager);
        CommonUtil.release(mReceiveDaoUtils);
        CommonUtil.release(mWaitPrintDaoUtils);
        CommonUtil.release(mPhotographModelNewDaoUtils);
        CommonUtil.release(mRealNameModelDaoUtils);
        CommonUtil.release(mAbnormalFeedBackManager);
        com.prisalin.ralvodex.receiveModule.utils.ListUtils.releaseList(mRealNameList);
        cancelCountDownTimers();
    }

    private void cancelCountDownTimers() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mLineCountDownTimer != null) {
            mLineCountDownTimer.cancel();
            mLineCountDownTimer = null;
        }
    }


}
