package com.prisalin.ralvodex.common.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 整数输入范围限制：超出 [min, max] 且无法继续输入补全到范围内的输入不接受，给出提示时同时弹出提示
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;
    private final String tip;

    public InputFilterMinMax(String min, String max) {
        this(min, max, null);
    }

    public InputFilterMinMax(String min, String max, String tip) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
            if (value > 0 && value < min && canExtendToRange(value)) {
                return null;
            }
        } catch (NumberFormatException e) {
            // 非数字不接受
        }
        if (tip != null) {
            UIUtils.showToastSafe(tip);
        }
        return "";
    }

    private boolean canExtendToRange(int value) {
        long low = value;
        long high = value;
        while (low <= max) {
            if (high >= min) {
                return true;
            }
            low = low * 10;
            high = high * 10 + 9;
        }
        return false;
    }
}
