/*
 * Lets a courier check, adjust and confirm the freight and weight of one pickup order, then submit
 * it to the server and move on to payment. The order arrives as a ReceiveModel in the intent;
 * showData sets up the screen for the order's kind (VIP, "MF", isInterParts, recovery) and starts
 * a freight lookup through GetFreightManager, whose result comes back in onSuccess or onFail and
 * sets mFreight as the upper cap for the freight field. Editing the weight, the dimensions or the
 * volume dialog calls getFreight again, and every change to the freight field recomputes the
 * totals in showVipData. Confirming goes through toConfirmFreight, which picks a pay type and a
 * mode, and then getMeasure, which posts the request, saves the updated order locally, broadcasts
 * EventBus events and opens the next screen.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.GetFreightManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.FreightMeasureReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetFreightReq;
import com.prisalin.ralvodex.receiveModule.order.response.FreightMeasureRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetFreightRes;
import com.prisalin.ralvodex.receiveModule.utils.SoftKeyBoardListener;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运费核算
 */
public class FreightMeasureActivity extends BaseActivity implements View.OnClickListener, GetFreightManager.OnGetFreightLister {

    /**
     * 顶部右侧按钮区域
     */
    private LinearLayout right;
    /**
     * Right-hand action bar text that opens the volume-weight dialog; hidden when
     * isInterParts(mReceiveModel, 0) is true, because those orders take their dimensions on the
     * main screen.
     */
    private TextView tv_right_one;
    /**
     * 省份文字
     */
    private TextView tv_province_name;
    /**
     * 运费合计数字
     */
    private CursorEndEditText tv_freight_number;
    /**
     * 重量合计数字
     */
    private CursorEndEditText tv_freight_weight_number;
    /**
     * 确认运费按钮
     */
    private Button btn_confirm_freight;
    /**
     * 运费的-号
     */
    private ImageView freight_measure_delete;
    /**
     * 运费的+号
     */
    private ImageView freight_measure_add;
    /**
     * 重量的-号
     */
    private ImageView freight_measure_weight_delete;
    /**
     * 重量的+号
     */
    private ImageView freight_measure_weight_add;
    /**
     * 确认运费并扫码支付 按钮
     */
    private Button btn_confirm_freight_and_pay;

    /**
     * Coupon label, shown only for the "MF" product type.
     */
    private TextView tv_coupon;
    /**
     * 费用明细的金额
     */
    private TextView tv_service_fee;
    /**
     * 会员满减
     */
    private TextView tv_discount;
    /**
     * 专用
     */
    private TextView tv_free;
    /**
     * 专用卷
     */
    private TextView tv_vouchers;
    /**
     * 合计的金额
     */
    private TextView tv_total;
    /**
     * 运费合计数字 专用的
     */
    private TextView tv_total_num;
    /**
     * vip显示与隐藏
     */
    private LinearLayout ll_vip, ll_total_num, ll_total;
    /**
     * Coupon row, shown for "MF" orders and hidden for VIP and ordinary orders.
     */
    private RelativeLayout rl_coupon;
    /**
     * Two unit labels that showData shows or hides in opposite ways: tv_yuan is shown when the
     * plus/minus freight buttons are hidden, and img_yuan is shown when they are shown.
     */
    private TextView tv_yuan, img_yuan;
    /**
     * 专用的说明
     */
    private TextView tv_note;
    /**
     * Panel shown only for recovery orders, where the freight is not collected; btn_close hides
     * it.
     */
    private RelativeLayout rl_navigation;
    /**
     * Collapses rl_navigation.
     */
    private TextView btn_close;

    /**
     * The order being measured, read from the intent in init; getMeasure writes the confirmed
     * weight, freight, pay type and monthly id back into it before it is saved and broadcast.
     */
    private ReceiveModel mReceiveModel;

    /**
     * Runs the freight lookup; this activity is registered as its listener in initClick, so
     * results arrive in onSuccess and onFail.
     */
    private GetFreightManager mGetFreightManager;
    /**
     * Volume-weight bottom sheet, created on first use and reused afterwards; a new content view
     * is set each time it is opened.
     */
    private BottomSheetDialog dialog;

    private DecimalFormat doubleFormat;//double两位小数

    /**
     * Set only by onSuccess from the looked-up base fee and cleared by getFreight and onFail;
     * while it is empty the freight field has no company-price cap.
     */
    private String mFreight;//公司定价
    private boolean mRecovery;//空包回收
    private TextView tv_weight_show, tv_freight_show;

    private RelativeLayout rl_length;
    private RelativeLayout rl_width;
    private RelativeLayout rl_height;
    private CursorEndEditText et_length;
    private CursorEndEditText et_width;
    private CursorEndEditText et_height;
    private View tv_line_length;
    private View tv_line_width;
    private View tv_line_height;

    /**
     * Cached result of isInterParts(mReceiveModel, 0); decides whether length, width and height
     * rows are shown and whether the 1500 freight limit applies.
     */
    private boolean mInterParts;
    /**
     * Score-payment freight limit from the last lookup; -1 means none was returned, and
     * toConfirmFreight then uses 500.
     */
    private int mAliScoreLimitFreight = -1;
    /**
     * payType is null when the intent had no extra, in which case isOnlinePay falls back to the
     * order's own pay type; "mo_pay" together with moId makes getMeasure send the monthly
     * settlement id.
     */
    private String payType, moId;//传过来的当前付款方式  月结支付 从月结界面过来moId 有值

    private TextView tv_expense_details;//费用明细
    private ExpenseDetailManager mExpenseDetailManager;
    /**
     * Discount taken from the third "|"-separated part of the order's card info in showData; it
     * stays 0.00 when that info is missing or does not have exactly three parts.
     */
    private Double discount = 0.00;

    /**
     * Local store that getMeasure uses to persist the confirmed order.
     */
    private ReceiveModelDaoUtils mReceiveDaoUtils;

