/*
 * Shows a date and time picker whose wheels are driven by a WheelTime built for the chosen Type.
 * The constructor inflates the layout into contentContainer, wires both buttons to this listener
 * and selects the current time. Every setRange overload ends in the six-int form, which passes the
 * bounds to WheelTime. The string forms also store the pattern that onClick later uses to parse
 * the wheel text back into a Date for the listener.
 */
package com.milavan.pickview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.pickview.view.BasePickerView;
import com.milavan.pickview.view.WheelTime;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.weex.utils.WXLogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@NBSInstrumented
public class TimePickerView extends BasePickerView implements View.OnClickListener {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }
    private View btnSubmit, btnCancel;
    private OnTimeSelectListener timeSelectListener;
    WheelTime wheelTime;
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    /**
     * Pattern used by the two-string setRange and whenever parseDate gets a null or empty pattern.
     */
    private static String DEFAULT_DATE_FORMATTER = "yyyy-MM-dd";
    private static String TWO_COLUMN_DATE_FORMATTER = "yyyy-MM";

    /**
     * Set only by the string forms of setRange; while it is null, onClick parses with the default
     * pattern.
     */
    private String formatter;
    /**
     * Static, so one parser is shared by all picker instances and is replaced whenever a call asks
     * for a different pattern.
     */
    private static SimpleDateFormat dateFormatter;
    private TextView tvTitle;

    public TimePickerView(Context context, Type type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        final View timepickerView = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerView, type);
        //默认选中当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed to setPicker unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day_month = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day_month, hour, minute);
    }

    /**
     * Months and days are forwarded exactly as given, with no checks on order or range.
     */
    public void setRange(int startYear, int endYear, int startMonth, int endMonth, int startDay, int endDay){
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
        wheelTime.setStartMonth(startMonth);
        wheelTime.setEndMonth(endMonth);
        wheelTime.setStartDay(startDay);
        wheelTime.setEndDay(endDay);
    }

    public void setRange(String startDate, String endDate, String formatter) {
        if(TextUtils.isEmpty(startDate)){

        }
        // A null date string gives null, which falls back to today below; an unparseable one has
        // already become the current date inside parseDate.
        Date dateStart = this.parseDate(startDate,formatter);
        Date dateEnd = this.parseDate(endDate,formatter);
        this.formatter = formatter;
        Calendar startCalendar = Calendar.getInstance( );
        if(dateStart == null) {
            startCalendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            startCalendar.setTime(dateStart);
        }
        int startYear = startCalendar.get(Calendar.YEAR);
        // Adding one turns the zero-based month into the 1-to-12 range that the int overloads use,
        // so a March date gives MONTH 2 and startMonth 3.
        int startMonth = startCalendar.get(Calendar.MONTH) + 1;
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar endCalendar = Calendar.getInstance( );
        if(dateEnd == null) {
            endCalendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            endCalendar.setTime(dateEnd);
        }
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        this.setRange(startYear,endYear,startMonth,endMonth,startDay,endDay);
    }

    public void setRange(String startDate, String endDate) {
        this.setRange(startDate,endDate,DEFAULT_DATE_FORMATTER);
    }

    public void setRange(int startYear, int endYear){
        // Uses months 1 to 12 and days 1 to 31, covering whole years.
        setRange(startYear, endYear, 1, 12, 1,31);
    }

    public void setRange(int startYear, int endYear, int startMonth, int endMonth){
        setRange(startYear, endYear, startMonth, endMonth, 1,31);
    }

    private Date parseDate(String dateStr, String formatter) {
        Date date = null;
        if(TextUtils.isEmpty(formatter)) {
            formatter = DEFAULT_DATE_FORMATTER;
        }

        // The pattern is resolved before the null check, so even a null date string may replace
        // the shared parser.
        if(dateFormatter == null || !formatter.equals(dateFormatter.toPattern())) {
            dateFormatter = new SimpleDateFormat(formatter, Locale.getDefault());
        }

        if(dateStr == null) {
            return null;
        }

        try {
            date = dateFormatter.parse(dateStr);
        } catch (ParseException e) {
            WXLogUtils.w("[DatePickerImpl] " + e.toString());
            // On a parse failure the warning is logged and the current date is returned instead of
            // null.
            date = new Date();
        }

        return date;
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if(date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day_month = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day_month, hours, minute);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tags set in the constructor tell the buttons apart; any tag other than cancel counts
        // as submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            if (timeSelectListener != null) {
                // The wheel text is parsed with the pattern from the last string setRange call, or
                // the default when none was given.
                Date date = parseDate(wheelTime.getTime(),formatter);
                timeSelectListener.onTimeSelect(date);
            }
            // Submit dismisses the picker even when no listener is set.
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public interface OnTimeSelectListener {
        public void onTimeSelect(Date date);
    }
}
