// Stand-in for the Weex SDK's engine configuration (image loader and tracking adapters).
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;

public class InitConfig {

    private final IWXImgLoaderAdapter imgAdapter;
    private final IWXUserTrackAdapter utAdapter;

    private InitConfig(IWXImgLoaderAdapter imgAdapter, IWXUserTrackAdapter utAdapter) {
        this.imgAdapter = imgAdapter;
        this.utAdapter = utAdapter;
    }

    public static class Builder {

        private IWXImgLoaderAdapter imgAdapter;
        private IWXUserTrackAdapter utAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public Builder setUtAdapter(IWXUserTrackAdapter utAdapter) {
            this.utAdapter = utAdapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(imgAdapter, utAdapter);
        }
    }
}
