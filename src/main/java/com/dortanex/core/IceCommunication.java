package com.dortanex.core;

import android.os.Handler;

/**
 * 信令链路（ICE）的消息出口：链路状态改变时向这里设置的 Handler 发送 205 消息。
 * 本构建没有 ICE 链路（见 CmdImpl），所以不会发出该消息。
 */
class IceCommunication {
    private static Handler mMsgHandler;

    static void setMsgHandler(Handler handler) {
        mMsgHandler = handler;
    }
}
