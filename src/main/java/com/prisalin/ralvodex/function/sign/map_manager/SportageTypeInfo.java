package com.prisalin.ralvodex.function.sign.map_manager;

public class SportageTypeInfo {

    private String num;

    private String type;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
