/*
 * Shows a bottom sheet for choosing between two goods types, coded "PK" and "ZCW", and returns the
 * chosen code through OnSetGoodTypeLister. The "productType" argument preselects an option.
 * Tapping a row sets the isZCW flag and moves the highlight to that row. The confirm button turns
 * the flag back into a code. The callback must be registered with setGoodTypeBack beforehand,
 * since the button does nothing without it.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.StringUtils;

public class GoodTypeDialogFragment  extends BottomSheetDialogFragment {

    private BottomSheetBehavior<View> mBehavior;
    private ImageView iv_close;
    private Button btn_sure;
    private RelativeLayout rl_good_pk;
    private RelativeLayout rl_good_zcw;
    private ImageView iv_pk;
    private ImageView iv_zcw;
    private Activity mContext;
    private boolean isZCW;
    /**
     * This is the only record of the selection. selectZCW and selectPk each set the flag together
     * with both icons and both backgrounds, so the view and the flag stay in step.
     */
    private OnSetGoodTypeLister onSetGoodTypeLister;
    private UserInfo userInfo;
    private String productType;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View contentView = View.inflate(getContext(), R.layout.fragment_good_type, null);
        dialog.setContentView(contentView);
        // Taken from the container created by setContentView, so this call has to come after it.
        // onStart, closeDialog and btnSure move the sheet through this behavior.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());


        // Any value other than "ZCW" leads initView to preselect PK.
        productType = getArguments().getString("productType");

        slideToUp(contentView);
        //初始化视图以及点击事件
        initView(contentView);
        initClick();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart once the dialog window exists. The frame is made transparent and the
        // sheet is opened fully expanded.
        View bottomSheet = ((BottomSheetDialog) getDialog()).getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    //显示动画
    public void slideToUp(View view) {
        // Slides the content up from one own height below (Y from 1 to 0, relative to self) over
        // 400 ms.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    //初始化视图
    private void initView(View contentView) {
        iv_close = contentView.findViewById(R.id.iv_close);
        btn_sure = contentView.findViewById(R.id.btn_sure);
        rl_good_pk = contentView.findViewById(R.id.rl_good_pk);
        rl_good_zcw = contentView.findViewById(R.id.rl_good_zcw);
        iv_pk = contentView.findViewById(R.id.iv_pk);
        iv_zcw = contentView.findViewById(R.id.iv_zcw);
        // The initial highlight must match isZCW, because btnSure reads only the flag.
        if (StringUtils.equals("ZCW", productType)) {
            selectZCW();
        } else {
            selectPk();
        }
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
        rl_good_pk.setOnClickListener(v -> {
            selectPk();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_good_zcw.setOnClickListener(v -> {
            selectZCW();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void selectZCW() {
        isZCW = true;
        iv_pk.setVisibility(View.GONE);
        iv_zcw.setVisibility(View.VISIBLE);
        // The chosen row gets bg_stoke_yellow_large and the other row gets bg_stoke_d6_large.
        // selectPk mirrors this, so exactly one row looks selected.
        rl_good_pk.setBackground(getResources().getDrawable(R.drawable.bg_stoke_d6_large));
        rl_good_zcw.setBackground(getResources().getDrawable(R.drawable.bg_stoke_yellow_large));
    }

    private void selectPk() {
        isZCW = false;
        iv_pk.setVisibility(View.VISIBLE);
        iv_zcw.setVisibility(View.GONE);
        rl_good_pk.setBackground(getResources().getDrawable(R.drawable.bg_stoke_yellow_large));
        rl_good_zcw.setBackground(getResources().getDrawable(R.drawable.bg_stoke_d6_large));
    }

    private void closeDialog() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }


    /**
     * 点击确定
     */
    private void btnSure() {
        // Without a registered listener the press is ignored and the sheet stays open.
        if (onSetGoodTypeLister != null){
            if (isZCW){
                onSetGoodTypeLister.setGoodType("ZCW");
            }else {
                onSetGoodTypeLister.setGoodType("PK");
            }
            // The sheet is hidden only after the code has been delivered.
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * 设置物品类型回调
     */
    public void setGoodTypeBack(GoodTypeDialogFragment.OnSetGoodTypeLister lister){
        onSetGoodTypeLister = lister;
    }

    public interface OnSetGoodTypeLister{
        void setGoodType(String goodType);
    }
}
