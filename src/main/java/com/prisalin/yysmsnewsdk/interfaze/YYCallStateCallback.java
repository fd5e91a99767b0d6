package com.prisalin.yysmsnewsdk.interfaze;

/**
 * 网络电话状态回调，由各通道的呼叫实现通知界面。
 */
public interface YYCallStateCallback {

    /**
     * @param callState     当前状态
     * @param lastCallState 上一状态
     */
    void notifyCallStateChanged(int callState, int lastCallState);

    void callFail(int failCode, String failReason);

    /**
     * 通话建立后用于测速的服务器地址
     */
    void freshIpPing(String ip);

    /**
     * 是否默认免提
     */
    void notifyHandfreeFlag(boolean handfree);

    void registerFail(String state);
}
