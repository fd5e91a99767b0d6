package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.view.CodClickSpan;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.CheckAddressManager;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.BatchSceneOrderModifyOrderInfoManager;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.COLDCHAINBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMarkingFeeRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.GetCodPayDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.GetInsuredPayDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.RebuildCalMarkingPayManager;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 添加增值服务界面
 */
public class BatchSceneOrderAddValueActivity extends BaseActivity implements CustomAdapt, View.OnClickListener, RebuildCalMarkingPayManager.OnGetCalMarkingPayLister, GetInsuredPayDialogFragment.OnSetInsuredPayLister, GetCodPayDialogFragment.OnSetCodPayLister {
    private CheckAddressManager mCheckAddressManager;
    private CheckBox cb_privacy;
    private CheckBox cb_return;
    private CheckBox cb_autograph;
    private CheckBox cb_seal;
    private CheckBox cb_register_id;
    private CheckBox cb_insured;
    private CheckBox cb_cod;
    private TextView tv_return_fee;
    private TextView tv_insured_fee;
    private TextView tv_insured_money;
    private TextView tv_cod_money;
    private TextView tv_total_fee;
    /**
     * Start non-null, but showData replaces them with whatever the parsed markings hold, which may
     * be null.
     */
    private RETURNBean returnBean = new RETURNBean();
    private INSUREDBean insuredBean = new INSUREDBean();
    private CODBean codBean = new CODBean();
    private COLDCHAINBean coldchain;
    private DFBean df;
    private ImageView iv_no_cod;
    private RelativeLayout rl_cod;
    private RelativeLayout rl_return;
    private RelativeLayout rl_insured;
    private AddValueModel mAddValueModel;
    private String markingInfos;
    private String markingTypes;
    private String prodType;//产品类型
    private String payType;//计费方式
    private String proMarkingInfo;//加价信息
    private MaterialDialog backDialog;
    private Button btn_ok;
    /**
     * Per-service fees added together by showTotalFee; codPay is an Integer, so it is unboxed in
     * that sum.
     */
    private Double returnPay = 0.00;
    private Integer codPay = 0;
    private Double totalSum = 0.00;// 存放总金额
    private RebuildCalMarkingPayManager calMarkingPayManager;//计费公式manager
    private GetCodPayDialogFragment getCodPayDialogFragment;//填写代收货款弹框
    private GetInsuredPayDialogFragment getInsuredPayDialogFragment;//填写保价金额弹框
    /**
     * Outputs of toIntegrateMarking, written into the order by realFinish.
     */
    private String markingInfoNew = "";
    private String markingTypeNew = "";
    /**
     * Amounts returned with the order while their service is on; showInsured and showCod
     * overwrite them when a service is switched on.
     */
    private double mInsuredValue;
    private double mCodValue;
    private Double insuredPay = 0.00;    //保价服务费
    private ImageView iv_not_operate;
    private BatchSceneOrderModifyOrderInfoManager modifyOrderInfoManager;
    private OrderDataBean mReceiveModel;//订单详情
    private TextView tv_cod_fail;//代收货款失败取消
    /**
     * Support flag from the address COD check; hindCod passes it to showCodOption, and an empty
     * value matches no branch there.
     */
    private String mIsSupport = "";    //是否支持代收货款
    private String codMarkingInfo;//代收货款取消后返回的加价信息
    private String codMarkingType;//代收货款取消后返回的加价类型
    /**
     * Set to true when showCodDialog sends the request that removes COD from the order.
     */
    private boolean mIsCancelCod = false;//是否取消代收货款
    /**
     * These flags, not the checkbox states, decide whether a service is written out in
     * toIntegrateMarking.
     */
    private boolean mIsOpenCod;//代收货款是否开通
    private boolean mIsOpenInsured;//保价是否开通
    private boolean mIsOpenReturn;//回执单是否开通

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Bonree trace calls wrap super.onCreate, so the measured span covers the base class
        // setup.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("增值服务");
    }

    @Override
    protected void init() {
        super.init();
        // The content view must be set here, before initView looks up the views.
        setContentView(R.layout.rebuild_activity_add_value);
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        // 校验代收货款
        mCheckAddressManager = new CheckAddressManager(mContext);
        if (CommonUtil.notNull(mReceiveModel)) {
            markingTypes = mReceiveModel.getMarkingTypes();//加价类型
            markingInfos = mReceiveModel.getMarkingInfos();//加价信息
            prodType = mReceiveModel.getProdType();//产品类型
            payType = mReceiveModel.getPayType();//计费方式
            // proMarkingInfo keeps the original marking JSON so realFinish can detect DF, INSURED
            // or COD that the user removed.
            proMarkingInfo = CommonUtil.notNull(mReceiveModel.getMarkingInfos()) ? mReceiveModel.getMarkingInfos() : "";
            // Defaults to ",0,", the same empty-type marker toIntegrateMarking writes, so the
            // later contains("ZCW") check works on a non-null string.
            proMarkingType = CommonUtil.notNull(mReceiveModel.getMarkingTypes()) ? mReceiveModel.getMarkingTypes() : ",0,";
            mInsuredValue = mReceiveModel.getInsuredValue();
            mCodValue = mReceiveModel.getCodValue();
        } else {
            // With no order there is nothing to read, so both amounts start at zero.
            mInsuredValue = 0d;
            mCodValue = 0d;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        cb_privacy = (CheckBox) findViewById(R.id.cb_privacy);
        tv_insured_fee = (TextView) findViewById(R.id.tv_insured_fee);
        tv_insured_money = (TextView) findViewById(R.id.tv_insured_money);
        tv_cod_money = (TextView) findViewById(R.id.tv_cod_money);
        cb_cod = (CheckBox) findViewById(R.id.cb_cod);
        tv_return_fee = (TextView) findViewById(R.id.tv_return_fee);
        cb_return = (CheckBox) findViewById(R.id.cb_return);
        cb_insured = (CheckBox) findViewById(R.id.cb_insured);
        iv_not_operate = (ImageView) findViewById(R.id.iv_not_operate);
        iv_no_cod = (ImageView) findViewById(R.id.iv_no_cod);
        rl_cod = (RelativeLayout) findViewById(R.id.rl_cod);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        rl_insured = (RelativeLayout) findViewById(R.id.rl_insured);
        cb_autograph = (CheckBox) findViewById(R.id.cb_autograph);
        cb_seal = (CheckBox) findViewById(R.id.cb_seal);
        cb_register_id = (CheckBox) findViewById(R.id.cb_register_id);
        tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_cod_fail = (TextView) findViewById(R.id.tv_cod_fail);
        TextView tv_cod_des = (TextView) findViewById(R.id.tv_cod_des);
        // Runs after every view is bound because it may call showData, which touches them all.
        isOpenCod();
        initClick();
        initDialog();
        SpannableString spannableString = new SpannableString("快递员代发件人向收货方收取货款，服务费收取方式及收费标准详见《代收货款服务使用电子合同》");
        // The clickable span covers characters 30 to 43 (44 is exclusive), exactly the bracketed
        // contract title 《…》; a tap opens the contract dialog, whose only handled button is
        // btn_ok.
        spannableString.setSpan(new CodClickSpan(this, Color.parseColor("#FD8904"), false) {
            @Override
            public void onClick(View widget) {
                RebuildDialogUtils.showCodContractDialog(mContext, "知道了", "", (dialog, view) -> {
                    if (view.getId() == R.id.btn_ok)
                        dialog.dismiss();
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 30, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the span, and the transparent highlight hides
        // the press colour.
        tv_cod_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_cod_des.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_cod_des.setText(spannableString);
    }

    /**
     * 判断是否开通代收货款，需走接口
     */
    private void isOpenCod() {
        // Reset before each check so that, until a result arrives, hindCod treats the order as
        // having no support flag.
        mIsSupport = "";
        if (CommonUtil.notNull(mReceiveModel)) {
            // 冷链/到付/代发的订单不可操作增值服务
            if ((CommonUtil.notNull(markingTypes) && markingTypes.contains("COLD-CHAIN"))
                    || (CommonUtil.notNull(payType) && (payType.equalsIgnoreCase("df") || payType.equalsIgnoreCase("topay") || payType.equals("到付") || payType.equalsIgnoreCase("arrivepay")))
                    || CommonUtil.isContainsDF(markingTypes, mReceiveModel.getOrderType())) {
                rl_cod.setVisibility(View.GONE);
                rl_return.setVisibility(View.GONE);
                rl_insured.setVisibility(View.GONE);
                iv_not_operate.setVisibility(View.VISIBLE);
                showData();
            } else {
                // For other orders, the result of the network check arrives through the listener
                // registered in initClick; if the combined address is empty, no check runs and all
                // rows are shown straight away.
                String customerAddress = mReceiveModel.getReceiverCity() + mReceiveModel.getReceiverAddress();
                /*联网查询是否有代收货款*/
                if (!StringUtils.isEmpty(customerAddress)) {
                    mCheckAddressManager.checksCod(customerAddress);
                } else {
                    rl_cod.setVisibility(View.VISIBLE);
                    rl_return.setVisibility(View.VISIBLE);
                    rl_insured.setVisibility(View.VISIBLE);
                    iv_not_operate.setVisibility(View.GONE);
                    showData();
                }
            }
        }
    }

    /**
     * 赋值
     */
    private void showData() {
        // The privacy box comes only from the type list, not from the JSON info.
        cb_privacy.setChecked(CommonUtil.notNull(markingTypes) && markingTypes.contains("PRI"));
        if (CommonUtil.notNull(markingInfos)) {
            // The key written "COLD-CHAIN" is renamed before parsing, so it binds to the COLDCHAIN
            // property; hyphens inside values stay.
            mAddValueModel = JSON.parseObject(markingInfos.replace("\"COLD-CHAIN\"", "\"COLDCHAIN\""), AddValueModel.class);
            //处理数据
            returnBean = mAddValueModel.getRETURN();
            insuredBean = mAddValueModel.getINSURED();
            codBean = mAddValueModel.getCOD();
            coldchain = mAddValueModel.getCOLDCHAIN();
            df = mAddValueModel.getDF();
            if (CommonUtil.notNull(codBean)) {
                codPay = codBean.getPay();
                showCod(codBean.getValue());
            } else {
                hindCod();
            }
            if (CommonUtil.notNull(returnBean)) {
                // A missing return fee becomes 0 so showReturn and the total get a plain number.
                returnPay = CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay().doubleValue() : 0;
                showReturn(returnPay);
                // The value is a code list such as "1,3": 1 checks autograph, 2 seal and 3
                // register_id, so "1,3" leaves seal unchecked; this overrides the autograph
                // default that showReturn sets.
                String value = returnBean.getValue();
                if (CommonUtil.notNull(value)) {
                    if (value.contains("1")) {
                        cb_autograph.setChecked(true);
                    } else {
                        cb_autograph.setChecked(false);
                    }
                    if (value.contains("2")) {
                        cb_seal.setChecked(true);
                    } else {
                        cb_seal.setChecked(false);
                    }
                    if (value.contains("3")) {
                        cb_register_id.setChecked(true);
                    } else {
                        cb_register_id.setChecked(false);
                    }
                }
            } else {
                hindReturn();
            }
            if (CommonUtil.notNull(insuredBean)) {
                insuredPay = insuredBean.getPay();
                showInsured(insuredBean.getValue());
            } else {
                hindInsured();
            }
            showTotalFee();
        } else {
            hindReturn();
        }
    }

    /*初始化点击事件*/
    private void initClick() {
        cb_autograph.setOnClickListener(this);
        cb_register_id.setOnClickListener(this);
        cb_seal.setOnClickListener(this);
        cb_cod.setOnClickListener(this);
        cb_return.setOnClickListener(this);
        cb_insured.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Each setup starts with no COD cancellation pending.
        mIsCancelCod = false;
        //取消校验代收货款相关
        modifyOrderInfoManager = new BatchSceneOrderModifyOrderInfoManager(this);
        //代收货款校验返回接口
        mCheckAddressManager.setOnCheckAddressLister((CustomerAddressInfo address, String supportFlag, String isSupport, ImageView imageView) -> {
            if ((CommonUtil.notNull(markingTypes) && markingTypes.contains("COLD-CHAIN"))
                    || (CommonUtil.notNull(payType) && (payType.equalsIgnoreCase("df") || payType.equalsIgnoreCase("topay") || payType.equals("到付") || payType.equalsIgnoreCase("arrivepay")))
                    || CommonUtil.isContainsDF(markingTypes, mReceiveModel.getOrderType())) {
                iv_no_cod.setVisibility(View.GONE);
                rl_cod.setVisibility(View.GONE);
                rl_return.setVisibility(View.GONE);
                rl_insured.setVisibility(View.GONE);
                iv_not_operate.setVisibility(View.VISIBLE);
            } else {
                //显示全部增值服务选项
                showAllOption();
            }
            showData();
            showCodDialog(supportFlag, isSupport);
        });
        // Fee requests for the return receipt report back through onGetCalMarkingPaySuccess and
        // onGetCalMarkingPayFail.
        calMarkingPayManager = new RebuildCalMarkingPayManager(mContext);
        calMarkingPayManager.setModifyOrderTypeLister(this);
    }

    /**
     * 代收货款校验返回失败选项
     *
     * @param supportFlag 代收货款校验状态
     */
    private void showCodDialog(String supportFlag, String isSupport) {
        // The toast and removal happen only when the order already carries COD and the flag is "2"
        // or "3"; in every other case errorMsg is emptied and the COD option is shown directly.
        String errorMsg = "该单代收货款已取消!";
        if (CommonUtil.notNull(mReceiveModel) && CommonUtil.isContainsCod(mReceiveModel.getMarkingTypes(), mReceiveModel.getOrderType())) {
            mIsSupport = supportFlag;
            if (!StringUtils.equals("2", supportFlag) && !StringUtils.equals("3", supportFlag)) {
                errorMsg = "";
            }
        } else {
            errorMsg = "";
        }
        if (CommonUtil.notNull(errorMsg)) {
            mIsCancelCod = true;
            // The order is updated first, and showCodOption runs only after onSuccess; the marking
            // info and type that come back are kept in codMarkingInfo and codMarkingType.
            modifyOrderInfoManager.updateReceiveInfo(0, mReceiveModel, new BatchSceneOrderModifyOrderInfoManager.OnModifyLister() {
                @Override
                public void onSuccess(OrderDataBean dataBean) {
                    if (CommonUtil.notNull(dataBean)) {
                        codMarkingInfo = dataBean.getMarkingInfos();
                        codMarkingType = dataBean.getMarkingTypes();
                    }
                    showCodOption(supportFlag);
                }
            });
            UIUtils.showToastSafe(errorMsg);
        } else {
            // 如果不取消代收货款，可以正常显示
            showCodOption(supportFlag);
        }
    }

    /**
     * 代收货款
     *
     * @param isSupport 代收货款校验状态
     * @return 是否按校验状态处理了代收货款选项
     */
    private boolean showCodOption(String isSupport) {
        // Flags "2", "1" and "3" each hide the COD row and show a different icon in iv_no_cod,
        // while "-1" keeps the row and shows tv_cod_fail; all four leave mIsOpenCod false and
        // return true, and any other flag returns false so that hindCod does its own reset.
        if (StringUtils.equals("2", isSupport)) {
            // 不可用
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.rebuild_not_cod));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        } else if (StringUtils.equals("1", isSupport)) {
            // 不可用
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.rebuild_black_cod));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        } else if (StringUtils.equals("3", isSupport)) {
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.rebuild_cod_black));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        } else if (StringUtils.equals("-1", isSupport)) {
            iv_no_cod.setVisibility(View.GONE);
            rl_cod.setVisibility(View.VISIBLE);
            tv_cod_fail.setVisibility(View.VISIBLE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        }
        return false;
    }

    /**
     * 显示全部增值服务选项
     */
    private void showAllOption() {
        iv_no_cod.setVisibility(View.GONE);
        rl_cod.setVisibility(View.VISIBLE);
        rl_return.setVisibility(View.VISIBLE);
        rl_insured.setVisibility(View.VISIBLE);
        iv_not_operate.setVisibility(View.GONE);
    }

    //初始化弹框
    private void initDialog() {
        // Both fragments get the order as it is at setup time, each under its own argument key,
        // and report back through setInsuredPay and setCodPay.
        getInsuredPayDialogFragment = new GetInsuredPayDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("orderDataBean", mReceiveModel);
        getInsuredPayDialogFragment.setArguments(args);
        getInsuredPayDialogFragment.setInsuredPayBack(this);
        getCodPayDialogFragment = new GetCodPayDialogFragment();
        Bundle cod = new Bundle();
        cod.putParcelable("mReceiveModel", mReceiveModel);
        getCodPayDialogFragment.setArguments(cod);
        getCodPayDialogFragment.setCodPayBack(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // The checkbox has already toggled when onClick runs, so each service branch checks its
        // mIsOpen* flag instead of isChecked.
        switch (v.getId()) {
            case R.id.btn_ok:
                toIntegrateMarking(true);
                break;
            case R.id.cb_autograph://选择返回值为电子返单
            case R.id.cb_seal:
            case R.id.cb_register_id:
                //电子返单中有选中值时勾选回执单,全部取消时隐藏回执单
                if (cb_seal.isChecked() || cb_autograph.isChecked() || cb_register_id.isChecked()) {
                    cb_return.setChecked(true);
                } else {
                    cb_return.setChecked(false);
                    hindReturn();
                }
                break;
            case R.id.cb_cod://点击代收货款
                if (mIsOpenCod) {
                    hindCod();
                } else {
                    // The box is unchecked at once and becomes checked only when the dialog
                    // returns an amount through setCodPay, so cancelling the dialog leaves COD
                    // off.
                    cb_cod.setChecked(false);
                    getCodPayDialogFragment.show(getSupportFragmentManager(), "CodPayDialog");
                }
                break;
            case R.id.cb_insured://保价
                if (mIsOpenInsured) {
                    hindInsured();
                } else {
                    cb_insured.setChecked(false);
                    getInsuredPayDialogFragment.show(getSupportFragmentManager(), "InsuredPay");
                }
                break;
            case R.id.cb_return://电子面单返单
                if (mIsOpenReturn) {
                    hindReturn();
                } else {
                    cb_return.setChecked(false);
                    // The row turns on with the last known fee, then a fee request follows;
                    // success replaces the fee and failure hides the row again.
                    showReturn(CommonUtil.notNull(returnPay) ? returnPay : 0);
                    //调取服务费接口
                    calMarkingPayManager.getCalMarkingPay(mReceiveModel.getPartnerId(), null, true, null, prodType);
                }
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private String proMarkingType;//模包加价类型

    /**
     * 整合加价信息
     */
    private void toIntegrateMarking(boolean isFinish) {
        // Clicks less than 1000 ms apart under the "toSure" key are rejected, so the result cannot
        // be assembled twice.
        if (CommonUtil.isFastDoubleClick(1000, "toSure")) {
            UIUtils.showToastSafe("请勿快速点击");
            return;
        }
        StringBuilder addValueInfo = new StringBuilder();
        StringBuilder addValueType = new StringBuilder();
        Gson gson = new Gson();
        addValueType.append(",");
        StringBuilder value = new StringBuilder();
        // Builds a code list with a trailing comma, for example autograph plus register_id gives
        // "1,3,", which is trimmed to "1,3" below.
        if (cb_autograph.isChecked()) {//选中电子返单
            value.append("1");
            value.append(",");
        }
        if (cb_seal.isChecked()) {
            value.append("2");
            value.append(",");
        }
        if (cb_register_id.isChecked()) {
            value.append("3");
            value.append(",");
        }
        // A length over 1 means at least one code was appended; returnBean is created if the
        // parsed markings had none and is given the current returnPay.
        if (CommonUtil.notNull(value.toString()) && value.toString().length() > 1) {
            String substring = value.substring(0, value.length() - 1);
            if (!CommonUtil.notNull(returnBean)) {
                returnBean = new RETURNBean();
            }
            returnBean.setValue(substring);
            returnBean.setPay(returnPay);
            returnBean.setReceiptNo("");
            returnBean.setRemark("");
        }
        // The return entry is written only while the service is on, and its fee is added to
        // totalSum.
        if (mIsOpenReturn && CommonUtil.notNull(returnBean)) {
            addValueInfo.append("\"RETURN\": ");
            addValueInfo.append(gson.toJson(returnBean));
            addValueInfo.append(",");
            addValueType.append("RETURN");
            addValueType.append(",");
            //生成订单总费用
            totalSum += CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 0;
        }
        if (cb_privacy.isChecked()) {
            addValueType.append("PRI");
            addValueType.append(",");
        }
        // Cold chain is written back as a fixed literal under the hyphenated key, restoring the
        // name that showData stripped.
        if (CommonUtil.notNull(coldchain)) {
            addValueInfo.append(" \"COLD-CHAIN\": {\n" +
                    "    \"type\": \"cold-chain\"\n" +
                    "  },");
            addValueType.append("COLD-CHAIN");
            addValueType.append(",");
        }
        if (CommonUtil.notNull(df)) {
            addValueInfo.append("\"DF\":");
            addValueInfo.append(gson.toJson(df));
            addValueInfo.append(",");
            addValueType.append("DF");
            addValueType.append(",");
        }
        if (mIsOpenInsured && CommonUtil.notNull(insuredBean)) {
            addValueInfo.append("\"INSURED\":");
            addValueInfo.append(gson.toJson(insuredBean));
            addValueInfo.append(",");
            addValueType.append("INSURED");
            addValueType.append(",");
            //生成订单总费用
            totalSum += CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay() : 0;
        }
        if (mIsOpenCod && CommonUtil.notNull(codBean)) {
            addValueInfo.append("\"COD\":");
            addValueInfo.append(gson.toJson(codBean));
            addValueInfo.append(",");
            addValueType.append("COD");
            addValueType.append(",");
            //生成订单总费用
            totalSum += CommonUtil.notNull(codBean.getPay()) ? codBean.getPay() : 0;
        }
        // ZCW is carried over from the original type list, since this screen has no control for
        // it.
        if (proMarkingType.contains("ZCW")) {
            addValueType.append("ZCW");
            addValueType.append(",");
        }
        // The trailing comma is cut and the entries are wrapped in braces, for example
        // "\"RETURN\": {…},\"INSURED\":{…}," becomes {"RETURN": {…},"INSURED":{…}}; with no
        // entries the result is "{}".
        if (CommonUtil.notNull(addValueInfo) && addValueInfo.length() > 1) {
            markingInfoNew = "{" + addValueInfo.substring(0, addValueInfo.length() - 1) + "}";
        } else {
            markingInfoNew = "{}";
        }
        // The builder starts with "," so that each type is enclosed in commas, for example return
        // plus privacy gives ",RETURN,PRI,"; if nothing was added, ",0," is used.
        if (CommonUtil.notNull(addValueType) && !",".equalsIgnoreCase(addValueType.toString())) {
            markingTypeNew = addValueType.toString();
        } else {
            markingTypeNew = ",0,";
        }
        if (isFinish) {
            realFinish();
        }
    }

    /**
     * 退出页面回传数据到上层
     */
    private void realFinish() {
        //移除了代发、保价或代收货款时,改为普通订单
        if ((proMarkingInfo.contains("DF") && !markingInfoNew.contains("DF"))
                || (proMarkingInfo.contains("INSURED") && !markingInfoNew.contains("INSURED"))
                || (proMarkingInfo.contains("COD") && !markingInfoNew.contains("COD"))
        ) {
            // Plain substring checks on the old and new JSON: if the old one had DF, INSURED or
            // COD and the new one does not, the order type becomes "common".
            mReceiveModel.setOrderType("common");
        }
        mReceiveModel.setMarkingInfos(markingInfoNew);
        mReceiveModel.setMarkingTypes(markingTypeNew);
        mReceiveModel.setInsuredValue(mIsOpenInsured ? mInsuredValue : 0d);
        mReceiveModel.setCodValue(mIsOpenCod ? mCodValue : 0d);
        Intent intent = new Intent();
        intent.putExtra("mReceiveModel", mReceiveModel);
        intent.putExtra("totalSum", totalSum);
        // The caller receives the modified order under "mReceiveModel" and the summed fees under
        // "totalSum" with result code 200.
        setResult(200, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back never calls setResult, so all changes on this screen are discarded.
        finshPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same discard path, and true is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshPage();
        }
        return true;
    }

    /**
     * 关闭当前的页面
     */
    private void finshPage() {
        finish();
    }

    @Override
    public void onGetCalMarkingPaySuccess(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean dataBean) {
        // A null response or a null fee yields 0.00, and the return row is shown with that fee.
        returnPay = CommonUtil.notNull(dataBean) && (CommonUtil.notNull(dataBean.getReturnFee())) ? dataBean.getReturnFee() : 0.00;
        showReturn(returnPay);
    }

    @Override
    public void onGetCalMarkingPayFail() {
        // Without a fee the return service is switched off entirely.
        hindReturn();
    }

    /**
     * 隐藏保价
     */
    private void hindInsured() {
        // Clears the flag, the labels and the fee, then recomputes the total so the label drops
        // the insured fee.
        mIsOpenInsured = false;
        cb_insured.setChecked(false);
        tv_insured_money.setTextColor(getResources().getColor(R.color.color_22));
        tv_insured_money.setText("保价金额 0.00 元");

        tv_insured_fee.setTextColor(getResources().getColor(R.color.color_22));
        tv_insured_fee.setText("服务费 0.00 元");

        insuredPay = 0.00;
        showTotalFee();
    }

    /**
     * 显示保价
     *
     * @param value 金额
     */
    private void showInsured(double value) {
        // Reads insuredPay for the fee label, so callers must set the pay before calling, as
        // setInsuredPay and showData do.
        mIsOpenInsured = true;
        mInsuredValue = value;
        cb_insured.setChecked(true);
        tv_insured_money.setTextColor(getResources().getColor(R.color.color_FD8904));
        tv_insured_money.setText("保价金额 " + CommonUtil.totalMoney(value) + " 元");

        tv_insured_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
        tv_insured_fee.setText("服务费 " + CommonUtil.totalMoney(insuredPay) + " 元");

        showTotalFee();
    }

    /**
     * 隐藏回执单
     */
    private void hindReturn() {
        // The three sub-options are disabled and unchecked with the main box, so they cannot be
        // picked while the return service is off.
        mIsOpenReturn = false;
        cb_return.setChecked(false);
        cb_autograph.setEnabled(false);
        cb_seal.setEnabled(false);
        cb_register_id.setEnabled(false);

        cb_autograph.setClickable(false);
        cb_seal.setClickable(false);
        cb_register_id.setClickable(false);

        cb_autograph.setChecked(false);
        cb_seal.setChecked(false);
        cb_register_id.setChecked(false);

        tv_return_fee.setTextColor(getResources().getColor(R.color.color_22));
        tv_return_fee.setText("服务费 0.00 元");
        returnPay = 0.00;
        showTotalFee();
    }

    /**
     * 展示回执单
     *
     * @param value 服务费
     */
    private void showReturn(double value) {
        // Autograph is checked by default whenever the return service is switched on; showData may
        // override this from the saved codes.
        mIsOpenReturn = true;
        cb_return.setChecked(true);
        cb_autograph.setChecked(true);
        cb_autograph.setEnabled(true);
        cb_seal.setEnabled(true);
        cb_register_id.setEnabled(true);

        cb_autograph.setClickable(true);
        cb_seal.setClickable(true);
        cb_register_id.setClickable(true);

        tv_return_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
        tv_return_fee.setText("服务费 " + CommonUtil.totalMoney(value) + " 元");
        showTotalFee();
    }

    /**
     * 隐藏代收货款
     */
    private void hindCod() {
        // When a support flag matched, showCodOption has already set up the row, so the reset to
        // zero below runs only for an unmatched or empty flag.
        if (!showCodOption(mIsSupport)) {
            mIsOpenCod = false;
            cb_cod.setChecked(false);
            tv_cod_money.setTextColor(getResources().getColor(R.color.color_22));
            tv_cod_money.setText("代收金额 0.00 元");
            codPay = 0;
            showTotalFee();
        }
    }

    /**
     * 展示代收货款
     *
     * @param value 代收金额
     */
    private void showCod(double value) {
        // mCodValue is what realFinish returns, so the amount shown here is the amount saved.
        mIsOpenCod = true;
        mCodValue = value;
        cb_cod.setChecked(true);
        tv_cod_money.setTextColor(getResources().getColor(R.color.color_FD8904));
        tv_cod_money.setText("代收金额 " + CommonUtil.totalMoney(value) + " 元");
        showTotalFee();
    }

    /**
     * 总服务费
     */
    private void showTotalFee() {
        // Sums the three fees, for example insured 2.00, COD 0 and return 1.50 give 3.5, which
        // CommonUtil.totalMoney formats; a total of zero or less shows String.valueOf(0d), which
        // is "0.0".
        double total = insuredPay + codPay + returnPay;
        if (total > 0) {
            tv_total_fee.setText(CommonUtil.totalMoney(total));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
        } else {
            tv_total_fee.setText(String.valueOf(0d));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_11));
        }
    }

    @Override
    public void setCodPay(CODBean codBean) {
        this.codBean = codBean;
        // The pay is stored before showCod because showCod calls showTotalFee, which reads codPay.
        codPay = codBean.getPay();
        showCod(codBean.getValue());
    }

    @Override
    public void setInsuredPay(INSUREDBean insuredBean) {
        this.insuredBean = insuredBean;
        // The insured pay is stored before showInsured, which uses it for both the fee label and
        // the total.
        insuredPay = insuredBean.getPay();
        showInsured(insuredBean.getValue());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fee manager's composite disposable so that pending fee requests stop before
        // the views go away.
        if (CommonUtil.notNull(calMarkingPayManager) && CommonUtil.notNull(calMarkingPayManager.getmCompositeDisposable())) {
            calMarkingPayManager.getmCompositeDisposable().clear();
        }
    }

    @Override
    public float getSizeInDp() {
        // AutoSize scales this screen as if it were 375 dp wide.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
