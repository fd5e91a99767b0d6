package com.milavan.one.hybrid.common.base;

/**
 * 异步操作的结果回调
 */
public interface IHybridCallback {
    void onResult(HybridResponse response);
}
