/*
 * Shows a bottom sheet for changing the weight of one receive order and saves the new value on the
 * server. onCreateDialog reads the starting weight and receiveOrderId from the arguments, takes
 * the current user, binds views, fills the field and attaches clicks. onStart forces the sheet
 * fully open. The minus and plus buttons step the field by 1 inside the range above 0 and up to
 * 60, and a NumberFilter limits typed input to 60. Confirm posts the parsed field value; on
 * success that same value goes to the listener set through updateResultListener and the sheet
 * hides.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyWeightReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyWeightRes;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;

import java.text.DecimalFormat;

/**
 * class describe：修改重量的提示卡
 */
public class UpdateWeightBottomFragment extends BottomSheetDialogFragment {

    private ImageView iv_close;
    private ImageView iv_weight_subtract;
    private ImageView iv_weight_add;
    private CursorEndEditText et_weight;
    private Button btn_sure;
    /**
     * Two-decimal formatter used by the plus and minus buttons; it is created in initData, which
     * runs before any click can fire.
     */
    private DecimalFormat doubleFormat;
    /**
     * Starting weight from the arguments, used once to fill the field; later steps read the field
     * text instead.
     */
    private double mWeight;
    private String receiveOrderId;
    private UserInfo userInfo;
    private BottomSheetBehavior<View> mBehavior;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View view = View.inflate(getContext(), R.layout.fragment_update_weight_bottom, null);
        dialog.setContentView(view);
        //获得mBehavior
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // getDouble returns 0.0 when the key is absent, and initData then shows 1.00 instead.
        mWeight = getArguments().getDouble("weight");
        receiveOrderId = getArguments().getString("receiveOrderId");
        userInfo = CommonUtil.getCurrentUser();
        slideToUp(view);
        initView(view);
        initClick();
        return dialog;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the design_bottom_sheet container exists; clearing
        // its background lets the layout's own background show before the sheet is forced to full
        // height.
        super.onStart();
        //默认全屏展开
        ((BottomSheetDialog) getDialog())
                .getWindow()
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 自定义动画，从底部向上滑动弹出
     */
    public void slideToUp(View view) {
        // Slides the view up from one of its own heights below to its resting place over 400 ms,
        // with no X movement.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        iv_weight_subtract = view.findViewById(R.id.iv_weight_subtract);
        iv_weight_add = view.findViewById(R.id.iv_weight_add);
        et_weight = view.findViewById(R.id.et_weight);
        btn_sure = view.findViewById(R.id.btn_sure);
        // initData needs et_weight already bound, so it runs at the end of view binding.
        initData();
    }


