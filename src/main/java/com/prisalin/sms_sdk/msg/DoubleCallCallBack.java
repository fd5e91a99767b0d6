package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.net.DoubleCallRes;

/**
 * 双呼（回拨）结果回调
 */
public interface DoubleCallCallBack {

    void onTrueMsg(DoubleCallRes.Response response);

    void onFalseMsg(DoubleCallRes.Response response);

    void onErrorMsg(String errorMsg);
}
