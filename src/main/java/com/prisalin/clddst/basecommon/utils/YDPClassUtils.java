package com.prisalin.clddst.basecommon.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具
 */
public class YDPClassUtils {

    /**
     * 取父类声明的第 index 个泛型参数的类型，取不到时返回 Object.class
     */
    public static Class<?> getSuperClassGenricType(Class<?> clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        Type param = params[index];
        if (param instanceof ParameterizedType) {
            param = ((ParameterizedType) param).getRawType();
        }
        if (!(param instanceof Class)) {
            return Object.class;
        }
        return (Class<?>) param;
    }
}
