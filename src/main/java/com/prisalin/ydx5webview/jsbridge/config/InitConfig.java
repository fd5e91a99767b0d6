package com.prisalin.ydx5webview.jsbridge.config;

import com.prisalin.ydx5webview.jsbridge.adapter.IH5CommonResAdapter;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;

/**
 * H5 SDK 初始化配置
 */
public class InitConfig {
    private final IH5ImgLoaderAdapter h5ImgLoaderAdapter;
    private final IH5CommonResAdapter h5CommonResAdapter;

    private InitConfig(Builder builder) {
        this.h5ImgLoaderAdapter = builder.h5ImgLoaderAdapter;
        this.h5CommonResAdapter = builder.h5CommonResAdapter;
    }

    public IH5ImgLoaderAdapter getH5ImgLoaderAdapter() {
        return h5ImgLoaderAdapter;
    }

    public IH5CommonResAdapter getH5CommonResAdapter() {
        return h5CommonResAdapter;
    }

    public static class Builder {
        private IH5ImgLoaderAdapter h5ImgLoaderAdapter;
        private IH5CommonResAdapter h5CommonResAdapter;

        public Builder setH5ImgLoaderAdapter(IH5ImgLoaderAdapter adapter) {
            this.h5ImgLoaderAdapter = adapter;
            return this;
        }

        public Builder setH5CommonResAdapter(IH5CommonResAdapter adapter) {
            this.h5CommonResAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
