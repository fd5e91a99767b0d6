package com.milavan.sdk.user.profile.multitype;

/**
 * A row of the personal info: a title and value, an optional tip, and action links.
 */
public class InfoItem {

    private String title;
    private String value;
    private String tips;
    private boolean showGap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isShowGap() {
        return showGap;
    }

    public void setShowGap(boolean showGap) {
        this.showGap = showGap;
    }

    public int valueTextColor = -1;
    public boolean showArrow;
    public boolean showAction;
    public String actionName;
    public boolean showExclusiveAction;
    public String exclusiveActionName;

    public InfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

}
