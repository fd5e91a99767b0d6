package com.prisalin.ralvodex.common.net.io.biz;

/**
 * 物品
 */
public class Item {
    private String name;

    public Item() {
    }

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
