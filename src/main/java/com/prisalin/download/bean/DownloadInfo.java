package com.prisalin.download.bean;

/**
 * 下载任务：下载地址、保存目录、文件名，sequenceNum 越小越先下载
 */
public class DownloadInfo {
    private String url;
    private String path;
    private String name;
    private int sequenceNum;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }
}