    private void initClick() {
        iv_close.setOnClickListener(view -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        btn_sure.setOnClickListener(view -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        iv_weight_subtract.setOnClickListener(view -> {
            weightDelete();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        iv_weight_add.setOnClickListener(view -> {
            weightAdd();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * 点击减少重量
     */
    private void weightDelete() {
        // Steps down by 1 only while the result stays above zero: 2.30 gives 1.30, but 1.00 or
        // 0.50 would reach zero or below, so the field stays unchanged and no message is shown.
        String weight = et_weight.getText().toString().trim();
        if (StringUtils.isEmpty(weight)) {
            // Empty text and values at or below zero both end in the same toast without changing
            // the field.
            UIUtils.notRepeatToast("请重新输入正确的运费");
        } else {
            double value = Double.parseDouble(weight);
            if (value > 0) {
                double sub = value - 1.00;
                if (sub > 0) {
                    et_weight.setText(doubleFormat.format(sub) + "");
                }
            } else {
                UIUtils.notRepeatToast("请重新输入正确的运费");
            }
        }
    }

    /**
     * 点击增加重量
     */
    private void weightAdd() {
        // Empty text starts at 1.00; otherwise 1 is added unless the sum passes 60. For example,
        // 58.50 becomes 59.50, exactly 59 becomes 60.00, and 59.50 would give 60.50, so it stays
        // 59.50 with a toast.
        String weight = et_weight.getText().toString().trim();
        double add;
        if (!StringUtils.isEmpty(weight)) {
            double value = Double.parseDouble(weight);
            add = value + 1.00;
            if (add > 60) {
                add = value;
                UIUtils.notRepeatToast("重量不能超过60kg");
            }
        } else {
            add = 1.00;
        }
        // Output always goes through the two-decimal format, so 3.5 is written back as 3.50.
        et_weight.setText(doubleFormat.format(add) + "");
    }


    private void initData() {
        // Typed input passes through a NumberFilter built with the 60 kg limit and its message.
        InputFilter[] filters = {new NumberFilter(60, "重量不能超过60kg")};
        et_weight.setFilters(filters);
        // The filter is installed first, so this initial text passes through it too. The weight is
        // written unformatted, so 2.5 shows as 2.5 until a step button reformats it. Values below
        // 0.01, including the 0.0 default, show 1.00.
        et_weight.setText(mWeight >= 0.01 ? mWeight + "" : "1.00");
        // The formatter is ready before any button press, because clicks are attached only after
        // initView returns.
        doubleFormat = new DecimalFormat("0.00");
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        // Hiding through the behaviour slides the sheet out, and BottomSheetDialog cancels itself
        // on the hidden state.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * 点击确定修改重量
     */
    private void btnSure() {
        // The parsed value is captured in the callback, so the listener later gets the exact
        // weight submitted, not whatever the field holds when the reply arrives.
        String weight = et_weight.getText().toString().trim();
        if (CommonUtil.notNull(weight)) {
            double weightDouble = Double.parseDouble(weight);
            ModifyWeightReq request = new ModifyWeightReq();
            ModifyWeightReq.ModifyWeightRequest data = new ModifyWeightReq.ModifyWeightRequest();
            data.setCompanyNo(userInfo.getCompany());
            data.setUserNo(userInfo.getEmpid());
            data.setMobile(userInfo.getMobile());
            data.setDeviceNo(userInfo.getDev1());
            data.setReceiveOrderId(receiveOrderId);
            data.setWeight(weightDouble);
            request.setData(data);
            HttpTask<ModifyWeightReq, ModifyWeightRes> httpTask = new HttpTask<ModifyWeightReq, ModifyWeightRes>(getContext()) {
                @Override
                public void onTrueMsg(ModifyWeightReq req, ModifyWeightRes res) {
                    // Success needs a reply with a body whose result flag is set. A body with a
                    // false flag shows its remark, and a reply with no body shows a generic
                    // failure toast.
                    if (res != null && res.getBody() != null && res.getBody().isResult()) {
                        // The sheet closes only when a listener is present, so without one a saved
                        // weight leaves it open.
                        if (resultListener != null) {
                            resultListener.returnUpdateWeightResult(weightDouble);
                            closeDialog();
                        }
                    } else if (res != null && res.getBody() != null) {
                        UIUtils.showToastSafe(res.getBody().getRemark());
                    } else {
                        UIUtils.showToastSafe("重量修改失败");
                    }
                }

                @Override
                public void onFalseMsg(ModifyWeightReq req, ModifyWeightRes res) {
                    super.onFalseMsg(req, res);
                    // A rejected reply still shows the server's remark when a body came back, and
                    // the generic message otherwise.
                    if (res != null && res.getBody() != null) {
                        UIUtils.showToastSafe(res.getBody().getRemark());
                    } else {
                        UIUtils.showToastSafe("重量修改失败");
                    }
                }

                @Override
                public void onErrorMsg(ModifyWeightReq req) {
                    super.onErrorMsg(req);
                    // A transport error brings no reply, so only the generic message can be shown.
                    UIUtils.showToastSafe("重量修改失败");
                }

            };
            // Posted asynchronously under interface code C523; one of the callbacks above reports
            // the outcome.
            httpTask.sendPostJsonAsyncRequest("C523", request, true);
        } else {
            // Reached only when the trimmed text fails CommonUtil.notNull; the toast says the
            // weight cannot be 0 kg.
            UIUtils.showToastSafe("重量不能为0kg。");
        }

    }


    private UpdateWeightResult resultListener;

    /**
     * Set this before the user confirms so that a saved weight is reported back and the sheet
     * closes.
     */
    public void updateResultListener(UpdateWeightResult resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Receives the weight value that was submitted and accepted by the server.
     */
    public interface UpdateWeightResult {
        void returnUpdateWeightResult(double weightDouble);
    }
}
