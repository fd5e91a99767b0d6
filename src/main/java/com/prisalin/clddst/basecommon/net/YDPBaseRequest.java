/*
 * Request parameter base that adds nothing to its parent and defers toString upward.
 */
package com.prisalin.clddst.basecommon.net;

/**
 * Http 请求参数基类
 */
public class YDPBaseRequest<T> extends YDPPubRequest<T> {
    @Override
    public String toString() {
        return super.toString();
    }

}
