package com.prisalin.ralvodex.common.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空与清空
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    /**
     * 清空集合，空集合不处理
     */
    public static void releaseList(Collection<?> list) {
        if (!isEmpty(list)) {
            list.clear();
        }
    }

    public static void releaseMap(Map<?, ?> map) {
        if (!isEmpty(map)) {
            map.clear();
        }
    }
}
