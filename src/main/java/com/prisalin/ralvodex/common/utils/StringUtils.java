/*
 * Static string helpers for the order screens: null-like checks, parsing, masking, address
 * splitting, character filtering, price formatting, ID generation and two encryption routines.
 * Most checks build on isEmpty, which treats null, blank text and the texts "null", "(null)" and
 * "<null>" as empty. equals and the order checks (checkIsChange, checkMemberOrder, checkPayStatus)
 * inherit that rule, so two empty values never compare equal. The static Pattern fields are
 * compiled once when the class loads, and each call makes its own Matcher. encodeIdCard reads an
 * RSA public key from assets on every call and encrypts with one shared Bouncy Castle provider.
 */
package com.prisalin.ralvodex.common.utils;

import android.graphics.Color;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 字符串资源工具类
 */

public class StringUtils {

	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// The text is trimmed and compared ignoring case, so "  NULL " counts as empty; null is
		// tested first, so a null argument does not throw.
		if (str == null || "".equalsIgnoreCase(str.trim())
				|| "null".equalsIgnoreCase(str.trim())||"(null)".equalsIgnoreCase(str.trim())||"<null>".equalsIgnoreCase(str.trim())) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断字符串是否不为空
	 * @param str
	 * @return true 不为空|false 为空
	 */
public static boolean strNotNull(String str) {
		
		// Gives the opposite of isEmpty: null, blank text and "null", "(null)" or "<null>" in any
		// case, after trimming, all yield false.
		if (str != null && !"".equals(str.trim())
				&& !"null".equalsIgnoreCase(str.trim())&&!"(null)".equalsIgnoreCase(str.trim())&&!" null".equalsIgnoreCase(str.trim())&&!"null ".equalsIgnoreCase(str.trim())&&!"<null>".equalsIgnoreCase(str.trim())) {
			return true;
		}
		return false;
	}

	
	/**
	 * 判断字符串是否相等
	 * @param value
	 * @return
	 */
	public static boolean equals(String... value) {
		// tmp holds the first value, and each later value must equal it exactly, case included. An
		// empty value anywhere gives false, and no arguments give true. For example,
		// equals("a","a") is true and equals("null","null") is false.
		String tmp = null;
		for (String v : value) {
			if (isEmpty(v)) {
				return false;
			}
			if (tmp == null) {
				tmp = v;
			} else {
				if (!v.equals(tmp)) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * 字符串转换成int类型
	 * @param str
	 * @return
	 */
	public static int stringToint(String str) {
		// Null, non-numeric text and values outside the int range all return 0, the same as for
		// "0" itself.
		int value =0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
			value = 0;
		}	
		return value;
	}
	/**
	 * 判断是否包含空字符串
	 * @param values
	 * @return
	 */
	public static boolean isEmpty(String... values) {
		// Returns true at the first empty value; a zero-length array returns false. A call with
		// one String picks the single-argument overload instead of this one.
		for (String value : values) {
			if (StringUtils.isEmpty(value)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 是否为空
	 * @param value
	 * @return
	 */
	public static boolean isDoubleEmpty(Double value) {
		// Null and zero both count as empty; negative values do not.
		if (value == null || 0.0 == value || 0.0 == value) {
			return true;
		}
		return false;
	}

	/**
	 * 显示需要变色的字符串颜色
	 * 
	 * @param content
	 *            全部内容
	 * @param startIndex
	 *            需要变色的字符串起始下标
	 * @param matchSize
	 *            需要变色字符串长度
	 * @param colorId
	 *            变色字符串颜色
	 * @return
	 */
	public static SpannableStringBuilder changeTextColor(String content, int startIndex, int matchSize, String colorId) {
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// The colour covers [startIndex, startIndex + matchSize). Color.parseColor throws
		// IllegalArgumentException on unknown colour text, and setSpan throws when the indexes
		// fall outside content.
		style.setSpan(new ForegroundColorSpan(Color.parseColor(colorId)), startIndex, startIndex + matchSize, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}

	/**
	 * 判断字符串中出现字符的次数
	 * 
	 * @param addressRaw
	 * @param tag
	 * @return
	 */
	public static int occurTimes(String addressRaw, String tag) {
		
		int count = 0;  
	    // -2 marks the first pass; it is turned into -1 so the first search starts at index 0.
	    int index = -2;
	    // An empty tag would be found at every index, so it returns 0 at once.
	    if (tag.isEmpty()) {
	    	return count;
	    }
	    do {
	    	index = index == -2 ?  -1 : index;
	    	// The search resumes one character after the last hit, so overlapping hits count:
	    	// "aaa" with tag "aa" gives 2.
	    	index = addressRaw.indexOf(tag, index + 1);
	    	if (index != -1) {
	    		count++;
	    	}
	    } while (index != -1);
		
		return count;
	}

	/* 
	 * @param longAddress
	 * @param address
	 * @return
	 */
	public static boolean isContains(String longAddress, String address) {
		if (isEmpty(longAddress)) {
			return false;
		}
		
		// address must not be null, because String.contains throws NullPointerException on null.
		return longAddress.contains(address);
	}
	
	/**
	 * 去除重复地址
	 * 
	 * @param address
	 * @param otherAddress
	 * @return
	 */
	public static String removerRepeatAddress(String address, String otherAddress) {
		if (!isEmpty(address)) {
			// Both strings are normalised by dropping ASCII and full-width commas and parentheses
			// and all spaces before they are compared.
			String tmpAddress = address.replace(",", "").replace("，", "").replace("（", "").replace("(", "").replace("）", "").replace(")", "").replace(" ", "");
			if (!isEmpty(otherAddress)) {
				String tmpName = otherAddress.replace(",", "").replace("，", "").replace("（", "").replace("(", "").replace("）", "").replace(")", "").replace(" ", "");
				// For example, address "A(1)" and otherAddress "A1 B" normalise to "A1" and "A1B",
				// which leaves "B". When nothing is left, the original otherAddress is returned.
				// When the address is not contained, otherAddress is kept as given.
				if (tmpName.contains(tmpAddress)) {
					tmpName = tmpName.replace(tmpAddress, "");
				} else {
					tmpName = otherAddress;
				}
				
				if (!StringUtils.isEmpty(tmpName)) {
					otherAddress = tmpName;
				}
			}
		}
		return otherAddress;
	}
	
	/**
	 * 过滤emoji 或者 其他非文字类型的字符
	 *
	 * @param str
	 * @return
	 */
	public static String StringFilter(String str) {
		// The pattern is compiled again on every call; matches are removed and the result is
		// trimmed.
		String regEx = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"\uff06\\|;.'/<>&]";
		Pattern   p   =   Pattern.compile(regEx);

		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	
	
	/**
	 * 过滤emoji 或者 其他非文字类型的字符
	 *
	 * @param str
	 * @return
	 */
	public static String stringEmojiAndSpecialFilter(String str) {
		Matcher m = emoJi.matcher(str);
		// Input without a match is returned untrimmed. The last class of emoJi also removes
		// everything except CJK ideographs, ASCII letters, digits and the hyphen, so spaces and
		// punctuation are removed as well.
		if (m.find()) {
			return m.replaceAll("").trim();
		} else {
			return str;
		}

	}
	
	/**
	 * 加密身份证号码
	 * 
	 * @param idCard
	 * @return
	 * @throws Exception
	 */
	public static String encodeIdCard(String idCard) throws Exception {
		
		// The key file is read again on every call; an IOException reaches the caller through the
		// declared throws clause.
		InputStream fis 		= PrisaLinRALVODEX.getContext().getResources().getAssets().open("public_key.der");

		ByteArrayOutputStream out 	= new ByteArrayOutputStream();

		byte[] buffer			= new byte[1024];

		int read;

		while ((read = fis.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			buffer			= new byte[1024];
		}

		fis.close();

		// The DER bytes are parsed as an X.509-encoded public key.
		X509EncodedKeySpec p8EncodedKeySpec 	= new X509EncodedKeySpec(out.toByteArray());

		KeyFactory factory	 						= KeyFactory.getInstance("RSA");

		RSAPublicKey publicKey				   			= (RSAPublicKey)factory.generatePublic(p8EncodedKeySpec);


		// Plain "RSA" leaves the mode and padding to the Bouncy Castle provider. getBytes uses the
		// platform default charset.
		Cipher cipher = Cipher.getInstance("RSA", sBouncyCastleProvider);

		cipher.init(Cipher.ENCRYPT_MODE, publicKey);

		byte[] encryptedInBytes = cipher.doFinal(idCard.getBytes());

		String encodedIdCard = Base64.encodeToString(encryptedInBytes, Base64.DEFAULT);

		// Base64.DEFAULT breaks its output into lines, and removing them gives a single-line
		// string.
		encodedIdCard = encodedIdCard.replaceAll("\\n", "");

		return encodedIdCard;

	}

	/**
	 * Created once when the class loads and reused by each encodeIdCard call.
	 */
	private static BouncyCastleProvider sBouncyCastleProvider = new BouncyCastleProvider();
	
	
	public final static String UTF_8 = "utf-8";
	
	/**
	 * 是否包含表情
	 * @param contents
	 * @return
	 */
	public static boolean isContainEmoji(String... contents) {
		// A null or empty array gives false, and empty entries are skipped. Any character outside
		// regularNumAndLetter's allowed set counts, so "@" or "?" also returns true.
		if (contents != null && contents.length > 0 ) {
			for (String content : contents) {
				if (!isEmpty(content)) {
					Matcher m = regularNumAndLetter.matcher(content);
					if (m.find()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * 是否包含表情
	 * @param contents
	 * @return
	 */
	public static boolean isContainEmoji(String contents) {
		// TextUtils.isEmpty treats only null and "" as empty, so the text "null" is still scanned,
		// and it passes.
		if (TextUtils.isEmpty(contents)) {
			return false;
		}
			Matcher m = regularNumAndLetter.matcher(contents);
			if (m.find()) {
				return true;
			}
		return false;
	}
	
	/**
	 * 匹配表情及特殊字符
	 */
	public static Pattern emoji = Pattern.compile(
			"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"＆\\|;.'/<>&]",
			Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

	/**
	 * 匹配表情及特殊字符（不含分号）
	 */
	public static Pattern emojiHasSemicolon = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\\\\"\uff06\\|'/<>&]",Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
	
	/**
	 * 匹配中文、字母、数字及常用标点以外的字符
	 */
	public static Pattern regularNumAndLetter = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z .,;，；（）(·)0-9-—。#\\s\ud859\ude26]");

	
	/**
	 * 包括emoji表情、标点符号
	 */
	public static Pattern emoJi = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[^\\u4e00-\\u9fa5a-zA-Z0-9-]",Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
	
	
	/**
	 * 匹配消息中允许字符以外的字符
	 */
	public static Pattern regularMsg = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z .,;，；{}:：*（）(·)0-9-—。#「」【】\\s]");

	
	/**
	 * 判断是否匹配收/寄件人姓名、地址、电话号码的规则
	 * @return
	 */
	public static boolean judgeRecAndSendAddressByDot(String sAddress) {
		//判断逗号
		boolean flag=false;
		// sAddress must not be null. Exactly three parts are needed, and split drops trailing
		// empty parts, so "a,b,c," also counts as three. Each comma type is tested on its own.
		if(sAddress.contains(",")){
			String[] split = sAddress.split(",");	
			int num=split.length;
			if(3== num){
				flag=true;
			}
		}
		if(sAddress.contains("，")){
			String[] split = sAddress.split("，");	
			int num=split.length;
			if(3== num){
				flag=true;
			}
		}
		return flag;
	}
	
	
	/**
	 * 判断是否匹配收/寄件人姓名、地址、电话号码的规则
	 * @return
	 */
	public static boolean judgeRecAndSendAddressByDoubleSpace(String sAddress) {
		//判断双空格
		boolean flag=false;
		// Only a run of exactly two spaces splits, so "a  b  c" gives three parts and true.
		if(sAddress.contains("  ")){
			String[] split = sAddress.split("  ");	
			int num=split.length;
			if(3== num){
				flag=true;
			}
		}
		return flag;
	}
	/**
	 * 返回收/寄件人信息 Index - 0 姓名 Index - 1 详细地址 Index - 2 联系电话
	 * 
	 * @param str
	 * @return 姓名 地址 电话
	 */
	public static String[] splitBySpaceOrOneDotOrDoubleDot(String str) {

		String[] strings = new String[3];
		if(CommonUtil.notNull(str)){

			// Later delimiters win. For "Tom Lee,Road 1,138", the space split gives three parts,
			// and then the comma split replaces it, giving ["Tom Lee", "Road 1", "138"].
			if (str.contains(" ")) {
				String[] items = str.split(" ");
				int num = items.length;
				if(2<num){
					strings = items;
				}
			}
			if(str.contains(",")){
				String[] items = str.split(",");
				int num = items.length;
				if(2<num){
					strings = items;
				}
			}
			if(str.contains("，")){
				String[] items = str.split("，");
				int num = items.length;
				if(2<num){
					strings = items;
				}
			}
		}

		// With no split of more than two parts, the default three-slot array is filled as [str,
		// "", ""].
		if (strings.length != 3) {
			strings[0] = str;
			strings[1] = "";
			strings[2] = "";
		}

		return strings;
	}
	
	/**
	 * 返回字符串中是否含有特殊字符
	 * 
	 * @param sSign
	 * 
	 */
	public static boolean isSpecialChar(String sSign) {
		
		// Spaces, newlines, carriage returns and tabs also count as special, so any text with a
		// space returns true.
		String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？♠♥♣◆]|\n|\r|\t";
		
		Pattern pattern = Pattern.compile(regEx);
		Matcher m = pattern.matcher(sSign);
		
		if(m.find()){
			return true;
		}
		
		return false;

	}
	
	
	
	/**
	 * 按空格分割返回数组
	 * @param str
	 * @return
	 */
	public static String[] splitByOneSpace(String str) {

		
		String[] items = null;
			// Returns null only when there is no space; otherwise the split array is returned
			// whatever its length. For example, "abc " gives ["abc"] because trailing empty parts
			// are dropped.
			if (str.contains(" ")) {
				 items = str.split(" ");
				int num = items.length;
				if(1 < num){
					return items;
				}
			}
		return items;
	}
	
	
	
	/**
	 * 判断字符串是否全部为汉字
	 */
	public static boolean isChinese(String strName) {
		char[] ch = strName.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			// Allowed characters run from 0x4E00 inclusive to 0x9FA5 exclusive; an empty string
			// returns true.
			if (!((0x4E00 <= c) && (c < 0x9FA5))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 从内容中匹配并获取电话号码
	 * 
	 * @param str
	 * @return
	 */
	public static String matchingNumAndGang(String str) {
		String regEx = "[^0-9-]+";
		Pattern pattern = Pattern.compile(regEx);

		// Splits on runs of anything other than digits and hyphens, and returns the first piece
		// that CheckHelper.checkMobile accepts.
		String[] arys = pattern.split(str);
		for (int i = 0; i < arys.length; i++) {
			if (arys[i].matches("[0-9-]+")) {
				if (CheckHelper.checkMobile(arys[i], true)) {
					return arys[i];
				}
			}
		}
		
		// As a side effect a toast is shown before "" is returned.
		UIUtils.showToastSafe("电话号码不正确");
		return "";
	}
	
	/**
	 * 返回字符串前文字
	 */
	public static String substring(String str, int maxLength){
		if(isEmpty(str))
			return "";
		// For example, ("abcdef", 3) gives "abc...", so the result can run three characters past
		// maxLength.
		return str.length() > maxLength ?
			str.substring(0, maxLength) + "...":str;
	}

	public static String getInsuranceType(String type) {
		if (isEmpty(type)) {
			return "未知险种";
		}

		switch (type) {
			case "0":
				return "交强险";
			case "1":
				return "商业险";
		}
		return "未知险种";
	}

	/**
	 * 金额保留小数位
	 */
	public static String getKeepdecimal(String price,int num){
		if(isEmpty(price)||".".equals(price)){
			return "0.00";
		}
		if(num <= 0){
			// The value is cut toward zero, so "12.9" gives "12"; non-numeric text throws
			// NumberFormatException.
			int mPrice=(int)Double.parseDouble(price);
			return mPrice+"";
		}else if(price.startsWith(".")){//以小数点开头
			// ".5" with 2 places gives "0.50", and ".567" gives "0.56", cut rather than rounded.
			String number = price.split("\\.")[1];
			if(number.length()<num){
				StringBuffer str = new StringBuffer(number);
				for(int i=number.length();i<num;i++){
					str.append("0");
				}
				return "0."+str;
			}else{
				return "0."+number.substring(0, num);
			}
		}else{
			StringBuffer str = new StringBuffer();
			if(price.contains(".")){//含小数点
				String[] strings = price.split("\\.");
				// "12." splits to just ["12"], so the zeros are appended to the whole price,
				// giving "12.00".
				if(strings.length==1){
					for(int i=0;i<num;i++){
						str.append("0");
					}
					return  price+str;
				}else{
					if(strings[1].length()<num){
						str.append(strings[1]);
						for(int i=0;i<(num-strings[1].length());i++){
							str.append("0");
						}
						return  strings[0]+"."+str;
					}else{
						// Extra digits are cut, not rounded: "3.14159" with 2 places gives "3.14".
						return strings[0]+"."+strings[1].substring(0,num);
					}
				}
			}else{//为整数
				for(int i=0;i<num;i++){
					str.append("0");
				}
				// "5" with 2 places gives "5.00".
				return price+"."+str;
			}
		}
	}
	/**
	 * @Title: generateUniqueIdentification
	 * @Description: 生成唯一识别码，17位时间戳(精确到毫秒)加7位随机数
	 */
	public static String generateUniqueIdentification(){
		// 17 timestamp characters plus 7 random digits give 24 characters.
		String iden = DateFormatUtils.getCurrentDate("yyyyMMddHHmmssSSS");
		return iden + randomData();
	}


	/**
	 * @Title: randomData
	 * @Description: 随机生成0至9里面的7个数
	 */
	private static String randomData(){
		StringBuilder randomstr = new StringBuilder();
		// A new Random is made per call, and each of the 7 digits is drawn separately from 0 to 9.
		Random rand = new Random();
		for (int i = 0; i < 7; i++) {
			randomstr.append(rand.nextInt(10));
		}
		return randomstr.toString();
	}

	/**
	 * 3DES加密
	 * @param src
	 * @param keyBytes
	 * @return
	 * @throws Exception
	 */
	public static String encrypt3DES(byte[] src, byte[] keyBytes) throws Exception {
			// Plain "DESede" uses the provider's default mode and padding; init throws
			// InvalidKeyException for a key the provider rejects.
			SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypt = cipher.doFinal(src);
			// Base64.DEFAULT keeps its line breaks here, unlike encodeIdCard.
			String result = new String(Base64.encode(encrypt,Base64.DEFAULT),"UTF-8");
			return result;
	}

	/**
	 * 截取形式是第一位+16个星号+最后一位
	 * @param str
	 * @return
	 */
	public static String subIntercept(String str) {
		String ste = "";
		if (isEmpty(str)) {
			return ste;
		}
		// The star count is fixed at 16 whatever the length: "AB" gives "A****************B", and
		// a single "A" gives "A" + 16 stars + "A".
		String star =  "****************";

		ste = str.substring(0, 1) +
				star +
				str.substring(str.length() - 1, str.length());

		return ste;
	}

	/**
	 * 判断是否是数字
	 */
	public static boolean isNumeric(String str){
		// The * quantifier accepts the empty string, so isNumeric("") is true; signs and decimal
		// points fail.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}


	public static String getSendAndReceiveName(String name,int len) {

		if (isEmpty(name)) {
			return "";
		}
		if (name.length()<=len){
			return name;
		}


		// The result keeps len - 1 characters plus "...": ("abcdef", 4) gives "abc...".
		return name.substring(0, len - 1) + "...";
	}



	public static String getSendAndReceivePhone(String phone) {

		if (isEmpty(phone)) {
			return "";
		}
		// Longer values keep the first 3 and last 4 characters: "13812345678" gives "138****5678".
		if (phone.length() <= 6) {
			return phone;
		}

		return phone.substring(0, 3) +
				"****" +
				phone.substring(phone.length() - 4, phone.length());

	}

	/**
	 * 生成哈希值
	 *
	 * @param str
	 * @return
	 */
	public static String getHash(String str) {
		// String.hashCode is fixed for a given text and can be negative; different strings can
		// share one value.
		int hash = str.hashCode();
		return hash + "";
	}

	/**
	 * 判断是否是表情和特殊字符
	 * @param input
	 */
	public static boolean isEmojiAndSpecialStr(String input) {
		Matcher matcher = regularNumAndLetter.matcher(input);
		if (matcher.find()) {
			return true;
		}

		return false;

	}

	/**
	 * 手机号码脱敏处理
	 * @param phone
	 * @return
	 */
	public static String maskPhoneNum(String phone){
		if(isEmpty(phone)){
			return "";
		}
		
		//手机号码的长度
		int len = phone.length();
		//长度不超过3不处理
		if(len <=3){
			return phone;
		}
		//长度小于11和大于等于11分开处理
		if(len<11){
			// Below 11 characters, all but the first 3 are starred, since "." matches any
			// character: "1234567" gives "123****".
			return phone.substring(0,3)+phone.substring(3,len).replaceAll(".","*");
		}
		//结束下标(根据长度-后4位到长度)
		int end =len-4;
		//前缀
		String pre = phone.substring(0, 3);
		//中间
		String midd = phone.substring(3,end);
		//结束位(根据长度-后4位到长度)
		String last = phone.substring(end,len);
		// From 11 characters on, the first 3 and last 4 are kept and each middle character becomes
		// one star.
		return pre+midd.replaceAll(".","*")+last;
	}

	/**
	 * 身份证脱敏处理
	 */
	public static String maskIDCard(String idcard){
		// Each run of three or more word characters becomes its first character, 16 stars and its
		// last character: "A12345B" gives "A****************B". Shorter runs stay unchanged.
		String pattern = "(\\w{1})(\\w+)(\\w{1})";
		return idcard.replaceAll(pattern, "$1****************$3");
	}

	/**
	 * 判断是否是自营包裹
	 * @param memberType
	 * @return true 是自营包裹 false 非自营包裹
	 */
	public static boolean isOpJJMTag(String memberType) {
		// Both checks use equals, so an empty or null memberType gives false.
		return equals(memberType, "member_hdcode_ywy")
				|| equals(memberType, "member_hdcode");
	}

	/**
	 * 获取滞留件数
	 */
	public static Integer getAgingThingNumber(WaitPrintListModel model) {
		// Returns one less than the stored count and never goes below 0: 3 gives 2, and 0 gives 0.
		// model must not be null.
		if (model.getAgingThingNumber() >= 1) {
			return model.getAgingThingNumber() - 1;
		}

		return 0;
	}

	//校验订单是否要改需要指定打印方式
	public static boolean checkIsChange(String payType, String number){
		boolean flag = false;
		// Each payment label must pair with its code; for the last case, payType only needs to
		// contain "月结".
		if (equals("在线支付",payType)){
			if(equals("onlinepay",number)){
				flag = true;
			}
		}else if (equals("现付",payType)){
			if(equals("cashpay",number)){
				flag = true;
			}
		}else if (isContains(payType,"月结")){
			if(equals("mo_pay",number)){
				flag = true;
			}
		}

		return flag;
	}


	//只有名片时截取
	public static String maxLengthFour(String maxLengthFour){
		if(isEmpty(maxLengthFour))
			return "";
		// Text under 4 characters is kept whole; otherwise its first 3 are kept: "abcd" gives
		// "abc·名片".
		return maxLengthFour.length() < 4 ?
				maxLengthFour + "·名片" : maxLengthFour.substring(0, 3) + "·名片";
	}

	/**
	 * 是否是会员订单
	 * @return true是 false不是
	 */
	public static boolean checkMemberOrder(ReceiveModel model) {
		if (model == null){
			return false;
		}

		// Online, WeChat-score or Alipay-score payment counts only when the order type is not
		// "topay" and the month-clear flag is not "1".
		return (equals("onlinepay", model.getPayType()) || equals("wechatScore",model.getPayType())||
				CommonUtil.isAlipayScore(model))&& !equals("topay",model.getOrderType())&&!equals("1", model.getIsMonthClear());
	}

	/**
	 * 是否是会员订单
	 * @return true是 false不是
	 */
	public static boolean checkMemberOrder(String payType,ReceiveModel model) {
		if (model == null){
			return false;
		}

		// Here only an explicit payType of "onlinepay" qualifies; the model supplies just the
		// order type and the month-clear flag.
		return equals("onlinepay", payType)&& !equals("topay",model.getOrderType())&&!equals("1", model.getIsMonthClear());
	}

	/**
	 * 返回是否已支付（支付状态为1或4）
	 * @param model 订单
	 * @return true是 false不是
	 */
	public static boolean checkPayStatus(ReceiveModel model) {
		if (model == null){
			return false;
		}

		// Only the exact texts "1" and "4" count; empty values give false.
		return equals("1", model.getPayStatus())|| equals("4", model.getPayStatus());
	}


	/**
	 * 是否是特殊签收类型 客户拒收、退回件、送去无人，客户手机联系不上、自提件、超区
	 * @param reason 影响签收的原因
	 * @return true是 false不是
	 */
	public static boolean isSpecialSign(String reason) {
		// Needs a whole-text match with one of the listed reasons, not a substring.
		return equals("客户拒收", reason) || equals("退回件", reason)
				|| equals("送去无人，客户手机联系不上", reason)
				|| equals("自提件", reason)
				|| equals("超区", reason);
	}

	/*
	 * 设置大小字体
	 */
	public static SpannableString setSpanName(SpannableString spanName,int startIndex,int endIndex){
		// The size 34 is in pixels, since no dip flag is given; the same object passed in is
		// changed and returned.
		spanName.setSpan(new AbsoluteSizeSpan(34),startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return spanName;
	}
	/**
	 * 删除外部存储中的 yundabmapp/devsn_new.txt 文件
	 */
	public  static void deleteDevsn(){
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yundabmapp"+
				File.separator + "devsn_new.txt";
		// The devsn preference is cleared only when an exception is thrown, not after a normal
		// delete; the delete result is ignored.
		try {
			File devsn = new File(path);
			if (devsn.exists()){
				devsn.delete();
			}
		}catch (Exception e){
			// 移除设备序列号
			SPController.getInstance().setValue("devsn", "");
			e.printStackTrace();
		}
	}

	/**
	 * 按 UTF-8 读完输入流并返回其内容，读取出错时返回 null；流由本方法关闭
	 */
	public static String convertStreamToString(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			// Reads until the end of the stream.
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The bytes are decoded as UTF-8.
			return out.toString("UTF-8");
		} catch (java.io.IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// The stream is closed on success and on failure alike.
				is.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	}
}
