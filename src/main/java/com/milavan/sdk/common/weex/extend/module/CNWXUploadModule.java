/*
 * Uploads a local file named by script: upload takes a URL-encoded JSON string with type, bucket
 * and path, and getFinalPath turns the path into a file path by type (0 as given, 1 under the
 * external files dir, 2 under the external cache dir). resolveInDir keeps types 1 and 2 inside
 * their directory. The file goes to UploadUtils.uploadFile, and its response is forwarded to the
 * callback. Missing values or bad input send a failure response with the fixed error string
 * instead.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.text.TextUtils;

import com.milavan.sdk.common.util.UploadUtils;
import com.milavan.sdk.common.weex.base.RequestListener;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

@NBSInstrumented
public class CNWXUploadModule extends WXModule {

    public static final String PREFIX_FILE = "file://";

    @JSMethod
    public void upload(String json, final JSCallback callback) {
        // An empty argument returns at once and never calls the callback.
        if (TextUtils.isEmpty(json)) return;
        try {
            // The argument is URL-decoded before it is parsed. A decoding or JSON error goes to
            // the catch block below and is reported as a parameter error.
            String result = URLDecoder.decode(json, "utf-8");
            JSONObject object = NBSJSONObjectInstrumentation.init(result);
            int type = object.optInt("type", 0);
            String bucket = object.optString("bucket", "");
            String path = object.optString("path", "");
            if (path.startsWith(PREFIX_FILE)) {
                path = path.replace(PREFIX_FILE, "");
            }
            String filePath = getFinalPath(type, path);
            // The path is checked as well as filePath. filePath is null for a type other than 0 to
            // 2, or when resolveInDir rejects or fails.
            if (!TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(filePath)) {
                UploadUtils.uploadFile(mWXSDKInstance.getContext(), filePath, bucket, new RequestListener() {
                    @Override
                    public void onResponse(CNWXResponse response) {
                        if (callback != null) {
                            // invokeAndKeepAlive keeps the callback usable, so more than one
                            // response can reach the script.
                            callback.invokeAndKeepAlive(WeexManager.getResponseMap(response));
                        }
                    }
                });
            } else {
                CNWXResponse response = new CNWXResponse();
                response.success = false;
                response.error = "参数错误";
                if (callback != null) {
                    callback.invoke(WeexManager.getResponseMap(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                CNWXResponse response = new CNWXResponse();
                response.success = false;
                response.error = "参数错误";
                callback.invoke(WeexManager.getResponseMap(response));
            }
        }
    }

    /**
     * Returns null for an unknown type, or when the directory lookup throws IOException.
     */
    private String getFinalPath(int type, String path) {
        String result = null;
        switch (type) {
            case 0:
                result = path;
                break;
            case 1:
                try {
                    result = resolveInDir(mWXSDKInstance.getContext().getExternalFilesDir(""), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    result = resolveInDir(mWXSDKInstance.getContext().getExternalCacheDir(), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }

    /**
     * Example: with base "/ext/files" and path "/a.png", joined is "/ext/files/a.png", it stays
     * under base and is returned. "/../x" resolves to "/ext/x" and gives null.
     */
    private String resolveInDir(File dir, String path) throws IOException {
        String base = dir.getCanonicalPath();
        String joined = base + path;
        String canonical = new File(joined).getCanonicalPath();
        // The check against base plus the separator stops a sibling such as "/ext/files2" from
        // passing as a child of "/ext/files".
        if (canonical.equals(base) || canonical.startsWith(base + File.separator)) {
            return joined;
        }
        return null;
    }
}
