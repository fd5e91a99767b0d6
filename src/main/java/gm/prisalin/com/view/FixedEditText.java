package gm.prisalin.com.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 开头带固定文字（短信签名）的输入框：输入时固定文字不能删改，光标不能移入其中
 */
public class FixedEditText extends EditText {

    private String mFixedText = "";

    public FixedEditText(Context context) {
        super(context);
        setFilters(new InputFilter[]{mFixedFilter});
    }

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{mFixedFilter});
    }

    public void setFixedLen(String fixedText) {
        mFixedText = fixedText == null ? "" : fixedText;
    }

    public String getFixedLen() {
        return mFixedText;
    }

    private final InputFilter mFixedFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (mFixedText.length() > 0 && dest.toString().startsWith(mFixedText) && dstart < mFixedText.length()) {
                // 改动落在固定文字内：保留原内容
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    };

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int len = mFixedText == null ? 0 : mFixedText.length();
        if (len > 0 && getText().toString().startsWith(mFixedText) && (selStart < len || selEnd < len)) {
            setSelection(Math.max(selStart, len), Math.max(selEnd, len));
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
