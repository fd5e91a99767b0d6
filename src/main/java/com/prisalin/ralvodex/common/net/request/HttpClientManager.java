package com.prisalin.ralvodex.common.net.request;

/**
 * 与 HttpCallbacks 为同一个请求发送类，供以此名引用的调用方使用
 */
public class HttpClientManager extends HttpCallbacks {
}
