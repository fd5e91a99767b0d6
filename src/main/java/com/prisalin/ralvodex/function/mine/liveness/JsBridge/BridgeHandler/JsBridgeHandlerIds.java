package com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler;

/**
 * <p>文件描述：JavaScript HandlerIds.<p>
 */
public class JsBridgeHandlerIds {

    // 动体活检
    public static final String BRIDGE_ID_MOTION_LIVE = "motionLive";
    // 身份证识别
    public static final String BRIDGE_ID_IDCARD_OCR = "idcardOcr";
    // 跳转页面
    public static final String BRIDGE_ID_NATIVE_JUMP = "nativeJump";
    // 个人信息
    public static final String BRIDGE_ID_PER_INFO = "personalInformation";

    // 支付详情
    public static final String BRIDGE_ID_PAY_DETAIL = "toPayHistoryDetail";
}
