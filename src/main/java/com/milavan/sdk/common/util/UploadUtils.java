package com.milavan.sdk.common.util;

import android.content.Context;

import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.IHybridCallback;
import com.milavan.one.hybrid.common.base.IUploadImageAdapter;
import com.milavan.one.hybrid.common.module.CNCUploadFile;
import com.milavan.sdk.common.weex.base.RequestListener;
import com.milavan.sdk.common.weex.model.CNWXResponse;

/**
 * Uploads files for the SDK's pages through the upload adapter the host app gave the hybrid
 * container.
 */
public class UploadUtils {

    /**
     * Uploads the file at filePath into the bucket; the listener gets the container's answer
     * (data: what the adapter answers, e.g. the file's URL) or an error.
     */
    @SuppressWarnings("unchecked")
    public static void uploadFile(Context context, String filePath, String bucket, final RequestListener listener) {
        IUploadImageAdapter adapter = WeexSDKManager.getInstance().getImageUploadAdapter();
        if (adapter == null) {
            CNWXResponse response = new CNWXResponse();
            response.success = false;
            response.error = "上传服务不可用";
            listener.onResponse(response);
            return;
        }
        CNCUploadFile.UploadModel model = new CNCUploadFile.UploadModel();
        model.path = filePath;
        model.bucketName = bucket;
        adapter.upload(model, new IHybridCallback() {
            @Override
            public void onResult(HybridResponse result) {
                CNWXResponse response = new CNWXResponse();
                response.success = result != null && result.success;
                if (result != null) {
                    response.data = result.data;
                    response.message = result.message;
                    if (!result.success) {
                        response.error = result.code;
                    }
                }
                listener.onResponse(response);
            }
        });
    }
}
