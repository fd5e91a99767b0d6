/*
 * Small static helpers: an n-digit random number, seconds shown on a Chronometer, and yuan-to-fen
 * string conversion with BigDecimal.
 */
package com.prisalin.sms_sdk.msg.util;

import android.text.TextUtils;
import android.widget.Chronometer;

import java.math.BigDecimal;

/**
 * 数学工具
 */
public class MathUtils {

    /**
     * 获取N位随机数
     *
     * @param n 位数
     * @return n位随机数
     */
    public static String getRandom(int n) {
        // Gives [1,10), then times 10^(n-1): n=4 with 0.5 yields 5.5*1000, "5500"; the long cast
        // caps results once n passes 18.
        double a = Math.random() * 9D + 1D;
        a = a * Math.pow(10D, n - 1);
        return String.valueOf((long) a);
    }
    /**
     * 获取秒表的总时长
     * 不考虑计时器达到 10小时的情况
     * @return success秒表的总时长 false:0
     * */
    public static int getChronometerSeconds(Chronometer chronometer) {
        String  text = chronometer.getText().toString();
        int i=0;
        // Only H:MM:SS (7 chars, "1:12:32" → 4352) or MM:SS (5 chars) parse; any other length
        // returns 0.
        if(text.length()==7){
            // '1:12:32'-->用冒号分割成字符串数组
            i= Integer.parseInt(text.split(":")[0])*3600+Integer.parseInt(text.split(":")[1])*60+Integer.parseInt(text.split(":")[2]);
        }else if(text.length()==5){
            // '12:32'-->用冒号分割成字符串数组
            i= Integer.parseInt(text.split(":")[0])*60+Integer.parseInt(text.split(":")[1]);
        }

        return i;
    }
/**
 * 元转分
 * */

   public static String yuan2FenInt(String yuanMoney){
       String  fenMoney = "";
       if(!TextUtils.isEmpty(yuanMoney)){
           /***
            * 元转分
            *
            */
           BigDecimal re1=new BigDecimal(yuanMoney);//原始数据
           // "0.015" gives 1.500, stripped to "1.5", so fractions survive; empty input returns "".
           BigDecimal re2=new BigDecimal(100);
           /***
            *
            * stripTrailingZeros()方法的使用
            * 去除尾部0 的处理
            *
            */
           fenMoney = re1.multiply(re2).stripTrailingZeros().toPlainString();
       }
       return fenMoney;
    }
}
