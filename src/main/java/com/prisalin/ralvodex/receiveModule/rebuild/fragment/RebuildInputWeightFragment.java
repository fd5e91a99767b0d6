/*
 * Shows a bottom-anchored, non-cancellable dialog for editing one weight in kilograms, opened with
 * a starting weight, a list position and an order id in its arguments. The text field is the only
 * state. The plus and minus buttons rewrite it, and the TextWatcher trims malformed input as it is
 * typed. After every change, judgeStr re-checks the value and enables or disables the step
 * buttons. On confirm, judgeStr runs with warnings. Only a value above 0 and at most 60 is posted
 * on the EventBus as a WeightDto under "INPUT_WEIGHT", after which the dialog closes.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.WeightDto;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class RebuildInputWeightFragment extends DialogFragment implements View.OnClickListener, TextWatcher {

    /**
     * Filled from the arguments bundle in initData. position and receiveOrderId are only carried
     * through unchanged into the posted WeightDto.
     */
    private String weight;
    private int position;
    private String receiveOrderId;
    private View inflate;
    private ImageView iv_down;
    private ImageView iv_add;
    private CursorEndEditText et_weight;
    private ImageView iv_close;
    private TextView tv_confirm;
    /**
     * Two-decimal pattern used by the plus and minus buttons, so stepped values always read like
     * "13.00".
     */
    private DecimalFormat doubleFormat;

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the volume dialog: back and outside taps are ignored, the
        // background is transparent, and the dialog is pinned full-width to the bottom.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.dialog_input_weight, container, false);
        slideToUp(inflate);
        initView(inflate);
        return inflate;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request waits 100 ms so it is made after the dialog window is showing.
        et_weight.postDelayed(() -> {
            //显示虚拟键盘
            inputMethodManager.showSoftInput(et_weight, 0);
        }, 100);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * item展开动画
     *
     * @param view 目标View
     */
    public void slideToUp(View view) {
        // Slides up from one full own height below its final place over 200 ms.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(200);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        doubleFormat = new DecimalFormat("0.00");
        iv_close = view.findViewById(R.id.iv_close);
        // The confirm view has id tv_sure; onClick matches on that same id, so the two must stay
        // in step.
        tv_confirm = view.findViewById(R.id.tv_sure);
        iv_down = view.findViewById(R.id.iv_down_new);
        iv_add = view.findViewById(R.id.iv_add_new);
        et_weight = view.findViewById(R.id.et_weight_new);
        initData();
    }

    private void initData() {
        // getArguments() is dereferenced without a null check, so the dialog must be created with
        // a bundle. A missing "position" reads as 0, and a missing "weight" leaves the field
        // empty.
        Bundle arguments = getArguments();
        weight = arguments.getString("weight");
        position = arguments.getInt("position");
        receiveOrderId = arguments.getString("receiveOrderId");
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_down.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        // The watcher is attached before setText, so the initial weight passes through the same
        // trimming and judgeStr(false) button-state check as typed input.
        et_weight.addTextChangedListener(this);
        et_weight.setText(weight);
    }

    /**
     * Moves the cursor to the end of the trimmed text. It is skipped when the field is blank.
     */
    private void setSelectionIndex() {
        if (!StringUtils.isEmpty(et_weight.getText().toString().trim())) {
            et_weight.setSelection(et_weight.getText().toString().trim().length());
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is wrapped between MethodInfo enter and end calls, and the Sensors click is
        // recorded after the action has run.
        MethodInfo.onClickEventEnter(v, RebuildInputWeightFragment.class);
        if (v.getId() == R.id.iv_down_new) {
            doReduceWeight();
        } else if (v.getId() == R.id.iv_add_new) {
            doAddWeight();
        } else if (v.getId() == R.id.tv_sure) {
            doSure();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds 1 kg, but an empty field jumps straight to 1.00. Example: "12" becomes "13.00". "59.5"
     * would become 60.5, which exceeds 60, so it is stepped back and "59.50" is written, with a
     * toast.
     */
    private void doAddWeight() {
        String s = et_weight.getText().toString().trim();
        double weight = 1;
        if (!StringUtils.isEmpty(s)) {
            try {
                weight = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                UIUtils.notRepeatToast("请重新输入正确的重量");
                return;
            }
            weight++;
            if (weight > 60) {
                weight--;
                UIUtils.notRepeatToast("重量不能大于60");
            }
        }
        String s1 = doubleFormat.format(weight);
        et_weight.setText(s1 + "");

    }

    /**
     * Subtracts 1 kg only from values above 1, so the result always stays above 0. "3.25" becomes
     * "2.25" and "1.5" becomes "0.50", while "1" or less leaves the field unchanged. Blank or
     * non-numeric text shows a toast instead.
     */
    private void doReduceWeight() {
        String s = et_weight.getText().toString().trim();
        double weight = 1;
        if (StringUtils.isEmpty(s)) {
            UIUtils.notRepeatToast("请重新输入正确的重量");
            return;
        }
        try {
            weight = Double.parseDouble(s);
            if (weight <= 0 || weight <= 1) {
                return;
            }
            weight--;
            String s1 = doubleFormat.format(weight);
            et_weight.setText(s1 + "");
        } catch (Exception e) {
            UIUtils.notRepeatToast("请重新输入正确的重量");
        }

    }

    /**
     * Sets which step buttons are enabled and returns true only for a number above 0 and at most
     * 60. showWarning is true only from doSure; the watcher passes false, so typing never triggers
     * the empty/zero toast and reset. Values below 0 or above 60 are rewritten to 1.00 or 60.00
     * whatever the flag.
     */
    private boolean judgeStr(boolean showWarning) {
        String s = et_weight.getText().toString().trim();
        if (StringUtils.isEmpty(s)) {
            iv_down.setEnabled(false);
            iv_add.setEnabled(true);
            if (showWarning) {
                UIUtils.showToastSafe("重量不能为0kg");
                // This setText re-enters the watcher, which runs judgeStr(false) on "1.00" and so
                // leaves minus disabled.
                et_weight.setText("1.00");
                setSelectionIndex();
            }

            return false;
        }
        try {
            double weight = Double.parseDouble(s);
            // Exactly 60 is valid but already at the top, so only plus is disabled.
            if (weight == 60) {
                iv_add.setEnabled(false);
                iv_down.setEnabled(true);
                setSelectionIndex();
            } else if (weight <= 1 && weight > 0) {
                iv_down.setEnabled(false);
                iv_add.setEnabled(true);
                setSelectionIndex();
            } else if (weight == 0) {
                iv_down.setEnabled(false);
                iv_add.setEnabled(true);
                if (showWarning) {
                    UIUtils.showToastSafe("重量不能为0kg");
                    et_weight.setText("1.00");
                }
                return false;
            } else if (weight < 0) {
                iv_down.setEnabled(false);
                iv_add.setEnabled(true);
                et_weight.setText("1.00");
                return false;

            } else
                if (weight > 60) {
                    iv_add.setEnabled(false);
                    iv_down.setEnabled(true);
                    et_weight.setText("60.00");
                    UIUtils.showToastSafe("重量不能超过60kg");
                    return false;

                } else {
                    iv_down.setEnabled(true);
                    iv_add.setEnabled(true);
                    setSelectionIndex();
                }
        } catch (Exception e) {
            LogUtils.d("重量转换出错了: " + s);
            return false;
        }
        return true;
    }

    /**
     * judgeStr(true) may correct the field and show a toast. Only when it reports a valid value is
     * the trimmed text sent as typed (not reformatted), together with the original position and
     * order id.
     */
    private void doSure() {
        if (!judgeStr(true)) {
            return;
        }
        String s1 = et_weight.getText().toString().trim();
        EventBus.getDefault().post(new MessageEvent<>("INPUT_WEIGHT", new WeightDto(s1, position, receiveOrderId)));
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each setText below re-fires this watcher and afterTextChanged, so every correction is itself
     * normalised and re-validated before the outer call continues.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // More than two digits after the point are cut. "12.345" has its point at index 2 and
            // length 6; 6 - 1 - 2 = 3 > 2, so it becomes "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                et_weight.setText(s);
                et_weight.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor placed after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            et_weight.setText(s);
            et_weight.setSelection(2);
        }

        // A leading zero may only be followed by a point, so "05" is cut back to "0", while "0.5"
        // passes.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                et_weight.setText(s.subSequence(0, 1));
                et_weight.setSelection(1);
                return;
            }
        }
        // Two adjacent points are collapsed. In "1.." the first point is at 1 and the last at 2,
        // so the text is cut to "1.".
        if (s.toString().trim().length() > 2) {
            int firstDot = s.toString().trim().indexOf(".");
            int lastDot = s.toString().trim().lastIndexOf(".");
            if (lastDot - firstDot == 1) {
                et_weight.setText(s.subSequence(0, lastDot));
                et_weight.setSelection(lastDot);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change, including those made by the buttons or by the trimming above, re-evaluates
        // the value without warnings, so the plus/minus states follow it.
        judgeStr(false);
    }

    /**
     * The visibility and lifecycle overrides below only call the superclass and report to the
     * Sensors fragment tracker.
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
