/*
 * Input helpers for EditText fields. Shared InputFilter arrays cap the length and reject any
 * inserted text that matches StringUtils.regularNumAndLetter, showing a toast; hasEmoji applies
 * the same pattern to a whole string. drawMultInfo rebuilds an Editable's text as colored spans.
 * It splits entries on semicolons and passes each to drawSingleInfo, which splits fields on commas
 * and colors them by position and length, down to drawSingleChar's per-character check. It then
 * writes the spans back and moves the cursor. removePunctuation strips characters matched by
 * punctuationRule.
 */
package com.prisalin.ralvodex.common.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.sms_sdk.msg.base.view.span.AndroidSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText帮助类
 * 包括判断是否包含emoji、emoji过滤、符号过滤、换行颜色标注
 */
public class EditTextUtils {


    /**
     * 判断是否存在Emoji
     * @param tip 提示文字
     * @param editTextStr 待处理字符串
     * @return true有Emoji false没发现Emoji
     */
    public static boolean hasEmoji(String tip, String editTextStr){
        // Only the first match matters: any match shows the tip followed by ToastTip.TIP_EMOJI and
        // returns true.
        Matcher emojiMatcher = StringUtils.regularNumAndLetter.matcher(editTextStr);
        if (emojiMatcher.find()) {
            String toast = tip + ToastTip.TIP_EMOJI;
            UIUtils.showToastSafe(toast);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 屏蔽emoji
     */
    private static InputFilter emojiFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = StringUtils.regularNumAndLetter.matcher(source);
            // Under the InputFilter contract, returning an empty string discards the whole
            // inserted chunk, while returning null accepts it unchanged.
            if (emojiMatcher.find()) {
                UIUtils.showToastSafe(ToastTip.TIP_EMOJI);
                return "";
            }
            return null;
        }
    };

    /**
     * 最大长度10,并且屏蔽emoji
     */
    public static InputFilter[] emojiFilters10 = {new InputFilter.LengthFilter(10), emojiFilter};
    /**
     * Each array runs the LengthFilter first and then emojiFilter. The one stateless emojiFilter
     * instance is shared by all four arrays.
     */
    public static InputFilter[] emojiFilters20 = {new InputFilter.LengthFilter(20), emojiFilter};
    public static InputFilter[] emojiFilters35 = {new InputFilter.LengthFilter(35), emojiFilter};
    //默认65535
    public static InputFilter[] emojiFiltersNoLimit = {new InputFilter.LengthFilter(65535), emojiFilter};

    /**
     * 逐字符着色：符合规则的字符（中英文、数字及部分标点）标黑，其余标红
     */
    private static void drawSingleChar(AndroidSpan androidSpan, String singleInfoStr) {
        char[] chars = singleInfoStr.toCharArray();
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z\\d,\\,，。\\.()（）；; \\-－·#]");

        for (char aChar : chars) {
            String tempStr = String.valueOf(aChar);
            // Each char is tested on its own, so "A1?" gives a black A, a black 1 and a red ?.
            if (p.matcher(tempStr).matches()) {
                androidSpan.drawForegroundColor(tempStr, Color.BLACK);
            } else {
                androidSpan.drawForegroundColor(tempStr, Color.RED);
            }
        }

    }

    /**
     * 对单条帮托信息进行着色
     * 顺序为：姓名（10个字内）、手机号、地址（40个字内）、第四项（35个字内），不符合的标红
     * @param androidSpan
     * @param multiInfoStr
     */
    public static void drawSingleInfo(AndroidSpan androidSpan, String multiInfoStr) {
        if (!CommonUtil.notNull(multiInfoStr)) {
            return;
        }

        String[] multInfoArray;
        // Runs of whitespace, full-width commas and ASCII commas all collapse into a single ASCII
        // comma, so "a b,,c" becomes "a,b,c" before splitting.
        multiInfoStr = multiInfoStr.replaceAll("[\\s]+", ",");
        multiInfoStr = multiInfoStr.replaceAll("[，]+", ",");
        multiInfoStr = multiInfoStr.replaceAll("[,]+", ",");

        if (multiInfoStr.contains(",")) {
            multInfoArray = multiInfoStr.split(",");
            if (CommonUtil.notNull(multInfoArray)) {
                int i = 0;
                for ( ; i < multInfoArray.length; i++) {
                    // Commas are drawn back in between fields because split removes them;
                    // separators from the fifth field onward (index 4 and up) are red.
                    if (i > 3) {
                        //超过四项信息后的逗号标红
                        androidSpan.drawForegroundColor(",", Color.RED);
                    } else if (i > 0) {
                        androidSpan.drawForegroundColor(",", Color.BLACK);
                    }
                    String textSingle = multInfoArray[i];
                    // Field rules by index: field 0 must be shorter than 10 chars, field 1 must
                    // pass CheckHelper.checkMobile, field 2 must be shorter than 40 and field 3
                    // shorter than 35. Passing fields get per-character coloring; failing fields
                    // and any fifth or later field are painted wholly red.
                    if ((i == 0) && (textSingle.length() < 10)) {
                        //姓名  < 10 中文，黑色
                        drawSingleChar(androidSpan, textSingle);
                    } else if ((i == 1) && CheckHelper.checkMobile(textSingle, true)) {
                        //手机号 是标准手机号
                        drawSingleChar(androidSpan, textSingle);
                    } else if ((i == 2) && (textSingle.length() < 40)) {
                        //详细地址  <40 中文
                        drawSingleChar(androidSpan, textSingle);
                    } else if ((i == 3) && (textSingle.length() < 35)) {
                        //第四项能输入的字符超过限制后全红
                        drawSingleChar(androidSpan, textSingle);
                    } else {
                        androidSpan.drawForegroundColor(textSingle, Color.RED);
                    }
                }
                // String.split drops trailing empty strings, so a trailing comma produces no field
                // and is drawn here. After the loop i equals the field count, so the comma is red
                // once there are four or more fields. For example, "a,b," gives two fields and a
                // black trailing comma.
                if (multiInfoStr.endsWith(",") || multiInfoStr.endsWith(" ") || multiInfoStr
                        .endsWith("，")) {
                    //根据独立的逗号的数量 各种情况判断逗号变色
                    androidSpan.drawForegroundColor(",", i >= 4 ? Color.RED : Color.BLACK);
                }
            }
        } else {
            //无分行标识只判断姓名
            if (multiInfoStr.length() < 10) {
                drawSingleChar(androidSpan, multiInfoStr);
            } else {
                androidSpan.drawForegroundColor(multiInfoStr, Color.RED);
            }
            if (multiInfoStr.endsWith(" ")) {
                androidSpan.drawForegroundColor(" ", Color.BLACK);
            }
        }

    }

