package com.prisalin.sms_sdk.msg.callback;

/**
 * 扫描列表删除条目后，清除扫描页上次的识别结果
 */
public interface ItemClear {

    void clearPreResult();
}
