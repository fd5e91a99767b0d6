package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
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
     * 在 onTextChanged 中调用：小数部分超过两位时截掉，以小数点开头时补 0
     */
    public void remainTwoDecimal(CharSequence s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            text = "0" + text;
        } else if (dot > 0 && text.length() - dot - 1 > 2) {
            text = text.substring(0, dot + 3);
        } else {
            return;
        }
        setText(text);
        setSelection(text.length());
    }
}
