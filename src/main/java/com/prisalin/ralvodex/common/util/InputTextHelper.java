/*
 * Input filters and live colouring for contact text fields. The filter arrays pair a length limit
 * with emojiFilter, which rejects any inserted text that nonTextCharPattern matches. drawMultInfo
 * splits the field into semicolon-separated groups and passes each allowed group to
 * drawSingleInfo. drawSingleInfo splits a group into comma-separated fields, and drawColoredText
 * colours single characters; valid parts are black and invalid or excess parts red. drawMultInfo
 * then writes the spans back into the editable and moves the cursor by the change in length.
 */
package com.prisalin.ralvodex.common.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.smsGroup.util.SpanTextBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputTextHelper {
    /** 限制表情输入 */
    private static InputFilter emojiFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk, not just the matched characters; null
            // keeps the insertion unchanged.
            Matcher emojiMatcher = StringUtils2.nonTextCharPattern.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showToastSafe(UiMessages.emojiNotSupported);
                return "";
            }
            return null;
        }
    };
    /**
     * The length filter runs first, so the emoji check sees the text after truncation.
     */
    public static InputFilter[] filters10 = new InputFilter[] { new InputFilter.LengthFilter(10), emojiFilter };
    public static InputFilter[] filters20 = new InputFilter[] { new InputFilter.LengthFilter(20), emojiFilter };
    public static InputFilter[] filters35 = new InputFilter[] { new InputFilter.LengthFilter(35), emojiFilter };
    public static InputFilter[] filters65535 = new InputFilter[] { new InputFilter.LengthFilter(65535), emojiFilter };

    /** 是否输入表情 */
    public static boolean hasEmoji(String hint, String input) {
        // Checks already-entered text; hint names the field at the start of the toast.
        Matcher emojiMatcher = StringUtils2.nonTextCharPattern.matcher(input);
        if (emojiMatcher.find()) {
            ToastUtils.showToastSafe(hint + UiMessages.emojiNotSupported);
            return true;
        }
        return false;
    }

    private static void drawColoredText(SpanTextBuilder spanTextBuilder, String originGreen) {
        char[] originChars = originGreen.toCharArray();
        // Allowed are CJK ideographs, ASCII letters and digits, space, and the listed ASCII and
        // full-width punctuation; any other character is drawn red. The pattern is compiled again
        // on each call.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z\\d,\\,，。\\.()（）；; \\-－·#]");
        for (char originChar : originChars) {
            String originChar1 = String.valueOf(originChar);
            Matcher matcher = pattern.matcher(originChar1);
            if (matcher.matches()) {
                spanTextBuilder.drawForegroundColor(originChar1, Color.BLACK);
            } else {
                spanTextBuilder.drawForegroundColor(originChar1, Color.RED);
            }
        }
    }

    public static void drawSingleInfo(SpanTextBuilder spanTextBuilder, String origin) {
        if (CommonUtils2.notNull(origin)) {
            // Any run of whitespace, full-width commas or commas becomes one comma, so "a  b，，c"
            // turns into "a,b,c".
            String normalized = origin.replaceAll("[\\s]+", ",").replaceAll("[，]+", ",").replaceAll("[,]+", ",");
            if (normalized.contains(",")) {
                String[] elements = normalized.split(",");
                if (CommonUtils2.notNull(elements)) {
                    int i;
                    for (i = 0; i < elements.length; i++) {
                        // Fields after the fourth are red together with their leading comma; the
                        // first field gets no separator.
                        if (i > 3) {
                            spanTextBuilder.drawForegroundColor(",", Color.RED);
                        } else if (i > 0) {
                            spanTextBuilder.drawForegroundColor(",", Color.BLACK);
                        }
                        String inContent = elements[i];
                        // The four fields are checked in order: under 10 characters, a mobile
                        // number passing BarCodeChecker.checkMobile, under 40 characters, and
                        // under 35 characters. A field that fails is drawn wholly red; one that
                        // passes is coloured per character.
                        if (i == 0 && inContent.length() < 10) {
                            drawColoredText(spanTextBuilder, inContent);
                        } else if (i == 1 && BarCodeChecker.checkMobile(inContent, true)) {
                            drawColoredText(spanTextBuilder, inContent);
                        } else if (i == 2 && inContent.length() < 40) {
                            drawColoredText(spanTextBuilder, inContent);
                        } else if (i == 3 && inContent.length() < 35) {
                            drawColoredText(spanTextBuilder, inContent);
                        } else {
                            spanTextBuilder.drawForegroundColor(inContent, Color.RED);
                        }
                    }
                    // split drops trailing empty strings, so a typed trailing separator is drawn
                    // again here. After the loop i equals the number of fields, so the comma is
                    // black below four fields and red from four on.
                    if (origin.endsWith(",") || origin.endsWith(" ") || origin.endsWith("，")) {
                        spanTextBuilder.drawForegroundColor(",", i < 4 ? Color.BLACK : Color.RED);
                    }
                    return;
                }
                return;
            }
            // With no separator the whole text is one field, checked by the first field's rule of
            // under 10 characters.
            if (origin.length() < 10) {
                drawColoredText(spanTextBuilder, origin);
            } else {
                spanTextBuilder.drawForegroundColor(origin, Color.RED);
            }
            if (origin.endsWith(" ")) {
                spanTextBuilder.drawForegroundColor(" ", Color.BLACK);
            }
        }
    }

    /** 多个联系人名称+电话以“;”分隔，超出分组数的部分标红 */
    public static void drawMultInfo(EditText editText, Editable editable, int selectionStart, int lastLength,
            int maxGrounps) {
        String newInContent = editable.toString();
        // The last group index allowed; with maxGrounps = 2, groups 0 and 1 are checked and the
        // rest are red.
        int maxGrouns = maxGrounps - 1;
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        String newOriginContent = editText.getText().toString();
        if (CommonUtils2.notNull(newOriginContent.trim())) {
            // Repeated ASCII semicolons, then repeated full-width ones, are merged into single
            // ASCII ones.
            newOriginContent = newOriginContent.replaceAll("[;]+", ";").replaceAll("[；]+", ";");
            if (newOriginContent.contains(";")) {
                String[] elements = newOriginContent.split(";");
                if (CommonUtils2.notNull(elements)) {
                    int i;
                    for (i = 0; i < elements.length; i++) {
                        String inContent = elements[i].replaceAll("[\\s]+", ",").replaceAll("[，]+", ",")
                                .replaceAll("[,]+", ",");
                        // Excess groups are drawn red as a whole, with their separator, and skip
                        // field checks.
                        if (i > maxGrouns) {
                            spanTextBuilder.drawForegroundColor(";", Color.RED);
                            spanTextBuilder.drawForegroundColor(inContent, Color.RED);
                        } else {
                            if (i > 0) {
                                spanTextBuilder.drawForegroundColor(";", Color.BLACK);
                            }
                            drawSingleInfo(spanTextBuilder, inContent);
                        }
                    }
                    // The trailing semicolon comes from the live editable, because split dropped
                    // the empty last group.
                    if (newInContent.endsWith(";") || newInContent.endsWith("；")) {
                        spanTextBuilder.drawForegroundColor(";", i > maxGrouns ? Color.RED : Color.BLACK);
                    }
                }
            } else {
                drawSingleInfo(spanTextBuilder, newOriginContent);
            }
        }
        // Replaces the whole text with the coloured version, so its length can differ from
        // lastLength because separators were normalised.
        editable.replace(0, editable.length(), spanTextBuilder.getSpanText());
        int spanLength = spanTextBuilder.getSpanText().length();
        int selectionEnd;
        // The cursor shifts by the change in length: with lastLength 12, a new length of 11 and
        // selectionStart 12, it moves to 11.
        if (lastLength > spanLength) {
            selectionEnd = selectionStart - (lastLength - spanLength);
        } else {
            selectionEnd = selectionStart + (spanLength - lastLength);
        }
        // A result of 0 or less leaves the selection as the replacement set it; a larger one is
        // clamped to the new text length.
        if (selectionEnd > 0) {
            editText.setSelection(selectionEnd <= spanLength ? selectionEnd : spanLength);
        }
        CommonUtils2.release(spanTextBuilder);
    }
}
