package com.prisalin.h5zcache.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets 工具
 */
public class AssetsUtils {

    public static boolean isFileExists(Context context, String fileName) {
        try (InputStream ignored = context.getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
