package com.milavan.wireless.im.support;

/**
 * 异步结果回调
 */
public interface Action<T> {
    void done(T t);
}
