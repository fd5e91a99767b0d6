package com.prisalin.ralvodex.common.orc.hawei;

/**
 * 与 common.orc.OCRResolveRes 为同一个 OCR 识别响应，供以此名引用的调用方使用
 */
public class OCRResolveRes extends com.prisalin.ralvodex.common.orc.OCRResolveRes {
}
