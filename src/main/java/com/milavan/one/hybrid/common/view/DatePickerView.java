/*
 * Shows native pickers for dates and times and reports the choice as a formatted string through
 * OnPickListener. pickDate takes the picker's columns from the dash count of the start date. It
 * parses the current, start and end dates with a cached SimpleDateFormat, sets the range and
 * initial time, and returns "yyyy-MM" or "yyyy-MM-dd". pickTime opens a TimePickerDialog seeded
 * from the given time and returns "HH:mm", or false with null on cancel. Unparseable inputs fall
 * back to the current date or time instead of failing.
 */
package com.milavan.one.hybrid.common.view;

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

public class DatePickerView {

    /**
     * Option and result key names; none of them is read inside this class.
     */
    public static final String KEY_VALUE = "selectedDate";
    public static final String KEY_MIN = "startDate";
    public static final String KEY_MAX = "endDate";
    public static final String KEY_FORMAT = "dateFormat";
    public static final String KEY_TITLE = "title";
    public static final String KEY_AUTOHIDE = "autohide";
    public static final String KEY_INDEX = "index";

    public static final String RESULT = "result";
    public static final String SUCCESS = "success";
    public static final String CANCEL = "didCancel";
    public static final String FINISH = "didFinish";
    public static final String DATA = "data";
    public static final String ERROR = "error";

    /**
     * The full date pattern is used for three columns, year-month for two, and the time pattern
     * when pickTime gets no format.
     */
    private static String DEFAULT_DATE_FORMATTER = "yyyy-MM-dd";
    private static String TWO_COLUMN_DATE_FORMATTER = "yyyy-MM";
    private static String DEFAULT_TIME_FORMATTER = "HH:mm";

    public interface OnPickListener {
        void onPick(boolean res, @Nullable String data);
    }

    /**
     * Cached formatters shared by all calls, rebuilt only when a different pattern is requested.
     */
    private static SimpleDateFormat dateFormatter;
    private static SimpleDateFormat timeFormatter;

