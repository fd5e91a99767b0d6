package com.prisalin.ralvodex.common.utils.rx;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述： 线程类型注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ThreadType {

}
