package com.prisalin.ralvodex.common.bean.info;

/**
 * 在线资讯
 */
public class OnlineInfo {
    private String info_id;
    private String title;
    private String url;
    private String isNeedHeader;

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsNeedHeader(String isNeedHeader) {
        this.isNeedHeader = isNeedHeader;
    }
}
