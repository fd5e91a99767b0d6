/*
 * A bottom-anchored dialog for choosing how an order is paid. It reads "paytype" and
 * "markingTypes" from its arguments when the view is created. The options offered depend on the
 * current payment type, and the order's markings can remove or disable some of them. When the user
 * taps an option, the adapter calls seletType, which stores the choice and tells the adapter to
 * highlight it. On confirm, a "CHANGE_PAYTYPE" EventBus event with the chosen code is posted only
 * if the choice differs from the original type, and every confirm path closes the dialog.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.ChangePaytypeAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.PayTypeDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改付款方式弹窗
 */
public class RebuildChangePaytypeFragment extends DialogFragment implements ChangePaytypeAdapter.SelectTypeListener {
    private RecyclerView rv_timelist;
    private ImageView iv_close;
    private TextView tv_confirm;
    private View inflate;
    /**
     * The current payment code from the arguments. It decides which options initList builds and is
     * also handed to the adapter.
     */
    private String paytype;
    /**
     * Null until seletType runs, and changed only there.
     */
    private String selectTypes;
    private ChangePaytypeAdapter changePaytypeAdapter;
    /**
     * The raw marking text. CommonUtil.getMarkingTypes parses it again on every check, in
     * isColdChain and in df.
     */
    private String markingTypes;
    /**
     * A snapshot of the type the dialog opened with, compared against the choice on confirm.
     */
    private String oldType;

