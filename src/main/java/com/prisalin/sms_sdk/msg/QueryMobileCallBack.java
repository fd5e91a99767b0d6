package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.net.QueryMobileNumberRes;

/**
 * 运单号查询手机号结果回调
 */
public interface QueryMobileCallBack {

    void onTrueMsg(QueryMobileNumberRes.Response response);

    void onFalseMsg(QueryMobileNumberRes.Response response);

    void onErrorMsg(String errorMsg);
}
