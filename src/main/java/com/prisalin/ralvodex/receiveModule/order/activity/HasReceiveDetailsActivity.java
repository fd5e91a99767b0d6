/*
 * Shows the full record of one already-collected order and offers calling, SMS, copying, surcharge
 * details and label reprinting for it. init reads the ReceiveModel passed as the "mReceiveModel"
 * Parcelable extra and derives the recovery and sign-return flags from it. initView binds every
 * view and, through initClickLister, registers this activity as the click listener and then fills
 * the views in showData. onClick dispatches on view id; the reprint path goes through a
 * confirmation dialog and network and Bluetooth printer checks before ReprintOrderInfoManager
 * reprints with the DAO helper. Every method reads mReceiveModel, so the screen needs that extra
 * to be present.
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
import com.prisalin.ralvodex.common.printer.printer.HaoShunPrinter;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PlayPhoneManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ReprintOrderInfoManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ObjectType;
import com.prisalin.ralvodex.receiveModule.utils.OrderType;
import com.prisalin.ralvodex.receiveModule.utils.ProductType;
import com.prisalin.ralvodex.receiveModule.utils.SPController;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.dialog.BaseDialog;
import com.prisalin.ralvodex.receiveModule.view.dialog.RePrintDialog;

/**
 * @description:已收入界面订单详情
 */
