/*
 * Input filter for money fields that allows only digits and one decimal point, keeps at most two
 * decimals, blocks leading zeros and caps the value at a maximum. Android calls filter on every
 * edit. The returned text replaces the inserted text, and an empty string rejects the insertion.
 * With flag 1 the value may not be zero and a leading point becomes "1"; other flags turn a
 * leading point into "0.".
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RebuildNumberFilter implements InputFilter {
    private static final String DOUBLE_LINE = "--";
    private static final String ZERO = "0";
    private static final String ONE = "1";
    private static final String ZERO_POINTER = "0.";
    private static final String POINTER = ".";
    private static final String EMPTY = "";
    private double max;
    private String toast;
    /**
     * 1 forbids a zero value; any other value, including the default 0 from the two-argument
     * constructor, allows it.
     */
    private int flag;

    private Pattern pattern;


    public static final int POINTER_LENGTH = 2;// 小数点后保留2位小数值
    /**
     *
     * @param max 输入的最大值（包含）
     * @param toast 超过输入最大值提示的Toast内容
     */
    public RebuildNumberFilter(double max,String toast) {
        this.max = max;
        this.toast = toast;
        // Matches only runs of digits and points, including the empty string.
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    public RebuildNumberFilter(double max,String toast,int flag) {
        this.max = max;
        this.toast = toast;
        this.flag = flag;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //新输入的字符串
        String insertText = source.toString();
        //原本的字符串
        String sourceText = dest.toString();
        //判断是否是删除操作
        if (TextUtils.isEmpty(insertText)) {
            //删除首位且小数点位于第二位时
            if(dstart == 0 && sourceText.indexOf(POINTER) == 1){
                //不允许删除 "0"
                return ZERO;
            }
            // Other deletions go through; the branch above puts back "0" when the digit before a
            // point at index 1 is deleted, turning "3.5" into "0.5".
            return EMPTY;
        }
        if (insertText.contains(DOUBLE_LINE)){
            return DOUBLE_LINE;
        }
        // 判断输入的是否是合法字符,不合法过滤
       Matcher matcher = pattern.matcher(source);
        //判断原字符串是否有小数点
        if (sourceText.contains(POINTER)) {
            if (!matcher.matches()) {
                return EMPTY;
            }

            //判断用户输入的字符串是否是小数点
            if ( POINTER.equals(insertText)){
                return EMPTY;
            }

            //获得小数点的位置
            int index = sourceText.indexOf(POINTER);
            //整个字符串的长度减去小数点所在位置的索引
            int margin = sourceText.trim().length() - index;
            //当小数位最多可以输入2位，超过2位则不允许输入字符
            if (margin > POINTER_LENGTH && dstart > index ) {
                return EMPTY;
            }

            //得到整数部分
            double integer = index == 0 ? 0 : Double.parseDouble(sourceText.substring(0, index));
            //判断小数点前面的数值是否大于等于1
            if(integer >= 1){
                //用户输入的字符串不能为0
                if (ZERO.equals(insertText) && dstart == 0) {
                    return EMPTY;
                }
            }else {
                //如果第一个字符为0
                if (ZERO.equals(insertText) && dstart <= index) {
                    return EMPTY;
                }
            }
        } else {
            if (!matcher.matches()) {
                return EMPTY;
            }

            //根据flag决定输入的开头是“0.”还是“1”
            if (POINTER.equals(source) && dstart == 0 ) {
                if(1 == flag){
                    return ONE;
                }
                if (!sourceText.contains(ZERO_POINTER)) {
                    return ZERO_POINTER;
                }
            }else if (ZERO.equals(source) && dstart == 0) {
                if(1 != flag){
                    return ZERO;
                }
            }else if (!insertText.equals(POINTER) && dstart == 1 && sourceText.equals(ZERO)){
                return EMPTY;
            }
        }

        //拼凑出最终的字符串
        String deleteText = sourceText.substring(0, dstart) + insertText + sourceText.substring(dend, sourceText.length());

        double result = 0;
        // Text that can't parse, such as a lone point, leaves result at 0, which flag 1 then
        // refuses.
        try {
            //最终输入的字符串转换成浮点数
            result = Double.parseDouble(deleteText);
        }catch (Exception e){

        }

        /*
         * 如果当前输入的值大于最大值，则不允许再输入
         * flag为1时不允许为0
         */
        if (result > max ){
            UIUtils.notRepeatToast(toast);
            return dest.subSequence(dstart, dend);
        } else if (1 == flag && 0d == result){
            UIUtils.notRepeatToast(toast);
            // Returning the replaced range keeps the existing text unchanged.
            return dest.subSequence(dstart, dend);
        }

        //合法字符返回
        return insertText;
    }
}
