package com.prisalin.sms_sdk.msg.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static Pattern regularMsg = Pattern// 用于移动端聊天。其中\ 反斜杠必须用转义！
            .compile("[^\u4e00-\u9fa5a-zA-Z .,;，；{}:：*（）(·)0-9-—。#「」【】\\s]");

    public static final String UTF_8 = "utf-8";
    public  static Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\\\\\"＆\\|;.'/<>&]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    //只过滤内容 里面的表情和特殊字符，不过滤分号
    public  static Pattern emojiHasSemicolon = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\\\\\"＆\\|'/<>&]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    public static  Pattern regularNumAndLetter = Pattern.compile("[^\u4e00-\u9fa5a-zA-Z .,;，!！；?？（）*【】\\{\\}(·)0-9-—。#\\s]");
   /*
     * 判断字符为null、""、空白字符或"null"之类的默认空字符串。
	 */
    public static boolean isEmpty(final String strCha) {
        final String scha = "(null)";
        final String snull = " null";
        final String nulls = "null ";
        final String lennull = "<null>";
        return null == strCha || "".equalsIgnoreCase(strCha.trim())
                || "null".equalsIgnoreCase(strCha.trim()) || scha.equalsIgnoreCase(strCha.trim())
                || snull.equalsIgnoreCase(strCha.trim()) || nulls.equalsIgnoreCase(strCha.trim())
                || lennull.equalsIgnoreCase(strCha.trim());
    }

    /**
     * @param strCha
     * @return bool值
     */
    public static boolean strNotNull(final String strCha) {
        return !(null == strCha || "".equals(strCha.trim())
                || "null".equalsIgnoreCase(strCha.trim())
                || "(null)".equalsIgnoreCase(strCha.trim())
                || " null".equalsIgnoreCase(strCha.trim())
                || "null ".equalsIgnoreCase(strCha.trim()) || "<null>"
                .equalsIgnoreCase(strCha.trim()));
    }

    /**
     * 判断是否含表情
     *
     * @param userName
     * @return
     */
    public static boolean isContainMsgEmoji(String userName) {
        Matcher m = regularMsg.matcher(userName);
        return m.find();
    }

    /**
     * 判断是否含表情
     *
     * @param source
     * @return
     */
    public static boolean isContainEmoji(String source) {
        Pattern pattern = Pattern.compile("[^\\u0000-\\uFFFF]");
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }

    /**
     * 判断所有字符串都非空且内容相同
     *
     * @param strings 字符串数组
     * @return 全部相同返回true
     */
    public static boolean equals(String... strings) {
        String last = null;
        for (String str : strings) {
            if (isEmpty(str)) {
                return false;
            }
            if (last != null && !str.equals(last)) {
                return false;
            }
            last = str;
        }
        return true;
    }

    /**
     * 将指定区间的文字设置为高亮颜色
     *
     * @param text  完整文字
     * @param color 高亮颜色
     * @param start 起始位置
     * @param end   结束位置
     * @return 高亮后的文字
     */
    public static CharSequence getHighLightText(String text, int color, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        start = start < 0 ? 0 : start;
        end = end > text.length() ? text.length() : end;
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 将一个资源字符串转换成富文本类型的String输出
     *
     * @param sourceID sourceID
     * @return String
     */
    @SuppressWarnings("deprecation")
    public static Spanned getHtmlStyleString(int sourceID) {
        StringBuilder htmlSelectStr = new StringBuilder();
        htmlSelectStr.append("<a href=\"\"><u><b>").append(UIUtils.getString(sourceID)).append(" </b></u></a>");
        Spanned spStr = Html.fromHtml(htmlSelectStr.toString());
        return spStr;
    }

    /**
     * 格式化文件大小
     *
     * @param size byte
     * @return String
     */
    public static String formatFileSize(long size) {
        return formatFileSize(size, false);
    }

    /**
     * 根据byte的大小,算出合适的单位
     *
     * @param size size
     * @return String
     */
    private static String formatFileSize(long size, boolean isNeedDecimal) {

        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");
        String fileSizeString = "";
        String str = "";
        if (size < 1024) {
            fileSizeString = String.valueOf(size);
            str = fileSizeString + "B";
        } else if (size < 10 * 1024) {
            fileSizeString = String.valueOf((float)(size * 100 / 1024) / 100);
            str = fileSizeString + "KB";
        } else if (size < 100 * 1024) {
            fileSizeString = String.valueOf((float)(size * 10 / 1024) / 10);
            str = fileSizeString + "KB";
        } else if (size < 1024 * 1024) {
            fileSizeString = String.valueOf((size / 1024));
            str = fileSizeString + "KB";
        } else if (size < (10 * 1024 * 1024)) {
            fileSizeString = isNeedDecimal ? df.format((float)(size * 100 / 1024 / 1024) / 100) : String.valueOf((float)(size * 100 / 1024 / 1024) / 100);
            str = fileSizeString + "MB";
        } else if (size < (100 * 1024 * 1024)) {
            fileSizeString = isNeedDecimal ? df1.format((float)(size * 10 / 1024 / 1024) / 10) : String.valueOf((float)(size * 10 / 1024 / 1024) / 10);
            str = fileSizeString + "MB";
        } else if (size < (1024 * 1024 * 1024)) {
            fileSizeString = String.valueOf(size / 1024 / 1024);
            str = fileSizeString + "MB";
        } else {
            fileSizeString = String.valueOf((float)(size * 100 / 1024 / 1024 / 1024) / 100);
            str = fileSizeString + "GB";
        }
        return str;
    }

    /**
     * 方法功能说明：检查是否含有4字节的UTF-8字符（如emoji表情）.<br>
     *
     * @throws UnsupportedEncodingException
     */
    public static boolean check4BytesString(String checkStr)
            throws UnsupportedEncodingException {
        boolean is4Bytes = false;
        byte[] cByte = checkStr.getBytes(UTF_8);
        int i = 0;
        while (i < cByte.length) {
            if ((cByte[i] >= 0) && (cByte[i] <= 127)) {
                i++;
            } else if ((cByte[i] & 0xE0) == 192) {
                byte temp = cByte[(i + 1)];
                i += 2;
            } else if ((cByte[i] & 0xF0) == 224) {
                byte temp = cByte[(i + 1)];
                temp = cByte[(i + 2)];
                i += 3;
            } else if ((cByte[i] & 0xF8) == 240) {
                byte temp = cByte[(i + 1)];
                temp = cByte[(i + 2)];
                temp = cByte[(i + 3)];
                is4Bytes = true;
                return is4Bytes;
            } else {
                return is4Bytes;
            }
        }
        return is4Bytes;
    }


    /**
     * 转换字符串成 int 并异常处理
     *
     * @param s 字符串
     * @return 转换数据, 失败返回零
     */
    public static int stringToint(final String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isEmpty(final String... strCha) {
        for (String s : strCha) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDoubleEmpty(final Double number) {
        return null == number || 0.0 == number || 0.0 == number;
    }

    /**
     * 把指定区间的文本改成指定颜色
     *
     * @param text         完整文字
     * @param blackLength  起始位置
     * @param redLength    变色文字长度
     * @param defaultColor 颜色值
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder changeTextColor(String text,
                                                         int blackLength, int redLength, String defaultColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(defaultColor));
        //设置setSpan (int start, int end, why)
        builder.setSpan(redSpan, blackLength, blackLength + redLength,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /*
    判断出现字符X的个数
    */
    public static int occurTimes(String str, String xStr) {
        int sum = 0, flag = -2;
        if (xStr.isEmpty()) {
            return sum;
        }
        while (flag != -1) {
            if (flag == -2)
                flag = -1;
            flag++;
            flag = str.indexOf(xStr, flag);
            if (flag != -1)
                sum++;
            else
                break;
        }
        return sum;
    }

    /*
     * 提取字符串中的数字
     */
    public static String filterUnNumber(String str) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 判断字符串包含特有字符串
     *
     * @param str
     * @param chr
     * @return
     */
    public static boolean isContains(String str, String chr) {
        if (isEmpty(str)) return false;
        boolean result = str.contains(chr);

        return result;
    }

    /**
     * 两个地址字符串如果大部分重复，删除收件地址中与发件地址重复的部分
     *
     * @param sendAddrStr 发件地址字符串
     * @param recAddrStr  收件地址字符串
     * @return 处理后的收件地址字符串
     */
    public static String removerRepeatAddress(String sendAddrStr, String recAddrStr) {
        String sendStr = sendAddrStr.replace(",", "").replace("，", "").replace("（", "").replace("(", "").replace("）", "")
                .replace(")", "").replace(" ", "");
        String recStr = recAddrStr.replace(",", "").replace("，", "").replace("（", "").replace("(", "").replace("）", "")
                .replace(")", "").replace(" ", "");

        String result;
        if (recStr.contains(sendStr)) {
            result = recStr.replace(sendStr, "");
        } else {
            result = recAddrStr;
        }

        return !isEmpty(result) ? result : recAddrStr;
    }


    //清除里面的表情
    public static String StringFilter(String str) {
        Matcher emojiMatcher = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\\\\\"＆\\|;.'/<>&]")
                .matcher(str);
        str = emojiMatcher.replaceAll("");
        return str.trim();
    }


    /**
     * 将字符串中的表情符号和特殊符号（内部应该含数字和字母和汉字）过滤掉
     */
    public static String stringEmojiAndSpecialFilter(String str) {
        Matcher matcher = regularNumAndLetter.matcher(str);
        if (matcher.find()) {
            return matcher.replaceAll("").trim();
        }
        return str;
    }


    /**
     * 判断字符串中是否含有表情或数字、字母、汉字及常用标点以外的字符
     *
     * @param strings 字符串数组
     * @return 是否包含表情字符
     */
    public static boolean isContainEmoji(String... strings) {
        boolean result = false;
        for (String str : strings) {
            Matcher matcher = regularNumAndLetter.matcher(str);
            if (matcher.find()) {
                result = true;
                break;
            }
        }
        return result;

    }

///////////////////////////////////////🔥🔥识别地址处理方法🔥///////////////////////////////////////////

    /**
     * 方法功能说明：<br>判断字符串是否是地址分割成功  逗号
     */
    public static boolean judgeRecAndSendAddressByDot(String text) {
        boolean isSuccess = false;


        if (text.contains(",") && 3 == text.split(",").length) {//满足三段式 身份+地址+收件人
            isSuccess = true;
        }
        if (text.contains("，") && 3 == text.split("，").length) {//满足三段式 身份+地址+收件人
            isSuccess = true;
        }

        return isSuccess;
    }


    /**
     * 方法功能说明：<br>判断字符串是否是地址分割成功  空格
     */
    public static boolean judgeRecAndSendAddressByOneSpace(String text) {
        boolean isSuccess = false;


        if (text.contains(" ") && 3 == text.split(" ").length) {//满足三段式 身份+地址+收件人
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 方法功能说明：<br>判断字符串是否是地址分割成功  双空格
     */
    public static boolean judgeRecAndSendAddressByDoubleSpace(String text) {
        boolean isSuccess = false;


        if (text.contains("  ") && 3 == text.split("  ").length) {//满足三段式 身份+地址+收件人
            isSuccess = true;
        }


        return isSuccess;
    }


    /**
     * 方法功能说明：<br>按空格、半角逗号或全角逗号分割，后者优先
     *
     * @return String[] 分割结果<br>
     */
    public static String[] splitBySpaceOrOneDotOrDoubleDot(String str) {
        String[] array = new String[0];


        if (str.contains(" ") && str.split(" ").length > 2) {//中间有空格
            array = str.split(" ");
        }

        if (str.contains(",") && str.split(",").length > 2) {//中间有逗号
            array = str.split(",");
        }


        if (str.contains("，") && str.split("，").length > 2) {//中间有全角逗号
            array = str.split("，");
        }

        return array;
    }


    /**
     * 判断是否含特殊字符
     *
     * @param str
     * @return
     */
    public static boolean isSpecialChar(String str) {
        boolean isSpecial = false;
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？♠♥♣◆]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        isSpecial = m.find();
        return isSpecial;
    }


    public static String[] splitByOneSpace(String str) {
        String[] array = null;


        if (str.contains(" ")) {
            array = str.split(" ");
            if (1 < array.length) {
                return array;
            }
        }


        return array;
    }

    /**
     * 判断字符串是否为汉字
     */

    public static boolean isChinese(String str) {
        boolean ischinese = true;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if ('\u4e00' <= ch && ch <= '\u9fa5') {
                ischinese = true;
            } else {
                ischinese = false;
                break;
            }

        }
        return ischinese;
    }


    /**
     * 判断只是数字
     *
     * @param inputString 原字符串
     */
    public static boolean isOnlyNumber(String inputString) {
        String reg = "[0-9]*";
        boolean ord = Pattern.compile(reg).matcher(inputString).matches();
        return ord;
    }


    //如果str已经大于max，则进行文字上的截取展示
    public static String substring(String str, int max) {

        if (isEmpty(str)) return "";
        if (str.length() > max) {
            str = str.substring(0, max) + "...";
        }
        return str;
    }


    //背景颜色
    public static SpannableString setBackgroundColorSpan(String text) {
        SpannableString spanString = new SpannableString(text);
        BackgroundColorSpan span = new BackgroundColorSpan(Color.YELLOW);
        spanString.setSpan(span, 0, Math.min(3, text.length()), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 获取手机尾号（后四位）
     *
     * @return 尾号，格式化后的, 如 1234 <br>
     */
    public static String getReplaceNO(String thePhoneNO) {

        if (isEmpty(thePhoneNO)) return "";
        if (thePhoneNO.length() < 4) {
            return "";
        }

        thePhoneNO = thePhoneNO.substring(thePhoneNO.length() - 4);

        return thePhoneNO;
    }

    /**
     * 隐藏手机中间几位 130****1234
     */
    public static String secretPhone(String phoneNum) {
        if (isEmpty(phoneNum)) return "";
        if (CommonUtil.checkIsOrder(phoneNum)) return phoneNum;
        phoneNum = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return phoneNum;
    }


    /**
     * 复制字符串
     *复制后粘贴时仅对于输入点击长按有呼出菜单选择以纯文本的粘贴，其他输入点击长按可直接粘贴
     * @param str
     * @return
     */
    public static boolean copyStr(Context context, String str) {
        boolean isSuccess = false;
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", str);
            mClipboardManager.setPrimaryClip(clipData);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }

        return isSuccess;

    }
}
