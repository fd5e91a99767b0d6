package com.prisalin.sms_sdk.msg.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * 选择日期区间的日历：先点开始日、再点结束日，两次都选好后回调（yyyy-MM-dd）。
 */
public class CalendarList extends LinearLayout {

    private OnDateSelected onDateSelected;
    private String startDate;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        CalendarView calendarView = new CalendarView(context);
        calendarView.setMaxDate(System.currentTimeMillis());
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            String date = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            if (startDate == null) {
                startDate = date;
                return;
            }
            String start = startDate.compareTo(date) <= 0 ? startDate : date;
            String end = startDate.compareTo(date) <= 0 ? date : startDate;
            startDate = null;
            if (onDateSelected != null) {
                onDateSelected.selected(start, end);
            }
        });
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }
}
