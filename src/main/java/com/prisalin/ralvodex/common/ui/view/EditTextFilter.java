package com.prisalin.ralvodex.common.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数值输入限制：最多两位小数，数值不超过上限
 */
public class EditTextFilter implements InputFilter {

    private final double max;

    public EditTextFilter(double max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        if (!result.matches("^\\d*(\\.\\d{0,2})?$")) {
            return "";
        }
        try {
            if (!".".equals(result) && Double.parseDouble(result) > max) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
