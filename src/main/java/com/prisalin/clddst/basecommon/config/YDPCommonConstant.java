/*
 * Collects shared constants: three distinct request codes (11, 12 and 13) for camera capture,
 * album pick and photo crop results, and fixed Chinese toast texts for network, server-busy and
 * login errors.
 */
package com.prisalin.clddst.basecommon.config;

/**
 * All members are static final primitives or strings, so they are compile-time constants inlined
 * where they are used.
 */
public class YDPCommonConstant {
    //-----------------------------------------
    //-----------------常用常量-----------------
    //-----------------------------------------
    /**
     * 拍照
     */
    public static final int REQUEST_SYSTEM_CAMERA = 0X000B;
    /**
     * 系统相册
     */
    public static final int REQUEST_SYSTEM_ALBUM = 0X000C;
    /**
     * 裁剪图片
     */
    public static final int REQUEST_PHOTO_CUT = 0X000D;

    //-----------------------------------------
    //----------------常用Toast消息-----------------
    //-----------------------------------------
    /**
     * 网络连接异常
     */
    public static final String TOAST_NET_ERROR = "网络异常";
    /**
     * 服务器繁忙
     */
    public static final String TOAST_SERVER_IS_BUSY = "服务器繁忙， 请稍候再试";
    /**
     * 登录网络异常
     */
    public static final String TOAST_LOGIN_ABNORMAL = "登录网络异常，请稍后...";
}
