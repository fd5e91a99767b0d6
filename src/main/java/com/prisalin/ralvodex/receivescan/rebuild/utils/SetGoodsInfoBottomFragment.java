/*
 * Shows a bottom sheet for picking a goods type from a four-column grid. When the shipment carries
 * an insured-value marking, it recomputes the insurance fee for the chosen type before reporting
 * back. onCreateDialog reads the current goods type, the marking services as a JSON string and the
 * customer code from the arguments, and initData parses the insured pay and value out of that
 * JSON. On confirm, btnSure either reports straight to the listener or asks
 * RebuildCalMarkingPayManager for the fee; in the second case onGetCalMarkingPaySuccess rebuilds
 * the marking JSON with the new fee and reports from there. In both paths the sheet hides only
 * after the listener has been called.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.MarkingInfoBean;
import com.prisalin.ralvodex.receivescan.rebuild.adapter.GoodsInfoAdapter;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMarkingFeeRes;

/**
 * 物品类型选择
 */
public class SetGoodsInfoBottomFragment extends BottomSheetDialogFragment implements RebuildCalMarkingPayManager.OnGetCalMarkingPayLister {
    private ImageView iv_close;
    private RecyclerView rv_goods_type;
    private Button btn_sure;

    private BottomSheetBehavior<View> mBehavior;
    private Context mContext;
    private TypeTag goodsInfo;
    private GoodsInfoAdapter goodsInfoAdapter;
    private String markingInfos;
    private String partnerId;//客户编码
    private TypeTag selTypeTag;

    /**
     * Both stay 0 when the marking JSON is null or has no INSURED entry.
     */
    private double insuredPay = 0;//寄支付-保价费
    private double insuredValue = 0;//保价金额

