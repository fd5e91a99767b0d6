package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 开头带固定文字（如短信签名）的输入框：固定文字不能删改，光标不能移入其中。
 */
public class FixedEditText extends EditText {

    private String mFixedText = "";
    private final InputFilter mFixedFilter = (source, start, end, dest, dstart, dend) -> {
        if (dest.toString().startsWith(mFixedText) && dstart < mFixedText.length()) {
            // 保留原内容，拒绝改动固定文字
            return dest.subSequence(dstart, dend);
        }
        return null;
    };

    public FixedEditText(Context context) {
        super(context);
        setFilters(new InputFilter[0]);
    }

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public void setFixedLen(String fixedText) {
        mFixedText = fixedText == null ? "" : fixedText;
    }

    /**
     * 在调用方的过滤器之外始终带上固定文字保护
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        if (mFixedFilter == null) {
            // 父类构造中调用时本类字段尚未初始化
            super.setFilters(filters);
            return;
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = mFixedFilter;
        super.setFilters(all);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int len = mFixedText == null ? 0 : mFixedText.length();
        if (len > 0 && getText() != null && getText().toString().startsWith(mFixedText) && (selStart < len || selEnd < len)) {
            setSelection(Math.max(selStart, len), Math.max(selEnd, len));
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
