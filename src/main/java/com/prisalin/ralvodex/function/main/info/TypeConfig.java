/*
 * Integer constants in separate ranges: 10 to 12 for data source, 20 and 21 for request method,
 * and 300 for automatic UI theme.
 */
package com.prisalin.ralvodex.function.main.info;

public class TypeConfig
{  
    
    /** 由模拟数据 */
    public static final int DATA_SOURCE_TYPE_MODEL = 10;
    
    /** 请求服务端 */
    public static final int DATA_SOURCE_TYPE_URL = 11;
    
    /** 处理API返回的json */
    public static final int DATA_SOURCE_TYPE_JSON = 12;
    
    /** 定义请求方法,get */
    public static final int METHOD_GET = 20;
    
    ///定义请求方法 ,post
    public static final int METHOD_POST = 21;
    
    
    public static final int UI_THEME_AUTO = 300;
}
