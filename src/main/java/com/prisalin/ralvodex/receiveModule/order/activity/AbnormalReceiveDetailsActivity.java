/*
 * Shows the details of one abnormal pickup order and lets the courier call or text the sender,
 * copy the waybill number, view the surcharge breakdown and request a refund. The order arrives as
 * the Parcelable extra "mReceiveModel" and is read in init, together with the current user and the
 * helper managers. initView looks up every view and then calls initClickLister, which attaches the
 * listeners and runs showData to fill the screen. onClick sends each tap to the matching helper.
 * For the refund button it shows a confirm dialog whose "是" button runs getReFundResult, which
 * posts request "C358" and hides the refund button once the server reports success.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PlayPhoneManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.RefundReq;
import com.prisalin.ralvodex.receiveModule.order.response.RefundRes;
import com.prisalin.ralvodex.receiveModule.utils.AbnormalFragmentType;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ObjectType;
import com.prisalin.ralvodex.receiveModule.utils.OrderType;
import com.prisalin.ralvodex.receiveModule.utils.ProductType;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.utils.dialogutil.DialogUtils;
import com.prisalin.ralvodex.receiveModule.utils.dialogutil.MaterialDialog;

/**
 * @Description: 异常件的详情页面
 */

public class AbnormalReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {

    //长按复制运单号
    private LongClickManager manager;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * Built in init and used only by the tv_expense_details tap, which opens the add-on fee dialog
     * for the current order.
     */
    private ExpenseDetailManager mExpenseDetailManager;

    /**
     * The order shown on this screen; every display field and every request parameter is read from
     * it.
     */
    private ReceiveModel mReceiveModel;
    //寄件人的名字
    private TextView tv_send_name;
    //寄件人的电话
    private TextView tv_send_phone;
    //拨打电话
    private ImageView iv_phone;

    //发送短信
    private ImageView iv_sms;
    //寄件人的地址
    private TextView tv_send_address;

    //收件人名字
    private TextView tv_receive_name;

    //收件人电话
    private TextView tv_receive_phone;

    //距预约截止时间的时长
    private TextView tv_time;

    //收件人地址
    private TextView tv_receive_address;

    //运单号
    private TextView tv_mail_no;

    //复制运单号
    private ImageView iv_copy_mail_no;

    //重量
    private TextView tv_weight;

    //快递类型
    private TextView tv_express_type;
    //订单类型
    private TextView tv_order_type;

    //产品类型
    private TextView tv_product_type;

    //寄送物信息
    private TextView tv_send_goods;

    //运费
    private TextView tv_freight;

    //备注
    private TextView tv_remark;

    //预约发货时间
    private TextView tv_appointment_time;

    //发起退款的容器
    private LinearLayout right;
    //发起退款
    private TextView tv_right;
    //加价明细
    private TextView tv_expense_details;
    //异常描述
    private TextView tv_abnormal_des;

    //为 true 时不显示运费和加价明细
    private boolean mRecovery;

    /**
     * Held as a field so the "否" listener, created before the dialog exists, can dismiss it; each
     * refund tap replaces it with a new dialog.
     */
    private MaterialDialog dialog;


