/*
 * A form screen for one address entry in a batch receive list, where the user sets goods, product
 * type, value-added services, pay type, remark and freight. init reads the OrderDataBean and list
 * position from the intent, creates the three dialogs and a FeeTotalManager, and registers this
 * activity as callback for all of them. initView binds the views and wires the listeners, then
 * initData copies the model into the form and requests a price. Each dialog callback updates the
 * fields and mReceiveModel, then calls getFreight; the price comes back through onSuccess or Fail.
 * The markingTypes string is shared by all these steps, and confirm sends the edited model back
 * with result code 4006.
 */
package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ExpenseDetailManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.FeeTotalManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;
import com.prisalin.ralvodex.receivescan.rebuild.utils.GoodTypeDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SelectPayTypeDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetGoodsInfoDialogFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * 批量填写物品信息
 */

public class GoodInfoActivity extends BaseActivity implements View.OnClickListener, SetGoodsInfoDialogFragment.OnSetGoodsInfoLister,
        SelectPayTypeDialogFragment.OnSetPayTypeLister, GoodTypeDialogFragment.OnSetGoodTypeLister, FeeTotalManager.GetPriceLister {

    /**
     * 物品相关信息
     */
    private RelativeLayout rl_goods_info;       // 物品信息
    private RelativeLayout rl_good_type;        //物品类型
    private TextView tv_good_info;              // 物品信息的描述
    private RelativeLayout rl_add_value;        // 增值服务
    private TextView tv_add_value;              // 增值服务的描述
    private RelativeLayout rl_pay_type;         // 支付方式的选择
    private TextView tv_pay_type;               // 支付方式选择的描述
    private EditText tv_remark;                 // 备注客户的额外要求；如：只要周中接收、不要周末接收
    private TextView tv_good_type;              //物品类型
    private ImageView iv_async;                 // 同为此地址发货

    private CursorEndEditText et_freight;   // 运费
    private TextView tv_expense_details;    // 费用明细
    private TextView tv_fee_yuan;           // 总运费的￥符号
    private TextView tv_total_fee;          // 总运费的总价
    private TextView btn_confirm;           // 确认

    /**
     * Mirrors the selected state of iv_async and is returned as the "is_async_address" extra on
     * confirm.
     */
    private boolean isSelect;                       // 是否同步到此地址的其余电子面单

    /**
     * Read from the intent, or -1 when the extra is absent, and handed back unchanged so the
     * caller can find the edited entry.
     */
    private int position;                           // 地址item电子面单位置
    private ExpenseDetailManager mExpenseDetailManager;
    private FeeTotalManager feeTotalManager;        // 运费计算类

    private GoodTypeDialogFragment goodTypeDialogFragment;
    private SelectPayTypeDialogFragment selectPayTypeDialogFragment;
    private SetGoodsInfoDialogFragment setGoodsInfoDialogFragment;

    private OrderDataBean mReceiveModel;            // 订单数据

    /**
     * Weight kept as text: "1.00" from init until initData overwrites it from the model;
     * getFreight turns it into a BigDecimal.
     */
    private String mWeight;                         //重量
    private String mLengtht;                        //长
    private String mWidth;                          //宽
    private String mHeight;                         //高
    private String mPayType;                        //支付方式
    /**
     * Price from the last successful lookup, formatted by CommonUtil.totalMoney, or empty after
     * Fail; typed freight may not exceed it.
     */
    private String mFreight;                        //最大物品运费

    /**
     * Only written in onActivityResult, from the "totalSum" extra returned by the value-added
     * screen.
     */
    private Double markingtotalSum = 0.00;         // 所有增值费用总和
    private String markingInfos = "";              // 报价信息串
    /**
     * Comma-delimited service tokens with a leading and trailing comma, where ",0," means none;
     * tokens are added as "PRI," so ",0," becomes ",0,PRI,".
     */
    private String markingTypes = ",0,";           // 产品标识类型组合字符串
    /**
     * Default goods tag with type "2"; its type is checked on confirm and sent to the value-added
     * screen and the model.
     */
    private TypeTag selGoodTypeTag = new TypeTag("2", "服装鞋帽", true);
    private UserInfo mUserInfo;
    /**
     * Fallback name, also used in setGoodsInfo when the dialog returns no tag.
     */
    private String goodsName = "服装鞋帽";


    /**
     * Builds the dialogs and the fee manager before any view exists; initView needs mReceiveModel,
     * so it must be loaded here first.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.good_info_layout);
        setGoodsInfoDialogFragment = new SetGoodsInfoDialogFragment();
        setGoodsInfoDialogFragment.setGoodsInfoBack(this);
        // These defaults only last until initData copies the model's own values over them.
        mWeight = "1.00";
        mPayType = "onlinepay";
        selectPayTypeDialogFragment = new SelectPayTypeDialogFragment();
        goodTypeDialogFragment = new GoodTypeDialogFragment();
        selectPayTypeDialogFragment.setPayTypeBack(this);
        goodTypeDialogFragment.setGoodTypeBack(this);

        // May be null when the extra is missing; initView then shows a toast and finishes instead
        // of calling initData.
        mReceiveModel = this.getIntent().getParcelableExtra("batch_receive_address_info_list");
        position = this.getIntent().getIntExtra("batch_receive_address_list_position", -1);
        mExpenseDetailManager = new ExpenseDetailManager(this, 0);
        feeTotalManager = new FeeTotalManager(this);
        // Sends price results from getBatchPrice to this activity's onSuccess and Fail.
        feeTotalManager.getBatchPriceLister(this);

        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * Copies the incoming model into the fields and views, applies the pay type, and ends with a
     * price request.
     */
    private void initData() {
        String freight = "";
        // String concatenation turns the model's weight into the text that getFreight later
        // parses.
        mWeight = mReceiveModel.getWeight() + "";
        goodsName = mReceiveModel.getGoodsName();
        mPayType = mReceiveModel.getPayType();
        freight = mReceiveModel.getFreight();
        if (mReceiveModel.getMarkingTypes() != null) {
            markingTypes = mReceiveModel.getMarkingTypes();
        }
        if (mReceiveModel.getMarkingInfos() != null) {
            this.markingInfos = mReceiveModel.getMarkingInfos();
        }
        // With name "服装鞋帽" and weight "1.0" this shows "服装鞋帽,1.0 kg"; with an empty name it shows
        // just "1.0 kg".
        tv_good_info.setText((StringUtils.isEmpty(this.goodsName) ? "" : this.goodsName + ",") + this.mWeight + " kg");
        // 不能去除默认包裹的标识，所以当默认填充包裹时，需要将此类型添加
        if (!markingTypes.contains("PRI")) {
            markingTypes = markingTypes + "PRI,";
        }
        tv_add_value.setText(CommonUtil.getMarkingTypes(markingTypes, mReceiveModel.getMarkingInfos()));
        // After the PRI step above, markingTypes always contains "PRI", so it never equals ",0,"
        // and this branch always picks bold.
        if (CommonUtil.notNull(markingTypes) && !",0,".equals(markingTypes)) {
            tv_add_value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv_add_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Setting this text fires the freight watcher; mFreight is still unset here, so the cap
        // check is skipped and only the total is recomputed.
        et_freight.setText(!StringUtils.isEmpty(freight) ? freight : "");
        // Orange bold total when positive, otherwise grey "0.00"; showTotalFeeInfo repeats the
        // same styling.
        Double totalMoney = feeTotalManager.getTotal(mReceiveModel);
        if (totalMoney > 0) {
            tv_fee_yuan.setTextColor(getResources().getColor(R.color.color_FD8904));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
            tv_total_fee.setText(String.format("%.2f", totalMoney));
            tv_total_fee.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv_fee_yuan.setTextColor(getResources().getColor(R.color.color_22));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_22));
            tv_total_fee.setText("0.00");
            tv_total_fee.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // setPayName also rewrites markingTypes and stores it in the model, so it must run after
        // markingTypes is loaded above.
        setPayName(mPayType);
        tv_remark.setText(mReceiveModel.getExtraRequirement());
        if (StringUtils.equals("ZCW", mReceiveModel.getProductType())) {
            tv_good_type.setText("智橙网");
        } else {
            tv_good_type.setText("普快");
        }
        // Price request; the company price arrives later in onSuccess and fills et_freight.
        getFreight();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("所寄物品");
    }

    @Override
    protected void initView() {
        super.initView();
        rl_goods_info = (RelativeLayout) findViewById(R.id.rl_goods_info);
        rl_good_type = (RelativeLayout) findViewById(R.id.rl_good_type);
        tv_good_info = (TextView) findViewById(R.id.tv_good_info);
        rl_add_value = (RelativeLayout) findViewById(R.id.rl_add_value);
        tv_add_value = (TextView) findViewById(R.id.tv_add_value);
        rl_pay_type = (RelativeLayout) findViewById(R.id.rl_pay_type);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_fee_yuan = (TextView) findViewById(R.id.tv_fee_yuan);
        tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        tv_remark = (EditText) findViewById(R.id.tv_remark);
        tv_expense_details = (TextView) findViewById(R.id.tv_expense_details);
        tv_good_type = (TextView) findViewById(R.id.tv_good_type);
        iv_async = (ImageView) findViewById(R.id.iv_async);
        et_freight = (CursorEndEditText) findViewById(R.id.et_freight);
        // NumberFilter is given a limit of 1000 and the toast text for input above it.
        InputFilter[] filters = {new NumberFilter(1000, "运费不能超过1000元")};
        et_freight.setFilters(filters);
        // Listeners are attached before initData, so the setText calls made there already reach
        // the watchers.
        onClick();
        // Without a model nothing on this screen can work, so the activity closes at once.
        if (CommonUtil.notNull(mReceiveModel)) {
            initData();
        } else {
            UIUtils.showToastSafe("请选择收寄件地址");
            finish();
        }
    }

    /**
     * 设置点击与输入监听
     */
    private void onClick() {
        rl_goods_info.setOnClickListener(this);
        rl_add_value.setOnClickListener(this);
        rl_pay_type.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_expense_details.setOnClickListener(this);
        iv_async.setOnClickListener(this);
        rl_good_type.setOnClickListener(this);
        // 实时改变运费
        et_freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold text while a freight is entered, normal when the field is empty.
                String toString = s.toString();
                if (CommonUtil.notNull(toString)) {
                    et_freight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    et_freight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Example: with mFreight "12.00", typing "15" shows a toast and resets the field
                // to "12.00"; that setText re-enters this watcher, which passes because the values
                // are equal.
                if (CommonUtil.notNull(mFreight) && CommonUtil.notNull(toString)) {
                    if (Double.parseDouble(toString) > Double.parseDouble(mFreight)) {
                        UIUtils.showToastSafe("运费不可超过公司定价");
                        et_freight.setText(mFreight);
                    }
                }
                // Every edit, including resets, writes the freight into the model and refreshes
                // the total.
                showTotalFeeInfo();
            }
        });

        tv_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips emoji matched by StringUtils.emoJi; the setText re-enters this watcher,
                // but the second pass finds no match, so it stops there.
                String content = tv_remark.getText().toString().trim();
                if (!StringUtils.isEmpty(content)) {
                    Matcher matcher = StringUtils.emoJi.matcher(content);
                    if (matcher.find()) {
                        String newStr = matcher.replaceAll("")
                                .trim();
                        tv_remark.setText(newStr);
                        //将光标设置在最后
                        tv_remark.setSelection(newStr.length());
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped by onClickEventEnter and the two end calls; the early return on
        // confirm repeats the end calls because it skips the ones at the bottom.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_goods_info:        // 所寄物品信息
                getGoodsInfo();
                break;
            case R.id.rl_good_type:
                // Passes the current product type so the dialog can show the present choice.
                Bundle bundle1 = new Bundle();
                bundle1.putString("productType", mReceiveModel.getProductType());
                goodTypeDialogFragment.setArguments(bundle1);
                goodTypeDialogFragment.show(getSupportFragmentManager(), "goodType");
                break;
            case R.id.rl_add_value:         // 增值服务
                toAddValue();
                break;
            case R.id.rl_pay_type:          // 支付方式
                getPayInfo();
                break;
            case R.id.iv_async:           // 同步此信息到此地址的其余电子面单
                // Toggles the image and keeps isSelect in step with it.
                if (iv_async.isSelected()) {
                    isSelect = false;
                    iv_async.setSelected(false);
                } else {
                    isSelect = true;
                    iv_async.setSelected(true);
                }
                break;
            case R.id.btn_confirm:         // 确定
                // Checks run before anything is written to the model, so a blocked confirm leaves
                // the model as it was.
                if (judgeMentCondition()) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The remark is copied into the model only here, on confirm; typing alone does not
                // change the model.
                mReceiveModel.setExtraRequirement(tv_remark.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("GOOD_INFO_DATA", mReceiveModel);
                intent.putExtra("batch_receive_address_list_position", position);
                intent.putExtra("is_async_address", isSelect);
                // The caller gets the edited model, the same list position and the sync flag under
                // result code 4006.
                setResult(4006, intent);
                finish();
                break;
            case R.id.tv_expense_details:   // 费用明细
                toExpenseDetails();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 判断是否为快速双击，并校验提交的信息
     *
     * @return 不可提交时返回true
     */
    private boolean judgeMentCondition() {
        // Clicks within 2500 ms under the key "lv_find" count as a double click and are blocked.
        if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return true;
        }
        // The goods line always ends in " kg" after initData, so this check only blocks when that
        // text was never set.
        if (!CommonUtil.notNull(tv_good_info.getText().toString())) {
            UIUtils.showToastSafe("物品信息不能为空！");
            return true;
        }
        String toString = et_freight.getText().toString().trim();
        if (StringUtils.isEmpty(toString)) {
            UIUtils.showToastSafe("运费不能为空");
            return true;
        }
        // Zero or negative amounts are refused; the checks run in order and the first failure
        // stops with its own toast.
        if (Double.parseDouble(toString) <= 0.0) {
            UIUtils.showToastSafe("运费不可为0！");
            return true;
        }
        // The same company-price cap as in the freight watcher, checked again because mFreight can
        // change after the last edit.
        if (CommonUtil.notNull(mFreight)) {
            if (Double.parseDouble(toString) > Double.parseDouble(mFreight)) {
                UIUtils.showToastSafe("运费不可超过公司定价");
                return true;
            }
        }

        String type = "";
        // With the default tag this is "2", so the check only blocks when the goods dialog
        // returned a tag with an empty type.
        if (CommonUtil.notNull(selGoodTypeTag)) {
            type = selGoodTypeTag.getType();
        }
        if (StringUtils.isEmpty(type)) {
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
     * 查看费用明细
     */
    private void toExpenseDetails() {
        // Shows the fee breakdown dialog for the current model.
        mExpenseDetailManager.showAddValueDialog(mReceiveModel, true, true);
    }

    /**
     * 获取支付信息
     */
    private void getPayInfo() {
        // Sends the current pay type and service tokens so the dialog opens with the present
        // choice.
        Bundle args = new Bundle();
        args.putString("payType", this.mPayType);
        args.putString("markingType", markingTypes);
        SelectPayTypeDialogFragment dialog = selectPayTypeDialogFragment;
        // The isAdded check stops the same fragment instance from being shown twice on fast taps.
        if (null != dialog && !dialog.isAdded()) {
            selectPayTypeDialogFragment.setArguments(args);
            selectPayTypeDialogFragment.show(getSupportFragmentManager(), "PayType");
        }
    }

    /**
     * 转向增值服务界面
     */
    private void toAddValue() {
        // Writes the pending service, goods type and pay type into the model first, because the
        // value-added screen works from this model.
        mReceiveModel.setMarkingInfos(markingInfos);
        mReceiveModel.setMarkingTypes(markingTypes);
        String type = "";
        if (CommonUtil.notNull(selGoodTypeTag)) {
            type = selGoodTypeTag.getType();
        }
        mReceiveModel.setProdType(type);
        mReceiveModel.setPayType(mPayType);
        Intent intent = new Intent(mContext, BatchSceneOrderAddValueActivity.class);
        intent.putExtra("receiveModel", mReceiveModel);
        // Request code 999 is the one onActivityResult looks for.
        startActivityForResult(intent, 999);
    }

    /**
     * 获取物品信息
     */
    private void getGoodsInfo() {
        // Sends the current tag, weight, dimensions and service info so the goods dialog opens
        // with these values.
        Bundle args = new Bundle();
        args.putString("comeFrom", "SceneOrder");
        args.putParcelable("goodsInfo", selGoodTypeTag);
        args.putString("mWeight", mWeight);
        args.putString("mLengtht", mLengtht);
        args.putString("mWidth", mWidth);
        args.putString("mHeight", mHeight);
        args.putString("markingInfos", markingInfos);
        args.putBoolean("isCanShowPhotoLook", true);
        args.putParcelableArrayList("photographModelNews", null);
        setGoodsInfoDialogFragment.setArguments(args);
        setGoodsInfoDialogFragment.show(getSupportFragmentManager(), "GoodsInfo");
    }

    /**
     * 设置物品信息
     *
     * @param selectedMarkingModel
     * @param goodsWeight
     * @param goodsLength
     * @param goodsWidth
     * @param goodsHeight
     * @param photographModelNews
     * @param markingInfos
     */
    @Override
    public void setGoodsInfo(TypeTag selectedMarkingModel, String goodsWeight, String goodsLength, String goodsWidth, String goodsHeight, ArrayList<PhotographModelNew> photographModelNews, String markingInfos) {
        // Callback from the goods dialog: stores the chosen values, updates the label and the
        // model, then asks for a new price.
        this.selGoodTypeTag = selectedMarkingModel;
        this.mWeight = goodsWeight;
        this.mLengtht = goodsLength;
        this.mWidth = goodsWidth;
        this.mHeight = goodsHeight;
        this.markingInfos = markingInfos;
        // Falls back to "服装鞋帽" when the dialog returns no tag.
        this.goodsName = CommonUtil.notNull(selectedMarkingModel) ? selectedMarkingModel.getTitle() : "服装鞋帽";
        tv_good_info.setText((CommonUtil.notNull(selectedMarkingModel) ? selectedMarkingModel
                .getTitle() + "," + this.mWeight + " kg" : this.mWeight + " kg"));
        mReceiveModel.setGoodsName(this.goodsName);
        // An empty weight is stored in the model as 1.00, while mWeight keeps the empty text.
        if (StringUtils.isEmpty(this.mWeight)) {
            mReceiveModel.setWeight(1.00);
        } else {
            mReceiveModel.setWeight(Double.parseDouble(this.mWeight));
        }
        mReceiveModel.setProdType(CommonUtil.notNull(selGoodTypeTag) ? selGoodTypeTag.getType() : "");
        mReceiveModel.setMarkingInfos(this.markingInfos);

        //运费请求接口
        getFreight();
    }

    /**
     * 获取运费
     */
    private void getFreight() {
        // Builds a single-entry request holding only what pricing needs: service tokens, both
        // addresses, weight, product type and order id.
        if (CommonUtil.notNull(mReceiveModel)) {
            BigDecimal weight = null;
            if (CommonUtil.notNull(mWeight)) {
                weight = new BigDecimal(mWeight);
            }
            OrderDataBean orderDataBean = new OrderDataBean();
            orderDataBean.setMarkingTypes(markingTypes);
            // Each address is the city and the detail address joined by a single space.
            orderDataBean.setReceiverAddress(mReceiveModel.getReceiverCity() + " " + mReceiveModel.getReceiverAddress());
            orderDataBean.setSenderAddress(mReceiveModel.getSenderCity() + " " + mReceiveModel.getSenderAddress());
            orderDataBean.setWeight(weight != null ? weight.doubleValue() : 1.00);
            // Uses "PK" as the product type when the model has none.
            if (CommonUtil.notNull(mReceiveModel.getProductType())) {
                orderDataBean.setProductType(mReceiveModel.getProductType());
            } else {
                orderDataBean.setProductType("PK");
            }
            orderDataBean.setReceiveOrderId(mReceiveModel.getReceiveOrderId());
            ArrayList<OrderDataBean> orderDataBeans = new ArrayList<>();
            orderDataBeans.add(orderDataBean);
            // The result is async and comes back through onSuccess or Fail.
            feeTotalManager.getBatchPrice(mUserInfo, orderDataBeans);
        }
    }

    /**
     * 显示费用总详情
     */
    private void showTotalFeeInfo() {
        // Stores the typed freight in the model before asking for the total, so the total always
        // reflects what is in the field.
        String toString = et_freight.getText().toString().trim();

        mReceiveModel.setFreight(toString);
        Double totalMoney = feeTotalManager.getTotal(mReceiveModel);
        if (totalMoney > 0) {
            tv_fee_yuan.setTextColor(getResources().getColor(R.color.color_FD8904));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
            tv_total_fee.setText(String.format("%.2f", totalMoney));
            tv_total_fee.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv_fee_yuan.setTextColor(getResources().getColor(R.color.color_22));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_22));
            tv_total_fee.setText("0.00");
            tv_total_fee.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the value-added screen (code 999) when it returned data, and replaces the
        // whole model with the returned copy.
        if (requestCode == 999 && CommonUtil.notNull(data)) {

            mReceiveModel = data.getParcelableExtra("mReceiveModel");

            // Local service strings are reloaded from the new model so later pay-type changes and
            // price requests start from them.
            markingTypes = mReceiveModel.getMarkingTypes();
            markingInfos = mReceiveModel.getMarkingInfos();

            // Falls back to 0.00 when the extra is missing.
            markingtotalSum = data.getDoubleExtra("totalSum", 0.00);
            tv_add_value.setText(CommonUtil.getMarkingTypes(markingTypes, markingInfos));
            if (CommonUtil.notNull(markingTypes) && !",0,".equals(markingTypes)) {
                tv_add_value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv_add_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            showTotalFeeInfo();
        }

    }

    /**
     * 设置付款方式后的操作
     *
     * @param type
     * @param payInfo
     * @param markingInfos
     */
    @Override
    public void setPayType(String type, String payInfo, String markingInfos) {
        // Callback from the pay-type dialog; only the type is used here, and setPayName adjusts
        // the service tokens before the new price request.
        this.mPayType = type;
        mReceiveModel.setPayType(this.mPayType);
        setPayName(mPayType);
        getFreight();
    }

    /**
     * 设置支付方式名称
     *
     * @param mPayType
     */
    private void setPayName(String mPayType) {
        // 设置付款与保价
        if ("onlinepay".equals(mPayType)) {
            // Example: ",0,PRI,DF," becomes ",0,PRI," for prepaid pay types.
            tv_pay_type.setText("寄付现结");
            markingTypes = markingTypes.replace("DF,", "");
        } else if ("mo_pay".equals(mPayType)) {
            tv_pay_type.setText("寄付月结");
            markingTypes = markingTypes.replace("DF,", "");
        } else if ("arrivepay".equals(mPayType)) {
            tv_pay_type.setText("到付");
            // For cash on delivery every other token is dropped: ",0,PRI," becomes ",DF,PRI," and
            // ",0," becomes ",DF,".
            if (markingTypes.contains("PRI")) {
                markingTypes = ",DF,PRI,";
            } else {
                markingTypes = ",DF,";
            }
        }

        // Example: ",DF," with "DF," removed leaves ",", which is reset to ",0,"; an unknown pay
        // type leaves the string unchanged apart from this reset.
        if (!CommonUtil.notNull(markingTypes) || markingTypes.equals(",")) {
            markingTypes = ",0,";
        }
        mReceiveModel.setMarkingTypes(markingTypes);
    }

    /**
     * Callback from the product-type dialog; the new type is stored and a new price is requested,
     * since getFreight sends the model's product type.
     */
    @Override
    public void setGoodType(String goodType) {
        mReceiveModel.setProductType(goodType);
        if (StringUtils.equals("ZCW", goodType)) {
            tv_good_type.setText("智橙网");
        } else {
            tv_good_type.setText("普快");
        }
        getFreight();
    }

    @Override
    public void onSuccess(ArrayList<OrderDataBean> orderDataBeans) {
        // Only the first returned entry is used, because getFreight always sends exactly one.
        if (!ListUtils.isEmpty(orderDataBeans)) {
            String freight = "";
            if (CommonUtil.notNull(orderDataBeans.get(0).getFreight())) {
                freight = CommonUtil.totalMoney(Double.parseDouble(orderDataBeans.get(0).getFreight()));
            }
            // mFreight is set before the text, so when the watcher fires the cap check compares
            // equal values and passes.
            mFreight = freight;
            et_freight.setText(freight);
            // The watcher already recomputes the total on setText; this call does the same again.
            showTotalFeeInfo();
        }
    }

    @Override
    public void Fail() {
        et_freight.setText("");
        mFreight = "";
    }
}
