/*
 * Generic callback separating success, failure carrying the response, and error with only a
 * message.
 */
package com.prisalin.sms_sdk.msg;

public interface SmsResultListenner<T> {
    /***
     * 成功
     * @param t
     */
    void onSuccess(T t);

    /***
     * 失败
     * @param t
     */
    void onFalse(T t);

    /***
     * 错误
     * @param errorMsg
     */
    void onError(String errorMsg);
}
