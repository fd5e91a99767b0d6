package com.milavan.sdk.user.profile.activity;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * A settings row: title, subtitle and a detail on the right.
 */
public class SettingItem implements IItemBean {

    private String title;
    private String subTitle;
    private String detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public SettingItem(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

}
