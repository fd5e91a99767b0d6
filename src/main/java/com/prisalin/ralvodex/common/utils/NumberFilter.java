/*
 * Limits edit text to digits and a point, within a maximum and an optional minimum, with at most
 * pointerLength digits after the point. filter builds the text that an edit would produce and
 * accepts input as typed. It refuses an edit by returning an empty string, or by returning the
 * replaced part of dest unchanged. Refusals caused by the limits show toast, and flag 1 also
 * forbids the value zero.
 */
package com.prisalin.ralvodex.common.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberFilter implements InputFilter {
    private static final String EMPTY = "";
    private static final String POINTER = ".";
    private static final String ONE = "1";
    private static final String ZERO_POINTER = "0.";
    private static final String ZERO = "0";
    private static final String DOUBLE_LINE = "--";

    // 小数点后面位数，默认是2
    public static int POINTER_LENGTH = 2;
    /**
     * Copied from POINTER_LENGTH at construction, so changing that static later affects only
     * filters created afterwards.
     */
    private int pointerLength = POINTER_LENGTH;
    private Pattern pattern;
    /**
     * Stays null unless the three-argument constructor with a minimum is used; only then does the
     * range check below apply.
     */
    private Integer min;
    private int max;
    private String toast;
    /**
     *  控制0.0这种情况
     */
    private int flag;

    public NumberFilter(int max, String toast) {
        super();
        this.min = null;
        this.max = max;
        this.toast = toast;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    public NumberFilter(int min, int max, String toast) {
        super();
        this.min = min;
        this.max = max;
        this.toast = toast;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    public NumberFilter(int max, String toast, int flag) {
        super();
        this.max = max;
        this.toast = toast;
        this.flag = flag;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    public NumberFilter(int max, String toast, int pointerLength, String s) {
        super();
        this.max = max;
        this.toast = toast;
        this.pointerLength = pointerLength;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String input = source.toString();/*得到输入的字符*/
        String inputed = dest.toString();/*得到已经输入的字符*/

        if (TextUtils.isEmpty(input)) {/*如果是空字符，就直接返回空（删除先前的键入）*/

            /*例如：0.，若输入选中1，将“.”前的字符给删除了，实际并不删除“.”后的字符。
            则dstart == 0，表明输入框之前没有字符，但是dest为0.，所以返回字符0*/
            if (dstart == 0
                    && inputed.indexOf(POINTER) == 1) {
                // Deleting the first char of 5.3 would leave .3, so 0 is returned as the
                // replacement and the field reads 0.3.
                return ZERO;
            }
            return EMPTY;
        }

        /*输入内容包含“--”时，直接返回“--”*/
        if (input.contains(DOUBLE_LINE)) {
            // Any source containing two dashes passes through unchanged and skips every later
            // check.
            return DOUBLE_LINE;
        }

        Matcher matcher = pattern.matcher(source);

        if (inputed.contains(POINTER)) {   /*如果已经输入的字符里面包含小数点*/

            /*不合法（非数字和小数点）*/
            if (!matcher.matches()) {
                return EMPTY;
            }

            /*输入的字符是“.”*/
            if (POINTER.equals(input)) {
                return EMPTY;
            }

            int index = inputed.indexOf(POINTER);

            int length = inputed.trim().length();

            /*已达到小数位数上限，且输入位置在小数点之后*/
            if (length - index > this.pointerLength) {
                if (dstart > index) {
                    return EMPTY;
                }
            }
        } else { /*如果已经输入的字符不包含小数点*/

            /*如果不是数字也不是小数点*/
            if (!matcher.matches()) {
                return EMPTY;
            }

            /*如果输入小数点，并且是第一个字母*/
            if (POINTER.equals(source) && dstart == 0) {
                // A leading point becomes 0., or 1 when flag is 1.
                if (1 == flag) {
                    return ONE;
                } else {
                    return ZERO_POINTER;
                }
            }

            /*如果输入0 并且是第一个字母*/
            if (ZERO.equals(source) && dstart == 0) {
                if (1 == flag) {
                    /*flag 为 1 时不直接放行，交由后面的校验*/
                } else {
                    return ZERO;
                }
            } else if (!input.equals(POINTER)
                    && dstart == 1
                    && inputed.equals(ZERO)) {
                return EMPTY;
            } else if (!input.equals(POINTER)
                    && dstart == 1
                    && inputed.equals(ZERO)) {
                return EMPTY;
            }
        }

        // Splices input into dest over dstart..dend; typing 3 at the end of 12 gives 123, which is
        // then parsed and range-checked.
        String replaceSource = inputed.substring(0, dstart) + input + inputed.substring(dend, inputed.length());
        double value;
        try {
            value = Double.parseDouble(replaceSource);
        } catch (NumberFormatException e) {
            // Text that does not parse as a number, such as two points, is refused.
            return EMPTY;
        }

        /*用户最小值、最大值校验*/
        if (min != null) {
            if (value > max || value < min) {
                if (null != toast) {
                    UIUtils.notRepeatToast(toast);
                }
                // Returning the replaced span of dest keeps the field as it was. For a plain
                // insertion that span is empty, so with max 100 typing 9 after 99 adds nothing.
                return dest.subSequence(dstart, dend);
            }
        }
        if (value > max) {
            UIUtils.notRepeatToast(toast);
            return dest.subSequence(dstart, dend);
        } else if (1 == flag && 0 == value) {
            UIUtils.notRepeatToast(toast);
            return dest.subSequence(dstart, dend);
        }
        return input;
    }
}
