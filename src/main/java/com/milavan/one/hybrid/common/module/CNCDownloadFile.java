/*
 * Exposes file download to Weex pages through three script-callable methods that hand the work to
 * DownloadFileUtil and answer through sendResultToWeex. download takes a URL-encoded JSON string,
 * decodes and parses it, and starts an asynchronous download. Its listener answers the callback
 * with the saved path, or with a 1006 failure. Missing or empty parameters get a 1004 answer
 * instead. queryDownloadedFileList and removeDownloadedFile answer at once from DownloadFileUtil.
 * The H5 entry point reads the same two fields from the event data and starts a download whose
 * outcome it does not report.
 */
package com.milavan.one.hybrid.common.module;

import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.utils.DownloadFileUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@CNCHybridModule
@NBSInstrumented
public class CNCDownloadFile extends BaseCNCHybridModule {


    /**
     * JSON keys read from the decoded download request; the H5 handler reads the same two keys as
     * literals.
     */
    private static final String NAME = "name";
    private static final String DOWNLOAD_URL = "downloadUrl";

    @JSMethod
    public void download(String jsonStr, final JSCallback callback) {
        // A null or empty argument skips parsing and goes straight to the 1004 answer.
        if(!TextUtils.isEmpty(jsonStr)){
            try{
                // The argument arrives percent-encoded, so it is decoded as UTF-8 before parsing:
                // "%7B%22name%22%3A..." becomes {"name":...}. A malformed escape or invalid JSON
                // throws and lands in the catch, which answers 1006.
                jsonStr = URLDecoder.decode(jsonStr,"utf-8");
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
                // optString gives an empty string for an absent key, so an absent value and an
                // empty value both fall to the 1004 branch below.
                String name = jsonObject.optString(NAME);
                String downloadUrl = jsonObject.optString(DOWNLOAD_URL);
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(downloadUrl)){
                    // The download finishes later, so the callback is answered from the listener,
                    // not before this method returns.
                    DownloadFileUtil.downloadFile(mWXSDKInstance.getContext(), downloadUrl, name, new DownloadFileUtil.DownloadListener() {
                        @Override
                        public void onSuccess(String path) {
                            // The success data carries the local file path under the key "path".
                            HybridResponse response = HybridResponse.newSuccessResponseWithKV("path", path);
                            if(callback != null){
                                sendResultToWeex(callback, response);
                            }
                        }

                        @Override
                        public void onFail() {
                            if(callback != null){
                                sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "下载失败"));
                            }
                        }
                    });
                }else{
                    sendResultToWeex(callback, HybridResponse.newFailResponse(1004, "缺少下载参数"));
                }
            }catch (Exception e){
                // Any failure while decoding, parsing or starting the download is logged and
                // answered with the same 1006 result as a failed download.
                WXLogUtils.e("BaseCNCHybridModule","download params error");
                if(callback != null){
                    sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "下载失败"));
                }
            }
        }else{
            if(callback != null){
                sendResultToWeex(callback, HybridResponse.newFailResponse(1004, "缺少下载参数"));
            }
        }
    }

    @JSMethod
    public void queryDownloadedFileList(final JSCallback callback) {
        // Only a null list counts as failure; an empty list is still sent as a success under the
        // key "list".
        List<String> result = DownloadFileUtil.getDownloadFiles(mWXSDKInstance.getContext());
        if(result != null){
            HybridResponse response = HybridResponse.newSuccessResponseWithKV("list", result);
            if(callback != null){
                sendResultToWeex(callback, response);
            }
        }else{
            if(callback != null){
                sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "获取失败"));
            }
        }
    }

    @JSMethod
    public void removeDownloadedFile(String fileName, final JSCallback callback) {
        if(!TextUtils.isEmpty(fileName)){
            // The boolean from removeFile decides between a plain success and a 1006 answer.
            boolean result = DownloadFileUtil.removeFile(mWXSDKInstance.getContext(), fileName);
            if(result){
                if(callback != null){
                    sendResultToWeex(callback, HybridResponse.newSuccessResponse());
                }
            }else{
                if(callback != null){
                    sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "删除失败"));
                }
            }
        }else{
            if(callback != null){
                // An empty file name is rejected before DownloadFileUtil is touched.
                sendResultToWeex(callback, HybridResponse.newFailResponse(1004, "参数错误"));
            }
        }
    }

    @Override
    public List<String> geH5PluginActions() {
        // Returns the two field names as the action list the H5 side registers for this module.
        List<String> actions = new ArrayList<>();
        actions.add("name");
        actions.add("downloadUrl");
        return actions;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        // Neither field is checked for emptiness here; both go straight to DownloadFileUtil.
        String fileName = getStringFromH5Data(event,"name");
        String downloadUrl = getStringFromH5Data(event,"downloadUrl");
        DownloadFileUtil.downloadFile(mWXSDKInstance.getContext(), downloadUrl, fileName, new DownloadFileUtil.DownloadListener() {
            @Override
            public void onSuccess(String path) {

            }

            @Override
            public void onFail() {

            }
        });
        // Returns false after starting the download; the listener bodies are empty, so nothing is
        // sent back through bridgeContext.
        return false;
    }
}
