package com.prisalin.ralvodex.common.net;

/**
 * 响应包：与 RequestRecord 为同一个类（响应实体、原始响应串、响应时间），供以此名引用的调用方使用
 */
public class ResponsePackage extends RequestRecord {
}
