package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.net.AiBatchRes;

/**
 * 批量通知（短信/语音/AI 外呼）结果回调
 */
public interface AiCallCallBack {

    void onTrueMsg(AiBatchRes.Response response);

    void onFalseMsg(AiBatchRes.Response response);

    void onErrorMsg(String errorMsg);
}
