package com.prisalin.ralvodex.common.app.constant;

/**
 * 与 UiMessages 为同一个提示文案类，供以此名引用的调用方使用
 */
public class UiMessages2 extends UiMessages {
}
