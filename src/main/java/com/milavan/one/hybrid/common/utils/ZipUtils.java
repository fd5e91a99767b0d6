/*
 * Finds one named entry in a zip stream and returns its content as a string. It walks entries in
 * order with getNextEntry, logging each name, and stops at the first name equal to the path; an
 * empty path, no match or any exception gives null.
 */
package com.milavan.one.hybrid.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.android.log.CNLog;
import com.litesuits.common.io.IOUtils;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static final String TAG = "ZipUtils";
    public static String getDataFromPath(ZipInputStream zipInputStream, String path) {
        String retStr = null;
        try {
            if(!TextUtils.isEmpty(path)) {
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                while (zipEntry != null) {
                    Log.i(TAG, zipEntry.getName());

                    if(path.equals(zipEntry.getName())) {
                        // Reading stops at the end of the current entry; the stream stays open and
                        // positioned after it, so the caller still owns it.
                        retStr = IOUtils.toString(zipInputStream);
                        break;
                    }

                    zipEntry = zipInputStream.getNextEntry();
                }
            }
        } catch (Exception e) {
            CNLog.e(TAG, e.getMessage());
        }

        return retStr;
    }
}
