package com.prisalin.sms_sdk.msg.base.view.pickerview.view;

import android.widget.NumberPicker;

import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * 条件选择器：最多三列互不联动的滚轮（setNPicker），点击外部按钮或选择后回调选中下标。
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder builder;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, 0, null);
        this.builder = builder;
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = addWheel(new String[0]);
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (builder.optionsSelectChangeListener != null) {
                    builder.optionsSelectChangeListener.onOptionsSelectChanged(value(0), value(1), value(2));
                }
            });
        }
        android.widget.TextView confirm = new android.widget.TextView(context);
        confirm.setText("确定");
        confirm.setPadding(40, 30, 40, 30);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (builder.optionsSelectListener != null) {
                builder.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), v);
            }
        });
        wheels.addView(confirm);
    }

    private int value(int i) {
        return pickers[i].getVisibility() == android.view.View.VISIBLE ? pickers[i].getValue() : 0;
    }

    /**
     * 设置三列不联动数据，为 null 的列不显示
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setColumn(0, options1Items);
        setColumn(1, options2Items);
        setColumn(2, options3Items);
    }

    private void setColumn(int i, List<T> items) {
        if (items == null) {
            pickers[i].setVisibility(android.view.View.GONE);
            return;
        }
        String[] values = new String[items.size()];
        for (int k = 0; k < values.length; k++) {
            values[k] = String.valueOf(items.get(k));
        }
        setValues(pickers[i], values);
        pickers[i].setVisibility(android.view.View.VISIBLE);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select(0, option1);
        select(1, option2);
        select(2, option3);
    }

    private void select(int i, int option) {
        if (option >= pickers[i].getMinValue() && option <= pickers[i].getMaxValue()) {
            pickers[i].setValue(option);
        }
    }
}
