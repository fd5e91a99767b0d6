package com.prisalin.h5zcache.config.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * h5Config 中 apps 下的一个 H5 模块
 */
public class H5ModuleInfo {
    public String name;
    private String url;
    private String version;
    private String onlineUrl;
    private String md5;
    private String type;
    private int sequenceNum;
    /**
     * "0" 表示非预加载模块，首次使用时才下载
     */
    private String preLoad;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public String getPreLoad() {
        return preLoad;
    }

    public void setPreLoad(String preLoad) {
        this.preLoad = preLoad;
    }

    @JSONField(serialize = false)
    public boolean isPreLoadModule() {
        return !"0".equals(preLoad);
    }
}
