package com.prisalin.configuration.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 文件读取
 */
public class FileUtils {

    /**
     * 以 UTF-8 读取 assets 中的文件内容
     */
    public static String getAssetsFile(String fileName, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(fileName);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
