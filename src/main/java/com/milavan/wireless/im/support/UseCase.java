package com.milavan.wireless.im.support;

/**
 * 一个可取消的业务流程
 */
public interface UseCase {
    void execute();

    void cancel();
}
