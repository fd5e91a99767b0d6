package com.milavan.sdk.common.helper;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of beans kept in a private file of the app, as one JSON array behind a 4-byte
 * little-endian length.
 */
public abstract class CacheHelper<T> {

    protected final Class<T> clazz;
    protected File cache;
    protected List<T> mDataList = new ArrayList<>();

    public CacheHelper(Class<T> clazz) {
        this.clazz = clazz;
        cache = CourierSDK.instance().getApplicationContext().getFileStreamPath(getCacheFileName());
        mDataList = getDataListFromCache();
    }

    abstract String getCacheFileName();

    public abstract void update(T data);

    public abstract void add(T data);

    public abstract void delete(T data);

    public abstract T getData(String searchKey);

    /**
     * The cached list; empty when there is no cache or it cannot be read (then it is dropped).
     */
    public List<T> getDataListFromCache() {
        List<T> list = new ArrayList<>();
        if (cache == null || !cache.exists()) {
            return list;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cache);
            byte[] head = new byte[4];
            if (fis.read(head) == 4) {
                int len = (head[0] & 0xFF) | (head[1] & 0xFF) << 8 | (head[2] & 0xFF) << 16 | (head[3] & 0xFF) << 24;
                byte[] content = new byte[len];
                int read = 0;
                while (read < len) {
                    int n = fis.read(content, read, len - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                List<T> parsed = JSON.parseArray(new String(content, 0, read, "UTF-8"), clazz);
                if (parsed != null) {
                    list = parsed;
                }
            }
        } catch (Exception e) {
            Log.e("CacheHelper", "read " + cache, e);
            cache.delete();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    public void writeCache(List<T> data) {
        FileOutputStream fos = null;
        try {
            byte[] bytes = JSON.toJSONString(data).getBytes("UTF-8");
            fos = new FileOutputStream(cache, false);
            int len = bytes.length;
            fos.write(new byte[]{(byte) len, (byte) (len >> 8), (byte) (len >> 16), (byte) (len >> 24)});
            fos.write(bytes);
        } catch (Exception e) {
            Log.e("CacheHelper", "write " + cache, e);
            cache.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