    private RebuildCalMarkingPayManager calMarkingPayManager;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View contentView = View.inflate(getContext(), R.layout.fragment_set_goods_info_bottom, null);
        mBottomSheetDialog.setContentView(contentView);
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Passed to the adapter as the previously chosen type, to show alongside the full type
        // list.
        goodsInfo = getArguments().getParcelable("goodsInfo");//已经选中的物品类型
        markingInfos = getArguments().getString("markingInfos");//已经选中的标记服务
        partnerId = getArguments().getString("partnerId");//客户编码
        slideToUp(contentView);
        initView(contentView);
        initClick();
        return mBottomSheetDialog;
    }

    //dialog默认是有底色的
    @Override
    public void onStart() {
        super.onStart();
        // Clears the container's default background so only the layout's background shows.
        View view = ((BottomSheetDialog) getDialog()).getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //默认直接弹出
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    public void slideToUp(View view) {
        Animation slide = null;
        // Slides the view up from one own height below its place to its place over 400 ms.
        slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );

        slide.setDuration(400);
        view.startAnimation(slide);

    }


    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rv_goods_type = (RecyclerView) view.findViewById(R.id.rv_goods_type);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        // initData needs rv_goods_type, so it runs after the lookups.
        initData();
    }


    private void initClick() {
        iv_close.setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_sure.setOnClickListener(v -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private void initData() {
        // Gson returns null for a null markingInfos string, and the notNull check below covers
        // that case.
        MarkingInfoBean markingInfoBean = new Gson().fromJson(markingInfos, MarkingInfoBean.class);
        if (CommonUtilRebuild.notNull(markingInfoBean)) {
            MarkingInfoBean.INSUREDBean insured = markingInfoBean.getINSURED();
            if (CommonUtilRebuild.notNull(insured)) {
                insuredPay = insured.getPay();
                insuredValue = insured.getValue();
            }
        }
        mContext = getActivity();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rv_goods_type.setLayoutManager(gridLayoutManager);
        goodsInfoAdapter = new GoodsInfoAdapter(getContext(), TypeTagHelper.getExpressTpyeList(), goodsInfo);
        rv_goods_type.setAdapter(goodsInfoAdapter);

        // This fragment registers itself as the listener, so fee results arrive in
        // onGetCalMarkingPaySuccess or onGetCalMarkingPayFail.
        calMarkingPayManager = new RebuildCalMarkingPayManager(getActivity());
        calMarkingPayManager.setModifyOrderTypeLister(this);
    }


    private void closeDialog() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void btnSure() {
        // Kept in a field because the asynchronous fee callback reports it later.
        selTypeTag = goodsInfoAdapter.getSelTypeTag();
        if (!CommonUtil.notNull(selTypeTag)) {
            UIUtils.showToastSafe("请选择物品类型");
            return;
        }

        //选择物品类型后，计算保价金额
        if (CommonUtil.notNull(markingInfos) && markingInfos.contains("INSURED") && insuredValue > 0) {
            // The fee is only recalculated when the JSON text contains INSURED and the parsed
            // value is positive. For example, a value of 2000.0 is sent as "2000.0" together with
            // the chosen type. In that case the listener is called later from the callback, not
            // here.
            calMarkingPayManager.getCalMarkingPay(partnerId, null, false, String.valueOf(insuredValue), selTypeTag.getType());
            return;
        }

        if (onSetGoodsInfoLister != null) {
            // Without recalculation, the marking JSON passes through unchanged with the parsed
            // insured pay, for example "0.0" when there is no insured entry, and an empty fee
            // string.
            onSetGoodsInfoLister.setGoodsInfo(selTypeTag, markingInfos, String.valueOf(insuredPay), "");
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }


    @Override
    public void onGetCalMarkingPayFail() {

    }

    @Override
    public void onGetCalMarkingPaySuccess(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean body) {
        //拼接json字符串
        String newMarkingInfos = markingInfos;
        // The marking JSON is rebuilt by hand from its known parts. The result therefore holds
        // only RETURN, COLD-CHAIN, DF, INSURED and COD; any other keys in the input are left out.
        Gson gson = new Gson();
        StringBuilder builder = new StringBuilder();
        MarkingInfoBean markingInfoBean = gson.fromJson(markingInfos, MarkingInfoBean.class);
        if (CommonUtilRebuild.notNull(markingInfoBean)) {
            //签单返回
            MarkingInfoBean.RETURNBean aReturn = markingInfoBean.getRETURN();
            if (CommonUtilRebuild.notNull(aReturn))
                builder.append("\"RETURN\": ").append(gson.toJson(aReturn)).append(",");
            //冷链
            MarkingInfoBean.ColdchainBean coldchainBean = markingInfoBean.getColdchainBean();
            if (CommonUtilRebuild.notNull(coldchainBean)) {
                // Cold chain is written as a fixed object whose type is cold-chain, not built from
                // the bean's fields.
                builder.append(" \"COLD-CHAIN\": {\n" +
                        "    \"type\": \"cold-chain\"\n" +
                        "  },");
            }
            MarkingInfoBean.DFBean df = markingInfoBean.getDF();
            if (CommonUtilRebuild.notNull(df))
                builder.append("\"DF\":").append(gson.toJson(df)).append(",");
            //保价
            MarkingInfoBean.INSUREDBean insured = markingInfoBean.getINSURED();
            if (CommonUtilRebuild.notNull(insured)) {
                // This local shadows the field. It holds the recalculated fee, 0 when body is
                // null, and is written into the INSURED entry; the field keeps the value parsed in
                // initData.
                double insuredPay = CommonUtil.notNull(body) ? body.getInsuredFee().doubleValue() : 0;
                insured.setPay(insuredPay);
                builder.append("\"INSURED\":").append(gson.toJson(insured)).append(",");
            }
            MarkingInfoBean.CODBean cod = markingInfoBean.getCOD();
            if (CommonUtilRebuild.notNull(cod)) {
                builder.append("\"COD\":").append(gson.toJson(cod)).append(",");
            }

            // Every appended entry ends with a comma, so the last character is cut before the text
            // is wrapped in braces. For example, "DF":{..},"INSURED":{..}, becomes
            // {"DF":{..},"INSURED":{..}}, and an empty builder gives {}. If parsing yields null,
            // the original markingInfos is passed on unchanged.
            newMarkingInfos = CommonUtil.notNull(builder) && builder.length() > 1 ? "{" + builder.substring(0, builder.length() - 1) + "}" : "{}";

        }

        if (onSetGoodsInfoLister != null) {
            String pay = CommonUtil.notNull(body) ? String.valueOf(body.getInsuredFee()) : "";
            // insuredPays still carries the field value parsed in initData, while pays carries the
            // new fee, or an empty string when body is null.
            onSetGoodsInfoLister.setGoodsInfo(selTypeTag, newMarkingInfos, String.valueOf(insuredPay), pay);
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }


    /**
     * Must be set before confirming; without it, the sheet stays open and nothing is reported.
     */
    public void setGoodsInfoBack(OnSetGoodsInfoLister lister) {
        this.onSetGoodsInfoLister = lister;
    }

    private OnSetGoodsInfoLister onSetGoodsInfoLister;

    //回传物品类型、标记服务和保价费用
    public interface OnSetGoodsInfoLister {
        /**
         * 选择物品类型
         */
        void setGoodsInfo(TypeTag goodsInfo, String markingInfos, String insuredPays, String pays);

    }
}