public class HasReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_send_name; //寄件人姓名
    private TextView tv_send_phone; //寄件人电话
    private ImageView iv_phone; //拨打电话图标
    private ImageView iv_sms; //新短信图标
    private TextView tv_send_address; //寄件人地址
    private TextView tv_receive_name; //收件人姓名
    private TextView tv_receive_phone; //收件人电话
    private TextView tv_receive_address; //收件人地址
    private TextView tv_mail_no; //运单号
    private TextView tv_weight; //重量
    private TextView tv_express_type; //快递类型
    private TextView tv_order_type; //订单类型
    private TextView tv_send_goods; //所寄物品
    private TextView tv_freight; //运费
    private TextView tv_remark; //备注
    private TextView tv_appointment_time; //预约时间
    private TextView tv_receive_time; //揽件时间
    private TextView tv_time; //上传时间
    private ImageView iv_copy_mail_no; //复制运单号
    private LinearLayout ll_reprient; // 补录打印
    private Button btn_reprient; //再次打印
    private RelativeLayout rl_bluetooth; //蓝牙打印
    private TextView tv_bluetooth; //打印

    /**
     * Single source for everything displayed and acted on; set once in init from the Intent and
     * never replaced in this class.
     */
    private ReceiveModel mReceiveModel;
    private RePrintDialog mRePrintDialog;
    private ReprintOrderInfoManager mReprintOrderInfoManager; //补录打印
    private LongClickManager manager;
    /**
     * True for recovery orders, which show "--" as freight and hide the surcharge link in
     * showData.
     */
    private boolean mRecovery;
    private RelativeLayout rl_business_name;
    private TextView tv_business_name;
    private HaoShunPrinter mPrinter;
    private BGAFlowLayout fl_type;
    private LabelShowManager mLabelShowManager;
    /**
     * Set when the order type text contains "签单返回"; controls the sign-return print info row and
     * its divider.
     */
    private boolean signReturn;
    private TextView tv_example;
    private RelativeLayout rl_print_info;
    private TextView tv_line19;
    private TextView tv_expense_details; //附加费详情
    private ExpenseDetailManager mExpenseDetailManager;
    private TextView tv_product_type;
    /**
     * Created in init and handed to reprintOrderInfo together with the model on every confirmed
     * reprint.
     */
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_has_receive_details);
        mReprintOrderInfoManager = new ReprintOrderInfoManager(this);
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this);
        // Must be read before the flag computations below, which pass it to CommonUtil.
        mReceiveModel = getIntent().getParcelableExtra("mReceiveModel");
        mRePrintDialog = new RePrintDialog();
        // Created once here and reconfigured with the view and mail number on each mail-number
        // tap.
        manager = new LongClickManager(this);
        //回收订单类型
        mRecovery = CommonUtil.isRecovery(mReceiveModel);
        //签单返回订单类型
        signReturn = CommonUtil.getOrderType(mReceiveModel).contains("签单返回");
        mLabelShowManager = new LabelShowManager(this);
        mExpenseDetailManager = new ExpenseDetailManager(this, 0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("订单详情");
    }

    @Override
    protected void initView() {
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
        tv_receive_time = (TextView) findViewById(R.id.tv_receive_time);
        ll_reprient = (LinearLayout) findViewById(R.id.ll_reprient);
        btn_reprient = (Button) findViewById(R.id.btn_reprient);
        rl_bluetooth = (RelativeLayout) findViewById(R.id.rl_bluetooth);
        tv_bluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        rl_business_name = (RelativeLayout) findViewById(R.id.rl_business_name);
        tv_business_name = (TextView) findViewById(R.id.tv_business_name);
        fl_type = (BGAFlowLayout) findViewById(R.id.fl_type);
        tv_example = (TextView) findViewById(R.id.tv_example);
        tv_line19 = (TextView) findViewById(R.id.tv_line19);
        rl_print_info = (RelativeLayout) findViewById(R.id.rl_print_info);
        tv_expense_details = (TextView) findViewById(R.id.tv_expense_details);
        tv_product_type = (TextView) findViewById(R.id.tv_product_type);
        initClickLister();
    }

    /**
     * Doubles as the data-loading step: listeners are attached first, then showData fills the
     * views, so this must run after every findViewById in initView.
     */
    protected void initClickLister() {
        iv_phone.setOnClickListener(this);
        iv_sms.setOnClickListener(this);
        iv_copy_mail_no.setOnClickListener(this);
        btn_reprient.setOnClickListener(this);
        rl_bluetooth.setOnClickListener(this);
        tv_mail_no.setOnClickListener(this);
        tv_example.setOnClickListener(this);
        tv_expense_details.setOnClickListener(this);
        showData();
    }

    /**
     * 展示数据
     */
    private void showData() {
        //产品类型
        tv_product_type.setText(ProductType.getDes(mReceiveModel.getProductType()));
        //展示委托客户名称
        if (CommonUtil.notNull(mReceiveModel.getOrderFrom()) && "protocol_type".equals(mReceiveModel.getOrderFrom())) {
            rl_business_name.setVisibility(View.VISIBLE);
            tv_business_name.setText(mReceiveModel.getSenderCompany());
        } else {
            rl_business_name.setVisibility(View.GONE);
        }

        //展示姓名
        String realName1 = mReceiveModel.getRealName();
        if (StringUtils.isEmpty(realName1)) {
            tv_send_name.setText(StringUtils.isEmpty(mReceiveModel.getSenderName()) ? "寄件人信息待录入" : mReceiveModel.getSenderName());
        } else {
            tv_send_name.setText(realName1);
        }

        //展示标签
        fl_type.removeAllViews();
        mLabelShowManager.showLabels(fl_type, mReceiveModel);

        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getSenderMobile()));
        tv_send_address.setText(mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress());
        // Receiver name falls back to the placeholder "收件人信息待录入" when empty; both phone numbers
        // are formatted through getSendAndReceivePhone for display.
        tv_receive_name.setText(StringUtils.isEmpty(mReceiveModel.getReceiverName()) ? "收件人信息待录入" : mReceiveModel.getReceiverName());
        tv_receive_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getReceiverMobile()));
        //展示上传时间
        boolean isUpLoad = "0".equals(mReceiveModel.getIsUpload());
        if (isUpLoad) {
            tv_time.setText("未上传");
        } else {
            String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
            // A missing end time or current time falls back to formatDuring2(0), which is also the
            // result when the computed distance is zero.
            if (CommonUtil.notNull(mReceiveModel) && !StringUtils.isEmpty(mReceiveModel.getSendEndTime()) && !StringUtils.isEmpty(currentTime)) {
                long distanceTimes = DateFormatUtils.getDistanceTimes(mReceiveModel.getSendEndTime(), currentTime);
                if (0 != distanceTimes) {
                    tv_time.setText(DateFormatUtils.formatDuring2(distanceTimes));
                } else {
                    tv_time.setText(DateFormatUtils.formatDuring2(0));
                }
            } else {
                tv_time.setText(DateFormatUtils.formatDuring2(0));
            }

        }
        // The receiver city is shown first and is also passed with the raw address to
        // removerRepeatAddress, whose result follows the city.
        tv_receive_address.setText(mReceiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress()));
        tv_mail_no.setText(mReceiveModel.getMailNo());
        tv_weight.setText(mReceiveModel.getWeight());
        // An empty product category defaults to "文件类" instead of going through ObjectType.getDes.
        if (!StringUtils.isEmpty(mReceiveModel.getProdType())) {
            tv_express_type.setText(ObjectType.getDes(mReceiveModel.getProdType()));
        } else {
            tv_express_type.setText("文件类");
        }
        // Order type, like the product type above, is mapped from its raw code to display text
        // through a getDes lookup.
        tv_order_type.setText(OrderType.getDes(mReceiveModel.getOrderType()));
        tv_send_goods.setText(mReceiveModel.getGoodsName());

        tv_remark.setText(mReceiveModel.getExtraRequirement());
        // Joins start and end with "——", using an empty string for either missing side; for
        // example an end of 18:00 with no start gives "——18:00".
        tv_appointment_time.setText(new StringBuilder()
                .append(CommonUtil.notNull(mReceiveModel.getSendStartTime()) ? mReceiveModel.getSendStartTime() : "")
                .append("——")
                .append(CommonUtil.notNull(mReceiveModel.getSendEndTime()) ? mReceiveModel.getSendEndTime() : "")
                .toString());
        tv_receive_time.setText(mReceiveModel.getGotTime());
        // The reprint block appears only for orders whose commonReceive is not "common" and that
        // have both sender and receiver names; otherwise it is hidden.
        if (!"common".equals(mReceiveModel.getCommonReceive()) && (!StringUtils.isEmpty(mReceiveModel.getSenderName()) && !StringUtils.isEmpty(mReceiveModel.getReceiverName()))) {
            ll_reprient.setVisibility(View.VISIBLE);
        } else {
            ll_reprient.setVisibility(View.GONE);
        }
        //运费
        if (mRecovery) {
            tv_freight.setText("--");
            tv_expense_details.setVisibility(View.GONE);
        } else {
            // A positive total, such as 12.5, shows as "12.50" with the surcharge link visible,
            // while zero or less shows "0.0" and hides the link.
            Double totalFee = CommonUtil.getTotalFee(mReceiveModel, true);
            tv_expense_details.setVisibility(totalFee > 0 ? View.VISIBLE : View.GONE);
            tv_freight.setText(totalFee > 0 ? String.format("%.2f", totalFee) : "0.0");
        }

        // The print info row and the tv_line19 view are shown or hidden together, driven only by
        // the sign-return flag from init.
        if (signReturn) {
            rl_print_info.setVisibility(View.VISIBLE);
            tv_line19.setVisibility(View.VISIBLE);
        } else {
            rl_print_info.setVisibility(View.GONE);
            tv_line19.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onClick(View view) {
        // Each exit from onClick must balance this enter call with onClickEventEnd and
        // trackViewOnClick; the early returns below repeat both calls for that reason.
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_example:
                // Opens SignReturnExampleActivity with no extras.
                startActivity(new Intent(mContext, SignReturnExampleActivity.class)); //示例
                break;
            case R.id.iv_phone: //拨打电话
                // Throttles taps with a 2500 ms window under the key "lv_find", the same key the
                // reprint button passes.
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    // 请勿频繁访问电话
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Passes an empty mail number when none is set, and dials the sender mobile,
                // falling back to the sender phone when the mobile is empty.
                PlayPhoneManager.callPhone(this, mReceiveModel.getSenderName(), StringUtils.isEmpty(mReceiveModel.getMailNo()) ? "" : mReceiveModel.getMailNo(), StringUtils.isEmpty(mReceiveModel.getSenderMobile())?mReceiveModel.getSenderPhone():mReceiveModel.getSenderMobile(), mReceiveModel.getOrderId(), new PlayPhoneManager.PhoneStateListener() {
                    @Override
                    public void callSuccess(String successString) {
                        // The success text comes from PlayPhoneManager and is shown unchanged.
                        UIUtils.showToastSafe(successString);
                    }

                    @Override
                    public void callFailed(int failCode, String failString) {
                        // A fail code of -1 shows the manager's own message; any other code shows
                        // the generic "拨打失败".
                        if (-1 == failCode) {
                            UIUtils.showToastSafe(failString);
                        } else {
                            UIUtils.showToastSafe("拨打失败");
                        }
                    }
                });
                break;
            case R.id.iv_sms://发送短信
                SendMessageManager.sendMessage(this, mReceiveModel);
                break;
            case R.id.iv_copy_mail_no:
                AppManager.getInstance().paste(this, mReceiveModel.getMailNo());
                break;
            case R.id.btn_reprient:
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Checked before the dialog opens, so an offline user never sees the reprint
                // confirmation.
                if (!NetWorkUtil.isNetworkConnected(HasReceiveDetailsActivity.this)) {
                    UIUtils.showToastSafe("网络不可用，请稍后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                mRePrintDialog.show(getSupportFragmentManager());
                mRePrintDialog.setOnClickLister(new RePrintDialog.OnClickLister() {
                    @Override
                    public void onClickCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickOk(BaseDialog dialog) {
                        // Dismisses before any check, so a missing printer sends the user to
                        // PrinterListActivity with the dialog already closed.
                        dialog.dismiss();
                        if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                            // With no connected Bluetooth device, a toast asks the user to
                            // connect, PrinterListActivity opens, and nothing is printed.
                            if(!BluetoothManager.getInstance().isConnectedDevice()){
                                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                                Intent intent = new Intent(HasReceiveDetailsActivity.this.mContext, PrinterListActivity.class);
                                HasReceiveDetailsActivity.this.mContext.startActivity(intent);
                                return;
                            }
                            if(BluetoothManager.getInstance()==null){return;}
                            if(BluetoothManager.getInstance().getConnectedDevice()==null){return;}
                            if(BluetoothManager.getInstance().getConnectedDevice().getName()==null){return;}
                            //校验蓝牙设备是否为指环扫码设备
                            if (BluetoothManager.getInstance().checkRingScanner()) {
                                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("请连接蓝牙打印设备");
                                Intent intent = new Intent(HasReceiveDetailsActivity.this.mContext, PrinterListActivity.class);
                                HasReceiveDetailsActivity.this.mContext.startActivity(intent);
                                return;
                            }
                        }
                        // Stores the "singleComplement" value in SPController before
                        // reprintOrderInfo runs, so it is already set when reprinting starts.
                        SPController.getInstance().setValue("singleComplement","singleComplement");
                        mReprintOrderInfoManager.reprintOrderInfo(mReceiveModel, mReceiveModelDaoUtils);
                    }
                });
                break;
            case R.id.tv_expense_details:
                // Opens the surcharge breakdown for this order; the link is visible only when
                // showData found a positive total on an order that is not a recovery order.
                mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
                break;
            case R.id.tv_mail_no:
                // Long-press handling on the mail number is set up by a normal tap, which hands
                // the view and number to LongClickManager before setOnLongClick.
                manager.setData(tv_mail_no, mReceiveModel.getMailNo());
                manager.setOnLongClick();
                break;
            default:
                break;
        }

        // Closing pair for the enter call at the top, reached by every case that breaks out of the
        // switch.
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
