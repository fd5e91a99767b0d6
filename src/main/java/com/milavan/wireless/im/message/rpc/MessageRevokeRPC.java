package com.milavan.wireless.im.message.rpc;

import com.milavan.wireless.im.message.Message;

/**
 * 撤回已发送的消息
 */
public interface MessageRevokeRPC {
    void revoke(Message message, RevokeRPCListener listener);

    interface RevokeRPCListener {
        /**
         * @param revoked 服务端是否撤回了该消息
         */
        void onSuccess(boolean revoked, Message message);

        void onError(String errorCode, String errorMsg);
    }
}
