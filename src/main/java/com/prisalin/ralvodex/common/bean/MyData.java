package com.prisalin.ralvodex.common.bean;

import java.util.List;

/**
 * Pairs a title with a list of MySubData entries, both held as public mutable fields.
 */
public class MyData {
    public String title;
    public List<MySubData> list;

    /**
     * The list is kept by reference, so later changes to it by the caller show up here.
     */
    public MyData(String _title, List<MySubData> _list) {
        this.title = _title;
        this.list = _list;
    }
}
