/*
 * Returns the type argument at the given index of clazz's generic superclass, or Object.class when
 * it cannot be resolved to a plain Class.
 */
package com.prisalin.ralvodex.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 获取父类泛型参数的实际类型；无法确定时返回 Object.class
 */
public class GenericTypes {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Class<Object> getSuperClassGenricType(final Class clazz, final int index) {
		Type genType = clazz.getGenericSuperclass();
		Class returnclazz;
		if (!(genType instanceof ParameterizedType)) {
			returnclazz = Object.class;
		} else {
			Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
			if (index >= params.length || index < 0) {
				returnclazz = Object.class;
			} else {
				// For Foo extends Base<String, List<Integer>>, index 0 gives String.class, but
				// index 1 gives Object.class because List<Integer> is not a Class.
				if (!(params[index] instanceof Class)) {
					returnclazz = Object.class;
				} else {
					returnclazz = (Class) params[index];
				}
			}
		}
		return returnclazz;
	}
}
