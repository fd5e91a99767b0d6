/*
 * Classifies the running device into one of three groups by reading the Android model string,
 * normalising it and comparing it against fixed model names. Any device whose model is missing or
 * not listed is treated as Mobile.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import android.os.Build;

import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.sms_sdk.msg.util.CommonUtil;

/**
 * 设备机型
 * 
 */
public enum DeviceType {

    Mobile, //手机
    I6200S, //i6200S
    M7; //M7


    public static DeviceType getType() {
        DeviceType type = Mobile; //默认是手机
        // Build.MODEL is logged before any normalisation, so the raw model string of any device
        // can be found in the log.
        String model = Build.MODEL; //设备机型信息
        LogUtils.i(DeviceType.class.getSimpleName(), "model:" + model); //所有的机型都可以从日志中获取
        // When the model is absent or empty, no matching happens and the default Mobile is
        // returned.
        if (CommonUtil.notNull(model)) {
            //preprocess修复设备机型
            model = model.replaceAll("[\\s]+", "");
            model = model.replaceAll("\\(", "(").replaceAll("\\)", ")");
            // Turns full-width brackets into ASCII ones, so "M7（H）" becomes "M7(H)" and matches
            // the M7 group.
            model = model.replaceAll("（", "(").replaceAll("）", ")");
            // Every comparison is against the normalised string, so the listed names must be
            // written with no spaces and with ASCII brackets.
            if (StringUtils.equals(model, "i6200S") || //i6200S
                    StringUtils.equals(model, "i6300S") || //i6300S
                    StringUtils.equals(model, "SQ50") || //SQ50
                    StringUtils.equals(model, "msm8610") || //msm8610
                    StringUtils.equals(model, "M6")) {  //M6
                type = I6200S;
            } else if (StringUtils.equals(model, "i6310") || //i6310
                    StringUtils.equals(model, "i6200") || //i6200
                    StringUtils.equals(model, "i6200Series") || //i6200Series
                    StringUtils.equals(model, "M7(L)") || //M7(L)
                    StringUtils.equals(model, "M7(M)") || //M7(M)
                    StringUtils.equals(model, "M7(H)") || //M7(H)
                    StringUtils.equals(model.trim(), "M7Pro") //M7Pro
                    || StringUtils.equals(model.trim(), "M7pro") //M7pro
                    || StringUtils.equals(model, "M9") //M9
                    || StringUtils.equals(model, "M9.") //M9.
                    || StringUtils.equals(model, "M9C")  //M9C
                    ) {
                type = M7;
            }
        }
        return type;
    }
}
