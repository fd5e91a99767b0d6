package gm.prisalin.com.utils;

/**
 * 群发短信模块的界面工具：与短信模块共用同一实现（全局 Context、Toast、尺寸换算、主线程执行）
 */
public class UIUtils extends com.prisalin.sms_sdk.msg.util.UIUtils {
}
