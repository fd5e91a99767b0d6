package com.milavan.wireless.im.message.rpc;

import java.util.List;

public interface ReadRPCListener {
    void onSuccess(List<Long> msgIds);

    void onError(String errorCode, String errorMsg);
}
