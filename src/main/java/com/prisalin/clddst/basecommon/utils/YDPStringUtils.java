/*
 * Static helpers that turn raw backend or UI values into display text: blank checks that also
 * treat "null"-like strings as empty, defaults, truncation and cutting around a marker, file
 * sizes, seconds as clock text, distances, amounts, and code-to-label lookups for order, appeal
 * and product types. Many of them route their input through the single-String isEmpty, so text
 * such as "(null)" or "<null>" is handled as blank wherever that check is used. Other helpers
 * build Android objects: colored spans, styled HTML from a string resource, and Base64 text of a
 * compressed bitmap. The class holds no mutable state, so methods can be called in any order from
 * any thread.
 */
package com.prisalin.clddst.basecommon.utils;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串常见操作
 */
public class YDPStringUtils {

    public static final String UTF_8 = "utf-8";
    /**
     * 判断字符串是否为空
     * <p/>
     * <pre>
     * isEmpty(&quot;1&quot;) = false;
     * isEmpty(null) = true;
     * isEmpty(&quot;&quot;) = true;
     * isEmpty(&quot; &quot;) = true;
     * isEmpty(&quot;null&quot;) = true;
     * isEmpty(&quot;null &quot;) = true;
     * isEmpty(&quot; null&quot;) = true;
     * </pre>
     *
     * @param str 待检验的字符串
     * @return 为空返回true, 否则返回false
     */
    public static boolean isEmpty(String str) {
        // The input is trimmed once per comparison and matched ignoring case, so "  NULL ",
        // "(Null)" and "   " all count as empty. Overload choice follows the argument's static
        // type, so a String variable always reaches this version.
        return str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())
                || "(null)".equalsIgnoreCase(str.trim()) || " null".equalsIgnoreCase(str.trim())
                || "null ".equalsIgnoreCase(str.trim()) || "<null>".equalsIgnoreCase(str.trim());
    }

    /**
     * 注意：对象不为空时返回true, 为空时返回false
     */
    public static boolean isEmpty(Object strs) {
        // Inverted meaning: true means the object is present. Values are compared with equals,
        // without trimming or ignoring case, so " " or "NULL" count as present here although the
        // String overload treats them as empty.
        return !("null".equals(strs) || "".equals(strs) || null == strs || "" == strs || "(null)".equals(strs)
                || " null".equals(strs) || "null ".equals(strs) || "<null>".equals(strs));
    }

    public static boolean notNull(Object strs) {
        // Tests the same eight values as the Object overload of isEmpty, so both always return the
        // same result for the same argument.
        return !(("null".equals(strs) || "".equals(strs) || null == strs || "" == strs || "(null)".equals(strs)
                || "null ".equals(strs)
                || " null".equals(strs) || "<null>".equals(strs)));
    }

    /**
     * 对应用在UI上的字符串进行检测转换<br/>
     * <pre>
     *     当传入的字符串内容为null或空字符串时,返回""
     *     当传入的字符串内容不为null或空字符串时，直接返回原字符串
     * </pre>
     *
     * @param content 要检测的字符串
     * @return 返回处理过的字符串
     */
    public static String checkString(String content) {
        if (isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    /**
     * 对应用在UI上的字符串进行检测转换<br/>
     * <pre>
     *     当传入的字符串内容为null或空字符串时,返回字符串"defalut"
     *     当传入的字符串内容不为null或空字符串时，直接返回原字符串
     * </pre>
     *
     * @param content 要检测的字符串
     * @param defalut 默认字符串
     * @return 返回处理过的字符串
     */
    public static String checkString(String content, String defalut) {
        if (isEmpty(content)) {
            // The default is checked too, so a blank or "null" default yields "" instead of being
            // returned as is.
            return checkString(defalut);
        } else {
            return content;
        }
    }

    /**
     * 判断字符串是否为空
     * <p/>
     * <pre>
     * isEmpty(&quot;1&quot;,&quot;2&quot;) = false;
     * isEmpty(null，&quot;1&quot;) = true;
     * isEmpty(&quot;1&quot;,&quot;&quot;) = true;
     * isEmpty(&quot;&quot;, &quot;   &quot;) = true;
     * isEmpty(&quot; &quot;) = true;
     * isEmpty(&quot;null&quot;) = true;
     * isEmpty( null,&quot;null &quot;) = true;
     * isEmpty(&quot; null&quot;) = true;
     * </pre>
     *
     * @param str
     *            待检验的字符串
     * @return 为空返回true, 否则返回false
     */
    public static boolean isEmpty(String... str) {
        // True as soon as any element is blank; an empty argument list returns false.
        for (String s : str) {
            if (isEmpty(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断每个字符串是否相等
     * <pre>
     * eq(&quot;1&quot;,&quot;2&quot;) = false;
     * eq(null，&quot;1&quot;) = false;
     * eq( null,&quot;null &quot;) = false;
     * eq(&quot; null&quot;) = false;
     * </pre>
     *
     * @param str 所有字等符串
     * @return 所有字等符串相等返回true, 否则返回false
     */
    public static boolean equals(String... str) {
        // Holds the previous element; each new element must be non-blank and equal to it, so the
        // whole list matches only if every element is identical. The comparison is case-sensitive
        // on untrimmed text: ("a","a") is true, ("a","A") is false, and a single non-blank element
        // is true.
        String tempStr = null;
        for (String s : str) {
            if (isEmpty(s)) {
                return false;
            }
            if (tempStr != null && !s.equals(tempStr)) {
                return false;
            }
            tempStr = s;

        }
        return true;
    }

    /**
     * 获取首字符字符
     *
     * @param str 字符串
     * @return 首字符
     */
    public static String getFirstLetter(String str) {
        if (isEmpty(str)) {
            return "";
        } else {
            // Only the first UTF-16 unit is tested, and it is not trimmed first, so "apple" gives
            // "A" while " apple" or "3d" give "".
            String firstStr = str.substring(0, 1);
            String regex = "^[A-Za-z]+$";
            boolean result = Pattern.compile(regex).matcher(firstStr).matches();
            if (result) {
                return firstStr.toUpperCase();
            } else {
                return "";
            }
        }
    }

    /**
     * 获取文字高亮
     *
     * @param string 普通字符串
     * @param color  需要高亮的颜色
     * @param start  指定目标字符串开始位置
     * @param end    指定目标字符串结束位置
     * @return 高亮后的字符串
     */
    public static CharSequence getHighLightText(String string, int color, int start, int end) {

        CharSequence sequence = "";

        // TextUtils.isEmpty only rejects null and zero length, so the text "null" is still
        // highlighted here, unlike in the class's own isEmpty.
        if (TextUtils.isEmpty(string)) {
            return sequence;
        }

        // Only start's lower bound and end's upper bound are clamped; a start past end or past the
        // length is passed to setSpan unchanged.
        if (start < 0) {
            start = 0;
        }

        if (end > string.length()) {
            end = string.length();
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range from
        // taking the color.
        sequence = new SpannableString(string);
        ((SpannableString) sequence).setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sequence;
    }

    /**
     * 获取特定的HTML
     *
     * @param resId 字符串资源id
     * @return 特定的HTML
     */
    public static Spanned getHtmlStyleString(int resId) {
        StringBuilder sb = new StringBuilder();
        // The resource text is wrapped in an anchor with an empty href, underline and bold, plus a
        // trailing space inside the bold; Html.fromHtml converts these tags into styled spans.
        sb.append("<a href=\"\"><u><b>").append(YDPUIUtils.getString(resId)).append(" </b></u></a>");
        return Html.fromHtml(sb.toString());
    }


    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return 格式化后的文件大小
     */
    public static String formatFileSize(long size) {
        return formatFileSize(size, false);
    }

    /**
     * 1024 * 1024 * 1024 is computed in int arithmetic; 1073741824 still fits below
     * Integer.MAX_VALUE before widening to long.
     */
    private static final long GB = 1024 * 1024 * 1024;//定义GB的计算常量
    private static final long MB = 1024 * 1024;//定义MB的计算常量
    private static final long KB = 1024;//定义KB的计算常量

    /**
     * 格式化文件大小
     *
     * @param size   文件大小长度
     * @param format 是否格式化
     * @return 格式化后的文件大小
     */
    private static String formatFileSize(long size, boolean format) {
        DecimalFormat formatter = new DecimalFormat("#.00");
        DecimalFormat formatter1 = new DecimalFormat("#.0");
        String resultSize;
        //如果文件小于1024B
        if (size < KB) {
            // Negative sizes also land here, e.g. -5 gives "-5B".
            resultSize = String.valueOf(size + "B");
            //如果文件大于1024B，但小于10240B
        } else if (size < KB * 10) {
            // Integer division truncates to hundredths before the float division: 1536 gives
            // 153600 / 1024 = 150, then 1.5, shown as "1.5KB"; 2048 shows "2.0KB".
            resultSize = String.valueOf(size * 100 / KB / 100f) + "KB";
            //如果文件大于10240B，但小于102400B
        } else if (size < KB * 100) {
            // One decimal, truncated: 15000 gives 150000 / 1024 = 146, shown as "14.6KB".
            resultSize = String.valueOf(size * 10 / KB / 10f) + "KB";
            //如果文件大于102400B，但小于1048576B
        } else if (size < MB) {
            // Whole kilobytes, truncated: 500000 gives "488KB".
            resultSize = String.valueOf(size / KB) + "KB";
            //如果文件大于1048576B，但小于10485760B
        } else if (size < MB * 10) {
            if (format) {
                resultSize = formatter.format((size * 100 / KB / KB) / 100f) + "MB";
            } else {
                // Two decimals of megabytes: 1572864 gives 157286400 / 1048576 = 150, shown as
                // "1.5MB".
                resultSize = String.valueOf(size * 100 / KB / KB / 100f) + "MB";
            }
            //如果文件大于10485760B，但小于104857600B
        } else if (size < MB * 100) {
            if (format) {
                resultSize = formatter1.format((size * 10 / KB / KB) / 10f) + "MB";
            } else {
                resultSize = String.valueOf(size * 10 / KB / KB / 10f) + "MB";
            }
            //如果文件大于104857600B，但小于1073741824B
        } else if (size < GB) {
            // Whole megabytes, truncated toward zero.
            resultSize = String.valueOf(size / KB / KB) + "MB";
        } else {
            // Two decimals of gigabytes: 1610612736 gives 161061273600 / 1073741824 = 150, shown
            // as "1.5GB".
            resultSize = String.valueOf(size * 100 / KB / KB / KB / 100f) + "GB";
        }
        return resultSize;
    }

    /**
     * 将字符串转解析转换成字符串
     *
     * @param file file
     * @return String
     */
    public static String streamToString(File file) {
        // Stays "" when the file is null or any read fails, because rs is assigned only after the
        // whole file has been read.
        String rs = "";
        try {
            if (null != file) {
                try (FileInputStream instream = new FileInputStream(file)) {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    int ascii;
                    while ((ascii = instream.read()) != -1) {
                        outStream.write(ascii);
                    }
                    // ByteArrayOutputStream.toString decodes the bytes with the platform default
                    // charset.
                    rs = outStream.toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * 将bitmap装换成字符串
     *
     * @param bitmap bitmap
     * @return 字符串数据
     */
    public static String bitmapToString(Bitmap bitmap) {

        // Returns "" for a missing or recycled bitmap before compress is reached.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100; Base64.DEFAULT wraps the
        // output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] arr = stream.toByteArray();
        String imageBase64 = Base64.encodeToString(arr, Base64.DEFAULT);
        return imageBase64;
    }


    /**
     * 限制文本字符串长度,多余的以省略号代替
     *
     * @param context   字符串
     * @param maxLength 限制长度
     * @param ellipsis  省略号
     * @return 处理过的字符串
     */
    public static String limitStringLength(String context, int maxLength, String ellipsis) {
        String result;
        if (isEmpty(context)) {
            result = "";
        } else {
            // Length counts UTF-16 units, and the ellipsis is added beyond maxLength: ("abcdef",
            // 3, "...") gives "abc...".
            if (context.length() > maxLength) {
                result = context.substring(0, maxLength) + ellipsis;
            } else {
                result = context;
            }
        }
        return result;
    }

    /**
     * 裁剪特定字符串,跳过目标字符串那部分开始
     *
     * @param content       字符串
     * @param targetString  目标字符串
     * @param isLast        是否从最后一个目标字符串开始
     * @param isHaveContext true:取目标字符串之前的部分,false:取目标字符串之后的部分
     * @return 裁剪过的字符串
     */
    public static String cutString(String content, String targetString, boolean isLast, boolean isHaveContext) {
        String result;
        if (isEmpty(content)) {
            result = "";
        } else {
            // A blank target or one not found returns content unchanged.
            if (!isEmpty(targetString) && content.contains(targetString)) {
                int startIndex;
                if (isLast) {
                    // The choice of occurrence matters when the target repeats: for "a/b/c" with
                    // "/", the last one gives "a/b" when keeping the part before and "c" when
                    // keeping the part after.
                    startIndex = content.lastIndexOf(targetString);
                } else {
                    startIndex = content.indexOf(targetString);
                }
                if (isHaveContext) {
                    // The part before the match, excluding the target itself.
                    result = content.substring(0, startIndex);
                } else {
                    // Skips the whole match, so the result begins right after the target:
                    // "a,b" with "," gives "b".
                    result = content.substring(startIndex + targetString.length());
                }

            } else {
                result = content;
            }
        }
        return result;
    }

    /**
     * 格式化距离
     */
    public static String getDistance(double distance) {
        // The primitive is boxed for YDPUIUtils.notNull; when that rejects it the result is
        // "0.0m".
        if (!YDPUIUtils.notNull(distance)) {
            return "0.0m";
        } else {
            // Values above 1 are printed as kilometres unchanged; others are multiplied by 1000 as
            // metres: 2.5 gives "2.5km", 0.25 gives "250.0m", and exactly 1.0 gives "1000.0m".
            if (1 < distance) {
                return String.valueOf(distance) + "km";
            } else {
                String distanceStr = String.valueOf(distance * 1000) + "m";
                return distanceStr;
            }
        }
    }

    /**
     * 金额后加单位元, 为空时返回0.0元
     */
    public static String getDagame(Object dagame) {
        if (!YDPUIUtils.notNull(dagame)) {
            return "0.0元";
        } else {
            // Appends the unit to the value's toString form, so 12.5 gives "12.5元".
            return dagame + "元";
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                try {
                    baos = new ByteArrayOutputStream();
                    // JPEG at quality 90 is lossy.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

                    // Logs the bitmap's in-memory pixel size, not the compressed length.
                    YDPLogUtils.i("bitmap==" + bitmap.getByteCount());

                    baos.flush();
                    baos.close();

                    // Reading after close still works because closing a ByteArrayOutputStream has
                    // no effect on its buffer. Any failure leaves the result as "".
                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (baos != null) {

                            baos.close();

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (baos != null) {
                try {
                    baos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return result;
    }

    /**
     * 申诉状态
     */
    public static String getArbitrationStatus(String arbitrationStatus) {
        // A null code throws NullPointerException from the String switch; codes other than "0" to
        // "3" return null.
        switch (arbitrationStatus) {
            case "0":
                return "未申诉";
            case "1":
                return "仲裁中";
            case "2":
                return "申诉成功";
            case "3":
                return "申诉失败";
            default:
                return null;
        }
    }

    /**
     * 订单状态
     */
    public static String getOrderStatus(String orderStatus) {
        // Like the appeal lookup: null throws, codes outside "0" to "5" return null.
        switch (orderStatus) {
            case "0":
                return "待分配";
            case "1":
                return "待取单";
            case "2":
                return "待送达";
            case "3":
                return "已完成";
            case "4":
                return "取消单";
            case "5":
                return "异常单";

            default:
                return null;
        }
    }

    public static String getThirdBoard(String thirdBoard) {
        // Only the exact spellings "yd" and "YD" map; "Yd" returns null, and a null argument
        // throws.
        if (thirdBoard.equals("yd") || thirdBoard.equals("YD")) {
            return "韵达";
        }
        return null;
    }

    public static String getProductType(String productType) {
        // Unknown codes fall through and the input is returned unchanged rather than null; a null
        // code throws NullPointerException.
        switch (productType) {
            case "cargo_1":
                productType = "餐饮";
                break;
            case "cargo_2":
                productType = "饮料";
                break;
            case "cargo_3":
                productType = "鲜花";
                break;
            case "cargo_4":
                productType = "票务";
                break;
            case "cargo_5":
                productType = "其他";
                break;
            case "cargo_8":
                productType = "印刷品";
                break;
            case "cargo_9":
                productType = "便利店";
                break;
            case "cargo_10":
                productType = "学校餐饮";
                break;
            case "cargo_11":
                productType = "校园便利";
                break;
            case "cargo_13":
                productType = "水果";
                break;
            case "cargo_14":
                productType = "快递";
                break;
            default:
                break;
        }
        return productType;

    }

    /**
     * 计算时分秒，不足一小时返回 09:47 的格式，否则返回 X小时X分 的格式
     *
     * @param time 秒数
     * @return 处理后的字符串
     */
    public static String secToTime(int time) {//时间格式化
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative seconds give "00:00".
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            // Under an hour the result is minutes and seconds: 587 gives 9 and 47, shown as
            // "09:47".
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Reached once time is 360000 seconds or more, since hour = time / 3600 is then at
                // least 100.
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                if (hour == 0) {
                    timeStr = unitFormat(minute) + "分";
                } else {
                    // Seconds are dropped: 3725 gives minute 62, hour 1, minute 2, shown as
                    // "01小时02分".
                    timeStr = unitFormat(hour) + "小时" + unitFormat(minute) + "分";
                }

            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {//格式化单位
        String retStr = null;
        // Pads 0 to 9 with a leading zero: 7 gives "07"; 42 and -3 are returned as "42" and "-3".
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
    public static String toDoubleBit(double data){
        // Keeps at most two decimals with HALF_EVEN rounding and drops trailing zeros: 3.14159
        // gives "3.14", 2.0 gives "2"; the decimal separator follows the default locale.
        DecimalFormat df=new DecimalFormat("#.##");
        return df.format(data);
    }
}
