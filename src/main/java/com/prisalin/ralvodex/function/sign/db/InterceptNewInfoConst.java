package com.prisalin.ralvodex.function.sign.db;

/**
 * @desc 错误件类型
 */
public class InterceptNewInfoConst {
    /**
     * 拦截类型
     */
    public final static String INTERCEPT_TYPE = "interceptType";
}
