package com.prisalin.ralvodex.common.util;

/**
 * 与 JsonUtil2 为同一个 JSON 工具类，供以此名引用的调用方使用
 */
public class JsonUtil extends JsonUtil2 {
}
