package com.milavan.pickview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.pickview.cp.SinglePicker;
import com.milavan.pickview.view.BasePickerView;

import java.util.List;

/**
 * 底部弹出的单列选择器
 */
public class SinglePickerView extends BasePickerView {
    private final SinglePicker singlePicker;

    public SinglePickerView(Context context) {
        super(context);
        singlePicker = new SinglePicker(context);
        contentContainer.addView(singlePicker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        singlePicker.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(List<String> items, String title, int index) {
        singlePicker.setData(items, title, index);
    }

    public void setSinglePickerListener(SinglePicker.SinglePickerListener listener) {
        singlePicker.setSinglePickerListener(listener);
    }
}