    @Override
    protected void init() {
        // The base init runs first, then the layout is inflated here, so initView can find its
        // views afterwards.
        super.init();
        setContentView(R.layout.activity_freight_measure);

        // Every later step reads mReceiveModel without a null check, so this screen needs the
        // "receiveModel" extra.
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        payType = getIntent().getStringExtra("payType");
        moId = getIntent().getStringExtra("moId");

        // Used by the plus and minus buttons, so a stepped value such as 3 becomes "3.00".
        doubleFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        mReceiveDaoUtils = new ReceiveModelDaoUtils(this);
        mGetFreightManager = new GetFreightManager(this);
        // A VIP tag of "1" overrides any pay type passed in, on both the field and the model, so
        // getMeasure and isOnlinePay see cash payment.
        if (StringUtils.equals("1", mReceiveModel.getYzdVipTag())) {//VIP客户按现金支付
            payType = "cashpay";
            mReceiveModel.setPayType("cashpay");
        }
        mRecovery = CommonUtil.isRecovery(mReceiveModel);//空包回收
        mInterParts = CommonUtil.isInterParts(mReceiveModel, 0);
        // The second argument selects the detail mode used by ExpenseDetailManager; the
        // tv_expense_details click later opens its dialog.
        mExpenseDetailManager = new ExpenseDetailManager(this, 1);//费用明细
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("运费核算");
    }

    @Override
    protected void initView() {
        right = findViewById(R.id.right);
        tv_right_one = findViewById(R.id.tv_right_one);
        right.setVisibility(View.VISIBLE);
        // Dimension-based orders enter length, width and height directly on this screen, so the
        // volume dialog entry is hidden for them.
        tv_right_one.setVisibility(CommonUtil.isInterParts(mReceiveModel, 0) ? View.GONE : View.VISIBLE);
        tv_right_one.setText("按体积计重");

        tv_province_name = findViewById(R.id.tv_province_name);
        tv_freight_number = findViewById(R.id.tv_freight_number);
        tv_freight_weight_number = findViewById(R.id.tv_freight_weight_number);
        btn_confirm_freight = findViewById(R.id.btn_confirm_freight);
        freight_measure_delete = findViewById(R.id.freight_measure_delete);
        freight_measure_add = findViewById(R.id.freight_measure_add);
        freight_measure_weight_delete = findViewById(R.id.freight_measure_weight_delete);
        freight_measure_weight_add = findViewById(R.id.freight_measure_weight_add);
        btn_confirm_freight_and_pay = findViewById(R.id.btn_confirm_freight_and_pay);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_service_fee = findViewById(R.id.tv_service_fee);
        tv_discount = findViewById(R.id.tv_discount);
        tv_free = findViewById(R.id.tv_free);
        tv_vouchers = findViewById(R.id.tv_vouchers);
        tv_total = findViewById(R.id.tv_total);
        tv_total_num = findViewById(R.id.tv_total_num);
        ll_vip = findViewById(R.id.ll_vip);
        ll_total_num = findViewById(R.id.ll_total_num);
        ll_total = findViewById(R.id.ll_total);

        rl_coupon = findViewById(R.id.rl_coupon);
        tv_yuan = findViewById(R.id.tv_yuan);
        img_yuan = findViewById(R.id.img_yuan);
        tv_note = findViewById(R.id.tv_note);
        rl_navigation = findViewById(R.id.rl_navigation);
        btn_close = findViewById(R.id.btn_close);
        tv_weight_show = findViewById(R.id.tv_weight_show);
        tv_freight_show = findViewById(R.id.tv_freight_show);

        rl_length = findViewById(R.id.rl_length);
        rl_width = findViewById(R.id.rl_width);
        rl_height = findViewById(R.id.rl_height);
        et_length = findViewById(R.id.et_length);
        et_width = findViewById(R.id.et_width);
        et_height = findViewById(R.id.et_height);
        tv_line_length = findViewById(R.id.tv_line_length);
        tv_line_width = findViewById(R.id.tv_line_width);
        tv_line_height = findViewById(R.id.tv_line_height);

        tv_expense_details = findViewById(R.id.tv_expense_details);

        //键盘是否显示的回调事件
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // initClick must run before showData: it registers the lookup listener and the freight
        // text watcher, and showData both sets the freight text and starts the first lookup.
        initClick();
        showData();
    }

