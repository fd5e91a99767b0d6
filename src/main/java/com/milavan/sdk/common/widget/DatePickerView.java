/*
 * Shows date and time pickers and reports the choice through OnPickListener as zero-padded text.
 * pickDate infers from the start date whether to pick year and month or year, month and day,
 * parses the start, end and selected dates with the matching pattern, and hands the range and
 * initial value to a TimePickerView; pickTime opens the platform TimePickerDialog. Parsing goes
 * through two static SimpleDateFormat instances shared by all calls and rebuilt only when the
 * requested pattern changes.
 */
package com.milavan.sdk.common.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TimePicker;

import com.milavan.pickview.TimePickerView;
import com.taobao.weex.utils.WXLogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器
 */
public class DatePickerView {
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String DATA = "data";
    public static final String RESULT = "result";
    public static final String FINISH = "didFinish";
    public static final String CANCEL = "didCancel";
    public static final String KEY_TITLE = "title";
    public static final String KEY_INDEX = "index";
    public static final String KEY_MAX = "endDate";
    public static final String KEY_MIN = "startDate";
    public static final String KEY_VALUE = "selectedDate";
    public static final String KEY_FORMAT = "dateFormat";
    public static final String KEY_AUTOHIDE = "autohide";

    /**
     * result is true with the formatted text on a pick; pickTime reports false with null when its
     * dialog is cancelled.
     */
    public interface OnPickListener {
        void onPick(boolean result, @Nullable String chosenTimeOrDate);
    }

    private static String DEFAULT_DATE_FORMATTER = "yyyy-MM-dd";
    private static String TWO_COLUMN_DATE_FORMATTER = "yyyy-MM";
    /**
     * Fallback range bounds used when the caller passes an empty start or end date.
     */
    private static final String DEFAULT_START_YEAR = "1900-01-01";
    private static final String DEFAULT_END_YEAR = "2200-01-01";
    private static String DEFAULT_TIME_FORMATTER = "HH:mm";
    private static SimpleDateFormat dateFormatter;
    private static SimpleDateFormat timeFormatter;

