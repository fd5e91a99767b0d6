package com.prisalin.ralvodex.function.newsign.rebuild.bean;

/**
 * 功能描述: 筛选项：显示名、编码、是否选中
 */
public class MySubData {

    public String name;
    public String id;
    public boolean isCheck;

    public MySubData(String name, String id, boolean isCheck) {
        this.name = name;
        this.id = id;
        this.isCheck = isCheck;
    }
}
