package com.prisalin.sms_sdk.msg.util.permission;

/**
 * 权限申请结果
 */
public interface PermissionListener {

    void onSucceed();

    void onFailed();
}
