package com.prisalin.ralvodex.common.orc.hawei;

/**
 * 与 common.orc.OCRRequest 为同一个 OCR 请求类，供以此名引用的调用方使用
 */
public class OCRRequest extends com.prisalin.ralvodex.common.orc.OCRRequest {
}
