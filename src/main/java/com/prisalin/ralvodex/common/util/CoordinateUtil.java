package com.prisalin.ralvodex.common.util;

/**
 * 与 common.utils.GetLocationUtil 为同一个坐标工具类（距离、百度转高德），供以此名引用的调用方使用
 */
public class CoordinateUtil extends com.prisalin.ralvodex.common.utils.GetLocationUtil {
}
