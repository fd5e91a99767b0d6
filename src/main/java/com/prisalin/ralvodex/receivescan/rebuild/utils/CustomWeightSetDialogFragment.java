/*
 * Bottom-anchored dialog for entering a custom parcel weight during a pickup scan, kept between 1
 * and 60 kg. Arguments read in onViewCreated supply the repeat-scan flag and the waybill number
 * shown on the label. The subtract and add buttons step the value by 1, and a text watcher clamps
 * typed values and turns the subtract button on or off. Confirming stores the weight in
 * preferences, calls the registered listener and dismisses. Every dismissal, whether by cancel,
 * confirm or a touch outside, tells the hosting RebuildCollectScanActivity it may handle scan
 * results again.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;

public class CustomWeightSetDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_confirm,tv_mail_no;
    private ImageView iv_custom_weight_subtract;
    private EditText et_custom_weight;
    private ImageView iv_custom_weight_add;
    private CustomWeightListener mCustomWeightListener;
    /**
     * isRepeatScan, weight_set and result are filled from the arguments bundle; with no bundle
     * they keep false, 0 and null.
     */
    private boolean isRepeatScan;
    private int weight_set;
    private String result;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog的样式，这里使用自定义的样式R.style.rebuildWeightDialogStyle
        setStyle(DialogFragment.STYLE_NORMAL, R.style.rebuildWeightDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置弹窗可点击弹窗外部取消
        getDialog().setCancelable(true);
        // Cancelling by back or outside touch still ends in onDismiss, so the host activity is
        // released on every way out of the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        //获取dialog 对应的window
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        //activity.getWindowManager() 获取WindowManager
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取当前dialog的布局参数
        WindowManager.LayoutParams p = window.getAttributes();
        // A transparent window background lets the layout draw its own sheet shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置对齐方式
        p.gravity = Gravity.BOTTOM;
        //设置宽度,铺满全屏
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The edited gravity and width take effect only once the attributes are written back to
        // the window.
        window.setAttributes(p);
        //设置进入退出动画
        getDialog().getWindow().setWindowAnimations(R.style.bottom_animation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.rebuild_custom_weight_set_dialogfragment, null);
        //初始化控件
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_mail_no = view.findViewById(R.id.tv_mail_no);
        iv_custom_weight_subtract = view.findViewById(R.id.iv_custom_weight_subtract);
        et_custom_weight = view.findViewById(R.id.et_custom_weight);
        iv_custom_weight_add = view.findViewById(R.id.iv_custom_weight_add);
        // The filter is built with 60.0, the same ceiling that the watcher and the add button
        // enforce.
        InputFilter[] filters = {new RebuildNumberFilter(60.0, "")};
        et_custom_weight.setFilters(filters);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before the label below is set, because the label uses result.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isRepeatScan = bundle.getBoolean("isRepeatScan");
            weight_set = bundle.getInt("weight_set");
            result = bundle.getString("result");
        }
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_mail_no.setOnClickListener(this);
        iv_custom_weight_subtract.setOnClickListener(this);
        iv_custom_weight_add.setOnClickListener(this);

        // result is the waybill number; the label shows it after formatting by SignCheckHelper.
        tv_mail_no.setText("运单号: "+SignCheckHelper.formatMailno(result));

        et_custom_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Subtract is live only while the value is above 1. For example, 1.5 enables it
                // and one press gives 1.00, while 1 or empty text disables it.
                String trim = et_custom_weight.getText().toString().trim();
                if (StringUtils.isEmpty(trim)) {
                    iv_custom_weight_subtract.setBackground(getResources().getDrawable(R.drawable.rebuild_weight_subtract_false));
                    iv_custom_weight_subtract.setClickable(false);
                    return;
                } else {
                    // Text that does not parse as a double leaves the button state as it was.
                    try {
                        double weight = Double.parseDouble(trim);
                        if (weight > 1) {
                            // Over 60, the field is replaced by 60.00 with a toast. That setText
                            // runs this watcher again, which sees 60 and enables subtract, so
                            // a value of 75 ends with 60.00 shown.
                            if (weight > 60) {
                                UIUtils.showToastSafe("重量不能超过60kg");
                                et_custom_weight.setText("60.00");
                            }
                            iv_custom_weight_subtract.setClickable(true);
                            iv_custom_weight_subtract.setBackground(getResources().getDrawable(R.drawable.rebuild_weight_subtract_true));
                        } else {
                            iv_custom_weight_subtract.setBackground(getResources().getDrawable(R.drawable.rebuild_weight_subtract_false));
                            iv_custom_weight_subtract.setClickable(false);
                        }
                    } catch (Exception e) {


                    }

                }
                // The text is read again because the clamp above may have replaced it. The cursor
                // is then put at the end, so after a clamp to 60.00 it sits at index 5.
                trim = et_custom_weight.getText().toString().trim();
                if (!StringUtils.isEmpty(trim)) {
                    et_custom_weight.setSelection(trim.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        String trim = et_custom_weight.getText().toString().trim();
        if (!StringUtils.isEmpty(trim)) {
            et_custom_weight.setSelection(trim.length());
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onClick(View view) {
        // The analytics enter and end hooks bracket the switch. Every case ends in break, so the
        // end hooks run on all paths.
        MethodInfo.onClickEventEnter(view, CustomWeightSetDialogFragment.class);
        switch (view.getId()) {
            case R.id.tv_cancel: {
                // Cancel shows a toast saying this pickup scan was cancelled and dismisses without
                // calling the listener.
                UIUtils.showToastSafe("已取消本次揽件扫描");
                dismiss();
                break;
            }
            case R.id.tv_confirm: {
                // 缓存重量
                String trim = et_custom_weight.getText().toString().trim();
                // Empty or zero input is rejected with a toast and reset to 1.00, leaving the
                // dialog open for another confirm.
                if (StringUtils.isEmpty(trim)) {
                    UIUtils.showToastSafe("请输入重量");
                    et_custom_weight.setText("1.00");
                    break;
                }
                double weight = Double.parseDouble(trim);
                if (weight == 0) {
                    UIUtils.showToastSafe("重量不能为0kg");
                    et_custom_weight.setText("1.00");
                    break;
                }
                // The flag is set to 1, and REBUILD_WEIGHT_ONE keeps the trimmed text exactly as
                // typed, so 12.5 is stored as 12.5, not 12.50.
                SPController.getInstance().setValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 1);
                SPController.getInstance().setValue(SPController.PreferenceKeys.REBUILD_WEIGHT_ONE, trim);
                // The listener gets the repeat-scan flag from the arguments and a fixed 1. With no
                // listener registered, the weight is still stored and the dialog still closes.
                if (mCustomWeightListener != null) {
                    // 将结果返回去
                    mCustomWeightListener.customWeightListener(isRepeatScan, 1);
                }
                dismiss();
                break;
            }
            case R.id.iv_custom_weight_subtract: {
                // Values of 2 or more drop by 1 and are formatted to two decimals, so 3.5 becomes
                // 2.50. Anything lower becomes 1.00, so this button never goes below 1.
                double weight = Double.parseDouble(et_custom_weight.getText().toString().trim());
                if (weight >= 2) {
                    et_custom_weight.setText(""+String.format(Locale.US, "%.2f", weight-1));
                } else {
                    et_custom_weight.setText("1.00");
                }
                break;
            }
            case R.id.iv_custom_weight_add: {
                // Empty text starts at 1; otherwise 1 is added. A sum over 60 is stepped back with
                // a toast: 59.5 goes to 60.5 and returns to 59.50, while 59 reaches 60.00.
                String trim = et_custom_weight.getText().toString().trim();
                double weight = 1;
                if (StringUtils.isEmpty(trim)) {
                    weight = 1;
                } else {
                    weight = Double.parseDouble(trim);
                    weight = weight + 1;
                }
                if (weight > 60) {
                    UIUtils.showToastSafe("重量不能超过60kg");
                    weight = weight - 1;
                }
                et_custom_weight.setText(""+String.format(Locale.US, "%.2f", weight));
                break;
            }
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Register before the user confirms; the listener is called only from the confirm branch.
     */
    public void setRegisterCustomWeightListener(CustomWeightListener listener) {
        this.mCustomWeightListener = listener;
    }

    /**
     * 自定义的 回调接口
     */
    public interface CustomWeightListener {
        /**
         * weight_set receives the flag value; the confirm branch always passes 1.
         */
        void customWeightListener(boolean isRepeatScan, int weight_set);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        // The host is cast to RebuildCollectScanActivity, so this dialog must only be shown from
        // that screen or the cast throws ClassCastException. A detached fragment with no activity
        // skips the call.
        if (CommonUtil.notNull(activity)) {
            ((RebuildCollectScanActivity) activity).setCanDealResult(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and those below only forward lifecycle and visibility changes to the
        // analytics helper after the framework call.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
