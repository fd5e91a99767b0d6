package com.milavan.wireless.cdss;

/**
 * 服务端发起的 Rpc 的处理器，由应用设置
 */
public interface RrpcProcessor {
}
