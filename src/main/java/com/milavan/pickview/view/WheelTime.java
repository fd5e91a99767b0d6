package com.milavan.pickview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milavan.pickview.TimePickerView;
import com.milavan.pickview.adapter.NumericWheelAdapter;
import com.milavan.pickview.lib.WheelView;
import com.milavan.pickview.listener.OnItemSelectedListener;

import java.util.Calendar;

/**
 * 年月日时分滚轮，加在给定的容器里；范围的月、日以 1 起算
 */
public class WheelTime {
    public static final int DEFAULT_START_YEAR = 1900;
    public static final int DEFAULT_END_YEAR = 2100;

    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private final WheelView wv_hours;
    private final WheelView wv_mins;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;

    public WheelTime(View view, TimePickerView.Type type) {
        ViewGroup container = (ViewGroup) view;
        wv_year = addWheel(container, type == TimePickerView.Type.ALL || type == TimePickerView.Type.YEAR_MONTH_DAY
                || type == TimePickerView.Type.YEAR_MONTH);
        wv_month = addWheel(container, type != TimePickerView.Type.HOURS_MINS);
        wv_day = addWheel(container, type != TimePickerView.Type.HOURS_MINS && type != TimePickerView.Type.YEAR_MONTH);
        wv_hours = addWheel(container, type == TimePickerView.Type.ALL || type == TimePickerView.Type.HOURS_MINS
                || type == TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        wv_mins = addWheel(container, wv_hours.getVisibility() == View.VISIBLE);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateMonths(getMonth());
            }
        });
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(getDay());
            }
        });
    }

    private static WheelView addWheel(ViewGroup container, boolean visible) {
        WheelView wheel = new WheelView(container.getContext());
        wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * @param month 月份，0 起算（Calendar.MONTH）
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        int y = Math.max(startYear, Math.min(endYear, year));
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wv_year.setCurrentItem(y - startYear);
        updateMonths(month + 1);
        updateDays(day);
        wv_hours.setCurrentItem(h);
        wv_mins.setCurrentItem(m);
    }

    private void updateMonths(int selectedMonth) {
        int year = getYear();
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        wv_month.setAdapter(new NumericWheelAdapter(first, last));
        wv_month.setCurrentItem(Math.max(first, Math.min(last, selectedMonth)) - first);
        updateDays(getDay());
    }

    private void updateDays(int selectedDay) {
        int year = getYear();
        int month = getMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = year == startYear && month == startMonth ? Math.min(startDay, maxDay) : 1;
        int last = year == endYear && month == endMonth ? Math.min(endDay, maxDay) : maxDay;
        wv_day.setAdapter(new NumericWheelAdapter(first, last));
        wv_day.setCurrentItem(Math.max(first, Math.min(last, selectedDay)) - first);
    }

    private static int valueOf(WheelView wheel, int fallback) {
        if (wheel.getAdapter() == null || wheel.getAdapter().getItemsCount() <= 0) {
            return fallback;
        }
        return Integer.parseInt(((NumericWheelAdapter) wheel.getAdapter()).getItem(wheel.getCurrentItem()).getDisplayText());
    }

    private int getYear() {
        return valueOf(wv_year, startYear);
    }

    private int getMonth() {
        return valueOf(wv_month, 1);
    }

    private int getDay() {
        return valueOf(wv_day, 1);
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    /**
     * 形如 "2018-3-5 9:30"
     */
    public String getTime() {
        return getYear() + "-" + getMonth() + "-" + getDay() + " "
                + valueOf(wv_hours, 0) + ":" + valueOf(wv_mins, 0);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }
}
