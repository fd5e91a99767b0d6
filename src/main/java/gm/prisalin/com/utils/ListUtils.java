package gm.prisalin.com.utils;

/**
 * 群发短信模块的集合工具：与主应用共用同一实现
 */
public class ListUtils extends com.prisalin.ralvodex.receiveModule.utils.ListUtils {
}
