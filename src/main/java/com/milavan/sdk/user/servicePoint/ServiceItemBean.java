package com.milavan.sdk.user.servicePoint;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * A row of the service guide: title, the link it opens, an optional subtitle and whether a divider follows.
 */
public class ServiceItemBean implements IItemBean {

    private String title;
    private String linkUrl;
    private String subTitle;
    private String detail;
    private boolean showDivider;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public ServiceItemBean(String title, String linkUrl) {
        this(title, linkUrl, false);
    }

    public ServiceItemBean(String title, String linkUrl, boolean showDivider) {
        this.title = title;
        this.linkUrl = linkUrl;
        this.showDivider = showDivider;
    }

    public ServiceItemBean(String title, String linkUrl, String subTitle) {
        this.title = title;
        this.linkUrl = linkUrl;
        this.subTitle = subTitle;
    }

}
