package com.prisalin.ralvodex.common.util;

/**
 * 与 LocationHelper 为同一个定位帮助类，供以此名引用的调用方使用
 */
public class LocationHelper2 extends LocationHelper {

    public LocationHelper2(android.content.Context context) {
        super(context);
    }
}
