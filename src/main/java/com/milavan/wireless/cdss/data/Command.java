package com.milavan.wireless.cdss.data;

/**
 * 控制帧
 */
public class Command {

    /**
     * 清除数据
     */
    public static final int TYPE_CLEAR_DATA = 1;

    /**
     * 重新初始化
     */
    public static final int TYPE_REINIT = 2;

    public String protocol;

    public String version;

    public int commandType;
}
