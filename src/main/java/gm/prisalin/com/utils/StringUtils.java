/*
 * Text helpers for an Android UI: null-like checks, comparisons, colored and HTML spans, file-size
 * labels, regex filters for emoji and special characters, and splitting address text into parts.
 * Every member is static and stateless, apart from a few shared compiled Pattern fields that the
 * filter and check methods reuse. Several methods call isEmpty first, so anything it treats as
 * empty, such as "null" or "<null>", is handled as missing.
 */
package gm.prisalin.com.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static Pattern emoji = Pattern.compile(
			"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"＆\\|;.'/<>&]",
			Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);// 用于过滤emoji

	/**
	 * Same as emoji except that ';' and '.' are left out of the last class, so they are not
	 * matched.
	 */
	public static Pattern emojiHasSemicolon = Pattern.compile(
			"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"＆\\|'/<>&]",// 去掉分号
			Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);// 用于过滤emoji

	/** 字符串是否为空 */
	public static boolean isEmpty(String str) {
		// Trims before comparing in any case, so "  NULL  ", "(Null)" and "" all count as empty,
		// as does null.
		return str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())
				|| "(null)".equalsIgnoreCase(str.trim()) || " null".equalsIgnoreCase(str.trim())
				|| "null ".equalsIgnoreCase(str.trim()) || "<null>".equalsIgnoreCase(str.trim()) ? true : false;
	}

	public static boolean strNotNull(String str) {
		// Returns the exact negation of isEmpty(String) for every input.
		return str != null && !"".equals(str.trim()) && !"null".equalsIgnoreCase(str.trim())
				&& !"(null)".equalsIgnoreCase(str.trim()) && !" null".equalsIgnoreCase(str.trim())
				&& !"null ".equalsIgnoreCase(str.trim()) && !"<null>".equalsIgnoreCase(str.trim()) ? true : false;
	}

	/** 字符串序列是否为空 */
	public static boolean isEmpty(String... strings) {
		// True as soon as any argument is empty; a call with no arguments returns false.
		boolean isEmpty = false;
		for (String s : strings) {
			if (isEmpty(s)) {
				isEmpty = true;
				break;
			}
		}
		return isEmpty;
	}

	/** 对两个或多个字符串进行比较，等于时返回 true，不等于或有空串时返回 false */
	public static boolean equals(String... phones) {
		// Starts true, so zero arguments or a single non-empty argument return true.
		boolean isEqual = true;
		String lastPhone = null;
		for (int i = 0; i < phones.length; i++) {
			String phone = phones[i];
			// Any empty element makes the result false, even if the others match.
			if (isEmpty(phone)) {
				isEqual = false;
				break;
			}

			if (lastPhone == null) {
				lastPhone = phone;
				continue;
			}

			// Each element is compared with the first, case-sensitively, since lastPhone only ever
			// holds equal values.
			if (!phone.equals(lastPhone)) {
				isEqual = false;
				break;
			}

			isEqual = true;
			lastPhone = phone;
		}
		return isEqual;
	}

	/** 高亮显示spanable */
	public static CharSequence getHighLightText(String target, int color, int start, int end) {
		CharSequence spanable = "";
		if (!TextUtils.isEmpty(target)) {
			// Both bounds are clamped to the text; for "hello" with start -3 and end 10 the whole
			// word is colored.
			int newStart = (start < 0) ? 0 : start;
			int newEnd = (end > target.length()) ? target.length() : end;

			// An empty or null target skips this and returns "".
			spanable = new SpannableString(target);
			((SpannableString) spanable).setSpan(new ForegroundColorSpan(color), newStart, newEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanable;
	}

	/** 获取一个html样式的字符串 */
	public static Spanned getHtmlStyleString(int resID) {
		StringBuilder sb = new StringBuilder();
		sb.append("<a href=\"\"><u><b>");
		sb.append(UIUtils.getString(resID));
		sb.append(" </b></u></a>");
		// Builds a bold, underlined link with an empty href around the resource text, followed by
		// a trailing space.
		return Html.fromHtml(sb.toString());
	}

	public static String formatFileSize(long fileS) {// 转换文件大小
		// Always uses the String.valueOf branches, so MB values are never passed through
		// DecimalFormat here.
		return formatFileSize(fileS, false);
	}

	/**
	 * 格式化文件大小
	 * 
	 * @param isInteger
	 *            MB 档位是否按固定小数位格式化
	 */
	private static String formatFileSize(long fileS, boolean isInteger) {// 转换文件大小
		DecimalFormat df = new DecimalFormat("#.00");
		DecimalFormat df2 = new DecimalFormat("#.0");
		String fileSizeString = "";
		// Integer division truncates before the float divide, e.g. 5000 gives 488 then 4.88KB,
		// 50000 gives 48.8KB, and 2000000 gives 190 then 1.9MB.
		if (fileS < 1024) {
			fileSizeString = fileS + "B";
		} else if (fileS < 10240) {
			fileSizeString = String.valueOf(fileS * 100 / 1024 / 100.0f) + "KB";
		} else if (fileS < 102400) {
			fileSizeString = String.valueOf(fileS * 10 / 1024 / 10.0f) + "KB";
		} else if (fileS < 1048576) {
			fileSizeString = String.valueOf(fileS / 1024) + "KB";
		} else if (fileS < 10485760) {
			fileSizeString = isInteger ? df.format(fileS * 100 / 1024 / 1024 / 100.0f) + "MB"
					: String.valueOf(fileS * 100 / 1024 / 1024 / 100.0f) + "MB";
		} else if (fileS < 104857600) {
			fileSizeString = isInteger ? df2.format(fileS * 10 / 1024 / 1024 / 10.0f) + "MB"
					: String.valueOf(fileS * 10 / 1024 / 1024 / 10.0f) + "MB";
		} else if (fileS < 1073741824) {
			fileSizeString = String.valueOf(fileS / 1024 / 1024) + "MB";
		} else {
			fileSizeString = String.valueOf(fileS * 100 / 1024 / 1024 / 1024 / 100.0f) + "GB";
		}
		return fileSizeString;
	}

	public static boolean check4BytesString(String s) throws UnsupportedEncodingException {
		// Only lead bytes are inspected because each branch skips the continuation bytes of its
		// sequence.
		byte[] unibytes = s.getBytes("UTF-8");
		int i = 0;
		while (i < unibytes.length) {
			byte leadByte = unibytes[i];
			if (leadByte >= 0 && leadByte <= 127) { // 1bytes
				i++;
			} else if ((leadByte & 0xE0) == 0xC0) { // 2bytes
				byte[] b2 = new byte[] { leadByte, unibytes[i + 1] };
				i += 2;
			} else if ((leadByte & 0xF0) == 0xE0) { // 3bytes
				byte[] b2 = new byte[] { leadByte, unibytes[i + 1], unibytes[i + 2] };
				i += 3;
			} else if ((leadByte & 0xF8) == 0xF0) { // 4bytes
				byte[] b2 = new byte[] { leadByte, unibytes[i + 1], unibytes[i + 2], unibytes[i + 3] };
				i += 4;
				return true;
			}
		}
		return false;
	}

	public static int stringToint(String weeknums) {
		int num = 0;
		// Any parse failure, including null, "12a" or an out-of-range value, leaves the result at
		// 0.
		try {
			num = Integer.parseInt(weeknums);
		} catch (Exception e) {

		}
		return num;
	}

	/** 双精度数字是否为空 */
	public static boolean isDoubleEmpty(Double number) {
		// Null, 0.0 and -0.0 all return true.
		if (number == null || 0 == number.doubleValue() || 0.0 == number.doubleValue()) {
			return true;
		}
		return false;
	}

	/**
	 * 改变文字颜色
	 */
	public static SpannableStringBuilder changeTextColor(String text, int start, int length, String color) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Color.parseColor throws IllegalArgumentException for an unrecognised color string;
		// EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the color too.
		style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + length,
				SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}

	/**
	 * 全角转半角
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Char 12288 becomes a plain space (32).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Chars from 65281 to 65374 are shifted down by 65248, e.g. 65313 becomes 65.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/***
	 * 统计a字符串中有b字符出现了几次
	 */
	public static int occurTimes(String a, String b) {
		// -2 marks the first pass so that the first search starts at index 0.
		int i = -2;
		int count = 0;
		if (b.isEmpty()) {
			return count;
		}
		while (i != -1) {
			if (i == -2) {
				i = -1;
			}
			// Searching again from i + 1 counts overlapping matches, e.g. "aa" in "aaa" gives 2.
			i = a.indexOf(b, i + 1);
			if (i != -1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 过滤非数字的字符
	 */
	public static String filterUnNumber(String str) {
		// 只允数字
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// 替换与模式匹配的所有字符（即非数字的字符将被""替换）
		return m.replaceAll("").trim();
	}

	/**
	 * 判断字符串s中是否包含字符串b
	 */
	public static boolean isContains(String s, String b) {
		// Null or null-like text returns false before contains is called.
		if (isEmpty(s)) {
			return false;
		}
		return s.contains(b);
	}

	/**
	 * 如果b中重复项，去除
	 * 
	 * @param a
	 *            有可能需要去除的字符串
	 * @param b
	 *            目的字符串
	 * @return 去除a后的b（已去掉逗号、括号和空格）；不包含a时返回原始的b
	 */
	public static String removerRepeatAddress(String a, String b) {
		a = a.replace(",", "").replace("，", "");
		a = a.replace("（", "").replace("(", "");
		a = a.replace("）", "").replace(")", "");
		a = a.replace(" ", "");

		String target = b.replace(",", "").replace("，", "");
		target = target.replace("（", "").replace("(", "");
		target = target.replace("）", "").replace(")", "");
		target = target.replace(" ", "");

		// Both strings are stripped of commas, brackets and spaces first; the stripped b is
		// returned only when it contains the stripped a, otherwise b comes back untouched.
		if (target.contains(a)) {
			target = target.replace(a, "");
			return target;
		} else {
			return b;
		}
	}

	/**
	 * 过滤掉emoji和特殊字符如：需要处理的特殊字符\"＆\\|;.'/<>&
	 * 
	 * @param target
	 *            需要过滤的字符串
	 * @return 过滤后返回
	 */
	public static String StringFilter(String target) {
		// Same character class as the emoji field, but compiled without flags on each call; ';'
		// and '.' are removed too.
		Pattern p = Pattern.compile(
				"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"＆\\|;.'/<>&]");
		Matcher matcher = p.matcher(target);
		return matcher.replaceAll("").trim();
	}

	/** 匹配中英文、数字及常用标点以外的字符，用于过滤emoji和特殊字符 */
	public static Pattern regularNumAndLetter = Pattern
			.compile("[^一-龥a-zA-Z .,;，!！；?？（）*【】\\{\\}(·)0-9-—。#\\s]");

	/**
	 * 去除字符串中所有特殊符号以及符情，只保留中英文和.,()数字
	 */
	public static String stringEmojiAndSpecialFilter(String target) {
		// Text with no match is returned as is, untrimmed; only filtered text is trimmed.
		if (regularNumAndLetter.matcher(target).find()) {
			Matcher matcher = regularNumAndLetter.matcher(target);
			return matcher.replaceAll("").trim();
		}
		return target;
	}

	/**
	 * 针对中文图标中是否有emoji符情，即表情和特殊符号的判断核心上是不去过滤中文表情符号的
	 */
	public static boolean isContainEmoji(String... target) {
		Matcher matcher = null;
		for (int i = 0; i < target.length; i++) {
			// Returns true on the first element that has a character outside regularNumAndLetter's
			// allowed set.
			matcher = regularNumAndLetter.matcher(target[i]);
			if (matcher.find()) {
				return true;
			}
		}
		return false;
	}

	/***
	 * 针对中文图标中是否有emoji符情，即表情和特殊符号的判断核心上是不去过滤中文表情符号的
	 */
	public static boolean isContainEmoji(String target) {
		Matcher matcher = regularNumAndLetter.matcher(target);
		return matcher.find();
	}

	/**
	 * 判断寄件人和收件人地址栏是否是3个地址且使用逗号间隔 比如：北京,朝阳,亚运村
	 * 
	 * @param target
	 * @return 是否符合此规则
	 */
	public static boolean judgeRecAndSendAddressByDot(String target) {
		boolean isOneSplit = false;
		// split drops trailing empty strings, so "a,b,c," also gives three parts.
		if (target.contains(",")) {
			String[] str = target.split(",");
			if (3 == str.length) {
				isOneSplit = true;
			} else {
				isOneSplit = false;
			}
		}
		// The full-width comma check can only set the result to true, never clear a true from the
		// ASCII comma check.
		if (target.contains("，")) {
			String[] str = target.split("，");
			if (3 == str.length) {
				isOneSplit = true;
			}
		}
		return isOneSplit;
	}

	/**
	 * 判断寄件人和收件人地址栏是否是3个地址且使用一个空格间隔 比如：北京 朝阳 亚运村
	 * 
	 * @param target
	 * @return 是否符合此规则
	 */
	public static boolean judgeRecAndSendAddressByOneSpace(String target) {
		boolean isOneSplit = false;
		if (target.contains(" ")) {
			String[] str = null;
			str = target.split(" ");
			// Consecutive spaces make empty parts, so "a  b c" gives four parts and false.
			if (3 == str.length) {
				isOneSplit = true;
			} else {
				isOneSplit = false;
			}
		}
		return isOneSplit;
	}

	/**
	 * 判断寄件人和收件人地址栏是否是3个地址且使用两个空格间隔 比如：北京  朝阳  亚运村
	 * 
	 * @param target
	 * @return 是否符合此规则
	 */
	public static boolean judgeRecAndSendAddressByDoubleSpace(String target) {
		boolean isOneSplit = false;
		if (target.contains("  ")) {
			String[] str = null;
			str = target.split("  ");
			if (3 == str.length) {
				isOneSplit = true;
			} else {
				isOneSplit = false;
			}
		}
		return isOneSplit;
	}

	public static String[] splitBySpaceOrOneDotOrDoubleDot(String address) {
		String[] spliedAddr = new String[] {};
		// Later checks overwrite earlier ones, so the full-width comma wins over the comma, and
		// the comma over the space; an empty array means none gives three or more parts.
		if (address.contains(" ") && address.split(" ").length > 2) {
			spliedAddr = address.split(" ");
		}
		if (address.contains(",") && address.split(",").length > 2) {
			spliedAddr = address.split(",");
		}
		if (address.contains("，") && address.split("，").length > 2) {
			spliedAddr = address.split("，");
		}
		return spliedAddr;
	}

	/** 特殊字符 */
	private final static String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？♠♥♣◆]|\n|\r|\t";

	/**
	 * 按一个空格拆分字符串，不含空格时返回 null
	 */
	public static String[] splitByOneSpace(String address) {
		// Null when there is no space; otherwise the raw split, which may contain empty parts.
		String[] spliedAddr = null;
		if (address.contains(" ")) {
			spliedAddr = address.split(" ");
			if (1 < spliedAddr.length) {

			}
		}
		return spliedAddr;
	}

	/**
	 * 判断字符中是否包含特殊字符:！@#￥%^&*（）—+|{}【】‘；：”“’。，、？♠♥♣◆[]，以及换行、回车、制表符
	 * 
	 * @param str
	 * @return boolean
	 */
	public static boolean isSpecialChar(String str) {
		// True if any one character from regEx is present, including a plain space, '_' or a line
		// break.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 判断字符是否是汉字
	 */
	public static boolean isChinese(String param) {
		// Starts true, so an empty string returns true.
		boolean result = true;
		for (int i = 0; i < param.length(); i++) {
			char c1 = param.charAt(i);
			if ((c1 >= '一' && c1 <= '\u9fa5')) {
				continue;
			} else {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 字符截取，如果字符长度超过length位，将截取前length位，然后用省略号代替后面的所有符号
	 */
	public static String substring(String code, int length) {
		// Null-like input becomes ""; longer text keeps length chars plus "...", so the result is
		// length + 3 chars long.
		if (isEmpty(code)) {
			code = "";
		} else if (code.length() > length) {
			code = code.substring(0, length) + "...";
		}
		return code;
	}

	public static String getInsuranceType(String iyType) {
		String iYTypeCon = "";
		// Empty input and any code other than "0" or "1" give the unknown label.
		if (isEmpty(iyType)) {
			iYTypeCon = "未知险种";
		} else {
			switch (iyType) {
			case "0":
				iYTypeCon = "交强险";
				break;
			case "1":
				iYTypeCon = "商业险";
				break;
			default:
				iYTypeCon = "未知险种";
				break;
			}

		}
		return iYTypeCon;
	}

	public final static String UTF_8 = "utf-8";
}
