/*
 * Bottom sheet for entering a cash-on-delivery amount to collect. onCreateDialog builds the sheet,
 * plays a slide-up animation and wires the views, and onStart makes the sheet container
 * transparent and expands it. A text watcher enables the confirm button only for amounts from 2 up
 * to, but not including, 10000. Confirming passes a CODBean holding the amount, with pay 0, to the
 * registered OnSetCodPayLister and then hides the sheet. Without a listener, confirm leaves the
 * sheet open.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;

/**
 *描述：设置/编辑 COD 代收货款
 */
public class GetCodPayDialogFragment extends BottomSheetDialogFragment {
    private ImageView iv_close;//关闭按钮
    private CursorEndEditText et_cod_money;//代收货款 金额输入框
    private Button btn_sure;//确定设置 代收货款 按钮
    /**
     * Obtained from the container the dialog wraps around the content view; used to expand the
     * sheet in onStart and hide it on close.
     */
    private BottomSheetBehavior mBehavior;//底部弹窗行为
    private OnSetCodPayLister onSetCodPayLister;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View view = View.inflate(getContext(), R.layout.fragment_get_cod_pay, null);
        bottomSheetDialog.setContentView(view);
        // view.getParent() only exists after setContentView has placed the view, so that call must
        // come first.
        mBehavior = BottomSheetBehavior.from( (View) view.getParent());
        slideToUp(view);
        // initView must run before initClick, because initClick attaches listeners to the views
        // that initView looks up.
        initView(view);
        initClick();
        return bottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the Material sheet container; clearing its background lets the
        // layout's own background show.
        FrameLayout bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Expanded, so the whole sheet, including the confirm button, is shown at once.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);//显示状态
    }

    /**
     * 从下到上的进入动画
     */
    public void slideToUp(View view) {
        // Moves the view from one full height of itself below (y 1.0) to its resting place (y
        // 0.0), with no horizontal movement, over 400 ms.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        et_cod_money = view.findViewById(R.id.et_cod_money);
        btn_sure = view.findViewById(R.id.btn_sure);
        //有参过滤器 0-10000
        InputFilter[] filters = {new NumberFilter(0, 10000, null)};
        et_cod_money.setFilters(filters);
        // The button starts disabled until the watcher sees an amount in range.
        btn_sure.setEnabled(false);
        btn_sure.setClickable(false);
        et_cod_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled from 2 up to below 10000: 1.5 and 10000 leave it disabled,
                // while 2 and 9999.99 enable it.
                if (CommonUtil.notNull(editable)&& CommonUtil.notNull(editable.toString())&& Double.parseDouble(editable.toString())>=2 && Double.parseDouble(editable.toString())<10000){
                    showCodPay();
                }else {
                    showNull();
                }

            }
        });
    }
    private void initClick(){
        iv_close.setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btn_sure.setOnClickListener(v -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 关闭当前弹窗
     */
    private void closeDialog(){
        // Hiding through the behavior slides the sheet away, and the field is cleared so the next
        // entry starts empty.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        et_cod_money.setText("");
    }

    /**
     * 确定设置COD代收货款
     */
    private void btnSure(){
        String trim = et_cod_money.getText().toString().trim();
        // An empty field only shows a toast; the sheet stays open.
        if (StringUtils.isEmpty(trim)){
            UIUtils.showToastSafe("请输入代收金额");
            return;
        }
        // With no listener registered, confirm does nothing and the sheet stays open.
        if (onSetCodPayLister!=null){
            CODBean codBean = new CODBean();
            // The trimmed text is parsed as it is, so 250.5 becomes value 250.5 with pay fixed at
            // 0.
            codBean.setValue(Double.valueOf(trim));
            codBean.setPay(0);
            onSetCodPayLister.setCodPay(codBean);
            closeDialog();
        }

    }

    /**
     * 显示按钮可点击的状态
     */
    private void showCodPay(){
        // Color, enabled and clickable are always changed together here and in showNull, so the
        // look matches whether taps are accepted.
        btn_sure.setBackgroundColor(Color.parseColor("#FABE00"));
        btn_sure.setTextColor(Color.parseColor("#222222"));
        btn_sure.setEnabled(true);
        btn_sure.setClickable(true);
    }

    /**
     * 显示按钮灰色不可点击的状态
     */
    private void showNull(){
        btn_sure.setBackgroundColor(Color.parseColor("#77FABE00"));
        btn_sure.setTextColor(Color.parseColor("#88222222"));
        btn_sure.setEnabled(false);
        btn_sure.setClickable(false);
    }

    public interface OnSetCodPayLister{
        void setCodPay(CODBean codBean);
    }

    /**
     * Must be set before the user confirms, or the confirm tap has no effect.
     */
    public void setCodPayBack(OnSetCodPayLister onSetCodPayLister){
        this.onSetCodPayLister = onSetCodPayLister;
    }
}