    @Override
    public void onStart() {
        super.onStart();
        // Cancel is turned off, so only the close icon or the confirm button can dismiss the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        //去边框：
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metric = new DisplayMetrics();
        //获取当前窗体，并将metric装入像素
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置水平位置充满
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflate = inflater.inflate(R.layout.fragment_change_paytype, container, false);
        slideToUp(inflate);//添加动画效果
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * 添加动画效果
     */
    public void slideToUp(View view) {
        // The content starts one full view height below its resting place and slides up over 400
        // ms.
        final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        rv_timelist = (RecyclerView) view.findViewById(R.id.rv_timelist);
        initData();

    }

    /**
     * Expects the arguments bundle to have been set; a null bundle would throw here.
     */
    private void initData() {
        Bundle bundle = getArguments();
        paytype = bundle.getString("paytype");
        markingTypes = bundle.getString("markingTypes");
        oldType = paytype;
        List<PayTypeDto> payTypeDtos = initList();
        changePaytypeAdapter = new ChangePaytypeAdapter(getActivity(), payTypeDtos, paytype);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_timelist.setLayoutManager(layoutManager);
        rv_timelist.setAdapter(changePaytypeAdapter);

        // Registers this fragment so that taps in the list reach seletType.
        changePaytypeAdapter.setListener(this);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//关闭弹窗
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // If no selection has been reported, the user gets a toast and the dialog closes
                // without posting an event.
                if (StringUtils.isEmpty(selectTypes)) {
                    UIUtils.showToastSafe("请选择付款方式！");
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Choosing the original type again closes the dialog without an event, so
                // subscribers hear only about real changes.
                if (StringUtils.equals(oldType, selectTypes)) {
                    LogUtils.d("未修改支付方式");
                    dismiss();
                } else {
                    LogUtils.d("修改支付方式:" + selectTypes);
                    // The payload is the chosen option's code, as set through setPaytypeEn in the
                    // factories below.
                    EventBus.getDefault().post(new EventCenter<>("CHANGE_PAYTYPE", selectTypes));
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the options for the current type. For example, "cashpay" with a cold-chain marking
     * gives only cash, and without that marking gives cash and then arrivepay. "onlinepay" gives
     * online and cash, plus arrivepay unless the order is cold chain. "alipayScore" and
     * "wechatScore" each give their own option plus cash. "arrivepay" gives arrivepay then cash,
     * with no cold-chain check. "mo_pay" gives cash plus arrivepay unless the order is cold chain.
     * Any other value, including null, gives online and cash.
     */
    private List<PayTypeDto> initList() {
        List<PayTypeDto> dtoList = new ArrayList<>();
        if (StringUtils.equals("onlinepay", paytype)) {
            dtoList.add(online());
            dtoList.add(cash());
            if (!isColdChain()) {
                dtoList.add(df());
            }

        } else if (StringUtils.equals("alipayScore", paytype)) {
            dtoList.add(ali());
            dtoList.add(cash());
        } else if (StringUtils.equals("wechatScore", paytype)) {
            dtoList.add(wechat());
            dtoList.add(cash());
        } else if (StringUtils.equals("cashpay", paytype)) {
            dtoList.add(cash());
            if (!isColdChain()) {
                dtoList.add(df());
            }
        } else if (StringUtils.equals("arrivepay", paytype)) {
            dtoList.add(df());
            dtoList.add(cash());
        } else if (StringUtils.equals("mo_pay", paytype)) {
            dtoList.add(cash());
            if (!isColdChain()) {
                dtoList.add(df());
            }
        } else {
            dtoList.add(online());
            dtoList.add(cash());
        }
        return dtoList;
    }

    /**
     * True only when the parsed markings contain the cold-chain entry "冷链".
     */
    private boolean isColdChain() {
        String markings = CommonUtil.getMarkingTypes(markingTypes);
        if (markings.contains("冷链")) {
            return true;
        }
        return false;
    }

    /**
     * Each factory returns a new dto, so no option object is shared between list builds.
     */
    private PayTypeDto online() {
        PayTypeDto onlinepay = new PayTypeDto();
        onlinepay.setPaytypeDes("客户使用微信、支付宝扫一扫速递星APP出示的收款二维码或在下单端点击付款链接进行支付");
        onlinepay.setPaytypeCn("在线支付");
        onlinepay.setPaytypeEn("onlinepay");
        onlinepay.setCanBeSelect(true);
        return onlinepay;
    }

    private PayTypeDto cash() {
        PayTypeDto cashpay = new PayTypeDto();
        cashpay.setPaytypeDes("客户使用现金或者通过微信、支付宝转账到您的个人账号");
        cashpay.setPaytypeCn("现金支付");
        cashpay.setPaytypeEn("cashpay");
        cashpay.setCanBeSelect(true);
        return cashpay;
    }

    private PayTypeDto monthPay() {
        PayTypeDto monthPay = new PayTypeDto();
        monthPay.setPaytypeDes("客户按月结算运费，需提前开通月结账号");
        monthPay.setPaytypeCn("寄付月结");
        monthPay.setPaytypeEn("mo_pay");
        monthPay.setCanBeSelect(true);
        return monthPay;
    }

    /**
     * Pay-on-delivery stays in the list but is disabled, with a tip, when the markings include
     * signed-receipt return, collection on delivery or insured value. Every branch leads to the
     * same result, so the order of checks does not matter. For example, markings containing "保价"
     * give canBeSelect false and the shared tip. Otherwise the option can be selected and its tip
     * is empty.
     */
    private PayTypeDto df() {
        PayTypeDto arrivePay = new PayTypeDto();
        arrivePay.setPaytypeDes("快递签收时，由收件人支付运费");
        arrivePay.setPaytypeCn("到付");
        arrivePay.setPaytypeEn("arrivepay");
        String markings = CommonUtil.getMarkingTypes(markingTypes);
        if (markings.contains("签单返回")) {
            arrivePay.setCanBeSelect(false);
            arrivePay.setPaytypeTips("保价/代收货款/签单返回不支持到付！");
        } else if (markings.contains("代收货款")) {
            arrivePay.setCanBeSelect(false);
            arrivePay.setPaytypeTips("保价/代收货款/签单返回不支持到付！");
        } else if (markings.contains("保价")) {
            arrivePay.setCanBeSelect(false);
            arrivePay.setPaytypeTips("保价/代收货款/签单返回不支持到付！");
        } else {
            arrivePay.setCanBeSelect(true);
            arrivePay.setPaytypeTips("");
        }
        return arrivePay;
    }


    private PayTypeDto ali() {
        PayTypeDto aliPay = new PayTypeDto();
        aliPay.setPaytypeDes("揽件扫描后自动支付运费");
        aliPay.setPaytypeCn("芝麻先寄后付");
        aliPay.setPaytypeEn("alipayScore");
        aliPay.setCanBeSelect(true);
        return aliPay;
    }

    private PayTypeDto wechat() {
        PayTypeDto wechatPay = new PayTypeDto();
        wechatPay.setPaytypeDes("揽件扫描后自动支付运费");
        wechatPay.setPaytypeCn("支付分支付");
        wechatPay.setPaytypeEn("wechatScore");
        wechatPay.setCanBeSelect(true);
        return wechatPay;
    }

    @Override
    public void seletType(String type, int position) {
        // A repeat tap on the selected type changes nothing. A different type is stored and pushed
        // back to the adapter so the highlight follows the latest choice.
        if (!StringUtils.equals(selectTypes, type)) {
            this.selectTypes = type;
            changePaytypeAdapter.setSelType(selectTypes);
        }

    }

    /**
     * This override and the three below call super first and then report the lifecycle change to
     * the analytics tracking helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
