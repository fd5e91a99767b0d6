package com.prisalin.ralvodex.function.order.net.biz;

public class ItemsEntity {

    private String name;

    public ItemsEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
