/*
 * Holds the colours, back icon and dark-font flag that H5BaseActivity applies to its title bar,
 * status bar and progress bar. The values come either from a pushUiConfig JSON option or from the
 * global config. Strings are stored as given but read back as empty strings when null, so callers
 * test them with TextUtils.isEmpty rather than null checks. The nested Builder fills the same
 * fields and, on build, copies whichever bar colour was set into the other.
 */
package com.prisalin.hybrid.config;

import android.graphics.drawable.Drawable;

/**
 * 定义WebView的一些ui属性
 */
public class UiConfig {


    /**
     * 导航栏背景色
     */
    private String actionBarColor;

    /**
     * 状态栏色
     */
    private String statusBarColor;

    /**
     * 返回按钮icon
     */
    private Drawable backIcon;

    /**
     * 返回按钮icon url，如果设置则不使用backIcon
     */
    private String backIconUrl;

    /**
     * 进度条颜色
     */
    private String progressColor;

    /**
     * 进度条背景颜色
     */
    private String progressBgColor;

    /**
     * 状态栏文字是否为深色
     */
    private boolean statusDarkFont;


    /**
     * The no-argument constructor plus the setters is what fastjson's toJavaObject in
     * H5BaseActivity can use to fill an instance field by field from the pushUiConfig JSON.
     */
    public UiConfig() {
    }

    /**
     * backIconUrl is not a parameter here and the Builder has no field for it, so built instances
     * always start with no icon URL and need setBackIconUrl afterwards.
     */
    public UiConfig(String actionBarColor, String statusBarColor, Drawable backIcon, String progressColor, String progressBgColor, boolean statusDarkFont) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        this.backIcon = backIcon;
        this.progressColor = progressColor;
        this.progressBgColor = progressBgColor;
        this.statusDarkFont = statusDarkFont;
    }

    /**
     * Returns an empty string for null; H5BaseActivity treats any non-empty value as taking
     * priority over backIcon.
     */
    public String getBackIconUrl() {
        return backIconUrl == null ? "" : backIconUrl;
    }

    public void setBackIconUrl(String backIconUrl) {
        this.backIconUrl = backIconUrl;
    }

    public void setActionBarColor(String actionBarColor) {
        this.actionBarColor = actionBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
    }

    public void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressBgColor(String progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setStatusDarkFont(boolean statusDarkFont) {
        this.statusDarkFont = statusDarkFont;
    }

    public String getActionBarColor() {
        return actionBarColor == null ? "" : actionBarColor;
    }

    public String getStatusBarColor() {
        return statusBarColor == null ? "" : statusBarColor;
    }

    /**
     * Unlike the string getters, this can return null, and H5BaseActivity checks for that before
     * using it.
     */
    public Drawable getBackIcon() {
        return backIcon;
    }

    public String getProgressColor() {
        return progressColor == null ? "" : progressColor;
    }

    public String getProgressBgColor() {
        return progressBgColor == null ? "" : progressBgColor;
    }

    public boolean isStatusDarkFont() {
        return statusDarkFont;
    }

    public final static class Builder {

        private String actionBarColor;

        private String statusBarColor;

        private Drawable backIcon;

        private String progressColor;

        private String progressBgColor;

        private boolean statusDarkFont;


        public Builder() {
        }

        public Builder setActionBarColor(String actionBarColor) {
            this.actionBarColor = actionBarColor;
            return this;
        }

        public Builder setStatusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setBackIcon(Drawable backIcon) {
            this.backIcon = backIcon;
            return this;
        }

        public Builder setProgressColor(String progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        public Builder setProgressBgColor(String progressBgColor) {
            this.progressBgColor = progressBgColor;
            return this;
        }

        public Builder setStatusDarkFont(boolean statusDarkFont) {
            this.statusDarkFont = statusDarkFont;
            return this;
        }

        /**
         * Mirrors a lone colour into the missing one: with only setStatusBarColor("#1E88E5"), both
         * fields become "#1E88E5". With neither set, both stay null and the getters report empty
         * strings. An explicit empty string counts as set and is not replaced.
         */
        public UiConfig build() {
            if (actionBarColor == null && statusBarColor != null) {
                actionBarColor = statusBarColor;
            }
            if (statusBarColor == null && actionBarColor != null) {
                statusBarColor = actionBarColor;
            }
            return new UiConfig(actionBarColor, statusBarColor, backIcon, progressColor, progressBgColor, statusDarkFont);
        }
    }
}
