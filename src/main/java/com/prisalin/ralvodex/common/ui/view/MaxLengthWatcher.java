package com.prisalin.ralvodex.common.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.Selection;
import android.widget.TextView;

/**
 * 输入超过最大长度时截掉多出的部分（监听挂在 textView 上，光标移到末尾）
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLength;

    public MaxLengthWatcher(TextView textView, int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            Selection.setSelection(s, s.length());
        }
    }
}