    /**
     * 点击事件
     */
    private void initClick() {
        freight_measure_delete.setOnClickListener(this);
        freight_measure_add.setOnClickListener(this);
        freight_measure_weight_delete.setOnClickListener(this);
        freight_measure_weight_add.setOnClickListener(this);
        btn_confirm_freight.setOnClickListener(this);
        btn_confirm_freight_and_pay.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        tv_expense_details.setOnClickListener(this);
        mGetFreightManager.setModifyOrderTypeLister(this);

        /**
         * 按体积计重
         */
        tv_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomMeasureVolumeDialog(tv_freight_weight_number);
            }
        });

        // Only orders that are not recovery orders may edit the freight; recovery orders show the
        // info panel and a disabled freight field instead.
        if (!mRecovery) {
            rl_navigation.setVisibility(View.GONE);
            //运费金额的输入框监听
            tv_freight_number.setOnTouchListener(new View.OnTouchListener() {
                // Returning true consumes every touch, so when isInterParts(mReceiveModel, 1)
                // holds the freight field cannot be tapped into; otherwise touches pass through
                // normally.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return CommonUtil.isInterParts(mReceiveModel, 1);
                }
            });
            tv_freight_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    showVipData();
                    String input = s.toString();
                    // Clamps to the company price: with mFreight "12.00", typing 15 shows a toast
                    // and resets the text to "12.00". The reset fires this watcher again, but the
                    // value is then no longer greater, so it stops there.
                    if (CommonUtil.notNull(mFreight) && CommonUtil.notNull(input) && !".".equals(input)) {
                        if (Double.parseDouble(input) > Double.parseDouble(mFreight)) {
                            UIUtils.showToastSafe("运费不可超过公司定价");
                            tv_freight_number.setText(mFreight);
                        }
                    }

                }
            });
        } else {
            rl_navigation.setVisibility(View.VISIBLE);
            tv_freight_number.setEnabled(false);
        }


        tv_freight_weight_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Gaining focus blanks the freight so a stale price is not shown while the weight is
            // edited; losing focus looks up the freight for the new weight and recomputes the
            // totals.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //当光标获得焦点的时候是否置空运费的显示
                    tv_freight_number.setText(mRecovery ? "--" : "");
                } else {
                    getFreight();
                    showVipData();
                }
            }
        });

    }


    /**
     * 展示数据
     */
    private void showData() {
        //省份的显示
        String receiverCity = mReceiveModel.getReceiverCity();

        if (!StringUtils.isEmpty(receiverCity)) {
            if (receiverCity.length() >= 3) {
                tv_province_name.setText(receiverCity.substring(0, 3));
            } else {
                tv_province_name.setText(receiverCity);
            }
        } else {
            tv_province_name.setText("");
        }

        //重量和运费的显示
        if (StringUtils.isEmpty(mReceiveModel.getWeight())) {
            tv_freight_number.setText("");
        } else {
            tv_freight_number.setText(mReceiveModel.getFreight() + "");
        }
        tv_freight_weight_number.setText(mReceiveModel.getWeight());

        // The weight field is capped at 60 by NumberFilter, the same limit the weight-plus button
        // and the volume dialog enforce.
        InputFilter[] filters = {new NumberFilter(60, "重量不可超过60kg上限")};
        // Freight cap by order kind: "MF" and isInterParts orders get 999999, other orders get
        // 1500, which matches the check in the freight-plus button.
        if (StringUtils.equals("MF", mReceiveModel.getProductType())) {
            InputFilter[] filters1 = {new NumberFilter(999999, "")};
            tv_freight_number.setFilters(filters1);
            tv_freight_number.setTextColor(getResources().getColor(R.color.red));
            tv_coupon.setVisibility(View.VISIBLE);
        } else {
            if (mInterParts) {
                InputFilter[] filters1 = {new NumberFilter(999999, "")};
                tv_freight_number.setFilters(filters1);
            } else {
                InputFilter[] filters1 = {new NumberFilter(1500, "运费不可超过1500元上限")};
                tv_freight_number.setFilters(filters1);
            }
            tv_coupon.setVisibility(View.GONE);
        }

        tv_freight_weight_number.setFilters(filters);

        // The same filter object is shared by all three dimension fields; its message describes
        // the 1 to 999 range.
        InputFilter[] filters1 = {new NumberFilter(999, "只能输入1-999", 1)};
        et_length.setFilters(filters1);
        et_width.setFilters(filters1);
        et_height.setFilters(filters1);

        if (CommonUtil.notNull(mReceiveModel.getCardInfo())) {
            // Card info is split on a literal "|" (escaped for the regex); for example "x|y|5"
            // gives a discount of 5.0, while any count other than three parts leaves the discount
            // at 0.00.
            String[] youhui = mReceiveModel.getCardInfo().split("\\|");
            if (youhui.length == 3) {
                String number = youhui[2];
                if (!StringUtils.isEmpty(number)) {
                    discount = Double.valueOf(number);
                }
            }
        }

        // Three display modes: VIP shows the summary rows and the special-use label without the
        // stepper buttons, "MF" shows the coupon row and the stepper buttons without the totals,
        // and other orders show the total with the discount row highlighted only when a discount
        // exists.
        if (StringUtils.equals("1", mReceiveModel.getYzdVipTag())) {//VIP专用逻辑
            tv_yuan.setVisibility(View.VISIBLE);
            ll_vip.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.GONE);

            ll_total_num.setVisibility(View.VISIBLE);
            ll_total.setVisibility(View.VISIBLE);
            freight_measure_delete.setVisibility(View.GONE);
            img_yuan.setVisibility(View.GONE);
            freight_measure_add.setVisibility(View.GONE);
            tv_vouchers.setVisibility(View.GONE);//专用卷
            tv_discount.setTextColor(getResources().getColor(R.color.black_11));
            tv_free.setVisibility(View.VISIBLE);//专用

            tv_note.setVisibility(View.VISIBLE);
            tv_note.setText("禁止向韵尊达VIP客户收费，寄件实际产生的费用由总公司承担，订单成功揽件发出后，寄件费用当日转入到您的韵镖侠钱包！");


        } else if (StringUtils.equals("MF", mReceiveModel.getProductType())) {
            tv_yuan.setVisibility(View.GONE);
            ll_vip.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.VISIBLE);
            ll_total_num.setVisibility(View.GONE);
            ll_total.setVisibility(View.GONE);
            freight_measure_delete.setVisibility(View.VISIBLE);
            img_yuan.setVisibility(View.VISIBLE);
            freight_measure_add.setVisibility(View.VISIBLE);

            tv_note.setVisibility(View.GONE);

        } else {
            tv_yuan.setVisibility(View.VISIBLE);
            ll_vip.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.GONE);

            ll_total_num.setVisibility(View.GONE);
            ll_total.setVisibility(View.VISIBLE);
            freight_measure_delete.setVisibility(View.GONE);
            img_yuan.setVisibility(View.GONE);
            freight_measure_add.setVisibility(View.GONE);

            // The special-use label appears only when the settlement method is "company".
            tv_free.setVisibility(StringUtils.equals("company", mReceiveModel.getSettlementMethod()) ? View.VISIBLE : View.GONE);

            if (StringUtils.equals("pdd_nx", mReceiveModel.getPartnerId())) {
                tv_discount.setText("0.0");
            }

            // Compares by unboxing; only an exact zero discount hides the voucher text and the
            // note.
            if (discount == 0.00) {
                tv_vouchers.setVisibility(View.GONE);//专用卷
                tv_note.setVisibility(View.GONE);
                tv_discount.setTextColor(getResources().getColor(R.color.black_11));
            } else {
                tv_vouchers.setVisibility(View.VISIBLE);//专用卷
                tv_note.setVisibility(View.VISIBLE);
                tv_discount.setTextColor(getResources().getColor(R.color.color_FF3636));
                tv_note.setText("请按优惠后金额收款，订单揽件发出后，优惠部分将发放到您的韵镖侠钱包!");
            }
        }
        //空包回收
        if (mRecovery) {
            tv_discount.setText("--");
            tv_vouchers.setText("");
            tv_total.setText("--");
            tv_service_fee.setText("--");//费用明细
            tv_freight_number.setText("--");
            tv_weight_show.setVisibility(View.VISIBLE);
            tv_freight_show.setVisibility(View.VISIBLE);
            tv_note.setVisibility(View.VISIBLE);
            tv_note.setText("无需向顾客收费, 分拨校验后统一付费");
        } else if (CommonUtil.isNoFree(mReceiveModel) || CommonUtil.isPddNX(mReceiveModel)) {//免费订单合计显示0
            tv_total.setText("0.0");
            tv_total_num.setText("0.0");
        } else if (tv_note.getVisibility() == View.GONE && StringUtils.equals("onlinepay", mReceiveModel.getPayType())) {
            tv_note.setVisibility(View.VISIBLE);
            tv_note.setText("输入重量或体积重量误差需小于0.5kg，否则将对少收的运费回算、补收！");
        }

        //禁止校正运费
        if ("MF".equals(mReceiveModel.getProductType())) {
            freight_measure_delete.setVisibility(View.GONE);
            freight_measure_delete.setClickable(false);
            freight_measure_add.setVisibility(View.GONE);
            freight_measure_add.setClickable(false);
            tv_freight_number.setEnabled(false);
        }

        if (mInterParts) {
            rl_length.setVisibility(View.VISIBLE);
            rl_width.setVisibility(View.VISIBLE);
            rl_height.setVisibility(View.VISIBLE);
            tv_line_length.setVisibility(View.VISIBLE);
            tv_line_width.setVisibility(View.VISIBLE);
            tv_line_height.setVisibility(View.VISIBLE);
        } else {
            rl_length.setVisibility(View.GONE);
            rl_width.setVisibility(View.GONE);
            rl_height.setVisibility(View.GONE);
            tv_line_length.setVisibility(View.GONE);
            tv_line_width.setVisibility(View.GONE);
            tv_line_height.setVisibility(View.GONE);
        }

        // Button setup: recovery turns the second button into a grey cancel, which onClick
        // recognises by its text; isInterParts orders use only the second button, which submits
        // with mode 2; other orders use only the first, labelled for immediate collection when
        // isOnlinePay is true.
        if (mRecovery) {
            btn_confirm_freight_and_pay.setVisibility(View.VISIBLE);
            btn_confirm_freight_and_pay.setText("取消");
            btn_confirm_freight_and_pay.setBackgroundColor(com.prisalin.ralvodex.receiveModule.utils.UIUtils.getColor(R.color.color_E0E0E0));
            btn_confirm_freight.setText("确认");
        } else if (CommonUtil.isInterParts(mReceiveModel, 0)) {
            btn_confirm_freight.setVisibility(View.GONE);
            btn_confirm_freight_and_pay.setVisibility(View.VISIBLE);
        } else {
            btn_confirm_freight.setText(isOnlinePay() ? "立即收款" : "确认运费");//在线支付取名为立即收款
            btn_confirm_freight_and_pay.setVisibility(View.GONE);
        }

        // The first lookup runs once the fields and filters are set, and the totals are drawn
        // straight after from whatever the freight field holds.
        getFreight();
        showVipData();
    }

    /**
     * 是否为未支付的在线支付订单（非支付分、非免费）
     */
    private boolean isOnlinePay() {
        // The explicit payType from the intent takes priority over the order's stored pay type;
        // both branches then need an empty or "0" pay status and exclude payment-score and free
        // orders.
        if (payType == null) {
            if (StringUtils.equals("onlinepay", mReceiveModel.getPayType())
                    && (StringUtils.isEmpty(mReceiveModel.getPayStatus()) || StringUtils.equals("0", mReceiveModel.getPayStatus()))
                    && !CommonUtil.isPaymentPoints(mReceiveModel)
                    && !CommonUtil.isNoFree(mReceiveModel))
                return true;
        } else {
            if (StringUtils.equals("onlinepay", payType)
                    && (StringUtils.isEmpty(mReceiveModel.getPayStatus()) || StringUtils.equals("0", mReceiveModel.getPayStatus()))
                    && !CommonUtil.isPaymentPoints(mReceiveModel)
                    && !CommonUtil.isNoFree(mReceiveModel))
                return true;
        }
        return false;
    }

    /**
     * 会员逻辑显示，显示运费费用明细和合计金额
     */
    private void showVipData() {
        // Recovery orders keep the placeholders that showData set, so nothing is recomputed for
        // them.
        if (!mRecovery) {//非空包回收
            tv_weight_show.setVisibility(View.GONE);
            tv_freight_show.setVisibility(View.GONE);
            String freight = tv_freight_number.getText().toString();
            //优惠部分  专用卷
            tv_discount.setText(String.format("%.2f", discount));
            tv_vouchers.setText("已优惠" + String.format("%.2f", discount) + "元");

            //费用明细
            Double totalFee = CommonUtil.getTotalFee(mReceiveModel, false);
            // That partner id shows a zero service fee, although the total below still adds
            // totalFee.
            if (StringUtils.equals("pdd_nx", mReceiveModel.getPartnerId()))
                tv_service_fee.setText("0");
            else
                tv_service_fee.setText(String.format("%.2f", totalFee));
            tv_expense_details.setVisibility(totalFee > 0.0 ? View.VISIBLE : View.GONE);

            if (CommonUtil.isNoFree(mReceiveModel)) {
                tv_total.setText("0.0");
                tv_total_num.setText("0.0");
            } else {
                Double freight1 = 0.00;
                // An empty field or a lone "." typed mid-entry counts as 0 so that Double.valueOf
                // is not given an unparsable value.
                if (StringUtils.isEmpty(freight) || ".".equals(freight)) {
                    freight1 = 0.00;
                } else {
                    freight1 = Double.valueOf(freight);
                }
                Double discount1 = 0.00;
                if (StringUtils.isEmpty(tv_discount.getText().toString())) {
                    discount1 = 0.00;
                } else {
                    discount1 = Double.valueOf(tv_discount.getText().toString());
                }
                //合计 = 运费 + 费用明细的金额 - 优惠，最小为0
                double total_d = freight1 + totalFee - discount1 > 0.0 ? freight1 + totalFee - discount1 : 0.0;
                tv_total.setText(String.format("%.2f", total_d));
                // The special-use total mirrors the main total and is later passed to
                // PaySuccessActivity as "totalNum".
                tv_total_num.setText(tv_total.getText().toString());
            }
        }
    }

    /**
     * 获取运费核算费用
     * 空包回收不查询运费
     */
    private void getFreight() {
        // Cleared before any check, so while a lookup is pending, or when it is skipped, neither
        // the watcher nor getMeasure applies a company-price cap.
        mFreight = "";
        // A lookup needs both addresses and a weight, and is never made for recovery orders.
        if (CommonUtil.notNull(mReceiveModel.getSenderAddress())
                && CommonUtil.notNull(mReceiveModel.getReceiverAddress())
                && CommonUtil.notNull(tv_freight_weight_number.getText().toString()) && !mRecovery) {
            String length = et_length.getText().toString().trim();
            String width = et_width.getText().toString().trim();
            String height = et_height.getText().toString().trim();

            // Dimension-based orders wait until all three sizes are filled; mFreight has already
            // been cleared by then.
            if (CommonUtil.isInterParts(mReceiveModel, 0) && (StringUtils.isEmpty(length) || StringUtils.isEmpty(width) || StringUtils.isEmpty(height))) {
                return;
            }

            // Blanking the freight fires the watcher, so the totals drop to fees minus discount
            // until the result arrives.
            tv_freight_number.setText("");
            List<GetFreightReq.GetFreightRequest.DataBean> mList = new ArrayList<>();
            GetFreightReq.GetFreightRequest.DataBean dataBean = new GetFreightReq.GetFreightRequest.DataBean();

            String senderAddress = mReceiveModel.getSenderAddress();
            String receiverAddress = mReceiveModel.getReceiverAddress();
            String senderCity = mReceiveModel.getSenderCity();
            String receiverCity = mReceiveModel.getReceiverCity();
            dataBean.setWeight(CommonUtil.notNull(tv_freight_weight_number.getText().toString()) ? new BigDecimal(tv_freight_weight_number.getText().toString()) : null);
            dataBean.setOrderId(mReceiveModel.getOrderId());
            dataBean.setOrderType(mReceiveModel.getOrderType());
            dataBean.setMarkingTypes(mReceiveModel.getMarkingTypes());
            dataBean.setSenderCity(senderCity);
            dataBean.setSenderAddress(senderAddress);
            dataBean.setReceiverCity(receiverCity);
            dataBean.setReceiverAddress(receiverAddress);
            // Empty dimension fields are sent as 0.
            dataBean.setLength(CommonUtil.notNull(et_length.getText().toString()) ? Integer.parseInt(et_length.getText().toString().trim()) : 0);
            dataBean.setWidth(CommonUtil.notNull(et_width.getText().toString()) ? Integer.parseInt(et_width.getText().toString().trim()) : 0);
            dataBean.setHeight(CommonUtil.notNull(et_height.getText().toString()) ? Integer.parseInt(et_height.getText().toString().trim()) : 0);
            // && binds tighter than ||, so the order counts as insured when its type is "insured"
            // or its marking types contain "INSURED"; the anonymous flag below works the same way
            // with "1" or "PRI".
            dataBean.setHasPremium("insured".equals(mReceiveModel.getOrderType()) || CommonUtil.notNull(mReceiveModel.getMarkingTypes()) && mReceiveModel.getMarkingTypes().contains("INSURED"));
            dataBean.setDeclaredValue(CommonUtil.notNull(mReceiveModel.getOtherCharges()) ? new BigDecimal(mReceiveModel.getOtherCharges()) : null);//保价金额
            dataBean.setAnonymous("1".equals(mReceiveModel.getIsProtectPrivacy()) || CommonUtil.notNull(mReceiveModel.getMarkingTypes()) && mReceiveModel.getMarkingTypes().contains("PRI"));
            mList.add(dataBean);
            //调接口
            mGetFreightManager.getFteightHttp(mList, tv_freight_number);
        }
    }

    /**
     * 计算体积重量的底部弹框
     */
    private void showBottomMeasureVolumeDialog(CursorEndEditText freightNumber) {
        // A new content view is inflated on each call, even when the dialog turns out to be
        // already showing and the method returns.
        View view = getLayoutInflater().inflate(R.layout.dialog_measure_volume, null);

        if (dialog == null) {
            dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.show();
        } else {
            return;
        }

        //初始化视图
        ImageView close_volume = view.findViewById(R.id.volume_close);
        TextView btn_button = view.findViewById(R.id.btn_confirm);
        // These local fields belong to the dialog and hide the activity's dimension fields of the
        // same name; values typed here never reach et_length, et_width or et_height on the main
        // screen.
        EditText et_length = view.findViewById(R.id.et_length);
        EditText et_width = view.findViewById(R.id.et_width);
        EditText et_height = view.findViewById(R.id.et_height);
        EditText et_weight = view.findViewById(R.id.et_weight);
        InputFilter[] filters1 = {new NumberFilter(999, "只能输入1-999", 1)};
        InputFilter[] filters = {new NumberFilter(60, "重量不可超过60kg上限", 0)};
        et_weight.setFilters(filters);
        et_length.setFilters(filters1);
        et_width.setFilters(filters1);
        et_height.setFilters(filters1);

        //关闭
        close_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认
        btn_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String length = et_length.getText().toString().trim();
                String width = et_width.getText().toString().trim();
                String height = et_height.getText().toString().trim();
                String weight = et_weight.getText().toString().trim();
                if (StringUtils.isEmpty(length) || StringUtils.isEmpty(width) || StringUtils.isEmpty(height) || StringUtils.isEmpty(weight)) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("物品信息不能为空");
                    return;
                }
                // Worked example: 40×30×20 = 24000, and with divisor 8000 that is 3.00 kg; an
                // actual weight of 2 then gives "3.00", while an actual weight of 5 gives "5".
                double volume = Double.parseDouble(length) * Double.parseDouble(width) * Double.parseDouble(height);
                //体积重量：特定件除以6000，普通件除以8000，取与实际重量的较大值
                int internation = CommonUtil.isInterParts(mReceiveModel, -1) ? 6000 : 8000;
                // The actual weight wins only when strictly greater; otherwise a volume weight
                // above 60 is rejected and the dialog stays open, since dismiss is reached only on
                // the accepted paths.
                if (Double.parseDouble(weight) > volume / internation) {
                    freightNumber.setText(weight);
                    getFreight();
                } else if (volume / internation > 60) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("物品体积过大，不支持揽件");
                    return;
                } else {
                    String volumeStr = String.format("%.2f", volume / internation);
                    freightNumber.setText(volumeStr);
                    getFreight();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expense_details://费用明细
                mExpenseDetailManager.showAddValueDialog(mReceiveModel, false, false);
                break;
            case R.id.btn_confirm_freight:  //确认运费
                toConfirmFreight();
                break;

            // Recovery orders label this button as cancel in showData, so it closes the screen; in
            // every other mode it submits with mode 2.
            case R.id.btn_confirm_freight_and_pay://确认
                if ("取消".equals(btn_confirm_freight_and_pay.getText())) {
                    finish();
                } else {
                    getMeasure(2, "");
                }
                break;
            case R.id.freight_measure_delete://运费-
                //获取运费框的内容
                String tv_freight = tv_freight_number.getText().toString().trim();
                //判断运费框中是否为空，false表示不为空
                if (!StringUtils.isEmpty(tv_freight)) {
                    // Decrements by 1 down to a floor of 0: 5 becomes "4.00", 0.5 becomes "0". A
                    // value already at 0 or below shows a toast instead. The watcher then
                    // recomputes the totals and applies the company cap.
                    double freight = Double.parseDouble(tv_freight);
                    if (freight > 0) {
                        //运费减少
                        double deductFreight = freight - 1;
                        if (deductFreight > 0) {
                            tv_freight_number.setText(doubleFormat.format(deductFreight) + "");
                        } else {
                            tv_freight_number.setText("0");
                        }
                    } else {
                        UIUtils.notRepeatToast("请重新输入正确的运费");
                        return;
                    }
                } else {
                    UIUtils.notRepeatToast("请重新输入正确的运费");
                    return;
                }

                break;
            case R.id.freight_measure_add://运费+
                //获取运费框的内容
                String tv_freight2 = tv_freight_number.getText().toString().trim();
                if (!StringUtils.isEmpty(tv_freight2)) {
                    double freight = Double.parseDouble(tv_freight2);
                    // The 1500 limit is skipped for isInterParts orders, matching their larger
                    // input filter; an empty field starts at "1.00".
                    double plusFreight = freight + 1;
                    if (!mInterParts && plusFreight > 1500) {
                        UIUtils.notRepeatToast("运费不能大于1500");
                        plusFreight = freight;
                    }
                    tv_freight_number.setText(doubleFormat.format(plusFreight) + "");
                } else {
                    tv_freight_number.setText(doubleFormat.format(1.0) + "");
                }
                break;
            case R.id.freight_measure_weight_delete://重量-
                //获取重量框的内容
                String tv_freight_weight = tv_freight_weight_number.getText().toString().trim();
                //判断重量框的内容是否为空，false表示不为空
                if (!StringUtils.isEmpty(tv_freight_weight)) {
                    // Only weights above 1 are decremented, so 1.5 becomes "0.50" and triggers a
                    // lookup, while 0.8 is left unchanged without a message.
                    double freight = Double.parseDouble(tv_freight_weight);
                    if (freight > 0) {
                        if (freight > 1) {
                            //重量减少
                            double deductWeight = freight - 1;
                            tv_freight_weight_number.setText(doubleFormat.format(deductWeight) + "");
                            getFreight();
                        }
                    } else {
                        UIUtils.notRepeatToast("请重新输入正确的重量");
                        return;
                    }
                } else {
                    UIUtils.notRepeatToast("请重新输入正确的重量");
                    return;
                }

                break;
            case R.id.freight_measure_weight_add://重量+
                //重量+增加
                String tv_freight_weight2 = tv_freight_weight_number.getText().toString().trim();
                if (!StringUtils.isEmpty(tv_freight_weight2)) {
                    double freightWeight = Double.parseDouble(tv_freight_weight2);
                    // Capped at 60 like the weight filter; the lookup runs on every press,
                    // including when the cap held the value back.
                    double plusWeight = freightWeight + 1;
                    if (plusWeight > 60) {
                        UIUtils.notRepeatToast("重量不能大于60");
                        plusWeight = freightWeight;
                    }
                    tv_freight_weight_number.setText(doubleFormat.format(plusWeight) + "");
                } else {
                    tv_freight_weight_number.setText(doubleFormat.format(1.0) + "");
                }
                getFreight();
                break;
            case R.id.btn_close://收起运费核算
                rl_navigation.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void toConfirmFreight() {
        // Pay routing: isWechatScore without isMerchantMail offers the score or cash;
        // isAlipayScore first compares the total with the limit; unpaid online orders ask for
        // confirmation and use mode 2; everything else confirms straight away with mode 1.
        if (CommonUtil.isWechatScore(mReceiveModel) && !CommonUtil.isMerchantMail(mReceiveModel)) {
            DialogUtils.showSelPayTypeDialog(mContext, "支付分支付", "现金支付", new CenterWindow.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                    switch (view.getId()) {
                        case R.id.btn_pay_mode_one://支付分支付
                            // An empty newPayType keeps the order's existing pay type, while
                            // "cashpay" replaces it in the request and in the model.
                            getMeasure(1, "");
                            break;
                        case R.id.btn_pay_mode_two://现金支付
                            getMeasure(1, "cashpay");
                            break;
                    }
                }
            });
        } else if (CommonUtil.isAlipayScore(mReceiveModel)) {
            // The limit comes from the last lookup and falls back to 500; with a total of 620 and
            // no returned limit, only online collection is offered.
            int limit = mAliScoreLimitFreight == -1 ? 500 : mAliScoreLimitFreight;
            if (CommonUtil.notNull(tv_total.getText().toString()) && Double.parseDouble(tv_total.getText().toString()) > limit) {
                DialogUtils.showCancerDialog(mContext, null
                        , Html.fromHtml("<font color='#000000'>运费超过" + limit + "元, 此单将无法使用芝麻先寄后付自动扣费, </font><font color='#ff0000'>请客户在线支付</font><font color='#000000'>!</font>")
                        , "立即收款", "取消", new CenterWindow.OnCenterItemClickListener() {
                            @Override
                            public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                                if (view.getId() == R.id.btn_ok) {
                                    getMeasure(2, "onlinepay");
                                }
                            }
                        });
            } else {
                DialogUtils.showSelPayTypeDialog(mContext, "芝麻先寄后付", "现金支付", new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                        switch (view.getId()) {
                            case R.id.btn_pay_mode_one://芝麻先寄后付
                                getMeasure(1, "");
                                break;
                            case R.id.btn_pay_mode_two://现金支付
                                getMeasure(1, "cashpay");
                                break;
                        }
                    }
                });
            }
        } else if (isOnlinePay()) {
            DialogUtils.showCancerDialog(mContext, null, Html.fromHtml("<font color='#999999'><big>通知客户支付运费</big></font>"), "确认", "取消", new CenterWindow.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                    if (view.getId() == R.id.btn_ok) {
                        getMeasure(2, "");
                    }
                }
            });
        } else {
            getMeasure(1, "");
        }
    }

    /**
     * 运费核算
     *
     * @param measure_or_pay 1确认运费  2确认运费并扫码支付
     */
    private void getMeasure(final int measure_or_pay, String newPayType) {
        // Blocks a second submission within 1500 ms for this screen's tag.
        if (CommonUtil.isFastDoubleClick(1500, "FreightMeasureActivity")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }

        //运费和重量
        final String freight = tv_freight_number.getText().toString().trim();
        final String weight = tv_freight_weight_number.getText().toString().trim();


        // Checks run in order: weight is present and above 0, the dimensions exist for
        // isInterParts orders, and then, unless the order is a recovery order, the freight is
        // present, within mFreight, and above 0 when the order's stored pay type is "onlinepay".
        if (StringUtils.isEmpty(weight)) {
            UIUtils.notRepeatToast("请重新输入正确的重量");
            return;
        } else if (Double.parseDouble(weight) <= 0) {
            UIUtils.notRepeatToast("请重新输入正确的重量");
            return;
        }
        if (CommonUtil.isInterParts(mReceiveModel, 0)) {
            String length = et_length.getText().toString();
            String width = et_width.getText().toString();
            String height = et_height.getText().toString();
            if (!CommonUtil.notNull(length) || !CommonUtil.notNull(width) || !CommonUtil.notNull(height)) {
                UIUtils.notRepeatToast("请输入物品体积");
                return;
            }
        }

        if (!mRecovery) {
            if (StringUtils.isEmpty(freight)) {
                UIUtils.notRepeatToast("请重新输入正确的运费");
                return;
            }
            if (CommonUtil.notNull(mFreight) && Double.parseDouble(freight) > Double.parseDouble(mFreight)) {
                UIUtils.showToastSafe("运费不可超过公司定价");
                return;
            }
            if ("onlinepay".equals(mReceiveModel.getPayType()) && Double.parseDouble(freight) <= 0) {
                UIUtils.showToastSafe("请根据实际运费输入");
                return;
            }
        }
        showLoading();
        FreightMeasureReq req = new FreightMeasureReq();
        FreightMeasureReq.FreightMeasureRequest request = new FreightMeasureReq.FreightMeasureRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());//公司
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());//员工工号
        request.setMobile(CommonUtil.getCurrentUser().getMobile());//手机号码
        FreightMeasureReq.FreightMeasureRequest.OrdersBean ordersBean = new FreightMeasureReq.FreightMeasureRequest.OrdersBean();
        // Recovery orders always send "0" as the freight, whatever the field shows.
        ordersBean.setFreight(mRecovery ? "0" : freight);
        ordersBean.setWeight(weight);
        // Pay type precedence: monthly settlement from the intent with its moId, then the order's
        // own pay type ("" when null) with its stored monthly id, and finally any non-empty
        // newPayType chosen in toConfirmFreight overrides both.
        if (StringUtils.equals("mo_pay", payType)) {//月结
            ordersBean.setPayType(payType);
            ordersBean.setMoId(moId);
        } else {
            ordersBean.setPayType(mReceiveModel.getPayType() == null ? "" : mReceiveModel.getPayType());
            ordersBean.setMoId(mReceiveModel.getMonthClearId());
        }
        if (CommonUtil.notNull(newPayType)) {
            ordersBean.setPayType(newPayType);
        }
        ordersBean.setOrderId(mReceiveModel.getOrderId());
        ordersBean.setPartnerId(mReceiveModel.getPartnerId() != null ? mReceiveModel.getPartnerId() : "");
        ordersBean.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
        List<FreightMeasureReq.FreightMeasureRequest.OrdersBean> list = new ArrayList<>();
        list.add(ordersBean);
        request.setOrders(list);
        req.setData(request);
        new HttpTask<FreightMeasureReq, FreightMeasureRes>(FreightMeasureActivity.this) {
            @Override
            public void onTrueMsg(FreightMeasureReq req, FreightMeasureRes res) {
                // Every path through this callback and the two below calls hideLoading, matching
                // the showLoading made before the request.
                if (CommonUtil.notNull(res)) {
                    FreightMeasureRes.FreightMeasureResponse response = res.getBody();
                    if (CommonUtil.notNull(response)) {
                        if (response.isResult()) {
                            mReceiveModel.setFeedFreightTime(DateUtil.getCurrentTime());//反馈运费核算后将当前的时间赋值给时间
                            // Weight and freight are read back from the fields when the response
                            // arrives, not taken from the values that were sent.
                            mReceiveModel.setWeight(tv_freight_weight_number.getText().toString().trim()); //重量更新一下
                            mReceiveModel.setFreight(mRecovery ? "0" : tv_freight_number.getText().toString().trim()); //运费更新一下
                            if (StringUtils.equals("mo_pay", payType))
                                mReceiveModel.setPayType(payType);
                            else
                                mReceiveModel.setPayType(mReceiveModel.getPayType() == null ? "" : mReceiveModel.getPayType());

                            if (CommonUtil.notNull(newPayType)) {
                                mReceiveModel.setPayType(newPayType);
                            }
                            // A non-null moId from the intent replaces the monthly id; otherwise
                            // the stored id is kept.
                            if (moId == null)
                                mReceiveModel.setMonthClearId(mReceiveModel.getMonthClearId());
                            else
                                mReceiveModel.setMonthClearId(moId);
                            //更新本地
                            mReceiveDaoUtils.update(mReceiveModel);
                            EventBus.getDefault().post(new EventCenter<ReceiveModel>("freightMeasure", mReceiveModel));
                            EventBus.getDefault().post(new EventCenter<String>("needRefreshListNumnber", "stayPayFragment"));
                            //1确认运费  2确认运费并扫码支付
                            if (1 == measure_or_pay) {
                                EventBus.getDefault().post(new EventCenter<String>("finishQRcodePay", "1"));
                                if ("cashpay".equals(newPayType)) {
                                    EventBus.getDefault().post(new EventCenter<String>("CASHPAY", "cashpay"));
                                }
                                hideLoading();
                                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(response.getRemark());
                                if (CommonUtil.isPaymentPoints(mReceiveModel)) {//支付分订单跳转到支付成功页面
                                    Intent intent = new Intent(mContext, PaySuccessActivity.class);
                                    intent.putExtra("mReceiveModel", mReceiveModel);
                                    intent.putExtra("totalNum", tv_total_num.getText().toString());
                                    intent.putExtra("messagedata", "1");
                                    startActivity(intent);
                                }
                                finish();
                            } else if (2 == measure_or_pay) {
                                //在线支付时发射事件
                                if ("onlinepay".equals(newPayType)) {
                                    EventBus.getDefault().post(new EventCenter<String>("ONLINEPAY", "onlinepay"));
                                }
                                hideLoading();
                                Intent intent = new Intent(mContext, QRCodePayActivity.class);
                                intent.putExtra("comeFrom", "freightMeasure");//来源信息：运费核算页面
                                intent.putExtra("receiveModel", mReceiveModel);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            hideLoading();
                            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe(response.getRemark());
                        }
                    } else {
                        hideLoading();
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("核算失败");
                    }
                } else {
                    hideLoading();
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("核算失败");
                }
            }

            @Override
            public void onFalseMsg(FreightMeasureReq req, FreightMeasureRes res) {
                hideLoading();
            }

            @Override
            public void onErrorMsg(FreightMeasureReq req) {
                hideLoading();
            }
        }.sendPostJsonAsyncRequest("C355",
                req, true);
    }

    /**
     * 运费查询成功回调
     */
    @Override
    public void onSuccess(List<GetFreightRes.GetFreightResonse.DataBean> mList) {
        if (!ListUtils.isEmpty(mList) && CommonUtil.notNull(mList.get(0))) {
            // The limit is parsed as an integer; without one it resets to -1 so the default of 500
            // applies.
            mAliScoreLimitFreight = CommonUtil.notNull(mList.get(0).getAliScoreLimitFreight()) ? Integer.valueOf(mList.get(0).getAliScoreLimitFreight()) : -1;
            // The base fee is shown with two decimals, for example 12.5 becomes "12.50", and that
            // text becomes the cap. Because getFreight cleared mFreight before the lookup, the
            // watcher fired by this setText applies no clamp.
            tv_freight_number.setText(CommonUtil.notNull(mList.get(0).getBaseFee()) ? String.format("%.2f", mList.get(0).getBaseFee()) : "");
            mFreight = tv_freight_number.getText().toString();
        } else {
            mAliScoreLimitFreight = -1;
            tv_freight_number.setText("");
            mFreight = "";
        }
    }

    @Override
    public void onFail() {
        // A failed lookup removes the limit, the freight text and the cap, so the courier must
        // enter the freight by hand with only the input filter as a limit.
        mAliScoreLimitFreight = -1;
        tv_freight_number.setText("");
        mFreight = "";
    }

    /**
     * 监听软键盘的关闭事件
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
            // Acts on the field that held focus when the keyboard closed.
            View focused = mRootView.findFocus();
            if (focused == null) {
                return;
            }
            switch (focused.getId()) {
                case R.id.tv_freight_weight_number:
                    // Clearing focus makes the weight focus listener take its focus-lost branch,
                    // which runs the lookup and the totals.
                    tv_freight_weight_number.clearFocus();
                    break;
                case R.id.et_length:
                case R.id.et_width:
                case R.id.et_height:
                    // Dimension fields have no focus listener, so the lookup is started directly
                    // here.
                    getFreight();
                    showVipData();
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the manager's disposables disposes pending lookup subscriptions, so no result
        // is delivered to this screen after it is destroyed.
        if (CommonUtil.notNull(mGetFreightManager) && CommonUtil.notNull(mGetFreightManager.getmCompositeDisposable()))
            mGetFreightManager.getmCompositeDisposable().clear();
    }
}
