package com.prisalin.sms_sdk.msg;

/**
 * 模板/草稿列表条目操作回调
 */
public interface ModelCallback {

    void onItemClicked(int position);

    void onModelEdit(int position);

    void onModelDelete(int position);
}
