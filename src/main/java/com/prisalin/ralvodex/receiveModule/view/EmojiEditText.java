/*
 * An AppCompatEditText whose single TextWatcher checks each insertion and then either rolls the
 * text back to its pre-edit snapshot or sets it again, optionally coloring everything past the
 * 100th character. beforeTextChanged records the cursor and a copy of the old text, and
 * onTextChanged reads the inserted slice at the change start. The resetText flag links the
 * callbacks: it is raised before a rollback setText so the nested callbacks that call fires skip
 * their work, and that nested onTextChanged lowers it again. checkColorText instead detaches the
 * watcher around its own setText.
 */
package com.prisalin.ralvodex.receiveModule.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

/**
 * 动态修改EditText中输入框的内容
 */
public class EmojiEditText extends AppCompatEditText {

    private Context mContext;
    /**
     * Copy of the whole text taken before the current edit; a rollback restores exactly this
     * string.
     */
    private String inputAfterText;
    /**
     * True only around a rollback setText; while it is set the watcher skips its work, and the
     * next onTextChanged clears it.
     */
    private boolean resetText;
    /**
     * Selection end before the edit.
     */
    private int cursorPos;
    /**
     * Selection start before the edit; checkColorText puts the cursor at startPos + count after
     * setting the text again.
     */
    private int startPos;
    /**
     * 超过100个字符的部分是否显示为红色
     */
    private boolean needRedText = false;

    public EmojiEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initEditText();
    }

    /**
     * 设置是否根据不同的颜色显示
     *
     * @param needRedText 根据不同的颜色显示
     */
    public void setNeedRedText(boolean needRedText) {
        // Read on every edit, so a change applies from the next insertion and does not restyle the
        // current text.
        this.needRedText = needRedText;
    }

    /**
     * Called from every constructor, so each instance has exactly one watcher; checkColorText
     * removes and re-adds that same instance.
     */
    private void initEditText() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    startPos = getSelectionStart();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!resetText) {
                    // Only insertions or replacements are inspected; pure deletions (count 0) pass
                    // through untouched.
                    if (count >= 1) {
                        try {
                            //光标中间的两个或者一个字符
                            if (s.length() > start + count) {
                                // Insertion before the end of the text: the slice is the count
                                // characters from the change start. E.g. old "abcd", cursor 2,
                                // typing "x" gives "abxcd"; length 5 > 3, so the slice is
                                // subSequence(2, 3) = "x".
                                CharSequence input = s.subSequence(start, start + count);
                                if (containsEmoji(input.toString())) {
                                    // Raised before setText so the callbacks fired by that setText
                                    // do nothing.
                                    resetText = true;
                                    // 是表情符号就将文本还原为输入表情符号之前的内容
                                    UIUtils.showToastSafe(ToastTip.TIP_EMOJI);
                                    // If coloring is on and the snapshot exceeds 100 chars, the
                                    // first 100 are shown black and the rest red. E.g. 130 chars
                                    // split into 0..99 and 100..129.
                                    if (needRedText && inputAfterText.length() > 100) {
                                        String input1 = inputAfterText.substring(0, 100);
                                        String input2 = inputAfterText.substring(100, inputAfterText.length());
                                        setText(redText(input1, input2));
                                    } else {
                                        setText(inputAfterText);

                                    }
                                    // After a rollback the cursor goes to the end of the restored
                                    // text, not back to cursorPos.
                                    CharSequence text = getText();
                                    if (text != null) {
                                        Spannable spanText = (Spannable) text;
                                        Selection.setSelection(spanText, text.length());
                                    }
                                } else {
                                    // Accepted insertion: set the text again so the coloring
                                    // follows the new length.
                                    checkColorText(s, count);
                                }
                            } else {
                                CharSequence input;
                                //输入位置在文本末尾
                                if (count > 1) {
                                    // For a multi-character insertion, the slice is the whole
                                    // inserted run. For a single character,
                                    // the whole text is examined. E.g. old "ab", cursor 2, pasting
                                    // "xyz": length 5 <= 5, so the slice is subSequence(2, 5) =
                                    // "xyz".
                                    input = s.subSequence(start, start + count);
                                } else {
                                    input = s.toString();
                                }
                                if (containsEmoji(input.toString())) {
                                    resetText = true;
                                    // 是表情符号就将文本还原为输入表情符号之前的内容
                                    UIUtils.showToastSafe(ToastTip.TIP_EMOJI);
                                    if (needRedText && inputAfterText.length() > 100) {
                                        String input1 = inputAfterText.substring(0, 100);
                                        String input2 = inputAfterText.substring(100, inputAfterText.length());
                                        setText(redText(input1, input2));
                                    } else {
                                        setText(inputAfterText);
                                    }
                                    CharSequence text = getText();
                                    if (text != null) {
                                        Spannable spanText = (Spannable) text;
                                        Selection.setSelection(spanText, text.length());
                                    }
                                } else {
                                    checkColorText(s, count);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, for example from subSequence or substring bounds, is
                            // only logged, and the edit stays as typed.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // This is the nested call fired by a rollback setText. Clearing the flag here
                    // lets the next real edit be inspected.
                    resetText = false;
                }
            }

            // Sets the whole text again with the watcher detached, so this setText fires no
            // callbacks, then re-attaches it. The cursor goes after the inserted run, e.g. start 3
            // with 2 typed chars gives cursor 5. With coloring off it still sets plain text, which
            // replaces any existing spans.
            private void checkColorText(CharSequence s, int count) {
                String input = s.toString();
                if (needRedText && input.length() > 100) {
                    String input1 = input.substring(0, 100);
                    String input2 = input.substring(100, input.length());
                    removeTextChangedListener(this);
                    setText(redText(input1, input2));
                } else {
                    removeTextChangedListener(this);
                    setText(input);
                }
                addTextChangedListener(this);
                setSelection(startPos + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private static CharSequence redText(String input1, String input2) {
        SpannableStringBuilder sb = new SpannableStringBuilder(input1 + input2);
        sb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, input1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.RED), input1.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Returns true as soon as one character is rejected by isEmojiCharacter; an empty string
     * returns false.
     */
    private static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /*
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return true;
    }
}
