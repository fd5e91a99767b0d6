/*
 * Shows a bottom sheet where the user enters a declared insured amount, asks
 * RebuildCalMarkingPayManager for the insurance fee, and then hands the amount and fee back
 * through OnSetInsuredPayLister. The shared field insuredPay drives a two-step button. While it is
 * zero, a press requests a quote. Once a success callback has stored a positive fee, the same
 * button confirms. Any edit of the amount resets insuredPay and the button label, so editing after
 * a quote forces a new one. Callers pass both parcelables in the arguments bundle and register the
 * callback with setInsuredPayBack before the user confirms.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.ui.view.InputFilterMinMax;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.InsuredDesActivity;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMarkingFeeRes;

/**
 * Registers itself as the amount field's TextWatcher so that every edit clears the previous quote.
 */
public class GetInsuredPayDialogFragment extends BottomSheetDialogFragment implements RebuildCalMarkingPayManager.OnGetCalMarkingPayLister, TextWatcher{
    private BottomSheetBehavior mBehavior;
    private ImageView iv_close;
    private Button btn_sure;
    private CursorEndEditText et_insured_money;
    private TextView tv_insured_pay;
    private TextView tv_des;
    private OnSetInsuredPayLister onSetInsuredPayLister;
    /**
     * Holds the last fee quoted for the typed amount. Zero means there is no usable quote, and
     * btnSure then requests one instead of confirming.
     */
    private double insuredPay;
    private ReceiveModel mReceiveModel;
    private String inputInsuredPay = "";
    private String requestedInsuredMoney = "";
    private RebuildCalMarkingPayManager calMarkingPayManager;
    private OrderDataBean orderDataBean;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View contentView = View.inflate(getContext(), R.layout.fragment_get_insured_pay, null);
        dialog.setContentView(contentView);
        // The behavior comes from the container that setContentView wrapped around contentView, so
        // this call must follow setContentView. onStart, closeDialog and confirm all move the
        // sheet through it.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());

        // calculatePay uses whichever of these two models CommonUtil.notNull accepts. If both are
        // present, or neither is, no quote request is sent.
        mReceiveModel = getArguments().getParcelable("mReceiveModel");
        orderDataBean = getArguments().getParcelable("orderDataBean");

        calMarkingPayManager = new RebuildCalMarkingPayManager(getActivity());
        // Quote results come back to onGetCalMarkingPaySuccess on this fragment.
        calMarkingPayManager.setModifyOrderTypeLister(this);

