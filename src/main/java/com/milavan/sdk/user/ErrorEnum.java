package com.milavan.sdk.user;

/**
 * Login failures raised by the SDK itself.
 */
public enum ErrorEnum {
    UserUpdateFailure(-2001, "用户信息更新失败");

    public final int code;
    public final String message;

    ErrorEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
