package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.net.AIRecordRes;

/**
 * AI 外呼记录查询结果回调
 */
public interface AiRecordCallBack {

    void onTrueMsg(AIRecordRes.Response response);

    void onFalseMsg(AIRecordRes.Response response);

    void onErrorMsg(String errorMsg);
}
