package com.prisalin.cms.bean;

import android.content.Context;

import com.prisalin.cms.CmsAPI;
import com.sensorsdata.sf.ui.listener.PopupListener;

/**
 * CmsAPI 初始化配置：埋点数据上报地址、弹窗（Focus）服务地址、埋点配置回调与弹窗监听
 */
public class FocusInitConfig {
    private final String saServerUrl;
    private final String focusServerUrl;
    private final boolean debugMode;
    private final CmsAPI.ISAConfigBuilder isaConfigBuilder;
    private final PopupListener popupListener;

    private FocusInitConfig(Builder builder) {
        this.saServerUrl = builder.saServerUrl;
        this.focusServerUrl = builder.debugUrl;
        this.debugMode = builder.debugMode;
        this.isaConfigBuilder = builder.isaConfigBuilder;
        this.popupListener = builder.popupListener;
    }

    public String getSaServerUrl() {
        return saServerUrl;
    }

    public String getFocusServerUrl() {
        return focusServerUrl;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public CmsAPI.ISAConfigBuilder getIsaConfigBuilder() {
        return isaConfigBuilder;
    }

    public PopupListener getPopupListener() {
        return popupListener;
    }

    public static class Builder {
        private String saServerUrl;
        private String debugUrl;
        private boolean debugMode;
        private CmsAPI.ISAConfigBuilder isaConfigBuilder;
        private PopupListener popupListener;

        public Builder(Context context) {
        }

        public Builder setSaServerUrl(String saServerUrl) {
            this.saServerUrl = saServerUrl;
            return this;
        }

        /**
         * 弹窗（Focus）服务地址
         */
        public Builder setDebugUrl(String debugUrl) {
            this.debugUrl = debugUrl;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setIsaConfigBuilder(CmsAPI.ISAConfigBuilder isaConfigBuilder) {
            this.isaConfigBuilder = isaConfigBuilder;
            return this;
        }

        public Builder setPopupListener(PopupListener popupListener) {
            this.popupListener = popupListener;
            return this;
        }

        public FocusInitConfig build() {
            return new FocusInitConfig(this);
        }
    }
}
