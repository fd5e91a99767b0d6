package com.ralvodex.print.info;

/**
 * 当前使用的打印机（蓝牙打印机或云打印机）的名称
 */
public class PrintDeviceInfo {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
