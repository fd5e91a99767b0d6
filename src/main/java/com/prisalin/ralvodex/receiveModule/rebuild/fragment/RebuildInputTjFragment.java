/*
 * Presents a bottom-anchored, non-cancellable dialog where length, width and height are typed in
 * and combined into one volume figure. onCreateView inflates the layout, starts the slide-in
 * animation and wires the views. onViewCreated then raises the keyboard on the length field. On
 * confirm, the product of the three numbers is divided by 8000 and results above 60 are rejected.
 * Otherwise the volume is posted on the EventBus as a one-decimal string under "INPUT_TJ_COMLETE",
 * and the dialog closes. The lifecycle overrides only forward state changes to the Sensors
 * fragment tracker.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.CursorEndEditText;

import org.greenrobot.eventbus.EventBus;

public class RebuildInputTjFragment extends DialogFragment {

    /**
     * Root view inflated in onCreateView; the same instance is animated, bound and returned to the
     * framework.
     */
    private View inflate;
    private ImageView iv_close;
    private TextView tv_confirm;
    private CursorEndEditText edt_length;
    private CursorEndEditText edt_width;
    private CursorEndEditText edt_height;
    private RelativeLayout rl_height;
    private RelativeLayout rl_width;
    private RelativeLayout rl_length;

    @Override
    public void onStart() {
        super.onStart();
        // Both flags are cleared so back presses and outside taps do nothing; only the close icon
        // or a successful confirm dismisses the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // Colour 0 is fully transparent, so only the inflated layout is drawn, without the default
        // window background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity with full width and content height makes the dialog sit like a bottom
        // sheet, sized by its layout.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.dialog_input_tj, container, false);
        // The animation is set on the root before it is returned, so the slide plays as the dialog
        // first appears.
        slideToUp(inflate);
        initView(inflate);
        return inflate;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The 100 ms delay makes the keyboard request after the dialog window is showing, rather
        // than during view creation.
        edt_length.postDelayed(() -> {
            //显示虚拟键盘
            inputMethodManager.showSoftInput(edt_length, 0);
        }, 100);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * item展开动画
     *
     * @param view 目标View
     */
    public void slideToUp(View view) {
        // Starts one full own height below its final place (Y from 1 to 0, relative to self) and
        // rises into position, with no horizontal movement.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(200);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        edt_length = view.findViewById(R.id.edt_length);
        edt_width = view.findViewById(R.id.edt_width);
        edt_height = view.findViewById(R.id.edt_height);

        rl_height = view.findViewById(R.id.rl_height);
        rl_width = view.findViewById(R.id.rl_width);
        rl_length = view.findViewById(R.id.rl_length);

        // Tapping anywhere in a row moves focus to that row's field, which gives a larger touch
        // target than the edit box alone.
        rl_height.setOnClickListener(v -> {
            edt_height.requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_width.setOnClickListener(v -> {
            edt_width.requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_length.setOnClickListener(v -> {
            edt_length.requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // One NumberFilter array is shared by all three fields, so each dimension gets the same
        // bounds and the same warning text.
        InputFilter[] inputFilters = new InputFilter[]{new NumberFilter(999, "只能输入1-999", 1)};
        edt_length.setFilters(inputFilters);
        edt_width.setFilters(inputFilters);
        edt_height.setFilters(inputFilters);
        // Called last, after the close and confirm views have been found, because it attaches
        // their listeners.
        initData();
    }

    private void initData() {
        iv_close.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_confirm.setOnClickListener(v -> {
            doSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Either warns and keeps the dialog open, or publishes the computed volume and closes; no
     * partial result is ever posted.
     */
    private void doSure() {
        String length = edt_length.getText().toString().trim();
        String width = edt_width.getText().toString().trim();
        String height = edt_height.getText().toString().trim();
        // Any blank field stops here with a toast, and nothing is posted.
        if (StringUtils.isEmpty(length) || StringUtils.isEmpty(width) || StringUtils.isEmpty(height)) {
            UIUtils.showToastSafe("信息不能为空");
            return;
        }
        // Example: 40 × 30 × 40 = 48000, and dividing by 8000 gives 6.0.
        double volumn = (Double.parseDouble(length) * Double.parseDouble(width) * Double.parseDouble(height)) / 8000;
        // The limit is exclusive. 80 × 80 × 75 gives exactly 60 and is accepted, while 80 × 80 ×
        // 76 gives 60.8 and is refused.
        if (volumn > 60) {
            UIUtils.showToastSafe("体积过大，不支持揽件");
            return;
        }
        // Rounds to one decimal, so 6.25 becomes "6.3". Receivers get this rounded text, not the
        // double.
        String s = String.format("%.1f", volumn);
        // Dismissing straight after posting means each successful confirm sends exactly one event.
        EventBus.getDefault().post(new MessageEvent<String>("INPUT_TJ_COMLETE", s));
        dismiss();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This and the following visibility and lifecycle overrides call the superclass first, then
     * report the state change to the Sensors fragment tracker.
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
