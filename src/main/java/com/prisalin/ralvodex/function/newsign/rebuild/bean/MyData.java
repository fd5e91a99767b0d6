/*
 * Pairs a title with a list of MySubData entries, both held in public fields filled by the
 * constructor.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.bean;

import java.util.List;

/**
 * 功能描述: 封装数据类
 */
public class MyData{

    public String title;
    public List<MySubData> list;

    public MyData(String title, List<MySubData> list) {
        this.title = title;
        this.list = list;
    }


}
