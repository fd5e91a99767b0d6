/*
 * Serves web resources from the hybrid H5 cache: loadRes asks HybridCacheManager to intercept the
 * request, logs the URL on a hit, and returns the cached response, or null when nothing is cached.
 */
package com.prisalin.ralvodex.common.base.bigFrontEnd;

import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.prisalin.h5cache.HybridCacheManager;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;

public class GlideImageAdapter implements IH5ImgLoaderAdapter {
    @Override
    public WebResourceResponse loadRes(WebResourceRequest request) {
        WebResourceResponse webResourceResponse = HybridCacheManager.getInstance().interceptWebResRequest(request);
        if (webResourceResponse != null) {
            String url= request.getUrl().toString();
            Log.d("--h5cache---","request with url:"+ url+" hit cache");
        }
        return webResourceResponse;
    }
}
