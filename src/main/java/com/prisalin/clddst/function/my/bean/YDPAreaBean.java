package com.prisalin.clddst.function.my.bean;

/**
 * 省市区信息，type：0 省，1 市，2 区县
 */
public class YDPAreaBean {
    public String code;
    public String name;
    public String type;
}
