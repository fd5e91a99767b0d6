/*
 * Shows one pickup order (a ReceiveModel passed in through the intent) and offers the courier
 * actions on it: first print or reprint of the electronic waybill on a Bluetooth printer,
 * insurance policy print, calling or messaging the sender, pickup-code check, freight measuring
 * and exception feedback. init reads the order and builds the helper managers, and showData fills
 * the views and chooses which buttons show from the order's status, labels and intent flags.
 * onClick routes every tap, gates the print actions on network and printer state, and hands the
 * work to manager classes. EventBus events from other screens update the shown weight and fee,
 * redraw the view or close the screen. Each resume may query the sender's real-name status and
 * store a confirmed result in the order table and the real-name table.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.HaoShunPrinter;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.RealNameModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.AbnormalFeedBackManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.HdcodeCheckManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PlayPhoneManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ProtocolAcctManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.RealNameManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ReprintOrderInfoManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SavedOrderIsPrintedManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.StopAreaManager;
import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.GetRealNameStatuesReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetRealNameStatuesRes;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ObjectType;
import com.prisalin.ralvodex.receiveModule.utils.OrderType;
import com.prisalin.ralvodex.receiveModule.utils.ProductType;
import com.prisalin.ralvodex.receiveModule.utils.SPController;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.dialog.BaseDialog;
import com.prisalin.ralvodex.receiveModule.view.dialog.RePrintDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未揽收详情页面
 */
public class NotReceiveDetailsActivity extends BaseActivity implements View.OnClickListener, StopAreaManager.StopAreaOnClickLister {
    private TextView tv_send_name;
    private TextView tv_send_phone;
    private ImageView iv_phone;
    private ImageView iv_sms;
    private TextView tv_send_address;
    private TextView tv_receive_name;
    private TextView tv_receive_phone;
    private TextView tv_time;
    private TextView tv_receive_address;
    private TextView tv_mail_no;
    private ImageView iv_copy_mail_no;
    private TextView tv_weight;
    private TextView tv_express_type;
    private TextView tv_order_type;
    private TextView tv_send_goods;
    private TextView tv_freight;
    private TextView tv_remark;
    private TextView tv_appointment_time;
    private Button btn_reprient;

    private Button btn_reinsurance_policy_print;//保单补打

    /**
     * Order table helper, passed to the feedback, print and reprint managers and also written by
     * the real-name update in requestRealNameData.
     */
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;//未揽收表
    /**
     * The order on screen, read from the intent extra "mReceiveModel" in init and replaced as a
     * whole when a "freightMeasure" event carries a new model.
     */
    private ReceiveModel mReceiveModel;
    /**
     * True when the order type text contains 签单返回. It shows the sign-return print info row, puts a
     * confirmation dialog before a first print and hides policy print.
     */
    private boolean signReturn;
    private RePrintDialog mRePrintDialog;
    /**
     * The print managers take a list, so this holds exactly the shown order; it is cleared and
     * refilled on each first-print tap.
     */
    private ArrayList<ReceiveModel> mChooseDataList = new ArrayList<>();
    private HaoShunPrinter mPrinter;
    private ReprintOrderInfoManager mReprintOrderInfoManager;
    private SavedOrderIsPrintedManager mSavedOrderIsPrintedManager;
    /**
     * Read from the common preferences with a default of true when unset. It only decides whether
     * the send-notice toggle row appears for a bound, unprinted order.
     */
    private boolean mIsOpenOneOrder;// 是否启用了一单多物
    private RelativeLayout rl_bluetooth;// 蓝牙
    private TextView tv_bluetooth;
    private RealNameModelDaoUtils mRealNameModelDaoUtils;//实名制
    private RelativeLayout rl_send_league;
    private ImageView iv_send_league;
    private LongClickManager manager;
    private TextView tv_line16;
    private TextView real_name;
    /**
     * Taken from the intent and true when the extra is absent. False forces first-print wording
     * and hides policy print.
     */
    private boolean mIsPlayOrder;//是否是待打单