    /**
     * 对多条帮托信息进行着色分析
     * @param et EditText控件
     * @param s Editable文本
     * @param start 光标计算的起始位置
     * @param count 与新文本长度比较、用于计算光标位置的长度
     * @param drawLength 允许的最大条数，超出的条目标红
     */
    public static void drawMultInfo(EditText et, Editable s, int start, int count, int drawLength) {
        String temp = s.toString();
        // Turns the allowed count into the last allowed index. With drawLength 3, entries 0-2
        // follow the normal rules and entry 3 onward is red.
        drawLength--;
        AndroidSpan androidSpan = new AndroidSpan();
        // The text is read from the view, while temp (taken from s) is used only for the
        // trailing-semicolon check.
        String info = et.getText().toString();
        if (CommonUtil.notNull(info.trim())) {
            String[] multInfoArray = null;
            // Runs of half-width and full-width semicolons are reduced to single ASCII semicolons
            // before splitting.
            info = info.replaceAll("[;]+", ";");
            info = info.replaceAll("[；]+", ";");
            if (info.contains(";")) {
                multInfoArray = info.split(";");
                if (CommonUtil.notNull(multInfoArray)) {
                    int i = 0;
                    for (; i < multInfoArray.length; i++) {
                        String singleInfo = multInfoArray[i];
                        // The same comma normalisation as in drawSingleInfo runs before the
                        // over-limit check, so red entries are also drawn in normalised form.
                        singleInfo = singleInfo.replaceAll("[\\s]+", ",");
                        singleInfo = singleInfo.replaceAll("[，]+", ",");
                        singleInfo = singleInfo.replaceAll("[,]+", ",");
                        //分条信息标红
                        if (i > drawLength) {
                            androidSpan.drawForegroundColor(";", Color.RED);
                            androidSpan.drawForegroundColor(singleInfo, Color.RED);
                        } else {
                            if (i > 0) {
                                androidSpan.drawForegroundColor(";", Color.BLACK);
                            }
                            //正常分析着色
                            drawSingleInfo(androidSpan, singleInfo);
                        }
                    }
                    // As with commas, split drops a trailing empty entry, so a final semicolon is
                    // added here. It is red once the entry count exceeds the limit.
                    if (temp.endsWith(";") || temp.endsWith("；")) {
                        //符合大于范围的变红,否则黑色
                        androidSpan.drawForegroundColor(";", i > drawLength ? Color.RED : Color.BLACK);
                    }
                }
            } else {
                //无分条标识只判断单行
                drawSingleInfo(androidSpan, info);
            }
        }
        // 设置新文本
        s.replace(0, s.length(), androidSpan.getSpanText());
        // 设置新光标所在的位置
        int length = androidSpan.getSpanText().length();
        // Normalising separators can change the text length, so the cursor moves by the
        // difference. With start 10, count 5 and a new length of 3, the selection becomes 10 - 2 =
        // 8.
        int selection;
        //新文本比count短  光标前移
        if (count > length) {
            selection = start - (count - length);
        }
        //否则光标后移
        else {
            selection = start + (length - count);
        }
        //为了保证不可小于0的情况
        if (selection > 0) {
            // A zero or negative result leaves the cursor where replace put it; larger values are
            // clamped to the new length.
            et.setSelection(selection <= length ? selection : length);
        }

        // The span builder goes to CommonUtil.release only after its text has been copied into s.
        CommonUtil.release(androidSpan);

    }

    /**
     * 自定义移除掉所有的中英文标点符号的正则规则
     */
    public static String punctuationRule = "[，。、/；“”*！@#￥%……&（）？+ \\-~ |=,.\\ /;\"*!@#$%^()?+\\-~|=]";

    /**
     * 去除字符串中所有的标点符号
     */
    public static String removePunctuation(String print) {
        // The pattern is compiled on each call and every match is deleted, so "a,b。c" becomes
        // "abc".
        Pattern p = Pattern.compile(punctuationRule);
        Matcher m = p.matcher(print);

        return m.replaceAll("");
    }

}
