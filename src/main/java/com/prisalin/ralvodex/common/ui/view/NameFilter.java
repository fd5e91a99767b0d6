package com.prisalin.ralvodex.common.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 姓名输入：只接受汉字、字母和间隔号
 */
public class NameFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 0x4e00 && c <= 0x9fa5) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '·') {
                sb.append(c);
            }
        }
        return sb.length() == end - start ? null : sb.toString();
    }
}
