/*
 * Runs ID-card OCR for Weex. It reads an image path and a side flag from a JSON string and passes
 * them to the OCR helper, whose listener turns success or failure into a response map for the
 * callback.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.text.TextUtils;

import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.milavan.sdk.ocr.AliYunOCR;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
@NBSInstrumented
public class CNWXOCRModule extends WXModule {

    /**
     * The image path is read from "url", and the boolean under "face" picks the side.
     */
    private final String FILE_PATH = "url";
    private final String SIDE = "face";

    @JSMethod
    public void recognize(String param, final JSCallback callback) {
        try {
            if (!TextUtils.isEmpty(param)) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
                String imgPath = jsonObject.optString(FILE_PATH);
                // A missing face value defaults to true, so the front side is requested unless
                // face is false.
                String side = jsonObject.optBoolean(SIDE, true) ? "face" : "back";

                AliYunOCR aliYunOcr = new AliYunOCR();
                // The listener is set before recogizeIDCard runs. The result string is passed
                // through unchanged as data.
                aliYunOcr.setListener(new AliYunOCR.IOCRResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            CNWXResponse response = new CNWXResponse();
                            response.success = true;
                            response.data = result;
                            callback.invoke(WeexManager.getResponseMap(response));
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (callback != null) {
                            CNWXResponse response = new CNWXResponse();
                            response.success = false;
                            response.error = message;
                            callback.invoke(WeexManager.getResponseMap(response));
                        }
                    }
                });
                aliYunOcr.recogizeIDCard(imgPath, side);
            }
        } catch (JSONException e) {
            if (callback != null) {
                CNWXResponse response = new CNWXResponse();
                response.success = false;
                response.error = e.getMessage();
                callback.invoke(WeexManager.getResponseMap(response));
            }
            e.printStackTrace();
        }
    }
}
