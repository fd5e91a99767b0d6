package com.prisalin.clddst.basecommon.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class YDPListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
