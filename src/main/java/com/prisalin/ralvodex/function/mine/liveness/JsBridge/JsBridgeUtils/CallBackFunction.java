package com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils;

/**
 * 回传给 H5 的回调
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
