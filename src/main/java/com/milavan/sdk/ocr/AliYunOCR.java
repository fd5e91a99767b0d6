/*
 * Sends an identity-card image to a cloud recognition API and reports the outcome through a
 * listener. A caller sets a listener and may replace the key provider, then calls recogizeIDCard
 * with an image path and a side value. The provider's key and secret are passed to the shared
 * HttpApiClientPicAnalytics instance, and the file is read whole and Base64-encoded. It is then
 * wrapped with the side setting in a JSON body and posted. Results arrive asynchronously in the
 * ApiCallback, which hands the response body text to onSuccess or a message to onFail.
 */
package com.milavan.sdk.ocr;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.one.hybrid.common.utils.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class AliYunOCR {
    private IOCRResultListener mListener;
    /**
     * Supplies the app key and secret for every recognition call unless it is replaced through
     * setKeyProvider; the default is a CNSecurity instance.
     */
    private IOCRKeyProvider mKeyProvider = new CNSecurity();

    public interface IOCRResultListener {
        void onFail(String info);

        void onSuccess(String info);
    }

    public interface IOCRKeyProvider {
        String getKey();

        String getSecret();
    }

    public void setListener(IOCRResultListener listener) {
        this.mListener = listener;
    }

    public void setKeyProvider(IOCRKeyProvider provider) {
        this.mKeyProvider = provider;
    }

    /**
     * Only a response with code 200 and a non-null body reaches onSuccess; empty arguments or
     * credentials, file errors, transport errors and other responses end in onFail.
     */
    public void recogizeIDCard(String path, String which) {
        if ((TextUtils.isEmpty(path) || TextUtils.isEmpty(which)) && mListener != null) {
            mListener.onFail("参数错误");
            return;
        }
        HttpClientBuilderParams HttpClientBuilderPa = new HttpClientBuilderParams();
        if ((TextUtils.isEmpty(mKeyProvider.getKey()) || TextUtils.isEmpty(mKeyProvider.getSecret()))
                && mListener != null) {
            mListener.onFail("参数错误");
            return;
        }

        HttpClientBuilderPa.setAppKey(mKeyProvider.getKey());
        HttpClientBuilderPa.setAppSecret(mKeyProvider.getSecret());
        // The credentials are handed to the shared client on each call, before the request body is
        // built and sent.
        HttpApiClientPicAnalytics.getInstance().init(HttpClientBuilderPa);

        // The side value travels as a JSON string nested inside the body, e.g. which = "face"
        // gives configure = {"side":"face"} as text.
        JSONObject configObj = new JSONObject();
        configObj.put("side", which);
        String configStr = configObj.toString();
        String bodyC;
        try {
            File input;
            if (path.startsWith("file://")) {
                Uri uri = Uri.parse(path);
                input = new File(uri.getPath());
            } else {
                input = new File(path);
            }
            // The buffer is sized from the file length, so the whole image is held in memory; a
            // missing file makes FileInputStream throw, which the catch below reports with the
            // exception message.
            byte[] buffer = new byte[(int) input.length()];
            InputStream inputStream = new FileInputStream(input);
            inputStream.read(buffer);
            inputStream.close();
            bodyC = new String(Base64.encode(buffer, 0));
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onFail(e.getMessage());
            }
            return;
        }
        JSONObject objC = new JSONObject();

        try {
            objC.put("image", bodyC);
            if (configStr.length() > 0) {
                objC.put("configure", configStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBodyText = objC.toString();
        // The JSON text is sent as UTF-8 bytes.
        byte[] bodyCon = jsonBodyText.getBytes(Charset.forName("UTF-8"));
        HttpApiClientPicAnalytics.getInstance().recognize(bodyCon, new ApiCallback() {

            @Override
            public void onFailure(ApiRequest request, Exception e) {

                if (mListener != null) {
                    mListener.onFail(e.getMessage());
                }

            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                // With no listener set, the response is dropped without any further handling.
                if (mListener != null) {
                    if (response == null) {
                        mListener.onFail("信息识别失败");
                        return;
                    }
                    try {
                        if (response.getCode() == 200 && (response.getBody() != null)) {
                            // The body is decoded with the SDK's CLOUDAPI_ENCODING charset; any
                            // exception while decoding is caught and reported as a failure.
                            mListener.onSuccess(new String(response.getBody(), SdkConstant.CLOUDAPI_ENCODING));
                        } else {
                            mListener.onFail("信息识别失败");
                        }
                    } catch (Exception e) {
                        mListener.onFail("信息识别失败");
                    }

                }

            }
        });
    }
}
