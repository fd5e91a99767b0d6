/*
 * Shows a bottom sheet where the courier types a code for one receive order and sends it to the
 * server for checking. onCreateDialog inflates the layout, reads receiveOrderId, hdCode and
 * PartnerId from the arguments, then binds the views and attaches the clicks. onStart forces the
 * sheet fully open. The confirm button builds a TakeCodeReq from the current user and the typed
 * code and posts it. Only a positive result reaches the caller, through the listener set with
 * setTakeCodeLister, and the sheet hides after that.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TakeCodeReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TakeCodeRes;

/**
 * class describe：底部验证框
 */
public class TakeCodeDialogFragment extends BottomSheetDialogFragment implements TextWatcher {
    private TextView tv_title;
    private ImageView iv_close;
    private ImageView iv_clear;
    private EditText et_take_code;
    private Button btn_sure;
    /**
     * Current user, read once in initData; its company, employee id, device and mobile fill every
     * check request.
     */
    private UserInfo mUserInfo;
    private String hdCode;
    private String receiveOrderId;
    private String mPartnerId;
    private Activity mContext;
    /**
     * Behaviour of the sheet container; onStart and closeDialog change the sheet only through it.
     */
    private BottomSheetBehavior<View> mBehavior;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View view = View.inflate(getContext(), R.layout.fragment_take_code, null);
        // This must run before BottomSheetBehavior.from below, because the inflated view's parent
        // is the sheet container only once the view is attached here.
        dialog.setContentView(view);
        //获得mBehavior
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Arguments are read without a null check, so the caller must supply a bundle before
        // showing the sheet; a missing key just leaves the field null.
        receiveOrderId = getArguments().getString("receiveOrderId");
        hdCode = getArguments().getString("hdCode");
        mPartnerId = getArguments().getString("PartnerId");
        // Views are bound and initData runs before initClick, because the listeners are attached
        // to the bound fields.
        slideToUp(view);
        initView(view);
        initClick();
        return dialog;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its window and the design_bottom_sheet container
        // exist for the lookup below; clearing that container's background lets the layout's own
        // background show.
        super.onStart();
        //默认全屏展开
        ((BottomSheetDialog) getDialog())
                .getWindow()
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The expanded state opens the sheet to its full height instead of stopping at a collapsed
        // peek.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 自定义动画，从底部向上滑动弹出
     */
    public void slideToUp(View view) {
        // Moves the view from one of its own heights below (Y delta 1.0 relative to self) to its
        // resting place, with no X movement; a 300 px tall layout starts 300 px lower and slides
        // up over the 400 ms set next.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        iv_close = view.findViewById(R.id.iv_close);
        iv_clear = view.findViewById(R.id.iv_clear);
        et_take_code = view.findViewById(R.id.et_take_code);
        btn_sure = view.findViewById(R.id.btn_sure);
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

        // Clearing the text fires onTextChanged, which hides this clear icon again.
        iv_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TakeCodeDialogFragment.class);
                et_take_code.setText("");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_take_code.addTextChangedListener(this);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The title depends on the partner id: this one fixed id gets a verification-code prompt,
        // and any other value gets the pickup-code prompt.
        if (StringUtils.equals("20119910029", mPartnerId)) {
            tv_title.setText("输入验证码");
        } else {
            tv_title.setText("请输入取件码");
        }
        // mContext and mUserInfo are filled only here, so btnSure depends on initView having run
        // first.
        mContext = getActivity();
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        // Hiding through the behaviour slides the sheet out, and BottomSheetDialog cancels itself
        // when its sheet reaches the hidden state.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * 点击确定
     */
    private void btnSure() {
        // Only surrounding spaces are trimmed; an input of spaces alone counts as empty and shows
        // a toast without sending anything.
        String takeCode = et_take_code.getText().toString().trim();
        if (StringUtils.isEmpty(takeCode)) {
            UIUtils.showToastSafe("请输入取件码");
        } else {
            TakeCodeReq takeCodeReq = new TakeCodeReq();
            TakeCodeReq.TakeCodeRequest takeCodeRequest = new TakeCodeReq.TakeCodeRequest();
            takeCodeRequest.setCompanyNo(mUserInfo.getCompany());
            takeCodeRequest.setUserNo(mUserInfo.getEmpid());
            takeCodeRequest.setDeviceNo(mUserInfo.getDev1());
            takeCodeRequest.setMobile(mUserInfo.getMobile());
            takeCodeRequest.setReceiveOrderId(receiveOrderId);
            // The code sent is the typed text, not the hdCode argument.
            takeCodeRequest.setHdcode(takeCode);
            takeCodeReq.setData(takeCodeRequest);
            // Exactly one of the three callbacks below reports the outcome; every failure path
            // ends in a toast and leaves the sheet open.
            HttpTask<TakeCodeReq, TakeCodeRes> httpTask = new HttpTask<TakeCodeReq, TakeCodeRes>(mContext) {
                @Override
                public void onTrueMsg(TakeCodeReq req, TakeCodeRes res) {
                    // A reply counts only when it has a body; the body's result flag then chooses
                    // between notifying the caller and showing the server's remark.
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                        if (res.getBody().isResult()) {
                            // closeDialog sits inside the listener check, so without a listener a
                            // successful check leaves the sheet open.
                            if (null != mTakeCodeLister) {
                                mTakeCodeLister.getTakeCode();
                                closeDialog();
                            }
                        } else {
                            UIUtils.showToastSafe(res.getBody().getRemark());
                        }
                    } else {
                        UIUtils.showToastSafe("取件码校验失败");
                    }
                }

                @Override
                public void onFalseMsg(TakeCodeReq req, TakeCodeRes res) {
                    super.onFalseMsg(req, res);
                    UIUtils.showToastSafe("取件码校验失败");
                }

                @Override
                public void onErrorMsg(TakeCodeReq req) {
                    super.onErrorMsg(req);
                    UIUtils.showToastSafe("取件码校验失败");
                }
            };
            // Posted asynchronously under interface code C451; the result arrives in one of the
            // callbacks above.
            httpTask.sendPostJsonAsyncRequest("C451", takeCodeReq, true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the trimmed text is non-empty; typing a single space
        // keeps it hidden.
        if (StringUtils.isEmpty(et_take_code.getText().toString().trim())) {
            iv_clear.setVisibility(View.GONE);
        } else {
            iv_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private OnGetTakeCodeLister mTakeCodeLister;

    /**
     * Callback for a passed check; it carries no value, so the caller learns only that the code
     * was accepted.
     */
    public interface OnGetTakeCodeLister {
        void getTakeCode();
    }

    /**
     * Must be set before the user confirms, or a successful check is neither reported nor followed
     * by closing.
     */
    public void setTakeCodeLister(OnGetTakeCodeLister lister) {
        mTakeCodeLister = lister;
    }
}
