/*
 * Lets the user review and change the value-added services of a pickup order passed in as a
 * ReceiveModel: privacy, signed-return receipts, insured value and cash on delivery, while
 * cold-chain, DF and ZCW markings are carried through unchanged. On start it decides which service
 * rows may appear, either from the order's marking types and pay type or from an address check
 * whose callback loads the existing marking JSON into the beans and widgets. Checkbox clicks open
 * fee dialogs or start a fee query, and their callbacks set the mIsOpen flags and fees through
 * paired show/hind methods that all end in showTotalFee. Confirming rebuilds the marking JSON and
 * the comma-delimited type list, writes both into the order and returns it with the summed fee as
 * result 200.
 */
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
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.CheckAddressManager;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ModifyOrderInfoManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.COLDCHAINBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMarkingFeeRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.GetCodPayDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.GetInsuredPayDialogFragment;
import com.prisalin.ralvodex.receivescan.rebuild.utils.RebuildCalMarkingPayManager;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public class RebuildAddValueActivity extends BaseActivity implements CustomAdapt, View.OnClickListener, RebuildCalMarkingPayManager.OnGetCalMarkingPayLister, GetInsuredPayDialogFragment.OnSetInsuredPayLister, GetCodPayDialogFragment.OnSetCodPayLister {

    /**
     * Whether each service is currently switched on; only the show/hind methods (and showCodOption
     * for COD) change these, and toIntegrateMarking writes a service into the result only while
     * its flag is true.
     */
    private boolean mIsOpenReturn;
    private boolean mIsOpenInsured;
    private boolean mIsOpenCod;

    private CheckBox cb_privacy;
    private CheckBox cb_return;
    private CheckBox cb_autograph;
    private CheckBox cb_seal;
    private CheckBox cb_register_id;
    private CheckBox cb_insured;
    private CheckBox cb_cod;

    private ImageView iv_not_operate;
    private ImageView iv_no_cod;

    private RelativeLayout rl_cod;
    private RelativeLayout rl_return;
    private RelativeLayout rl_insured;

    private Button btn_ok;

    private ReceiveModel mReceiveModel;
    private AddValueModel mAddValueModel;

    /**
     * Start as empty beans so the confirm step has an object to fill, but showData replaces them
     * with whatever the parsed marking JSON holds, which may be null.
     */
    private RETURNBean returnBean = new RETURNBean();
    private INSUREDBean insuredBean = new INSUREDBean();
    private CODBean codBean = new CODBean();
    /**
     * Kept only to be written back unchanged on confirm; this screen has no control that edits
     * them.
     */
    private DFBean df;
    private COLDCHAINBean coldchain;

    private MaterialDialog backDialog;

    private CheckAddressManager mCheckAddressManager;
    private RebuildCalMarkingPayManager calMarkingPayManager;

    private TextView tv_total_fee;
    /**
     * Service fees shown on screen; showTotalFee adds returnPay, codPay and insuredPay, and each
     * hind method zeroes its own fee before redrawing the total.
     */
    private Double returnPay = 0.0;//退单签回服务费
    private Integer codPay = 0;//代收货款手续费
    /**
     * Accumulated in toIntegrateMarking from the pays of the services being saved and handed back
     * to the caller as the "totalSum" extra.
     */
    private Double totalSum = 0.0;//总费用
    private TextView tv_return_fee;
    /**
     * Marking data as received, read by isOpenCod, showData and the address callback to decide
     * what to show and what to preload.
     */
    private String markingInfos;
    private String markingTypes;
    /**
     * Output of toIntegrateMarking, copied into the order by realFinish.
     */
    private String markingInfoNew = "";
    private String markingTypeNew = "";
    private String prodType;
    private String payType;
    private GetInsuredPayDialogFragment getInsuredPayDialogFragment;
    private Double insuredPay = 0.0;//保价服务费
    private TextView tv_insured_fee;
    private TextView tv_insured_money;
    private TextView tv_cod_money;
    /**
     * Snapshot of the incoming marking info and types: realFinish compares against the info to
     * detect dropped DF, INSURED or COD services, and the types supply the ZCW carry-over.
     */
    private String proMarkingInfo;
    private String proMarkingType;
    /**
     * Markings returned by ModifyOrderInfoManager after an automatic COD cancellation in
     * showCodDialog.
     */
    private String codMarkingInfo;
    private String codMarkingType;

    private TextView tv_cod_fail;
    /**
     * Last COD support code from the address check; it stays empty unless the order already
     * carried COD, and in that case showCodOption returns false for it and hindCod resets the COD
     * row normally.
     */
    private String mIsSupport = "";
    /**
     * Set when showCodDialog has cancelled COD on the order because the address no longer supports
     * it.
     */
    private boolean mIsCancelCod = false;
    private ModifyOrderInfoManager modifyOrderInfoManager;
    private GetCodPayDialogFragment getCodPayDialogFragment;
    private String otherCharges = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        setContentView(R.layout.rebuild_activity_add_value);
        // The order arrives under the key "receiveModel" but is returned under "mReceiveModel" in
        // realFinish; every later step assumes it is non-null.
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mCheckAddressManager = new CheckAddressManager(mContext);
        if (CommonUtil.notNull(mReceiveModel)) {
            markingTypes = mReceiveModel.getMarkingTypes();
            markingInfos = mReceiveModel.getMarkingInfos();
            prodType = mReceiveModel.getProdType();
            payType = mReceiveModel.getPayType();
            // A missing marking type falls back to ",0,", the same value toIntegrateMarking writes
            // when no service is selected, so the contains("ZCW") check in the confirm step never
            // runs on null.
            proMarkingInfo = CommonUtil.notNull(mReceiveModel.getMarkingInfos()) ? mReceiveModel.getMarkingInfos() : "";
            proMarkingType = CommonUtil.notNull(mReceiveModel.getMarkingTypes()) ? mReceiveModel.getMarkingTypes() : ",0,";
        }
    }

    @Override
    protected void initView() {
        super.initView();
        cb_privacy = findViewById(R.id.cb_privacy);
        tv_insured_fee = findViewById(R.id.tv_insured_fee);
        tv_insured_money = findViewById(R.id.tv_insured_money);
        tv_cod_money = findViewById(R.id.tv_cod_money);
        cb_cod = findViewById(R.id.cb_cod);
        tv_return_fee = findViewById(R.id.tv_return_fee);
        cb_return = findViewById(R.id.cb_return);
        cb_insured = findViewById(R.id.cb_insured);
        iv_not_operate = findViewById(R.id.iv_not_operate);
        iv_no_cod = findViewById(R.id.iv_no_cod);
        rl_cod = findViewById(R.id.rl_cod);
        rl_return = findViewById(R.id.rl_return);
        rl_insured = findViewById(R.id.rl_insured);
        cb_autograph = findViewById(R.id.cb_autograph);
        cb_seal = findViewById(R.id.cb_seal);
        cb_register_id = findViewById(R.id.cb_register_id);
        tv_total_fee = findViewById(R.id.tv_total_fee);
        btn_ok = findViewById(R.id.btn_ok);
        tv_cod_fail = findViewById(R.id.tv_cod_fail);
        TextView tv_cod_des = findViewById(R.id.tv_cod_des);
        // Needs every view looked up above, because it may hide rows and fill checkboxes at once
        // through showData.
        isOpenCod();
        initClick();
        initDialog();

        SpannableString spannableString = new SpannableString("快递员代发件人向收货方收取货款，服务费收取方式及收费标准详见《代收货款服务使用电子合同》");
        // The span runs from index 30 to 44, which is the bracketed contract title at the end of
        // the sentence, so only that title is clickable and opens the contract dialog.
        spannableString.setSpan(new CodClickSpan(this, Color.parseColor("#FD8904"), false) {

            @Override
            public void onClick(View widget) {
                RebuildDialogUtils.showCodContractDialog(RebuildAddValueActivity.this.mContext, "知道了", "", (window, view) -> {
                    if (view.getId() == R.id.btn_ok) {
                        window.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 30, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight avoids a colored block while the title is pressed.
        tv_cod_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_cod_des.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_cod_des.setText(spannableString);
    }

    /**
     * 判断是否可开通代收货款
     */
    private void isOpenCod() {
        // Reset before each check so a stale support code cannot make hindCod keep a blocked COD
        // layout.
        mIsSupport = "";
        if (CommonUtil.notNull(mReceiveModel)) {
            // Cold-chain markings, a receiver-pays type (df, topay, arrivepay or the Chinese
            // to-pay label, compared ignoring case except for the Chinese label) or a DF order
            // rule out all three editable services; only the not-operable image is shown.
            if ((CommonUtil.notNull(markingTypes) && markingTypes.contains("COLD-CHAIN")) ||
                    (CommonUtil.notNull(payType) && (payType.equalsIgnoreCase("df") || payType.equalsIgnoreCase("topay") || payType.equals("到付") || payType.equalsIgnoreCase("arrivepay"))) ||
                    CommonUtil.isContainsDF(markingTypes, mReceiveModel.getOrderType())) {
                rl_cod.setVisibility(View.GONE);
                rl_return.setVisibility(View.GONE);
                rl_insured.setVisibility(View.GONE);
                iv_not_operate.setVisibility(View.VISIBLE);

                showData();
            } else {
                // A non-empty receiver city plus address is sent to the address check, whose
                // result arrives in the resultBack listener registered in initClick; only an empty
                // address shows all rows without that check.
                String address = mReceiveModel.getReceiverCity() + mReceiveModel.getReceiverAddress();
                if (!StringUtils.isEmpty(address)) {
                    mCheckAddressManager.checksCod(address);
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

    private void showData() {
        // Privacy is restored purely from the marking type list, independent of whether any
        // marking JSON exists.
        cb_privacy.setChecked(CommonUtil.notNull(markingTypes) && (markingTypes.contains("PRI")));

        if (CommonUtil.notNull(markingInfos)) {
            // The "COLD-CHAIN" key is renamed before parsing so the one written by the
            // confirm step maps onto the bean's COLDCHAIN property; the confirm step writes the
            // hyphenated key back.
            mAddValueModel = JSON.parseObject(markingInfos.replace("\"COLD-CHAIN\"", "\"COLDCHAIN\""), AddValueModel.class);
            returnBean = mAddValueModel.getRETURN();
            insuredBean = mAddValueModel.getINSURED();
            codBean = mAddValueModel.getCOD();
            coldchain = mAddValueModel.getCOLDCHAIN();
            df = mAddValueModel.getDF();

            if (CommonUtil.notNull(codBean)) {
                // Fee is loaded before showCod so that the total redrawn inside showCod already
                // includes it.
                codPay = codBean.getPay();
                showCod(codBean.getValue());
            } else {
                hindCod();
            }
            if (CommonUtil.notNull(returnBean)) {
                // A null return pay is treated as 0.0, so showReturn still marks the service on
                // with a zero fee.
                returnPay = CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay().doubleValue() : 0.0;
                showReturn(returnPay);
                String value = returnBean.getValue();
                if (CommonUtil.notNull(value)) {
                    // The return value is a comma list of codes, 1 for signature, 2 for seal, 3
                    // for ID registration; for example "1,3" checks signature and ID and leaves
                    // seal unchecked, overriding the signature tick that showReturn just set.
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
                // Fee is set before showInsured so the displayed fee and total reflect the stored
                // insured pay.
                insuredPay = insuredBean.getPay();
                showInsured(insuredBean.getValue());
            } else {
                hindInsured();
            }
            showTotalFee();
        } else {
            // Without marking JSON only the return section is reset; COD and insured keep their
            // initial unchecked state.
            hindReturn();
        }
    }

    private void initClick() {
        cb_autograph.setOnClickListener(this);
        cb_register_id.setOnClickListener(this);
        cb_seal.setOnClickListener(this);
        cb_cod.setOnClickListener(this);

        cb_return.setOnClickListener(this);
        cb_insured.setOnClickListener(this);

        btn_ok.setOnClickListener(this);
        // Starts false for every screen; only showCodDialog turns it on.
        mIsCancelCod = false;
        modifyOrderInfoManager = new ModifyOrderInfoManager(this);
        // Registers this activity for fee results so onGetCalMarkingPaySuccess or
        // onGetCalMarkingPayFail follows each return-fee query started from onClick.
        calMarkingPayManager = new RebuildCalMarkingPayManager(mContext);
        calMarkingPayManager.setModifyOrderTypeLister(this);

        mCheckAddressManager.setOnCheckAddressLister(new CheckAddressManager.OnResultBack() {

            @Override
            public void resultBack(CustomerAddressInfo customerAddressInfo, String supportCod, String supportReturn, ImageView ivBg) {
                // Re-applies the same exclusion rule as isOpenCod, now after the address check,
                // before loading data.
                if ((CommonUtil.notNull(markingTypes) && markingTypes.contains("COLD-CHAIN")) ||
                        (CommonUtil.notNull(payType) && (payType.equalsIgnoreCase("df") || payType.equalsIgnoreCase("topay") || payType.equals("到付") || payType.equalsIgnoreCase("arrivepay"))) ||
                        CommonUtil.isContainsDF(markingTypes, mReceiveModel.getOrderType())) {
                    iv_no_cod.setVisibility(View.GONE);
                    rl_cod.setVisibility(View.GONE);
                    rl_return.setVisibility(View.GONE);
                    rl_insured.setVisibility(View.GONE);
                    iv_not_operate.setVisibility(View.VISIBLE);
                } else {
                    showAllOption();
                }
                // showData runs first so the COD checkbox and fee are filled from the saved
                // markings, then showCodDialog may override the COD row according to the support
                // code.
                showData();
                showCodDialog(supportCod, supportReturn);
            }
        });
    }

    /**
     * 显示是否屏蔽代收页面
     */
    private void showCodDialog(String supportCod, String supportReturn) {
        String message = "";
        // The support code only matters for an order already marked COD; otherwise mIsSupport
        // stays empty and the COD row stays as showData left it.
        if (CommonUtil.notNull(mReceiveModel) && CommonUtil.isContainsCod(mReceiveModel.getMarkingTypes(), mReceiveModel.getOrderType())) {
            mIsSupport = supportCod;
            // Codes "2" and "3" mean COD can no longer be kept, so the order is updated to drop it
            // and the user is told it was cancelled.
            if (StringUtils.equals("2", supportCod) || StringUtils.equals("3", supportCod)) {
                message = "该单代收货款已取消!";
            }
        }
        if (CommonUtil.notNull(message)) {
            mIsCancelCod = true;
            // The toast is shown right away, while the COD row is redrawn only once the update
            // reports success, with the returned markings saved for later use.
            modifyOrderInfoManager.updateReceiveInfo(0, mReceiveModel, new ModifyOrderInfoManager.OnModifyLister() {
                @Override
                public void onSuccess(ReceiveModel receiveModel) {
                    if (CommonUtil.notNull(receiveModel)) {
                        codMarkingInfo = receiveModel.getMarkingInfos();
                        codMarkingType = receiveModel.getMarkingTypes();
                    }
                    showCodOption(supportCod);
                }
            });
            UIUtils.showToastSafe(message);
        } else {
            showCodOption(supportCod);
        }
    }

    /**
     * 根据代收支持状态显示代收选项，已处理时返回 true
     */
    private boolean showCodOption(String supportCod) {
        // Each recognised code hides the editable COD row and shows a status image instead, with
        // "2", "1" and "3" each choosing a different drawable; "-1" keeps the row but shows the
        // failure text; all of them force COD off.
        if (StringUtils.equals("2", supportCod)) {
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.rebuild_not_cod));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        } else if (StringUtils.equals("1", supportCod)) {
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.rebuild_black_cod));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        } else if (StringUtils.equals("3", supportCod)) {
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.rebuild_cod_black));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        } else if (StringUtils.equals("-1", supportCod)) {
            iv_no_cod.setVisibility(View.GONE);
            rl_cod.setVisibility(View.VISIBLE);
            tv_cod_fail.setVisibility(View.VISIBLE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        }
        // Any other code, including the empty string, leaves the views untouched, which tells
        // hindCod to do a normal reset.
        return false;
    }

    /**
     * Used by the address callback when none of the exclusion rules apply; it clears the
     * not-operable and no-COD images.
     */
    private void showAllOption() {
        iv_no_cod.setVisibility(View.GONE);
        rl_cod.setVisibility(View.VISIBLE);
        rl_return.setVisibility(View.VISIBLE);
        rl_insured.setVisibility(View.VISIBLE);
        iv_not_operate.setVisibility(View.GONE);
    }

    private void initDialog() {
        // Both fee dialogs get the order as an argument and report back through setInsuredPay and
        // setCodPay on this activity.
        getInsuredPayDialogFragment = new GetInsuredPayDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("mReceiveModel", mReceiveModel);
        getInsuredPayDialogFragment.setArguments(arguments);
        getInsuredPayDialogFragment.setInsuredPayBack(this);

        getCodPayDialogFragment = new GetCodPayDialogFragment();
        Bundle codArguments = new Bundle();
        codArguments.putParcelable("mReceiveModel", mReceiveModel);
        getCodPayDialogFragment.setArguments(codArguments);
        getCodPayDialogFragment.setCodPayBack(this);
    }


    @Override
    public void onClick(View v) {
        // Tracking hooks bracket the switch and must stay paired so each enter has a matching end.
        MethodInfo.onClickEventEnter(v, RebuildAddValueActivity.this);
        switch (v.getId()) {
            case R.id.cb_autograph:
            case R.id.cb_seal:
            case R.id.cb_register_id:
                // The three receipt options drive the return checkbox: clearing the last one
                // switches the return service off and zeroes its fee, any ticked one keeps the
                // return box checked.
                if (!cb_seal.isChecked() && !cb_autograph.isChecked() && !cb_register_id.isChecked()) {
                    cb_return.setChecked(false);
                    hindReturn();
                } else {
                    cb_return.setChecked(true);
                }
                break;
            case R.id.cb_cod:
                // A click has already toggled the box; when COD is off the box is unchecked again
                // until the dialog's setCodPay turns it on through showCod.
                if (mIsOpenCod) {
                    hindCod();
                } else {
                    cb_cod.setChecked(false);
                    getCodPayDialogFragment.show(getSupportFragmentManager(), "CodPayDialog");
                }
                break;
            case R.id.cb_return:
                if (mIsOpenReturn) {
                    hindReturn();
                } else {
                    cb_return.setChecked(false);
                    showReturn(CommonUtil.notNull(returnPay) ? returnPay : 0);
                    // The box is unchecked just before showReturn checks it again, so the visible
                    // state ends up on while the query runs.
                    calMarkingPayManager.getCalMarkingPay(mReceiveModel.getPartnerId(), null, true, null, prodType);

                }
                break;
            case R.id.cb_insured:
                if (mIsOpenInsured) {
                    hindInsured();
                } else {
                    cb_insured.setChecked(false);
                    getInsuredPayDialogFragment.show(getSupportFragmentManager(), "InsuredPay");
                }
                break;
            case R.id.btn_ok:
                // Builds the markings and finishes with a result in one step.
                toIntegrateMarking(true);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 汇总增值费用
     */
    private void toIntegrateMarking(boolean isSure) {
        // Calls within 1000 ms under the "toSure" key are rejected with a toast and nothing is
        // saved.
        if (CommonUtil.isFastDoubleClick(1000, "toSure")) {
            UIUtils.showToastSafe("请勿快速点击");
            return;
        }
        StringBuilder marking_info = new StringBuilder();
        StringBuilder marking_type = new StringBuilder();
        Gson gson = new Gson();
        // The type list starts with a comma and each entry appends its own trailing comma, e.g.
        // return plus privacy gives ",RETURN,PRI,".
        marking_type.append(",");

        StringBuilder return_values = new StringBuilder();

        // Each ticked receipt option adds its code and a comma; signature and ID ticked give
        // "1,3,", trimmed below to "1,3".
        if (cb_autograph.isChecked()) {
            return_values.append("1");
            return_values.append(",");
        }
        if (cb_seal.isChecked()) {
            return_values.append("2");
            return_values.append(",");
        }
        if (cb_register_id.isChecked()) {
            return_values.append("3");
            return_values.append(",");
        }

        // Each code takes two characters, so any tick makes the length at least 2; with none
        // ticked the return bean keeps whatever it held.
        if (CommonUtil.notNull(return_values.toString()) && return_values.toString().length() > 1) {
            String value = return_values.substring(0, return_values.length() - 1);
            if (!CommonUtil.notNull(returnBean)) {
                returnBean = new RETURNBean();
            }
            returnBean.setValue(value);
            returnBean.setPay(returnPay);
            returnBean.setReceiptNo("");
            returnBean.setRemark("");
        }

        // The service is only written when switched on, so a filled bean alone is not enough.
        if (mIsOpenReturn && CommonUtil.notNull(returnBean)) {
            marking_info.append("\"RETURN\": ");
            marking_info.append(gson.toJson(returnBean));
            marking_info.append(",");
            marking_type.append("RETURN");
            marking_type.append(",");
            // Return pay is added as a double, or 0.0 when absent.
            totalSum += CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay().doubleValue() : 0.0;
        }
        if (cb_privacy.isChecked()) {
            marking_type.append("PRI");
            marking_type.append(",");
        }

        if (CommonUtil.notNull(coldchain)) {
            // Written as a fixed object under the hyphenated key, restoring the name that showData
            // stripped when parsing.
            marking_info.append(" \"COLD-CHAIN\": {\n" +
                    "    \"type\": \"cold-chain\"\n" +
                    "  },");
            marking_type.append("COLD-CHAIN");
            marking_type.append(",");
        }

        if (CommonUtil.notNull(df)) {
            marking_info.append("\"DF\":");
            marking_info.append(gson.toJson(df));
            marking_info.append(",");

            marking_type.append("DF");
            marking_type.append(",");
        }
        if (mIsOpenInsured && CommonUtil.notNull(insuredBean)) {
            marking_info.append("\"INSURED\":");
            marking_info.append(gson.toJson(insuredBean));
            marking_info.append(",");

            marking_type.append("INSURED");
            marking_type.append(",");
            // The insured value is also handed back as the order's otherCharges; without insurance
            // this stays at its previous value, initially empty.
            otherCharges = CommonUtil.notNull(insuredBean.getValue()) ? "" + insuredBean.getValue() : "";
            totalSum += CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay().doubleValue() : 0.0;
        }
        if (mIsOpenCod && CommonUtil.notNull(codBean)) {
            marking_info.append("\"COD\":");
            marking_info.append(gson.toJson(codBean));
            marking_info.append(",");

            marking_type.append("COD");
            marking_type.append(",");
            // COD pay is an integer and is added through intValue.
            totalSum += CommonUtil.notNull(codBean.getPay()) ? codBean.getPay().intValue() : 0.0;
        }
        // ZCW is not editable here; it is carried over only when the incoming type list had it.
        if (proMarkingType.contains("ZCW")) {
            marking_type.append("ZCW");
            marking_type.append(",");
        }

        // Every piece ends with a comma, so the last one is dropped before wrapping in braces,
        // e.g. "\"DF\":{...},\"COD\":{...}," becomes "{\"DF\":{...},\"COD\":{...}}"; with no
        // pieces the result is "{}".
        if (CommonUtil.notNull(marking_info) && marking_info.length() > 1) {
            markingInfoNew = "{" + marking_info.substring(0, marking_info.length() - 1) + "}";
        } else {
            markingInfoNew = "{}";
        }

        // A list holding only the leading comma means nothing was selected and is stored as ",0,".
        if (CommonUtil.notNull(marking_type) && !",".equalsIgnoreCase(marking_type.toString())) {
            markingTypeNew = marking_type.toString();
        } else {
            markingTypeNew = ",0,";
        }
        if (isSure) {
            realFinish();
        }
    }


    private void realFinish() {
        // If the incoming markings had DF, INSURED or COD and the new ones do not, the order type
        // falls back to "common"; the checks are plain substring tests on the JSON text.
        if (proMarkingInfo.contains("DF") && !markingInfoNew.contains("DF")
                || proMarkingInfo.contains("INSURED") && !markingInfoNew.contains("INSURED")
                || proMarkingInfo.contains("COD") && !markingInfoNew.contains("COD")) {
            mReceiveModel.setOrderType("common");
        }
        mReceiveModel.setMarkingInfos(markingInfoNew);
        mReceiveModel.setMarkingTypes(markingTypeNew);
        mReceiveModel.setOtherCharges(otherCharges);
        Intent intent = new Intent();
        intent.putExtra("mReceiveModel", mReceiveModel);
        intent.putExtra("totalSum", totalSum);
        // Result code 200 with the updated order and total is what the caller receives; the back
        // paths return only a COD cancelled by the address check.
        setResult(200, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finshPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the same exit as onBackPressed and reported as handled; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 结束当前页面
     */
    private void finshPage() {
        // Edits on this screen are not returned; only a COD cancelled by the address check is
        // handed back as result 200, so the caller stops showing COD.
        if (mIsCancelCod && CommonUtil.notNull(mReceiveModel)) {
            mReceiveModel.setMarkingTypes(codMarkingType);
            mReceiveModel.setMarkingInfos(codMarkingInfo);
            setResult(200, new Intent().putExtra("mReceiveModel", mReceiveModel));
        }
        finish();
    }


    private void sceneOrderPayDialog() {
        backDialog = DialogUtils.createDialog(mContext, "温馨提示", "您调整了增值服务信息，离开页面已调整信息将消失，您确认离开吗？",
                "确定", "再想想", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RebuildAddValueActivity.class);
                        backDialog.dismiss();

                        if (mIsCancelCod && CommonUtil.notNull(mReceiveModel)) {
                            mReceiveModel.setMarkingTypes(codMarkingType);
                            mReceiveModel.setMarkingInfos(codMarkingInfo);
                            EventBus.getDefault().post(new EventCenter<>("refresh_activity_marking", mReceiveModel));
                        }

                        finish();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RebuildAddValueActivity.class);
                        backDialog.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * 费用计算回调
     */
    @Override
    public void onGetCalMarkingPaySuccess(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean data) {
        // A null response or null return fee gives a fee of 0.0 rather than failing, and the
        // return service stays on.
        returnPay = CommonUtil.notNull(data) && CommonUtil.notNull(data.getReturnFee()) ? data.getReturnFee().doubleValue() : 0.0;
        showReturn(returnPay);
    }

    @Override
    public void onGetCalMarkingPayFail() {
        // A failed fee query switches the return service off, undoing the immediate showReturn
        // done on click.
        hindReturn();
    }

    /**
     * Clears the insured state, shows zero amounts in the neutral color and drops the insured fee
     * from the total.
     */
    private void hindInsured() {
        mIsOpenInsured = false;
        cb_insured.setChecked(false);

        tv_insured_money.setTextColor(getResources().getColor(R.color.color_22));
        tv_insured_money.setText("保价金额 " + "0.00" + " 元");
        tv_insured_fee.setTextColor(getResources().getColor(R.color.color_22));
        tv_insured_fee.setText("服务费 " + "0.00" + " 元");
        insuredPay = 0.0;
        showTotalFee();
    }

    private void showInsured(double money) {
        mIsOpenInsured = true;
        cb_insured.setChecked(true);

        tv_insured_money.setTextColor(getResources().getColor(R.color.color_FD8904));
        tv_insured_money.setText("保价金额 " + CommonUtil.totalMoney(money) + " 元");
        tv_insured_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
        tv_insured_fee.setText("服务费 " + CommonUtil.totalMoney(insuredPay) + " 元");

        showTotalFee();
    }

    /**
     * Besides unchecking everything, this disables the three receipt options so they can only be
     * used again after showReturn re-enables them.
     */
    private void hindReturn() {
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
        tv_return_fee.setText("服务费 " + "0.00" + " 元");

        returnPay = 0.0;
        showTotalFee();
    }

    /**
     * Turns the return service on with signature checked by default and shows the given fee in the
     * highlight color.
     */
    private void showReturn(double money) {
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
        tv_return_fee.setText("服务费 " + CommonUtil.totalMoney(money) + " 元");

        showTotalFee();
    }

    private void hindCod() {
        // When the support code blocks COD, showCodOption redraws the blocked layout and this
        // reset is skipped; otherwise COD is cleared and its fee removed from the total.
        if (!showCodOption(mIsSupport)) {
            mIsOpenCod = false;
            cb_cod.setChecked(false);

            tv_cod_money.setTextColor(getResources().getColor(R.color.color_22));
            tv_cod_money.setText("代收金额 " + "0.00" + " 元");
            codPay = 0;
            showTotalFee();
        }
    }

    /**
     * The shown amount is the collection value, while the fee that counts toward the total is
     * codPay, set by the caller beforehand.
     */
    private void showCod(double money) {
        mIsOpenCod = true;
        cb_cod.setChecked(true);

        tv_cod_money.setTextColor(getResources().getColor(R.color.color_FD8904));
        tv_cod_money.setText("代收金额 " + CommonUtil.totalMoney(money) + " 元");

        showTotalFee();
    }

    private void showTotalFee() {
        // For example insured 2.00, COD 3 and return 1.50 give 6.50 in the highlight color; a zero
        // total shows the value of String.valueOf(0.00) in the neutral color.
        double total = insuredPay + codPay + returnPay;
        if (total > 0) {
            tv_total_fee.setText(CommonUtil.totalMoney(total));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_FD8904));
        } else {
            tv_total_fee.setText(String.valueOf(0.00));
            tv_total_fee.setTextColor(getResources().getColor(R.color.color_11));
        }
    }

    @Override
    public void setCodPay(CODBean codBean) {
        // Called by the COD dialog; the bean replaces any loaded one and its pay becomes the COD
        // fee before the row is shown.
        this.codBean = codBean;
        codPay = codBean.getPay();
        showCod(codBean.getValue());
    }

    @Override
    public void setInsuredPay(INSUREDBean insuredBean) {
        // Called by the insured dialog; its pay is stored first so showInsured displays the new
        // fee and total.
        this.insuredBean = insuredBean;
        insuredPay = insuredBean.getPay();
        showInsured(insuredBean.getValue());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the manager's disposables on destroy keeps pending fee queries from calling
        // back into this finished activity.
        if (CommonUtil.notNull(calMarkingPayManager) && CommonUtil.notNull(calMarkingPayManager.getmCompositeDisposable())) {
            calMarkingPayManager.getmCompositeDisposable().clear();
        }
    }

    @Override
    public float getSizeInDp() {
        // Together with isBaseOnWidth, tells the screen-adaptation library to scale layouts
        // against a 375 dp design width.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