    /**
     * Example: startDate 2000-01 splits into two parts, so the picker shows year and month and
     * every date string is parsed as yyyy-MM; an empty start becomes 1900-01-01, giving three
     * parts and yyyy-MM-dd. The end and selected dates are parsed with the pattern chosen from the
     * start date.
     */
    public static void pickDate(@NonNull Context context, String title, String selectedDate, String endDate, String startDate, String dateFormat, boolean autoHide, @NonNull final OnPickListener listener) {
        if (TextUtils.isEmpty(endDate)) {
            endDate = DEFAULT_END_YEAR;
        }

        if (TextUtils.isEmpty(startDate)) {
            startDate = DEFAULT_START_YEAR;
        }
        TimePickerView.Type type = TimePickerView.Type.YEAR_MONTH_DAY;
        String format = DEFAULT_DATE_FORMATTER;
        if (getColumn(startDate) == 2) {
            type = TimePickerView.Type.YEAR_MONTH;
            format = TWO_COLUMN_DATE_FORMATTER;
        }else if(getColumn(startDate) == 3){
            type = TimePickerView.Type.YEAR_MONTH_DAY;
        }
        final int column = getColumn(startDate);
        Calendar calendar = Calendar.getInstance();
        // A selected date that fails to parse falls back to the current time inside parseDate, so
        // the picker still opens.
        calendar.setTime(DatePickerView.parseDate(selectedDate, format));
        int startYear = 0;
        int startMonth = 0;
        int startDay = 0;
        int endYear = 0;
        int endMonth = 0;
        int endDay = 0;

        if (!TextUtils.isEmpty(startDate)) {
            calendar.setTime(DatePickerView.parseDate(startDate, format));
            startYear = calendar.get(Calendar.YEAR);
            // Calendar months count from zero, so one is added to get 1 to 12 for setRange; March
            // is stored as 2 and becomes 3.
            startMonth = calendar.get(Calendar.MONTH) + 1;
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        if (!TextUtils.isEmpty(endDate)) {
            calendar.setTime(DatePickerView.parseDate(endDate, format));
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH) + 1;
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        TimePickerView pvTime = new TimePickerView(context, type);
        pvTime.setTitle(title);
        // The day bounds are passed only in the three-column case; any other column count sets no
        // range at all.
        if (getColumn(startDate) == 2) {
            pvTime.setRange(startYear, endYear, startMonth, endMonth);
        }else if(getColumn(startDate) == 3){
            pvTime.setRange(startYear, endYear, startMonth, endMonth, startDay, endDay);
        }
        pvTime.setTime(DatePickerView.parseDate(selectedDate, format));
        // column was captured as final so this callback can decide whether to append the day.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Builds the result by hand: July 5 2021 gives month 6 plus 1, padded to 07, and
                // day 05, so 2021-07 for two columns or 2021-07-05 for three.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String str_month = "";
                String str_day = "";
                if (month < 10) {
                    str_month = "0" + month;
                }else {
                    str_month = String.valueOf(month);
                }
                if (day < 10) {
                    str_day = "0" + day;
                }else {
                    str_day = String.valueOf(day);
                }
                String resultDate = calendar.get(Calendar.YEAR) + "-" + str_month;
                if(column == 3){
                    resultDate = resultDate + "-" + str_day;
                }
                listener.onPick(true, resultDate);
            }
        });

        // The autoHide flag is passed through as the picker's cancelable setting.
        pvTime.setCancelable(autoHide);
        pvTime.show();

    }

    public static void pickTime(@NonNull Context context, String selectedTime, String dateFormat, @NonNull final OnPickListener listener) {
        Calendar calendar = Calendar.getInstance();
        // The initial hour and minute come from selectedTime parsed with dateFormat, or with HH:mm
        // when dateFormat is empty; a parse failure starts at the current time.
        calendar.setTime(DatePickerView.parseTime(selectedTime, dateFormat));

        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                String str_hour = "";
                String str_minute = "";
                if (hour < 10) {
                    str_hour = "0" + hour;
                }else {
                    str_hour = String.valueOf(hour);
                }
                if (minute < 10) {
                    str_minute = "0" + minute;
                }else {
                    str_minute = String.valueOf(minute);
                }
                // Reports 24-hour HH:mm text although the dialog is created in 12-hour mode; 9
                // hours 5 minutes gives 09:05 and 21 hours 30 minutes gives 21:30.
                listener.onPick(true, str_hour + ":" + str_minute);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onPick(false, null);
            }
        });
        dialog.show();
    }


    /**
     * Reuses the cached formatter when its pattern matches; otherwise it builds a new one for the
     * default locale and keeps it for later calls. A ParseException is logged as a warning and
     * replaced by the current date.
     */
    private static Date parseDate(String date, String format) {

        if (TextUtils.isEmpty(format)) {
            format = DEFAULT_DATE_FORMATTER;
        }
        if (dateFormatter == null || !dateFormatter.toPattern().equals(format)) {
            dateFormatter = new SimpleDateFormat(format, Locale.getDefault());
        }
        Date dateObj;
        try {
            dateObj = dateFormatter.parse(date);
        } catch (ParseException e) {
            WXLogUtils.w("[DatePickerImpl] " + e.toString());
            dateObj = new Date();
        }
        return dateObj;
    }

    /**
     * Same caching and fallback as parseDate, but with its own formatter and the HH:mm default.
     */
    private static Date parseTime(String time, String format) {
        if (TextUtils.isEmpty(format)) {
            format = DEFAULT_TIME_FORMATTER;
        }
        if (timeFormatter == null || !timeFormatter.toPattern().equals(format)) {
            timeFormatter = new SimpleDateFormat(format, Locale.getDefault());
        }
        Date timeObj;
        try {
            timeObj = timeFormatter.parse(time);
        } catch (ParseException e) {
            WXLogUtils.w("[DatePickerImpl] " + e.toString());
            timeObj = new Date();
        }
        return timeObj;
    }

    /**
     * 返回维度，2--yyyy-mm,3--yyyy-mm-dd
     */
    private static int getColumn(String dateStr){
        // Counts hyphen-separated parts: 2000-01 gives 2, 2000-01-01 gives 3, and an empty string
        // defaults to 3. Any other count is returned as is and matches neither branch in pickDate.
        int length = 3;
        if(!TextUtils.isEmpty(dateStr)){
            length = dateStr.split("-").length;
        }
        return length;
    }
}
