/*
 * Generic callback that hands one value of its type parameter to process.
 */
package com.prisalin.ralvodex.function.user.service;

/**
 * 登录安全扩展的接口回调
 */
public interface DbCallBack<LoginSafeExRes> {

    void process(LoginSafeExRes loginSafeExRes);

}
