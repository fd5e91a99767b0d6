/*
 * Forwards an upload request from Weex or H5 to the IUploadImageAdapter registered on
 * WeexSDKManager and relays the adapter's response unchanged. The module does no uploading itself.
 * The adapter is looked up on every call, so one registered later is still picked up. Both paths
 * reply with code 1005 when no adapter is set.
 */
package com.milavan.one.hybrid.common.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseHybridModel;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.IHybridCallback;
import com.milavan.one.hybrid.common.base.IUploadImageAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

@CNCHybridModule
public class CNCUploadFile extends BaseCNCHybridModule {

    private static final String ACTION_UPLOAD="upload";

    /**
     * Upload parameters shared with CNCUploadImage; on the H5 path they are filled from JSON keys
     * of the same names.
     */
    public static class UploadModel extends BaseHybridModel {
        public String path;
        public String bizCode;
        public String bucketName;
    }

    @JSMethod
    public void upload(UploadModel model, final JSCallback callback) {
        try {
            // A missing adapter is answered with 1005 rather than thrown, so the catch below only
            // sees failures from the adapter call itself.
            IUploadImageAdapter adapter = WeexSDKManager.getInstance().getImageUploadAdapter();
            if (adapter == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1005, "IUploadImageAdapter is not setted!"));
            } else {
                adapter.upload(model, new IHybridCallback() {
                    @Override
                    public void onResult(HybridResponse response) {
                        sendResultToWeex(callback, response);
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown synchronously inside adapter.upload reach this 1006 reply;
            // the adapter's later callback is outside the try.
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<>();
        actionList.add(ACTION_UPLOAD);
        return actionList;
    }

    @Override
    protected boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {
        IUploadImageAdapter adapter = WeexSDKManager.getInstance().getImageUploadAdapter();
        if (adapter == null) {
            // The adapter is checked before the payload, so with neither present the caller gets
            // 1005, not 1004.
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1005, "IUploadImageAdapter is not setted!"));
        } else {
            JSONObject data = getH5Data(event);
            if (data == null) {
                sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "IUploadImageAdapter is not setted!"));
            } else {
                // fastjson maps the payload keys path, bizCode and bucketName onto the fields of
                // UploadModel.
                adapter.upload(JSON.toJavaObject(data, UploadModel.class), new IHybridCallback() {
                    @Override
                    public void onResult(HybridResponse response) {
                        sendResultToH5(bridgeContext, response);
                    }
                });
            }

        }
        // Returns false on every path, including after a reply has been sent or an upload started.
        return false;
    }
}
