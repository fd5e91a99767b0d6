package com.milavan.sdk.user.profile.activity;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * A settings row with a switch.
 */
public class CheckBoxItem implements IItemBean {

    private String title;
    private String subTitle;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CheckBoxItem(String title, String subTitle, boolean checked) {
        this.title = title;
        this.subTitle = subTitle;
        this.checked = checked;
    }

}
