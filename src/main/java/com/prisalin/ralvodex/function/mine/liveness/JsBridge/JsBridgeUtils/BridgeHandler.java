package com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils;

/**
 * H5 调用的原生处理器
 */
public interface BridgeHandler {

    /**
     * @param data     H5 传入的参数
     * @param function 把结果回传给 H5
     */
    void handler(String data, CallBackFunction function);
}