    private HdcodeCheckManager hdcodeCheckManager;
    private LinearLayout ll_bottom;
    private LinearLayout ll_hacode_check;

    private RelativeLayout rl_business_name;//协议客户名称
    private TextView tv_business_name;
    private BGAFlowLayout fl_type;
    private TextView tv_example;
    private TextView tv_line19;
    private RelativeLayout rl_print_info;
    private ProtocolAcctManager mProtocolAcctManager;
    private AbnormalFeedBackManager mAbnormalFeedBackManager;
    private StopAreaManager stopAreaManager;

    private LabelShowManager mLabelShowManager;
    private RealNameManager mRealNameManager;
    private TextView tv_volume;//量方
    private TextView tv_expense_details;//费用详情
    private ExpenseDetailManager mExpenseDetailManager;//费用详情
    private TextView tv_product_type;//产品类型

    /**
     * Computed once in init. It hides the freight amount and the fee-detail link, and it also
     * hides policy print.
     */
    private boolean mRecovery;// 是否是我的回收

    /**
     * Toggled by the send-notice icon, written to preferences in printInfo and passed to the
     * policy print screen. Each new screen starts with it off.
     */
    private boolean mIsOpenSendOrder = false;//发件通知是否打开，默认关闭


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_not_receive_details);

        mReprintOrderInfoManager = new ReprintOrderInfoManager(this);//补打
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this);//未揽收任务表
        // Precondition: the intent must carry the order under this key. The address joins below
        // dereference it without a null check, so a missing extra fails during init.
        mReceiveModel = getIntent().getParcelableExtra("mReceiveModel");

        mIsPlayOrder = getIntent().getBooleanExtra("is_wait_print_model", true);
        mRePrintDialog = new RePrintDialog();//补打确认
        // Registered here and unregistered in onDestroy. onEvent and getEventBus receive posts
        // only while registered, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        manager = new LongClickManager(this);
        // The module's SPController needs the context before printInfo and the reprint dialog
        // write to it.
        SPController.getInstance().init(mContext);

        mSavedOrderIsPrintedManager = new SavedOrderIsPrintedManager(this);//保存打印信息
        // This reads from the common SPController, which is a different class from the module one
        // initialised above.
        mIsOpenOneOrder = com.prisalin.ralvodex.common.db.SPController.getInstance().getBooleanValue("is_open_one_order_set", true);
        mRealNameModelDaoUtils = new RealNameModelDaoUtils(this);// 实名制
        hdcodeCheckManager = new HdcodeCheckManager(mContext);
        mProtocolAcctManager = new ProtocolAcctManager(this);
        mRecovery = CommonUtil.isRecovery(mReceiveModel);
        mLabelShowManager = new LabelShowManager(this);// 封装订单类型生成方法
        mRealNameManager = new RealNameManager(this);
        // Any order type text that contains 签单返回 makes this true. The same text is searched again
        // in showData for the other labels.
        signReturn = CommonUtil.getOrderType(mReceiveModel).contains("签单返回");
        mAbnormalFeedBackManager = new AbnormalFeedBackManager(this);//异常反馈
        mExpenseDetailManager = new ExpenseDetailManager(this, 0);//费用详情
        stopAreaManager = new StopAreaManager(mContext);
        // City and street are joined without a separator for each end and sent to the stop-area
        // lookup. Its answer arrives through StopAreaSuccess, which is registered on the following
        // lines.
        String sendArea = mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress();
        String receiveArea = mReceiveModel.getReceiverCity() + mReceiveModel.getReceiverAddress();
        stopAreaManager.getStopArea(sendArea, receiveArea);
        stopAreaManager.StopAreaOnClickLister(this);//停发回调
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("订单详情");
        setTopRightText("异常反馈");
        TextView right = (TextView) mRootView.findViewById(R.id.tv_right);
        // The exception-feedback action shows only for a waybill number that starts with this
        // prefix. The listener is attached either way, but a gone view receives no taps.
        if (CommonUtil.notNull(mReceiveModel) && CommonUtil.notNull(mReceiveModel.getMailNo()) && mReceiveModel.getMailNo().startsWith("530001")) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
        right.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // All views must be found before initClickLister, because that method attaches the
        // listeners and then calls showData. The data is therefore drawn as soon as the views
        // exist, using the order and managers set in init.
        super.initView();
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_send_phone = (TextView) findViewById(R.id.tv_send_phone);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_sms = (ImageView) findViewById(R.id.iv_sms);
        tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        tv_receive_phone = (TextView) findViewById(R.id.tv_receive_phone);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_receive_address = (TextView) findViewById(R.id.tv_receive_address);
        tv_mail_no = (TextView) findViewById(R.id.tv_mail_no);
        iv_copy_mail_no = (ImageView) findViewById(R.id.iv_copy_mail_no);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_express_type = (TextView) findViewById(R.id.tv_express_type);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_send_goods = (TextView) findViewById(R.id.tv_send_goods);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_appointment_time = (TextView) findViewById(R.id.tv_appointment_time);

        btn_reprient = (Button) findViewById(R.id.btn_reprient);
        rl_bluetooth = findViewById(R.id.rl_bluetooth);//蓝牙连接
        tv_bluetooth = findViewById(R.id.tv_bluetooth);
        btn_reinsurance_policy_print = findViewById(R.id.btn_reinsurance_policy_print);//保单补打
        rl_send_league = findViewById(R.id.rl_send_league);
        iv_send_league = findViewById(R.id.iv_send_league);
        tv_line16 = findViewById(R.id.tv_line16);
        real_name = findViewById(R.id.real_name);

        ll_hacode_check = findViewById(R.id.ll_hacode_check);
        ll_bottom = findViewById(R.id.ll_bottom);
        rl_business_name = findViewById(R.id.rl_business_name);
        tv_business_name = findViewById(R.id.tv_business_name);
        fl_type = findViewById(R.id.fl_type);

        tv_example = findViewById(R.id.tv_example);
        tv_line19 = findViewById(R.id.tv_line19);
        rl_print_info = findViewById(R.id.rl_print_info);

        tv_volume = findViewById(R.id.tv_volume);
        tv_expense_details = findViewById(R.id.tv_expense_details);
        tv_product_type = findViewById(R.id.tv_product_type);
        initClickLister();
    }

    protected void initClickLister() {
        iv_phone.setOnClickListener(this);
        iv_sms.setOnClickListener(this);
        iv_copy_mail_no.setOnClickListener(this);
        btn_reprient.setOnClickListener(this);
        rl_bluetooth.setOnClickListener(this);
        btn_reinsurance_policy_print.setOnClickListener(this);//保单补打
        tv_mail_no.setOnClickListener(this);
        iv_send_league.setOnClickListener(this);

        ll_hacode_check.setOnClickListener(this);
        tv_example.setOnClickListener(this);
        tv_volume.setOnClickListener(this);
        tv_expense_details.setOnClickListener(this);
        showData();
    }


    /**
     * 显示数据
     */
    private void showData() {
        tv_product_type.setText(ProductType.getDes(mReceiveModel.getProductType()));
        // Once requestRealNameData stores a verified real name, it is shown instead of the typed
        // sender name.
        tv_send_name.setText(StringUtils.isEmpty(mReceiveModel.getRealName()) ? mReceiveModel.getSenderName() : mReceiveModel.getRealName());//寄件人姓名
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getSenderMobile()));//寄件人电话

        tv_send_address.setText(mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress());//寄件人地址

        tv_receive_name.setText(mReceiveModel.getReceiverName());//收件人姓名
        tv_receive_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getReceiverMobile()));//收件人电话
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        if (CommonUtil.notNull(mReceiveModel)
                && !StringUtils.isEmpty(mReceiveModel.getSendEndTime()) && !StringUtils.isEmpty(currentDate)) {
            // The distance runs from the appointment end time to now and is rendered by
            // formatDuring2. A missing end time or an empty current date shows the zero duration
            // instead.
            long time = DateFormatUtils.getDistanceTimes(mReceiveModel.getSendEndTime(), currentDate);
            if (0 != time) {
                tv_time.setText(DateFormatUtils.formatDuring2(time));//超时时间
            } else {
                tv_time.setText(DateFormatUtils.formatDuring2(0));//超时时间
            }

        } else {
            tv_time.setText(DateFormatUtils.formatDuring2(0));
        }
        // Labels are cleared first because showData runs again on "refresh_activity" and would
        // otherwise append a second set.
        fl_type.removeAllViews();
        mLabelShowManager.showLabels(fl_type, mReceiveModel);

        // The city is passed along so the address shown after the city does not repeat it.
        String receiverAddress = StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress());
        tv_receive_address.setText(mReceiveModel.getReceiverCity() + receiverAddress);//收件人地址

        tv_mail_no.setText(mReceiveModel.getMailNo());//运单号
        tv_weight.setText(mReceiveModel.getWeight());//重量
        tv_express_type.setText(ObjectType.getDes(mReceiveModel.getProdType()));//快递类型
        tv_order_type.setText(OrderType.getDes(mReceiveModel.getOrderType()));//订单类型
        tv_send_goods.setText(mReceiveModel.getGoodsName());//物品
        tv_remark.setText(mReceiveModel.getExtraRequirement());//附加要求
        // A null start or end becomes an empty string, so the range never prints "null" on either
        // side of the dash.
        String sendStartTime = CommonUtil.notNull(mReceiveModel.getSendStartTime()) ? mReceiveModel.getSendStartTime() : "";
        String sendEndTime = CommonUtil.notNull(mReceiveModel.getSendEndTime()) ? mReceiveModel.getSendEndTime() : "";
        tv_appointment_time.setText(sendStartTime + "——" + sendEndTime);//预约时间

        if (!StringUtils.isEmpty(mReceiveModel.getOtherCharges())) {
            CommonUtil.getOrderType(mReceiveModel).contains("保价");
        }
        if (mRecovery) {
            // 我的回收 运费 不显示
            tv_freight.setText("--");
            tv_expense_details.setVisibility(View.GONE);
        } else {
            // 运费显示
            Double totalFee = CommonUtil.getTotalFee(mReceiveModel, true);
            tv_expense_details.setVisibility(totalFee > 0 ? View.VISIBLE : View.GONE);
            tv_freight.setText((totalFee > 0 ? String.format("%.2f", totalFee) : "0.0") + "元");
        }

        //打印电子面单提示
        if (StringUtils.equals(mReceiveModel.getStatus(), "accept")
                && StringUtils.equals(mReceiveModel.getIsBind(), "1")
                && StringUtils.equals(mReceiveModel.getIsPrinted(), "0")
                && "".equals(mReceiveModel.getExceptionType())
                && "".equals(mReceiveModel.getExceptionStatus())) {
            btn_reprient.setText("打印电子面单");
            if (mIsOpenOneOrder) {
                rl_send_league.setVisibility(View.VISIBLE);
            } else {
                rl_send_league.setVisibility(View.GONE);
            }
            // The toggle icon is drawn from mIsOpenSendOrder.
            iv_send_league.setBackgroundResource(mIsOpenSendOrder ? R.drawable.personalcentersetup_shootturnon : R.drawable.personalcentersetup_shootturnoff);
        } else {
            //面单补打
            btn_reprient.setText("面单补打");
        }
        tv_line16.setVisibility(View.GONE);

        //取件码校验
        if (CommonUtil.isTackCode(mReceiveModel)) {
            ll_hacode_check.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_hacode_check.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }

        //协议客户名称
        if (CommonUtil.notNull(mReceiveModel.getOrderFrom()) && "protocol_type".equals(mReceiveModel.getOrderFrom())) {
            rl_business_name.setVisibility(View.VISIBLE);
            tv_business_name.setText(mReceiveModel.getSenderCompany());//寄件公司
        } else {
            rl_business_name.setVisibility(View.GONE);
        }

        if (mIsPlayOrder) {
            // Policy print stays hidden if any of the listed labels, the product check,
            // sign-return or recovery applies, and shows otherwise. The volume entry is hidden on
            // both branches.
            if (CommonUtil.getOrderType(mReceiveModel).contains("保价")
                    || CommonUtil.getOrderType(mReceiveModel).contains("冷链")
                    || CommonUtil.isContainsTK(mReceiveModel.getProductType())
                    || signReturn
                    || CommonUtil.getOrderType(mReceiveModel).contains("代收货款")
                    || CommonUtil.getOrderType(mReceiveModel).contains("o2o")
                    || mRecovery) {
                //如果订单标签包含 保价 则隐藏保单补打
                btn_reinsurance_policy_print.setVisibility(View.GONE);
            } else {
                //补打保单
                btn_reinsurance_policy_print.setVisibility(View.VISIBLE);
            }
            tv_volume.setVisibility(View.GONE);
        } else {
            //保单补打
            btn_reinsurance_policy_print.setVisibility(View.GONE);
            // This overrides the reprint wording chosen above, so a screen opened with the flag
            // false always offers first print.
            btn_reprient.setText("打印电子面单");
            tv_volume.setVisibility(View.GONE);
        }
        // The sign-return print info row and its divider show or hide together.
        if (signReturn) {
            rl_print_info.setVisibility(View.VISIBLE);
            tv_line19.setVisibility(View.VISIBLE);
        } else {
            rl_print_info.setVisibility(View.GONE);
            tv_line19.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every exit from onClick calls onClickEventEnd and trackViewOnClick after this enter
        // call, including each early return, so the instrumentation calls stay paired.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_right:
                //异常反馈
                if (!NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("网络不可用，请稍后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A new WaitPrintModelDaoUtils is built for each feedback, and the manager is
                // given only this order with no list.
                mAbnormalFeedBackManager.abnormalFeedBack(mReceiveModel, null, mReceiveModelDaoUtils, new WaitPrintModelDaoUtils(mContext));
                break;
            case R.id.tv_mail_no:
                // Tapping the number arms the long-click helper with the view and the waybill
                // number.
                manager.setData(tv_mail_no, mReceiveModel.getMailNo());
                manager.setOnLongClick();
                break;

            case R.id.btn_reprient://面单补打

                // A second tap inside the interval given to isFastDoubleClick is rejected with a
                // toast before any print work starts.
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Merchant-mail orders go to the real-name manager together with the weight and
                // freight views. They return before the network and printer checks.
                if (CommonUtil.isMerchantMail(mReceiveModel)) {
                    mRealNameManager.merchantMailPrint(tv_weight, tv_freight, mReceiveModel, mReceiveModelDaoUtils, new WaitPrintModelDaoUtils(mContext));
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!NetWorkUtil.isNetworkConnected(NotReceiveDetailsActivity.this)) {
                    UIUtils.showToastSafe("网络不可用，请稍后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The two literals differ, so these checks always run. With no connected printer
                // the user is sent to the printer list. The null checks then stop silently. A
                // connected ring scanner instead of a printer also sends the user to the list.
                if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                    if (!BluetoothManager.getInstance().isConnectedDevice()) {
                        UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                        Intent intent = new Intent(mContext, PrinterListActivity.class);
                        mContext.startActivity(intent);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (BluetoothManager.getInstance() == null) {
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (BluetoothManager.getInstance().checkRingScanner()) {
                        UIUtils.showToastSafe("请连接蓝牙打印设备");
                        Intent intent = new Intent(mContext, PrinterListActivity.class);
                        mContext.startActivity(intent);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                //正式面单打印
                if (StringUtils.equals("打印电子面单", btn_reprient.getText().toString().trim())) {
                    mChooseDataList.clear();
                    mChooseDataList.add(mReceiveModel);
                    // Protocol orders print through the protocol account manager and leave the
                    // switch. Neither the sign-return dialog nor printInfo runs for them.
                    if (CommonUtil.notNull(mReceiveModel.getOrderFrom()) && mReceiveModel.getOrderFrom().equalsIgnoreCase("protocol_type")) {
                        mProtocolAcctManager.toPrintProtoInfo(mReceiveModel.getRemarkId(), mChooseDataList, 5);
                        break;
                    }
                    if (signReturn) {
                        // For sign-return orders, printing waits for the dialog. Only the next
                        // button prints; closing the dialog cancels.
                        DialogUtils.showSignReturnDialog(mContext, new CenterWindow.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterWindow centerWindow, View v) {
                                switch (v.getId()) {
                                    case R.id.btn_next:
                                        centerWindow.dismiss();
                                        printInfo();
                                        break;
                                    case R.id.tv_close:
                                        centerWindow.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                    }
                    printInfo();
                    break;
                }

                //补打面单
                mRePrintDialog.show(getSupportFragmentManager());
                mRePrintDialog.setOnClickLister(new RePrintDialog.OnClickLister() {
                    @Override
                    public void onClickCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickOk(BaseDialog dialog) {
                        dialog.dismiss();
                        SPController.getInstance().setValue("singleComplement", "singleComplement");
                        mReprintOrderInfoManager.reprintOrderInfo(mReceiveModel, mReceiveModelDaoUtils);
                    }
                });
                break;

            case R.id.btn_reinsurance_policy_print://保单打印
                toReinsurancePolicyPrintActivity();
                break;

            case R.id.iv_copy_mail_no://复制粘贴
                // Copies the waybill number through AppManager.
                AppManager.getInstance().paste(this, mReceiveModel.getMailNo());
                break;


            case R.id.iv_send_league:
                // Flips the send-notice flag and its icon. The flag takes effect only when
                // printInfo or the policy print screen reads it later.
                if (mIsOpenSendOrder) {
                    mIsOpenSendOrder = false;
                    iv_send_league.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                } else {
                    mIsOpenSendOrder = true;
                    iv_send_league.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                }
                break;
            case R.id.iv_phone://打电话
                // The sender's mobile is preferred, and the other phone number is used when the
                // mobile is empty. A missing waybill number is sent as an empty string. A failure
                // with code -1 shows the returned message; other codes show a fixed text.
                PlayPhoneManager.callPhone(this, mReceiveModel.getSenderName(),
                        StringUtils.isEmpty(mReceiveModel.getMailNo()) ? "" : mReceiveModel.getMailNo(),
                        StringUtils.isEmpty(mReceiveModel.getSenderMobile()) ? mReceiveModel.getSenderPhone() : mReceiveModel.getSenderMobile(),
                        mReceiveModel.getOrderId(), new PlayPhoneManager.PhoneStateListener() {
                            @Override
                            public void callSuccess(String data) {
                                UIUtils.showToastSafe(data);
                            }

                            @Override
                            public void callFailed(int code, String msg) {
                                if (-1 == code) {
                                    UIUtils.showToastSafe(msg);
                                } else {
                                    UIUtils.showToastSafe("拨打失败");
                                }
                            }
                        });
                break;
            case R.id.iv_sms:
                SendMessageManager.sendMessage(this, mReceiveModel);
                break;
            case R.id.ll_hacode_check:
                hdcodeCheckManager.showTakeCodeDialog(mReceiveModel);
                hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                    @Override
                    public void success(String time) {
                        // On success the check time is stored only on the order in memory, and the
                        // bottom action bar comes back.
                        mReceiveModel.setHdcodeCheckedTime(time);
                        ll_hacode_check.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case R.id.tv_example://签单返回示例
                startActivity(new Intent(mContext, SignReturnExampleActivity.class));
                break;

            case R.id.tv_volume://量方
                // 运费已经确认的运单, 不能再修改
                Intent intent = new Intent(mContext, FreightMeasureActivity.class);
                intent.putExtra("payType", "topay");
                intent.putExtra("receiveModel", mReceiveModel);
                // With no freight confirmation time, the measure screen always opens. With one,
                // checkMemberOrder decides whether editing is refused. Whenever the screen opens,
                // the fee dialog is shown as well.
                if (StringUtils.isEmpty(mReceiveModel.getFeedFreightTime())) {
                    startActivity(intent);
                    mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
                } else {
                    if (StringUtils.checkMemberOrder(mReceiveModel)) {
                        UIUtils.showToastSafe("运费已确认，不允许修改");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    startActivity(intent);
                    mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
                }

                break;
            case R.id.tv_expense_details:
                mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void printInfo() {
        // The reprint path writes this same key with a different value, so the value tells which
        // kind of print follows. The send-notice choice is stored next to it, and both are written
        // before savedOrderIsPrinted runs.
        SPController.getInstance().setValue("singleComplement", "electronicprinting");
        if (mIsOpenSendOrder) {
            SPController.getInstance().setBooleanValue("mIsOpenSendOrder", true);
        } else {
            SPController.getInstance().setBooleanValue("mIsOpenSendOrder", false);
        }
        // Prints mChooseDataList, which the caller has just filled with the shown order.
        mSavedOrderIsPrintedManager.savedOrderIsPrinted(2, mChooseDataList, mReceiveModelDaoUtils, mPrinter);
    }

    private void toReinsurancePolicyPrintActivity() {
        // Uses the same printer gating as waybill print, but it opens the printer list for a
        // result and has no null checks.
        if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
            if (!BluetoothManager.getInstance().isConnectedDevice()) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("打印机未链接，请先连接打印机");
                Intent intent = new Intent(mContext, PrinterListActivity.class);
                startActivityForResult(intent, 18);
                return;
            }

            if (BluetoothManager.getInstance().checkRingScanner()) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("请连接蓝牙打印设备");
                Intent intent = new Intent(mContext, PrinterListActivity.class);
                startActivityForResult(intent, 18);
                return;
            }
        }

        // The policy screen gets the order, a false update flag and the current send-notice
        // choice.
        Intent intent = new Intent(mContext, ReinsurancePolicyPrintActivity.class);
        intent.putExtra("receiveModel", mReceiveModel);
        intent.putExtra("mIsUpdateOrderInfo", false);
        intent.putExtra("mIsOpenSendOrder", mIsOpenSendOrder);
        startActivity(intent);
    }

    /**
     * 处理请求返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled here. OK and cancel each show a toast; other codes and
        // results do nothing.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                UIUtils.showToastSafe("蓝牙已经开启!");
            } else if (resultCode == RESULT_CANCELED) {
                UIUtils.showToastSafe("没有蓝牙权限!");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Refresh events are posted before finishing so the list screens update their counts and
        // contents.
        if (CommonUtil.notNull(event) && StringUtils.equals("finishActivity", event.getTitle())) {
            EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshNotReceiveNumber"));
            EventBus.getDefault().post(new EventCenter<>("needRefresh", "needRefresh"));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        if (eventCenter != null) {
            String code = eventCenter.getEventCode();
            if (StringUtils.equals("freightMeasure", code)) {
                if (CommonUtil.notNull(eventCenter.getData())) {
                    // The event data replaces the shown order through a cast, so it must be a
                    // ReceiveModel. Only weight and fee are redrawn, with a space before the
                    // currency unit, unlike showData.
                    mReceiveModel = (ReceiveModel) eventCenter.getData();
                    tv_weight.setText(mReceiveModel.getWeight());
                    Double totalFee = CommonUtil.getTotalFee(mReceiveModel, true);
                    tv_expense_details.setVisibility(totalFee > 0 ? View.VISIBLE : View.GONE);
                    tv_freight.setText(totalFee > 0 ? String.format("%.2f", totalFee) + " 元" : "0.0" + " 元");
                }
            }
            // Each code is tested with its own if; a given code matches at most one of them.
            if (StringUtils.equals("abnormalFeedback", code)) {
                finish();
            }
            if (StringUtils.equals("refreshNotPrintActivity", code)) {
                finish();
            }
            if (StringUtils.equals("refresh_activity", code)) {
                showData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the real-name table helper and ends EventBus delivery to this screen.
        CommonUtil.release(mRealNameModelDaoUtils);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        // The query runs on every resume while the order has a source other than protocol and
        // status "0". A confirmed result sets the status to "1", so later resumes skip it. An
        // order with no source never queries.
        if (CommonUtil.notNull(mReceiveModel) && CommonUtil.notNull(mReceiveModel.getOrderFrom()) && !mReceiveModel.getOrderFrom().equals("protocol_type")
                && StringUtils.equals("0", mReceiveModel.getRealnameStatues())) {
            requestRealNameData();//实名制
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * 查询寄件人实名状态的网络请求
     */
    private void requestRealNameData() {
        final GetRealNameStatuesReq getRealNameStatuesRequest = new GetRealNameStatuesReq();
        GetRealNameStatuesReq.GetRealNameStatuesRequest bean = new GetRealNameStatuesReq.GetRealNameStatuesRequest();
        bean.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        bean.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        bean.setMobile(CommonUtil.getCurrentUser().getMobile());//登陆时的手机号
        // The sender mobile is stripped of the listed punctuation, line breaks and tabs and then
        // trimmed. No mobile sends an empty string.
        bean.setUserMobile(CommonUtil.notNull(mReceiveModel) && CommonUtil.notNull(mReceiveModel.getSenderMobile()) ?
                mReceiveModel.getSenderMobile().replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026& amp;*\uff08\uff09\uff0b\uff0d\uff0a\uff0f\uff08\uff09\u2014\u2014+|{}\u3010\u3011_\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f|-\u2660\u2665\u2663\u25c6]|\n|\r|\t", "").trim() : "");
        getRealNameStatuesRequest.setData(bean);
        new HttpTask<GetRealNameStatuesReq, GetRealNameStatuesRes>(this) {
            @Override
            public void onTrueMsg(GetRealNameStatuesReq req, GetRealNameStatuesRes res) {
                // A missing response layer, a false result or missing data leaves the label
                // unchanged. onFalseMsg and onErrorMsg likewise change nothing.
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
                String realNameStatus = data.getRealNameStatus();
                // The label shows for every order except protocol ones, whatever the status is.
                if (CommonUtil.notNull(mReceiveModel.getOrderFrom()) && mReceiveModel.getOrderFrom().equals("protocol_type")) {
                    real_name.setVisibility(View.GONE);
                } else {
                    real_name.setVisibility(View.VISIBLE);
                }
                // Status "1" shows the name, updates the order in memory and in the table, saves a
                // real-name record with the current user's mobile, and asks the unprinted list to
                // refresh. Any other status only shows the not-found text.
                if (StringUtils.equals("1", realNameStatus)) {//显示实名信息
                    real_name.setText("实名名字:" + data.getUserName());
                    mReceiveModel.setRealnameStatues("1");
                    mReceiveModel.setRealName(data.getUserName());
                    mReceiveModelDaoUtils.update(mReceiveModel);
                    RealNamemodel realNamemodel = new RealNamemodel();
                    realNamemodel.setIsRealName("1");
                    realNamemodel.setUserPhone(mReceiveModel.getSenderMobile());
                    realNamemodel.setMobile(CommonUtil.getCurrentUser().getMobile());
                    realNamemodel.setName(data.getUserName());
                    mRealNameModelDaoUtils.insertOrReReplace(realNamemodel);
                    EventBus.getDefault().post(new EventCenter<>("refreshSaveNotPrintActivity", "refreshSaveNotPrintActivity"));
                } else {
                    real_name.setText("未检测到实名信息");
                }
            }

            @Override
            public void onFalseMsg(GetRealNameStatuesReq req, GetRealNameStatuesRes res) {
            }

            @Override
            public void onErrorMsg(GetRealNameStatuesReq req) {
            }
        }.sendPostJsonAsyncRequest("C232", getRealNameStatuesRequest, true);
    }

    @Override
    public void StopAreaSuccess(int state, String stop_msg, int from) {
        // State 0 shows nothing. Any other state shows stop_msg in a dialog with one confirm
        // button.
        if (state == 0) {
            return;
        }
        DialogUtils.createDialog(mContext, "停发提醒", stop_msg, "我知道了", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button listener only records instrumentation.
                MethodInfo.onClickEventEnter(v, NotReceiveDetailsActivity.class);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, null).show();
    }
}
