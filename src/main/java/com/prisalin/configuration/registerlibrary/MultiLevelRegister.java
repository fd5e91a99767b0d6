package com.prisalin.configuration.registerlibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记配置节点变化的监听方法，方法签名为 (String mainKey, List&lt;String&gt; propertyPath, String value)。
 * MainKey 为配置模块名，MultiLevelKey 为模块内的节点路径，多级用 "." 分隔
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MultiLevelRegister {
    String MainKey();

    String MultiLevelKey();
}
