package com.prisalin.yysmsnewsdk.interfaze;

/**
 * SDK 事件回调，由接入方在 YYSmsData 中设置。
 */
public interface EventCallback {

    void onSuccess(String msg);

    void onError(String msg);
}
