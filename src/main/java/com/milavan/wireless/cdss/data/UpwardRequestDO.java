package com.milavan.wireless.cdss.data;

/**
 * 一条上行数据
 */
public class UpwardRequestDO {

    public String uuid;

    public String data;

    public int method;
}