        slideToUp(contentView);
        //初始化视图以及点击事件
        initView(contentView);
        initClick();

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog window exists by then. The transparent frame
        // leaves only the inflated layout's own background visible.
        View bottomSheet = ((BottomSheetDialog) getDialog()).getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    //显示动画
    public void slideToUp(View view) {
        // Moves the view from one full height of itself below its place (Y from 1 to 0, relative
        // to self) up into position over 400 ms.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    //初始化视图
    private void initView(View contentView) {
        iv_close = contentView.findViewById(R.id.iv_close);
        et_insured_money = contentView.findViewById(R.id.et_insured_money);
        tv_insured_pay = contentView.findViewById(R.id.tv_insured_pay);
        tv_des = contentView.findViewById(R.id.tv_des);
        btn_sure = contentView.findViewById(R.id.btn_sure);
        // The typed amount is bounded through InputFilterMinMax with the limits 1 and 30000.
        et_insured_money.setFilters(new InputFilter[]{new InputFilterMinMax("1","30000")});

        // This description is also the tap target that opens InsuredDesActivity through btnDetail.
        tv_des.setText(Html.fromHtml("<font color='#666666'>未保价物品最多赔付3倍运费，贵重物品推荐客户选择保价，在保价申报金额范围内，按照客户实际..."+ "</font>"+
                "<font color='#FD8904'>"+ "【更多】" + "</font>"));
        btn_sure.setText("计算保费");
        btn_sure.setBackgroundColor(Color.parseColor("#FABE00"));
        btn_sure.setTextColor(Color.parseColor("#222222"));
    }

    private void initClick() {
        iv_close.setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_des.setOnClickListener(v -> {
            btnDetail();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_sure.setOnClickListener(v -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        et_insured_money.addTextChangedListener(this);
    }

    private void closeDialog() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Clearing the text fires onTextChanged, which zeroes insuredPay, so a sheet shown again
        // starts without a stale quote.
        et_insured_money.setText("");
    }

    private void btnDetail() {
        startActivity(new Intent(getActivity(), InsuredDesActivity.class));
    }

    /**
     * 点击确定
     */
    private void btnSure() {
        if (StringUtils.isEmpty(et_insured_money.getText().toString())){
            UIUtils.showToastSafe("请输入保价金额");
            return;
        }
        // A positive stored fee means a quote exists for the current text, so the press confirms.
        // Otherwise, for example right after typing "500", the press sends a quote request for
        // "500".
        if (CommonUtil.notNull(insuredPay) && insuredPay > 0){
            confirm();
        }else {
            calculatePay();
        }
    }

    /**
     * 输入金额去计算保费
     */
    private void calculatePay(){
        String insuredMoney = et_insured_money.getText().toString().trim();
        if (!StringUtils.isEmpty(insuredMoney)){
            requestedInsuredMoney = insuredMoney;
            // Partner id and product type come from the receive model when only it was passed, and
            // from the order bean when only that was passed.
            if (CommonUtil.notNull(mReceiveModel) && !CommonUtil.notNull(orderDataBean)){
                calMarkingPayManager.getCalMarkingPay(mReceiveModel.getPartnerId(), null, false, insuredMoney, mReceiveModel.getProdType());
            }else if (!CommonUtil.notNull(mReceiveModel) && CommonUtil.notNull(orderDataBean)){
                calMarkingPayManager.getCalMarkingPay(orderDataBean.getPartnerId(),null, false, insuredMoney, orderDataBean.getProdType());
            }
        }
    }


    /**
     * 确定保价
     */
    private void confirm() {
        String insuredMoney = et_insured_money.getText().toString();

        // With no listener registered, nothing is delivered and the sheet stays open.
        if (onSetInsuredPayLister != null){
            INSUREDBean insuredBean = new INSUREDBean();
            insuredBean.setValue(Double.valueOf(insuredMoney));
            insuredBean.setPay(insuredPay);
            onSetInsuredPayLister.setInsuredPay(insuredBean);
            closeDialog();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke drops the quote and shows zero in the neutral color, so a fee for an
        // older amount cannot be confirmed.
        insuredPay = 0;
        tv_insured_pay.setText(CommonUtil.totalMoney(insuredPay)+"元");
        tv_insured_pay.setTextColor(Color.parseColor("#111111"));
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputInsuredPay = et_insured_money.getText().toString().trim();
        // Restores the quote label, because showinsuredPay may have switched the button to
        // confirm.
        btn_sure.setText("计算保费");
    }

    /**
     * 设置保费回调
     */
    public void setInsuredPayBack(OnSetInsuredPayLister lister){
        onSetInsuredPayLister = lister;
    }

    public interface OnSetInsuredPayLister{
        void setInsuredPay(INSUREDBean insuredBean);
    }

    @Override
    public void onGetCalMarkingPaySuccess(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean bean) {
        // If the field was cleared or changed while the request was pending, the reply is ignored
        // and zero is shown. A missing bean or fee also gives a fee of zero.
        String currentMoney = et_insured_money.getText().toString().trim();
        if (StringUtils.isEmpty(currentMoney) || !currentMoney.equals(requestedInsuredMoney)) {
            insuredPay = 0;
            showNull();
        } else {
            insuredPay = (CommonUtil.notNull(bean) && CommonUtil.notNull(bean.getInsuredFee())) ? bean.getInsuredFee().doubleValue() : 0;
            showinsuredPay();
        }
    }

    private void showinsuredPay(){
        // Only a positive fee switches the button to confirm. A zero quote leaves the label as it
        // is, so the next press requests another quote.
        if (insuredPay > 0){
            tv_insured_pay.setText(CommonUtil.totalMoney(insuredPay)+"元");
            tv_insured_pay.setTextColor(Color.parseColor("#FD8904"));
            btn_sure.setText("确定");
        }else {
            showNull();
        }
    }

    private void showNull(){
        tv_insured_pay.setText("0.00元");
        tv_insured_pay.setTextColor(Color.parseColor("#111111"));
    }

    @Override
    public void onGetCalMarkingPayFail() {

    }
}
