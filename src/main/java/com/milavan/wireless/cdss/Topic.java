package com.milavan.wireless.cdss;

/**
 * 订阅的 Topic 及其版本
 */
public class Topic {

    public String name;

    public String version;

    public Topic(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
