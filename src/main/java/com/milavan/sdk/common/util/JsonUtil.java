package com.milavan.sdk.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads JSON text shipped in the app's assets.
 */
public class JsonUtil {

    private final Context context;

    private JsonUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JsonUtil getInstance(Context context) {
        return new JsonUtil(context);
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public String getJsonFromAssetFile(String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("JsonUtil", "read asset " + fileName, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
