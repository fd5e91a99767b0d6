package gm.prisalin.com.utils;

import com.prisalin.ralvodex.common.util.GenericTypes;

/**
 * 获取父类泛型参数的实际类型（getSuperClassGenricType），与主应用 GenericTypes 同一实现
 */
public class ClassUtils extends GenericTypes {
}
