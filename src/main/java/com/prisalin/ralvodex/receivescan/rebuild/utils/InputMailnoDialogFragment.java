/*
 * Shows a bottom sheet where the user types a waybill number and returns it through
 * OnSetMailnoLister after validation. A text watcher enables and restyles the confirm button only
 * once the text reaches 13 characters. btnSure then checks the number with ShipIdRuleUtil,
 * shortens it to 13 characters unless it is exactly 15 long, and hides the sheet after handing it
 * over. An invalid number clears the field, and the watcher turns that back into a disabled
 * button.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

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
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

public class InputMailnoDialogFragment extends BottomSheetDialogFragment {
    private BottomSheetBehavior mBehavior;
    private ImageView iv_close;
    private CursorEndEditText et_mail_no;
    private Button btn_sure;
    private OnSetMailnoLister onSetMailnoLister;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View contentView = View.inflate(getContext(), R.layout.fragment_input_mailno, null);
        dialog.setContentView(contentView);
        // Needs the parent that setContentView created, so it must follow that call. closeDialog
        // and btnSure hide the sheet through this behavior.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());

        slideToUp(contentView);
        //初始化视图以及点击事件
        initView(contentView);
        initClick();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        View bottomSheet = ((BottomSheetDialog) getDialog()).getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    //显示动画
    public void slideToUp(View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    //初始化视图
    private void initView(View contentView) {
        iv_close = contentView.findViewById(R.id.iv_close);
        et_mail_no = contentView.findViewById(R.id.et_mail_no);
        btn_sure = contentView.findViewById(R.id.btn_sure);
        // The button starts disabled because the field starts empty, below the 13-character
        // threshold the watcher checks.
        btn_sure.setEnabled(false);
        btn_sure.setClickable(false);


        et_mail_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mailNo = s.toString();
                // The length is checked after every edit. For example, 12 characters keep the
                // button disabled and 13 or more enable it. Validity itself is only checked when
                // the button is pressed.
                if (CommonUtil.notNull(mailNo) && mailNo.length() >= 13){
                    btn_sure.setBackgroundColor(Color.parseColor("#FABE00"));
                    btn_sure.setTextColor(Color.parseColor("#222222"));
                    btn_sure.setEnabled(true);
                    btn_sure.setClickable(true);
                }else {
                    // The eight-digit colors give the disabled look, paired with disabling the
                    // button so it cannot be pressed.
                    btn_sure.setBackgroundColor(Color.parseColor("#77FABE00"));
                    btn_sure.setTextColor(Color.parseColor("#88222222"));
                    btn_sure.setEnabled(false);
                    btn_sure.setClickable(false);
                }
            }
        });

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

    private void closeDialog() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }


    /**
     * 点击确定
     */
    private void btnSure() {
        String mailno = et_mail_no.getText().toString();
        // Guards the press even though the watcher normally keeps the button disabled for short
        // input.
        if (StringUtils.isEmpty(mailno)){
            UIUtils.showToastSafe("单号不能为空");
            return;
        }
        //校验单号
        boolean isTrue = ShipIdRuleUtil.validate(mailno).isValidate();

        // Only the validation result's isValidate flag decides whether the number is accepted.
        if (isTrue){
            // Lengths 14 and 16 are cut to their first 13 characters, while 13 and 15 are passed
            // on unchanged.
            if ((mailno.length() != 15) && (mailno.length() > 13)) {
                mailno = mailno.substring(0, 13);
            }
            // If no listener is registered, the validated number is dropped and the sheet stays
            // open.
            if (onSetMailnoLister != null){
                onSetMailnoLister.setMailno(mailno);
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }else {
            // Emptying the field triggers afterTextChanged, which disables the button again until
            // 13 characters are typed.
            et_mail_no.setText("");
            UIUtils.showToastSafe("示例快递单号错误，请重新输入");
        }

    }

    /**
     * 设置单号回调
     */
    public void setMailnoBack(OnSetMailnoLister lister){
        onSetMailnoLister = lister;
    }

    public interface OnSetMailnoLister{
        void setMailno(String mailNo);
    }
}
