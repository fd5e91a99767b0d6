/*
 * Validates waybill numbers for the kd and ky business types. validate sends numbers with a KY
 * prefix to an 18-digit format check and all others to doValidate. doValidate strips a YD prefix
 * and accepts 13-digit numbers by prefix alone. For 15-digit numbers it recomputes a two-digit
 * code from the first 13 digits, using the ShipIdRuleType chosen by prefix. The padding and prefix
 * helpers at the end support that computation.
 */
package com.calvorio.waybillcenter.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShipIdRuleUtil {
   private  static final  String EMPTY= "";
 
   private static final  String SPACE= " ";
 
   private   static final int PAD_LIMIT = 8192;
 
   /**
    * The prefix groups are tried in the order Milavan, PDD, JD, default, so a number matching more
    * than one group uses the first.
    */
   private static final String[] PREFIX_MILAVAN = {"43", "44", "45", "429",};
 
   private static final String[] PREFIX_PDD = {"46", "47", "48"};
 
   private static final String[] PREFIX_JD = {"428"};
 
   private static final String[] PREFIX_DEFAULT = {"312", "313", "314", "315", "316", "317", "32", "609", "209", "53", "57", "769", "66", "318", "319", "52"};
 
   /**
    * 13-digit numbers starting with any of these are accepted without a check code.
    */
   private static final String[] PRE_THIRTEEN = {"100", "110", "120", "130", "140", "150", "160", "170", "180", "190", "200", "609", "209", "769", "779", "316", "429", "50", "53", "57", "58", "66", "68", "80", "85", "88", "7746"};
 
   /**
    * After any YD prefix is removed, the number must be exactly 13 or 15 digits.
    */
   private static final Pattern ALL_NUMBER = Pattern.compile("^(\\d{13}|\\d{15})$");

   private static final Pattern ALL_NUMBER_18 = Pattern.compile("^\\d{18}$");
 
   public static ValidateRes validate(String shipId) {
      // The prefix compared is the ky enum code uppercased, so the test is case-sensitive: 'KY'
      // followed by exactly 18 digits passes, and lowercase 'ky' goes to the kd branch. shipId
      // must not be null.
      if (shipId.startsWith(BusTypeEnum.KY.getBusType().toUpperCase())){
         String kyShipId =  shipId.substring(2);
         boolean matches = ALL_NUMBER_18.matcher(kyShipId).matches();
         if(matches) return ValidateRes.returnByValidate(BusTypeEnum.KY.getBusMessage(),true);
         return ValidateRes.returnByValidate("",false);
      }else {

         // A kd result carries the kd message only when valid, because returnByValidate clears the
         // message on failure.
         boolean validate = doValidate(shipId);
         return ValidateRes.returnByValidate(BusTypeEnum.KD.getBusMessage(),validate);
      }
 
   }
 
   private static boolean doValidate(String shipId) {
      //加YD前缀后，需要去除该前缀在进行校验
      if (shipId.startsWith("YD")) {
         shipId = shipId.substring(2);
      }
      if (!ALL_NUMBER.matcher(shipId).matches()) {
         return false;
      }
      // A 13-digit number is accepted by prefix only. For 15 digits, the last two must equal the
      // code computed from the first 13.
      if (shipId.length() == 13) {
         if (startsWithAny(shipId, PRE_THIRTEEN)) {
            return true;
         } else {
            return false;
         }
      }
 
      if (startsWithAny(shipId, PREFIX_MILAVAN)) {
         return validate(shipId, ShipIdRuleType.MILAVAN);
      } else if (startsWithAny(shipId, PREFIX_PDD)) {
         return validate(shipId, ShipIdRuleType.PDD);
      } else if (startsWithAny(shipId, PREFIX_JD)) {
         return validate(shipId, ShipIdRuleType.JD);
      } else if (startsWithAny(shipId, PREFIX_DEFAULT)) {
         return validate(shipId, ShipIdRuleType.DEFAULT);
      } else {
         return false;
      }
   }
 
 
   /**
    * Tries every function of the rule type and accepts on the first whose code matches the final
    * two digits. Any exception counts as invalid.
    */
   private static boolean validate(String shipId, ShipIdRuleType ruleType) {
      try {
         ShipIdRuleType.Func[] functions = ruleType.getEnlargeAlgorithm();
         for (ShipIdRuleType.Func f : functions) {
            if (shipId.endsWith(getValidateNUm(shipId, f))) {
               return true;
            }
         }
      } catch (Exception e) {
      }
      return false;
 
   }
 
 
   /**
    * 得到运单校验码
    *
    * @param shipId   运单号
    * @param ruleType 规则函数类型
    * @return 校验码字符串
    */
   public static String getValidateNUm(String shipId, ShipIdRuleType ruleType) {
      // Only single-function rule types are allowed here, since one code must be returned. All
      // four types in ShipIdRuleType have exactly one function.
      if (ruleType.getEnlargeAlgorithm().length != 1) {
         throw new IllegalArgumentException("invalid multiple rule func");
      }
      return getValidateNUm(shipId, ruleType.getEnlargeAlgorithm()[0]);
   }
 
   /**
    * 得到运单校验码
    *
    * @param shipId       运单号
    * @param ruleFunction 规则函数
    * @return 校验码字符串
    */
   public static String getValidateNUm(String shipId, ShipIdRuleType.Func ruleFunction) {
      // Sums the function over the first 13 characters, pairing each with the next one and the
      // 13th with '0'. It keeps the last two digits of the total and left-pads with '0' only when
      // the total is below 10. With DEFAULT, 5200000240146 totals 21090, so the code is 90. The
      // number needs at least 13 characters or charAt throws.
      long validateNum = 0;
      for (int i = 0; i < 12; i++) {
         validateNum += ruleFunction.apply(shipId.charAt(i), shipId.charAt(i + 1));
      }
 
      validateNum += ruleFunction.apply(shipId.charAt(12), '0');
 
      String str = validateNum + "";
      str = right(str, 2);
      str = leftPad(str, 2, "0");
      return str;
   }
 
 
   /**
    * Pads with repeated copies of padStr, cut to fit, and a null or empty pad becomes a space.
    * Single-character pads up to PAD_LIMIT go to the char overload; with size 2, '5' becomes '05'.
    */
   private static String leftPad(final String str, final int size, String padStr) {
      if (str == null) {
         return null;
      }
      if (isEmpty(padStr)) {
         padStr = SPACE;
      }
      final int padLen = padStr.length();
      final int strLen = str.length();
      final int pads = size - strLen;
      if (pads <= 0) {
         return str; // returns original String when possible
      }
      if (padLen == 1 && pads <= PAD_LIMIT) {
         return leftPad(str, size, padStr.charAt(0));
      }
 
      if (pads == padLen) {
         return padStr.concat(str);
      } else if (pads < padLen) {
         return padStr.substring(0, pads).concat(str);
      } else {
         final char[] padding = new char[pads];
         final char[] padChars = padStr.toCharArray();
         for (int i = 0; i < pads; i++) {
            padding[i] = padChars[i % padLen];
         }
         return new String(padding).concat(str);
      }
   }
 
 
   /**
    * For more than PAD_LIMIT pads this hands off to the String overload, which does not call back
    * here in that case, so the two overloads cannot recurse endlessly.
    */
   private static String leftPad(final String str, final int size, final char padChar) {
      if (str == null) {
         return null;
      }
      final int pads = size - str.length();
      if (pads <= 0) {
         return str; // returns original String when possible
      }
      if (pads > PAD_LIMIT) {
         return leftPad(str, size, String.valueOf(padChar));
      }
      return repeat(padChar, pads).concat(str);
   }
 
   /**
    * 获取一个字符串中从某个位置到结尾的字符串，如果参数为null或者长度小于0，
    * 异常，如果长度大于字符串长度，则返回原串
    *
    * @param str 要截取的字符串
    * @param len 要获取的长度
    * @return 截取后的字符串
    */
   private static String right(final String str, final int len) {
      // A negative length gives an empty string, and a length at least as long as the string
      // returns it whole. For '21090' and 2 the result is '90'.
      if (str == null) {
         return null;
      }
      if (len < 0) {
         return EMPTY;
      }
      if (str.length() <= len) {
         return str;
      }
      return str.substring(str.length() - len);
   }
 
   private static String repeat(final char ch, final int repeat) {
      if (repeat <= 0) {
         return EMPTY;
      }
      final char[] buf = new char[repeat];
      for (int i = repeat - 1; i >= 0; i--) {
         buf[i] = ch;
      }
      return new String(buf);
   }
 
   /**
    * Returns on the first matching prefix. A null or empty input or prefix list gives false.
    */
   private static boolean startsWithAny(final String sequence, final String... searchStrings) {
      if (isEmpty(sequence) || isEmpty(searchStrings)) {
         return false;
      }
      for (final String searchString : searchStrings) {
         if (sequence.startsWith(searchString)) {
            return true;
         }
      }
      return false;
   }
 
   private static boolean isEmpty(final CharSequence cs) {
      return cs == null || cs.length() == 0;
   }
 
   private static boolean isEmpty(final Object[] array) {
      return array == null || array.length == 0;
   }
 
   /**
    * Prints each sample number followed by its DEFAULT code, then validates a sample 15-digit
    * number. It also tests that number separately against a standalone pattern with find, which
    * matches anywhere in the input.
    */
   public static void main(String[] args) {
      String[] shipId = new String[]{
            "5200000240146",
            "5200000240147",
            "5200000228129",
            "5200000234140",
            "5200000228130",
            "5200000243119",
            "5200000238095",
            "5200000236117",
            "5200000235156",
            "5200000230141",
            "5200000230142",
            "5200000239104"
      };
      for (int i = 0; i < 12; i++) {
         String code = shipId[i];
         System.out.println(code + getValidateNUm(code, ShipIdRuleType.DEFAULT));
      }
      ValidateRes validate = validate("528679977150192");
      System.out.println(validate.isValidate());
      String s = "((([1][0-9])|20|3[0-1]|3[0-9]|42|43|44|45|46|47|48|50|51|52|53|57|58|60|66|68|76|80|85|88|90)\\d{13}|(77000|77001)\\d{10}|(YD)\\d{15})";
      Pattern compile = Pattern.compile(s);
      Matcher matcher = compile.matcher("528679977150192");
      if(matcher.find()){
         System.out.println("true");
         return;
      }
      System.out.println("false");
   }
}
