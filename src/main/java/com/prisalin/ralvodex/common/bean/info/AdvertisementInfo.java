package com.prisalin.ralvodex.common.bean.info;

/**
 * 首页广告
 */
public class AdvertisementInfo {
    private String infoId;
    private String title;
    private String url;
    private String imageUrl;
    private String create_time;
    private String is_has_url;
    private String isNeedHeader;

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIs_has_url(String is_has_url) {
        this.is_has_url = is_has_url;
    }

    public void setIsNeedHeader(String isNeedHeader) {
        this.isNeedHeader = isNeedHeader;
    }
}
