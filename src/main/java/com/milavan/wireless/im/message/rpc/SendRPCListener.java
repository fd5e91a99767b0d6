package com.milavan.wireless.im.message.rpc;

import com.milavan.wireless.im.message.Message;

public interface SendRPCListener {
    void onSuccess(Message message);

    void onError(String errorCode, String errorMsg);
}
