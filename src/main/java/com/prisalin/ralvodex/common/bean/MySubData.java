package com.prisalin.ralvodex.common.bean;

/**
 * A name, an integer id and a checked flag, all public so a UI list can toggle isCheck in place.
 */
public class MySubData {
    public String name;
    public int id;
    public boolean isCheck;

    public MySubData(String name, int id, boolean isCheck) {
        this.name = name;
        this.id = id;
        this.isCheck = isCheck;
    }
}