    /**
     * Pick date with default style. YYYY-MM-DD
     *
     * @param context View context.
     * @param title   Date pick activity title.
     * @param dateStr Current date, default format is "YYYY-MM-DD"
     * @param end     End date.
     * @param start   Start date.
     * @param format  Date format; not used.
     * @param enabled Whether this picker can be cancelled.
     * @param sendback Callback.
     */
    private static final String DEFAULT_START_YEAR = "1900-01-01";
    /**
     * Bounds used when start or end is empty; both have three dash-separated parts, so the default
     * picker shows day, month and year.
     */
    private static final String DEFAULT_END_YEAR = "2200-01-01";
    public static void pickDate(
            @NonNull Context context,
            final String title,
            String dateStr,
            String end, String start,
            String format,
            final boolean enabled,
            @NonNull final OnPickListener sendback) {
        if (TextUtils.isEmpty(end)) {
            end = DEFAULT_END_YEAR;
        }
        if (TextUtils.isEmpty(start)) {
            start = DEFAULT_START_YEAR;
        }
        final TimePickerView.Type type;
        String dateFormat = DEFAULT_DATE_FORMATTER;
        // The column count comes from start only. "2020-05" gives 2, so the picker drops the day
        // and every date parses as "yyyy-MM"; "2020-05-01" gives 3. Any other count keeps the day
        // type but skips setRange below and returns only year and month.
        if( getColumn(start) == 2){
            type = TimePickerView.Type.YEAR_MONTH;
            dateFormat = TWO_COLUMN_DATE_FORMATTER;
        } else if(getColumn(start) == 3) {
            type = TimePickerView.Type.YEAR_MONTH_DAY;
        } else{
            type = TimePickerView.Type.YEAR_MONTH_DAY;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(dateStr, dateFormat));

        int endYear = 0;
        int startYear = 0;
        int endMonth = 0;
        int startMonth = 0;
        int endDay = 0;
        int startDay = 0;
        // start and end were defaulted above, so both blocks always run.
        if (!TextUtils.isEmpty(start)) {
            calendar.setTime(parseDate(start,dateFormat));
            // Despite the names, the end* values are read from start and the start* values from
            // end, so setRange receives the start date's fields first and the end date's second.
            // Calendar months are zero-based, hence the + 1.
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH) + 1;
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        if (!TextUtils.isEmpty(end)) {
            calendar.setTime(parseDate(end,dateFormat));
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH) + 1;
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Captured for the listener, which decides whether to append the day.
        final int column = getColumn(start);
        TimePickerView pvCustomTime = new TimePickerView(context, type);
        pvCustomTime.setTitle(title);
        if(getColumn(start) == 2){
            pvCustomTime.setRange(endYear, startYear, endMonth, startMonth);
        }else if(getColumn(start) == 3){
            pvCustomTime.setRange(endYear, startYear, endMonth, startMonth,endDay,startDay);
        }
        //时间选择后回调
        pvCustomTime.setTime(parseDate(dateStr,dateFormat));
        pvCustomTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Pads to two digits: 7 March 2021 yields "2021-03" and, with three columns,
                // "2021-03-07".
                String realmonth = month < 10 ? "0" + month : String.valueOf(month);
                String realdate = day < 10? "0" + day : String.valueOf(day);
                String result = calendar.get(Calendar.YEAR)+"-"+realmonth;
                if( column == 3){
                    result += "-"+realdate;
                }
                sendback.onPick(true, result);
            }
        });
        // enabled controls whether the picker can be dismissed without choosing; only a selection
        // calls sendback here.
        pvCustomTime.setCancelable(enabled);
        pvCustomTime.show();
    }

    private static int getColumn(String start) {
        // An empty start counts as three columns, though pickDate never passes one since it
        // defaults start first.
        return !TextUtils.isEmpty(start) ? start.split("-").length : 3;
    }

    /**
     * Pick time with default style. HH:MM
     *
     * @param context View context.
     * @param timeStr Current time, default format is "HH:MM"
     * @param format  Signage of time format.
     * @param sendback Callback.
     */
    public static void pickTime(
            @NonNull Context context,
            String timeStr,
            final String format,
            @NonNull final OnPickListener sendback) {
        Calendar calendar = Calendar.getInstance();
        // timeStr is parsed with format, or with "HH:mm" when format is empty; only the hour and
        // minute seed the dialog.
        calendar.setTime(parseTime(timeStr, format));

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // The result is always a zero-padded 24-hour "HH:mm", so 9:05 becomes
                        // "09:05", whatever format was given, while the dialog itself shows a
                        // 12-hour clock (the false argument).
                        String hourStr = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
                        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
                        String result = hourStr + ":" + minuteStr;
                        sendback.onPick(true, result);
                    }
                }, hour, minute, false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancel reports false with null data; setting a time reports true.
                sendback.onPick(false, null);
            }
        });
        dialog.show();
    }

    private static Date parseDate(String currentDate, String format) {
        if (TextUtils.isEmpty(format)) {
            format = DEFAULT_DATE_FORMATTER;
        }
        // The pattern check keeps one formatter while calls use the same format; alternating
        // formats rebuild it on each switch.
        if (dateFormatter == null || !dateFormatter.toPattern().equals(format)) {
            dateFormatter = new SimpleDateFormat(format, Locale.getDefault());
        }
        Date date = null;
        try {
            date = dateFormatter.parse(currentDate);
        } catch (ParseException e) {
            WXLogUtils.w("[DatePickerImpl] " + e.toString());
            // Any unparseable string yields the current moment, so the picker opens on today
            // rather than raising an error.
            date = new Date();
        }
        return date;
    }

    private static Date parseTime(String currentTime, String format) {
        if (TextUtils.isEmpty(format)) {
            format = DEFAULT_TIME_FORMATTER;
        }
        // Same caching as parseDate but with its own formatter, so date and time patterns do not
        // replace each other.
        if (timeFormatter == null || !timeFormatter.toPattern().equals(format)) {
            timeFormatter = new SimpleDateFormat(format, Locale.getDefault());
        }
        Date time = null;
        try {
            time = timeFormatter.parse(currentTime);
        } catch (ParseException e) {
            WXLogUtils.w("[DatePickerImpl] " + e.toString());
            time = new Date();
        }
        return time;
    }
}
