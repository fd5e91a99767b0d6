package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 金额输入框：限制长度、保留两位小数；另可判断文字是否含表情符号
 */
public class LccEditText extends EditText {

    public LccEditText(Context context) {
        super(context);
    }

    public LccEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LccEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否含有表情符号（代理对或杂项符号区字符）
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 限制最大输入长度
     */
    public void limitInputNum(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 在 afterTextChanged 中调用：小数部分超过两位时截掉，以小数点开头时补 0
     */
    public void remainTwoDecimal(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            s.insert(0, "0");
        } else if (dot > 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
        }
    }
}
