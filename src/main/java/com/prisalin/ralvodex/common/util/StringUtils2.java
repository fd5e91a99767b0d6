/*
 * Static string helpers for an Android app, grouped around a few concerns: null-like emptiness
 * checks, size formatting, coloured spans, regex-based filtering, splitting address text, and RSA
 * encryption of an ID-card string. isEmpty(String) is the shared test behind equals, isContains,
 * the varargs isEmpty, substring and getInsuranceType, so changing what it treats as empty changes
 * all of them. The only shared state is the three static Pattern fields, which are compiled once
 * at class load and reused by the emoji and filter checks. No method needs to be called before
 * another.
 */
package com.prisalin.ralvodex.common.util;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 字符串工具类.
 */
public class StringUtils2 {

	/**
	 * Matches a surrogate pair from U+1F000 to U+1F7FF (high surrogate D83C or D83D), any char
	 * from U+2600 to U+27FF, or one of the symbols backslash, quote, full-width ampersand, pipe,
	 * semicolon, period, apostrophe, slash, angle brackets and ampersand.
	 */
	public static Pattern emojiAndSymbolPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"＆\\|;.'/<>&]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
	/**
	 * Same as emojiAndSymbolPattern except that semicolon and period are not matched.
	 */
	public static Pattern emojiAndQuotePattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"＆\\|'/<>&]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
	/**
	 * Negated class, so it matches any single char outside the allowed set: CJK ideographs U+4E00
	 * to U+9FA5, ASCII letters and digits, whitespace, and the listed ASCII and full-width
	 * punctuation.
	 */
	public static Pattern nonTextCharPattern = Pattern.compile("[^\u4e00-\u9fa5a-zA-Z .,;，；（）(·)0-9-—。#\\s]");

