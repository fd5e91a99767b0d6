package com.prisalin.yysmsnewsdk.interfaze;

/**
 * 短信平台请求结果回调：onSuccess 受理成功，onFalse 平台返回失败，onError 网络异常。
 */
public interface YYSmsResultListener<T> {

    void onSuccess(T response);

    void onFalse(T response);

    void onError(String msg);
}
