package com.prisalin.yysmsnewsdk.imp;

import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;

/**
 * YYCallStateCallback 的空实现，界面按需重写关心的事件。
 */
public class YYCallEventHandler implements YYCallStateCallback {

    @Override
    public void notifyCallStateChanged(int callState, int lastCallState) {
    }

    @Override
    public void callFail(int failCode, String failReason) {
    }

    @Override
    public void freshIpPing(String ip) {
    }

    @Override
    public void notifyHandfreeFlag(boolean handfree) {
    }

    @Override
    public void registerFail(String state) {
    }

    public void callSuccess() {
    }

    public void loginFail(int errorCode) {
    }

    public void notifyPeerAccept() {
    }

    public void notifySpeakerChanged(String status) {
    }
}
