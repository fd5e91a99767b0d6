/*
 * Shows a waybill number as a bold spanned string split into dash-separated groups of four. It is
 * blue when the length is 13 or 15 and red otherwise, and the character before the input cursor is
 * enlarged. The caller passes each input change to afterTextChange, which sets CHANGE status,
 * rebuilds the spans and posts a delayed message. The handler for that message rebuilds in
 * RESET_SIZE status, so the enlarged character shrinks back after 500 ms. Status, the colour flag
 * and the hold count are static, so every instance shares them.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

public class MailNoTextView extends AppCompatTextView {

    /**
     * Any positive value makes the next afterTextChange reset this to zero and return early, so
     * only one change is skipped however many times addHoldCount ran.
     */
    private static int hold_count = 0;
    private static boolean IS_RIGHT = false;

    private static final int DEFAULT = 0; //默认
    private static final int HOLD = 1; //暂停重置字体大小
    private static final int RESET_SIZE = 2; //重置字体大小
    private static final int CHANGE = 3; //只重置内容
    /**
     * Chooses span sizes in dealSpan: HOLD and RESET_SIZE draw every character at sp28, while
     * CHANGE and DEFAULT enlarge the cursor character to sp34.
     */
    private static int STATUS = DEFAULT; //默认状态

    /**
     * Pixel sizes computed in init from 28 and 34 using dip units: sp28 is the normal character
     * size and sp34 the enlarged cursor character.
     */
    private int sp28 = 0; //px
    private int sp34 = 0; //px

    private int red = Color.parseColor("#EC310C");
    private int blue = Color.parseColor("#267CFC");

    private String content;

    private EditText editText;
    private ImageView copy;
    private SpannableStringBuilder builder;

    public MailNoTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MailNoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    public MailNoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        sp28 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                getResources().getDisplayMetrics());
        sp34 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34,
                getResources().getDisplayMetrics());

    }

    //提供对外控制操作 传入标识正常或异常
    public void changeColor(boolean isRight) {
        // HOLD keeps all characters at normal size and posts no shrink message. dealResult returns
        // without change when content is still empty or null.
        IS_RIGHT = isRight;
        STATUS = HOLD;
        dealResult(content);
    }

    //绑定EditText
    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    //绑定复制按钮
    public void bindCopy(ImageView copy) {
        this.copy = copy;
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paste();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //复制功能
    public void paste() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the stored content, which dealResult has already cut to at most 15 characters,
        // without the display dashes.
        ClipData data = ClipData.newPlainText("mailo", content);
        clipboard.setPrimaryClip(data);
        UIUtils.showToastSafe("复制成功");
    }

    /**
     * Makes the next afterTextChange call a no-op and switches to normal-size drawing.
     */
    public void addHoldCount() {
        STATUS = HOLD;
        hold_count++;
    }

    Context context;

    //由外部在输入内容变化后主动调用

    public void afterTextChange(Editable s) {
        // The check is repeated in the String overload; resetting here means that overload runs
        // normally once this call passes.
        if (hold_count >= 1) {
            hold_count = 0;
            return;
        }
        afterTextChange(s.toString());
    }

    public void afterTextChange(String s) {
        if (hold_count >= 1) {
            hold_count = 0;
            return;
        }

        String text = s;
        STATUS = CHANGE;
        // HOLD equals 1, the same code the delayed shrink message uses, so any pending shrink from
        // the previous keystroke is cancelled and restarted. Two keystrokes 300 ms apart therefore
        // give one shrink 500 ms after the second.
        handler.removeMessages(HOLD);
        if (TextUtils.isEmpty(text)) {
            clearText();
        } else {
            //判断是否正确单号
            if (text.length() == 13 || text.length() == 15) {
                IS_RIGHT = true;
            } else {
                IS_RIGHT = false;
            }
            dealResult(text);
        }
    }

    /**
     * Empties the content and hides the copy button, so dealResult ignores later handler redraws
     * until new text arrives.
     */
    private void clearText() {
        //需要清空
        content = "";
        STATUS = DEFAULT;
        setText("");
        if (copy != null && copy.getVisibility() != GONE)
            copy.setVisibility(GONE);
    }


    /**
     * Any message switches to RESET_SIZE and redraws the stored content at normal size. Because
     * the status is no longer CHANGE, dealResult posts no further message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            STATUS = RESET_SIZE;
            dealResult(content);
        }
    };

    private void dealResult(String s) {
        if (StringUtils.isEmpty(s))
            return;

        if (copy != null && copy.getVisibility() != VISIBLE) {
            copy.setVisibility(VISIBLE);
        }

        content = s;
        //运单号
        if (content.length() > 15) {
            content = content.substring(0, 15);
        }

        // The cursor defaults to the end of the content. With a bound EditText, its selection
        // start is used instead, and a cursor beyond 15 enlarges no character.
        int cursor = content.length();
        if (this.editText != null) {
            //以输入框的光标位置为准
            cursor = this.editText.getSelectionStart();
        }
        builder = new SpannableStringBuilder();

        char[] chars = content.toCharArray();
        TextAppearanceSpan span;
        int start = 0;
        int length = 0;
        for (int i = 0; i < chars.length; i++) {
            String mText = String.valueOf(chars[i]);
            // A dash follows the 4th, 8th and 12th characters only when more characters follow.
            // For example, 13 digits "1234567890123" display as "1234-5678-9012-3".
            if (i == 3 && chars.length > 4) {
                mText += "-";
            } else if (i == 7 && chars.length > 8) {
                mText += "-";
            } else if (i == 11 && chars.length > 12) {
                mText += "-";
            }

            builder.append(mText);
            //判断当前是光标处
            boolean isCursor = cursor == (i + 1);
            span = dealSpan(isCursor);

            // start tracks the offset in the builder, which grows faster than i because of the
            // dashes, so each span covers exactly one character plus its dash.
            length = start + mText.length();
            builder.setSpan(span, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = length;
        }

        //构造字体
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        setTypeface(typeface);

        setText(builder);

        // Only input changes schedule the shrink back; redraws in HOLD or RESET_SIZE status do
        // not.
        if (STATUS == CHANGE) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Size comes from STATUS and whether this is the cursor character; colour comes from the
     * shared IS_RIGHT flag.
     */
    private TextAppearanceSpan dealSpan(boolean isCursor) {
        int size = sp28;
        if (STATUS == RESET_SIZE || STATUS == HOLD) {
            size = sp28;
        } else if (isCursor) {
            size = sp34;
        }
        ColorStateList colorStateList = ColorStateList.valueOf(IS_RIGHT ? blue : red);

        return new TextAppearanceSpan(null, Typeface.BOLD, size, colorStateList, null);
    }


}
