/*
 * Watches each edit to this text field. It checks the newly inserted characters with containsEmoji
 * and either puts back the text from before the edit, with a toast, or accepts it. When
 * needRedText is on, characters past the hundredth are shown in red. beforeTextChanged saves the
 * caret and the old text, onTextChanged decides, and the suppressChange flag keeps the restoring
 * setText from being checked again.
 */
package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.util.ToastUtils;

/**
 * description： 输入时检查新输入的文字是否包含不允许的字符（表情），包含时提示并恢复为输入前的文字
 */

public class ContainsEmojiEditText extends EditText {

    private Context context;
    // 是否将超过100个字符的部分显示为红色，默认不需要
    private boolean needRedText = false;

    /**
     * Only affects later edits, because the colouring is applied inside onTextChanged and not when
     * this is called.
     */
    public void setNeedRedText(boolean needRedText) {
        this.needRedText = needRedText;
    }

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        setupEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupEmojiWatcher();
    }

    /**
     * Set just before a restoring setText so that the listener callbacks fired by that setText
     * skip capture and checking; onTextChanged clears it again.
     */
    private boolean suppressChange;
    /**
     * These and lastText are captured in beforeTextChanged, so they describe the field as it was
     * before the edit now being handled.
     */
    private int selectionEnd;
    private int selectionStart;
    private String lastText;

    /**
     * Called once from every constructor, so each instance carries exactly one watcher.
     */
    private void setupEmojiWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!suppressChange) {
                    selectionEnd = getSelectionEnd();
                    selectionStart = getSelectionStart();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!suppressChange) {
                    // Pure deletions (count 0) insert nothing that could need rejecting, so they
                    // pass unchanged.
                    if (count < 1) {
                        return;
                    }
                    String contentStr;
                    try {
                        // True when the insertion is not at the very end. For example, with
                        // "abcd", the caret at 1 and "x" typed, s is "axbcd": 5 > 1 + 1, so "x" is
                        // checked.
                        if (s.length() > selectionEnd + count) {
                            contentStr = s.subSequence(selectionEnd, selectionEnd + count).toString();
                            if (containsEmoji(contentStr)) {
                                // The flag must be set before setText, since setText re-enters
                                // this listener synchronously.
                                suppressChange = true;
                                ToastUtils.showToastSafe(UiMessages.emojiNotSupported);

                                if (needRedText && lastText.length() > 100) {
                                    String st1 = lastText.substring(0, 100);
                                    String st2 = lastText.substring(100, lastText.length());
                                    setText(redText(st1, st2));
                                } else {
                                    setText(lastText);
                                }
                                // After restoring, the caret goes to the end of the text, not back
                                // to its old place.
                                CharSequence text = ContainsEmojiEditText.this.getText();
                                if (text != null) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            } else {
                                String st = s.toString();
                                if (needRedText && st.length() > 100) {
                                    String st1 = st.substring(0, 100);
                                    String st2 = st.substring(100, st.length());
                                    removeTextChangedListener(this);
                                    setText(redText(st1, st2));
                                } else {
                                    removeTextChangedListener(this);
                                    setText(st);
                                }

                                addTextChangedListener(this);
                                // Puts the caret after the inserted text. For example, a caret at
                                // 3 plus a 2-character paste gives 5.
                                setSelection(selectionStart + count);
                            }
                            return;
                        }

                        // Reached for an insertion at the end. A single character checks the whole
                        // text; a longer insertion checks count − 1 characters starting at
                        // selectionEnd.
                        String st = count > 1 ? s.subSequence(selectionEnd, selectionEnd + count - 1).toString() : s.toString();
                        if (containsEmoji(st)) {
                            suppressChange = true;
                            ToastUtils.showToastSafe(UiMessages.emojiNotSupported);
                            if (needRedText && lastText.length() > 100) {
                                String st1 = lastText.substring(0, 100);
                                String st2 = lastText.substring(100, lastText.length());
                                setText(redText(st1, st2));
                            } else {
                                setText(lastText);
                            }
                            CharSequence text = ContainsEmojiEditText.this.getText();
                            if (text != null) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        } else {
                            String s1 = s.toString();
                            if (needRedText && s1.length() > 100) {
                                String st1 = s1.substring(0, 100);
                                String st2 = s1.substring(100, s1.length());
                                removeTextChangedListener(this);
                                setText(redText(st1, st2));
                            } else {
                                removeTextChangedListener(this);
                                setText(s1);
                            }
                            addTextChangedListener(this);
                            setSelection(selectionStart + count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This is the nested callback from a restoring setText; clearing the flag here
                    // lets the next user edit be checked again.
                    suppressChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Joins the two parts and colours the first black and the rest red. For 120 characters split
     * at 100, indices 0–99 are black and 100–119 are red.
     */
    private static CharSequence redText(String st1, String st2) {
        SpannableStringBuilder sb = new SpannableStringBuilder(st1 + st2);
        sb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, st1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.RED), st1.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * 检测是否包含不允许的字符（表情）
     */
    private static boolean containsEmoji(String source) {
        // Checks each char (UTF-16 unit) on its own, so a surrogate pair is judged as two separate
        // chars.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    // 目前所有字符都允许
    private static boolean isAllowedChar(char codePoint) {
        return true;
    }


}
