package com.prisalin.ralvodex.common.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Description: 震动工具类
 */
public class VibratorUtil {

    /**
     * Function: 该方法让手机震动milliseconds ms，设备无振动器时无效
     *
     * @param context      上下文
     * @param milliseconds 震动的时长，单位是毫秒
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib.hasVibrator()) {
            vib.vibrate(milliseconds);
        }
    }

    /**
     * Function: 该方法按照pattern参数中的数组以毫秒为单位轮流开启/关闭震动，echo为false则不循环，否则从下标1开始进行循环，设备无振动器时无效
     *
     * @param context 上下文
     * @param pattern 震动时间间隔数组
     * @param echo    是否重复 true-重复 false-不重复
     */
    public static void vibrate(Context context, long[] pattern, boolean echo) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib.hasVibrator()) {
            vib.vibrate(pattern, echo ? 1 : -1);
        }
    }
}
