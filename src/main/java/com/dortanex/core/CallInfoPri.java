package com.dortanex.core;

/**
 * SDK 内部的通话信息：在 CallInfo 之外还有号码、状态、媒体协商和信令状态
 */
class CallInfoPri extends CallInfo {
    // 对方号码
    String peerNum;
    String orgCalledNum;
    // 接通后以 DTMF 发送的分机号
    String calledEXTNum;
    String myPhoneNum;
    // 回拨呼叫：不建立本地媒体
    boolean dialBack;
    String token;
    String cdrSn;
    String deviceID;
    String expressNumber;
    String expressType;
    CALL_STATE callState;
    // 进入当前状态的时间（毫秒）
    long stateTime;
    LOCAL_CALL_STATE localCallState;
    String ownSdp;
    String peerSdp;
    // 是否已收到呼出应答
    boolean hasCallRsp;
}
