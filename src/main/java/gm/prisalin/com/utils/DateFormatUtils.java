package gm.prisalin.com.utils;

/**
 * 群发短信模块的日期格式工具：与主应用共用同一实现
 */
public class DateFormatUtils extends com.prisalin.ralvodex.common.utils.DateFormatUtils {
}
