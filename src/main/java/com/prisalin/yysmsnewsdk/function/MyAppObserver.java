package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * SIP 协议栈事件：注册状态、来电、通话状态变化
 */
public interface MyAppObserver {

    void notifyRegState(pjsip_status_code code, String reason, int expiration);

    void notifyIncomingCall(MyCall call);

    void notifyCallState(MyCall call);
}
