package com.prisalin.sms_sdk.msg.base.view.pickerview.view;

import android.widget.NumberPicker;

import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * 时间选择器：按 type 显示年、月、日、时、分、秒滚轮，限制在 startDate～endDate 内。
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar current;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        this.builder = builder;
        current = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type != null && i < builder.type.length && builder.type[i]) {
                pickers[i] = addWheel(new String[0]);
                final int index = i;
                pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    int day = index == 2 ? min(index) + newVal : current.get(Calendar.DAY_OF_MONTH);
                    current.set(Calendar.DAY_OF_MONTH, 1);
                    current.set(FIELDS[index], min(index) + newVal);
                    current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    refresh();
                });
            }
        }
        refresh();
        if (builder.layoutRes == 0) {
            // 没有自定义布局时自带确定按钮
            android.widget.TextView confirm = new android.widget.TextView(context);
            confirm.setText("确定");
            confirm.setPadding(40, 30, 40, 30);
            confirm.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            wheels.addView(confirm);
        }
    }

    private int min(int index) {
        if (index == 0) {
            return builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 10;
        }
        return index == 2 ? 1 : 0;
    }

    private int max(int index) {
        if (index == 0) {
            return builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 10;
        }
        return current.getActualMaximum(FIELDS[index]);
    }

    /**
     * 把当前值限制在范围内并刷新各滚轮
     */
    private void refresh() {
        if (builder.startDate != null && current.before(builder.startDate)) {
            current.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && current.after(builder.endDate)) {
            current.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) {
                continue;
            }
            int min = min(i);
            int max = max(i);
            String label = builder.labels != null && i < builder.labels.length ? builder.labels[i] : "";
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                values[v - min] = (i == 1 ? v + 1 : v) + label;
            }
            setValues(pickers[i], values);
            pickers[i].setValue(current.get(FIELDS[i]) - min);
        }
    }

    /**
     * 把当前选中的时间回调给 OnTimeSelectListener
     */
    public void returnData() {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }
}
