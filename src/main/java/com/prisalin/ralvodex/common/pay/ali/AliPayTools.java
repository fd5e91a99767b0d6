/*
 * Builds a quoted key="value" authorization string for Alipay account auth, RSA-signs it with
 * RSA_PRIVATE through SignUtils, and reports the outcome through onAuthListener. auth runs an
 * AsyncTask whose result string is parsed into an AuthResult on the UI thread in onPostExecute.
 * That AuthResult is then routed to the success or the failure callback.
 */
package com.prisalin.ralvodex.common.pay.ali;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.utils.DateFormatUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPayTools {
    public Activity mActivity;
    public static String app_id = "YOUR_APP_ID";
    // 商户RSA私钥
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    public static final String pid = "YOUR_PARTNER_ID";
    public static final String target_id = "YOUR_TARGET_ID";

    public AliPayTools(Activity activity) {
        mActivity = activity;
    }

    /**
     * 获取支付宝授权码的回调
     */
    public interface onAuthListener {
        void onAuthSuccess(AuthResult result);

        void onAuthFailed(AuthResult result);
    }

    public void auth(final onAuthListener listener) {
        String info = getAuthInfo();
        String sign = sign(info);

        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getSignType();
        AsyncTask<Object, Integer, String> t = new AsyncTask<Object, Integer, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // 解析授权结果(字符串格式)
                AuthResult authResult = new AuthResult(result);
                // Success needs both status "9000" and code "200". TextUtils.equals treats a null
                // field as unequal to these, so missing values take the failure path.
                if (TextUtils.equals(authResult.getResultStatus(), "9000")
                        && TextUtils.equals(authResult.getResultCode(), "200")) {
                    listener.onAuthSuccess(authResult);
                } else {
                    // 其他状态值则为授权失败
                    listener.onAuthFailed(authResult);
                }
            }
        };

        t.execute();
    }

    /**
     * 拼接授权参数，格式为 参数="参数值"，以 & 连接
     */
    public String getAuthInfo() {
        // Field order and quoting are fixed because the signature is computed over this exact
        // string; for example, the output begins apiname="com.alipay.account.auth"&app_id="..."
        // and ends with &sign_date="...".
        String info = "apiname=\"com.alipay.account.auth\"&app_id=\"" + app_id + "\"";

        info += "&" + "app_name=\"mc\"";

        info += "&" + "auth_type=\"AUTHACCOUNT\"";

        info += "&" + "biz_type=\"openservice\"";

        info += "&" + "pid=\"" + "YOUR_PARTNER_ID" + "\"";

        info += "&" + "product_id=\"WAP_FAST_LOGIN\"";

        info += "&" + "scope=\"kuaijie\"";

        info += "&" + "target_id=\"YOUR_TARGET_ID\"";
        // sign_date is the current time formatted with dateFormatYMDHMS, so each call yields a
        // different string and therefore a different signature.
        info += "&" + "sign_date=\"" + getSignDate() + "\"";
        return info;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Returns the fragment sign_type="RSA" in the same quoted format that getAuthInfo uses.
        return "sign_type=\"" + "RSA" + "\"";
    }

    public String getSignDate() {
        return DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
    }

}