    /**
     * Prepares the state that showData and onClick read later: the order, the recovery flag, the
     * long-click helper, the user and the fee manager.
     */
    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_abnormal_receive_details);
        mReceiveModel = getIntent().getParcelableExtra("mReceiveModel");
        // A missing extra is replaced by an empty ReceiveModel, so the getters called later run on
        // an object instead of null.
        if (!CommonUtil.notNull(mReceiveModel)) {
            mReceiveModel = new ReceiveModel();
        }
        // Computed once here, so a change to the order's data after this point does not change how
        // freight is shown.
        mRecovery = CommonUtil.isRecovery(mReceiveModel);
        manager = new LongClickManager(this);
        userInfo = CommonUtil.getCurrentUser();
        mExpenseDetailManager = new ExpenseDetailManager(this, 0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("订单详情");
    }

    /**
     * Every view field must be assigned before initClickLister runs, because that method calls
     * showData, which writes to all of them.
     */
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
        right = (LinearLayout) findViewById(R.id.right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_expense_details = (TextView) findViewById(R.id.tv_expense_details);
        tv_product_type = (TextView) findViewById(R.id.tv_product_type);
        tv_abnormal_des = (TextView) findViewById(R.id.tv_abnormal_des);

        // Only the label is set here; the refund button stays however the layout leaves it until
        // showData checks the order.
        tv_right.setText("发起退款");

        initClickLister();
    }

    protected void initClickLister() {
        iv_phone.setOnClickListener(this);
        iv_sms.setOnClickListener(this);
        iv_copy_mail_no.setOnClickListener(this);
        tv_mail_no.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_expense_details.setOnClickListener(this);

        // Rendering runs here, after the listeners are attached and all views are looked up; this
        // is the only call to showData in the shown code.
        showData();

    }

    private void showData() {


        //显示异常件的描述
        tv_abnormal_des.setText(AbnormalFragmentType.getAbnormalContent(mReceiveModel.getExceptionType()));

        //满足订单和支付状态的条件时才显示发起退款
        if (StringUtils.checkMemberOrder(mReceiveModel) && StringUtils.checkPayStatus(mReceiveModel)) {
            right.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
        }

        // The real name is preferred when present, otherwise the sender name is shown.
        tv_send_name.setText(CommonUtil.notNull(mReceiveModel.getRealName()) ? mReceiveModel.getRealName() : mReceiveModel.getSenderName());
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getSenderMobile()));

        tv_send_address.setText(mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress());

        tv_receive_name.setText(mReceiveModel.getReceiverName());
        tv_receive_phone.setText(StringUtils.getSendAndReceivePhone(mReceiveModel.getReceiverMobile()));

        String mCurrenTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        long millisecond;
        // Time left until the booking deadline, measured from the end of the send window to the
        // current time; a missing end time, a missing current time or a zero distance all display
        // formatDuring2(0).
        if (CommonUtil.notNull(mReceiveModel) && !StringUtils.isEmpty(mReceiveModel.getSendEndTime()) && !StringUtils.isEmpty(mCurrenTime)) {
            millisecond = DateFormatUtils.getDistanceTimes(mReceiveModel.getSendEndTime(), mCurrenTime);
            if (0 != millisecond) {
                tv_time.setText(DateFormatUtils.formatDuring2(millisecond));
            } else {
                tv_time.setText(DateFormatUtils.formatDuring2(0));

            }
        } else {
            tv_time.setText(DateFormatUtils.formatDuring2(0));
        }
        //收件人地址
        tv_receive_address.setText(mReceiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress()));
        tv_mail_no.setText(mReceiveModel.getMailNo());
        tv_weight.setText(mReceiveModel.getWeight());
        tv_express_type.setText(ObjectType.getDes(mReceiveModel.getProdType()));
        tv_order_type.setText(OrderType.getDes(mReceiveModel.getOrderType()));
        tv_product_type.setText(ProductType.getDes(mReceiveModel.getProductType()));
        tv_send_goods.setText(mReceiveModel.getGoodsName());
        tv_remark.setText(mReceiveModel.getExtraRequirement());
        // Joins start and end of the send window with two em dashes, and a missing side becomes
        // empty text; with only an end time set the label is the dashes followed by that end time.
        tv_appointment_time.setText(((CommonUtil.notNull(mReceiveModel.getSendStartTime())) ? mReceiveModel.getSendStartTime() : "") + "\u2014\u2014" + ((CommonUtil.notNull(mReceiveModel.getSendEndTime())) ? mReceiveModel.getSendEndTime() : ""));

        // Recovery orders show "--" for freight and never offer the surcharge breakdown.
        if (mRecovery) {
            tv_freight.setText("--");
            tv_expense_details.setVisibility(View.GONE);
        } else {
            // A total of 12.5 shows "12.50" and makes the breakdown link visible; a total of 0 or
            // less shows "0.0" and hides the link.
            Double moneyTotal = CommonUtil.getTotalFee(mReceiveModel, true);
            tv_expense_details.setVisibility(moneyTotal > 0.0 ? View.VISIBLE : View.GONE);
            tv_freight.setText(moneyTotal > 0.0 ? String.format("%.2f", moneyTotal) : "0.0");
        }
    }


    /**
     * Every exit pairs MethodInfo.onClickEventEnter with onClickEventEnd and trackViewOnClick. The
     * early returns repeat both calls, so a tracking session is always closed.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_copy_mail_no:
                AppManager.getInstance().paste(this, mReceiveModel.getMailNo());
                break;
            case R.id.iv_phone:
               /*拨打电话*/
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // An empty waybill number is passed as an empty string, and when the mobile number
                // is empty the sender's phone number is dialed instead.
                PlayPhoneManager.callPhone(this,mReceiveModel.getSenderName(),
                        StringUtils.isEmpty(mReceiveModel.getMailNo()) ? "" : mReceiveModel.getMailNo(),
                        StringUtils.isEmpty(mReceiveModel.getSenderMobile()) ? mReceiveModel.getSenderPhone() : mReceiveModel.getSenderMobile(),
                        mReceiveModel.getOrderId(), new PlayPhoneManager.PhoneStateListener() {
                            @Override
                            public void callSuccess(String successContent) {
                                UIUtils.showToastSafe(successContent);
                            }

                            @Override
                            public void callFailed(int failType, String failContent) {
                                // A failType of -1 shows the text supplied by the manager; any
                                // other failure type shows a generic failure toast.
                                if (-1 == failType) {
                                    UIUtils.showToastSafe(failContent);
                                } else {
                                    UIUtils.showToastSafe("拨打失败");
                                }
                            }
                        }
                );
                break;
            case R.id.iv_sms:
               /*发送短信*/
                SendMessageManager.sendMessage(this, mReceiveModel);
                break;
            case R.id.tv_expense_details:
                mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
                break;
            case R.id.tv_mail_no:
                // A tap loads the current waybill number into the long-click helper and arms it,
                // so the copy works on a later long press.
                manager.setData(tv_mail_no, mReceiveModel.getMailNo());
                manager.setOnLongClick();
                break;
            case R.id.tv_right:
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //发起退款 的提示
                dialog = DialogUtils.createDialog(mContext, "提示", "发起退款后，运费将原路退回，是否确认发起退款?", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, AbnormalReceiveDetailsActivity.class);
                        getReFundResult();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, AbnormalReceiveDetailsActivity.class);
                                dialog.dismiss();
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                );
                dialog.show();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Builds a refund request from the logged-in user's company, mobile, employee number and
     * device, plus the order's receive-order and order ids, and posts it asynchronously as "C358".
     * The loading indicator shown first is hidden on every branch of onTrueMsg.
     */
    private void getReFundResult() {
        showLoading();
        RefundReq req = new RefundReq();
        RefundReq.RefundRequest refund = new RefundReq.RefundRequest();
        refund.setCompanyNo(userInfo.getCompany());
        refund.setMobile(userInfo.getMobile());
        refund.setUserNo(userInfo.getEmpid());
        refund.setDeviceNo(userInfo.getDev1());
        refund.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        refund.setOrderId(mReceiveModel.getOrderId());
        req.setData(refund);
        new HttpTask<RefundReq, RefundRes>(mContext) {

            @Override
            public void onTrueMsg(RefundReq t1, RefundRes t2) {
                // A missing response or a missing body is reported as a refund failure, and the
                // refund button stays visible so the courier can retry.
                if (!CommonUtil.notNull(t2)) {
                    hideLoading();
                    com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("退款失败");
                    return;
                } else {
                    RefundRes.RefundResponse response = t2.getBody();
                    if (!CommonUtil.notNull(response)) {
                        hideLoading();
                        com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("退款失败");
                        return;
                    }
                    // The server's remark is shown whatever the result. Only a true result hides
                    // the refund container and button, so a second refund cannot be started from
                    // this screen.
                    boolean is = response.isResult();
                    hideLoading();
                    com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(response.getRemark());
                    if (!is) return;
                    right.setVisibility(View.GONE);
                    tv_right.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFalseMsg(RefundReq t1, RefundRes t2) {
                hideLoading();
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("退款失败");
            }

            @Override
            public void onErrorMsg(RefundReq t1) {
                hideLoading();
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("退款失败");
            }
        }.sendPostJsonAsyncRequest("C358", req, true);
    }
}
