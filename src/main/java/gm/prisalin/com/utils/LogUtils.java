package gm.prisalin.com.utils;

/**
 * 群发短信模块的日志工具：与短信模块共用同一实现
 */
public class LogUtils extends com.prisalin.sms_sdk.msg.util.LogUtils {
}
