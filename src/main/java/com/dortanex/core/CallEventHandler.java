package com.dortanex.core;

import android.app.Notification;

/**
 * 通话事件回调，应用按需覆盖
 */
public abstract class CallEventHandler {
    public void callSuccess(CallInfo info) {
    }

    public void callFail(SVSDK_ERR_DEF errType, String msg) {
    }

    public void hangupSuccess() {
    }

    public void hangupFail(SVSDK_ERR_DEF errType) {
    }

    public void sendDtmfSuccess() {
    }

    public void sendDtmfFail(SVSDK_ERR_DEF errType) {
    }

    public void notifyPeerAccept() {
    }

    public void notifyCallRelease() {
    }

    public void notifyCallin(CallInfo info) {
    }

    public void notifyCallStateChanged(CALL_STATE oldState, CALL_STATE newState) {
    }

    public void notifySpeakerChanged(int speakOut) {
    }

    /**
     * 通话期间前台服务通知的定制
     */
    public void configCallNotification(Notification.Builder builder) {
    }

    public void warning(String warningMessage) {
    }
}
