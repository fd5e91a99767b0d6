package com.prisalin.sms_sdk.msg.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入限制：整数部分最多 integerDigits 位，小数最多 decimalDigits 位，不允许以小数点开头。
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        if (dot >= 0) {
            String decimals = fixed.substring(dot + 1).replace(".", "");
            if (decimals.length() > decimalDigits) {
                decimals = decimals.substring(0, decimalDigits);
            }
            String integer = fixed.substring(0, dot);
            if (integer.length() > integerDigits) {
                integer = integer.substring(0, integerDigits);
            }
            fixed = integer + "." + decimals;
        } else if (fixed.length() > integerDigits) {
            fixed = fixed.substring(0, integerDigits);
        }
        if (!fixed.equals(text)) {
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.addTextChangedListener(this);
        }
    }
}
