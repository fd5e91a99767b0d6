package com.prisalin.sms_sdk.msg.base.view.pickerview.builder;

import android.content.Context;

import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;

/**
 * 条件选择器构建
 */
public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.optionsSelectChangeListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
