/*
 * Lets the user pick a start and end date on a calendar shown in a bottom dialog, and returns them
 * through SignCalendarBack. The caller passes the current range as the "sTime" and "eTime"
 * arguments in yyyy-MM-dd form. These are read while the view is built and then used in
 * onViewCreated to preselect the calendar. Confirming with both dates chosen formats them back to
 * yyyy-MM-dd, calls the callback if one is set, and dismisses the dialog; the calendar's own
 * cancel also dismisses it. Lifecycle changes are forwarded to the Sensors analytics helper.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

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
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.views.CalendarDateUtil;
import com.prisalin.ralvodex.receiveModule.rebuild.views.CalendarView;

import java.util.Date;

public class SignCalendarDialogFragment extends DialogFragment {
    private CalendarView custom_calendar;
    private Button btn_sure;
    /**
     * The incoming range strings in yyyy-MM-dd form. initData sets them, and onViewCreated parses
     * them to preselect the calendar.
     */
    private String sTime;
    private String eTime;
    private View inflate;
    private SignCalendarBack signCalendarBack;


    public SignCalendarDialogFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(false);//false
        // Touching outside the dialog closes it without calling the callback.
        getDialog().setCanceledOnTouchOutside(true);//true点击空白处消失
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        // The window is given a transparent background, pinned to the bottom, spans the full width
        // and is as tall as its content.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the dialog adds the returned view itself.
        inflate = inflater.inflate(R.layout.fragment_sign_clendar, container, false);
        slideToUp(inflate);
        initView(inflate);
        return inflate;
    }

    /**
     * 开启动画
     */
    public void slideToUp(View view) {
        // Slides up from one own height below over 400 ms. Fill-after is not set, so the view
        // simply rests at its layout position once the animation ends.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        btn_sure = view.findViewById(R.id.btn_sure);
        custom_calendar = view.findViewById(R.id.custom_calendar);
        // initData must run after both views are found, because it attaches listeners to them. It
        // must also run before onViewCreated, which reads sTime and eTime.
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both strings are parsed with the same yyyy-MM-dd pattern that btnSure uses for output,
        // so a confirmed range can be passed back in unchanged.
        custom_calendar.setInitTime(
                CalendarDateUtil.strToDate(sTime, "yyyy-MM-dd"),
                CalendarDateUtil.strToDate(eTime, "yyyy-MM-dd")
                );
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initData() {

        // Arguments are read without a null check, so the caller must set a bundle before showing
        // the dialog.
        Bundle arguments = getArguments();
        sTime= arguments.getString("sTime");
        eTime = arguments.getString("eTime");



        custom_calendar.setCancelListener(new CalendarView.CalendaCancelListener() {
            @Override
            public void cancel() {
                dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SignCalendarDialogFragment.class);
                btnSure();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void btnSure() {
        // The outcome depends on the dates. If both are chosen, the callback runs and the dialog
        // closes. If only one or neither is chosen, a toast appears and the dialog stays open. If
        // the array is null or its length is not 2, nothing happens.
        Date[] startAndEndTime = custom_calendar.getStartAndEndTime();
        if (startAndEndTime != null && startAndEndTime.length == 2) {
            if (startAndEndTime[0] != null && startAndEndTime[1] != null) {
                // The callback is optional; the dialog is dismissed whether or not one is set.
                if (signCalendarBack != null) {
                    signCalendarBack.calendarBack(CalendarDateUtil.formatData(startAndEndTime[0].getTime(), "yyyy-MM-dd"), CalendarDateUtil.formatData(startAndEndTime[1].getTime(), "yyyy-MM-dd"));
                }
                dismiss();
            } else {
                UIUtils.showToastSafe("请选择有效时间");
            }
        }

    }

    /**
     * May be set at any time before confirming, because btnSure reads the field only when the
     * button is pressed.
     */
    public void setSignCalendarBack(SignCalendarBack signCalendarBack) {
        this.signCalendarBack = signCalendarBack;
    }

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

    /**
     * Receives the chosen start and end dates, each formatted as yyyy-MM-dd.
     */
    public interface SignCalendarBack {
        void calendarBack(String start, String end);
    }
}
