/*
 * Bottom-anchored date-range picker dialog: it reads a start and end date from its arguments,
 * seeds a CalendarView with them, and on confirm posts the chosen range as a "timeSelect" event on
 * the default EventBus, then dismisses. The arguments are read while the view is created and
 * applied in onViewCreated, so sTime and eTime carry state between those two callbacks. The
 * calendar's own cancel callback only dismisses and posts nothing. The remaining lifecycle
 * overrides just forward events to the Sensors analytics fragment tracker.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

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

import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.views.CalendarDateUtil;
import com.prisalin.ralvodex.receiveModule.rebuild.views.CalendarView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：
 * 日期选择弹框
 */
public class CalendarDialogFragment extends DialogFragment {
    private View inflate;
    private Button btn_sure;
    private CalendarView custom_calendar;
    /**
     * Raw "yyyy-MM-dd" strings from the arguments, parsed only when the calendar is seeded.
     */
    private String sTime;
    private String eTime;

    public CalendarDialogFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The back key does not dismiss the dialog, but a touch outside it does.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        // Transparent window background so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Anchors the dialog to the screen bottom at full width, with height following the
        // content.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_clendar, container, false);
        // The slide starts before initView, but the animation only plays once the view is
        // attached.
        slideToUp(inflate);
        initView(inflate);
        return inflate;

    }
    /**
     * 从底部向上滑动动画
     */
    public void slideToUp(View view) {
        // The Y offset runs from 1f to 0f of the view's own height, so the view starts one full
        // height below its place and slides up over 400 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    private void initView(View view) {
        btn_sure = view.findViewById(R.id.btn_sure);
        custom_calendar = view.findViewById(R.id.custom_calendar);
        // initData needs custom_calendar and btn_sure already found, so it must stay after the two
        // lookups.
        initData();
    }

    private void initData() {
        // Requires non-null arguments holding "sTime" and "eTime"; without arguments this line
        // throws.
        Bundle arguments = getArguments();
        sTime = arguments.getString("sTime");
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
                MethodInfo.onClickEventEnter(v, CalendarDialogFragment.class);
                btnSure();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so custom_calendar and the two strings are
        // already set when the calendar is seeded.
        custom_calendar.setInitTime(CalendarDateUtil.strToDate(sTime,"yyyy-MM-dd"),CalendarDateUtil.strToDate(eTime,"yyyy-MM-dd"));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void btnSure() {
        // A null result or an array whose length is not 2 is ignored silently and the dialog stays
        // open.
        Date[] time = custom_calendar.getStartAndEndTime();
        if(time == null||time.length!=2 ){
            return;
        }
        // A range with an unpicked end shows a toast and keeps the dialog open.
        if(time[0]==null||time[1]==null){
            UIUtils.showToastSafe("请选择有效时间");
            return;
        }
        // Produces "start 至 end", each side formatted as yyyy-MM-dd from the Date's epoch
        // milliseconds.
        String result = CalendarDateUtil.formatData(time[0].getTime(),"yyyy-MM-dd") + " 至 " + CalendarDateUtil.formatData(time[1].getTime(),"yyyy-MM-dd");
        // Subscribers tell this event apart by the "timeSelect" key; the dialog is dismissed only
        // after the post.
        EventBus.getDefault().post(new EventCenter<>("timeSelect",result));
        dismiss();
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
}