	/**
	 * 判断字符串为空（字符串为空串、”null“、”(null)“、”<null>“，则返回true，否则返回false）
	 *
	 * 自定义
	 *
	 * @param str
	 *            待判断的字符串
	 * @return boolean值
	 */
	public static boolean isEmpty(String str) {
		// Each candidate is compared after trim and ignoring case, so "  NULL ", "(Null)" and ""
		// are all empty; null is checked first, so trim is never called on null.
		return null == str || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())
				|| "(null)".equalsIgnoreCase(str.trim()) || " null".equalsIgnoreCase(str.trim()) || "null ".equalsIgnoreCase(str.trim())
				|| "<null>".equalsIgnoreCase(str.trim());
	}

	public static boolean strNotNull(String str) {
		// Exact negation of isEmpty: the same null-like values give false here.
		return !(null == str || "".equals(str.trim()) || "null".equalsIgnoreCase(str.trim())
				|| "(null)".equalsIgnoreCase(str.trim()) || " null".equalsIgnoreCase(str.trim())
				|| "null ".equalsIgnoreCase(str.trim()) || "<null>".equalsIgnoreCase(str.trim()));
	}

	/**
	 * 比较两个或多个字符串是否相等，如果有一个不相等，则返回false，且只要有一个字符串是空的，则返回false，否则返回true
	 *
	 * 自定义
	 */
	public static boolean equals(String... strs) {
		// The flag starts true, so an empty argument list returns true; it is set false and the
		// loop stops at the first empty string or the first value that differs from the first
		// non-empty one. Example: ("a","a") gives true, ("a","b") gives false, ("a","") gives
		// false.
		boolean isEmpty = true;
		String tag = null;
		for (String str : strs) {
			if (isEmpty(str)) {
				isEmpty = false;
				break;
			} else if (tag == null) {
				tag = str;
				isEmpty = true;
			} else if (str.equals(tag)) {
				isEmpty = true;
			} else {
				isEmpty = false;
				break;
			}
		}
		return isEmpty;
	}

	/**
	 * 改变字符串中指定区域字符颜色
	 *
	 * 自定义
	 */
	public static CharSequence getHighLightText(String text, int highLightColor, int start, int end) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		// start and end are clamped to the text bounds before the span is set, so an end past the
		// length is cut to text.length().
		if (start < 0)
			start = 0;
		if (end > text.length())
			end = text.length();
		SpannableString spannableString = new SpannableString(text);

		spannableString.setSpan(new ForegroundColorSpan(highLightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * 获取html样式字符串
	 *
	 * 自定义
	 */
	public static Spanned getHtmlStyleString(int strId) {
		StringBuilder detailSB = new StringBuilder();
		// Wraps the text for strId in link, underline and bold tags with an empty href;
		// Html.fromHtml turns these into spans.
		detailSB.append("<a href=\"\"><u><b>").append(ToastUtils.getString(strId)).append(" </b></u></a>");

		return Html.fromHtml(detailSB.toString());
	}


	/**
	 * 获取文件大小"K"、"M"、"G"单位
	 *
	 * 自定义
	 */
	public static String formatFileSize(long size) {
		return formatSize(size, false);
	}

	private static String formatSize(long size, boolean extra) {
		DecimalFormat df = new DecimalFormat("#.00");
		DecimalFormat df0 = new DecimalFormat("#.0");
		String totalSize = null;
		// Integer division truncates before the float division, so decimals are cut, not rounded.
		// Example: 5000 gives 5000*100/1024 = 488, then 488/100f = 4.88, so "4.88KB".
		if (size < 1024) {
			totalSize = size + "B";
		} else if (size < 10 * 1024) {// 小于10k，显示2位小数
			totalSize = (size * 100 / 1024) / 100f + "KB";
		} else if (size < 100 * 1024) {// 小于100k，显示1位小数
			totalSize = (size * 10 / 1024) / 10f + "KB";
		} else if (size < 1024 * 1024) {// 小于1M，显示整数
			totalSize = size / 1024 + "KB";
		} else if (size < 10 * 1024 * 1024) {// 小于10M，显示2位小数
			// With extra, DecimalFormat keeps trailing zeros: exactly 2 MB gives "2.00MB", while
			// the float path gives "2.0MB". formatFileSize always passes false.
			if (extra) {
				totalSize = df.format((size * 100 / 1024 / 1024) / 100f) + "MB";
			} else {
				totalSize = (size * 100 / 1024 / 1024) / 100f + "MB";
			}
		} else if (size < 100 * 1024 * 1024) {// 小于100M，显示1位小数
			if (extra) {
				totalSize = df0.format((size * 10 / 1024 / 1024) / 10f) + "MB";
			} else {
				totalSize = (size * 10 / 1024 / 1024) / 10f + "MB";
			}
		} else if (size < 1024 * 1024 * 1024) { // 小于1G，显示整数
			totalSize = (size / 1024 / 1024) + "MB";
		} else {// 其它显示2位小数
			totalSize = (size * 100 / 1024 / 1024 / 1024) / 100f + "GB";
		}

		return totalSize;
	}

	/**
	 * 判断字符串中是否含有四字节UTF-8字符
	 */
	public static boolean check4BytesString(String str) throws UnsupportedEncodingException {
		// Walks the UTF-8 bytes lead byte by lead byte, skipping 1, 2 or 3 bytes per sequence. It
		// returns true at the first lead byte of the form 11110xxx, which starts a code point
		// above U+FFFF, such as most emoji.
		byte[] b = str.getBytes("UTF-8");
		boolean ret = false;
		for (int i = 0, len = b.length; i < len;)
		{
			if ((b[i] >= 0) && (b[i] <= 0x7F))//此范围内为1字节UTF8字符
				i++;
			else if ((b[i] & (byte)0xE0) == (byte)0xC0) {//此范围内为2字节UTF8字符
				byte[] temp = { b[i], b[i + 1] };
				i += 2;
			} else if ((b[i] & (byte)0xF0) == (byte)0xE0) {//此范围内为3字节UTF8字符
				byte[] temp = { b[i], b[i + 1], b[i + 2] };
				i += 3;
			} else if ((b[i] & (byte)0xF8) == (byte)0xF0) {//此范围内为4字节UTF8字符
				byte[] temp = { b[i], b[i + 1], b[i + 2], b[i + 3] };
				ret = true;
				i += 4;
				break;
			}
		}
		return ret;
	}

	/**
	 * 字符串转成整型
	 *
	 * @param str
	 * @return 如果转型异常则返回0
	 */
	public static int stringToint(String str) {
		// Returns 0 for null or unparsable input, so 0 cannot be told apart from a real "0".
		int retrun = 0;

		try {
			retrun = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return retrun;
	}

	/**
	 * 判断多个字符串是否为空或者null的字符串
	 *
	 * @param strs
	 *            字符串
	 * @return 有一个为空则返回true
	 */
	public static boolean isEmpty(String... strs) {
		// True as soon as any argument is empty by isEmpty(String); no arguments gives false.
		boolean flag = false;
		for (String str : strs) {
			if (isEmpty(str)) {
				flag = true;
				break;
			}
		}

		return flag;
	}

	/**
	 * 判断Double是否为空值，或者为0
	 */
	public static boolean isDoubleEmpty(Double num) {
		boolean flag = false;
		// True for null and for zero, including -0.0, since -0.0 == 0 is true.
		if (null == num || 0 == num || 0 == num.doubleValue()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 改变字符串的颜色
	 *
	 * @param sourceStr
	 *            原字符串
	 * @param start
	 *            需要变色的开始下标
	 * @param count
	 *            需要变色的长度
	 * @param color
	 *            需要变色的颜色
	 * @return
	 */
	public static SpannableStringBuilder changeTextColor(String sourceStr, int start, int count, String color) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(sourceStr);
		// color goes through Color.parseColor, so it takes a form like "#RRGGBB".
		// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the colour too.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
	}

	/**
	 * 字符串中全角字符转换成半角字符方法
	 *
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space U+3000, mapped to an ASCII space.
			if (c[i] == 12288) {
				c[i] = (char)32;
				continue;
			}

			// Full-width U+FF01 to U+FF5E are shifted down by 65248 to ASCII 33 to 126. Example:
			// full-width A (65313) becomes 'A' (65).
			if ((c[i] > 65280) && (c[i] < 65375))
				c[i] = (char)(c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 计算一个字符串中有多少个指定的字符串
	 *
	 * @param str
	 *            需要计算的字符串
	 * @param findstr
	 *            需要计算的指定字符串
	 * @return
	 */
	public static int occurTimes(String str, String findstr) {
		// -2 marks the first pass so that the first search starts at index 0. After that each
		// search starts one char past the last hit, so overlapping matches count: "aaa" with "aa"
		// gives 2. An empty findstr gives 0.
		int count = 0, start = -2;
		if (findstr.isEmpty()) {
			return count;
		}
		while (start != -1) {
			start = (start == -2 ? -1 : start);
			start = str.indexOf(findstr, start + 1);
			if (start != -1) {
				count++;
			}
		}

		return count;
	}

	/**
	 * 过滤掉一串含有汉字、或者字母的组合中剩下的数字
	 *
	 * @param str
	 * @return
	 */
	public static String filterUnNumber(String str) {
		// 只允数字
		String regEx = "[^0-9]";
		// Removes every char that is not an ASCII digit; "A12b3" becomes "123".
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("") // 过滤非数字
				.trim();
	}

	/**
	 * 判断a字符串中是否包含指定t字符串
	 *
	 * @param a
	 * @param t
	 * @return 空返回false
	 */
	public static boolean isContains(String a, String t) {
		// A null-like a, such as "null", gives false before contains runs.
		if (isEmpty(a)) {
			return false;
		} else {
			return a.contains(t);
		}
	}

	/**
	 * 处理重复的地址
	 *
	 * @param modelAddress
	 *            模板地址
	 * @param newAddress
	 *            转换的地址
	 * @return
	 */
	public static String removerRepeatAddress(String modelAddress, String newAddress) {
		// Half- and full-width commas and parentheses and spaces are stripped from both strings,
		// so the containment test ignores them.
		modelAddress = modelAddress.replace(",", "").replace("，", "").replace("（", "").replace("(", "")
				.replace("）", "").replace(")", "").replace(" ", "");
		String cleanNewAddress = newAddress.replace(",", "").replace("，", "").replace("（", "").replace("(", "").replace("）", "")
				.replace(")", "").replace(" ", "");

		// On a match, every occurrence of the model is removed from the stripped copy, so the
		// result also has no punctuation. With no match, newAddress comes back untouched. Example:
		// model "A市(B区)" and new "A市B区,C路" give "C路".
		if (cleanNewAddress.contains(modelAddress)) {
			return cleanNewAddress.replace(modelAddress, "");
		}

		return newAddress;
	}

	/**
	 * 过滤emoj符号
	 *
	 * @param str
	 * @return
	 */
	public static String StringFilter(String str) {
		// Same pattern text as emojiAndSymbolPattern, compiled on each call and without flags; the
		// matches are removed and the result is trimmed.
		Matcher emojiAndSymbolMatcher = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"＆\\|;.'/<>&]").matcher(str);
		return emojiAndSymbolMatcher.replaceAll("").trim();
	}

	/**
	 * 过滤emoj符号
	 *
	 * @param str
	 * @return
	 */
	public static String stringEmojiAndSpecialFilter(String str) {
		Matcher nonTextCharMatcher = nonTextCharPattern.matcher(str);
		// The string is trimmed only when something was removed; otherwise the input is returned
		// as it is.
		if (nonTextCharMatcher.find()) {
			return nonTextCharMatcher.replaceAll("").trim();
		} else {
			return str;
		}
	}

	/**
	 * 身份证加密
	 *
	 * @param content
	 * @return
	 * @throws Exception
	 */
	public static String encodeIdCard(String content) throws Exception {
		// Reads the whole asset into memory; the bytes must be an X.509 SubjectPublicKeyInfo RSA
		// public key.
		InputStream is = PrisaLinRALVODEX.getContext().getResources().getAssets().open("public_key.der");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int readLen;
		while (-1 != (readLen = is.read(buffer))) {
			baos.write(buffer, 0, readLen);
			buffer = new byte[1024];
		}
		is.close();
		X509EncodedKeySpec x509EncodedKeySpec2 = new X509EncodedKeySpec(baos.toByteArray());
		KeyFactory keyFactory2 = KeyFactory.getInstance("RSA");
		RSAPublicKey publicKey = (RSAPublicKey)keyFactory2.generatePublic(x509EncodedKeySpec2);
		Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// The input is encoded with the platform default charset and encrypted with one doFinal,
		// so it must fit in a single RSA block for the key size.
		byte[] encryptEncBytes = cipher.doFinal(content.getBytes());
		// Base64.DEFAULT inserts line breaks, so they are removed to give a single-line result.
		return Base64.encodeToString(encryptEncBytes, Base64.DEFAULT).replaceAll("\\n", "");
	}

	/**
	 * 检查字符串组中是否含有emoji字符串
	 *
	 * @param list
	 *            需要检查的字符串
	 * @return boolean
	 */
	public static boolean isContainEmoji(String... list) {
		// True on the first string with any char outside nonTextCharPattern's allowed set, which
		// covers emoji but also other symbols; an empty list gives false.
		for (String str : list) {
			Matcher nonTextCharMatcher = nonTextCharPattern.matcher(str);
			if (nonTextCharMatcher.find()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查字符串中是否含有emoji字符串
	 *
	 * @param str 需要检查的字符串
	 * @return boolean
	 */
	public static boolean isContainEmoji(String str) {

		// Single-string form of the same nonTextCharPattern test.
		Matcher nonTextCharMatcher = nonTextCharPattern.matcher(str);
		if (nonTextCharMatcher.find()) {
			return true;
		} else {
			return false;
		}

	}





	/**
	 * 判断内容能否用半角或全角逗号分割成三段（收件人发件人信息）
	 *
	 * @return
	 */
	public static boolean judgeRecAndSendAddressByDot(String splitContent) {

		boolean isHaveAddressAndPhone = false;

		// String.split drops trailing empty strings, so "a,b,c," also gives three parts and
		// returns true. Either comma form alone is enough.
		if (splitContent.contains(",") && 3 == splitContent.split(",").length) {
			isHaveAddressAndPhone = true;
		}
		if (splitContent.contains("，") && 3 == splitContent.split("，").length) {
			isHaveAddressAndPhone = true;
		}
		return isHaveAddressAndPhone;
	}



	public static boolean judgeRecAndSendAddressByOneSpace(String splitContent) {

		boolean isHaveAddressAndPhone = false;

		// Splitting on one space means a double space makes an empty part: "a  b" splits into "a",
		// "", "b" and returns true.
		if (splitContent.contains(" ") && 3 == splitContent.split(" ").length) {
			isHaveAddressAndPhone = true;
		}
		return isHaveAddressAndPhone;
	}

	public static boolean judgeRecAndSendAddressByDoubleSpace(String splitContent) {

		boolean isHaveAddressAndPhone = false;

		// Needs exactly three parts when split on two consecutive spaces.
		if (splitContent.contains("  ") && 3 == splitContent.split("  ").length) {
			isHaveAddressAndPhone = true;
		}
		return isHaveAddressAndPhone;
	}
	/**
	 *
	 *	判断是否含有空格或者逗号并且大于两个
	 *
	 * @param splitContent
	 * @return
	 */
	public static String[] splitBySpaceOrOneDotOrDoubleDot(String splitContent) {
		String[] arraySplitStrStr = new String[]{};
		// The checks run in order and each match replaces the earlier result, so full-width comma
		// beats comma, and comma beats space. If none gives more than two parts, the result is an
		// empty array.
		if (splitContent.contains(" ") && splitContent.split(" ").length>2) {
			arraySplitStrStr = splitContent.split(" ");
		}
		if (splitContent.contains(",") && splitContent.split(",").length>2) {
			arraySplitStrStr = splitContent.split(",");
		}
		if (splitContent.contains("，") && splitContent.split("，").length>2) {
			arraySplitStrStr = splitContent.split("，");
		}

		return arraySplitStrStr;
	}


	/**
	 *判断是否包含特殊字符传
	 *
	 * @param str
	 * @return
	 */
	public static boolean isSpecialChar(String str) {
		// Also matches space, underscore, the four suit symbols, newline, carriage return and tab,
		// so any whitespace of these kinds counts as special.
		String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？♠♥♣◆]|\n|\r|\t";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 切割仅仅一个空格的字符串
	 *
	 * @param splitContent
	 * @return
	 */
	public static String[] splitByOneSpace(String splitContent) {
		String[] arraySplitStrStr = null;
		// Returns null when the input has no space; otherwise it returns the split parts.
		if (splitContent.contains(" ")) {
			arraySplitStrStr = splitContent.split(" ");
			if (1 < arraySplitStrStr.length) {


			}
		}

		return arraySplitStrStr;

	}

	/**
	 * 判断是不是纯中文
	 * @param strName
	 * @return 纯中文输出true ,含有数字，字符，特殊符号输出false
	 */
	public static boolean isChinese(String strName) {
		char[] ch = strName.toCharArray();

		boolean isChinese = true;

		for (int i = 0; i < strName.length(); i++) {
			char c = ch[i];
			// The upper bound is exclusive, so U+9FA5 itself counts as not Chinese; an empty
			// string returns true.
			if (!(0x4e00 <= c && c < 0x9fa5)) {
				isChinese = false;
				break;
			}
		}

		return isChinese;
	}

	/**
	 * 匹配出电话号从一个字符串中
	 * @param srhStr
	 * @return
	 */
	public static String matchingNumAndGang(String srhStr) {
		String returnStr = "";
		String regTex = "[^0-9-]+";

		// Splits on runs of chars other than digits and hyphens, so each piece is a
		// digit-and-hyphen run. A leading empty piece appears when the input starts with other
		// chars, and the matches check rejects it.
		String[] array = Pattern.compile(regTex).split(srhStr);

		String getStr;
		for (int i = 0; i < array.length; ++i) {
			getStr = array[i];
			// Returns the first run that BarCodeChecker.checkMobile accepts; if none passes, a
			// toast is shown and "" is returned.
			if (getStr.matches("[0-9-]+") && BarCodeChecker.checkMobile(getStr, true)) {
				returnStr = getStr;
				return returnStr;
			}
		}
		ToastUtils.showToastSafe("电话号码不正确");

		return returnStr;
	}


	/**
	 * 截取含有emoji一定长度的字符串
	 * @param srhStr
	 * @param length
	 * @return
	 */
	public static String substring(String srhStr,int length) {
		String getStr;
		// A null-like input returns "". Longer text is cut after length UTF-16 chars and "..." is
		// appended.
		if (StringUtils2.isEmpty(srhStr)) {
			getStr = "";
		} else {
			int remarkStrLength = srhStr.length();
			if (remarkStrLength > length) {
				getStr = srhStr.substring(0, length) + "...";
			} else {
				getStr = srhStr;
			}
		}
		return getStr;
	}

	/**
	 * 保险种类  0 交强险 1 商业险
	 * @param type
	 * @return
	 */

	public static String getInsuranceType(String type){
		String returnStr = "";
		// "0" and "1" map to their type names; null-like or any other value gives 未知险种.
		if(StringUtils2.isEmpty(type)){
			returnStr = "未知险种";
		}else{
			switch (type){
				case "0":
					returnStr = "交强险";
					break;
				case "1":
					returnStr = "商业险";
					break;
				default:
					returnStr = "未知险种";
					break;
			}
		}
		return returnStr;
	}

}
