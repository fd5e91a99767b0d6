/*
 * Lets a courier switch value-added services on an order on or off: privacy, collect-on-delivery
 * (COD), return receipt and insured value. The order model arrives in the intent. Its marking
 * types and its JSON marking info are parsed into the service beans and the toggle states. An
 * address check can block COD. Bottom-sheet dialogs collect the amounts, and the premium callback
 * fills in each fee. On confirm, the enabled services are rebuilt into new marking strings and a
 * running fee total, and these go back to the caller as the activity result. Backing out with
 * unsaved changes asks for confirmation first.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.view.InputFilterMinMax;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.CheckAddressManager;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.CalMarkingPayManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ModifyOrderInfoManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.COLDCHAINBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.order.response.GetPremiumRes;
import com.prisalin.ralvodex.receiveModule.utils.ListenerSoftCustomLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 类的介绍：增值服务
 */

public class AddValueActivity extends BaseActivity implements View.OnClickListener, ListenerSoftCustomLayout.OnKeyboardHideListener, CalMarkingPayManager.OnGetCalMarkingPayLister {
    private Button btn_ok;
    private TextView tv_return_money;
    private TextView tv_return_sum;
    private TextView tv_cod_money;
    private TextView tv_cod_sum;
    private TextView tv_insured_money;
    private TextView tv_insured_sum;
    private BottomSheetDialog dialog;
    private EditText tv_cod_value;
    private EditText tv_insured_value;
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tv_insured_fright;
    private TextView tv_cod_fee;
    private CheckBox ck_autograph;
    private CheckBox ck_seal;
    private CheckBox ck_register_id;
    private ImageView iv_privacy;
    private ImageView iv_cod;
    private ImageView iv_insured;
    private ImageView iv_return;
    /**
     * Service beans parsed from the incoming marking info or filled in by the dialogs. A bean is
     * written into the result only when its matching mIsOpen flag is also set.
     */
    private RETURNBean returnBean = new RETURNBean();
    private INSUREDBean insuredBean = new INSUREDBean();
    private CODBean codBean = new CODBean();
    private COLDCHAINBean coldchain;
    private DFBean df;
    /**
     * Toggle states shown by the switch images. toIntegrateMarking reads them to decide which
     * services go into the new markings.
     */
    private boolean mIsOpenPrivacy;
    private boolean mIsOpenCod;
    private boolean mIsOpenReturn;
    private boolean mIsOpenInsured;
    /**
     * Which dialog is open ("cod", "return" or "insured"). onGetCalMarkingPaySuccess reads it to
     * route the premium result, so it must be set before any premium request.
     */
    private String comeFrom;
    /**
     * Sum of the pays of the enabled services. It is rebuilt from zero on every toIntegrateMarking
     * call and returned as "totalSum".
     */
    private Double totalSum = 0.0;
    /**
     * Markings rebuilt by toIntegrateMarking. finshPage compares markingTypeNew against
     * proMarkingType to detect unsaved changes.
     */
    private String markingInfoNew = "";
    private String markingTypeNew = "";
    private ImageView iv_not_operate;
    private ImageView iv_no_cod;
    private RelativeLayout rl_cod;
    private RelativeLayout rl_return;
    private RelativeLayout rl_insured;
    private CheckAddressManager mCheckAddressManager;
    /**
     * Result code of the last COD address check. "2" and "3" lead to the warning dialog, and "1"
     * or "3" show the block image. Empty means no restriction.
     */
    private String mIsSupport = "";
    private MaterialDialog codDialog;
    /**
     * Set when the COD warning dialog is shown. The back dialog then restores codMarkingType and
     * codMarkingInfo into the model before leaving.
     */
    private boolean mIsCancelCod = false;
    private ModifyOrderInfoManager modifyOrderInfoManager;
    /**
     * Markings returned by updateReceiveInfo after the courier chose to cancel COD.
     */
    private String codMarkingInfo;
    private String codMarkingType;
    private String otherCharges = "";
    private AddValueModel mAddValueModel;
    private ReceiveModel mReceiveModel;
    private String markingTypes;
    private String markingInfos;
    /**
     * Snapshot of the markings as received, with "" and ",0," as defaults. It is used to detect
     * changes and removed services on exit.
     */
    private String proMarkingInfo;
    private String proMarkingType;
    private String prodType;
    private String payType;
    private String productType;
    /**
     * Latest fees from the premium callback. insuredPay is copied into insuredBean when the
     * insured dialog is confirmed.
     */
    private Double insuredPay;
    private MaterialDialog backDialog;
    private Double codPay;
    private Double returnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket the base onCreate so the activity's startup is timed.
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
        setContentView(R.layout.activity_add_value);
        // The model comes in under "receiveModel" but goes back under "mReceiveModel" in
        // realFinish. Most later steps dereference it, so it is expected to be present.
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mCheckAddressManager = new CheckAddressManager(mContext);
        if (CommonUtil.notNull(mReceiveModel)) {
            markingTypes = mReceiveModel.getMarkingTypes();
            markingInfos = mReceiveModel.getMarkingInfos();
            prodType = mReceiveModel.getProdType();
            payType = mReceiveModel.getPayType();
            productType = mReceiveModel.getProductType();
            proMarkingInfo = CommonUtil.notNull(mReceiveModel.getMarkingInfos()) ? mReceiveModel.getMarkingInfos() : "";
            // ",0," is the marking-type value for "no services". With this default, an order
            // without markings compares equal to an untouched result in finshPage.
            proMarkingType = CommonUtil.notNull(mReceiveModel.getMarkingTypes()) ? mReceiveModel.getMarkingTypes() : ",0,";
        }
    }

    @Override
    protected void initView() {
        super.initView();
        iv_privacy = findViewById(R.id.iv_privacy);


        tv_cod_money = findViewById(R.id.tv_cod_money);
        tv_cod_sum = findViewById(R.id.tv_cod_sum);
        iv_cod = findViewById(R.id.iv_cod);


        tv_return_money = findViewById(R.id.tv_return_money);
        tv_return_sum = findViewById(R.id.tv_return_sum);
        iv_return = findViewById(R.id.iv_return);


        tv_insured_money = findViewById(R.id.tv_insured_money);
        tv_insured_sum = findViewById(R.id.tv_insured_sum);
        iv_insured = findViewById(R.id.iv_insured);

        iv_not_operate = findViewById(R.id.iv_not_operate);
        iv_no_cod = findViewById(R.id.iv_no_cod);

        rl_cod = findViewById(R.id.rl_cod);
        rl_return = findViewById(R.id.rl_return);
        rl_insured = findViewById(R.id.rl_insured);

        btn_ok = findViewById(R.id.btn_ok);
        // Order matters here. isOpenCod needs the views bound above, and sceneOrderPayDialog must
        // run before finshPage can show backDialog.
        isOpenCod();
        initClick();
        sceneOrderPayDialog();
    }

    /**
     * Chooses between the locked layout and the address check. Cold chain, a DF, to-pay or
     * arrive-pay payment type, or a DF marking hide all service rows and show the not-operate
     * image. Otherwise a non-empty receiver address is sent to checksCod, and the listener set in
     * initClick renders the rows. With an empty address, all rows are shown directly.
     */
    private void isOpenCod() {
        /**
         * 冷链、到付或含DF标记时无论在什么情况下都不能操作修改
         */
        mIsSupport = "";
        if (CommonUtil.notNull(mReceiveModel)) {
            if (CommonUtil.notNull(markingTypes) && markingTypes.contains("COLD-CHAIN") ||
                    (CommonUtil.notNull(payType) && (payType.equalsIgnoreCase("df") ||
                            payType.equalsIgnoreCase("topay") || payType.equals("到付") || payType.equalsIgnoreCase("arrivepay")))
                    || CommonUtil.isContainsDF(markingTypes, mReceiveModel.getOrderType())
            ) {
                rl_cod.setVisibility(View.GONE);
                rl_return.setVisibility(View.GONE);
                rl_insured.setVisibility(View.GONE);
                iv_not_operate.setVisibility(View.VISIBLE);
                showData();
            } else {
                // Receiver city and street are concatenated. The result is empty only when both
                // parts are non-null empty strings.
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

    /**
     * Restores the toggles from the incoming markings. Privacy is on only when the types contain
     * "PRI". Each bean present in the info JSON switches its service on with its value shown, and
     * each missing bean switches it off. When markingInfos is empty, the COD, return and insured
     * toggles are left as they were.
     */
    private void showData() {
        showPrivacy(!CommonUtil.notNull(markingTypes) || !markingTypes.contains("PRI"));
        if (CommonUtil.notNull(markingInfos)) {
            // Renaming the "COLD-CHAIN" key to "COLDCHAIN" matches getCOLDCHAIN on the model.
            mAddValueModel = JSON.parseObject(markingInfos.replace("\"COLD-CHAIN\"", "\"COLDCHAIN\""), AddValueModel.class);
            returnBean = mAddValueModel.getRETURN();
            insuredBean = mAddValueModel.getINSURED();
            codBean = mAddValueModel.getCOD();
            coldchain = mAddValueModel.getCOLDCHAIN();
            df = mAddValueModel.getDF();
            /**
             * cod:代收货款
             */
            if (CommonUtil.notNull(codBean)) {
                showCod(String.valueOf(codBean.getValue()));
            } else {
                hindCod();
            }
            //RETURN:返单
            if (CommonUtil.notNull(returnBean)) {
                // A return bean without a pay shows the default of 5. The same default is used in
                // toIntegrateMarking's total.
                returnPay = CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 5;
                showReturn(String.valueOf(returnPay));
            } else {
                hindReturn();
            }
            //INSURED:保价
            if (CommonUtil.notNull(insuredBean)) {
                showInsured(String.valueOf(insuredBean.getValue()));
            } else {
                hindInsured();
            }
        }
    }

    /**
     * Wires the toggles and confirm button, and registers this activity for premium results. It
     * also installs the address-check callback, which repeats the lock test from isOpenCod and
     * then renders the data and any COD warning.
     */
    private void initClick() {
        iv_privacy.setOnClickListener(this);
        iv_cod.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        iv_insured.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        mIsCancelCod = false;
        // Used only when the courier accepts cancelling COD in showCodDialog.
        modifyOrderInfoManager = new ModifyOrderInfoManager(this);
        /**
         * 获取保费时需回调该方法
         */
        CalMarkingPayManager.getInstance(mContext).setModifyOrderTypeLister(this);
        mCheckAddressManager.setOnCheckAddressLister(new CheckAddressManager.OnResultBack() {
            @Override
            public void resultBack(CustomerAddressInfo customerAddressInfo, String isSupport, String statementJson, ImageView imageView) {
                if ((CommonUtil.notNull(markingTypes) && markingTypes.contains("COLD-CHAIN")) || (CommonUtil.notNull(payType) &&
                        (payType.equalsIgnoreCase("df") || payType.equalsIgnoreCase("topay") || payType.equals("到付") || payType.equalsIgnoreCase("arrivepay"))) ||
                        CommonUtil.isContainsDF(markingTypes, mReceiveModel.getOrderType())) {
                    iv_no_cod.setVisibility(View.GONE);
                    rl_cod.setVisibility(View.GONE);
                    rl_return.setVisibility(View.GONE);
                    rl_insured.setVisibility(View.GONE);
                    iv_not_operate.setVisibility(View.VISIBLE);
                } else {
                    // Unlocked orders first get every row. showCodDialog may then hide the COD row
                    // again according to isSupport.
                    showAllOption();
                }
                showData();
                showCodDialog(isSupport, statementJson);

            }
        });
    }

    /**
     * 显示关闭代收货款dialog
     *
     * @param isSupport
     * @param statementJson
     */
    private void showCodDialog(final String isSupport, String statementJson) {
        String isSupportStr = "";
        if (CommonUtil.notNull(mReceiveModel) && CommonUtil.isContainsCod(mReceiveModel.getMarkingTypes(), mReceiveModel.getOrderType())) {
            // mIsSupport is recorded only for orders that already carry COD. Otherwise it stays at
            // the empty value set in isOpenCod, and hindCod never hides the COD row.
            mIsSupport = isSupport;
            if (StringUtils.equals("2", isSupport)) {
                isSupportStr = "网点无代收货款发件权限，请慎重揽件，您可以：取消代收货款服务后再操作";
            } else if (StringUtils.equals("3", isSupport)) {
                isSupportStr = "收件地址是黑名单，请慎重揽件，您可以：取消代收货款服务后再操作";
            }
        }
        if (CommonUtil.notNull(isSupportStr)) {
            mIsCancelCod = true;
            codDialog = DialogUtils.createDialog(mContext, "温馨提示", isSupportStr, "取消代收货款", "我再想想", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                    codDialog.dismiss();
                    modifyOrderInfoManager.updateReceiveInfo(0, mReceiveModel, new ModifyOrderInfoManager.OnModifyLister() {
                        @Override
                        public void onSuccess(ReceiveModel receiveModel) {
                            if (CommonUtil.notNull(receiveModel)) {
                                // These values are kept apart from mReceiveModel and are applied
                                // to it only when leaving through the back dialog.
                                codMarkingInfo = receiveModel.getMarkingInfos();
                                codMarkingType = receiveModel.getMarkingTypes();
                            }
                            showCodOption(isSupport);
                        }
                    });
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                    codDialog.dismiss();
                    showAllOption();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            codDialog.show();
        } else {
            showCodOption(isSupport);
        }
    }

    /**
     * Returns true and swaps the COD row for a block image when COD is not allowed. Code "2" uses
     * the no-permission image, and "1" or "3" use the blacklist image. In both cases return and
     * insured stay visible and the COD toggle is cleared. Any other code returns false and changes
     * nothing, which hindCod relies on.
     */
    private boolean showCodOption(String isSupport) {
        if (StringUtils.equals("2", isSupport)) {
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.not_cod));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        } else if (StringUtils.equals("1", isSupport) || StringUtils.equals("3", isSupport)) {
            iv_no_cod.setVisibility(View.VISIBLE);
            iv_no_cod.setBackground(getResources().getDrawable(R.drawable.black_cod));
            rl_cod.setVisibility(View.GONE);
            rl_return.setVisibility(View.VISIBLE);
            rl_insured.setVisibility(View.VISIBLE);
            iv_not_operate.setVisibility(View.GONE);
            mIsOpenCod = false;
            return true;
        }
        return false;
    }

    /**
     * Shows every service row and hides both block images, without touching the toggle states.
     */
    private void showAllOption() {
        iv_no_cod.setVisibility(View.GONE);
        rl_cod.setVisibility(View.VISIBLE);
        rl_return.setVisibility(View.VISIBLE);
        rl_insured.setVisibility(View.VISIBLE);
        iv_not_operate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_privacy://面单隐私
                // showPrivacy inverts its argument, so passing the current state flips the toggle.
                showPrivacy(mIsOpenPrivacy);
                break;
            case R.id.iv_cod://代收货款
                // Switching a service on always goes through the amount dialog, while switching it
                // off is immediate.
                if (mIsOpenCod) {
                    hindCod();
                } else {
                    showGetMoneyDialog("cod");
                }
                break;
            case R.id.iv_return://返单服务
                if (mIsOpenReturn) {
                    hindReturn();
                } else {
                    showGetMoneyDialog("return");
                }
                break;
            case R.id.iv_insured://保价
                if (mIsOpenInsured) {
                    hindInsured();
                } else {
                    showGetMoneyDialog("insured");
                }
                break;
            case R.id.btn_ok://确认修改
                toIntegrateMarking(true);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Rebuilds both marking strings and the fee total from the toggles and beans. For example,
     * with return on (pay null) and insured on (pay 3.5), the types become ",RETURN,INSURED," and
     * totalSum is 5 + 3.5 = 8.5. Cold chain, DF and ZCW are carried over whenever present, because
     * this page never edits them. The throttle key "toSure" is shared by the confirm button and
     * back navigation.
     */
    private void toIntegrateMarking(boolean isFinish) {
        if (CommonUtil.isFastDoubleClick(1000, "toSure")) {
            UIUtils.showToastSafe("请勿快速点击");
            return;
        }
        // 每次重新汇总，避免重复累加
        totalSum = 0.0;
        StringBuilder sbJson = new StringBuilder();
        StringBuilder sbMarking = new StringBuilder();
        Gson gson = new Gson();
        // The leading comma, plus a comma after each entry, gives every type a comma on both
        // sides, as in ",COD,".
        sbMarking.append(",");

        if (mIsOpenReturn && CommonUtil.notNull(returnBean)) {
            sbJson.append("\"RETURN\": ");
            sbJson.append(gson.toJson(returnBean));
            sbJson.append(",");
            sbMarking.append("RETURN");
            sbMarking.append(",");
            totalSum = totalSum + (CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 5);
        }
        if (mIsOpenPrivacy) {
            sbMarking.append("PRI");
            sbMarking.append(",");
        }
        if (CommonUtil.notNull(coldchain)) {
            // Cold chain is written as a fixed object, so only its presence is kept and any other
            // fields in the parsed bean are dropped.
            sbJson.append(" \"COLD-CHAIN\": {\n    \"type\": \"cold-chain\"\n  },");
            sbMarking.append("COLD-CHAIN");
            sbMarking.append(",");
        }
        if (CommonUtil.notNull(df)) {
            sbJson.append("\"DF\":");
            sbJson.append(gson.toJson(df));
            sbJson.append(",");
            sbMarking.append("DF");
            sbMarking.append(",");
        }
        if (mIsOpenInsured && CommonUtil.notNull(insuredBean)) {
            sbJson.append("\"INSURED\":");
            sbJson.append(gson.toJson(insuredBean));
            sbJson.append(",");
            sbMarking.append("INSURED");
            sbMarking.append(",");
            // otherCharges holds the declared insured value, not the premium. It is only
            // reassigned when insurance is on, so it keeps its earlier value otherwise.
            otherCharges = CommonUtil.notNull(insuredBean.getValue()) ? "" + insuredBean.getValue() : "";
            totalSum = totalSum + (CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay() : 0);
        }
        if (mIsOpenCod && CommonUtil.notNull(codBean)) {
            sbJson.append("\"COD\":");
            sbJson.append(gson.toJson(codBean));
            sbJson.append(",");
            sbMarking.append("COD");
            sbMarking.append(",");
            totalSum = totalSum + (CommonUtil.notNull(codBean.getPay()) ? codBean.getPay() : 0);
        }
        // ZCW is kept only if the original model types contain it. It has no toggle on this page.
        if (StringUtils.isContains(mReceiveModel.getMarkingTypes(), "ZCW")) {
            sbJson.append("\"ZCW\":{}");
            sbJson.append(",");
            sbMarking.append("ZCW");
            sbMarking.append(",");
        }
        if (CommonUtil.notNull(sbJson) && sbJson.length() > 1) {
            // Each entry ends with a comma, so the last character is cut before wrapping in
            // braces. For example, "\"COD\":{...}," becomes "{\"COD\":{...}}".
            markingInfoNew = "{" + sbJson.substring(0, sbJson.length() - 1) + "}";
        } else {
            markingInfoNew = "";
        }
        // A builder holding only the leading comma means no services, which maps to ",0,".
        if (CommonUtil.notNull(sbMarking) && !",".equalsIgnoreCase(sbMarking.toString())) {
            markingTypeNew = sbMarking.toString();
        } else {
            markingTypeNew = ",0,";
        }
        if (isFinish) {
            realFinish();
        }
    }

    /**
     * Writes the rebuilt markings into the model and returns it with result code 200. If the
     * original info had DF, INSURED or COD and the new info lacks it, the order type is reset to
     * "common". "containInsured" tells the caller whether insurance remains.
     */
    private void realFinish() {
        if ((proMarkingInfo.contains("DF") && !markingInfoNew.contains("DF")) || (proMarkingInfo.contains("INSURED") && !markingInfoNew.contains("INSURED")) || (proMarkingInfo.contains("COD") && !markingInfoNew.contains("COD"))) {
            mReceiveModel.setOrderType("common");
        }
        mReceiveModel.setMarkingInfos(markingInfoNew);
        mReceiveModel.setMarkingTypes(markingTypeNew);
        mReceiveModel.setOtherCharges(otherCharges);
        Intent intent = new Intent();
        intent.putExtra("mReceiveModel", mReceiveModel);
        intent.putExtra("totalSum", totalSum);
        if (markingInfoNew.contains("INSURED")) {
            intent.putExtra("containInsured", true);
        } else {
            intent.putExtra("containInsured", false);
        }
        setResult(200, intent);
        finish();
    }

    /**
     * 打开业务弹框
     */
    private void showGetMoneyDialog(final String flag) {
        comeFrom = flag;
        dialog = new BottomSheetDialog(mContext);
        //dialog内部布局
        ListenerSoftCustomLayout dialogView = new ListenerSoftCustomLayout(this, null, R.layout.dialog_add_value);
        dialogView.setOnKeyboardHideListener(this);

        tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvSure = dialogView.findViewById(R.id.tv_sure);

        RelativeLayout rl_cod = dialogView.findViewById(R.id.rl_cod);
        RelativeLayout rl_return = dialogView.findViewById(R.id.rl_return);
        RelativeLayout rl_insured = dialogView.findViewById(R.id.rl_insured);

        tv_cod_value = dialogView.findViewById(R.id.tv_cod_value);
        tv_cod_fee = dialogView.findViewById(R.id.tv_cod_fee);
        ck_autograph = dialogView.findViewById(R.id.ck_autograph);
        ck_seal = dialogView.findViewById(R.id.ck_seal);
        ck_register_id = dialogView.findViewById(R.id.ck_register_id);

        tv_insured_value = dialogView.findViewById(R.id.tv_insured_value);
        tv_insured_fright = dialogView.findViewById(R.id.tv_insured_fright);
        TextView tv_insured_des = dialogView.findViewById(R.id.tv_insured_des);

        // COD amounts are limited to 1–10000 and insured values to 1–30000, matching the toast in
        // onKeyboardHide.
        tv_cod_value.setFilters(new InputFilter[]{new InputFilterMinMax("1", "10000")});
        tv_insured_value.setFilters(new InputFilter[]{new InputFilterMinMax("1", "30000")});
        switch (flag) {
            case "return":
                rl_cod.setVisibility(View.GONE);
                rl_return.setVisibility(View.VISIBLE);
                rl_insured.setVisibility(View.GONE);
                // Existing return options are stored as a comma list of "1", "2" and "3", and each
                // digit checks its box. With no stored value, the first option is checked by
                // default, so confirm works without a further tap.
                if (CommonUtil.notNull(mAddValueModel) && CommonUtil.notNull(mAddValueModel.getRETURN()) && CommonUtil.notNull(mAddValueModel.getRETURN().getValue())) {
                    if (mAddValueModel.getRETURN().getValue().contains("1")) {
                        ck_autograph.setChecked(true);
                    }
                    if (mAddValueModel.getRETURN().getValue().contains("2")) {
                        ck_seal.setChecked(true);
                    }
                    if (mAddValueModel.getRETURN().getValue().contains("3")) {
                        ck_register_id.setChecked(true);
                    }
                } else {
                    ck_autograph.setChecked(true);
                }
                break;
            case "cod":
                rl_cod.setVisibility(View.VISIBLE);
                rl_return.setVisibility(View.GONE);
                rl_insured.setVisibility(View.GONE);
                // COD and insured start with confirm disabled. onGetCalMarkingPaySuccess enables
                // it once a fee arrives after the keyboard hides.
                tvSure.setEnabled(false);
                tvSure.setBackground(getResources().getDrawable(R.drawable.btn_bg_gay));
                break;
            case "insured":
                rl_cod.setVisibility(View.GONE);
                rl_return.setVisibility(View.GONE);
                rl_insured.setVisibility(View.VISIBLE);
                tvSure.setEnabled(false);
                tvSure.setBackground(getResources().getDrawable(R.drawable.btn_bg_gay));
                break;
        }
        ck_autograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                toCheakCB();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ck_seal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                toCheakCB();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ck_register_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                toCheakCB();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_insured_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                startActivity(new Intent(mContext, InsuredDesActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                try {
                    switch (flag) {
                        case "return":
                            // Return does not close the dialog here. The premium request's success
                            // callback builds the return bean and dismisses it.
                            CalMarkingPayManager.getInstance(mContext).getCalMarkingPay(mReceiveModel.getPartnerId(), null, true, null, prodType);
                            break;
                        case "insured":
                            dialog.dismiss();
                            // The insured toggle is shown before the value is parsed. If parsing
                            // fails, the catch only closes the dialog, so the toggle stays on with
                            // the previous bean value.
                            showInsured(tv_insured_value.getText().toString());
                            if (!CommonUtil.notNull(insuredBean)) {
                                insuredBean = new INSUREDBean();
                            }
                            insuredBean.setValue(Double.valueOf(tv_insured_value.getText().toString()));
                            // insuredPay is the last premium fetched for this page. It is null if
                            // no premium callback has arrived yet.
                            insuredBean.setPay(insuredPay);
                            break;
                        case "cod":
                            dialog.dismiss();
                            showCod(tv_cod_value.getText().toString());
                            if (!CommonUtil.notNull(codBean)) {
                                codBean = new CODBean();
                            }
                            codBean.setValue(Double.valueOf(tv_cod_value.getText().toString()));
                            // COD pay is fixed at 0 here, so the codPay shown in the dialog never
                            // reaches totalSum.
                            codBean.setPay(0);
                            break;
                    }
                } catch (Exception e) {
                    com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastDebug(e.toString());
                    dialog.dismiss();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击弹窗外部不关闭弹窗
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Enables confirm only while at least one return option is checked, and swaps the gray and
     * orange backgrounds to match.
     */
    private void toCheakCB() {
        if (!(ck_autograph.isChecked() || ck_seal.isChecked() || ck_register_id.isChecked())) {
            tvSure.setEnabled(false);
            tvSure.setBackground(getResources().getDrawable(R.drawable.btn_bg_gay));
        } else {
            tvSure.setEnabled(true);
            tvSure.setBackground(getResources().getDrawable(R.drawable.btn_bg_orange));
        }
    }

    @Override
    public void onKeyboardHide(boolean isHide) {
        if (isHide) {
            if (tv_insured_value == null) {
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("物品价值为1-30000元整数");
                return;
            }
            String value = tv_insured_value.getText().toString().trim();
            if (!StringUtils.isEmpty(value)) {
                CalMarkingPayManager.getInstance(mContext).getCalMarkingPay(mReceiveModel.getPartnerId(), null, false, value, prodType);
            }
            if (tv_cod_value == null) {
                com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("代收金额控件为空");
                return;
            }
            String value1 = tv_cod_value.getText().toString().trim();
            if (!StringUtils.isEmpty(value1)) {
                CalMarkingPayManager.getInstance(mContext).getCalMarkingPay(mReceiveModel.getPartnerId(), value1, false, null, prodType);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finshPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finshPage();
                break;
        }
        return true;
    }

    /**
     * Rebuilds the markings without finishing. If the types differ from the originals, it asks
     * before discarding. Otherwise it closes with no result. backDialog must already exist, which
     * sceneOrderPayDialog ensures during initView.
     */
    private void finshPage() {
        toIntegrateMarking(false);
        if (!markingTypeNew.equals(proMarkingType)) {
            backDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 弹窗创建
     */
    private void sceneOrderPayDialog() {
        backDialog = DialogUtils.createDialog(mContext, "温馨提示", "您调整了增值服务信息，离开页面已调整信息将消失，您确认离开吗？", "确定", "再想想", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                backDialog.dismiss();
                // If COD was removed on the server through the warning dialog, that change has
                // already happened. The model gets those markings, and an event tells listeners to
                // refresh, even though the page is discarded.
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
                MethodInfo.onClickEventEnter(v, AddValueActivity.class);
                backDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onGetCalMarkingPaySuccess(GetPremiumRes.GetPremiumResponse.DataBean dataBean) {
        tvSure.setEnabled(true);
        tvSure.setBackground(getResources().getDrawable(R.drawable.btn_bg_orange));
        if (comeFrom.equals("insured")) {
            //显示保费
            insuredPay = dataBean.getInsuredPay();
            tv_insured_fright.setText(insuredPay + " 元");
        } else if (comeFrom.equals("cod")) {
            //显示代收货款手续费
            codPay = dataBean.getCodPay();
            tv_cod_fee.setText(codPay + " 元");
        } else if (comeFrom.equals("return")) {
            // A missing or zero return fee falls back to 5.
            returnPay = (CommonUtil.notNull(dataBean.getReturnPay()) && dataBean.getReturnPay() != 0) ? dataBean.getReturnPay() : 5;
            // The displayed amount comes from the originally parsed return bean (default "5"),
            // while returnPay holds the fresh fee that is stored in the bean below.
            showReturn(CommonUtil.notNull(mAddValueModel) && CommonUtil.notNull(mAddValueModel.getRETURN()) && CommonUtil.notNull(mAddValueModel.getRETURN().getPay()) ? String.valueOf(mAddValueModel.getRETURN().getPay()) : "5");
            //拼接返回参数
            StringBuilder returnOption = new StringBuilder();
            if (ck_autograph.isChecked()) {
                returnOption.append("1");
                returnOption.append(",");
            }
            if (ck_seal.isChecked()) {
                returnOption.append("2");
                returnOption.append(",");
            }
            if (ck_register_id.isChecked()) {
                returnOption.append("3");
                returnOption.append(",");
            }
            if (CommonUtil.notNull(returnOption)) {
                // Drops the trailing comma, so "1,2," becomes "1,2".
                String value = returnOption.substring(0, returnOption.length() - 1);
                if (!CommonUtil.notNull(returnBean)) {
                    returnBean = new RETURNBean();
                }
                returnBean.setValue(value);
                returnBean.setPay(returnPay);
                returnBean.setReceiptNo("");
                returnBean.setRemark("");
            }
            dialog.dismiss();

        }
    }

    /**
     * The hide/show pairs keep each mIsOpen flag, its switch image and its amount labels in step.
     * toIntegrateMarking relies on these flags.
     */
    private void hindInsured() {
        mIsOpenInsured = false;
        iv_insured.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        tv_insured_money.setVisibility(View.GONE);
        tv_insured_sum.setVisibility(View.GONE);
    }

    private void showInsured(String tv) {
        tv_insured_money.setVisibility(View.VISIBLE);
        tv_insured_sum.setVisibility(View.VISIBLE);
        tv_insured_sum.setText(tv + "元");
        mIsOpenInsured = true;
        iv_insured.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
    }

    private void hindReturn() {
        mIsOpenReturn = false;
        iv_return.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        tv_return_money.setVisibility(View.GONE);
        tv_return_sum.setVisibility(View.GONE);
    }

    private void showReturn(String tv) {
        mIsOpenReturn = true;
        iv_return.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        tv_return_money.setVisibility(View.VISIBLE);
        tv_return_sum.setVisibility(View.VISIBLE);
        tv_return_sum.setText(tv + "元");
    }

    /**
     * When COD is blocked by mIsSupport, showCodOption hides the whole COD row instead of just
     * switching it off.
     */
    private void hindCod() {
        if (!showCodOption(mIsSupport)) {
            mIsOpenCod = false;
            iv_cod.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
            tv_cod_money.setVisibility(View.GONE);
            tv_cod_sum.setVisibility(View.GONE);
        }
    }

    private void showCod(String tv) {
        mIsOpenCod = true;
        iv_cod.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        tv_cod_money.setVisibility(View.VISIBLE);
        tv_cod_sum.setVisibility(View.VISIBLE);
        tv_cod_sum.setText(tv + "元");

    }

    /**
     * The argument is the current state: true turns privacy off and false turns it on.
     */
    private void showPrivacy(boolean isOpen) {
        if (isOpen) {
            mIsOpenPrivacy = false;
            iv_privacy.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        } else {
            mIsOpenPrivacy = true;
            iv_privacy.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        }
    }
}
