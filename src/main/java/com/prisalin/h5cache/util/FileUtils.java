/*
 * Builds a cache directory path for a given name, preferring the app's external cache directory
 * and falling back to the internal one.
 */
package com.prisalin.h5cache.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static String getLibraryDiskDir(Context context, String uniqueName) {
        // External storage counts as usable when mounted or when it is not removable;
        // getExternalCacheDir can still return null, which also leads to the fallback.
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
        final String cachePath;
        if (externalStorageAvailable) {
            final File extCacheDir = context.getExternalCacheDir();
            if (extCacheDir != null) {
                cachePath = extCacheDir.getPath();
            } else {
                cachePath = null;
            }
        } else {
            cachePath = null;
        }

        final String finalCachePath;
        if (cachePath != null) {
            finalCachePath = cachePath;
        } else {
            final File internalCacheDir = context.getCacheDir();
            // getCacheDir() should never return null, but just in case
            if (internalCacheDir != null) {
                finalCachePath = internalCacheDir.getPath();
            } else {
                finalCachePath = null;
            }
        }
        if (null == finalCachePath) {
            return null;
        }
        // Null comes back only when neither cache directory is available; otherwise a cacheDir of
        // "/x/cache" and uniqueName "h5" give "/x/cache/h5", and the directory is not created
        // here.
        return String.format("%s%s%s", finalCachePath, File.separator, uniqueName);
    }
}
