/*
 * Checks a login response for an industrial phone number and offers a dialog that suggests logging
 * in with it.
 */
package com.prisalin.ralvodex.function.user.service;

import android.content.Context;
import android.view.View;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.function.user.net.LoginSafeExRes;

public class UrovoPreProcess {

    /**
     * Returns true when the telephone in the response data passes CommonUtil.notNull. The
     * response, its body and its data must all be non-null.
     */
    public static boolean hasUrovo(LoginSafeExRes response) {
        if (CommonUtil.notNull(response.getBody().getData().getTelephone())) {
            return true;
        }
        return false;
    }

    /**
     * The url argument is inserted into the message as the phone number.
     */
    public static void showDialog(Context context, String url, View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        DialogUtils.createDialog(context, "提示", String.format("你的工业手机号是%s，建议你使用工业手机号登录，密码相同，是否使用工业手机登录", url), "确定", "以后再说", sureListener, cancelListener).show();
    }
}
