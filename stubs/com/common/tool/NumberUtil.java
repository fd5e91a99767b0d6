// Stand-in for the call SDK's tool library (com.common.tool): checks and normalises dialled
// numbers. A local fixed-line number (no leading 0 or 1, as many digits as the preferred area's
// local numbers) gets the preferred area code, written "code-number".
package com.common.tool;

public class NumberUtil {
    private static String prefAreaCode = "";
    private static int prefLength;

    public static synchronized void setPrefAreaCode(String areaCode, int localLength) {
        prefAreaCode = areaCode == null ? "" : areaCode;
        prefLength = localLength;
    }

    /** True when the number holds a character that cannot be dialled (anything but digits, +, - and spaces). */
    public static boolean hasLegalChar(String number) {
        return number != null && !number.matches("[0-9+\\- ]*");
    }

    /** Short service numbers (3 or 4 digits, emergency numbers among them) cannot be called. */
    public static boolean isUnSupportNumber(String number) {
        int digits = getDisplayNumber(number).replace("+", "").length();
        return digits == 3 || digits == 4;
    }

    public static synchronized String getCloudNumber(String number) {
        String digits = getDisplayNumber(number);
        if (!prefAreaCode.isEmpty() && digits.length() == prefLength && digits.matches("[2-9][0-9]*")) {
            return prefAreaCode + "-" + digits;
        }
        return digits;
    }

    /** The number without hyphens and spaces. */
    public static String getDisplayNumber(String number) {
        return number == null ? "" : number.replaceAll("[\\- ]", "");
    }

    /** True when converted is the original number with an area code put in front. */
    public static boolean hasAddAreaCode(String original, String converted) {
        String digits = getDisplayNumber(original);
        return converted != null && converted.length() > digits.length() && converted.endsWith(digits);
    }
}
