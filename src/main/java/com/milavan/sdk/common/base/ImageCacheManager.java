package com.milavan.sdk.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.milavan.sdk.common.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The image loader of the SDK's views, with its images kept in memory or in files.
 */
public class ImageCacheManager {

    public enum CacheType {
        DISK, MEMORY
    }

    private static final String TAG = "ImageCacheManager";
    private static ImageCacheManager mInstance;

    private ImageLoader mImageLoader;

    public static synchronized ImageCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCacheManager();
        }
        return mInstance;
    }

    /**
     * @param uniqueName the name of the cache folder (DISK)
     * @param memCacheSize bytes of images kept in memory
     * @param diskCacheSize bytes of images kept in files (DISK)
     */
    public void init(Context context, String uniqueName, int memCacheSize, int diskCacheSize,
                     Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
        ImageLoader.ImageCache cache = type == CacheType.DISK
                ? new DiskCache(new File(context.getCacheDir(), String.valueOf(uniqueName.hashCode())), memCacheSize,
                diskCacheSize, compressFormat, quality)
                : new MemoryCache(memCacheSize);
        mImageLoader = new ImageLoader(RequestManager.getRequestQueue(), cache);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    static class MemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        MemoryCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }

    /**
     * Keeps images in memory and in files; the oldest files go once the folder is full.
     */
    static class DiskCache extends MemoryCache {

        private final File dir;
        private final long maxBytes;
        private final Bitmap.CompressFormat format;
        private final int quality;

        DiskCache(File dir, int memSize, long maxBytes, Bitmap.CompressFormat format, int quality) {
            super(memSize);
            this.dir = dir;
            this.maxBytes = maxBytes;
            this.format = format;
            this.quality = quality;
            dir.mkdirs();
        }

        private File fileOf(String url) {
            return new File(dir, Integer.toHexString(url.hashCode()));
        }

        @Override
        public Bitmap getBitmap(String url) {
            Bitmap bitmap = super.getBitmap(url);
            if (bitmap == null) {
                File file = fileOf(url);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        super.putBitmap(url, bitmap);
                    }
                }
            }
            return bitmap;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            super.putBitmap(url, bitmap);
            OutputStream out = null;
            try {
                out = new FileOutputStream(fileOf(url));
                bitmap.compress(format, quality, out);
            } catch (Exception e) {
                Log.w(TAG, "image not kept", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            trim();
        }

        private void trim() {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            java.util.Arrays.sort(files, new java.util.Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = 0; i < files.length && total > maxBytes; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
