package com.milavan.login.api;

import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.ApiModel;

/**
 * 服务端返回的业务错误，highlight 为提示中要突出显示的部分
 */
public class HighLightError implements ApiModel {

    /**
     * 支付宝未实名认证
     */
    public static final String CODE_UN_CERTIFIED = "ALIPAY_UNCERTIFIED";

    public String error_code;

    public String error_msg;

    public String highlight;

    public HighLightError() {
    }

    /**
     * 由请求异常生成：TOP 错误取其子错误码和信息，其他异常取异常信息
     */
    public HighLightError(Throwable e) {
        if (e instanceof TopException && ((TopException) e).topError != null) {
            error_code = ((TopException) e).topError.sub_code;
            error_msg = ((TopException) e).topError.sub_msg;
        } else if (e != null) {
            error_msg = e.getMessage();
        }
    }

    public boolean isUnCertified() {
        return CODE_UN_CERTIFIED.equals(error_code);
    }

    @Override
    public String toString() {
        return "HighLightError{error_code='" + error_code + "', error_msg='" + error_msg + "'}";
    }
}
