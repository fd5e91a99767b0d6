package com.milavan.pickview.city;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取地区数据 JSON 文本：先找文件，没有再找 assets
 */
public class JsonSaveUtil {

    private static JsonSaveUtil instance;

    private final Context context;

    private JsonSaveUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized JsonSaveUtil getInstance(Context context) {
        if (instance == null) {
            instance = new JsonSaveUtil(context);
        }
        return instance;
    }

    /**
     * @return 文本，读不到时为 null
     */
    public String read(String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            File file = new File(path);
            in = file.isFile() ? new FileInputStream(file) : context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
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
